package adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import career.enouplus.com.R;
import career.enouplus.com.activity.PostListActivity;
import career.enouplus.com.activity.TagListActivity;

import java.util.List;

import model.Tag;

/**
 * Tag rows; a tap opens PostList for that tag. Bucket rows open TagList for that bucket.
 */
public class TagAdapter extends RecyclerView.Adapter<TagAdapter.TagViewHolder> {

    public final Context context;
    public final List<Tag> tags;
    public final boolean buckets;

    public TagAdapter(Context context, List<Tag> tags) {
        this(context, tags, false);
    }

    public TagAdapter(Context context, List<Tag> tags, boolean buckets) {
        this.context = context;
        this.tags = tags;
        this.buckets = buckets;
    }

    @NonNull
    @Override
    public TagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TagViewHolder(LayoutInflater.from(context).inflate(R.layout.row_tag, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TagViewHolder holder, int position) {
        holder.nameView.setText(tags.get(position).name);
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    public class TagViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final TextView nameView;

        public TagViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            String id = tags.get(getBindingAdapterPosition()).id;
            context.startActivity(buckets
                    ? new Intent(context, TagListActivity.class).putExtra("bucketId", id)
                    : new Intent(context, PostListActivity.class).putExtra("tagId", id));
        }
    }
}
