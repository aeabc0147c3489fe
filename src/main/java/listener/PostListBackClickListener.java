/*
 * Closes the post list screen when its back button is tapped.
 */
package listener;

import android.view.View;

import career.enouplus.com.activity.PostListActivity;

public record PostListBackClickListener(PostListActivity activity, int action) implements View.OnClickListener {

    public void onClick(View view) {
        activity.finish();
    }
}
