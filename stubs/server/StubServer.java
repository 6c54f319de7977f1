/*
 * Stand-in for the app's backend server, which can't be had: answers path P on 127.0.0.1 from
 * stubs/data/P.json (or P), held in memory; the handlers below change that data. A POST needs a
 * known user's token (code "505" otherwise), except verify_user and upload_qr.php.
 */
package server;

import app.config.ApiConfig;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import java.io.*;
import java.net.*;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.regex.*;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Each request on the base URL's path goes through handle, which strips the context path, reads
 * the body as ISO-8859-1 so that each byte becomes one char, and builds a field map either from
 * multipart parts or from the query string and urlencoded body together. Under the class lock it
 * records that map for lastForm and asks reply for JSON; a null reply falls back to a loaded
 * non-JSON file of the same name, and if there is none the answer is 404. The loaded data and the
 * counter next, which reset sets to 100, are shared by every request, and next numbers new QR
 * URLs, tokens and withdraw ids. start calls reset before binding the port.
 */
public final class StubServer {
    private static HttpServer server;
    private static final Map<String, JsonElement> json = new HashMap<>();
    private static final Map<String, String> files = new HashMap<>();
    private static final Map<String, Map<String, String>> forms = new HashMap<>();
    private static int next;

    /** Starts the server once, with the data loaded. */
    public static synchronized void start() {
        if (server != null) return;
        reset();
        try {
            URI base = URI.create(ApiConfig.getBaseUrl());
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", base.getPort()), 0);
            s.createContext(base.getPath(), StubServer::handle);
            // Requests run on the dispatcher thread, a daemon as the thread that starts it.
            Thread starter = new Thread(s::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            server = s;
        } catch (BindException e) {
            // Already served by this class from another Robolectric sandbox.
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Reloads the data from stubs/data/ (system property "stub.data") and forgets the forms. */
    public static synchronized void reset() {
        json.clear();
        files.clear();
        forms.clear();
        next = 100;
        try {
            for (File f : new File(System.getProperty("stub.data", "stubs/data")).listFiles()) {
                String name = f.getName(), text = Files.readString(f.toPath());
                if (name.endsWith(".json")) {
                    json.put(name.substring(0, name.length() - 5), JsonParser.parseString(text));
                } else {
                    files.put(name, text);
                }
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Fields of the last request on path (form or query; multipart: name -> "N bytes"), or null. */
    public static synchronized Map<String, String> lastForm(String path) {
        return forms.get(path);
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(ex.getHttpContext().getPath().length());
        String body = new String(ex.getRequestBody().readAllBytes(), ISO_8859_1);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> form = new LinkedHashMap<>();
        String image = null;
        if (type != null && type.startsWith("multipart/")) {
            for (String part : body.split(Pattern.quote("--" + type.substring(type.indexOf("boundary=") + 9)))) {
                int head = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
                if (head < 0 || !name.find()) continue;
                String content = part.substring(head + 4, part.length() - 2);
                if (name.group(1).equals("image")) image = content;
                form.put(name.group(1), content.length() + " bytes");
            }
        } else {
            for (String text : new String[]{ex.getRequestURI().getRawQuery(), body}) {
                if (text == null || text.isEmpty()) continue;
                for (String pair : text.split("&")) {
                    String[] kv = pair.split("=", 2);
                    form.put(URLDecoder.decode(kv[0], UTF_8), kv.length < 2 ? "" : URLDecoder.decode(kv[1], UTF_8));
                }
            }
        }
        String out;
        synchronized (StubServer.class) {
            forms.put(path, form);
            JsonElement reply = reply(path, ex.getRequestMethod(), form, image);
            out = reply != null ? reply.toString() : files.get(path);
        }
        byte[] bytes = String.valueOf(out).getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", path.endsWith(".html") ? "text/html" : "application/json");
        ex.sendResponseHeaders(out == null ? 404 : 200, out == null ? -1 : bytes.length);
        if (out != null) ex.getResponseBody().write(bytes);
        ex.close();
    }

    /** The reply to a request on path; null serves the file of that name, if any. */
    private static JsonElement reply(String path, String method, Map<String, String> form, String image) {
        JsonArray users = json.get("users").getAsJsonArray();
        if (path.equals("upload_qr.php")) {
            boolean ok = image != null && (image.startsWith("\u00ff\u00d8\u00ff") || image.startsWith("\u0089PNG"));
            return ok ? obj("status", "success", "url", ApiConfig.getBaseUrl() + "qr/" + next++ + ".jpg") : result("failed", "Invalid image");
        }
        if (path.equals("verify_user")) {
            String name = form.getOrDefault("name", "");
            JsonObject user = find(users, "mobile", form.get("mobile"));
            if (user == null && !name.isEmpty()) {
                user = obj("mobile", form.get("mobile"), "password", form.get("password"), "name", name, "token", "t" + next++);
                users.add(user);
            }
            if (user == null) return result("failed", "User not registered");
            if (!str(user, "password").equals(form.get("password"))) return result("failed", "Wrong password");
            return userData(user);
        }
        if (!method.equals("POST")) return json.get(path);
        JsonObject user = find(users, "token", form.get("token"));
        if (user == null) return obj("code", "505", "status", "failed", "message", "Session expired");
        JsonArray statements = json.get("wallet_history").getAsJsonObject().getAsJsonObject("data").getAsJsonArray("statement");
        String number = form.getOrDefault(path.equals("set_pin") ? "pin" : "number", "");
        switch (path) {
            case "set_pin":
                if (!number.matches("\\d{4}")) return result("failed", "PIN must be 4 digits");
                user.addProperty("pin", number);
                return result("success", "PIN set");
            case "withdraw":
                statements.add(obj("id", "" + next++, "transMsg", "Withdraw request", "canCancel", "1", "transTypeId", "6",
                        "transStatus", "PENDING", "createdAt", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()),
                        "points", form.get("amount"), "transType", "debit",
                        "balanceAfter", str(json.get("user_balance").getAsJsonObject(), "balance")));
                return result("success", "Withdraw requested");
            case "cancel_withdraw": {
                JsonObject row = find(statements, "id", form.get("id"));
                if (row == null || !str(row, "canCancel").equals("1")) return result("failed", "Request not found");
                row.addProperty("transStatus", "CANCELLED");
                row.addProperty("canCancel", "0");
                return result("success", "Withdraw cancelled");
            }
            case "update_upi":
                user.addProperty("upi_id", form.get("upi_id"));
                return result("success", "UPI ID updated");
            case "edit_bid": {
                JsonObject bid = find(json.get("bid_history").getAsJsonObject().getAsJsonArray("data"), "id", form.get("bid_id"));
                String kind = bid == null ? "" : str(bid, "game_type");
                boolean jodi = kind.equals("jodi_digit"), right = kind.equals("right_digit");
                if (bid == null || !number.matches(jodi ? "\\d\\d" : "\\d")) return result("failed", "Bid can't be edited");
                if (!right) bid.addProperty("left_digit", number.substring(0, 1));
                if (jodi || right) bid.addProperty("right_digit", number.substring(jodi ? 1 : 0));
                return result("success", "Bid updated");
            }
            case "user_data":
                return userData(user);
            default:
                return json.get(path);
        }
    }

    private static JsonObject userData(JsonObject user) {
        JsonObject data = new JsonObject();
        for (String key : new String[]{"token", "bank_name", "account_holder_name", "bank_account_no", "ifsc_code", "upi_id"}) {
            if (user.has(key)) data.add(key, user.get(key));
        }
        JsonObject o = result("success", "Welcome");
        o.add("data", data);
        return o;
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            if (value != null && !value.isEmpty() && str(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    private static JsonObject result(String status, String message) {
        return obj("status", status, "message", message);
    }

    private static JsonObject obj(String... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) o.addProperty(pairs[i], pairs[i + 1]);
        return o;
    }
}
