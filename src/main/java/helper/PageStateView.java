/*
 * Swaps a content view with a state view placed right after it in the same container. The state
 * view shows a spinner, or a message with an optional retry button; otherwise the content is
 * shown. showFirstPage applies this to a freshly filled first page.
 */
package helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import career.enouplus.com.R;

import java.util.List;

import org.json.JSONObject;

public class PageStateView {

    public final View content;
    public final View stateView;

    public PageStateView(Context context, ViewGroup container, View content) {
        this.content = content;
        stateView = LayoutInflater.from(context).inflate(R.layout.view_page_state, container, false);
        // Inserting at the content's index plus one keeps the state view in the content's place in
        // layout order.
        container.addView(stateView, container.indexOfChild(content) + 1);
    }

    public void showLoading() {
        showMessage(null, null);
    }

    public void showContent() {
        content.setVisibility(View.VISIBLE);
        stateView.setVisibility(View.GONE);
    }

    public void showMessage(String message, View.OnClickListener retry) {
        content.setVisibility(View.GONE);
        stateView.setVisibility(View.VISIBLE);
        // A null message means loading, so the spinner is shown and the text is cleared.
        stateView.findViewById(R.id.pageStateProgressBar).setVisibility(message == null ? View.VISIBLE : View.GONE);
        ((TextView) stateView.findViewById(R.id.pageStateMessage)).setText(message);
        stateView.findViewById(R.id.pageStateRetry).setVisibility(retry == null ? View.GONE : View.VISIBLE);
        stateView.findViewById(R.id.pageStateRetry).setOnClickListener(retry);
    }

    public int showFirstPage(JSONObject page, TextView titleView, RecyclerView.Adapter<?> adapter, List<?> items) {
        if (page.has("title")) {
            titleView.setText(page.optString("title"));
        }
        adapter.notifyDataSetChanged();
        if (items.isEmpty()) {
            showMessage(content.getContext().getString(R.string.empty), null);
        } else {
            showContent();
        }
        // For last_page 3 this returns 2, the number of pages after the first. A reply without
        // last_page gives -1.
        return page.optInt("last_page") - 1;
    }
}
