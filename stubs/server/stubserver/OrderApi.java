// Stands in for the app's server: orders (list, search, sources, detail, price change), shipping and logistics,
// self-pickup (stock ready, pickup codes, verification, records) and promotion orders.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.*;

final class OrderApi {
    private final StubServer s;

    private OrderApi(StubServer s) { this.s = s; }

    static void register(StubServer s) {
        OrderApi a = new OrderApi(s);
        s.route("app/order/orderList.do", false, a::list);
        s.route("app/order/orderDetail.do", false, c -> o("orderDetail", a.view(a.byNum(c), c.me())));
        s.route("app/order/orderSearchMerchantList.do", false, c -> a.sources(c, "merchantId", "merchantName"));
        s.route("app/order/orderSearchOrgList.do", false, c -> a.sources(c, "orgId", "orgName"));
        s.route("app/order/orderSearchPlatCodeList.do", false, c -> a.sources(c, "platCode", "platName"));
        s.route("app/order/updateOrderTotalAmount.do", false, a::price);
        s.route("app/logistic/list.do", false, c -> o("list", s.arr("logisticCompanies")));
        s.route("app/order/querySendOut.do", false, a::sendOut);
        s.route("app/logistic/add.do", false, c -> a.ship(c, 1));
        s.route("app/logistic/update.do", false, c -> a.ship(c, 2));
        s.route("app/order/sendPickupOrder.do", false, a::ready);
        s.route("app/code/getCodeText.do", false, a::codeText);
        s.route("app/order/pickupOrderDetail.do", false, a::pickupDetail);
        s.route("app/order/pickupOrder.do", false, a::pickup);
        s.route("app/order/willPickupOrderList.do", false, c -> a.pickups(c, true));
        s.route("app/order/pickupOrderList.do", false, c -> a.pickups(c, false));
        s.route("app/promotion/promoterList.do", false, a::promoters);
        s.route("app/promotion/orderList.do", false, a::promotionOrders);
    }

    static int n(JsonObject j, String k) {
        try { return new BigDecimal(str(j, k).trim()).intValue(); } catch (NumberFormatException e) { return 0; }
    }

    private List<JsonObject> mine(Call c) {
        List<JsonObject> l = all(s.arr("orders"), "mid", str(c.me(), "mid"));
        l.sort(Comparator.comparing((JsonObject od) -> str(od, "createDate")).reversed());
        return l;
    }

    private JsonObject byNum(Call c) {
        for (JsonObject od : mine(c)) if (str(od, "orderNum").equals(c.str("orderNum"))) return od;
        throw bad("订单不存在");
    }

    private JsonObject byId(Call c) {
        for (JsonObject od : mine(c)) if (n(od, "orderid") == c.num("orderid", -1)) return od;
        throw bad("订单不存在");
    }

    private static int deal(JsonObject me) { return n(me, "type") == 3 ? 1 : 0; }

    JsonObject view(JsonObject od, JsonObject me) {
        JsonObject v = od.deepCopy();
        int send = n(od, "sendType"), qty = 0;
        v.addProperty("selfPickupFlag", send == 2 ? 1 : send == 1 ? 2 : 0);
        if (!v.has("orderDeal")) v.addProperty("orderDeal", deal(me));
        if (!v.has("merchantName")) v.add("merchantName", me.get("userName"));
        if (!v.has("merchantId")) v.add("merchantId", me.get("mid"));
        for (JsonElement p : v.getAsJsonArray("products")) {
            JsonObject pj = p.getAsJsonObject();
            qty += n(pj, "quantity");
            if (!pj.has("spec")) pj.addProperty("spec", "");
        }
        v.addProperty("quantity", qty);
        for (String k : new String[]{"payTime", "sendTime", "finishTime", "cancelTime"}) if (str(v, k).isEmpty()) v.remove(k);
        if (v.has("selfPickupInfo")) {
            v.add("pickupUserName", v.getAsJsonObject("selfPickupInfo").get("pickupUserName"));
            if (!v.has("phone")) v.add("phone", v.getAsJsonObject("selfPickupInfo").get("phone"));
        }
        return v;
    }

    private static boolean has(Call c, String key, String value) {
        return c.str(key).trim().isEmpty() || value.contains(c.str(key).trim());
    }

