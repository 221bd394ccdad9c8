// Stands in for the app's server: the chat screen's pickers (a buyer's orders with this shop, the shop's
// products the buyer browsed, seed "chatBrowseTracks") and the product pages the product cards link to.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static java.nio.charset.StandardCharsets.UTF_8;
import static stubserver.StubServer.*;

final class ChatPickApi {
    private ChatPickApi() {}

    static void register(StubServer s, com.sun.net.httpserver.HttpServer http) {
        s.route("app/order/listByUid.do", false, c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject od : all(s.arr("orders"), "mid", str(c.me(), "mid"))) {
                if (c.str("hxAccount").isEmpty() || !str(od.getAsJsonObject("buyerInfo"), "msgAccount").equals(c.str("hxAccount"))) continue;
                JsonObject v = pick(od, "orderid", "orderNum", "createDate", "totalAmount", "orderStatus", "orderType", "sendType", "receiver", "phone", "address", "buyerInfo", "products");
                v.addProperty("linkUrl", "");
                rows.add(v);
            }
            rows.sort(Comparator.comparing((JsonObject v) -> str(v, "createDate")).reversed());
            return page(rows, c, "list");
        });
        s.route("app/order/productList.do", false, c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject t : all(s.arr("chatBrowseTracks"), "msgAccount", c.str("hxAccount"))) {
                JsonObject p = find(s.arr("products"), "pid", str(t, "pid"));
                if (p == null || !str(p, "mid").equals(str(c.me(), "mid")) || !str(p, "title").contains(c.str("title").trim())) continue;
                JsonElement spec = p.getAsJsonArray("specStockList").size() > 0 ? p.getAsJsonArray("specStockList").get(0) : null;
                rows.add(o("pid", p.get("pid"), "title", p.get("title"), "img", str(p, "topImg"), "price", spec == null ? "" : str(spec.getAsJsonObject(), "price"),
                        "linkUrl", s.origin() + "/product/" + str(p, "pid")));
            }
            return page(rows, c, "list");
        });
        http.createContext("/product/", ex -> {
            JsonObject p;
            synchronized (s) { p = find(s.arr("products"), "pid", ex.getRequestURI().getPath().substring(9)); }
            byte[] b = (p == null ? "no such product" : "<html><body><h3>" + str(p, "title") + "</h3></body></html>").getBytes(UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/html;charset=UTF-8");
            ex.sendResponseHeaders(p == null ? 404 : 200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
    }
}
