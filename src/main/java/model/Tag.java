package model;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A tag, or a bucket of tags.
 */
public class Tag {

    public final String id;
    public final String name;

    public Tag(JSONObject json) {
        id = json.optString("id");
        name = json.optString("name");
    }

    /** Adds the items of a page response's "data" and returns the page (last_page, title). */
    public static JSONObject addPage(String response, List<Tag> into) {
        try {
            JSONObject page = new JSONObject(response);
            JSONArray data = page.getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                into.add(new Tag(data.getJSONObject(i)));
            }
            return page;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
