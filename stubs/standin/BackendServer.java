// Stand-in for the app's backend (a game's server, which can't be had): a plain HTTP server on
// 127.0.0.1 that keeps users, tokens and avatars in memory and answers the JSON that
// rich.therichest.Services.mainAPIs reads, at the paths in rich.therichest.Utils.URLS.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {
    private static final String PREFIX = "/richest/api/";

    private static class User {
        int id, points, viewed;
        String name, email, password, fbToken, avatar;

        JsonObject json(boolean own) {
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("name", name);
            o.addProperty("email", email);
            o.addProperty("points", points);
            o.addProperty("viewed", viewed);
            o.addProperty("avatar", avatar);
            if (own) o.addProperty("fb_token", fbToken);
            return o;
        }
    }

    /** Thrown to answer {"errors": message} with a 4xx status. */
    private static class Refusal extends Exception {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final String version;
    private final Map<Integer, User> users = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private int uploads;

    private BackendServer(int port, String version) throws IOException {
        this.version = version;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PREFIX, this::handle);
        server.setExecutor(executor);
        server.start();
    }

    public static BackendServer start(int port, String version) throws IOException {
        return new BackendServer(port, version);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PREFIX;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? args[1] : "1.0");
        System.out.println(s.baseUrl());
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String route = ex.getRequestURI().getPath().substring(PREFIX.length());
        byte[] body = readAll(ex.getRequestBody());
        try {
            if (route.startsWith("avatars/") && "GET".equals(ex.getRequestMethod())) {
                byte[] file = files.get(route);
                if (file == null) throw new Refusal(404, "no such file");
                send(ex, 200, "image/jpeg", file);
                return;
            }
            JsonObject answer = route(ex, route, body);
            send(ex, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Refusal r) {
            JsonObject o = new JsonObject();
            o.addProperty("errors", r.getMessage());
            send(ex, r.code, "application/json", o.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject route(HttpExchange ex, String route, byte[] body) throws Refusal {
        switch (route) {
            case "userRegister": return register(json(body));
            case "userLogin": return login(json(body));
            case "checkVersion":
                if (!version.equals(field(json(body), "version")))
                    throw new Refusal(426, "please update the app to version " + version);
                return message("up to date");
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        Integer id = auth != null && auth.startsWith("Bearer ") ? tokens.get(auth.substring(7)) : null;
        if (id == null) throw new Refusal(401, "unauthenticated");
        User me = users.get(id);
        switch (route) {
            case "getUserDetails": return me.json(true);
            case "editProfile": {
                JsonObject in = json(body);
                String name = field(in, "name"), email = field(in, "email");
                if (name.isEmpty() || email.isEmpty()) throw new Refusal(422, "name and email are required");
                me.name = name;
                me.email = email;
                if (in.has("points")) me.points = in.get("points").getAsInt();
                return me.json(false);
            }
            case "richPeople": {
                List<User> all = new ArrayList<>(users.values());
                Collections.sort(all, Comparator.comparingInt((User u) -> u.points).reversed());
                JsonArray list = new JsonArray();
                for (User u : all.subList(0, Math.min(10, all.size()))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", u.id);
                    o.addProperty("name", u.name);
                    o.addProperty("points", u.points);
                    o.addProperty("avatar", u.avatar);
                    list.add(o);
                }
                JsonObject o = new JsonObject();
                o.add("richPeople", list);
                return o;
            }
            case "show": {
                String q = ex.getRequestURI().getQuery();
                User u = q != null && q.startsWith("userId=") ? user(q.substring(7)) : null;
                if (u == null) throw new Refusal(404, "no such user");
                u.viewed++;
                return u.json(false);
            }
            case "uploadAvatar": {
                String ct = ex.getRequestHeaders().getFirst("Content-Type");
                String s = new String(body, StandardCharsets.ISO_8859_1);
                int part = s.indexOf("name=\"photo\"");
                if (part < 0 || ct == null || !ct.contains("boundary=")) throw new Refusal(422, "photo is required");
                String boundary = "--" + ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "");
                int start = s.indexOf("\r\n\r\n", part) + 4;
                int end = s.indexOf("\r\n" + boundary, start);
                if (start < 4 || end < 0) throw new Refusal(422, "malformed photo");
                String path = "avatars/" + me.id + "-" + (++uploads) + ".jpg";
                files.put(path, Arrays.copyOfRange(body, start, end));
                me.avatar = path;
                return me.json(false);
            }
            case "sendMessageNotification":
                // No push service can be reached from here, so an accepted message goes nowhere.
                if (user(field(json(body), "user_id")) == null) throw new Refusal(404, "no such user");
                return message("sent");
            case "logout":
                tokens.remove(auth.substring(7));
                return message("logged out");
        }
        throw new Refusal(404, "no such route");
    }

    private JsonObject register(JsonObject in) throws Refusal {
        User u = new User();
        u.name = field(in, "name");
        u.email = field(in, "email");
        u.password = field(in, "password");
        u.fbToken = field(in, "fb_token");
        if (u.name.isEmpty() || u.email.isEmpty() || u.password.isEmpty() || u.fbToken.isEmpty())
            throw new Refusal(422, "name, email, password and fb_token are required");
        for (User other : users.values())
            if (other.email.equals(u.email)) throw new Refusal(422, "the email has already been taken");
        u.id = users.size() + 1;
        users.put(u.id, u);
        return u.json(false);
    }

    private JsonObject login(JsonObject in) throws Refusal {
        String email = field(in, "email"), password = field(in, "password");
        for (User u : users.values()) {
            if (u.email.equals(email) && u.password.equals(password)) {
                String token = UUID.randomUUID().toString();
                tokens.put(token, u.id);
                JsonObject o = new JsonObject();
                o.addProperty("user_id", String.valueOf(u.id));
                o.addProperty("token", token);
                return o;
            }
        }
        throw new Refusal(401, "wrong email or password");
    }

    private User user(String id) {
        try {
            return users.get(Integer.parseInt(id.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static JsonObject json(byte[] body) throws Refusal {
        JsonElement e = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
        if (!e.isJsonObject()) throw new Refusal(422, "a JSON object is required");
        return e.getAsJsonObject();
    }

    private static String field(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("message", text);
        return o;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }
}
