// Stands in for the chat SDK's cloud service (not the app's server): chat users log in, send messages
// (text and custom, with attributes), poll for those addressed to them and mark conversations read.
// The buyers' side comes from seed.json ("chatMessages") or from deliver(...).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.UUID;

import static java.nio.charset.StandardCharsets.UTF_8;
import static stubserver.StubServer.*;

public final class ChatApi {
    private ChatApi() {}

    static void register(StubServer s, HttpServer http) {
        http.createContext("/chat/", ex -> {
            JsonObject reply;
            try {
                String q = ex.getRequestURI().getRawQuery();
                JsonObject in = ex.getRequestMethod().equals("POST") ? JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), UTF_8)).getAsJsonObject()
                        : o("user", q == null ? "" : java.net.URLDecoder.decode(q.replaceFirst("^user=", ""), UTF_8));
                synchronized (s) {
                    reply = handle(s, ex.getRequestURI().getPath().substring(6), in);
                }
            } catch (RuntimeException e) {
                reply = o("error", 400, "msg", String.valueOf(e.getMessage()));
            }
            send(ex, reply);
        });
    }

    private static JsonObject handle(StubServer s, String op, JsonObject in) {
        String user = str(in, "user");
        JsonArray msgs = s.arr("chatMessages");
        switch (op) {
            case "login":
                if (user.isEmpty() || str(in, "password").isEmpty()) return o("error", 101, "msg", "user name or password is empty");
                if (find(s.arr("chatUsers"), "user", user) == null) s.arr("chatUsers").add(o("user", user, "registered", now()));
                return o("error", 0);
            case "send":
                JsonObject m = in.getAsJsonObject("message");
                if (str(m, "to").isEmpty()) return o("error", 500, "msg", "message has no receiver");
                if (find(s.arr("chatUsers"), "user", str(m, "from")) == null) return o("error", 201, "msg", "sender is not logged in");
                m.addProperty("time", System.currentTimeMillis());
                m.addProperty("delivered", false);
                m.addProperty("read", false);
                msgs.add(m);
                return o("error", 0, "time", m.get("time"));
            case "poll":
                if (find(s.arr("chatUsers"), "user", user) == null) return o("error", 201, "msg", "user is not logged in");
                JsonArray out = new JsonArray();
                for (JsonObject x : all(msgs, "to", user)) {
                    if (x.has("delivered") && x.get("delivered").getAsBoolean()) continue;
                    x.addProperty("delivered", true);
                    out.add(x);
                }
                return o("error", 0, "messages", out);
            case "read":
                for (JsonObject x : all(msgs, "to", user)) if (str(x, "from").equals(str(in, "conversation"))) x.addProperty("read", true);
                return o("error", 0);
            default:
                return o("error", 404, "msg", "no such call: " + op);
        }
    }

    /** The buyer's side for tests and demos: a text message from one chat user to another. */
    public static void deliver(StubServer s, String from, String to, String text) {
        s.edit(st -> {
            String name = from;
            for (JsonElement e : st.getAsJsonArray("orders")) {
                JsonObject b = e.getAsJsonObject().getAsJsonObject("buyerInfo");
                if (b != null && str(b, "msgAccount").equals(from)) name = str(b, "name");
            }
            s.arr("chatMessages").add(o("id", UUID.randomUUID().toString(), "from", from, "to", to, "type", "TXT", "text", text,
                    "attrs", o("username", name), "time", System.currentTimeMillis(), "delivered", false, "read", false));
        });
    }

    private static void send(HttpExchange ex, JsonObject reply) throws IOException {
        byte[] b = GSON.toJson(reply).getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(200, b.length);
        ex.getResponseBody().write(b);
        ex.close();
    }
}
