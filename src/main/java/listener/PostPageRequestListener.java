/*
 * Handles one later page of the post list. Success appends it; failure offers a retry that calls
 * loadMorePosts again with the stored pair.
 */
package listener;

import android.view.View;

import api.ApiClient;

import career.enouplus.com.activity.PostListActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import model.Post;

/** Action 0 (a page's success) gets (totalItemsCount, page); action 1 (its failure) (page, totalItemsCount). */
public record PostPageRequestListener(PostListActivity activity, int first, int second, int action)
        implements Response.Listener<String>, Response.ErrorListener, View.OnClickListener {

    public void onResponse(String response) {
        activity.loadMoreController.onPageDone(null);
        ApiClient.addPage(response, activity.posts, Post::new);
        // first must equal the list size before the append. With 10 posts and 10 new ones, this
        // reports 10 items inserted at 10.
        activity.postAdapter.notifyItemRangeInserted(first, activity.posts.size() - first);
    }

    public void onErrorResponse(VolleyError error) {
        activity.loadMoreController.onPageDone(this);
    }

    public void onClick(View view) {
        activity.loadMorePosts(first, second);
    }
}
