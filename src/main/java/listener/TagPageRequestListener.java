package listener;

import android.view.View;

import api.ApiClient;

import career.enouplus.com.activity.TagListActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import model.Tag;

/** A later page: action 0, its success, captures (totalItemsCount, page); action 1, its failure, (page, totalItemsCount). */
public class TagPageRequestListener implements Response.Listener<String>, Response.ErrorListener, View.OnClickListener {

    public final TagListActivity activity;
    public final int page;
    public final int totalItemsCount;

    public TagPageRequestListener(TagListActivity activity, int first, int second, int action) {
        this.activity = activity;
        page = action == 0 ? second : first;
        totalItemsCount = action == 0 ? first : second;
    }

    @Override
    public void onResponse(String response) {
        activity.loadMoreController.onPageDone(null);
        ApiClient.addPage(response, activity.tags, Tag::new);
        activity.tagAdapter.notifyItemRangeInserted(totalItemsCount, activity.tags.size() - totalItemsCount);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.loadMoreController.onPageDone(this);
    }

    /** Retry requests the page again. */
    @Override
    public void onClick(View view) {
        activity.loadMoreTags(page, totalItemsCount);
    }
}
