/*
 * Shows a paged list of tags, optionally limited to one bucket by the bucketId extra, in a
 * RecyclerView with dividers, endless scrolling and a banner ad. onCreate builds the views, an
 * empty tags list handed to TagAdapter and a query map, then calls loadFirstPage. Further pages
 * are requested by loadMoreTags whenever the scroll listener fires. Requests go to the tags
 * endpoint through the shared Volley queue, and each request listener is handed this activity.
 */
package career.enouplus.com.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import adapter.TagAdapter;

import api.ApiClient;
import api.RequestQueueSingleton;

import career.enouplus.com.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;

import helper.EndlessScrollListener;
import helper.LoadMoreController;
import helper.PageStateView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import listener.FirstPageRequestListener;
import listener.MenuAndRequestListener;
import listener.TagListBackClickListener;
import listener.TagListShareClickListener;
import listener.TagPageRequestListener;

import model.Tag;

public class TagListActivity extends AppCompatActivity {

    public static final int INITIAL_PAGE_INDEX = 0;
    public Context context;
    public ApiClient apiClient;
    public TextView titleView;
    public RecyclerView recyclerView;
    public PageStateView pageStateView;
    /**
     * Holds bucket_id for the whole session when a bucket is given, while page is rewritten on
     * every request.
     */
    public Map<String, String> queryParams;
    public String bucketId;
    public ArrayList<Tag> tags;
    public LoadMoreController loadMoreController;
    public ProgressBar loadMoreProgressBar;
    public TagAdapter tagAdapter;
    /**
     * Remains 0 until assigned elsewhere, so until then loadMoreTags skips every page index above
     * 0.
     */
    public int maxPage;
    public ImageView backButton;
    public ImageView shareButton;

    @Override
    @SuppressLint("SetTextI18n")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_list);

        context = this;
        backButton = findViewById(R.id.tagListBtnBack);
        titleView = findViewById(R.id.tagListTitleView);

        backButton.setOnClickListener(new TagListBackClickListener(this, 0));

        RelativeLayout relativeLayout = findViewById(R.id.tagListRelativeLayout);
        recyclerView = findViewById(R.id.tagListRecyclerView);
        // PageStateView switches the relative layout between the loading state and the list, and
        // loadFirstPage starts it in loading.
        pageStateView = new PageStateView(context, relativeLayout, recyclerView);
        loadMoreProgressBar = findViewById(R.id.tagListLoadMoreProgressBar);
        // An empty, indefinite snackbar is prepared once and dismissed at the start of each
        // load-more request.
        loadMoreController = new LoadMoreController(
                context,
                loadMoreProgressBar,
                Snackbar.make(relativeLayout, "", Snackbar.LENGTH_INDEFINITE)
        );
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(), layoutManager.getOrientation());
        recyclerView.addItemDecoration(itemDecoration);

        // The scroll listener supplies the page index and current item count when the end of the
        // list comes near.
        EndlessScrollListener onScrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                loadMoreTags(page, totalItemsCount);
            }
        };
        recyclerView.addOnScrollListener(onScrollListener);

        tags = new ArrayList<>();
        tagAdapter = new TagAdapter(context, tags);
        recyclerView.setAdapter(tagAdapter);

        apiClient = new ApiClient(context);

        queryParams = new HashMap<>();

        Intent currentIntent = getIntent();
        bucketId = currentIntent.getStringExtra("bucketId");

        shareButton = findViewById(R.id.tagListBtnShare);
        shareButton.setOnClickListener(new TagListShareClickListener(this, 0));

        // With a bucket, only the bucket_id filter is added. Without one, no filter is sent and
        // the title becomes Tags.
        if (null != bucketId && !bucketId.isEmpty()) {
            queryParams.put("bucket_id", bucketId);
        } else {
            titleView.setText("Tags");
        }

        loadFirstPage();

        AdView adView = findViewById(R.id.tagListAdView);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adView.loadAd(new AdRequest(adRequestBuilder));
    }

    public final void loadMoreTags(int page, int totalItemsCount) {
        // Indexes above maxPage are dropped without sending a request.
        if (page > maxPage) {
            return;
        }

        // Shows the footer spinner and hides any earlier snackbar before asking for the next page.
        loadMoreController.progressBar.setVisibility(View.VISIBLE);
        loadMoreController.snackbar.dismiss();

        // Sends the index plus one, so index 2 requests page=3, while loadFirstPage covers page=1.
        queryParams.put("page", String.valueOf(page + 1));
        // Both outcomes go to TagPageRequestListener, distinguished by the final int.
        StringRequest r = new StringRequest(Request.Method.GET, apiClient.buildUrl("tags", queryParams),
                new TagPageRequestListener(this, totalItemsCount, page, 0),
                new TagPageRequestListener(this, page, totalItemsCount, 1)
        );

        RequestQueueSingleton.getInstance(context).addToRequestQueue(r);
    }

    public final void loadFirstPage() {
        pageStateView.showLoading();
        // Restarts at page 1 while any bucket_id stays in the shared map.
        queryParams.put("page", "1");
        StringRequest r = new StringRequest(Request.Method.GET, apiClient.buildUrl("tags", queryParams),
                new MenuAndRequestListener(this),
                new FirstPageRequestListener(this)
        );

        RequestQueueSingleton.getInstance(context).addToRequestQueue(r);
    }
}
