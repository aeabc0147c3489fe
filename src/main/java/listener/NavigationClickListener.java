/*
 * Handles a navigation button. On Home it opens the drawer; on any other screen it starts Home and
 * finishes the current screen, so back does not return to it.
 */
package listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.core.view.GravityCompat;

import career.enouplus.com.activity.HomeActivity;

public record NavigationClickListener(Activity activity) implements View.OnClickListener {

    public void onClick(View view) {
        if (activity instanceof HomeActivity home) {
            home.drawerLayout.openDrawer(GravityCompat.START);
            return;
        }
        activity.startActivity(new Intent(activity, HomeActivity.class));
        activity.finish();
    }
}
