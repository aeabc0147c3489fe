package listener;

import android.view.View;

import career.enouplus.com.activity.PostListActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import model.Post;

/**
 * A later page of the list: action 0 is its success, captured as (totalItemsCount, page); action 1
 * its failure, captured as (page, totalItemsCount), whose Retry requests that page again.
 */
public class PostPageRequestListener implements Response.Listener<String>, Response.ErrorListener, View.OnClickListener {

    public final PostListActivity activity;
    public final int page;
    public final int totalItemsCount;

    public PostPageRequestListener(PostListActivity activity, int first, int second, int action) {
        this.activity = activity;
        page = action == 0 ? second : first;
        totalItemsCount = action == 0 ? first : second;
    }

    @Override
    public void onResponse(String response) {
        activity.loadMoreController.onPageLoaded();
        Post.addPage(response, activity.posts);
        activity.postAdapter.notifyItemRangeInserted(totalItemsCount, activity.posts.size() - totalItemsCount);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.loadMoreController.onPageFailed(this);
    }

    @Override
    public void onClick(View view) {
        activity.loadMorePosts(page, totalItemsCount);
    }
}
