package career.enouplus.com;

import static career.enouplus.com.Start.current;
import static career.enouplus.com.Start.find;
import static career.enouplus.com.Start.serve;
import static career.enouplus.com.Start.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import career.enouplus.com.activity.HomeActivity;
import career.enouplus.com.activity.SplashActivity;

import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.FirebaseMessaging;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import z5.b_2;

/** The jobs of ../shared/JOBS.md from the app's start, the API stand-in serving. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    static final String SITE = "https://example.com/x/";
    static final String HOME = "activity.HomeActivity\n  Udyoginfo\n  Latest Posts\n  Tags\n  Buckets\n  ";
    static final String POSTS = "activity.PostListActivity\n  ";
    static final String TAGS = "activity.TagListActivity\n  ";
    static final String FAILED = "Could not load this.\n  Retry";

    @Before
    public void serveTheApiWithNoUpdate() {
        serve();
        b_2.updateAvailable = false;
        b_2.updateDownloaded = false;
    }

    static String run(String path, String clickAction, String data, int loadMore) {
        return Start.run(new Intent().setData(path == null ? null : Uri.parse(SITE + path))
                .putExtra("clickAction", clickAction).putExtra("data", data), loadMore);
    }

    static String run(String path) {
        return run(path, null, null, 0);
    }

    /** Clicks the view and shows where it leads. */
    static String click(View view) {
        view.performClick();
        return show(current, 0);
    }

    static String click(int id) {
        return click(current.findViewById(id));
    }

    static void stopTheApi() {
        Start.server.stop(0);
        Start.server = null;
    }

    @Test
    public void launchesAndLinksOpenTheirScreens() {
        String[][] routes = {{null, HOME + "Bank Job 1"}, {"posts", POSTS + "Latest Posts\n  Bank Job 1"},
            {"tags/2", POSTS + "Rail\n  Rail Job 22"}, {"tags", TAGS + "Tags\n  Bank"}, {"buckets/3", TAGS + "Exams\n  Results"},
            {"buckets", HOME + "Government"}, {"jobs", HOME + "Bank"}, {"", HOME + "Bank"},
            {"posts/3", "Started https://example.com/p/3#Intent;B.android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS"}};
        for (String[] route : routes) {
            assertTrue(route[1], run(route[0]).startsWith(route[1]));
        }
    }

    @Test
    public void notificationsOpenTheirAddressOrLinkOrHome() {
        Intent url = new Intent().putExtra("clickAction", "URL").putExtra("data", "https://example.com/a");
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, url).setup();
        assertTrue(show(splash.get(), 0).startsWith("Started https://example.com/a#Intent;B.android.support.customtabs"));
        splash.pause().stop().restart();
        assertTrue(show(splash.get(), 0).startsWith(HOME));
        assertTrue(run(null, "Notification", SITE + "tags/2", 0).startsWith(POSTS + "Rail"));
        assertTrue(run(null, "Other", SITE + "tags/2", 0).startsWith(HOME));
    }

    @Test
    public void failedPostFetchOffersRetryAndHome() {
        assertEquals("activity.SplashActivity\n  " + FAILED + "\n  Home", run("posts/99"));
        current.findViewById(R.id.pageStateRetry).performClick();
        assertTrue(find(current, ProgressBar.class) != null);
        assertEquals("activity.SplashActivity\n  " + FAILED + "\n  Home", show(current, 0));
        assertTrue(click(R.id.splashBtnHome).startsWith(HOME));
    }

    /** The default graphics mode draws no frames by itself: this runs the drawer's animation. */
    static boolean drawerOpen() {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            current.getWindow().getDecorView().draw(new Canvas());
        }
        return ((HomeActivity) current).drawerLayout.isDrawerOpen(GravityCompat.START);
    }

    @Test
    public void navigationButtonOpensTheDrawer() {
        run(null);
        find(current, ImageButton.class).performClick();
        assertTrue(drawerOpen());
    }

    @Test
    public void drawerItemsActAndCloseTheDrawer() {
        int[] items = {R.id.menuLatestPosts, R.id.menuTags, R.id.menuWebsite};
        String[] opened = {POSTS + "Latest Posts", TAGS + "Tags", "Started " + SITE + "#Intent"};
        for (int i = 0; i < 3; i++) {
            run(null);
            HomeActivity home = (HomeActivity) current;
            home.drawerLayout.openDrawer(GravityCompat.START, false);
            home.navigationView.getMenu().performIdentifierAction(items[i], 0);
            assertFalse(drawerOpen());
            assertTrue(show(home, 0).startsWith(opened[i]));
        }
    }

    @Test
    public void homePagesListTheirItemsWhichOpenOnTap() {
        run(null);
        HomeActivity home = (HomeActivity) current;
        TabLayout tabs = home.findViewById(R.id.homeTabLayout);
        String[] opened = {"Started https://example.com/p/1#", POSTS + "Bank\n  Bank Job 1", TAGS + "Government\n  Bank"};
        for (int tab = 0; tab < 3; tab++) {
            tabs.selectTab(tabs.getTabAt(tab));
            assertEquals(tab, home.viewPager.getCurrentItem());
            show(home, 0);
            assertTrue(click(find(home, RecyclerView.class).getChildAt(0)).startsWith(opened[tab]));
        }
        home.viewPager.setCurrentItem(1);
        assertTrue(tabs.getSelectedTabPosition() == 1 && !home.viewPager.isUserInputEnabled());
    }

    @Test
    public void backReturnsToTabZeroThenLeaves() {
        run("buckets");
        current.onBackPressed();
        assertFalse(((HomeActivity) current).viewPager.getCurrentItem() != 0 || current.isFinishing());
        current.onBackPressed();
        assertTrue(current.isFinishing());
    }

    @Test
    public void bannerGetsAnAdRequest() {
        assertTrue(run(null).endsWith("\n  Ad"));
    }

    @Test
    public void topicIsSubscribedOnFirstStartOnly() {
        FirebaseMessaging messaging = FirebaseMessaging.getInstance(com.google.firebase.a_2.b());
        run(null);
        assertTrue(messaging.topics.remove("jobs") && current.getSharedPreferences("career.enouplus.com", 0).contains("jobs"));
        assertTrue(current.getSystemService(NotificationManager.class).getNotificationChannel("jobs") != null);
        run(null);
        assertTrue(messaging.topics.isEmpty());
    }

    @Test
    public void updatesRunTheFlexibleFlow() {
        b_2.updateAvailable = true;
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        assertEquals(100, shadowOf(home).getNextStartedActivityForResult().requestCode);
        shadowOf(home).receiveResult(new Intent("z5.FLEXIBLE_UPDATE"), 0, null);
        assertEquals("Update Cancelled", ShadowToast.getTextOfLatestToast());
        home.installStateListener.onStateUpdate(true);
        assertTrue(show(home, 0).endsWith("Update Downloaded Successfully\n  OK"));
        find(home, SnackbarContentLayout.class).getActionView().performClick();
        assertFalse(b_2.updateAvailable);
        controller.pause().stop();
        assertTrue(home.appUpdateManager.listeners.isEmpty());
        b_2.updateDownloaded = true;
        assertTrue(run(null).endsWith("Update Downloaded Successfully\n  OK"));
    }

    @Test
    public void filteredListsShowOnlyTheFiltersItemsUnderItsName() {
        assertEquals(POSTS + "Rail\n  Rail Job 22\n  Rail Job 23\n  Ad", run("tags/2"));
        assertEquals(TAGS + "Exams\n  Results\n  Keys\n  Admit\n  Ad", run("buckets/3"));
    }

    @Test
    public void scrollingLoadsTheNextPagesUpToTheLast() {
        assertTrue(run("posts", null, null, 3).endsWith("Rail Job 23\n  Ad"));
        assertEquals(23, find(current, RecyclerView.class).getAdapter().getItemCount());
        assertTrue(run("tags", null, null, 3).endsWith("Admit\n  Ad"));
        assertEquals(21, find(current, RecyclerView.class).getAdapter().getItemCount());
        run("posts");
        find(current, RecyclerView.class).scrollBy(0, 100000);
        assertTrue(find(current, ProgressBar.class) != null);
    }

    @Test
    public void failedOrEmptyFirstPageShowsAFullPageState() {
        assertEquals(POSTS + "Nothing here yet.\n  Ad", run("tags/99"));
        assertEquals(TAGS + "Nothing here yet.\n  Ad", run("buckets/99"));
        for (String path : new String[] {"posts", "tags"}) {
            stopTheApi();
            assertTrue(run(path).endsWith(FAILED + "\n  Ad"));
            serve();
            assertTrue(click(R.id.pageStateRetry).contains("\n  Bank"));
        }
    }

    @Test
    public void failedLaterPageOffersRetry() {
        for (String path : new String[] {"posts", "tags"}) {
            run(path);
            stopTheApi();
            assertTrue(show(current, 1).endsWith(FAILED));
            serve();
            click(find(current, SnackbarContentLayout.class).getActionView());
            assertEquals(20, find(current, RecyclerView.class).getAdapter().getItemCount());
        }
    }

    @Test
    public void backFinishesAndShareSendsTitleAndLink() {
        run("tags/1");
        assertTrue(click(R.id.postListBtnShare).startsWith("Started #Intent;action=android.intent.action.SEND;"
                + "type=text/plain;S.android.intent.extra.TEXT=Bank\n" + SITE + "tags/1;end"));
        click(R.id.postListBtnBack);
        assertTrue(current.isFinishing());
        run("tags");
        assertTrue(click(R.id.tagListBtnShare).contains("TEXT=Tags\n" + SITE + "tags;end"));
        click(R.id.tagListBtnBack);
        assertTrue(current.isFinishing());
    }

    @Test
    public void tappingAListItemOpensIt() {
        run("posts");
        assertTrue(click(find(current, RecyclerView.class).getChildAt(0)).startsWith("Started https://example.com/p/1#"));
        run("tags");
        assertTrue(click(find(current, RecyclerView.class).getChildAt(0)).startsWith(POSTS + "Bank\n  Bank Job 1"));
    }
}
