package listener;

import android.view.View;

import career.enouplus.com.activity.TagListActivity;

public record TagListShareClickListener(TagListActivity activity, int action) implements View.OnClickListener {

    public void onClick(View view) {
        boolean filtered = null != activity.bucketId && !activity.bucketId.isEmpty();
        PostListShareClickListener.share(activity, activity.titleView.getText(),
                filtered ? "buckets/" + activity.bucketId : "tags");
    }
}
