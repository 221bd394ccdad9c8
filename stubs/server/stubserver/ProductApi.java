// Stands in for the app's server: product management (list by status, on/off sale, delete, sort, review, error
// check, batch actions, price and stock per SKU). Products live in state "products"; status is the list tab:
// 0 off sale, 1 on sale, 2 draft, 3 in review, 4 rejected. products(state) is the store other handlers add to.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubserver.StubServer.*;

final class ProductApi {
    private final StubServer s;

    private ProductApi(StubServer s) { this.s = s; }

    static JsonArray products(JsonObject state) {
        if (!state.has("products")) state.add("products", new JsonArray());
        return state.getAsJsonArray("products");
    }

    static int num(JsonObject j, String k, int def) {
        try { return new BigDecimal(str(j, k).trim()).intValue(); } catch (NumberFormatException e) { return def; }
    }

    static JsonArray skus(JsonObject p) {
        return p.has("specStockList") && p.get("specStockList").isJsonArray() ? p.getAsJsonArray("specStockList") : new JsonArray();
    }

    static void register(StubServer s) {
        ProductApi a = new ProductApi(s);
        s.route("app/product/productList.do", false, a::list);
        s.route("app/product/checkErrorInfo.do", false, a::checkError);
        s.route("app/product/updatePutawayStatus.do", false, c -> a.done(c, a.putaway(c.me(), c.num("pid", 0), c.num("putawayStatus", -1)), "操作成功"));
        s.route("app/product/updateBatchPutawayStatus.do", false, c -> a.batch(c, "pidList", p -> a.putaway(c.me(), p, c.num("putawayStatus", -1)), "操作成功"));
        s.route("app/product/deleteProduct.do", false, c -> a.done(c, a.delete(c.me(), c.num("pid", 0)), "删除成功"));
        s.route("app/product/deleteBatchProduct.do", false, c -> a.batch(c, "pidList", p -> a.delete(c.me(), p), "删除成功"));
        s.route("app/product/updateProductSortNum.do", false, c -> {
            if (c.num("sortNum", -1) < 0) throw bad("请输入正确的序号");
            a.own(c.me(), c.num("pid", 0)).addProperty("sortNum", c.num("sortNum", 0));
            return null;
        });
        s.route("app/product/checkProduct.do", false, c -> a.done(c, a.review(c.me(), c.num("productId", 0), c.num("status", -1), c.str("refusalReason")), "审核成功"));
        s.route("app/product/commitCheckProduct.do", false, c -> a.batch(c, "productIds", p -> a.review(c.me(), p, c.num("status", -1), ""), c.num("status", 0) == 0 ? "提审成功" : "审核通过"));
        s.route("app/product/queryProductStockList.do", false, a::stock);
        s.route("app/resell/getResellStockList.do", false, a::stock);
        s.route("app/product/updateBatchProductStock.do", false, c -> a.setStock(c, "stockList", false));
        s.route("app/product/updateResellPrice.do", false, c -> a.setStock(c, "specStockList", true));
    }

    interface Act { String on(int pid); }

    private JsonElement done(Call c, String err, String ok) {
        if (err != null) throw bad(err);
        c.msg = ok;
        return null;
    }

    private JsonElement batch(Call c, String key, Act act, String ok) {
        JsonArray ids = c.info.has(key) && c.info.get(key).isJsonArray() ? c.info.getAsJsonArray(key) : new JsonArray();
        if (ids.size() == 0) throw bad("请选择商品");
        List<String> errs = new ArrayList<>();
        for (JsonElement id : ids) {
            String e = act.on(id.getAsInt());
            if (e != null) errs.add(e);
        }
        if (errs.size() == ids.size()) throw bad(errs.get(0));
        c.msg = errs.isEmpty() ? ok : (ids.size() - errs.size()) + "件商品" + ok + "，" + errs.size() + "件未处理：" + errs.get(0);
        return null;
    }

    private JsonObject find(int pid) {
        JsonObject p = StubServer.find(products(s.state), "pid", pid);
        if (p == null) throw bad("商品不存在");
        return p;
    }

    private JsonObject own(JsonObject me, int pid) {
        JsonObject p = find(pid);
        if (!str(p, "mid").equals(str(me, "mid"))) throw bad("商品不存在");
        return p;
    }

    private static void status(JsonObject p, int st) {
        p.addProperty("status", st);
        p.addProperty("putawayStatus", st == 1 ? 1 : 0);
    }

    private String putaway(JsonObject me, int pid, int to) {
        JsonObject p = own(me, pid);
        int st = num(p, "status", 0);
        if (to == 0) {
            if (st != 1) return "「" + str(p, "title") + "」不在出售中";
        } else if (to == 1) {
            if (st != 0) return "「" + str(p, "title") + "」当前状态不能上架";
            if (!str(p, "errorMsg").isEmpty()) return "「" + str(p, "title") + "」信息有误，不能上架：" + str(p, "errorMsg");
            if (num(p, "resellType", 1) == 2)
                for (JsonElement k : skus(p))
                    if (money(k.getAsJsonObject(), "price").signum() <= 0) k.getAsJsonObject().addProperty("price", str(p, "suggestPrice"));
        } else return "参数错误";
        status(p, to);
        return null;
    }

    private String delete(JsonObject me, int pid) {
        JsonObject p = own(me, pid);
        if (num(p, "status", 0) == 3) return "「" + str(p, "title") + "」审核中，不能删除";
        products(s.state).remove(p);
        return null;
    }

