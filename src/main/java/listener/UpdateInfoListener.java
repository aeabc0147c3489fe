/*
 * Acts on update info by action: 1 starts the update flow when an update is available, and 0 shows
 * the downloaded snackbar when one is waiting.
 */
package listener;

import career.enouplus.com.activity.HomeActivity;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateManager.AppUpdateInfo;

public record UpdateInfoListener(HomeActivity home, int action) implements OnSuccessListener<AppUpdateInfo> {

    public void onSuccess(AppUpdateInfo updateInfo) {
        if (action == 1 && updateInfo.updateAvailable()) {
            // The install listener is registered before the flow starts, so the finished download
            // reaches it.
            home.appUpdateManager.registerListener(home.installStateListener);
            home.appUpdateManager.startUpdateFlowForResult(updateInfo, home, 100);
        } else if (action == 0 && updateInfo.downloaded()) {
            home.showUpdateDownloadedSnackbar();
        }
    }
}
