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

import career.enouplus.com.R;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;

import model.Post;
import model.Tag;

/**
 * One Home page: the first page of its endpoint's items.
 */
public class HomePageFragment extends Fragment implements Response.Listener<String> {

    public static final String[] ENDPOINTS = {"posts", "tags", "buckets"};
    public ApiClient apiClient;
    public RecyclerView recyclerView;

    public static HomePageFragment newInstance(int position) {
        HomePageFragment fragment = new HomePageFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("position", position);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_home_page, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        apiClient = new ApiClient(requireContext());
        HashMap<String, String> queryParams = new HashMap<>();
        queryParams.put("page", "1");
        String endpoint = ENDPOINTS[requireArguments().getInt("position")];
        StringRequest pageRequest = new StringRequest(0, apiClient.buildUrl(endpoint, queryParams), this, null);
        RequestQueueSingleton.getInstance(requireContext()).addToRequestQueue(pageRequest);
        return recyclerView;
    }

    @Override
    public void onResponse(String response) {
        // The view may be gone by the time the page arrives.
        if (getView() == null) {
            return;
        }
        int position = requireArguments().getInt("position");
        if (position == 0) {
            ArrayList<Post> posts = new ArrayList<>();
            Post.addPage(response, posts);
            recyclerView.setAdapter(new PostAdapter(requireActivity(), apiClient, posts));
        } else {
            ArrayList<Tag> tags = new ArrayList<>();
            Tag.addPage(response, tags);
            recyclerView.setAdapter(new TagAdapter(requireActivity(), tags, position == 2));
        }
    }
}
