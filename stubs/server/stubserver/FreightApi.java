// Stands in for the app's server: the shop's freight templates (list, also the post-product freight choice;
// copy, save, set default) kept in state "freightTemplates", and the regions they price (state "freightAreas").
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubserver.StubServer.*;

final class FreightApi {
    private FreightApi() {}

    static void register(StubServer s) {
        s.route("app/freight/getAreaList.do", false, c -> s.arr("freightAreas"));
        s.route("app/product/getFreightList.do", false, c -> {
            JsonArray out = new JsonArray();
            for (JsonObject t : all(s.arr("freightTemplates"), "mid", str(c.me(), "mid"))) {
                JsonObject r = t.deepCopy();
                r.addProperty("usingCount", all(ProductApi.products(s.state), "freightId", t.get("id")).size());
                out.add(r);
            }
            return o("list", out);
        });
        s.route("app/freight/copy.do", false, c -> {
            JsonObject t = own(s, c, c.num("id", 0)).deepCopy();
            t.addProperty("id", s.nextId("freight"));
            t.addProperty("freightModelName", str(t, "freightModelName") + "(复制)");
            t.addProperty("isDefault", 0);
            t.addProperty("updateDate", now());
            s.arr("freightTemplates").add(t);
            c.msg = "复制成功";
            return o("id", t.get("id"));
        });
        s.route("app/freight/update2Default.do", false, c -> {
            JsonObject t = own(s, c, c.num("id", 0));
            for (JsonObject x : all(s.arr("freightTemplates"), "mid", str(c.me(), "mid"))) x.addProperty("isDefault", x == t ? 1 : 0);
            return null;
        });
        s.route("app/freight/save.do", false, c -> {
            String name = c.str("freightModelName").trim();
            int bearer = c.num("bearerType", 0), valuation = c.num("valuationType", 0);
            if (name.isEmpty()) throw bad("请输入模板名称");
            if (bearer != 1 && bearer != 2) throw bad("请选择运费承担方");
            if (bearer == 1 && valuation != 1 && valuation != 2) throw bad("请选择计费方式");
            JsonElement prices = c.info.get("priceList");
            JsonObject t = c.info.has("id") ? own(s, c, c.num("id", 0)) : o("id", s.nextId("freight"), "mid", c.me().get("mid"), "isDefault", 0);
            t.addProperty("freightModelName", name);
            t.addProperty("bearerType", bearer);
            t.addProperty("valuationType", valuation);
            t.add("priceList", prices != null && prices.isJsonArray() ? prices : new JsonArray());
            t.addProperty("updateDate", now());
            if (!c.info.has("id")) s.arr("freightTemplates").add(t);
            c.msg = "保存成功";
            return o("id", t.get("id"));
        });
    }

    private static JsonObject own(StubServer s, Call c, int id) {
        JsonObject t = find(s.arr("freightTemplates"), "id", id);
        if (t == null || !str(t, "mid").equals(str(c.me(), "mid"))) throw bad("运费模板不存在");
        return t;
    }
}
