/*
 * Binds tags to tappable text rows. A tap opens a post list filtered by that tag, or, when buckets
 * is set, a tag list for that bucket; the row's id is passed as the extra.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import career.enouplus.com.R;
import career.enouplus.com.activity.PostListActivity;
import career.enouplus.com.activity.TagListActivity;

import java.util.List;

import model.Tag;

public class TagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    public final Context context;
    public final List<Tag> tags;
    /**
     * Read at click time, so it may be set after construction, as HomePageFragment does for its
     * buckets tab.
     */
    public boolean buckets;

    public TagAdapter(Context context, List<Tag> tags) {
        this.context = context;
        this.tags = tags;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(context).inflate(R.layout.row_tag, parent, false);
        row.setOnClickListener(this);
        return new RecyclerView.ViewHolder(row) { };
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(tags.get(position).name());
        // The id rides on the row's view tag so the shared click handler can read it back.
        holder.itemView.setTag(tags.get(position).id());
    }

    public int getItemCount() {
        return tags.size();
    }

    public void onClick(View row) {
        context.startActivity(buckets
                ? new Intent(context, TagListActivity.class).putExtra("bucketId", (String) row.getTag())
                : new Intent(context, PostListActivity.class).putExtra("tagId", (String) row.getTag()));
    }
}
