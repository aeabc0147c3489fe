package listener;

import career.enouplus.com.activity.HomeActivity;

import z5.b_2;

public record InstallStateListener(HomeActivity home) implements b_2.InstallListener {

    public void onStateUpdate(boolean downloaded) {
        if (downloaded) {
            home.showUpdateDownloadedSnackbar();
        }
    }
}
