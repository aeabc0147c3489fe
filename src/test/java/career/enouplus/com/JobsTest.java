package career.enouplus.com;

import static career.enouplus.com.Start.current;
import static career.enouplus.com.Start.find;
import static career.enouplus.com.Start.serve;
import static career.enouplus.com.Start.settle;
import static career.enouplus.com.Start.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import z5.b_2;

/** The jobs of ../shared/JOBS.md, run from the app's start with the API stand-in serving. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    static final String SITE = "https://example.com/x/";
    static final String HOME = "activity.HomeActivity\n  Udyoginfo\n  Latest Posts\n  Tags\n  Buckets\n  ";
    static final String POST_LIST = "activity.PostListActivity\n  ";
    static final String TAG_LIST = "activity.TagListActivity\n  ";

    @Before
    public void serveTheApi() {
        serve();
    }

    @After
    public void noUpdate() {
        b_2.updateAvailable = false;
        b_2.updateDownloaded = false;
    }

    static String run(String path, String clickAction, int loadMore) {
        return Start.run(new Intent().setData(path == null ? null : Uri.parse(SITE + path))
                .putExtra("clickAction", clickAction).putExtra("data", SITE + "tags/2"), loadMore);
    }

    static RecyclerView list(Activity activity) {
        return find(activity.getWindow().getDecorView(), RecyclerView.class);
    }

    @Test
    public void launchesLinksAndNotificationsAreRouted() {
        String[][] routes = {{null, null, HOME + "Bank Job 1"}, {"posts", null, POST_LIST + "Latest Posts"},
            {"tags/2", null, POST_LIST + "Rail"}, {"tags", null, TAG_LIST + "Tags"}, {"buckets/3", null, TAG_LIST + "Exams"},
            {"buckets", null, HOME + "Government"}, {"jobs", null, HOME + "Bank Job 1"}, {"", null, HOME + "Bank Job 1"},
            {null, "Notification", POST_LIST + "Rail"}, {null, "Other", HOME + "Bank Job 1"},
            {"posts/3", null, "Started https://example.com/p/3#Intent;B.android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS"}};
        for (String[] route : routes) {
            String shown = run(route[0], route[1], 0);
            assertTrue(shown, shown.startsWith(route[2]));
        }
    }

    @Test
    public void urlOpensACustomTabThenHomeOnComingBack() {
        Intent url = new Intent().putExtra("clickAction", "URL").putExtra("data", "https://example.com/a");
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, url).setup();
        assertTrue(show(splash.get(), 0).startsWith("Started https://example.com/a#Intent;B.android.support.customtabs"));
        splash.pause().stop().restart();
        assertTrue(show(splash.get(), 0).startsWith(HOME));
    }

    @Test
    public void failedPostFetchOffersRetryAndHome() {
        assertEquals("activity.SplashActivity\n  Could not load this.\n  Retry\n  Home", run("posts/99", null, 0));
        Activity splash = current;
        splash.findViewById(R.id.pageStateRetry).performClick();
        assertEquals("\n  Home", Start.texts(splash.getWindow().getDecorView()));
        assertTrue(show(splash, 0).endsWith("Could not load this.\n  Retry\n  Home"));
        splash.findViewById(R.id.splashBtnHome).performClick();
        assertTrue(show(splash, 0).startsWith(HOME) && splash.isFinishing());
    }

    /** The default graphics mode draws no frames by itself: this runs the drawer's animation. */
    static boolean drawerOpen(HomeActivity home) {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            home.getWindow().getDecorView().draw(new Canvas());
        }
        return home.drawerLayout.isDrawerOpen(GravityCompat.START);
    }

    @Test
    public void navigationButtonOpensTheDrawer() {
        run(null, null, 0);
        HomeActivity home = (HomeActivity) current;
        find(home.toolbar, ImageButton.class).performClick();
        assertTrue(drawerOpen(home));
    }

    @Test
    public void drawerItemsActAndCloseTheDrawer() {
        run(null, null, 0);
        HomeActivity home = (HomeActivity) current;
        int[] items = {R.id.menuLatestPosts, R.id.menuTags, R.id.menuWebsite};
        String[] opened = {POST_LIST + "Latest Posts", TAG_LIST + "Tags", "Started " + SITE + "#Intent"};
        for (int i = 0; i < 3; i++) {
            home.drawerLayout.openDrawer(GravityCompat.START, false);
            home.navigationView.getMenu().performIdentifierAction(items[i], 0);
            assertFalse(drawerOpen(home));
            assertTrue(show(home, 0).startsWith(opened[i]));
        }
    }

    @Test
    public void tabsShowPagesThatListAndOpenTheirItems() {
        run(null, null, 0);
        HomeActivity home = (HomeActivity) current;
        TabLayout tabs = home.findViewById(R.id.homeTabLayout);
        assertFalse(home.viewPager.isUserInputEnabled());
        String[] opened = {"Started https://example.com/p/1#", POST_LIST + "Bank\n  Bank Job 1", TAG_LIST + "Government\n  Bank"};
        for (int tab = 0; tab < 3; tab++) {
            tabs.selectTab(tabs.getTabAt(tab));
            assertEquals(tab, home.viewPager.getCurrentItem());
            list(settle(home)).getChildAt(0).performClick();
            assertTrue(show(home, 0).startsWith(opened[tab]));
        }
        home.viewPager.setCurrentItem(1);
        assertEquals(1, tabs.getSelectedTabPosition());
    }

    @Test
    public void backReturnsToTabZeroThenLeaves() {
        run("buckets", null, 0);
        HomeActivity home = (HomeActivity) current;
        assertEquals(2, ((TabLayout) home.findViewById(R.id.homeTabLayout)).getSelectedTabPosition());
        home.onBackPressed();
        assertFalse(home.viewPager.getCurrentItem() != 0 || home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void bannerGetsAnAdRequest() {
        assertTrue(run(null, null, 0).endsWith("\n  Ad"));
    }

    @Test
    public void topicIsSubscribedOnFirstStartOnly() {
        FirebaseMessaging messaging = FirebaseMessaging.getInstance(com.google.firebase.a_2.b());
        run(null, null, 0);
        assertTrue(messaging.topics.remove("jobs"));
        assertTrue(current.getSharedPreferences("career.enouplus.com", 0).contains("jobs"));
        assertTrue(current.getSystemService(NotificationManager.class).getNotificationChannel("jobs") != null);
        run(null, null, 0);
        assertTrue(messaging.topics.isEmpty());
    }

    @Test
    public void updatesRunTheFlexibleFlow() {
        b_2.updateAvailable = true;
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        assertEquals(100, shadowOf(home).getNextStartedActivityForResult().requestCode);
        shadowOf(home).receiveResult(new Intent("z5.FLEXIBLE_UPDATE"), Activity.RESULT_CANCELED, null);
        assertEquals("Update Cancelled", ShadowToast.getTextOfLatestToast());
        home.installStateListener.onStateUpdate(true);
        SnackbarContentLayout snackbar = find(settle(home), SnackbarContentLayout.class);
        assertEquals("Update Downloaded Successfully", snackbar.getMessageView().getText().toString());
        snackbar.getActionView().performClick();
        assertFalse(b_2.updateAvailable);
        controller.pause().stop();
        assertTrue(home.appUpdateManager.listeners.isEmpty());
        b_2.updateDownloaded = true;
        assertTrue(run(null, null, 0).contains("Update Downloaded Successfully"));
    }

    @Test
    public void listsShowTheirFirstPageOrOnlyTheFiltersItemsUnderItsName() {
        assertTrue(run("posts", null, 0).startsWith(POST_LIST + "Latest Posts\n  Bank Job 1\n  Bank Job 2"));
        assertTrue(run("tags", null, 0).startsWith(TAG_LIST + "Tags\n  Bank\n  Rail"));
        assertEquals(POST_LIST + "Rail\n  Rail Job 22\n  Rail Job 23\n  Ad", run("tags/2", null, 0));
        assertEquals(TAG_LIST + "Exams\n  Results\n  Keys\n  Admit\n  Ad", run("buckets/3", null, 0));
    }

    @Test
    public void scrollingLoadsTheNextPagesUpToTheLast() {
        assertTrue(run("posts", null, 3).endsWith("Rail Job 23\n  Ad"));
        assertEquals(23, list(current).getAdapter().getItemCount());
        assertTrue(run("tags", null, 3).endsWith("Admit\n  Ad"));
        list(current).scrollBy(0, -100000);
        assertEquals(21, list(current).getAdapter().getItemCount());
        run("posts", null, 0);
        list(current).scrollBy(0, 100000);
        assertTrue(find(current, ProgressBar.class) != null);
    }

    @Test
    public void failedOrEmptyFirstPageShowsAFullPageState() {
        assertEquals(POST_LIST + "Nothing here yet.\n  Ad", run("tags/99", null, 0));
        assertEquals(TAG_LIST + "Nothing here yet.\n  Ad", run("buckets/99", null, 0));
        for (String path : new String[] {"posts", "tags"}) {
            Start.server.stop(0);
            Start.server = null;
            assertTrue(run(path, null, 0).endsWith("Could not load this.\n  Retry\n  Ad"));
            serve();
            current.findViewById(R.id.pageStateRetry).performClick();
            assertTrue(show(current, 0).contains("\n  Bank"));
        }
    }

    @Test
    public void failedLaterPageOffersRetry() {
        for (String path : new String[] {"posts", "tags"}) {
            run(path, null, 0);
            Start.server.stop(0);
            Start.server = null;
            assertTrue(show(current, 1).endsWith("Could not load this.\n  Retry"));
            serve();
            find(current, SnackbarContentLayout.class).getActionView().performClick();
            assertEquals(20, list(settle(current)).getAdapter().getItemCount());
        }
    }

    @Test
    public void backFinishesAndShareSendsTitleAndLink() {
        String[] paths = {"tags/1", "tags"};
        String[] shared = {"TEXT=Bank\n" + SITE + "tags/1;", "TEXT=Tags\n" + SITE + "tags;"};
        for (int i = 0; i < 2; i++) {
            run(paths[i], null, 0);
            Activity list = current;
            list.findViewById(i == 0 ? R.id.postListBtnShare : R.id.tagListBtnShare).performClick();
            assertTrue(show(list, 0).contains(shared[i]));
            list.findViewById(i == 0 ? R.id.postListBtnBack : R.id.tagListBtnBack).performClick();
            assertTrue(list.isFinishing());
        }
    }

    @Test
    public void tappingAnItemOpensIt() {
        run("posts", null, 0);
        list(current).getChildAt(0).performClick();
        assertTrue(show(current, 0).startsWith("Started https://example.com/p/1#"));
        run("tags", null, 0);
        list(current).getChildAt(0).performClick();
        assertTrue(show(current, 0).startsWith(POST_LIST + "Bank\n  Bank Job 1"));
    }
}
