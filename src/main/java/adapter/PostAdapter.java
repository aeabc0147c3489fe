/*
 * Binds posts to tappable text rows; a tap fetches that post from the "get-post" endpoint, and
 * PostResponseListener then opens the post's address. Each row carries its post id as its view
 * tag, which is how the one shared click handler knows which post was tapped.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import api.ApiClient;
import api.RequestQueueSingleton;

import career.enouplus.com.R;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.List;
import java.util.Map;

import listener.PostResponseListener;

import model.Post;

public class PostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Must be an Activity, because onClick casts it for PostResponseListener.
     */
    public final Context context;
    public final ApiClient apiClient;
    public final List<Post> posts;

    public PostAdapter(Context context, ApiClient apiClient, List<Post> posts) {
        this.context = context;
        this.apiClient = apiClient;
        this.posts = posts;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(context).inflate(R.layout.row_post, parent, false);
        // One listener serves every row. The row is identified by its tag, not by its position.
        row.setOnClickListener(this);
        return new RecyclerView.ViewHolder(row) { };
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(posts.get(position).title());
        // Set on every bind, so a recycled row carries the id of the post it now shows.
        holder.itemView.setTag(posts.get(position).id());
    }

    public int getItemCount() {
        return posts.size();
    }

    public void onClick(View row) {
        // For a row tagged "7" the address is the base URL followed by get-post?id=7.
        StringRequest postRequest = new StringRequest(Request.Method.GET, apiClient.buildUrl("get-post", Map.of("id", (String) row.getTag())),
                new PostResponseListener((Activity) context, (String) row.getTag()), null);
        RequestQueueSingleton.getInstance(context).addToRequestQueue(postRequest);
    }
}
