/*
 * Routes launches that come from a notification or a link. A launch with neither a clickAction
 * extra nor intent data goes straight to HomeActivity without showing a layout. Otherwise it shows
 * a loading screen with a home button, then either opens a URL in a Custom Tabs style intent or
 * lets handleDeepLink pick a screen from a URI path, possibly fetching a single post first. When
 * it starts another screen and stays open, launchedFromLink is set, so returning here through
 * onRestart forwards to HomeActivity and finishes.
 */
package career.enouplus.com.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import api.ApiClient;
import api.RequestQueueSingleton;

import career.enouplus.com.R;

import helper.PageStateView;

import java.util.HashMap;
import java.util.List;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import listener.NavigationClickListener;
import listener.PostErrorListener;
import listener.PostResponseListener;

@SuppressLint("CustomSplashScreen")
public class SplashActivity extends AppCompatActivity {

    public static final int DEFAULT_FLAG = 0;
    public ApiClient apiClient;
    public PageStateView loadingState;
    public Context context;
    /**
     * Set only where this activity starts another screen without finishing itself, and read in
     * onRestart.
     */
    public boolean launchedFromLink;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;

        Intent currentIntent = getIntent();
        Uri deepLink = currentIntent.getData();
        String clickAction = currentIntent.getStringExtra("clickAction");

        // Neither extra nor data means an ordinary launch, so it forwards to home and finishes
        // before any theme or layout is applied.
        if (null == clickAction && null == deepLink) {
            Intent openHomeIntent = new Intent(this, HomeActivity.class);
            startActivity(openHomeIntent);
            finish();

            return;
        }

        // The theme is switched before setContentView so that the splash layout is inflated with
        // it.
        setTheme(R.style.Theme_Udyoginfo_WebViewTheme);

        setContentView(R.layout.activity_splash);

        View splashDummyView = findViewById(R.id.splashDummyLayout);
        loadingState = new PageStateView(context, findViewById(R.id.splashLinearLayout), splashDummyView);

        Button splashBtnHome = findViewById(R.id.splashBtnHome);
        splashBtnHome.setOnClickListener(new NavigationClickListener(this));

        // Intent data with no clickAction is a direct link, and it is routed without first showing
        // the loading state.
        if (null == clickAction) {
            handleDeepLink(deepLink);

            return;
        }

        loadingState.showLoading();

        String clickedItemData = currentIntent.getStringExtra("data");
        // For URL, the data extra is opened as a Custom Tabs request. This activity stays open,
        // flagged so that onRestart sends the user home.
        if (clickAction.equals("URL")) {
            Intent customTabsIntent = new Intent(Intent.ACTION_VIEW);
            Bundle extras = new Bundle();
            extras.putBinder("android.support.customtabs.extra.SESSION", null);
            customTabsIntent.putExtras(extras);
            customTabsIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
            context.startActivity(customTabsIntent.setData(Uri.parse(clickedItemData)));
            launchedFromLink = true;

            return;
        }

        // For Notification, the data extra is parsed as a link and routed exactly like a direct
        // one.
        if (clickAction.equals("Notification")) {
            handleDeepLink(Uri.parse(clickedItemData));

            return;
        }

        // Any other clickAction value falls back to the home screen.
        Intent openHomeIntent = new Intent(this, HomeActivity.class);
        startActivity(openHomeIntent);
        finish();
    }

    @Override
    public void onRestart() {
        super.onRestart();

        // onRestart runs when the user comes back to this stopped activity, for example by
        // pressing back from the opened page. The flag turns that return into a move to home.
        if (launchedFromLink) {
            Intent homeActivity = new Intent(context, HomeActivity.class);
            startActivity(homeActivity);
            finish();
        }
    }

    /**
     * Relies on apiClient, which handleDeepLink assigns before it calls this method. The response
     * and error listeners both receive this activity and the post id.
     */
    public void fetchPostAndOpen(String postId) {
        loadingState.showLoading();

        HashMap<String, String> queryParams = new HashMap<>();
        queryParams.put("id", postId);

        StringRequest postRequest = new StringRequest(Request.Method.GET,
                apiClient.buildUrl("get-post", queryParams),
                new PostResponseListener(this, postId),
                new PostErrorListener(this, postId)
        );

        RequestQueueSingleton.getInstance(context).addToRequestQueue(postRequest);
    }

    public final void handleDeepLink(Uri deepLink) {
        // The client is created here, and fetchPostAndOpen relies on it being set.
        apiClient = new ApiClient(context);

        Intent deepLinkIntent;

        List<String> pathSegments = deepLink.getPathSegments();
        int pathSegmentsCount = pathSegments.size();
        // Segment 0 is ignored, segment 1 picks the section, and segment 2, if present, is an id.
        // For segments [a, tags, 7], the tag list opens filtered by tagId 7, while fewer than two
        // segments go home.
        if (pathSegmentsCount < 2) {
            deepLinkIntent = new Intent(this, HomeActivity.class);
        } else {
            switch (pathSegments.get(1)) {
                case "posts":
                    // A post id fetches that post first, and a bare posts link opens the full post
                    // list.
                    if (pathSegmentsCount > 2) {
                        fetchPostAndOpen(pathSegments.get(2));

                        return;
                    }

                    deepLinkIntent = new Intent(context, PostListActivity.class);
                    startActivity(deepLinkIntent);
                    // Screens opened from this switch, other than home, leave the splash alive
                    // with the flag set. Only the home cases reach the final startActivity and
                    // finish.
                    launchedFromLink = true;

                    return;

                case "tags":
                    if (pathSegmentsCount > 2) {
                        deepLinkIntent = new Intent(context, PostListActivity.class)
                                .putExtra("tagId", pathSegments.get(2));
                    } else {
                        deepLinkIntent = new Intent(context, TagListActivity.class);
                    }
                    startActivity(deepLinkIntent);
                    launchedFromLink = true;

                    return;

                case "buckets":
                    if (pathSegmentsCount > 2) {
                        deepLinkIntent = new Intent(context, TagListActivity.class)
                                .putExtra("bucketId", pathSegments.get(2));
                        startActivity(deepLinkIntent);
                        launchedFromLink = true;

                        return;
                    }

                    // A bare buckets link opens home on tab 2 rather than a separate list.
                    deepLinkIntent = new Intent(context, HomeActivity.class)
                            .putExtra("tabPosition", 2);
                    break;

                default:
                    // Unknown sections go home.
                    deepLinkIntent = new Intent(this, HomeActivity.class);
                    break;
            }
        }

        startActivity(deepLinkIntent);
        finish();
    }
}
