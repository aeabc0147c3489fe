package listener;

import android.view.View;

import career.enouplus.com.R;
import career.enouplus.com.activity.SplashActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class PostErrorListener implements Response.ErrorListener, View.OnClickListener {

    public final SplashActivity splash;
    public final String postId;

    public PostErrorListener(SplashActivity splash, String postId) {
        this.splash = splash;
        this.postId = postId;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        splash.loadingState.showMessage(splash.getString(R.string.load_error), this);
    }

    @Override
    public void onClick(View view) {
        splash.fetchPostAndOpen(postId);
    }
}
