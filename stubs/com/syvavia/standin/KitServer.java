// Stand-in for the chat UI kit's account and friend server (the kit's string base_url, 127.0.0.1:8090), run on this machine: a small in-memory HTTP server.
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
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * The UI kit's server, standing in on 127.0.0.1 (the kit reads its address from the string resource base_url,
 * http://127.0.0.1:8090/). It keeps users, contact (friend) requests and avatars in memory and answers the kit's
 * calls (all but the first with "Authorization: Bearer &lt;accessToken&gt;"):
 * <ul>
 * <li>POST api/v1/auth/token (form accessToken, idToken): signs in. The user is the identity token's subject
 * (a JWT's "sub", with its "name"/"email"), created on first sign-in. Answers {apiKey, userId, authToken, accessToken};
 * apiKey and authToken are what the chat SDK logs in with (system properties kit.server.apiKey /
 * kit.server.authToken, default "standin-api-key" / the user id).</li>
 * <li>GET api/v1/account, PUT api/v1/account/profile (displayName, description), POST api/v1/account/avatar
 * (multipart, part "file"; served back at GET /files/&lt;id&gt;): {"user": user}.</li>
 * <li>GET api/v1/users?keyword&amp;skip&amp;limit: the caller's friends {"users": [...]}.</li>
 * <li>GET api/v1/contact-requests/search?email: {"responder": user, "contactRequest": request or null}.</li>
 * <li>GET api/v1/contact-requests/incoming|outgoing?skip&amp;limit: pending requests to / from the caller,
 * {"contactRequests": [...], "users": [...]}.</li>
 * <li>POST api/v1/contact-requests (userId): a pending request; PUT api/v1/contact-requests/{id}/accept|reject;
 * DELETE api/v1/friends/{userId}; POST api/v1/invitations (emails[]): {"invited": [...]}.</li>
 * </ul>
 * A user is {_id, firstname, lastname, username, email, phoneNumber, birthdate, displayName, description, avatarUrl};
 * a request {_id, requesterId, responderId, status: pending|accepted|unknown}. Users can also be added with
 * {@link #addUser}.
 */
public final class KitServer {

    private final HttpServer server;
    private final Map<String, JSONObject> users = new ConcurrentHashMap<>();
    private final Map<String, String> userByAccessToken = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> requests = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final List<String> invitations = new ArrayList<>();

    private KitServer(HttpServer server) {
        this.server = server;
    }

    /** Starts the server on [port] of 127.0.0.1 (0: any free port). */
    public static KitServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        KitServer kit = new KitServer(http);
        http.createContext("/", kit::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        return kit;
    }

    /** The server's address, e.g. http://127.0.0.1:8090 (no trailing slash). */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Adds (or replaces) a user, e.g. someone to find by e-mail. */
    public synchronized JSONObject addUser(String id, String displayName, String email) {
        JSONObject user = newUser(id, displayName, email);
        users.put(id, user);
        return user;
    }

    // ------------------------------------------------------------------ requests

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
            String path = exchange.getRequestURI().getPath().replaceAll("/+$", "");
            Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));

            if (method.equals("GET") && path.startsWith("/files/")) {
                byte[] file = files.get(path.substring("/files/".length()));
                if (file == null) {
                    send(exchange, HttpURLConnection.HTTP_NOT_FOUND, new JSONObject().put("message", "no such file"));
                } else {
                    exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, file.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(file);
                    }
                }
                return;
            }
            if (method.equals("POST") && path.equals("/api/v1/auth/token")) {
                Map<String, String> form = parseForm(new String(body, StandardCharsets.UTF_8));
                send(exchange, HttpURLConnection.HTTP_OK, signIn(form.get("accessToken"), form.get("idToken")));
                return;
            }

            JSONObject me = caller(exchange);
            if (me == null) {
                send(exchange, HttpURLConnection.HTTP_UNAUTHORIZED, new JSONObject().put("message", "Unauthorized"));
                return;
            }
            String myId = me.getString("_id");
            Object answer = route(method, path, query, body, contentType, me, myId);
            if (answer == null) {
                send(exchange, HttpURLConnection.HTTP_NOT_FOUND, new JSONObject().put("message", "Not found: " + method + " " + path));
            } else {
                send(exchange, HttpURLConnection.HTTP_OK, answer);
            }
        } catch (IllegalArgumentException e) {
            sendQuietly(exchange, HttpURLConnection.HTTP_BAD_REQUEST, e.getMessage());
        } catch (Exception e) {
            sendQuietly(exchange, HttpURLConnection.HTTP_INTERNAL_ERROR, String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    private synchronized Object route(String method, String path, Map<String, String> query, byte[] body,
                                      String contentType, JSONObject me, String myId) throws JSONException {
        Map<String, String> form = contentType.startsWith("multipart/")
                ? new LinkedHashMap<>() : parseForm(new String(body, StandardCharsets.UTF_8));
        switch (method + " " + path) {
            case "GET /api/v1/account":
                return new JSONObject().put("user", me);
            case "PUT /api/v1/account/profile":
                if (form.containsKey("displayName")) me.put("displayName", form.get("displayName"));
                if (form.containsKey("description")) me.put("description", form.get("description"));
                return new JSONObject().put("user", me);
            case "POST /api/v1/account/avatar": {
                byte[] file = multipartFile(body, contentType);
                String key = UUID.randomUUID().toString();
                files.put(key, file);
                me.put("avatarUrl", address() + "/files/" + key);
                return new JSONObject().put("user", me);
            }
            case "GET /api/v1/users": {
                String keyword = query.getOrDefault("keyword", "").toLowerCase(Locale.ROOT);
                List<JSONObject> friends = new ArrayList<>();
                for (JSONObject request : requests.values()) {
                    if (!"accepted".equals(request.optString("status"))) continue;
                    String other = otherSide(request, myId);
                    JSONObject user = other == null ? null : users.get(other);
                    if (user != null && matches(user, keyword)) friends.add(user);
                }
                friends.sort((a, b) -> a.optString("displayName").compareToIgnoreCase(b.optString("displayName")));
                return new JSONObject().put("users", page(friends, query));
            }
            case "GET /api/v1/contact-requests/search": {
                String email = query.getOrDefault("email", "");
                for (JSONObject user : users.values()) {
                    if (email.equalsIgnoreCase(user.optString("email")) && !user.getString("_id").equals(myId)) {
                        JSONObject request = requestBetween(myId, user.getString("_id"));
                        return new JSONObject().put("responder", user)
                                .put("contactRequest", request == null ? JSONObject.NULL : request);
                    }
                }
                throw new IllegalArgumentException("No user with e-mail " + email);
            }
            case "GET /api/v1/contact-requests/incoming":
                return pending(myId, "responderId", "requesterId", query);
            case "GET /api/v1/contact-requests/outgoing":
                return pending(myId, "requesterId", "responderId", query);
            case "POST /api/v1/contact-requests": {
                String userId = form.get("userId");
                if (userId == null || !users.containsKey(userId)) throw new IllegalArgumentException("No such user");
                JSONObject request = requestBetween(myId, userId);
                if (request == null) {
                    request = new JSONObject().put("_id", UUID.randomUUID().toString())
                            .put("requesterId", myId).put("responderId", userId).put("status", "pending");
                    requests.put(request.getString("_id"), request);
                } else if (!"accepted".equals(request.optString("status"))) {
                    request.put("requesterId", myId).put("responderId", userId).put("status", "pending");
                }
                return request;
            }
            case "POST /api/v1/invitations": {
                JSONArray invited = new JSONArray();
                for (String email : formValues(new String(body, StandardCharsets.UTF_8), "emails[]")) {
                    invitations.add(email);
                    invited.put(email);
                }
                return new JSONObject().put("invited", invited);
            }
            default:
                break;
        }
        if (method.equals("PUT") && path.startsWith("/api/v1/contact-requests/")) {
            String[] parts = path.substring("/api/v1/contact-requests/".length()).split("/");
            JSONObject request = parts.length == 2 ? requests.get(parts[0]) : null;
            if (request == null) return null;
            if (!myId.equals(request.optString("requesterId")) && !myId.equals(request.optString("responderId"))) {
                throw new IllegalArgumentException("Not your request");
            }
            if (parts[1].equals("accept")) {
                request.put("status", "accepted");
            } else if (parts[1].equals("reject")) {
                request.put("status", "unknown");
            } else {
                return null;
            }
            return request;
        }
        if (method.equals("DELETE") && path.startsWith("/api/v1/friends/")) {
            JSONObject request = requestBetween(myId, path.substring("/api/v1/friends/".length()));
            if (request != null) request.put("status", "unknown");
            return new JSONObject();
        }
        return null;
    }

    // ------------------------------------------------------------------ data

    private synchronized JSONObject signIn(String accessToken, String idToken) throws JSONException {
        if (accessToken == null || idToken == null) throw new IllegalArgumentException("accessToken and idToken are needed");
        JSONObject claims = jwtClaims(idToken);
        String id = claims.optString("sub", "");
        if (id.isEmpty()) id = "user-" + Integer.toHexString(idToken.hashCode());
        JSONObject user = users.get(id);
        if (user == null) {
            user = newUser(id, claims.optString("name", id), claims.optString("email", ""));
            users.put(id, user);
        }
        String token = UUID.randomUUID().toString();
        userByAccessToken.put(token, id);
        return new JSONObject()
                .put("apiKey", System.getProperty("kit.server.apiKey", "standin-api-key"))
                .put("userId", id)
                .put("authToken", System.getProperty("kit.server.authToken", id))
                .put("accessToken", token);
    }

    private JSONObject caller(HttpExchange exchange) {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization == null || !authorization.startsWith("Bearer ")) return null;
        String id = userByAccessToken.get(authorization.substring("Bearer ".length()).trim());
        return id == null ? null : users.get(id);
    }

    private JSONObject pending(String myId, String mySide, String otherSide, Map<String, String> query)
            throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject request : requests.values()) {
            if ("pending".equals(request.optString("status")) && myId.equals(request.optString(mySide))) {
                found.add(request);
            }
        }
        JSONArray page = page(found, query);
        JSONArray people = new JSONArray();
        for (int i = 0; i < page.length(); i++) {
            JSONObject user = users.get(page.getJSONObject(i).optString(otherSide));
            if (user != null) people.put(user);
        }
        return new JSONObject().put("contactRequests", page).put("users", people);
    }

    private JSONObject requestBetween(String a, String b) {
        for (JSONObject request : requests.values()) {
            String requester = request.optString("requesterId");
            String responder = request.optString("responderId");
            if ((requester.equals(a) && responder.equals(b)) || (requester.equals(b) && responder.equals(a))) {
                return request;
            }
        }
        return null;
    }

    private static String otherSide(JSONObject request, String myId) {
        if (myId.equals(request.optString("requesterId"))) return request.optString("responderId");
        if (myId.equals(request.optString("responderId"))) return request.optString("requesterId");
        return null;
    }

    private static boolean matches(JSONObject user, String keyword) {
        return keyword.isEmpty()
                || user.optString("displayName").toLowerCase(Locale.ROOT).contains(keyword)
                || user.optString("email").toLowerCase(Locale.ROOT).contains(keyword);
    }

    private static JSONArray page(List<JSONObject> items, Map<String, String> query) {
        int skip = parseInt(query.get("skip"), 0);
        int limit = parseInt(query.get("limit"), items.size());
        JSONArray result = new JSONArray();
        for (int i = Math.max(0, skip); i < items.size() && result.length() < limit; i++) {
            result.put(items.get(i));
        }
        return result;
    }

    private static JSONObject newUser(String id, String displayName, String email) {
        try {
            return new JSONObject().put("_id", id).put("firstname", "").put("lastname", "").put("username", id)
                    .put("email", email).put("phoneNumber", "").put("birthdate", "")
                    .put("displayName", displayName).put("description", "").put("avatarUrl", "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The payload of a JWT (its middle part); empty when the token is not one. */
    private static JSONObject jwtClaims(String token) {
        String[] parts = token.split("\\.");
        if (parts.length < 2) return new JSONObject();
        try {
            return new JSONObject(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8));
        } catch (IllegalArgumentException | JSONException e) {
            return new JSONObject();
        }
    }

    // ------------------------------------------------------------------ HTTP helpers

    private static void send(HttpExchange exchange, int code, Object body) throws IOException {
        byte[] bytes = String.valueOf(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void sendQuietly(HttpExchange exchange, int code, String message) {
        try {
            send(exchange, code, new JSONObject().put("message", message));
        } catch (IOException | JSONException ignored) {
            // the client is gone
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    private static Map<String, String> parseForm(String text) {
        Map<String, String> form = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) return form;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            form.put(key, eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return form;
    }

    private static List<String> formValues(String text, String name) {
        List<String> values = new ArrayList<>();
        if (text == null || text.isEmpty()) return values;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && decode(pair.substring(0, eq)).equals(name)) values.add(decode(pair.substring(eq + 1)));
        }
        return values;
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    /** The content of the first part of a multipart body. */
    private static byte[] multipartFile(byte[] body, String contentType) {
        int at = contentType.indexOf("boundary=");
        if (at < 0) throw new IllegalArgumentException("multipart body without boundary");
        String boundary = "--" + contentType.substring(at + "boundary=".length()).replace("\"", "").trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf(boundary);
        int headersEnd = start < 0 ? -1 : text.indexOf("\r\n\r\n", start);
        int end = headersEnd < 0 ? -1 : text.indexOf("\r\n" + boundary, headersEnd + 4);
        if (headersEnd < 0 || end < 0) throw new IllegalArgumentException("malformed multipart body");
        return text.substring(headersEnd + 4, end).getBytes(StandardCharsets.ISO_8859_1);
    }

    private static int parseInt(String text, int fallback) {
        try {
            return text == null ? fallback : Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Runs the stand-in on the port given (default 8090) until stopped. */
    public static void main(String[] args) throws Exception {
        KitServer kit = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("UI kit server stand-in at " + kit.address());
        Thread.currentThread().join();
    }
}
