// Stands in for the app's server: the shop's suppliers (supplier management, menu code 9).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.*;

final class SupplierApi {
    private SupplierApi() { }

    static void register(StubServer s) {
        s.route("app/shop/merchantList.do", false, c -> {
            String text = c.str("text").trim(), mid = str(c.me(), "mid");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : s.arr("suppliers")) {
                JsonObject j = e.getAsJsonObject();
                if (str(j, "mid").equals(mid) && str(j, "merchantName").contains(text)) rows.add(j);
            }
            return page(rows, c, "list");
        });
    }
}