    private String review(JsonObject me, int pid, int to, String reason) {
        JsonObject p = find(pid);
        int st = num(p, "status", 0);
        if (to == 0) {
            if (!str(p, "mid").equals(str(me, "mid"))) throw bad("商品不存在");
            if (st != 4) return "「" + str(p, "title") + "」无需提审";
            status(p, 3);
            return null;
        }
        if (me.get("type").getAsInt() != 2) return "暂无审核权限";
        if (st != 3) return "「" + str(p, "title") + "」不在待审核状态";
        if (to == 1) {
            status(p, 0);
            p.addProperty("refusalReason", "");
        } else if (to == 2) {
            if (reason.trim().isEmpty()) return "请输入驳回原因";
            status(p, 4);
            p.addProperty("refusalReason", reason.trim());
        } else return "参数错误";
        return null;
    }

    private JsonElement list(Call c) {
        JsonObject me = c.me();
        int st = c.num("status", 1), sortType = c.num("sortType", 1);
        boolean reviewer = st == 3 && me.get("type").getAsInt() == 2;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : products(s.state)) {
            JsonObject p = e.getAsJsonObject();
            if ((reviewer || str(p, "mid").equals(str(me, "mid"))) && num(p, "status", 0) == st
                    && str(p, "title").contains(c.str("title")) && (!c.info.has("sellType") || str(p, "sellType").equals(c.str("sellType")))) rows.add(row(p));
        }
        String key = sortType == 2 ? "createDate" : sortType == 3 ? "salesCount" : sortType == 4 ? "stockCount" : "sortNum";
        Comparator<JsonObject> by = sortType == 2 ? Comparator.comparing(r -> str(r, key)) : Comparator.comparing(r -> money(r, key));
        if (c.num("sortStyle", 0) == 0 || sortType == 1) by = by.reversed();
        rows.sort(by.thenComparing(r -> -num(r, "pid", 0)));
        return page(rows, c, "list");
    }

    private static JsonObject row(JsonObject p) {
        JsonObject r = pick(p, "pid", "title", "sellType", "resellType", "status", "sortNum", "salesCount", "createDate");
        r.addProperty("img", str(p, "topImg"));
        BigDecimal min = null;
        int stock = 0;
        for (JsonElement k : skus(p)) {
            JsonObject sku = k.getAsJsonObject();
            stock += num(sku, "stockCount", 0);
            BigDecimal v = money(sku, "price");
            if (v.signum() > 0 && (min == null || v.compareTo(min) < 0)) min = v;
        }
        r.addProperty("price", min == null ? "" : money(min));
        r.addProperty("stockCount", stock);
        r.addProperty("isGroupFlag", 1);
        r.addProperty("quantityFlag", stock > 0 ? 1 : 0);
        r.addProperty("putawayEdit", num(p, "putawayEdit", 1));
        r.addProperty("alertFlag", num(p, "resellType", 1) == 2 && min == null ? 1 : 0);
        return r;
    }

    private JsonElement checkError(Call c) {
        JsonArray ids = c.info.has("productIds") && c.info.get("productIds").isJsonArray() ? c.info.getAsJsonArray("productIds") : new JsonArray();
        List<String> errs = new ArrayList<>();
        for (JsonElement id : ids) {
            JsonObject p = own(c.me(), id.getAsInt());
            if (!str(p, "errorMsg").isEmpty()) errs.add("「" + str(p, "title") + "」" + str(p, "errorMsg"));
        }
        return o("errorStatus", errs.isEmpty() ? 0 : 1, "errorMsg", String.join("\n", errs));
    }

    private JsonElement stock(Call c) {
        JsonArray out = new JsonArray();
        for (JsonElement k : skus(own(c.me(), c.num("pid", 0)))) {
            JsonObject sku = k.getAsJsonObject();
            List<String> name = new ArrayList<>();
            for (String a : new String[]{"firstAttributeValue", "secondAttributeValue", "thirdAttributeValue", "fourAttributeValue"})
                if (!str(sku, a).isEmpty()) name.add(str(sku, a));
            out.add(o("stockId", sku.get("specStockId"), "specId", sku.get("specId"), "specName", String.join(" ", name), "price", str(sku, "price"),
                    "stockCount", num(sku, "stockCount", 0), "isJoin", num(sku, "isJoin", 1)));
        }
        return o("stockList", out);
    }

    private JsonElement setStock(Call c, String key, boolean resell) {
        JsonArray rows = c.info.has(key) && c.info.get(key).isJsonArray() ? c.info.getAsJsonArray(key) : new JsonArray();
        if (rows.size() == 0) throw bad("没有要修改的规格");
        List<JsonObject[]> todo = new ArrayList<>();
        for (JsonElement e : rows) {
            JsonObject r = e.getAsJsonObject(), sku = null;
            for (JsonElement pe : products(s.state)) {
                JsonObject p = pe.getAsJsonObject();
                if (!str(p, "mid").equals(str(c.me(), "mid")) || resell && num(p, "pid", 0) != c.num("pid", 0)) continue;
                for (JsonElement k : skus(p))
                    if (resell ? str(k.getAsJsonObject(), "specId").equals(str(r, "specId")) : str(k.getAsJsonObject(), "specStockId").equals(str(r, "stockId"))) sku = k.getAsJsonObject();
            }
            if (sku == null) throw bad("规格不存在");
            if (money(r, "price").signum() <= 0) throw bad("请输入正确的价格");
            if (!resell && StubServer.str(r, "stockCount").isEmpty() || !resell && r.get("stockCount").getAsInt() < 0) throw bad("请输入正确的库存");
            todo.add(new JsonObject[]{sku, r});
        }
        for (JsonObject[] t : todo) {
            t[0].addProperty("price", money(money(t[1], "price")));
            if (!resell) t[0].addProperty("stockCount", t[1].get("stockCount").getAsInt());
        }
        c.msg = "修改成功";
        return null;
    }
}
