/*
 * Stand-in for the app's server: the endpoints that MainViewModel calls, on 127.0.0.1 through the
 * JDK's HttpServer, answering {"code", "msg", "data"} with the data in data.json beside it.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AppServer {
    /** Each endpoint's data by its name, and fail105Message; a test may change them. */
    public final JsonObject data;
    private final Map<String, Integer> calls = new ConcurrentHashMap<>();
    private final HttpServer http;

    /** Serves on the port, or on a free one for 0. */
    public AppServer(int port) throws IOException {
        try (Reader in = new InputStreamReader(AppServer.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/app/", this::answer);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** How often the endpoint was called. */
    public int calls(String name) {
        return calls.getOrDefault(name, 0);
    }

    public void stop() {
        http.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/app/".length());
        calls.merge(name, 1, Integer::sum);
        JsonElement params = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
        JsonObject answer = new JsonObject();
        if (!data.has(name)) {
            answer.addProperty("code", "404");
            answer.addProperty("msg", "no such endpoint: " + name);
        } else if (name.equals("fail105") && !(params.isJsonObject() && params.getAsJsonObject().has("_confirmed")
                && params.getAsJsonObject().get("_confirmed").getAsInt() == 1)) {
            answer.addProperty("code", "105");
            answer.add("msg", data.get("fail105Message"));
        } else {
            answer.addProperty("code", "200");
            answer.addProperty("msg", "ok");
            answer.add("data", data.get(name));
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
