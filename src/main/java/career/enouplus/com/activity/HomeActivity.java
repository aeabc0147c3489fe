/*
 * Hosts the main tabbed screen: a toolbar and navigation drawer whose clicks go to listener
 * objects, a ViewPager2 kept in step with a TabLayout, a banner ad, a one-time notification-topic
 * subscription and a Play in-app update check. onCreate wires everything and stores views and
 * managers in public fields, and the listener objects it creates are handed this activity. The
 * update flow spans the lifecycle: onCreate builds the AppUpdateManager and queries it, onResume
 * queries it again, onStop unregisters the install-state listener, and onActivityResult reports a
 * cancelled update for request code 100.
 */
package career.enouplus.com.activity;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import adapter.HomePagerAdapter;

import career.enouplus.com.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.play.core.appupdate.AppUpdateComponent;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.TopicOperation;

import listener.InstallStateListener;
import listener.MenuAndRequestListener;
import listener.NavigationClickListener;
import listener.SnackbarActionClickListener;
import listener.TopicSubscriptionListener;
import listener.UpdateInfoListener;

public class HomeActivity extends AppCompatActivity {

    /**
     * Index of the first tab. Back navigation returns here, and it is the fallback when the
     * launching intent carries no tabPosition extra.
     */
    public static final int DEFAULT_TAB_POSITION = 0;
    public Context context;
    public MaterialToolbar toolbar;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    /**
     * Built once in onCreate as a Custom Tabs style VIEW intent with no data URI, so whoever
     * starts it has to set the URI first.
     */
    public Intent customTabsIntent;
    public ViewPager2 viewPager;
    /**
     * Assigned near the end of onCreate and read again in onResume and onStop.
     */
    public AppUpdateManager appUpdateManager;

