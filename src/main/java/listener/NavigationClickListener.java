package listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.core.view.GravityCompat;

import career.enouplus.com.activity.HomeActivity;

/**
 * On Home the toolbar's navigation button opens the drawer; elsewhere (the splash's Home button)
 * it opens Home in place of the screen.
 */
public class NavigationClickListener implements View.OnClickListener {

    public final Activity activity;

    public NavigationClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity instanceof HomeActivity) {
            ((HomeActivity) activity).drawerLayout.openDrawer(GravityCompat.START);
            return;
        }
        activity.startActivity(new Intent(activity, HomeActivity.class));
        activity.finish();
    }
}
