/*
 * Handles one later page of the tag list as the post list's page listener does. On success first
 * is the insert position; on retry the stored pair goes back to loadMoreTags.
 */
package listener;

import android.view.View;

import api.ApiClient;

import career.enouplus.com.activity.TagListActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import model.Tag;

public record TagPageRequestListener(TagListActivity activity, int first, int second, int action)
        implements Response.Listener<String>, Response.ErrorListener, View.OnClickListener {

    public void onResponse(String response) {
        activity.loadMoreController.onPageDone(null);
        ApiClient.addPage(response, activity.tags, Tag::new);
        activity.tagAdapter.notifyItemRangeInserted(first, activity.tags.size() - first);
    }

    public void onErrorResponse(VolleyError error) {
        activity.loadMoreController.onPageDone(this);
    }

    public void onClick(View view) {
        activity.loadMoreTags(first, second);
    }
}
