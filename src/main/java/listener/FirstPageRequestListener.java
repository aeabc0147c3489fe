package listener;

import android.view.View;

import career.enouplus.com.R;
import career.enouplus.com.activity.PostListActivity;
import career.enouplus.com.activity.TagListActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import model.Post;

import org.json.JSONObject;

/**
 * Given PostList, the success of its first page; given TagList, the failure of its first page,
 * whose retry loads it again.
 */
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
        JSONObject page = Post.addPage(response, postList.posts);
        postList.maxPage = page.optInt("last_page") - 1;
        // Only a filtered page carries a title: the filter's name.
        if (page.has("title")) {
            postList.titleView.setText(page.optString("title"));
        }
        postList.postAdapter.notifyDataSetChanged();
        if (postList.posts.isEmpty()) {
            postList.pageStateView.showMessage(postList.getString(R.string.no_posts), null);
        } else {
            postList.pageStateView.showContent();
        }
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
