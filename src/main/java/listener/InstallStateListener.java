/*
 * Shows the update-downloaded snackbar when told the download finished; false does nothing.
 */
package listener;

import career.enouplus.com.activity.HomeActivity;

import java.util.function.Consumer;

public record InstallStateListener(HomeActivity home) implements Consumer<Boolean> {

    public void accept(Boolean downloaded) {
        if (downloaded) {
            home.showUpdateDownloadedSnackbar();
        }
    }
}
