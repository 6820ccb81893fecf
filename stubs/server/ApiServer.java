/*
 * Stand-in for the app's API server, which can't be had: a small working replacement, JDK only.
 *
 *   java stubs/server/ApiServer.java [port] [data file]
 *
 * The port defaults to 8765, the one the app's base_url names. Every reply is JSON whose values
 * are strings: "success" "1" or "0", "message" a text for the user, "details" where there are
 * any. Users and rides live in memory, starting from the data file; uploaded photos go to a
 * temporary folder and are served back under /uploads/NAME.
 *
 * Data file: one record a line, fields split by '|', '#' starts a comment line.
 *   user|id|name|email|phone|password|phone_verify_status (1 verified, 0 not)|address|social_id|image
 *   ride|user_id|job_id|pickup address|drop address|date and time|status
 */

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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.stream.Collectors;

public class ApiServer {

    static final List<Map<String, String>> users = new ArrayList<>();
    static final List<Map<String, String>> rides = new ArrayList<>();
    static final List<Map<String, String>> queries = new ArrayList<>();
    static final Random random = new Random();
    static Path uploads;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        if (args.length > 1) {
            load(Path.of(args[1]));
        }
        uploads = Files.createTempDirectory("uploads");
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", ApiServer::handle);
        server.start();
        System.out.println("API stand-in on port " + port + ": " + users.size() + " users, " + rides.size() + " rides");
    }

    static void load(Path file) throws IOException {
        for (String line : Files.readAllLines(file)) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\\|", -1);
            if (f[0].equals("user")) {
                users.add(record(new String[]{"id", "name", "email", "phone", "password", "phone_verify_status",
                        "address", "social_id", "image"}, f));
            } else if (f[0].equals("ride")) {
                rides.add(record(new String[]{"user_id", "job_id", "pic_address", "drop_address", "job_date_time",
                        "job_status"}, f));
            }
        }
    }

    static Map<String, String> record(String[] keys, String[] fields) {
        Map<String, String> record = new LinkedHashMap<>();
        for (int i = 0; i < keys.length; i++) {
            record.put(keys[i], i + 1 < fields.length ? fields[i + 1] : "");
        }
        return record;
    }

    static synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (exchange.getRequestMethod().equals("GET") && path.startsWith("/uploads/")) {
            Path file = uploads.resolve(path.substring("/uploads/".length())).normalize();
            if (file.startsWith(uploads) && Files.isRegularFile(file)) {
                send(exchange, 200, Files.readAllBytes(file), "image/jpeg");
            } else {
                send(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8), "text/plain");
            }
            return;
        }
        Map<String, String> in = fields(exchange);
        Map<String, Object> reply;
        switch (path) {
            case "/login": reply = login(in); break;
            case "/register": reply = register(in, "Registered"); break;
            case "/social_login": reply = register(in, "Signed up"); break;
            case "/check_social_id": reply = checkSocialId(in); break;
            case "/help": reply = help(in); break;
            case "/get_user_rides": reply = rides(in); break;
            default:
                send(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8), "text/plain");
                return;
        }
        send(exchange, 200, json(reply).getBytes(StandardCharsets.UTF_8), "application/json");
    }

    static Map<String, Object> login(Map<String, String> in) {
        Map<String, String> user = find("email", in.get("email"));
        if (user == null || !user.get("password").equals(in.get("password"))) {
            return reply("0", "Wrong e-mail or password", null);
        }
        user.put("reg_id", in.getOrDefault("reg_id", ""));
        user.putIfAbsent("otp", otp());
        return reply("1", "Welcome " + user.get("name"), pick(user, "id", "name", "email", "phone", "image", "address",
                "phone_verify_status", "otp"));
    }

    /**
     * Adds a user from register's multipart form or social_login's form, with a new id and OTP.
     */
    static Map<String, Object> register(Map<String, String> in, String done) {
        for (String key : new String[]{"name", "email", "phone"}) {
            if (in.getOrDefault(key, "").isBlank()) {
                return reply("0", "Please give your " + key, null);
            }
        }
        if (find("email", in.get("email")) != null) {
            return reply("0", "This e-mail is already registered", null);
        }
        Map<String, String> user = new LinkedHashMap<>(in);
        int id = users.stream().mapToInt(u -> Integer.parseInt(u.get("id"))).max().orElse(0) + 1;
        user.put("id", String.valueOf(id));
        user.putIfAbsent("password", "");
        user.putIfAbsent("address", "");
        user.putIfAbsent("social_id", "");
        user.put("phone_verify_status", "0");
        user.put("otp", otp());
        users.add(user);
        return reply("1", done, pick(user, "id", "phone", "otp"));
    }

    static Map<String, Object> checkSocialId(Map<String, String> in) {
        String socialId = in.getOrDefault("social_id", "");
        Map<String, String> user = socialId.isEmpty() ? null : find("social_id", socialId);
        if (user == null) {
            return reply("0", "This account is not registered", null);
        }
        return reply("1", "Welcome " + user.get("name"), pick(user, "id", "name", "email", "phone", "image"));
    }

    static Map<String, Object> help(Map<String, String> in) {
        if (in.getOrDefault("message", "").isBlank()) {
            return reply("0", "Please write your message", null);
        }
        queries.add(in);
        System.out.println("Query " + queries.size() + ": " + in);
        return reply("1", "Thank you, we will answer soon", null);
    }

    static Map<String, Object> rides(Map<String, String> in) {
        List<Map<String, String>> found = rides.stream()
                .filter(ride -> ride.get("user_id").equals(in.get("user_id")))
                .map(ride -> pick(ride, "job_id", "pic_address", "drop_address", "job_date_time", "job_status"))
                .collect(Collectors.toList());
        return found.isEmpty() ? reply("0", "No rides yet", null) : reply("1", found.size() + " rides", found);
    }

    static Map<String, String> find(String key, String value) {
        return users.stream().filter(user -> user.get(key).equalsIgnoreCase(value)).findFirst().orElse(null);
    }

    static Map<String, String> pick(Map<String, String> from, String... keys) {
        Map<String, String> picked = new LinkedHashMap<>();
        for (String key : keys) {
            picked.put(key, from.getOrDefault(key, ""));
        }
        return picked;
    }

    static Map<String, Object> reply(String success, String message, Object details) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("success", success);
        reply.put("message", message);
        if (details != null) {
            reply.put("details", details);
        }
        return reply;
    }

    static String otp() {
        return String.format("%04d", random.nextInt(10000));
    }

    /**
     * The request's fields: a form, or a multipart form whose files are stored and given as URLs.
     */
    static Map<String, String> fields(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        if (!type.startsWith("multipart/")) {
            for (String pair : body.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) {
                    fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
                }
            }
            return fields;
        }
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        for (String part : body.split(boundary)) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) {
                continue;
            }
            String headers = part.substring(0, end);
            String name = attribute(headers, "name");
            String file = attribute(headers, "filename");
            byte[] content = part.substring(end + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (file == null) {
                fields.put(name, new String(content, StandardCharsets.UTF_8));
            } else {
                String stored = System.nanoTime() + "_" + Path.of(file).getFileName();
                Files.write(uploads.resolve(stored), content);
                fields.put(name, "http://" + exchange.getRequestHeaders().getFirst("Host") + "/uploads/" + stored);
            }
        }
        return fields;
    }

    static String attribute(String headers, String name) {
        int at = headers.indexOf(" " + name + "=\"");
        return at < 0 ? null : headers.substring(at + name.length() + 3, headers.indexOf('"', at + name.length() + 3));
    }

    static String json(Object value) {
        if (value instanceof Map) {
            return ((Map<?, ?>) value).entrySet().stream()
                    .map(e -> json(e.getKey()) + ":" + json(e.getValue())).collect(Collectors.joining(",", "{", "}"));
        }
        if (value instanceof List) {
            return ((List<?>) value).stream().map(ApiServer::json).collect(Collectors.joining(",", "[", "]"));
        }
        StringBuilder out = new StringBuilder("\"");
        for (char c : String.valueOf(value).toCharArray()) {
            out.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return out.append('"').toString();
    }

    static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
