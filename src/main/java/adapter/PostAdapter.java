package adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiClient;
import api.RequestQueueSingleton;

import career.enouplus.com.R;

import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.List;

import listener.PostResponseListener;

import model.Post;

/**
 * Post rows; a tap fetches that post and opens its address as a Custom Tab.
 */
public class PostAdapter extends RecyclerView.Adapter<PostAdapter.PostViewHolder> {

    public final Context context;
    public final ApiClient apiClient;
    public final List<Post> posts;

    public PostAdapter(Context context, ApiClient apiClient, List<Post> posts) {
        this.context = context;
        this.apiClient = apiClient;
        this.posts = posts;
    }

    @NonNull
    @Override
    public PostViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PostViewHolder(LayoutInflater.from(context).inflate(R.layout.row_post, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PostViewHolder holder, int position) {
        holder.titleView.setText(posts.get(position).title);
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

    public class PostViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final TextView titleView;

        public PostViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            String postId = posts.get(getBindingAdapterPosition()).id;
            HashMap<String, String> queryParams = new HashMap<>();
            queryParams.put("id", postId);
            StringRequest postRequest = new StringRequest(0, apiClient.buildUrl("get-post", queryParams),
                    new PostResponseListener((Activity) context, postId), null);
            RequestQueueSingleton.getInstance(context).addToRequestQueue(postRequest);
        }
    }
}
