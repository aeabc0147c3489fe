/*
 * Each method casts the activity to the screen it serves, so an instance must be made on that
 * screen. showMessage hands this same instance back to the retry button.
 */
package listener;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;

import androidx.core.view.GravityCompat;

import api.ApiClient;

import career.enouplus.com.R;
import career.enouplus.com.activity.HomeActivity;
import career.enouplus.com.activity.PostListActivity;
import career.enouplus.com.activity.TagListActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.navigation.NavigationView;

import model.Tag;

/** Home's drawer menu, TagList's first page, or PostList's first page failure. */
public record MenuAndRequestListener(Activity activity) implements NavigationView.OnNavigationItemSelectedListener,
        Response.Listener<String>, Response.ErrorListener, View.OnClickListener {

    public boolean onNavigationItemSelected(MenuItem item) {
        HomeActivity home = (HomeActivity) activity;
        // Any other menu id, such as the website item, falls through to opening the site in a
        // custom tab.
        if (item.getItemId() == R.id.menuLatestPosts) {
            home.startActivity(new Intent(home, PostListActivity.class));
        } else if (item.getItemId() == R.id.menuTags) {
            home.startActivity(new Intent(home, TagListActivity.class));
        } else {
            home.startActivity(home.customTabsIntent.setData(Uri.parse(home.getString(R.string.site_url))));
        }
        // The drawer closes after every choice, and returning true marks the item as handled.
        home.drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    public void onResponse(String response) {
        TagListActivity tagList = (TagListActivity) activity;
        // Same flow as the post list's first page: append to tags, update the title and state, and
        // keep the last page minus one as maxPage.
        tagList.maxPage = tagList.pageStateView.showFirstPage(ApiClient.addPage(response, tagList.tags, Tag::new),
                tagList.titleView, tagList.tagAdapter, tagList.tags);
    }

    public void onErrorResponse(VolleyError error) {
        ((PostListActivity) activity).pageStateView.showMessage(activity.getString(R.string.load_error), this);
    }

    public void onClick(View view) {
        ((PostListActivity) activity).loadFirstPage();
    }
}
