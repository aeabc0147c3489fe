package career.enouplus.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import career.enouplus.com.activity.PostListActivity;
import career.enouplus.com.activity.SplashActivity;
import career.enouplus.com.activity.TagListActivity;

import com.google.android.gms.ads.AdView;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import z5.b_2;

/** The jobs of ../shared/JOBS.md through the app's screens, the API stand-in serving. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    static final String SITE = "https://example.com/x/";
    static final String VIEW = "android.intent.action.VIEW ";

    @Before
    public void serve() throws Exception {
        Start.serve();
    }

    @After
    public void noUpdate() {
        b_2.updateAvailable = false;
        b_2.updateDownloaded = false;
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        return Start.settle(Robolectric.buildActivity(type, intent).setup().get());
    }

    /** What the activity started: "Class extras", or "action data" for another app's screen. */
    static String next(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next.getComponent() == null ? next.getAction() + " " + next.getData()
                : next.getComponent().getShortClassName().substring(10) + " " + next.getExtras();
    }

    static String route(String link, String clickAction) throws Exception {
        SplashActivity splash = open(SplashActivity.class, new Intent().setData(link == null ? null : Uri.parse(link))
                .putExtra("clickAction", clickAction).putExtra("data", SITE + "tags/7"));
        return next(splash) + (splash.isFinishing() ? "" : " (splash kept)");
    }

    static String screen(Activity activity) {
        return Start.texts(activity.getWindow().getDecorView());
    }

    static RecyclerView list(Activity activity) {
        return Start.find(activity.getWindow().getDecorView(), RecyclerView.class);
    }

    /** PostList, or TagList, with the filter extra when given. */
    static Activity list(boolean tags, String filter) throws Exception {
        return tags ? open(TagListActivity.class, new Intent().putExtra("bucketId", filter))
                : open(PostListActivity.class, new Intent().putExtra("tagId", filter));
    }

    @Test
    public void launchesLinksAndNotificationsAreRouted() throws Exception {
        assertEquals("HomeActivity null", route(null, null));
        assertEquals("PostListActivity null (splash kept)", route(SITE + "posts", null));
        assertEquals("PostListActivity Bundle[{tagId=5}] (splash kept)", route(SITE + "tags/5", null));
        assertEquals("TagListActivity null (splash kept)", route(SITE + "tags", null));
        assertEquals("TagListActivity Bundle[{bucketId=2}] (splash kept)", route(SITE + "buckets/2", null));
        assertEquals("HomeActivity Bundle[{tabPosition=2}]", route(SITE + "buckets", null));
        assertEquals("HomeActivity null", route(SITE + "jobs", null));
        assertEquals("HomeActivity null", route(SITE, null));
        assertEquals("PostListActivity Bundle[{tagId=7}] (splash kept)", route(null, "Notification"));
        assertEquals("HomeActivity null", route(null, "Other"));
        assertEquals(VIEW + "https://example.com/p/3 (splash kept)", route(SITE + "posts/3", null));
    }

    @Test
    public void urlOpensACustomTabThenHome() throws Exception {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class,
                new Intent().putExtra("clickAction", "URL").putExtra("data", "https://example.com/a")).setup();
        Intent tab = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("https://example.com/a", tab.getDataString());
        assertTrue(tab.getBooleanExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", false));
        controller.pause().stop().restart();
        assertEquals("HomeActivity null", next(controller.get()));
    }

    @Test
    public void failedPostFetchOffersRetryAndHome() throws Exception {
        SplashActivity splash = open(SplashActivity.class, new Intent().setData(Uri.parse(SITE + "posts/99")));
        assertTrue(screen(splash).endsWith("Could not load this.\n  Retry\n  Home"));
        splash.findViewById(R.id.pageStateRetry).performClick();
        assertTrue(screen(splash).endsWith("  Home"));
        assertTrue(screen(Start.settle(splash)).endsWith("Retry\n  Home"));
        splash.findViewById(R.id.splashBtnHome).performClick();
        assertEquals("HomeActivity null", next(splash));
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
    public void navigationButtonOpensTheDrawer() throws Exception {
        HomeActivity home = open(HomeActivity.class, new Intent());
        Start.find(home.toolbar, ImageButton.class).performClick();
        assertTrue(drawerOpen(home));
    }

    @Test
    public void drawerItemsActAndCloseTheDrawer() throws Exception {
        HomeActivity home = open(HomeActivity.class, new Intent());
        int[] items = {R.id.menuLatestPosts, R.id.menuTags, R.id.menuWebsite};
        String[] opened = {"PostListActivity null", "TagListActivity null", VIEW + SITE};
        for (int i = 0; i < 3; i++) {
            home.drawerLayout.openDrawer(GravityCompat.START, false);
            home.navigationView.getMenu().performIdentifierAction(items[i], 0);
            assertEquals(opened[i], next(home));
            assertFalse(drawerOpen(home));
        }
    }

    @Test
    public void tabsShowPagesThatListAndOpenTheirItems() throws Exception {
        HomeActivity home = open(HomeActivity.class, new Intent());
        TabLayout tabs = home.findViewById(R.id.homeTabLayout);
        assertFalse(home.viewPager.isUserInputEnabled());
        String[] opened = {VIEW + "https://example.com/p/1", "PostListActivity Bundle[{tagId=1}]", "TagListActivity Bundle[{bucketId=1}]"};
        for (int tab = 0; tab < 3; tab++) {
            tabs.selectTab(tabs.getTabAt(tab));
            assertEquals(tab, home.viewPager.getCurrentItem());
            list(Start.settle(home)).getChildAt(0).performClick();
            assertEquals(opened[tab], next(Start.settle(home)));
        }
        home.viewPager.setCurrentItem(1);
        assertEquals(1, tabs.getSelectedTabPosition());
    }

    @Test
    public void tabPositionOpensItsTabAndBackReturnsToTabZeroThenLeaves() throws Exception {
        HomeActivity home = open(HomeActivity.class, new Intent().putExtra("tabPosition", 2));
        assertEquals(2, ((TabLayout) home.findViewById(R.id.homeTabLayout)).getSelectedTabPosition());
        home.onBackPressed();
        assertEquals(0, home.viewPager.getCurrentItem());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void bannersGetAnAdRequest() throws Exception {
        assertNotNull(((AdView) open(HomeActivity.class, new Intent()).findViewById(R.id.homeAdView)).request);
        assertNotNull(((AdView) list(false, null).findViewById(R.id.postListAdView)).request);
        assertNotNull(((AdView) list(true, null).findViewById(R.id.tagListAdView)).request);
    }

    @Test
    public void topicIsSubscribedOnFirstStartOnly() throws Exception {
        FirebaseMessaging messaging = FirebaseMessaging.getInstance(com.google.firebase.a_2.b());
        HomeActivity home = open(HomeActivity.class, new Intent());
        assertTrue(messaging.topics.remove("jobs"));
        assertTrue(home.getSharedPreferences("career.enouplus.com", 0).contains("jobs"));
        assertNotNull(home.getSystemService(NotificationManager.class).getNotificationChannel("jobs"));
        open(HomeActivity.class, new Intent());
        assertTrue(messaging.topics.isEmpty());
    }

    @Test
    public void updatesRunTheFlexibleFlow() throws Exception {
        b_2.updateAvailable = true;
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        ShadowActivity.IntentForResult flow = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(100, flow.requestCode);
        shadowOf(home).receiveResult(flow.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Update Cancelled", ShadowToast.getTextOfLatestToast());
        home.installStateListener.onStateUpdate(true);
        SnackbarContentLayout snackbar = Start.find(Start.settle(home).getWindow().getDecorView(), SnackbarContentLayout.class);
        assertEquals("Update Downloaded Successfully", snackbar.getMessageView().getText().toString());
        snackbar.getActionView().performClick();
        assertFalse(b_2.updateAvailable);
        controller.pause().stop();
        assertTrue(home.appUpdateManager.listeners.isEmpty());
        b_2.updateDownloaded = true;
        assertTrue(screen(open(HomeActivity.class, new Intent())).contains("Update Downloaded Successfully"));
    }

    @Test
    public void listsShowTheirFirstPageOrTheFilteredItemsUnderTheFilterName() throws Exception {
        assertTrue(screen(list(false, null)).startsWith("\n  Latest Posts\n  Bank Job 1\n  Bank Job 2"));
        assertTrue(screen(list(true, null)).startsWith("\n  Tags\n  Bank\n  Rail"));
        assertTrue(screen(list(false, "2")).startsWith("\n  Rail\n  Rail Job 22\n  Rail Job 23\n  Ad"));
        assertTrue(screen(list(true, "3")).startsWith("\n  Exams\n  Results\n  Keys\n  Admit\n  Ad"));
    }

    @Test
    public void scrollingLoadsTheNextPagesUpToTheLast() throws Exception {
        for (boolean tags : new boolean[] {false, true}) {
            Activity activity = list(tags, null);
            for (int page = 1; page <= 3; page++) {
                list(activity).scrollBy(0, 100000);
                assertEquals(page < 3, Start.find(activity.getWindow().getDecorView(), ProgressBar.class) != null);
                assertEquals(Math.min(page * 10 + 10, tags ? 21 : 23), list(Start.settle(activity)).getAdapter().getItemCount());
            }
            assertTrue(screen(activity).contains(tags ? "Admit" : "Rail Job 23"));
        }
    }

    @Test
    public void failedOrEmptyFirstPageShowsAFullPageState() throws Exception {
        assertTrue(screen(list(false, "99")).contains("Nothing here yet."));
        assertTrue(screen(list(true, "99")).contains("Nothing here yet."));
        Start.server.stop(0);
        Activity[] lists = {list(false, null), list(true, null)};
        Start.server = null;
        Start.serve();
        for (Activity activity : lists) {
            assertTrue(screen(activity).contains("Could not load this.\n  Retry"));
            activity.findViewById(R.id.pageStateRetry).performClick();
            assertTrue(screen(Start.settle(activity)).contains("\n  Bank"));
        }
    }

    @Test
    public void failedLaterPageOffersRetry() throws Exception {
        for (boolean tags : new boolean[] {false, true}) {
            Activity activity = list(tags, null);
            Start.server.stop(0);
            list(activity).scrollBy(0, 100000);
            Start.settle(Start.settle(activity));
            Start.server = null;
            Start.serve();
            SnackbarContentLayout snackbar = Start.find(activity.getWindow().getDecorView(), SnackbarContentLayout.class);
            assertEquals("Could not load this.", snackbar.getMessageView().getText().toString());
            snackbar.getActionView().performClick();
            assertEquals(20, list(Start.settle(activity)).getAdapter().getItemCount());
        }
    }

    @Test
    public void backFinishesAndShareSendsTitleAndLink() throws Exception {
        Activity postList = list(false, "1");
        Activity tagList = list(true, null);
        postList.findViewById(R.id.postListBtnShare).performClick();
        assertEquals("Bank\n" + SITE + "tags/1", shadowOf(postList).getNextStartedActivity()
                .getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getStringExtra(Intent.EXTRA_TEXT));
        tagList.findViewById(R.id.tagListBtnShare).performClick();
        assertEquals("Tags\n" + SITE + "tags", shadowOf(tagList).getNextStartedActivity()
                .getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getStringExtra(Intent.EXTRA_TEXT));
        postList.findViewById(R.id.postListBtnBack).performClick();
        tagList.findViewById(R.id.tagListBtnBack).performClick();
        assertTrue(postList.isFinishing() && tagList.isFinishing());
    }

    @Test
    public void tappingAnItemOpensIt() throws Exception {
        Activity postList = list(false, null);
        Activity tagList = list(true, null);
        list(postList).getChildAt(0).performClick();
        list(tagList).getChildAt(0).performClick();
        assertEquals(VIEW + "https://example.com/p/1", next(Start.settle(postList)));
        assertEquals("PostListActivity Bundle[{tagId=1}]", next(tagList));
    }
}
