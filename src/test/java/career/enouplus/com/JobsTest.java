/*
 * Drives the app in Robolectric from SplashActivity against ApiServer on port 8080 and checks a
 * text dump of what is visible. follow idles the main looper, turns explicit intents into new
 * activities and logs other intents as "Started" lines. texts lists visible text in tree order.
 * Tests share the static server, current activity and shown log, so each step goes through show to
 * keep them current.
 */
package career.enouplus.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import career.enouplus.com.activity.HomeActivity;
import career.enouplus.com.activity.SplashActivity;

import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.firebase.messaging.FirebaseMessaging;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.locks.LockSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    /**
     * Link prefix for run(path). The share and website tests expect the app's site address to
     * equal it.
     */
    static final String SITE = "https://example.com/x/";
    /**
     * A dump starts with the activity's local class name, then each visible text on its own
     * indented line.
     */
    static final String HOME = "activity.HomeActivity\n  Udyoginfo\n  Latest Posts\n  Tags\n  Buckets\n  ";
    static final String POSTS = "activity.PostListActivity\n  ";
    static final String TAGS = "activity.TagListActivity\n  ";
    /**
     * The page-state message followed by its retry button's label.
     */
    static final String FAILED = "Could not load this.\n  Retry";
    static HttpServer server;
    static Activity current;
    static String shown;

    static {
        // a stopped stand-in then fails requests at once
        System.setProperty("http.keepAlive", "false");
    }

    @Before
    public void serve() throws IOException {
        server = server != null ? server : ApiServer.start(8080);
        new AppUpdateManager().completeUpdate();
    }

    static void shows(String expected, String shown) {
        // The dump is the failure message, so a mismatch prints the whole screen.
        assertTrue(shown, shown.contains(expected));
    }

    static String run(Intent intent, int loadMore) {
        return show(Robolectric.buildActivity(SplashActivity.class, intent).setup().get(), loadMore);
    }

    static String run(String path) {
        return run(new Intent().setData(Uri.parse(SITE + path)), 0);
    }

    static String click(int id) {
        return click(current.findViewById(id));
    }

    static String click(View view) {
        view.performClick();
        return show(current, 0);
    }

    static String show(Activity activity, int loadMore) {
        shown = "";
        current = follow(activity);
        for (int i = 0; i < loadMore; i++) {
            // Scrolling far past the end makes the last row visible, which triggers the list's
            // load-more.
            find(current, RecyclerView.class).scrollBy(0, 100000);
            current = follow(current);
        }
        return shown + current.getLocalClassName() + texts(current.getWindow().getDecorView());
    }

    static Activity follow(Activity activity) {
        // Twenty-five rounds of a 10 ms real sleep plus a main-looper drain give Volley's
        // background threads time to answer and their replies time to be delivered.
        for (int i = 0; i < 25; i++) {
            LockSupport.parkNanos(10_000_000);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null) {
            return activity;
        } else if (next.getComponent() != null) {
            Class<?> screen = ReflectionHelpers.loadClass(activity.getClassLoader(), next.getComponent().getClassName());
            return follow(Robolectric.buildActivity(screen.asSubclass(Activity.class), next).setup().get());
        }
        // Intents without a component, such as custom tabs or shares, are logged. A chooser is
        // logged as the intent it wraps, and decoding makes extras such as the shared text
        // readable.
        shown += "Started " + Uri.decode((next.hasExtra(Intent.EXTRA_INTENT)
                ? next.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class) : next).toUri(0)) + "\n";
        return follow(activity);
    }

    /** The innermost, as on Home the shown page's list. */
    static <T extends View> T find(Object screen, Class<T> type) {
        View view = screen instanceof Activity activity ? activity.getWindow().getDecorView() : (View) screen;
        // Children are searched first, so a match inside wins over its container, and among
        // siblings the first in child order wins.
        for (int i = 0; view instanceof ViewGroup group && i < group.getChildCount(); i++) {
            T found = find(group.getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return type.isInstance(view) && view.isShown() ? type.cast(view) : null;
    }

    static String texts(View view) {
        // Buttons are TextViews, so labels such as Retry appear in the dump.
        String texts = view instanceof TextView text && view.isShown() && text.length() > 0 ? "\n  " + text.getText() : "";
        for (int i = 0; view instanceof ViewGroup group && i < group.getChildCount(); i++) {
            texts += texts(group.getChildAt(i));
        }
        return texts;
    }

    /** Runs the drawer's animation (the default graphics mode draws none). */
    static boolean drawerOpen() {
        // Forty drawn frames of 16 ms each move the clock about 640 ms.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            current.getWindow().getDecorView().draw(new Canvas());
        }
        return ((HomeActivity) current).drawerLayout.isDrawerOpen(GravityCompat.START);
    }

    /** The app's start (README), not a test: prints where a launch leads. */
    @Test
    public void start() {
        String link = System.getProperty("link");
        // The launch comes from the system properties link, clickAction, data and loadMore; with
        // no link, the intent has no data.
        System.out.println(run(new Intent().setData(link == null ? null : Uri.parse(link)).putExtra("clickAction",
                System.getProperty("clickAction")).putExtra("data", System.getProperty("data")), Integer.getInteger("loadMore", 0)));
    }

    @Test
    public void launchesAndLinksOpenTheirScreens() {
        // Each pair is a link path and its expected screen. Unknown paths like "jobs" land on
        // Home, "buckets" opens Home on its buckets tab, and id 99 shows the empty message.
        String[][] routes = {{"", HOME + "Bank"}, {"posts", POSTS + "Latest Posts\n  Bank Job 1"},
            {"tags/2", POSTS + "Rail\n  Rail Job 11\n  Ad"}, {"tags", TAGS + "Tags\n  Bank"},
            {"buckets/3", TAGS + "Exams\n  Results\n  Keys\n  Admit\n  Ad"}, {"buckets", HOME + "Government"},
            {"jobs", HOME + "Bank"}, {"tags/99", POSTS + "Nothing here yet."}, {"buckets/99", TAGS + "Nothing here yet."}};
        for (String[] route : routes) {
            shows(route[1], run(route[0]));
        }
        shows(HOME + "Bank", run(new Intent(), 0));
    }

    @Test
    public void notificationsOpenTheirAddressOrLinkOrHome() {
        // This intent is changed in place and reused; each later putExtra replaces clickAction or
        // data.
        Intent url = new Intent().putExtra("clickAction", "URL").putExtra("data", "https://example.com/a");
        // A URL notification opens its address in a custom tab, and the logged URI carries the
        // boolean instant-apps extra.
        shows("Started https://example.com/a#Intent;B.android.support.customtabs", run(url, 0));
        ((SplashActivity) current).onRestart();
        shows(HOME, show(current, 0));
        shows(POSTS + "Rail", run(url.putExtra("clickAction", "Notification").putExtra("data", SITE + "tags/2"), 0));
        shows(HOME, run(url.putExtra("clickAction", "Other"), 0));
    }

    @Test
    public void failedPostFetchOffersRetryAndHome() throws IOException {
        // With the server down the post fetch fails, and the splash offers retry and Home.
        server.stop(0);
        shows(FAILED + "\n  Home", run("posts/3"));
        server = ApiServer.start(8080);
        shows("Started https://example.com/p/3#", click(R.id.pageStateRetry));
        shows(HOME, click(R.id.splashBtnHome));
    }

    @Test
    public void navigationButtonOpensTheDrawerWhoseItemsActAndCloseIt() {
        int[] items = {R.id.menuLatestPosts, R.id.menuTags, R.id.menuWebsite};
        String[] opened = {POSTS + "Latest Posts", TAGS + "Tags", "Started " + SITE + "#Intent"};
        for (int i = 0; i < 3; i++) {
            run("");
            // The innermost visible ImageButton on Home is the one that opens the drawer.
            find(current, ImageButton.class).performClick();
            assertTrue(drawerOpen());
            ((HomeActivity) current).navigationView.getMenu().performIdentifierAction(items[i], 0);
            assertFalse(drawerOpen());
            shows(opened[i], show(current, 0));
        }
    }

    @Test
    public void homeTabsListItemsThatOpenOnTapAndBackLeavesFromTabZero() {
        run("buckets");
        HomeActivity home = (HomeActivity) current;
        TabLayout tabs = home.findViewById(R.id.homeTabLayout);
        // The buckets link selects tab 2 and turns off swiping between tabs.
        assertTrue(tabs.getSelectedTabPosition() == 2 && !home.viewPager.isUserInputEnabled());
        // Tapping the first row of each tab opens, in turn, a post, a tag's post list and a
        // bucket's tag list.
        String[] opened = {"Started https://example.com/p/1#", POSTS + "Bank\n  Bank Job 1", TAGS + "Government\n  Bank"};
        for (int tab = 0; tab < 3; tab++) {
            tabs.selectTab(tabs.getTabAt(tab));
            show(home, 0);
            shows(opened[tab], click(find(home, RecyclerView.class).getChildAt(0)));
        }
        // Back from tab 2 returns to tab 0 first; only back on tab 0 finishes Home.
        home.onBackPressed();
        assertTrue(home.viewPager.getCurrentItem() == 0 && !home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void topicIsSubscribedOnFirstStartOnly() {
        FirebaseMessaging messaging = FirebaseMessaging.getInstance(null);
        run("");
        // The first start subscribes to "jobs". The second start, after that success was stored,
        // subscribes to nothing.
        assertTrue(messaging.topics.remove("jobs"));
        run("");
        assertTrue(messaging.topics.isEmpty());
    }

    @Test
    public void updatesRunTheFlexibleFlow() {
        AppUpdateManager.updateAvailable = true;
        run("");
        HomeActivity home = (HomeActivity) current;
        // Home starts the flexible update flow for a result, with request code 100.
        assertEquals(100, shadowOf(home).getNextStartedActivityForResult().requestCode);
        // Result code 0 is a cancel, which Home reports with a toast.
        shadowOf(home).receiveResult(new Intent("FLEXIBLE_UPDATE"), 0, null);
        assertEquals("Update Cancelled", ShadowToast.getTextOfLatestToast());
        home.installStateListener.accept(true);
        shows("Update Downloaded Successfully\n  OK", show(home, 0));
        click(find(home, SnackbarContentLayout.class).getActionView());
        home.onStop();
        assertFalse(AppUpdateManager.updateAvailable || home.appUpdateManager.listeners.contains(home.installStateListener));
        AppUpdateManager.updateDownloaded = true;
        // An update already downloaded shows the snackbar on a fresh launch.
        shows("Update Downloaded Successfully\n  OK", run(""));
    }

    @Test
    public void scrollingLoadsTheNextPagesUpToTheLast() {
        run("posts");
        find(current, RecyclerView.class).scrollBy(0, 100000);
        // Checked before any idling, so the footer spinner is seen while the next page is in
        // flight.
        assertTrue(current.findViewById(R.id.postListLoadMoreProgressBar).isShown());
        // Two more load-mores reach the last post page; three reach the end of the tag list.
        shows("Rail Job 11\n  Ad", show(current, 2));
        shows("Admit\n  Ad", run(new Intent().setData(Uri.parse(SITE + "tags")), 3));
    }

    @Test
    public void failedFirstAndLaterPagesOfferRetry() throws IOException {
        for (String path : new String[] {"posts", "tags"}) {
            server.stop(0);
            // A failed first page shows the message and retry in place of the list.
            shows(FAILED + "\n  Ad", run(path));
            server = ApiServer.start(8080);
            shows("\n  Bank", click(R.id.pageStateRetry));
            server.stop(0);
            // A failed later page shows the snackbar instead, and its action retries the same
            // page.
            shows(FAILED, show(current, 1));
            server = ApiServer.start(8080);
            click(find(current, SnackbarContentLayout.class).getActionView());
            // More than 10 rows means the retried page was appended after the first.
            assertTrue(find(current, RecyclerView.class).getAdapter().getItemCount() > 10);
        }
    }

    @Test
    public void backFinishesAndShareSendsTitleAndLink() {
        run("tags/1");
        // The decoded share intent holds the title, a newline, and the site address with the
        // list's path.
        shows("TEXT=Bank\n" + SITE + "tags/1;end", click(R.id.postListBtnShare));
        assertTrue(click(R.id.postListBtnBack) != null && current.isFinishing());
        run("tags");
        shows("TEXT=Tags\n" + SITE + "tags;end", click(R.id.tagListBtnShare));
        assertTrue(click(R.id.tagListBtnBack) != null && current.isFinishing());
    }
}
