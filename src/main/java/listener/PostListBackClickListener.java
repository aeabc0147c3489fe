package listener;

import android.view.View;

import career.enouplus.com.activity.PostListActivity;

public class PostListBackClickListener implements View.OnClickListener {

    public final PostListActivity activity;

    public PostListBackClickListener(PostListActivity activity, int action) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
