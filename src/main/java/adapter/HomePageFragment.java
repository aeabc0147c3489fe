/*
 * Shows one home tab as a list. The fragment builds its own RecyclerView, takes the endpoint from
 * its "position" argument and asks for page one through the shared Volley queue. When the reply
 * arrives it fills the list. Position 0 lists posts, and 1 and 2 list tags; for 2 the adapter is
 * marked so that a tap opens a bucket.
 */
package adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiClient;
import api.RequestQueueSingleton;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.Map;

import model.Post;
import model.Tag;

public class HomePageFragment extends Fragment implements Response.Listener<String> {

    /**
     * Indexed by tab position. Its length is also the pager's tab count, so adding an entry adds a
     * tab.
     */
    public static final String[] ENDPOINTS = {"posts", "tags", "buckets"};
    public RecyclerView recyclerView;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = new RecyclerView(requireContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        String url = new ApiClient(requireContext()).buildUrl(ENDPOINTS[requireArguments().getInt("position")], Map.of("page", "1"));
        // The fragment itself is the success listener. Volley delivers the reply on the main
        // thread, where onResponse can set the adapter.
        RequestQueueSingleton.getInstance(requireContext()).addToRequestQueue(new StringRequest(Request.Method.GET, url, this, null));
        return recyclerView;
    }

    public void onResponse(String response) {
        int position = requireArguments().getInt("position");
        if (position == 0) {
            ArrayList<Post> posts = new ArrayList<>();
            ApiClient.addPage(response, posts, Post::new);
            // requireActivity is passed because PostAdapter casts its context to Activity when a
            // row is tapped.
            recyclerView.setAdapter(new PostAdapter(requireActivity(), new ApiClient(requireContext()), posts));
            return;
        }
        ArrayList<Tag> tags = new ArrayList<>();
        ApiClient.addPage(response, tags, Tag::new);
        TagAdapter tagAdapter = new TagAdapter(requireActivity(), tags);
        tagAdapter.buckets = position == 2;
        recyclerView.setAdapter(tagAdapter);
    }
}
