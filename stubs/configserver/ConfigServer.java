// Stand-in for the ad config server (a remote service this project can't have): a small HTTP
// server that answers GET /classes/{Name}?field=value with {"results":[...]}, the objects of its
// JSON data file for that class whose fields equal the query.
package configserver;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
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
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigServer {
    /** The data shipped with the stand-in: this app's ParamResult and its channel's tfad. */
    public static final Path DATA = Path.of("stubs/configserver/config-data.json");

    private static final JsonAdapter<Map<String, List<Map<String, Object>>>> DATA_ADAPTER = new Moshi.Builder().build()
            .adapter(Types.newParameterizedType(Map.class, String.class,
                    Types.newParameterizedType(List.class, Types.newParameterizedType(Map.class, String.class, Object.class))));
    private static final JsonAdapter<Object> ANY = new Moshi.Builder().build().adapter(Object.class);

    private static HttpServer server;
    private static volatile Map<String, List<Map<String, Object>>> data = Collections.emptyMap();

    /** Serves the data file on 127.0.0.1:port; when already running, only the data is replaced. */
    public static synchronized void start(int port, Path dataFile) throws IOException {
        data = DATA_ADAPTER.fromJson(Files.readString(dataFile));
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/classes/", ConfigServer::answer);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void answer(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/classes/".length());
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        List<Map<String, Object>> results = new ArrayList<>();
        for (Map<String, Object> object : data.getOrDefault(name, Collections.emptyList())) {
            boolean match = true;
            for (Map.Entry<String, String> q : query.entrySet()) {
                match &= q.getValue().equals(String.valueOf(object.get(q.getKey())));
            }
            if (match) {
                results.add(object);
            }
        }
        byte[] body = ANY.toJson(Collections.singletonMap("results", results)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
