package listener;

import android.view.View;

import career.enouplus.com.activity.TagListActivity;

public class TagListBackClickListener implements View.OnClickListener {

    public final TagListActivity activity;

    public TagListBackClickListener(TagListActivity activity, int action) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
