/*
 * Shows a paged list of posts, optionally filtered by the tagId extra, in a RecyclerView with
 * dividers, an endless-scroll trigger and a banner ad. onCreate builds the views, an empty posts
 * list handed to PostAdapter and a query map, then calls loadFirstPage. Later pages come from
 * loadMorePosts whenever the scroll listener fires. Both loaders send GET requests to the posts
 * endpoint through the shared Volley queue, and each request listener is handed this activity
 * rather than a single callback.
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

import adapter.PostAdapter;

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
import listener.PostListBackClickListener;
import listener.PostListShareClickListener;
import listener.PostPageRequestListener;

import model.Post;

public class PostListActivity extends AppCompatActivity {

    public static final int INITIAL_PAGE_INDEX = 0;
    public Context context;
    public ApiClient apiClient;
    public TextView titleView;
    public RecyclerView recyclerView;
    public PageStateView pageStateView;
    /**
     * Shared by both loaders. When present, tag_id stays in the map for every request, while page
     * is overwritten each time.
     */
    public Map<String, String> queryParams;
    public String tagId;
    public ArrayList<Post> posts;
    public LoadMoreController loadMoreController;
    public ProgressBar loadMoreProgressBar;
    public PostAdapter postAdapter;
    /**
     * Stays at its int default of 0 until assigned elsewhere, and while it is 0, loadMorePosts
     * ignores every page index above 0.
     */
    public int maxPage;
    public ImageView backButton;
    public ImageView shareButton;

    @Override
    @SuppressLint("SetTextI18n")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_list);

        context = this;
        backButton = findViewById(R.id.postListBtnBack);
        titleView = findViewById(R.id.postListTitleView);

        backButton.setOnClickListener(new PostListBackClickListener(this, 0));

        RelativeLayout relativeLayout = findViewById(R.id.postListRelativeLayout);
        recyclerView = findViewById(R.id.postListRecyclerView);
        pageStateView = new PageStateView(context, relativeLayout, recyclerView);
        loadMoreProgressBar = findViewById(R.id.postListLoadMoreProgressBar);
        // The snackbar starts with empty text and indefinite length, and loadMorePosts dismisses
        // it before each new page request.
        loadMoreController = new LoadMoreController(
                context,
                loadMoreProgressBar,
                Snackbar.make(relativeLayout, "", Snackbar.LENGTH_INDEFINITE)
        );
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(), layoutManager.getOrientation());
        recyclerView.addItemDecoration(itemDecoration);

        // The scroll listener decides when the end of the list is near and supplies the page index
        // and item count passed on to loadMorePosts.
        EndlessScrollListener onScrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                loadMorePosts(page, totalItemsCount);
            }
        };
        recyclerView.addOnScrollListener(onScrollListener);

        posts = new ArrayList<>();
        apiClient = new ApiClient(context);
        postAdapter = new PostAdapter(context, apiClient, posts);
        recyclerView.setAdapter(postAdapter);

        queryParams = new HashMap<>();

        Intent currentIntent = getIntent();
        tagId = currentIntent.getStringExtra("tagId");

        shareButton = findViewById(R.id.postListBtnShare);
        shareButton.setOnClickListener(new PostListShareClickListener(this, 0));

        // Without a tag, the request carries no tag_id and the title becomes Latest Posts. With a
        // tag, only the filter is added here.
        if (null != tagId && !tagId.isEmpty()) {
            queryParams.put("tag_id", tagId);
        } else {
            titleView.setText("Latest Posts");
        }

        loadFirstPage();

        AdView adView = findViewById(R.id.postListAdView);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adView.loadAd(new AdRequest(adRequestBuilder));
    }

    public final void loadMorePosts(int page, int totalItemsCount) {
        // Page indexes beyond maxPage are dropped without sending a request, so scrolling past the
        // last known page does nothing.
        if (page > maxPage) {
            return;
        }

        // Shows the footer progress bar and clears any earlier snackbar message before the request
        // goes out.
        loadMoreController.progressBar.setVisibility(View.VISIBLE);
        loadMoreController.snackbar.dismiss();

        // The request sends the scroll index plus one, so index 1 becomes page=2, following the
        // page=1 that loadFirstPage sends.
        queryParams.put("page", String.valueOf(page + 1));
        // Success and error both go to PostPageRequestListener, told apart by the final int.
        StringRequest r = new StringRequest(Request.Method.GET, apiClient.buildUrl("posts", queryParams),
                new PostPageRequestListener(this, totalItemsCount, page, 0),
                new PostPageRequestListener(this, page, totalItemsCount, 1)
        );

        RequestQueueSingleton.getInstance(context).addToRequestQueue(r);
    }

    public final void loadFirstPage() {
        pageStateView.showLoading();
        // Resets page to 1 in the shared map while keeping any tag_id.
        queryParams.put("page", "1");
        StringRequest r = new StringRequest(Request.Method.GET, apiClient.buildUrl("posts", queryParams),
                new FirstPageRequestListener(this),
                new MenuAndRequestListener(this)
        );

        RequestQueueSingleton.getInstance(context).addToRequestQueue(r);
    }
}
