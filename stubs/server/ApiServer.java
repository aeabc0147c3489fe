// Stand-in for the app's web API: the rows of stubs/api-data.tsv (kind, id, name, parent id, url),
// filtered and paged for real.
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {

    static final List<String> KINDS = List.of("bucket", "tag", "post");

    public static void main(String[] args) throws IOException {
        start(8080);
    }

    public static HttpServer start(int port) throws IOException {
        List<String[]> rows = Files.readAllLines(Path.of("stubs/api-data.tsv")).stream().map(l -> l.split("\t")).toList();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            String body = respond(rows, exchange.getRequestURI().getPath().substring(1), "&" + exchange.getRequestURI().getQuery());
            exchange.sendResponseHeaders(body == null ? 404 : 200, String.valueOf(body).length());
            exchange.getResponseBody().write(String.valueOf(body).getBytes());
            exchange.close();
        });
        server.start();
        return server;
    }

    static String respond(List<String[]> rows, String endpoint, String query) {
        String[] post = find(rows, "post", param(query, "id"));
        int kind = KINDS.indexOf(endpoint.replaceAll("s$", ""));
        if (endpoint.equals("get-post") && post != null) {
            return "{\"id\":\"" + post[1] + "\",\"title\":\"" + post[2] + "\",\"url\":\"" + post[4] + "\"}";
        } else if (kind < 0) {
            return null;
        }
        String parentId = kind > 0 ? param(query, KINDS.get(kind - 1) + "_id") : null;
        List<String[]> items = rows.stream()
                .filter(row -> row[0].equals(KINDS.get(kind)) && (parentId == null || row[3].equals(parentId))).toList();
        int page = Integer.parseInt(param(query + "&page=1", "page"));
        String json = "{\"current_page\":" + page + ",\"last_page\":" + Math.max(1, (items.size() + 9) / 10);
        if (parentId != null) {
            String[] parent = find(rows, KINDS.get(kind - 1), parentId);
            json += ",\"title\":\"" + (parent == null ? "" : parent[2]) + "\"";
        }
        json += ",\"data\":[";
        for (int i = Math.max(0, page * 10 - 10); i < Math.min(items.size(), page * 10); i++) {
            json += (i % 10 == 0 ? "" : ",") + "{\"id\":\"" + items.get(i)[1] + (kind == 2 ? "\",\"title\":\"" : "\",\"name\":\"")
                    + items.get(i)[2] + "\"}";
        }
        return json + "]}";
    }

    static String param(String query, String name) {
        Matcher matcher = Pattern.compile("&" + name + "=([^&]*)").matcher(query);
        return matcher.find() ? matcher.group(1) : null;
    }

    static String[] find(List<String[]> rows, String kind, String id) {
        return rows.stream().filter(row -> row[0].equals(kind) && row[1].equals(id)).findFirst().orElse(null);
    }
}