    private JsonElement list(Call c) {
        JsonObject me = c.me();
        int status = c.num("status", -1), type = c.num("type", 0), dt = c.num("deliveryType", -1);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject od : mine(c)) {
            JsonObject v = view(od, me);
            StringBuilder titles = new StringBuilder();
            for (JsonElement p : v.getAsJsonArray("products")) titles.append(str(p.getAsJsonObject(), "title")).append('\n');
            boolean wholesale = n(v, "wholesaleFlag") == 1;
            if (status >= 0 && n(v, "orderStatus") != status) continue;
            if (c.num("orderType", 1) == 0 && n(v, "orderDeal") != deal(me)) continue;
            if (type == 3 ? !wholesale : type > 0 && (wholesale || n(v, "orderType") != type)) continue;
            if (dt > 0 && n(v, "sendType") != dt) continue;
            if (!c.str("platCode").isEmpty() && !c.str("platCode").equals(str(v, "platCode"))) continue;
            if (c.num("orgId", 0) > 0 && c.num("orgId", 0) != n(v, "orgId")) continue;
            if (c.num("merchantId", 0) > 0 && c.num("merchantId", 0) != n(v, "merchantId")) continue;
            if (!has(c, "title", titles.toString()) || !has(c, "orderNum", str(v, "orderNum")) || !has(c, "merchantName", str(v, "merchantName"))
                    || !has(c, "receiverName", str(v, "receiver")) || !has(c, "receiverPhone", str(v, "phone"))) continue;
            rows.add(v);
        }
        return page(rows, c, "list");
    }

    private JsonElement sources(Call c, String idKey, String nameKey) {
        Map<String, JsonObject> seen = new LinkedHashMap<>();
        for (JsonObject od : mine(c)) {
            JsonObject v = view(od, c.me());
            if (!str(v, idKey).isEmpty()) seen.putIfAbsent(str(v, idKey), o("id", idKey.equals("platCode") ? 0 : n(v, idKey), "platCode", str(v, "platCode"), "name", str(v, nameKey)));
        }
        JsonArray list = new JsonArray();
        seen.values().forEach(list::add);
        return o("list", list);
    }

    private JsonElement price(Call c) {
        JsonObject od = byNum(c);
        if (n(od, "orderStatus") != 0) throw bad("只有待付款订单可以修改价格");
        BigDecimal p;
        try { p = new BigDecimal(c.str("price").trim()); } catch (NumberFormatException e) { throw bad("请输入正确的价格"); }
        if (p.signum() <= 0 || p.scale() > 2) throw bad("请输入正确的价格");
        od.addProperty("totalAmount", money(p));
        c.msg = "修改成功";
        return null;
    }

    private JsonElement sendOut(Call c) {
        JsonObject od = byId(c);
        JsonObject dto = pick(od, "orderType", "cycleSendTime", "cycleOrderNum", "willSendMsg", "receiver", "phone", "address");
        dto.addProperty("logisticFlag", od.has("logisticFlag") ? n(od, "logisticFlag") : 1);
        dto.add("logistics", o("logisticId", n(od, "logisticId"), "logisticName", str(od, "logisticName"), "logisticNum", str(od, "logisticNum")));
        return o("orderAddressDTO", dto);
    }

    private JsonElement ship(Call c, int mode) {
        JsonObject od = byNum(c);
        if (n(od, "sendType") == 2) throw bad("自提订单无需发货");
        if (n(od, "orderStatus") != mode) throw bad(mode == 1 ? "订单当前状态不可发货" : "订单未发货，无法修改物流");
        for (JsonElement p : od.getAsJsonArray("products")) if (n(p.getAsJsonObject(), "serviceStatus") == 1) throw bad("需要您优先处理售后，方可发货~");
        int flag = c.num("logisticFlag", 1);
        JsonObject co = flag == 1 ? find(s.arr("logisticCompanies"), "logisticId", c.num("logisticId", -1)) : null;
        if (flag == 1 && co == null) throw bad("请选择物流公司");
        if (flag == 1 && c.str("logisticNum").trim().isEmpty()) throw bad("请输入物流单号");
        od.addProperty("logisticFlag", flag);
        od.addProperty("logisticId", co == null ? 0 : n(co, "logisticId"));
        od.addProperty("logisticName", co == null ? "" : str(co, "logisticName"));
        od.addProperty("logisticNum", co == null ? "" : c.str("logisticNum").trim());
        if (mode == 1) {
            od.addProperty("orderStatus", 2);
            od.addProperty("sendTime", now());
        }
        c.msg = mode == 1 ? "发货成功" : "物流信息修改成功";
        return null;
    }

    private JsonObject pickupOrder(Call c) {
        JsonObject od = byId(c);
        if (n(od, "sendType") != 2) throw bad("该订单不是自提订单");
        return od;
    }

    private JsonElement ready(Call c) {
        JsonObject od = pickupOrder(c);
        if (n(od, "orderStatus") != 1) throw bad("订单当前状态不可备货");
        od.addProperty("orderStatus", 2);
        od.addProperty("sendTime", now());
        JsonObject info = od.getAsJsonObject("selfPickupInfo");
        s.arr("buyerNotices").add(o("uid", od.getAsJsonObject("buyerInfo").get("uid"), "orderNum", od.get("orderNum"), "time", now(),
                "text", "您的订单已备货完成，请凭提货码" + str(od, "pickUpCode") + "到" + str(info, "pickupStation") + "（" + str(info, "address") + "）自提"));
        c.msg = "已通知买家到店自提";
        return null;
    }

    private JsonElement codeText(Call c) {
        String code = c.str("code").trim();
        for (JsonElement e : s.arr("orders")) {
            JsonObject od = e.getAsJsonObject();
            if (!code.isEmpty() && (code.equals(str(od, "pickUpQr")) || code.equals(str(od, "pickUpCode")))) return o("text", str(od, "pickUpCode"));
        }
        throw bad("无法识别的提货码");
    }

    private JsonElement pickupDetail(Call c) {
        String code = c.str("pickUpCode").trim();
        for (JsonObject od : mine(c)) {
            if (n(od, "sendType") == 2 && (code.isEmpty() ? n(od, "orderid") == c.num("orderid", -1) : code.equals(str(od, "pickUpCode")))) return o("bean", view(od, c.me()));
        }
        return o("bean", null);
    }

    private JsonElement pickup(Call c) {
        JsonObject od = pickupOrder(c);
        int st = n(od, "orderStatus");
        if (st == 3) throw bad("该订单已核销");
        if (st != 2) throw bad(st == 1 ? "订单尚未备货完成" : "订单当前状态不可核销");
        od.addProperty("orderStatus", 3);
        od.addProperty("finishTime", now());
        od.add("pickupUser", c.me().get("userName"));
        c.msg = "核销成功";
        return null;
    }

    private JsonElement pickups(Call c, boolean waiting) {
        String code = c.str("pickUpCode").trim(), day = c.str("queryDay").trim();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject od : mine(c)) {
            if (n(od, "sendType") != 2) continue;
            String phone = str(od.getAsJsonObject("selfPickupInfo"), "phone");
            if (waiting ? n(od, "orderStatus") == 2 && !code.isEmpty() && (code.equals(str(od, "pickUpCode")) || code.length() >= 4 && phone.endsWith(code))
                    : n(od, "orderStatus") == 3 && str(od, "finishTime").startsWith(day)) rows.add(view(od, c.me()));
        }
        if (!waiting) rows.sort(Comparator.comparing((JsonObject od) -> str(od, "finishTime")).reversed());
        return page(rows, c, "list");
    }

    private JsonElement promoters(Call c) {
        JsonArray list = new JsonArray();
        for (JsonObject p : all(s.arr("promoters"), "mid", str(c.me(), "mid"))) list.add(pick(p, "userType", "userName", "remark"));
        return o("list", list);
    }

    private JsonElement promotionOrders(Call c) {
        int status = c.num("status", -1), type = c.num("type", -1);
        JsonObject who = c.info.has("promoterInfo") && c.info.get("promoterInfo").isJsonObject() ? c.info.getAsJsonObject("promoterInfo") : null;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject po : all(s.arr("promotionOrders"), "mid", str(c.me(), "mid"))) {
            JsonObject p = find(s.arr("promoters"), "promoterId", str(po, "promoterId"));
            if (status >= 0 && n(po, "status") != status || type > 0 && n(po, "type") != type || !str(po, "orderTime").startsWith(c.str("orderDate"))) continue;
            if (who != null && (p == null || !str(p, "userName").equals(str(who, "userName")) || !str(p, "remark").equals(str(who, "remark")))) continue;
            JsonObject v = po.deepCopy();
            v.add("promoterInfo", p == null ? new JsonObject() : pick(p, "userType", "userName", "remark"));
            rows.add(v);
        }
        rows.sort(Comparator.comparing((JsonObject od) -> str(od, "orderTime")).reversed());
        return page(rows, c, "list");
    }
}
