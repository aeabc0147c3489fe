// Stand-in for in-app updates (app store): "no update" unless a test sets one.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Reports two static flags and never calls listeners; completeUpdate only clears them, while the
 * library installs and restarts.
 */
public class AppUpdateManager {

    public static boolean updateAvailable;
    public static boolean updateDownloaded;
    public final List<Consumer<Boolean>> listeners = new ArrayList<>();

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return Tasks.forResult(new AppUpdateInfo(updateAvailable, updateDownloaded));
    }

    public void registerListener(Consumer<Boolean> listener) {
        listeners.add(listener);
    }

    public void unregisterListener(Consumer<Boolean> listener) {
        listeners.remove(listener);
    }

    public void startUpdateFlowForResult(AppUpdateInfo updateInfo, Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent("FLEXIBLE_UPDATE"), requestCode);
    }

    public void completeUpdate() {
        updateAvailable = false;
        updateDownloaded = false;
    }

    public record AppUpdateInfo(boolean updateAvailable, boolean downloaded) {
    }
}
