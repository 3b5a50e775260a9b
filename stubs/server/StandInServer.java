// Stand-in for the app's game server (not part of this project): its HTTP API and its IM socket on
// the loopback, on free ports, with all state in memory. Tests and the launcher start it before the
// app, since Constant reads the addresses when it loads.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mobi.ixderia.littlegamecenter.Constant;

public class StandInServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    final Store store;
    final ImServer im;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Api api;

    private StandInServer() throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        store = new Store(httpUrlOf(http));
        im = new ImServer(store, loopback);
        api = new Api(store, im);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
    }

    private static String httpUrlOf(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Binds HTTP and IM on free loopback ports and points the app's settings (Constant, the ad
     * config and the pay token calls) at them.
     */
    public static StandInServer start() {
        try {
            StandInServer server = new StandInServer();
            server.http.start();
            server.im.start();
            System.setProperty("lgc.server.http", server.httpUrl());
            System.setProperty("lgc.server.im.host", "127.0.0.1");
            System.setProperty("lgc.server.im.port", String.valueOf(server.im.port()));
            System.setProperty("lgc.server.adconfig", server.httpUrl() + Api.AD_CONFIG);
            System.setProperty("lgc.server.paytoken", server.httpUrl() + Api.PAY_TOKEN);
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    public void stop() {
        http.stop(0);
        im.stop();
        pool.shutdownNow();
    }

    public String httpUrl() {
        return store.baseUrl;
    }

    /** The last login code sent to phone (there is no SMS here; it is also printed), or null. */
    public String sentCode(String phone) {
        synchronized (store) {
            return store.codes.get(phone);
        }
    }

    /** One HTTP call as it came in: path, form/query params, uploaded files and the raw body. */
    static class Call {
        String path;
        final Map<String, String> params = new LinkedHashMap<>();
        final List<Upload> files = new ArrayList<>();
        String body = "";
        String auth;
        Store.User user;

        String p(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        int i(String key) {
            try {
                return Integer.parseInt(p(key).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    static class Upload {
        final String name;
        final String filename;
        final byte[] bytes;

        Upload(String name, String filename, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    /** A refused call: the envelope carries this code and message. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Call c = read(ex);
            if (c.path.startsWith(Store.FILES)) {
                byte[] file = store.files.get(c.path.substring(Store.FILES.length()));
                reply(ex, file == null ? 404 : 200, file == null ? new byte[0] : file);
                return;
            }
            Api.Route route = api.routes.get(c.path);
            if (route == null) {
                reply(ex, 404, ("no such path " + c.path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object answer;
            synchronized (store) {
                answer = route.outside ? route.handler.run(c) : envelope(route, c);
            }
            reply(ex, 200, (answer instanceof String ? (String) answer : GSON.toJson(answer)).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Checks the sign and the login, runs the route and wraps its answer in {code, msg, data, timestamp}. */
    private Map<String, Object> envelope(Api.Route route, Call c) {
        Map<String, Object> env = new LinkedHashMap<>();
        int code = 200;
        String msg = "ok";
        Object data = "";
        try {
            if (!sign(c.params).equals(c.p("sign"))) {
                throw new Fail(400, "sign error");
            }
            c.user = store.byAuth(c.auth);
            if (c.user == null && !route.open) {
                throw new Fail(401, "please log in");
            }
            data = route.handler.run(c);
            if (data instanceof Api.Reply) {
                Api.Reply r = (Api.Reply) data;
                msg = r.msg;
                if (r.url != null) env.put("url", r.url);
                data = r.data;
            }
        } catch (Fail f) {
            code = f.code;
            msg = f.getMessage();
        }
        env.put("code", code);
        env.put("msg", msg);
        env.put("data", data == null ? "" : data);
        env.put("timestamp", Store.now());
        return env;
    }

    /** The sign as BaseAppRequest.addSign builds it: MD5 of the params sorted by key with key=, sign left out. */
    static String sign(Map<String, String> params) {
        Map<String, String> sorted = new TreeMap<>(params);
        sorted.remove("sign");
        sorted.put("key", Constant.mPrimaryKey);
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        return md5(sb.toString().trim());
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** "Basic-" + base64(uid:token) -> "uid:token", or null. */
    static String decodeAuth(String header) {
        if (header == null || !header.startsWith("Basic-")) return null;
        try {
            return new String(Base64.getMimeDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static Call read(HttpExchange ex) throws IOException {
        Call c = new Call();
        c.path = ex.getRequestURI().getPath();
        c.auth = decodeAuth(ex.getRequestHeaders().getFirst("Authorization"));
        parseForm(ex.getRequestURI().getRawQuery(), c.params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), c);
        } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), c.params);
        } else {
            c.body = new String(body, StandardCharsets.UTF_8);
        }
        return c;
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Splits a multipart body into its text fields (params) and its files. */
    private static void parseMultipart(byte[] body, String boundary, Call c) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String content = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            String name = attr(headers, "name");
            String filename = attr(headers, "filename");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (filename != null) {
                c.files.add(new Upload(name, filename, bytes));
            } else if (name != null) {
                c.params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String headers, String key) {
        int at = headers.indexOf(" " + key + "=\"");
        if (at < 0) at = headers.indexOf(";" + key + "=\"");
        if (at < 0) return null;
        int start = at + key.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void reply(HttpExchange ex, int status, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", status == 200 && bytes.length > 0 && bytes[0] == '{'
                ? "application/json; charset=utf-8" : status == 200 && bytes.length > 0 && bytes[0] == '<' ? "text/html; charset=utf-8" : "application/octet-stream");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
