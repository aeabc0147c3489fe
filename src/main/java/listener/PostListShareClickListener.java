/*
 * Shares the post list's title and web address through the system chooser; share is also used by
 * the tag list.
 */
package listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import career.enouplus.com.R;
import career.enouplus.com.activity.PostListActivity;

public record PostListShareClickListener(PostListActivity activity, int action) implements View.OnClickListener {

    public void onClick(View view) {
        // A list filtered by tag 1 shares the path "tags/1"; the unfiltered list shares "posts".
        share(activity, activity.titleView.getText(), activity.queryParams.containsKey("tag_id") ? "tags/" + activity.tagId : "posts");
    }

    public static void share(Activity activity, CharSequence title, String path) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, title + "\n" + activity.getString(R.string.site_url) + path);
        activity.startActivity(Intent.createChooser(sendIntent, title));
    }
}
