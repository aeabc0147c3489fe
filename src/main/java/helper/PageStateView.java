package helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import career.enouplus.com.R;

/**
 * Full-page states shown in the container in place of the content: loading, or a message (an
 * error with a retry button, or an empty message without one).
 */
public class PageStateView {

    public final View content;
    public final View stateView;
    public final ProgressBar progressBar;
    public final TextView messageView;
    public final Button retryButton;

    public PageStateView(Context context, ViewGroup container, View content) {
        this.content = content;
        stateView = LayoutInflater.from(context).inflate(R.layout.view_page_state, container, false);
        container.addView(stateView, container.indexOfChild(content) + 1);
        progressBar = stateView.findViewById(R.id.pageStateProgressBar);
        messageView = stateView.findViewById(R.id.pageStateMessage);
        retryButton = stateView.findViewById(R.id.pageStateRetry);
        showContent();
    }

    public void showLoading() {
        show(true, null, null);
    }

    public void showContent() {
        content.setVisibility(View.VISIBLE);
        stateView.setVisibility(View.GONE);
    }

    /** With a null retry the message is an empty state and shows no retry button. */
    public void showMessage(String message, View.OnClickListener retry) {
        show(false, message, retry);
    }

    private void show(boolean loading, String message, View.OnClickListener retry) {
        content.setVisibility(View.GONE);
        stateView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        messageView.setVisibility(loading ? View.GONE : View.VISIBLE);
        messageView.setText(message);
        retryButton.setVisibility(retry == null ? View.GONE : View.VISIBLE);
        retryButton.setOnClickListener(retry);
    }
}
