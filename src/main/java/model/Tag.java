package model;

import org.json.JSONObject;

/** A tag, or a bucket of tags. */
public class Tag {

    public final String id;
    public final String name;

    public Tag(JSONObject json) {
        id = json.optString("id");
        name = json.optString("name");
    }
}
