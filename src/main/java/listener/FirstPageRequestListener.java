package listener;

import android.view.View;

import api.ApiClient;

import career.enouplus.com.R;
import career.enouplus.com.activity.PostListActivity;
import career.enouplus.com.activity.TagListActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import model.Post;

/** Given PostList, its first page's success; given TagList, its first page's failure, with a retry. */
public class FirstPageRequestListener implements Response.Listener<String>, Response.ErrorListener, View.OnClickListener {

    public PostListActivity postList;
    public TagListActivity tagList;

    public FirstPageRequestListener(PostListActivity postList) {
        this.postList = postList;
    }

    public FirstPageRequestListener(TagListActivity tagList) {
        this.tagList = tagList;
    }

    @Override
    public void onResponse(String response) {
        postList.maxPage = postList.pageStateView.showFirstPage(ApiClient.addPage(response, postList.posts, Post::new),
                postList.titleView, postList.postAdapter, postList.posts);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        tagList.pageStateView.showMessage(tagList.getString(R.string.load_error), this);
    }

    @Override
    public void onClick(View view) {
        tagList.loadFirstPage();
    }
}
