/*
 * Closes the tag list screen when its back button is tapped.
 */
package listener;

import android.view.View;

import career.enouplus.com.activity.TagListActivity;

public record TagListBackClickListener(TagListActivity activity, int action) implements View.OnClickListener {

    public void onClick(View view) {
        activity.finish();
    }
}
