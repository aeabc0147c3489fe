package listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import career.enouplus.com.activity.SplashActivity;

import com.android.volley.Response;

import model.Post;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens a fetched post's address as a Custom Tab. On the splash it also sets launchedFromLink, so
 * coming back opens Home.
 */
public class PostResponseListener implements Response.Listener<String> {

    public final Activity activity;
    public final String postId;

    public PostResponseListener(Activity activity, String postId) {
        this.activity = activity;
        this.postId = postId;
    }

    @Override
    public void onResponse(String response) {
        try {
            openCustomTab(activity, new Post(new JSONObject(response)).url);
        } catch (JSONException e) {
            throw new IllegalStateException("Bad post " + postId, e);
        }
        if (activity instanceof SplashActivity) {
            ((SplashActivity) activity).launchedFromLink = true;
        }
    }

    /** The same hand-built Custom Tabs intent as the activities' own. */
    public static void openCustomTab(Context context, String url) {
        Intent customTabsIntent = new Intent(Intent.ACTION_VIEW);
        Bundle extras = new Bundle();
        extras.putBinder("android.support.customtabs.extra.SESSION", null);
        customTabsIntent.putExtras(extras);
        customTabsIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
        context.startActivity(customTabsIntent.setData(Uri.parse(url)));
    }
}
