/*
 * Builds request addresses from a base URL resource and turns JSON replies into model lists. A
 * paged reply is an object whose "data" array holds the items. addPage appends them and returns
 * the whole page so callers can read its other fields.
 */
package api;

import android.content.Context;
import android.net.Uri;

import career.enouplus.com.R;

import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {

    public final String baseUrl;

    public ApiClient(Context context) {
        baseUrl = context.getString(R.string.api_base_url);
    }

    public String buildUrl(String endpoint, Map<String, String> queryParams) {
        // Each key and value is percent-encoded. {"page": "1"} on "posts" gives the base plus
        // "posts?page=1", and an empty map leaves a bare trailing "?".
        return baseUrl + endpoint + "?" + queryParams.entrySet().stream()
                .map(param -> Uri.encode(param.getKey()) + "=" + Uri.encode(param.getValue())).collect(Collectors.joining("&"));
    }

    public static JSONObject parse(String response) {
        try {
            return new JSONObject(response);
        } catch (JSONException e) {
            // Wrapped in an unchecked exception so Volley listeners need no catch; a malformed
            // body throws out of the listener.
            throw new IllegalStateException(e);
        }
    }

    public static <T> JSONObject addPage(String response, List<T> items, Function<JSONObject, T> item) {
        JSONObject page = parse(response);
        JSONArray data = page.optJSONArray("data");
        for (int i = 0; i < data.length(); i++) {
            items.add(item.apply(data.optJSONObject(i)));
        }
        return page;
    }
}
