/*
 * A tag read from JSON; any missing field becomes an empty string.
 */
package model;

import org.json.JSONObject;

public record Tag(String id, String name) {

    public Tag(JSONObject json) {
        this(json.optString("id"), json.optString("name"));
    }
}
