package model;

import org.json.JSONObject;

public class Post {

    public final String id;
    public final String title;
    public final String url;

    public Post(JSONObject json) {
        id = json.optString("id");
        title = json.optString("title");
        url = json.optString("url");
    }
}
