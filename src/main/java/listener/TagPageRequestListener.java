package listener;

import android.view.View;

import career.enouplus.com.activity.TagListActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import model.Tag;

/**
 * A later page of the list: action 0 is its success, captured as (totalItemsCount, page); action 1
 * its failure, captured as (page, totalItemsCount), whose Retry requests that page again.
 */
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
        activity.loadMoreController.onPageLoaded();
        Tag.addPage(response, activity.tags);
        activity.tagAdapter.notifyItemRangeInserted(totalItemsCount, activity.tags.size() - totalItemsCount);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.loadMoreController.onPageFailed(this);
    }

    @Override
    public void onClick(View view) {
        activity.loadMoreTags(page, totalItemsCount);
    }
}
