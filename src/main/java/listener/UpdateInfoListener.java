package listener;

import career.enouplus.com.activity.HomeActivity;

import java.util.function.Consumer;

import z5.b_2;

/**
 * Action 1 (on start): an available update starts the flexible flow (request code 100) and
 * registers the install listener. Action 0 (on resume): a downloaded update shows the snackbar.
 */
public class UpdateInfoListener implements Consumer<Object> {

    public static final int UPDATE_REQUEST_CODE = 100;
    public final HomeActivity home;
    public final int action;

    public UpdateInfoListener(HomeActivity home, int action) {
        this.home = home;
        this.action = action;
    }

    @Override
    public void accept(Object result) {
        b_2.UpdateInfo updateInfo = (b_2.UpdateInfo) result;
        if (action == 1 && updateInfo.updateAvailable) {
            home.appUpdateManager.registerListener(home.installStateListener);
            home.appUpdateManager.startUpdateFlowForResult(updateInfo, home, UPDATE_REQUEST_CODE);
        } else if (action == 0 && updateInfo.downloaded) {
            home.showUpdateDownloadedSnackbar();
        }
    }
}
