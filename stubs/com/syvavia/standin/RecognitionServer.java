// Stand-in for the recognition (RnR) server, run on this machine: sessions, badge categories and badges, recognitions, achievements and media, in memory.
package com.syvavia.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The recognition server, standing in on 127.0.0.1 (its address is the recognition SDK's server setting:
 * system property rallenor.server.url, see {@link #useAsRecognitionServer()}). Endpoints (JSON):
 * POST api/v1/auth/session (any user logs in with any API key and gets tokens), GET api/v1/categories,
 * GET api/v1/badges?categoryId, GET api/v1/badges/{id}/limitation, POST api/v1/recognitions,
 * GET api/v1/recognitions/{id}, GET api/v1/achievements(?receiverId), GET api/v1/achievements/badges,
 * GET api/v1/achievements/badges/senders, GET api/v1/achievements/summary, POST api/v1/media (multipart,
 * answers {"id"}), GET api/v1/media/videos/{id} and api/v1/media/{id}. Calls other than the login need
 * "Authorization: Bearer &lt;access token&gt;". Two categories with three badges each are there from the start.
 */
public final class RecognitionServer {

    private final HttpServer http;
    private final AtomicLong ids = new AtomicLong(System.currentTimeMillis() << 8);
    private final List<String> calls = new CopyOnWriteArrayList<>();
    private final Map<String, JSONObject> sessions = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> categories = new LinkedHashMap<>();
    private final Map<String, JSONObject> badges = new LinkedHashMap<>();
    private final Map<String, JSONObject> recognitions = new ConcurrentHashMap<>();
    private final Map<String, byte[]> media = new ConcurrentHashMap<>();

    private RecognitionServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "recognition-server");
            thread.setDaemon(true);
            return thread;
        }));
        http.createContext("/", this::handle);
        try {
            seed();
        } catch (JSONException e) {
            throw new IOException(e);
        }
        http.start();
    }

    /** Starts a server; port 0 picks a free port. */
    public static RecognitionServer start(int port) throws IOException {
        return new RecognitionServer(port);
    }

    /** The server's address, e.g. "http://127.0.0.1:8092/". */
    public String address() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Points the recognition SDK's server setting (system property rallenor.server.url) at this server. */
    public RecognitionServer useAsRecognitionServer() {
        System.setProperty("rallenor.server.url", address());
        return this;
    }

    /** "METHOD /path" of every call so far. */
    public List<String> calls() {
        return calls;
    }

    public JSONObject recognition(String id) {
        return recognitions.get(id);
    }

    public void stop() {
        http.stop(0);
    }

    private String newId() {
        return String.format(Locale.ROOT, "%024x", ids.incrementAndGet());
    }

    private void seed() throws JSONException {
        String[][] seed = {
                {"teamwork", "Teamwork", "Great team player", "Helping hand", "Team spirit"},
                {"impact", "Impact", "Above and beyond", "Problem solver", "Customer hero"},
        };
        for (String[] row : seed) {
            categories.put(row[0], new JSONObject().put("id", row[0]).put("name", row[1]).put("icon", JSONObject.NULL));
            for (int i = 2; i < row.length; i++) {
                String badgeId = row[0] + "-" + (i - 1);
                badges.put(badgeId, new JSONObject()
                        .put("id", badgeId)
                        .put("name", row[i])
                        .put("description", row[i] + " (" + row[1] + ")")
                        .put("imageUrl", JSONObject.NULL)
                        .put("categoryId", row[0])
                        .put("rewards", new JSONArray().put(new JSONObject().put("type", "point").put("value", 10 * (i - 1)))));
            }
        }
    }

    // ---------------------------------------------------------------- HTTP

    private static final class Failure extends Exception {
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
        String path = exchange.getRequestURI().getPath();
        calls.add(method + " " + path);
        byte[] body = readAll(exchange.getRequestBody());
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        int status = HttpURLConnection.HTTP_OK;
        byte[] answer;
        String type = "application/json; charset=utf-8";
        try {
            Object result = route(method, path.startsWith("/") ? path.substring(1) : path, query, exchange, body);
            if (result instanceof byte[]) {
                answer = (byte[]) result;
                type = "application/octet-stream";
            } else {
                answer = String.valueOf(result).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Failure e) {
            status = e.status;
            answer = error(e.status, e.getMessage());
        } catch (Exception e) {
            status = HttpURLConnection.HTTP_INTERNAL_ERROR;
            answer = error(HttpURLConnection.HTTP_INTERNAL_ERROR, String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private static byte[] error(int status, String message) {
        try {
            return new JSONObject().put("statusCode", status).put("message", message).put("error", "Error")
                    .toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private String caller(HttpExchange exchange) throws Failure {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization != null && authorization.startsWith("Bearer ")) {
            JSONObject session = sessions.get(authorization.substring("Bearer ".length()).trim());
            if (session != null) return session.optString("userId");
        }
        throw new Failure(HttpURLConnection.HTTP_UNAUTHORIZED, "Unauthorized");
    }

    private Object route(String method, String path, Map<String, String> query, HttpExchange exchange, byte[] body)
            throws Exception {
        if (method.equals("POST") && path.equals("api/v1/auth/session")) return login(exchange, body);
        if (method.equals("GET") && path.startsWith("api/v1/media/")) {
            String id = path.substring(path.lastIndexOf('/') + 1);
            byte[] data = media.get(id);
            if (data == null) throw new Failure(HttpURLConnection.HTTP_NOT_FOUND, "media " + id + " not found");
            return data;
        }
        String userId = caller(exchange);
        Matcher m;
        if (method.equals("GET") && path.equals("api/v1/categories")) {
            return new JSONArray(new ArrayList<>(categories.values()));
        }
        if (method.equals("GET") && path.equals("api/v1/badges")) {
            JSONArray list = new JSONArray();
            String categoryId = query.get("categoryId");
            for (JSONObject badge : badges.values()) {
                if (categoryId == null || categoryId.equals(badge.optString("categoryId"))) list.put(badge);
            }
            return new JSONObject().put("data", list).put("nextCursor", JSONObject.NULL);
        }
        if (method.equals("GET") && (m = Pattern.compile("api/v1/badges/([^/]+)/limitation").matcher(path)).matches()) {
            if (!badges.containsKey(m.group(1))) throw new Failure(HttpURLConnection.HTTP_NOT_FOUND, "badge not found");
            return new JSONObject().put("remainingRecognitions", 10);
        }
        if (method.equals("POST") && path.equals("api/v1/recognitions")) return sendRecognition(userId, new JSONObject(text(body)));
        if (method.equals("GET") && (m = Pattern.compile("api/v1/recognitions/([^/]+)").matcher(path)).matches()) {
            JSONObject recognition = recognitions.get(m.group(1));
            if (recognition == null) throw new Failure(HttpURLConnection.HTTP_NOT_FOUND, "recognition not found");
            return new JSONObject().put("data", recognition);
        }
        if (method.equals("GET") && path.equals("api/v1/achievements")) return achievements(query.getOrDefault("receiverId", userId));
        if (method.equals("GET") && path.equals("api/v1/achievements/summary")) return summary(query.getOrDefault("receiverId", userId));
        if (method.equals("GET") && path.equals("api/v1/achievements/badges")) {
            JSONArray list = new JSONArray();
            for (JSONObject recognition : received(query.getOrDefault("receiverId", userId))) {
                if (query.containsKey("badgeId") && !query.get("badgeId").equals(recognition.getJSONObject("badge").optString("id"))) continue;
                if (query.containsKey("senderId") && !query.get("senderId").equals(recognition.getJSONObject("sender").optString("id"))) continue;
                list.put(recognition);
            }
            return new JSONObject().put("data", list).put("nextCursor", JSONObject.NULL);
        }
        if (method.equals("GET") && path.equals("api/v1/achievements/badges/senders")) return senders(query.getOrDefault("receiverId", userId), query.get("badgeId"));
        if (method.equals("POST") && path.equals("api/v1/media")) return upload(exchange, body);
        throw new Failure(HttpURLConnection.HTTP_NOT_FOUND, "no stand-in answer for " + method + " /" + path);
    }

    private Object login(HttpExchange exchange, byte[] body) throws Exception {
        String apiKey = exchange.getRequestHeaders().getFirst("x-api-key");
        if (apiKey == null) throw new Failure(HttpURLConnection.HTTP_UNAUTHORIZED, "API key missing");
        JSONObject request = new JSONObject(text(body));
        String userId = request.optString("userId");
        if (userId.isEmpty()) throw new Failure(HttpURLConnection.HTTP_BAD_REQUEST, "userId is required");
        String token = "rnr-" + newId();
        sessions.put(token, new JSONObject().put("userId", userId).put("displayName", request.optString("displayName", userId)));
        return new JSONObject().put("accessToken", token).put("refreshToken", "refresh-" + token);
    }

    private JSONObject person(String userId) throws JSONException {
        String name = userId;
        for (JSONObject session : sessions.values()) {
            if (userId.equals(session.optString("userId"))) name = session.optString("displayName", userId);
        }
        return new JSONObject().put("id", userId).put("displayName", name).put("avatarUrl", JSONObject.NULL);
    }

    private Object sendRecognition(String senderId, JSONObject request) throws Exception {
        JSONObject badge = badges.get(request.optString("badgeId"));
        if (badge == null) throw new Failure(HttpURLConnection.HTTP_NOT_FOUND, "badge not found");
        String receiverId = request.optString("receiverId");
        if (receiverId.isEmpty()) throw new Failure(HttpURLConnection.HTTP_BAD_REQUEST, "receiverId is required");
        if (receiverId.equals(senderId)) throw new Failure(HttpURLConnection.HTTP_BAD_REQUEST, "a recognition can't be sent to oneself");
        String id = newId();
        JSONObject message = request.optJSONObject("message");
        JSONObject recognition = new JSONObject()
                .put("id", id)
                .put("badge", new JSONObject().put("id", badge.optString("id")).put("name", badge.optString("name"))
                        .put("description", badge.optString("description")).put("imageUrl", badge.opt("imageUrl")))
                .put("sender", person(senderId))
                .put("receiver", person(receiverId))
                .put("message", new JSONObject().put("text", message == null ? "" : message.optString("text")).put("title", badge.optString("name")))
                .put("background", JSONObject.NULL)
                .put("rewards", badge.getJSONArray("rewards"))
                .put("createdAt", Instant.now().toString())
                .put("type", request.optString("type", "text"))
                .put("media", request.optJSONArray("media") == null ? JSONObject.NULL : request.getJSONArray("media"))
                .put("imageLayout", JSONObject.NULL)
                .put("isTitleEmbedded", false);
        recognitions.put(id, recognition);
        return new JSONObject().put("data", recognition);
    }

    private List<JSONObject> received(String receiverId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject recognition : recognitions.values()) {
            JSONObject receiver = recognition.optJSONObject("receiver");
            if (receiver != null && receiverId.equals(receiver.optString("id"))) list.add(recognition);
        }
        list.sort((a, b) -> b.optString("createdAt").compareTo(a.optString("createdAt")));
        return list;
    }

    private Object achievements(String receiverId) throws JSONException {
        Map<String, JSONObject> byBadge = new LinkedHashMap<>();
        for (JSONObject recognition : received(receiverId)) {
            JSONObject badge = recognition.getJSONObject("badge");
            JSONObject entry = byBadge.get(badge.optString("id"));
            if (entry == null) {
                entry = new JSONObject().put("badge", badge).put("count", 0).put("lastReceivedAt", recognition.optString("createdAt"));
                byBadge.put(badge.optString("id"), entry);
            }
            entry.put("count", entry.optInt("count") + 1);
        }
        return new JSONObject().put("data", new JSONArray(new ArrayList<>(byBadge.values()))).put("nextCursor", JSONObject.NULL);
    }

    private Object summary(String receiverId) throws JSONException {
        int points = 0;
        List<JSONObject> list = received(receiverId);
        for (JSONObject recognition : list) {
            JSONArray rewards = recognition.optJSONArray("rewards");
            for (int i = 0; rewards != null && i < rewards.length(); i++) points += rewards.getJSONObject(i).optInt("value");
        }
        return new JSONObject().put("totalBadges", list.size()).put("totalPoints", points);
    }

    private Object senders(String receiverId, String badgeId) throws JSONException {
        Map<String, JSONObject> bySender = new LinkedHashMap<>();
        for (JSONObject recognition : received(receiverId)) {
            if (badgeId != null && !badgeId.equals(recognition.getJSONObject("badge").optString("id"))) continue;
            JSONObject sender = recognition.getJSONObject("sender");
            JSONObject entry = bySender.get(sender.optString("id"));
            if (entry == null) {
                entry = new JSONObject().put("sender", sender).put("count", 0);
                bySender.put(sender.optString("id"), entry);
            }
            entry.put("count", entry.optInt("count") + 1);
        }
        return new JSONObject().put("data", new JSONArray(new ArrayList<>(bySender.values()))).put("nextCursor", JSONObject.NULL);
    }

    /** Keeps the first file part of a multipart upload; answers {"id"}. */
    private Object upload(HttpExchange exchange, byte[] body) throws Exception {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) throw new Failure(HttpURLConnection.HTTP_BAD_REQUEST, "multipart body expected");
        byte[] marker = ("--" + type.substring(b + "boundary=".length()).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, marker, 0);
        int headerEnd = start < 0 ? -1 : indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
        int next = headerEnd < 0 ? -1 : indexOf(body, marker, headerEnd + 4);
        if (next < 0) throw new Failure(HttpURLConnection.HTTP_BAD_REQUEST, "no file in the upload");
        byte[] data = new byte[Math.max(0, next - 2 - (headerEnd + 4))];
        System.arraycopy(body, headerEnd + 4, data, 0, data.length);
        String id = newId();
        media.put(id, data);
        return new JSONObject().put("id", id);
    }

    // ---------------------------------------------------------------- io

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) >= 0) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static String text(byte[] body) {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        return text.isEmpty() ? "{}" : text;
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> result = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) return result;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String key = URLDecoder.decode(eq >= 0 ? pair.substring(0, eq) : pair, "UTF-8");
                String value = eq >= 0 ? URLDecoder.decode(pair.substring(eq + 1), "UTF-8") : "";
                result.put(key, value);
            } catch (Exception ignored) {
                // skip a malformed pair
            }
        }
        return result;
    }

    /** Runs a server on the port given as first argument (default 8092) until the process ends. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8092;
        RecognitionServer server = start(port);
        System.out.println("recognition server stand-in at " + server.address());
        Thread.currentThread().join();
    }
}
