package listener;

import android.view.View;

import career.enouplus.com.activity.HomeActivity;

/** The snackbar's OK completes the downloaded update. */
public record SnackbarActionClickListener(HomeActivity home) implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        home.appUpdateManager.completeUpdate();
    }
}
