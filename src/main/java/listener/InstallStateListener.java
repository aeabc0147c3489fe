package listener;

import career.enouplus.com.activity.HomeActivity;

import z5.b_2;

public class InstallStateListener implements b_2.InstallListener {

    public final HomeActivity home;

    public InstallStateListener(HomeActivity home) {
        this.home = home;
    }

    @Override
    public void onStateUpdate(boolean downloaded) {
        if (downloaded) {
            home.showUpdateDownloadedSnackbar();
        }
    }
}
