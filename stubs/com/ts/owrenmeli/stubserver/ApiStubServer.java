/*
 * Stand-in for the site's JSON API server, for runs and tests on this machine: a small HTTP server
 * on loopback that holds the posts of a JSON data file (stubs/api-data.json) and answers the
 * app's three calls from them: a post by id, the info with its controllers, and a comment submit.
 * Run alone: java -cp <class path> com.ts.owrenmeli.stubserver.ApiStubServer [port] [data file]
 */
package com.ts.owrenmeli.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ApiStubServer {

    private final HttpServer server;
    private final JsonObject data;

    private ApiStubServer(int port, String dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8))
                .getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // Contexts match by path prefix, and no handler checks the HTTP method, so a GET and a
        // POST to one path reach the same handler.
        server.createContext("/api/get_post/", exchange -> answer(exchange, getPost(query(exchange.getRequestURI().getRawQuery()))));
        server.createContext("/api/info/", exchange -> answer(exchange, info()));
        server.createContext("/api/respond/submit_comment/", exchange -> answer(exchange,
                submitComment(query(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)))));
        server.start();
    }

    /**
     * Starts a server on the given port (0: any free port) that serves the posts of dataFile.
     */
    public static ApiStubServer start(int port, String dataFile) throws IOException {
        return new ApiStubServer(port, dataFile);
    }

    /**
     * The API's base address, for AppConstants.apiBaseUrl.
     */
    public String baseUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/api/";
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized JsonObject getPost(Map<String, String> params) {
        JsonObject post = findPost(params.get("id"));
        if (post == null) return error("Not found.");
        JsonObject result = status("ok");
        result.add("post", post.deepCopy());
        return result;
    }

    private JsonObject info() {
        JsonObject result = status("ok");
        result.add("controllers", data.get("controllers"));
        return result;
    }

    /**
     * An unknown post or an empty comment is refused; a good one is added to its post.
     */
    private synchronized JsonObject submitComment(Map<String, String> params) {
        JsonObject post = findPost(params.get("post_id"));
        if (post == null) return error("Post not found.");
        String content = params.getOrDefault("content", "").trim();
        if (content.isEmpty()) return error("Please enter a comment.");
        // A post without comments gets a new array, which is added to the post at once so that the
        // comment appended below lands in the stored post.
        JsonArray comments = post.has("comments") ? post.getAsJsonArray("comments") : new JsonArray();
        post.add("comments", comments);
        JsonObject comment = new JsonObject();
        long id = data.get("next_comment_id").getAsLong();
        data.addProperty("next_comment_id", id + 1);
        comment.addProperty("id", id);
        comment.addProperty("name", params.getOrDefault("name", ""));
        comment.addProperty("url", "");
        // The date uses the server's default time zone.
        comment.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        comment.addProperty("content", content);
        comment.addProperty("parent", 0);
        comments.add(comment);
        post.addProperty("comment_count", comments.size());
        JsonObject result = status("ok");
        result.addProperty("id", id);
        return result;
    }

    private JsonObject findPost(String id) {
        for (JsonElement post : data.getAsJsonArray("posts")) {
            if (post.getAsJsonObject().get("id").getAsString().equals(id)) return post.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject status(String status) {
        JsonObject result = new JsonObject();
        result.addProperty("status", status);
        return result;
    }

    private static JsonObject error(String message) {
        JsonObject result = status("error");
        result.addProperty("error", message);
        return result;
    }

    private static Map<String, String> query(String query) {
        Map<String, String> params = new HashMap<>();
        if (query == null) return params;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static void answer(HttpExchange exchange, JsonObject body) throws IOException {
        byte[] bytes = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        // Every answer goes out as status 200, an error included; a failure shows only in the
        // body's status and error fields.
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        ApiStubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                args.length > 1 ? args[1] : "stubs/api-data.json");
        System.out.println("API stub server at " + server.baseUrl());
    }

}
