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

/** PostList's first page success, or TagList's first page failure. */
public record FirstPageRequestListener(Activity activity) implements Response.Listener<String>, Response.ErrorListener,
        View.OnClickListener {

    @Override
    public void onResponse(String response) {
        PostListActivity postList = (PostListActivity) activity;
        postList.maxPage = postList.pageStateView.showFirstPage(ApiClient.addPage(response, postList.posts, Post::new),
                postList.titleView, postList.postAdapter, postList.posts);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ((TagListActivity) activity).pageStateView.showMessage(activity.getString(R.string.load_error), this);
    }

    @Override
    public void onClick(View view) {
        ((TagListActivity) activity).loadFirstPage();
    }
}
