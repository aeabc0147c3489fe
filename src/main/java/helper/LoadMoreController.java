package helper;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import career.enouplus.com.R;

import com.google.android.material.snackbar.Snackbar;

/**
 * Feedback for the pages after the first: the bottom progress bar while a page loads, and a
 * snackbar with Retry when it fails.
 */
public class LoadMoreController {

    public final Context context;
    public final ProgressBar progressBar;
    public final Snackbar snackbar;

    public LoadMoreController(Context context, ProgressBar progressBar, Snackbar snackbar) {
        this.context = context;
        this.progressBar = progressBar;
        this.snackbar = snackbar;
    }

    public void onPageLoaded() {
        progressBar.setVisibility(View.GONE);
    }

    public void onPageFailed(View.OnClickListener retry) {
        progressBar.setVisibility(View.GONE);
        snackbar.setText(context.getString(R.string.load_more_error));
        snackbar.setAction(context.getString(R.string.retry), retry);
        snackbar.show();
    }
}
