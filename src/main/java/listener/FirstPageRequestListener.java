/*
 * Each method casts the activity to the screen it serves, so an instance must be built on that
 * screen.
 */
package listener;

import android.app.Activity;
import android.view.View;

import api.ApiClient;

import career.enouplus.com.R;
import career.enouplus.com.activity.PostListActivity;
import career.enouplus.com.activity.TagListActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import model.Post;

/** PostList's first page, or TagList's first page failure. */
public record FirstPageRequestListener(Activity activity) implements Response.Listener<String>, Response.ErrorListener,
        View.OnClickListener {

    public void onResponse(String response) {
        PostListActivity postList = (PostListActivity) activity;
        // Appends the first page to the shared posts list. PageStateView then sets the title and
        // state and returns the page limit, which is kept as maxPage.
        postList.maxPage = postList.pageStateView.showFirstPage(ApiClient.addPage(response, postList.posts, Post::new),
                postList.titleView, postList.postAdapter, postList.posts);
    }

    /**
     * Passes itself as the retry listener, so tapping retry lands in onClick and reloads the tag
     * list's first page.
     */
    public void onErrorResponse(VolleyError error) {
        ((TagListActivity) activity).pageStateView.showMessage(activity.getString(R.string.load_error), this);
    }

    public void onClick(View view) {
        ((TagListActivity) activity).loadFirstPage();
    }
}
