/*
 * Ends a load-more step. It always hides the footer progress bar, and on failure it shows the
 * snackbar with an error and a retry action.
 */
package helper;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import career.enouplus.com.R;

import com.google.android.material.snackbar.Snackbar;

public class LoadMoreController {

    public final ProgressBar progressBar;
    public final Snackbar snackbar;

    public LoadMoreController(Context context, ProgressBar progressBar, Snackbar snackbar) {
        this.progressBar = progressBar;
        this.snackbar = snackbar;
    }

    public void onPageDone(View.OnClickListener retry) {
        progressBar.setVisibility(View.GONE);
        // Success passes null, so only a failure raises the snackbar.
        if (retry != null) {
            snackbar.setText(R.string.load_error).setAction(R.string.retry, retry).show();
        }
    }
}
