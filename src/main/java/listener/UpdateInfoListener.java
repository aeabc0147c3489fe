package listener;

import career.enouplus.com.activity.HomeActivity;

import java.util.function.Consumer;

import z5.b_2;

public record UpdateInfoListener(HomeActivity home, int action) implements Consumer<Object> {

    public void accept(Object result) {
        b_2.UpdateInfo updateInfo = (b_2.UpdateInfo) result;
        if (action == 1 && updateInfo.updateAvailable()) {
            home.appUpdateManager.registerListener(home.installStateListener);
            home.appUpdateManager.startUpdateFlowForResult(updateInfo, home, 100);
        } else if (action == 0 && updateInfo.downloaded()) {
            home.showUpdateDownloadedSnackbar();
        }
    }
}
