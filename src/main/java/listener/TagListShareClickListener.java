/*
 * Shares the tag list's title through the post list's share helper, with "buckets/<id>" for a
 * bucket's list or "tags" otherwise.
 */
package listener;

import android.view.View;

import career.enouplus.com.activity.TagListActivity;

public record TagListShareClickListener(TagListActivity activity, int action) implements View.OnClickListener {

    public void onClick(View view) {
        PostListShareClickListener.share(activity, activity.titleView.getText(),
                activity.queryParams.containsKey("bucket_id") ? "buckets/" + activity.bucketId : "tags");
    }
}
