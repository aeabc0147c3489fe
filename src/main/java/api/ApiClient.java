package api;

import android.content.Context;
import android.net.Uri;

import career.enouplus.com.R;

import java.util.Map;

/**
 * Builds request addresses from the api_base_url setting, an endpoint and its query parameters.
 */
public class ApiClient {

    public final String baseUrl;

    public ApiClient(Context context) {
        baseUrl = context.getString(R.string.api_base_url);
    }

    public String buildUrl(String endpoint, Map<String, String> queryParams) {
        StringBuilder url = new StringBuilder(baseUrl).append(endpoint).append('?');
        for (Map.Entry<String, String> param : queryParams.entrySet()) {
            url.append(Uri.encode(param.getKey())).append('=').append(Uri.encode(param.getValue())).append('&');
        }
        return url.substring(0, url.length() - 1);
    }
}
