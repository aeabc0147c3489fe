/*
 * Opens a fetched post's address as a Custom Tabs view intent. When started from the splash
 * screen, it also flags that screen.
 */
package listener;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import api.ApiClient;

import career.enouplus.com.activity.SplashActivity;

import com.android.volley.Response;

import model.Post;


public record PostResponseListener(Activity activity, String postId) implements Response.Listener<String> {

    public void onResponse(String response) {
        Intent customTabsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(new Post(ApiClient.parse(response)).url()));
        // The session extra must be present, even when null, for a browser to treat the intent as
        // a Custom Tabs launch.
        customTabsIntent.putExtra("android.support.customtabs.extra.SESSION", (Bundle) null);
        activity.startActivity(customTabsIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true));
        if (activity instanceof SplashActivity splash) {
            splash.launchedFromLink = true;
        }
    }
}
