package listener;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;

import career.enouplus.com.R;
import career.enouplus.com.activity.HomeActivity;
import career.enouplus.com.activity.PostListActivity;
import career.enouplus.com.activity.TagListActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.navigation.NavigationView;

import model.Tag;

import org.json.JSONObject;

/**
 * Given Home, its drawer menu; given TagList, the success of its first page; given PostList, the
 * failure of its first page, whose retry loads it again.
 */
public class MenuAndRequestListener implements NavigationView.OnNavigationItemSelectedListener,
        Response.Listener<String>, Response.ErrorListener, View.OnClickListener {

    public HomeActivity home;
    public PostListActivity postList;
    public TagListActivity tagList;

    public MenuAndRequestListener(HomeActivity home) {
        this.home = home;
    }

    public MenuAndRequestListener(PostListActivity postList) {
        this.postList = postList;
    }

    public MenuAndRequestListener(TagListActivity tagList) {
        this.tagList = tagList;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menuLatestPosts) {
            home.startActivity(new Intent(home, PostListActivity.class));
        } else if (itemId == R.id.menuTags) {
            home.startActivity(new Intent(home, TagListActivity.class));
        } else if (itemId == R.id.menuWebsite) {
            home.startActivity(home.customTabsIntent.setData(Uri.parse(home.getString(R.string.site_url))));
        }
        home.drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onResponse(String response) {
        JSONObject page = Tag.addPage(response, tagList.tags);
        tagList.maxPage = page.optInt("last_page") - 1;
        // Only a filtered page carries a title: the filter's name.
        if (page.has("title")) {
            tagList.titleView.setText(page.optString("title"));
        }
        tagList.tagAdapter.notifyDataSetChanged();
        if (tagList.tags.isEmpty()) {
            tagList.pageStateView.showMessage(tagList.getString(R.string.no_tags), null);
        } else {
            tagList.pageStateView.showContent();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        postList.pageStateView.showMessage(postList.getString(R.string.load_error), this);
    }

    @Override
    public void onClick(View view) {
        postList.loadFirstPage();
    }
}
