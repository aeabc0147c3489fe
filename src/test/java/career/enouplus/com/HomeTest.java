package career.enouplus.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Looper;
import android.widget.ImageButton;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import career.enouplus.com.activity.HomeActivity;

import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.FirebaseMessaging;

import java.time.Duration;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import z5.b_2;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @BeforeClass
    public static void serve() throws Exception {
        Start.serve();
    }

    @After
    public void noUpdate() {
        b_2.updateAvailable = false;
        b_2.updateDownloaded = false;
    }

    static HomeActivity home(Intent intent) throws Exception {
        return Start.settle(Robolectric.buildActivity(HomeActivity.class, intent).setup().get());
    }

    /** Runs the drawer's animation: the default graphics mode draws no frames by itself. */
    static boolean drawerOpenAfterAnimation(HomeActivity home) {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            home.getWindow().getDecorView().draw(new Canvas());
        }
        return home.drawerLayout.isDrawerOpen(GravityCompat.START);
    }

    /** Taps the first row of the page on screen and returns what it starts. */
    static Intent tapFirstRow(Activity activity) throws Exception {
        RecyclerView list = Start.find(activity.getWindow().getDecorView(), RecyclerView.class);
        list.getChildAt(0).performClick();
        return shadowOf(Start.settle(activity)).getNextStartedActivity();
    }

    @Test
    public void navigationButtonOpensDrawer() throws Exception {
        HomeActivity home = home(new Intent());
        Start.find(home.toolbar, ImageButton.class).performClick();
        assertTrue(drawerOpenAfterAnimation(home));
    }

    @Test
    public void drawerItemsActAndCloseTheDrawer() throws Exception {
        HomeActivity home = home(new Intent());
        int[] items = {R.id.menuLatestPosts, R.id.menuTags, R.id.menuWebsite};
        String[] opened = {".activity.PostListActivity", ".activity.TagListActivity", "https://example.com/x/"};
        for (int i = 0; i < items.length; i++) {
            home.drawerLayout.openDrawer(GravityCompat.START, false);
            home.navigationView.getMenu().performIdentifierAction(items[i], 0);
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(opened[i], i < 2 ? next.getComponent().getShortClassName() : next.getDataString());
            assertFalse(drawerOpenAfterAnimation(home));
        }
    }

    @Test
    public void tabsAndPagesListAndOpenTheirItems() throws Exception {
        HomeActivity home = home(new Intent());
        TabLayout tabs = home.findViewById(R.id.homeTabLayout);
        assertEquals(3, tabs.getTabCount());
        assertFalse(home.viewPager.isUserInputEnabled());
        assertEquals("https://example.com/p/1", tapFirstRow(home).getDataString());
        tabs.selectTab(tabs.getTabAt(1));
        assertEquals(1, home.viewPager.getCurrentItem());
        Start.settle(home);
        assertEquals("1", tapFirstRow(home).getStringExtra("tagId"));
        home.viewPager.setCurrentItem(2);
        assertEquals(2, tabs.getSelectedTabPosition());
        Start.settle(home);
        assertEquals("1", tapFirstRow(home).getStringExtra("bucketId"));
    }

    @Test
    public void backReturnsToTabZeroThenLeaves() throws Exception {
        HomeActivity home = home(new Intent().putExtra("tabPosition", 2));
        TabLayout tabs = home.findViewById(R.id.homeTabLayout);
        assertEquals(2, tabs.getSelectedTabPosition());
        home.onBackPressed();
        assertEquals(0, home.viewPager.getCurrentItem());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void bannerGetsAnAdRequest() throws Exception {
        assertNotNull(((AdView) home(new Intent()).findViewById(R.id.homeAdView)).request);
    }

    @Test
    public void topicIsSubscribedOnFirstStartOnly() throws Exception {
        FirebaseMessaging messaging = FirebaseMessaging.getInstance(com.google.firebase.a_2.b());
        messaging.topics.clear();
        HomeActivity home = home(new Intent());
        assertTrue(messaging.topics.contains("jobs"));
        assertTrue(home.getSharedPreferences("career.enouplus.com", Context.MODE_PRIVATE).contains("jobs"));
        assertNotNull(home.getSystemService(NotificationManager.class).getNotificationChannel("jobs"));
        messaging.topics.clear();
        home(new Intent());
        assertTrue(messaging.topics.isEmpty());
    }

    @Test
    public void availableUpdateRunsTheFlexibleFlow() throws Exception {
        b_2.updateAvailable = true;
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        ShadowActivity.IntentForResult flow = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(100, flow.requestCode);
        assertTrue(home.appUpdateManager.listeners.contains(home.installStateListener));
        shadowOf(home).receiveResult(flow.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Update Cancelled", ShadowToast.getTextOfLatestToast());
        home.installStateListener.onStateUpdate(true);
        Start.settle(home);
        assertEquals("Update Downloaded Successfully", Start.find(home.getWindow().getDecorView(),
                SnackbarContentLayout.class).getMessageView().getText().toString());
        Start.find(home.getWindow().getDecorView(), SnackbarContentLayout.class).getActionView().performClick();
        assertFalse(b_2.updateAvailable);
        controller.pause().stop();
        assertTrue(home.appUpdateManager.listeners.isEmpty());
        b_2.updateDownloaded = true;
        assertNotNull(Start.find(home(new Intent()).getWindow().getDecorView(), SnackbarContentLayout.class));
    }
}
