package career.enouplus.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import career.enouplus.com.activity.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    ActivityController<SplashActivity> controller;

    @BeforeClass
    public static void serve() throws Exception {
        Start.serve();
    }

    /** Launches the splash and returns what it starts, as "Class extras" or "action data". */
    String launch(String link, String clickAction, String data) throws Exception {
        Intent intent = new Intent().putExtra("clickAction", clickAction).putExtra("data", data);
        controller = Robolectric.buildActivity(SplashActivity.class, link == null ? intent : intent.setData(Uri.parse(link)));
        Start.settle(controller.setup().get());
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        return next.getComponent() == null ? next.getAction() + " " + next.getData()
                : next.getComponent().getShortClassName() + " " + next.getExtras();
    }

    @Test
    public void plainLaunchOpensHomeAndFinishes() throws Exception {
        assertEquals(".activity.HomeActivity null", launch(null, null, null));
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void urlOpensCustomTabAndComingBackOpensHome() throws Exception {
        assertEquals(Intent.ACTION_VIEW + " https://example.com/a", launch(null, "URL", "https://example.com/a"));
        assertTrue(shadowOf(controller.get()).peekNextStartedActivity() == null);
        controller.pause().stop().restart();
        assertEquals(".activity.HomeActivity", shadowOf(controller.get()).getNextStartedActivity().getComponent().getShortClassName());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void linksNotificationsAndOtherActionsAreRouted() throws Exception {
        String site = "https://example.com/x/";
        assertEquals(".activity.PostListActivity null", launch(site + "posts", null, null));
        assertEquals(".activity.PostListActivity Bundle[{tagId=5}]", launch(site + "tags/5", null, null));
        assertEquals(".activity.TagListActivity null", launch(site + "tags", null, null));
        assertEquals(".activity.TagListActivity Bundle[{bucketId=2}]", launch(site + "buckets/2", null, null));
        assertEquals(".activity.HomeActivity Bundle[{tabPosition=2}]", launch(site + "buckets", null, null));
        assertEquals(".activity.HomeActivity null", launch(site + "jobs/1", null, null));
        assertEquals(".activity.HomeActivity null", launch(site, null, null));
        assertEquals(".activity.PostListActivity Bundle[{tagId=7}]", launch(null, "Notification", site + "tags/7"));
        assertEquals(".activity.HomeActivity null", launch(null, "Other", site + "tags/7"));
    }

    @Test
    public void postLinkOpensThePostAsCustomTab() throws Exception {
        assertEquals(Intent.ACTION_VIEW + " https://example.com/p/3", launch("https://example.com/x/posts/3", null, null));
        assertTrue(controller.get().launchedFromLink);
    }

    @Test
    public void failedPostFetchShowsRetryAndHome() throws Exception {
        controller = Robolectric.buildActivity(SplashActivity.class,
                new Intent().setData(Uri.parse("https://example.com/x/posts/99"))).setup();
        SplashActivity splash = Start.settle(controller.get());
        View retry = splash.findViewById(R.id.pageStateRetry);
        assertTrue(retry.isShown());
        retry.performClick();
        assertTrue(splash.findViewById(R.id.pageStateProgressBar).isShown());
        assertTrue(Start.settle(splash).findViewById(R.id.pageStateRetry).isShown());
        splash.findViewById(R.id.splashBtnHome).performClick();
        assertEquals(".activity.HomeActivity", shadowOf(splash).getNextStartedActivity().getComponent().getShortClassName());
        assertTrue(splash.isFinishing());
    }
}
