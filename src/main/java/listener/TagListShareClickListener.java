package listener;

import android.view.View;

import career.enouplus.com.activity.TagListActivity;

public class TagListShareClickListener implements View.OnClickListener {

    public final TagListActivity activity;

    public TagListShareClickListener(TagListActivity activity, int action) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        boolean filtered = null != activity.bucketId && !activity.bucketId.isEmpty();
        PostListShareClickListener.share(activity, activity.titleView.getText(),
                filtered ? "buckets/" + activity.bucketId : "tags");
    }
}
