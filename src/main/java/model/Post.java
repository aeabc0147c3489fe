/*
 * A post read from JSON; any missing field becomes an empty string.
 */
package model;

import org.json.JSONObject;

public record Post(String id, String title, String url) {

    public Post(JSONObject json) {
        this(json.optString("id"), json.optString("title"), json.optString("url"));
    }
}
