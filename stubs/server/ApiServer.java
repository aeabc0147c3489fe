// Stand-in for the app's web API: serves posts, tags and buckets from stubs/api-data.tsv, paged
// (10 a page) and filtered for real. Alone: java stubs/server/ApiServer.java [port] (8080 by default).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiServer {

    public static final int PAGE_SIZE = 10;

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, "stubs/api-data.tsv");
    }

    /** Each data row is kind, id, name, then for a post its url and tag id, for a tag its bucket id. */
    public static HttpServer start(int port, String dataFile) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(Path.of(dataFile))) {
            if (!line.isBlank()) {
                rows.add(line.split("\t"));
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> handle(exchange, rows));
        server.start();
        return server;
    }

    static void handle(HttpExchange exchange, List<String[]> rows) throws IOException {
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(keyValue[0], URLDecoder.decode(keyValue.length > 1 ? keyValue[1] : "", StandardCharsets.UTF_8));
        }
        String endpoint = exchange.getRequestURI().getPath().substring(1);
        String body = null;
        switch (endpoint) {
            case "get-post":
                String[] post = find(rows, "post", query.get("id"));
                if (post != null) {
                    body = "{\"id\":" + quote(post[1]) + ",\"title\":" + quote(post[2]) + ",\"url\":" + quote(post[3]) + "}";
                }
                break;
            case "posts":
                body = page(rows, "post", "title", 4, query.get("tag_id"), "tag", query.get("page"));
                break;
            case "tags":
                body = page(rows, "tag", "name", 3, query.get("bucket_id"), "bucket", query.get("page"));
                break;
            case "buckets":
                body = page(rows, "bucket", "name", 0, null, null, query.get("page"));
                break;
            default:
                break;
        }
        byte[] bytes = (body == null ? "{\"message\":\"Not found\"}" : body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** One page of the rows of a kind, filtered on column filterColumn when filterId is given. */
    static String page(List<String[]> rows, String kind, String nameKey, int filterColumn, String filterId,
                       String filterKind, String pageParam) {
        List<String[]> items = new ArrayList<>();
        for (String[] row : rows) {
            if (row[0].equals(kind) && (filterId == null || row[filterColumn].equals(filterId))) {
                items.add(row);
            }
        }
        int page = pageParam == null ? 1 : Integer.parseInt(pageParam);
        int lastPage = Math.max(1, (items.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        StringBuilder json = new StringBuilder("{\"current_page\":" + page + ",\"last_page\":" + lastPage);
        if (filterId != null) {
            String[] filter = find(rows, filterKind, filterId);
            json.append(",\"title\":").append(quote(filter == null ? "" : filter[2]));
        }
        json.append(",\"data\":[");
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(items.size(), page * PAGE_SIZE); i++) {
            String[] item = items.get(i);
            json.append(i % PAGE_SIZE == 0 ? "" : ",").append("{\"id\":").append(quote(item[1]))
                    .append(",\"").append(nameKey).append("\":").append(quote(item[2])).append("}");
        }
        return json.append("]}").toString();
    }

    static String[] find(List<String[]> rows, String kind, String id) {
        for (String[] row : rows) {
            if (row[0].equals(kind) && row[1].equals(id)) {
                return row;
            }
        }
        return null;
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
