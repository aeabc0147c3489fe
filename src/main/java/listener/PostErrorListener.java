/*
 * Shows the splash screen's load error for a post fetch. When its retry is tapped it fetches the
 * same post again, using the post id kept in the record.
 */
package listener;

import android.view.View;

import career.enouplus.com.R;
import career.enouplus.com.activity.SplashActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public record PostErrorListener(SplashActivity splash, String postId) implements Response.ErrorListener, View.OnClickListener {

    public void onErrorResponse(VolleyError error) {
        splash.loadingState.showMessage(splash.getString(R.string.load_error), this);
    }

    public void onClick(View view) {
        splash.fetchPostAndOpen(postId);
    }
}
