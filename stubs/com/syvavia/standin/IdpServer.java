// Stand-in for the identity provider of the "True" sign-in (an OpenID Connect provider), run on this machine over https with a key made at its start.
package com.syvavia.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * The identity provider, standing in on https://127.0.0.1 (point the app's setting syvavia.idp.http at
 * {@link #address()}). At start it makes an RSA key pair and a self-signed certificate for 127.0.0.1 with the JDK's
 * keytool, and writes the certificate into a trust store ({@link #trustStore()}); {@link #trust()} points this JVM's
 * trust-store settings (javax.net.ssl.trustStore, javax.net.ssl.trustStorePassword) at it.
 * <ul>
 * <li>GET /oauth2/authorize?response_type=code&client_id&redirect_uri&state&nonce&code_challenge[_method]: the user
 * signed in at the provider (given at start) authorizes; answers 302 to redirect_uri?code=..&state=..</li>
 * <li>POST /oauth2/token (form): grant_type=authorization_code (code, redirect_uri, client_id, code_verifier checked
 * against the authorization) or refresh_token; answers access_token, token_type, expires_in, refresh_token and an
 * id_token (a JWT signed with the key: iss = this address, sub = the user, aud = client_id, nonce, iat, exp).</li>
 * </ul>
 */
public final class IdpServer {

    private static final String PASSWORD = "stand-in";

    private final HttpsServer server;
    private final String user;
    private final PrivateKey key;
    private final Path trustStore;
    private final SecureRandom random = new SecureRandom();
    /** Authorizations not yet exchanged, by code; refresh tokens given out, by token. */
    private final Map<String, Map<String, String>> codes = new ConcurrentHashMap<>();
    private final Map<String, Map<String, String>> refreshTokens = new ConcurrentHashMap<>();
    private boolean trusted;

    private IdpServer(int port, String user) throws Exception {
        this.user = user;
        Path dir = Files.createTempDirectory("idp-stand-in");
        Path keys = dir.resolve("idp.p12");
        Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "idp", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1,dns:localhost",
                "-storetype", "PKCS12", "-keystore", keys.toString(), "-storepass", PASSWORD)
                .redirectErrorStream(true).start();
        String out = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool: " + out);
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (java.io.InputStream in = Files.newInputStream(keys)) {
            store.load(in, PASSWORD.toCharArray());
        }
        Files.delete(keys);
        key = (PrivateKey) store.getKey("idp", PASSWORD.toCharArray());
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("idp", store.getCertificate("idp"));
        trustStore = dir.resolve("trust.p12");
        try (OutputStream file = Files.newOutputStream(trustStore)) {
            trust.store(file, PASSWORD.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(store, PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/oauth2/authorize", exchange -> answer(exchange, this::authorize));
        server.createContext("/oauth2/token", exchange -> answer(exchange, this::token));
        server.start();
    }

    /** Starts a provider on the port (0: any free port) where user is signed in. */
    public static IdpServer start(int port, String user) throws Exception {
        return new IdpServer(port, user);
    }

    /** The provider's address, e.g. https://127.0.0.1:8443. */
    public String address() {
        return "https://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The trust store (PKCS12, password "stand-in") holding the provider's certificate. */
    public Path trustStore() {
        return trustStore;
    }

    /**
     * Sets this JVM's trust-store settings to the provider's store. The JVM reads them once for its https connections
     * (HttpsURLConnection, which AppAuth uses), so they are read again here for those made from now on.
     */
    public IdpServer trust() throws Exception {
        System.setProperty("javax.net.ssl.trustStore", trustStore.toString());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagers.init((KeyStore) null);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(null, trustManagers.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        trusted = true;
        return this;
    }

    /** Stops the provider (and gives the JVM back its own trust settings when trust() changed them). */
    public void stop() {
        server.stop(0);
        try {
            Files.delete(trustStore);
            Files.delete(trustStore.getParent());
        } catch (IOException ignored) {
            // already gone
        }
        if (trusted) {
            System.clearProperty("javax.net.ssl.trustStore");
            System.clearProperty("javax.net.ssl.trustStorePassword");
            HttpsURLConnection.setDefaultSSLSocketFactory((SSLSocketFactory) SSLSocketFactory.getDefault());
        }
    }

    // ---------------------------------------------------------------- endpoints

    private interface Endpoint {
        String handle(HttpExchange exchange) throws Exception;
    }

    /** An error answer of the token endpoint (OAuth 2's "error"). */
    private static final class OAuthError extends Exception {
        OAuthError(String error) {
            super(error);
        }
    }

    private String authorize(HttpExchange exchange) throws Exception {
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        if (!"code".equals(query.get("response_type")) || query.get("client_id") == null || query.get("redirect_uri") == null) {
            throw new OAuthError("invalid_request");
        }
        String code = secret();
        codes.put(code, query);
        String redirect = query.get("redirect_uri") + (query.get("redirect_uri").contains("?") ? "&" : "?") + "code=" + code
                + (query.get("state") != null ? "&state=" + URLEncoder.encode(query.get("state"), "UTF-8") : "");
        exchange.getResponseHeaders().set("Location", redirect);
        exchange.sendResponseHeaders(302, -1);
        return null;
    }

    private String secret() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private String token(HttpExchange exchange) throws Exception {
        Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        Map<String, String> grant;
        if ("authorization_code".equals(form.get("grant_type"))) {
            grant = codes.remove(String.valueOf(form.get("code")));
            if (grant == null || !grant.get("redirect_uri").equals(form.get("redirect_uri"))
                    || !grant.get("client_id").equals(form.get("client_id"))) {
                throw new OAuthError("invalid_grant");
            }
            String challenge = grant.get("code_challenge");
            String verifier = String.valueOf(form.get("code_verifier"));
            if (challenge != null && !challenge.equals("S256".equals(grant.get("code_challenge_method"))
                    ? Base64.getUrlEncoder().withoutPadding().encodeToString(
                            MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII)))
                    : verifier)) {
                throw new OAuthError("invalid_grant");
            }
        } else if ("refresh_token".equals(form.get("grant_type"))) {
            grant = refreshTokens.get(String.valueOf(form.get("refresh_token")));
            if (grant == null) {
                throw new OAuthError("invalid_grant");
            }
            grant = new LinkedHashMap<>(grant);
            grant.remove("nonce");
        } else {
            throw new OAuthError("unsupported_grant_type");
        }
        String refresh = secret();
        refreshTokens.put(refresh, grant);
        long now = System.currentTimeMillis() / 1000;
        JSONObject claims = new JSONObject().put("iss", address()).put("sub", user).put("email", user)
                .put("aud", grant.get("client_id")).put("iat", now).put("exp", now + 3600);
        if (grant.get("nonce") != null) {
            claims.put("nonce", grant.get("nonce"));
        }
        return new JSONObject().put("access_token", secret()).put("token_type", "Bearer").put("expires_in", 3600)
                .put("refresh_token", refresh).put("id_token", jwt(claims)).toString();
    }

    /** claims as a JWT signed with the provider's key (RS256). */
    private String jwt(JSONObject claims) throws Exception {
        Base64.Encoder base64 = Base64.getUrlEncoder().withoutPadding();
        String content = base64.encodeToString(new JSONObject().put("alg", "RS256").put("typ", "JWT").put("kid", "idp")
                .toString().getBytes(StandardCharsets.UTF_8)) + "." + base64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8));
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(key);
        signature.update(content.getBytes(StandardCharsets.US_ASCII));
        return content + "." + base64.encodeToString(signature.sign());
    }

    private static Map<String, String> form(String text) throws IOException {
        Map<String, String> values = new LinkedHashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                values.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return values;
    }

    private static void answer(HttpExchange exchange, Endpoint endpoint) throws IOException {
        int code = HttpURLConnection.HTTP_OK;
        String body;
        try {
            body = endpoint.handle(exchange);
        } catch (OAuthError e) {
            code = HttpURLConnection.HTTP_BAD_REQUEST;
            body = "{\"error\":\"" + e.getMessage() + "\"}";
        } catch (Exception e) {
            code = HttpURLConnection.HTTP_INTERNAL_ERROR;
            body = "{\"error\":\"server_error\"}";
        }
        if (body != null) {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(code, bytes.length);
            exchange.getResponseBody().write(bytes);
        }
        exchange.close();
    }
}
