// Stand-in for the app's web API: serves stubs/api-data.tsv's buckets, tags and posts (rows of kind,
// id, name, parent id, url), filtered and paged (10 a page) for real. Alone: java stubs/server/ApiServer.java
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiServer {

    /** Each kind's parent is the kind before it. */
    public static final List<String> KINDS = List.of("bucket", "tag", "post");

    public static void main(String[] args) throws IOException {
        start(8080);
    }

    public static HttpServer start(int port) throws IOException {
        List<String[]> rows = Files.readAllLines(Path.of("stubs/api-data.tsv")).stream().map(l -> l.split("\t")).toList();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> handle(exchange, rows));
        server.start();
        return server;
    }

    static void handle(HttpExchange exchange, List<String[]> rows) throws IOException {
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            query.put(pair.split("=")[0], URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), StandardCharsets.UTF_8));
        }
        String endpoint = exchange.getRequestURI().getPath().substring(1);
        int kind = KINDS.indexOf(endpoint.replaceAll("s$", ""));
        String[] post = find(rows, "post", query.get("id"));
        String body = endpoint.equals("get-post") && post != null
                ? "{\"id\":\"" + post[1] + "\",\"title\":\"" + post[2] + "\",\"url\":\"" + post[4] + "\"}"
                : kind < 0 ? null : page(rows, kind, kind > 0 ? query.get(KINDS.get(kind - 1) + "_id") : null,
                        Integer.parseInt(query.getOrDefault("page", "1")));
        byte[] bytes = (body == null ? "{}" : body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /** The page of a kind's rows, only those whose parent is parentId when it is given. */
    static String page(List<String[]> rows, int kind, String parentId, int page) {
        List<String[]> items = rows.stream()
                .filter(row -> row[0].equals(KINDS.get(kind)) && (parentId == null || row[3].equals(parentId))).toList();
        StringBuilder json = new StringBuilder("{\"current_page\":" + page + ",\"last_page\":" + Math.max(1, (items.size() + 9) / 10));
        if (parentId != null) {
            String[] parent = find(rows, KINDS.get(kind - 1), parentId);
            json.append(",\"title\":\"").append(parent == null ? "" : parent[2]).append('"');
        }
        json.append(",\"data\":[");
        for (int i = Math.max(0, page * 10 - 10); i < Math.min(items.size(), page * 10); i++) {
            json.append(i % 10 == 0 ? "" : ",").append("{\"id\":\"").append(items.get(i)[1])
                    .append(kind == 2 ? "\",\"title\":\"" : "\",\"name\":\"").append(items.get(i)[2]).append("\"}");
        }
        return json.append("]}").toString();
    }

    static String[] find(List<String[]> rows, String kind, String id) {
        return rows.stream().filter(row -> row[0].equals(kind) && row[1].equals(id)).findFirst().orElse(null);
    }
}
