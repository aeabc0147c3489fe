package model;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A job post. List items carry no url; get-post gives it.
 */
public class Post {

    public final String id;
    public final String title;
    public final String url;

    public Post(JSONObject json) {
        id = json.optString("id");
        title = json.optString("title");
        url = json.optString("url");
    }

    /** Adds the items of a page response's "data" and returns the page (last_page, title). */
    public static JSONObject addPage(String response, List<Post> into) {
        try {
            JSONObject page = new JSONObject(response);
            JSONArray data = page.getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                into.add(new Post(data.getJSONObject(i)));
            }
            return page;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
