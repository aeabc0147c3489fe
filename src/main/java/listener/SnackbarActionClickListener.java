package listener;

import android.view.View;

import career.enouplus.com.activity.HomeActivity;

public class SnackbarActionClickListener implements View.OnClickListener {

    public final HomeActivity home;

    public SnackbarActionClickListener(HomeActivity home) {
        this.home = home;
    }

    @Override
    public void onClick(View view) {
        home.appUpdateManager.completeUpdate();
    }
}