    /**
     * Back first returns to tab 0 from any other tab; super.onBackPressed() runs only when tab 0 is already
     * showing.
     */
    @Override
    public void onBackPressed() {
        if (viewPager.getCurrentItem() == DEFAULT_TAB_POSITION) {
            super.onBackPressed();
        } else {
            viewPager.setCurrentItem(DEFAULT_TAB_POSITION);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        context = this;
        toolbar = findViewById(R.id.homeToolbar);
        drawerLayout = findViewById(R.id.homeDrawerLayout);

        navigationView = findViewById(R.id.homeNavigationView);
        toolbar.setNavigationOnClickListener(new NavigationClickListener(this));

        // Adding the Custom Tabs session extra, even with a null binder, is what marks this VIEW
        // intent as a Custom Tabs request for browsers that support the protocol. The instant-apps
        // extra is added alongside it.
        customTabsIntent = new Intent(Intent.ACTION_VIEW);
        Bundle extras = new Bundle();
        extras.putBinder("android.support.customtabs.extra.SESSION", null);
        customTabsIntent.putExtras(extras);
        customTabsIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
        navigationView.setNavigationItemSelectedListener(new MenuAndRequestListener(this));

        viewPager = findViewById(R.id.homeViewPager2);
        HomePagerAdapter homeViewPager2Adapter = new HomePagerAdapter(getSupportFragmentManager(), getLifecycle());
        viewPager.setAdapter(homeViewPager2Adapter);

        TabLayout tabLayout = findViewById(R.id.homeTabLayout);
        TabLayout.OnTabSelectedListener tabSelectedCallback = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        };
        // addOnTabSelectedListener's own guard keeps the same callback from being registered twice.
        tabLayout.addOnTabSelectedListener(tabSelectedCallback);

        // Mirrors the tab listener in the other direction, so a page change made in code, such as
        // from back or the tabPosition extra, also highlights the matching tab. selectTab then
        // fires onTabSelected, which sets the same position again. ViewPager2 ignores a request
        // for the item it already shows while idle, so the two callbacks do not loop.
        ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                tabLayout.selectTab(tabLayout.getTabAt(position));
            }
        };
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
        // Swiping is turned off, so pages change only through tab clicks, back, or setCurrentItem
        // calls.
        viewPager.setUserInputEnabled(false);

        AdView adView = findViewById(R.id.homeAdView);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adView.loadAd(new AdRequest(adRequestBuilder));

        // Opens the tab named by the launcher. For example, SplashActivity sends 2 for a bare
        // buckets link, and a plain launch falls back to tab 0. This runs after both sync
        // callbacks are registered, so the tab strip follows the change.
        int targetTabPosition = getIntent().getIntExtra("tabPosition", DEFAULT_TAB_POSITION);
        viewPager.setCurrentItem(targetTabPosition);

        // The topic string doubles as a preference key. The subscription block runs only while
        // that key is absent, and the key and preferences are handed to the completion listener.
        SharedPreferences sharedPreferences = getSharedPreferences("career.enouplus.com", MODE_PRIVATE);
        String notificationTopic = context.getString(R.string.default_notification_topic);
        if (!sharedPreferences.contains(notificationTopic)) {
            FirebaseMessaging firebaseMessaging;
            synchronized (FirebaseMessaging.class) {
                firebaseMessaging = FirebaseMessaging.getInstance(FirebaseApp.getInstance());
            }
            // The topic operation is chained onto the messaging instance's subscriber task, so it
            // runs only after that task succeeds. Its completion, success or failure, reaches
            // TopicSubscriptionListener.
            firebaseMessaging.topicsSubscriberTask.onSuccessTask(new TopicOperation(notificationTopic, 2))
                    .addOnCompleteListener(new TopicSubscriptionListener(sharedPreferences, notificationTopic));

            // Creating the notification channel for the subscribed topic.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager notificationManager = context.getSystemService(NotificationManager.class);

                // The topic string serves as both the channel id and the visible name, with
                // default importance. Channels exist only from API 26, hence the version check.
                NotificationChannel notificationChannel = new NotificationChannel(notificationTopic, notificationTopic, NotificationManager.IMPORTANCE_DEFAULT);

                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

        // In-app update check
        AppUpdateComponent appUpdateComponent;
        // Lazily creates one process-wide update component under the class lock, so concurrent
        // callers all get a single instance.
        synchronized (AppUpdateComponent.class) {
            if (AppUpdateComponent.instance == null) {
                Context applicationContext = context.getApplicationContext();
                // The application context is preferred, so the cached component does not keep this
                // activity alive. The activity context is used only when that is null.
                AppUpdateComponent.Module appUpdateModule = new AppUpdateComponent.Module(applicationContext != null ? applicationContext : context, 0);
                AppUpdateComponent.instance = new AppUpdateComponent(appUpdateModule);
            }
            appUpdateComponent = AppUpdateComponent.instance;
        }
        appUpdateManager = appUpdateComponent.managerProvider.get();
        Task<AppUpdateManager.AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        // The result is delivered on the main thread to UpdateInfoListener with flag 1, while
        // onResume issues the same query with flag 0. On a fresh start both onCreate and onResume
        // run, so two queries go out.
        appUpdateInfoTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new UpdateInfoListener(this, 1));
    }

    /**
     * Created at construction, before onCreate, so the instance passed to unregisterListener in
     * onStop is never null.
     */
    public final InstallStateListener installStateListener = new InstallStateListener(this);

    @Override
    public void onResume() {
        super.onResume();

        Task<AppUpdateManager.AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        appUpdateInfoTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new UpdateInfoListener(this, 0));
    }

    /**
     * Shows an indefinite snackbar that stays until its OK action is tapped. The tap is handled by
     * SnackbarActionClickListener.
     */
    public final void showUpdateDownloadedSnackbar() {
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Update Downloaded Successfully", Snackbar.LENGTH_INDEFINITE);
        // The action colour is set by reaching into the snackbar view. Its first child must be a
        // SnackbarContentLayout for the cast below to succeed.
        snackbar.setAction("OK", new SnackbarActionClickListener(this));
        ((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0))
                .getActionView()
                .setTextColor(Color.WHITE);
        snackbar.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 is handled. Any result other than RESULT_OK shows a short toast,
        // and an OK result shows nothing.
        if (requestCode == 100) {
            if (resultCode != RESULT_OK) {
                Toast.makeText(context, "Update Cancelled", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onStop() {
        // The null check covers a stop reached before onCreate assigned the manager.
        if (null != appUpdateManager) {
            appUpdateManager.unregisterListener(installStateListener);
        }
        super.onStop();
    }
}
