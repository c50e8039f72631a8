package com.teldanex.backend;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's back-end server (not part of this project and not to be had here).
 * A small working replacement on loopback, on the JDK's HTTP server: it answers the endpoints
 * that the app's jobs call (/api/..., /m/...) from its own state in memory ({@link Backend}).
 * <p>
 * Wire format, as the app's HTTPCaller speaks it: parameters in the query string, POST bodies
 * form-urlencoded or multipart; the session id travels as the parameter {@code sid}. Answers are
 * JSON objects whose keys are the app's bean fields, with the envelope {@code error} (0 = fine,
 * -100 = session invalid, other codes with {@code error_reason}) and {@code sid}.
 * Pictures are full URLs under /m/images/: an uploaded file as uploaded, any other a placeholder of one colour, which its name picks.
 * <p>
 * The websocket end point (/api/websocket/end_point gives its address; Java-WebSocket's server on
 * loopback) takes the app's socket with its {@code sid}, gives it an {@code online_token}, answers its
 * heartbeats with {@code ping} and sends it each new message of its user as a notification frame.
 * <p>
 * Start: {@link #start(int)} (0 = any free port) in the same JVM as the app, or {@link #main}.
 */
public class BackendServer {
    private final HttpServer server;
    private final Backend backend;
    private final SocketEndPoint sockets = new SocketEndPoint();

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        backend = new Backend(url());
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool()); // stop() doesn't wait for an answer that never ends
        server.start();
        sockets.start();
        try {
            sockets.started.await();
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        backend.attachSocket("ws://" + sockets.getAddress().getAddress().getHostAddress() + ":" + sockets.getPort()
                + "/ws", sockets::send);
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("back-end stand-in can't listen on port " + port, e);
        }
    }

    /** Root URL, e.g. http://127.0.0.1:18080 */
    public String url() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    public Backend backend() {
        return backend;
    }

    public void stop() {
        server.stop(0);
        try {
            sockets.stop(100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Whether this user has a websocket open. */
    public boolean online(int uid) {
        return sockets.users.containsValue(uid);
    }

    /** The websocket end point: one socket per session, the user's id kept with it. */
    private class SocketEndPoint extends WebSocketServer {
        final CountDownLatch started = new CountDownLatch(1);
        final Map<WebSocket, Integer> users = new ConcurrentHashMap<>();

        SocketEndPoint() {
            super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        }

        @Override
        public void onStart() {
            started.countDown();
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            Map<String, String> params = new HashMap<>();
            String resource = handshake.getResourceDescriptor();
            try {
                parseQuery(resource.contains("?") ? resource.substring(resource.indexOf('?') + 1) : null, params);
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
            Integer uid = backend.userOfSession(params.get("sid"));
            if (uid == null) {
                conn.close(1008, "登录已失效");
                return;
            }
            users.put(conn, uid);
            conn.send("{\"action\":\"create_token\",\"online_token\":\"" + UUID.randomUUID() + "\"}");
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            // the app's heartbeat and reports (no rooms here): the server is alive
            conn.send("{\"action\":\"ping\"}");
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            users.remove(conn);
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
        }

        void send(int uid, String frame) {
            for (Map.Entry<WebSocket, Integer> e : users.entrySet()) {
                if (e.getValue() == uid && e.getKey().isOpen()) {
                    e.getKey().send(frame);
                }
            }
        }
    }

    public static void main(String[] args) {
        int port = Integer.parseInt(args.length > 0 ? args[0] : "18080");
        System.out.println("back-end stand-in on " + start(port).url());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> params = new LinkedHashMap<>();
            parseQuery(exchange.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), params);
            } else if (body.length > 0) {
                parseQuery(new String(body, StandardCharsets.UTF_8), params);
            }
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/m/images/")) {
                String imageType = URLConnection.guessContentTypeFromName(path);
                reply(exchange, imageType == null ? "application/octet-stream" : imageType, backend.picture(path.substring(10)));
                return;
            }
            if (path.startsWith("/m/")) {
                reply(exchange, "text/html; charset=utf-8", backend.page(exchange.getRequestMethod(), path, params));
                return;
            }
            Object answer = backend.call(exchange.getRequestMethod(), path, params);
            reply(exchange, "application/json; charset=utf-8", JSON.toJSONString(answer));
        } catch (RuntimeException e) {
            Map<String, Object> error = new HashMap<>();
            error.put("error", -1);
            error.put("error_reason", String.valueOf(e.getMessage()));
            reply(exchange, "application/json; charset=utf-8", JSON.toJSONString(error));
        }
    }

    private static void reply(HttpExchange exchange, String type, String text) throws IOException {
        reply(exchange, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, String type, byte[] out) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseQuery(String query, Map<String, String> params) throws UnsupportedEncodingException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Text parts become parameters; a file part is kept by the back-end and becomes the name it is served under. */
    private void parseMultipart(byte[] body, String boundary, Map<String, String> params) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headEnd = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (headEnd < 0 || name < 0 || name > headEnd) {
                continue;
            }
            String key = part.substring(name + 6, part.indexOf('"', name + 6));
            int file = part.indexOf("filename=\"");
            String content = part.substring(headEnd + 4, part.length() - 2);
            params.put(key, file >= 0 && file < headEnd
                    ? backend.upload(utf8(part.substring(file + 10, part.indexOf('"', file + 10))),
                            content.getBytes(StandardCharsets.ISO_8859_1))
                    : utf8(content));
        }
    }

    private static String utf8(String latin1) {
        return new String(latin1.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }
}
