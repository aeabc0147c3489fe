package listener;

import career.enouplus.com.activity.HomeActivity;

import com.google.android.gms.tasks.OnSuccessListener;

import z5.b_2;

public record UpdateInfoListener(HomeActivity home, int action) implements OnSuccessListener<b_2.UpdateInfo> {

    public void onSuccess(b_2.UpdateInfo updateInfo) {
        if (action == 1 && updateInfo.updateAvailable()) {
            home.appUpdateManager.registerListener(home.installStateListener);
            home.appUpdateManager.startUpdateFlowForResult(updateInfo, home, 100);
        } else if (action == 0 && updateInfo.downloaded()) {
            home.showUpdateDownloadedSnackbar();
        }
    }
}
