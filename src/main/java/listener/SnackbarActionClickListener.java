/*
 * Installs a downloaded update when the snackbar's action is tapped.
 */
package listener;

import android.view.View;

import career.enouplus.com.activity.HomeActivity;

public record SnackbarActionClickListener(HomeActivity home) implements View.OnClickListener {

    public void onClick(View view) {
        home.appUpdateManager.completeUpdate();
    }
}
