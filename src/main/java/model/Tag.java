package model;

import org.json.JSONObject;

/** A tag, or a bucket of tags. */
public record Tag(String id, String name) {

    public Tag(JSONObject json) {
        this(json.optString("id"), json.optString("name"));
    }
}
