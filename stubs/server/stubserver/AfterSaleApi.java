// Stands in for the app's server: after-sale requests (list, detail, negotiation history, agree, refuse, refuse and
// ship, platform intervention and ruling), the return waybill's logistics, refuse reasons and return addresses.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubserver.StubServer.*;

final class AfterSaleApi {
    private static final List<String> INNER = List.of("flows", "subFlows", "returnLogistics", "returnAddress", "waitFor", "origStatus");
    private final StubServer s;

    private AfterSaleApi(StubServer s) { this.s = s; }

    static void register(StubServer s) {
        AfterSaleApi a = new AfterSaleApi(s);
        s.route("app/afterSale/list.do", false, a::list);
        s.route("app/afterSale/detail.do", false, a::detail);
        s.route("app/afterSale/queryFlowList.do", false, a::flows);
        s.route("app/afterSale/refuseReasonList.do", false, c -> o("refuseReasonList", all(s.arr("refuseReasons"), "type", c.num("type", 3))));
        s.route("app/afterSale/agreeRefund.do", false, a::agreeRefund);
        s.route("app/afterSale/agreeReturn.do", false, a::agreeReturn);
        s.route("app/afterSale/agreeReturnAndRefund.do", false, a::agreeReturnAndRefund);
        s.route("app/afterSale/refuseApply.do", false, a::refuse);
        s.route("app/afterSale/refuseAndSendOut.do", false, a::refuseAndSend);
        s.route("app/afterSale/applyPlatform.do", false, a::applyPlatform);
        s.route("app/afterSale/platfromDecide.do", false, a::decide);
        s.route("app/logistic/query.do", false, a::logistics);
        s.route("app/address/list.do", false, a::addresses);
        s.route("app/address/add.do", false, c -> a.saveAddress(c, null));
        s.route("app/address/update.do", false, c -> a.saveAddress(c, a.address(c)));
        s.route("app/address/del.do", false, c -> {
            s.arr("returnAddresses").remove(a.address(c));
            c.msg = "删除成功";
            return null;
        });
    }

    private static boolean platform(JsonObject me) { return me.get("type").getAsInt() == 1 || me.get("type").getAsInt() == 6; }

    private int sideFlag(JsonObject as) {
        JsonObject m = find(s.arr("accounts"), "mid", str(as, "mid"));
        return m != null && m.get("type").getAsInt() == 2 ? 0 : 1;
    }

    private boolean visible(JsonObject as, JsonObject me) { return platform(me) || str(as, "mid").equals(str(me, "mid")); }

    private boolean pending(JsonObject as, JsonObject me) { return str(as, "waitFor").equals(platform(me) ? "platform" : "merchant"); }

    private JsonObject row(JsonObject as) {
        JsonObject r = as.deepCopy();
        INNER.forEach(r::remove);
        JsonObject m = find(s.arr("accounts"), "mid", str(as, "mid"));
        r.addProperty("merchantPhone", str(m, "phone"));
        r.addProperty("nowTime", now());
        return r;
    }

    private JsonElement list(Call c) {
        JsonObject me = c.me();
        int tab = c.num("refundTypeStatus", 0), type = c.num("type", 0);
        String q = c.str("searchCondition").trim();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.arr("afterSales")) {
            JsonObject as = e.getAsJsonObject();
            if (!visible(as, me) || tab == 1 && !pending(as, me) || tab == 2 && (pending(as, me) || !str(as, "finishTime").isEmpty())) continue;
            if ((type == 1 || type == 2) && type != OrderApi.n(as, "orderType")) continue;
            boolean from = true;
            for (String k : List.of("merchantId", "orgId", "platCode")) from &= c.str(k).isEmpty() || c.str(k).equals("0") || c.str(k).equals(source(as, k));
            if (!from) continue;
            if (!q.isEmpty() && !(str(as, "serviceOrderNum") + str(as, "orderNum") + str(as, "userName") + str(as, "userPhone") + as.get("productList")).contains(q)) continue;
            rows.add(row(as));
        }
        rows.sort(Comparator.comparing((JsonObject r) -> str(r, "createDate")).reversed());
        return page(rows, c, "list");
    }

    private String source(JsonObject as, String k) {
        return as.has(k) ? str(as, k) : str(find(s.arr("orders"), "orderid", str(as, "orderid")), k);
    }

    private JsonObject request(Call c) {
        JsonObject as = find(s.arr("afterSales"), "serviceId", c.num("serviceId", -1));
        if (as == null || !visible(as, c.me())) throw bad("售后单不存在");
        return as;
    }

    private JsonObject mine(Call c, boolean merchantTurn) {
        JsonObject as = request(c);
        if (platform(c.me()) || !str(as, "finishTime").isEmpty() || merchantTurn && !str(as, "waitFor").equals("merchant")) throw bad("售后单当前状态不可操作");
        return as;
    }

    private JsonElement detail(Call c) {
        JsonObject as = request(c), dto = row(as);
        dto.add("sysUserHx", o("uid", as.get("uid"), "userName", as.get("userName"), "userImg", str(as, "userImg"), "hxAccount", str(as, "hxAccount")));
        List<String> imgs = new ArrayList<>();
        for (JsonElement f : arr(as, "flows")) if (!str(f.getAsJsonObject(), "img").isEmpty()) imgs.add(str(f.getAsJsonObject(), "img"));
        return o("customerServiceDTO", dto, "customerServiceSubFlowDTO", o("subFlowList", arr(as, "subFlows"), "img", String.join(",", imgs)));
    }

    private JsonElement flows(Call c) {
        JsonArray l = arr(request(c), "flows"), rev = new JsonArray();
        for (int i = l.size() - 1; i >= 0; i--) rev.add(l.get(i));
        return o("list", rev);
    }

    private static JsonArray arr(JsonObject j, String k) {
        if (!j.has(k)) j.add(k, new JsonArray());
        return j.getAsJsonArray(k);
    }

    private void move(JsonObject as, int node, int pageNode, String waitFor, long days, JsonObject flow) {
        as.addProperty("node", node);
        as.addProperty("pageNode", pageNode);
        as.addProperty("waitFor", waitFor);
        as.addProperty("optFlag", waitFor.equals("platform") ? 2 : sideFlag(as));
        as.addProperty("endTime", days > 0 ? fmt("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis() + days * 86400000) : "");
        if (waitFor.isEmpty()) as.addProperty("finishTime", now());
        JsonObject od = waitFor.isEmpty() ? find(s.arr("orders"), "orderid", str(as, "orderid")) : null;
        if (od != null) for (JsonElement p : od.getAsJsonArray("products")) if (find(arr(as, "productList"), "pid", str(p.getAsJsonObject(), "pid")) != null) p.getAsJsonObject().addProperty("serviceStatus", 0);
        if (as.has("origStatus") && !waitFor.equals("platform")) as.add("refundTypeStatus", as.remove("origStatus"));
        flow.addProperty("node", node);
        flow.add("refundType", as.get("refundType"));
        flow.addProperty("createDate", now());
        arr(as, "flows").add(flow);
    }

    private String amount(Call c, JsonObject as, String k) {
        BigDecimal v;
        try { v = new BigDecimal(c.str(k).isEmpty() ? str(as, "refundAmount") : c.str(k).trim()); } catch (NumberFormatException e) { throw bad("请输入正确的退款金额"); }
        if (v.signum() <= 0 || v.compareTo(money(as, "maxRefundAmount")) > 0) throw bad("退款金额应大于0且不超过" + str(as, "maxRefundAmount") + "元");
        return money(v);
    }

    private String images(Call c) {
        for (String img : c.str("img").split(",")) if (!img.isEmpty() && s.file(img) == null) throw bad("图片未上传: " + img);
        return c.str("img");
    }

    private JsonElement agreeRefund(Call c) {
        JsonObject as = mine(c, true);
        if (!(OrderApi.n(as, "node") == 1 && OrderApi.n(as, "refundType") == 1 || OrderApi.n(as, "pageNode") == 100)) throw bad("售后单当前状态不可退款");
        as.addProperty("refundAmount", amount(c, as, "endRefundAmount"));
        move(as, 7, 7, "", 0, o("instruction", "商家同意退款，退款成功", "refundAmount", as.get("refundAmount"), "message", c.str("message")));
        c.msg = "退款成功";
        return null;
    }

    private JsonElement agreeReturn(Call c) {
        JsonObject as = mine(c, false);
        int node = OrderApi.n(as, "node");
        if (OrderApi.n(as, "refundType") != 2 || !(node == 1 && str(as, "waitFor").equals("merchant") || node == 2 || OrderApi.n(as, "pageNode") == 99)) throw bad("售后单当前状态不可同意退货");
        if (c.str("receiver").trim().isEmpty() || c.str("phone").trim().isEmpty() || c.str("address").trim().isEmpty()) throw bad("请选择退货地址");
        as.add("returnAddress", o("receiver", c.str("receiver").trim(), "phone", c.str("phone").trim(), "address", c.str("address").trim()));
        move(as, 4, 4, "buyer", 7, o("instruction", "商家同意退货，等待买家退货", "receiver", c.str("receiver").trim(), "phone", c.str("phone").trim(),
                "address", c.str("address").trim(), "message", c.str("message")));
        c.msg = "已同意退货";
        return null;
    }

    private JsonElement agreeReturnAndRefund(Call c) {
        JsonObject as = mine(c, true);
        int node = OrderApi.n(as, "node");
        if (OrderApi.n(as, "refundType") != 2 || node != 1 && node != 5) throw bad("售后单当前状态不可退货退款");
        move(as, 7, 7, "", 0, o("instruction", node == 5 ? "商家确认收到退货，退款成功" : "商家同意退货退款，退款成功", "refundAmount", as.get("refundAmount"), "message", ""));
        c.msg = "退款成功";
        return null;
    }

    private JsonElement refuse(Call c) {
        JsonObject as = mine(c, true);
        int node = OrderApi.n(as, "node");
        if (node != 1 && node != 5) throw bad("售后单当前状态不可拒绝");
        JsonObject reason = find(s.arr("refuseReasons"), "refuseReasonId", c.num("refuseReasonId", -1));
        if (reason == null) throw bad("请选择拒绝类型");
        if (c.str("message").trim().isEmpty()) throw bad("请描述拒绝原因");
        move(as, 2, 2, "buyer", 7, o("instruction", "商家拒绝了售后申请", "refundReason", reason.get("refuseReason"), "message", c.str("message").trim(), "img", images(c)));
        c.msg = "已拒绝";
        return null;
    }

    private JsonElement refuseAndSend(Call c) {
        JsonObject as = mine(c, true);
        JsonObject od = find(s.arr("orders"), "orderid", str(as, "orderid"));
        if (OrderApi.n(as, "refundTypeStatus") != 1 || OrderApi.n(as, "node") != 1 || od == null || OrderApi.n(od, "orderStatus") != 1) throw bad("售后单当前状态不可拒绝并发货");
        int flag = c.num("logisticFlag", 1);
        JsonObject co = flag == 1 ? find(s.arr("logisticCompanies"), "logisticId", c.num("logisticId", -1)) : null;
        if (flag == 1 && co == null) throw bad("请选择物流公司");
        if (flag == 1 && c.str("logisticNum").trim().isEmpty()) throw bad("请输入物流单号");
        od.addProperty("logisticFlag", flag);
        od.addProperty("logisticId", co == null ? 0 : co.get("logisticId").getAsInt());
        od.addProperty("logisticName", co == null ? "" : str(co, "logisticName"));
        od.addProperty("logisticNum", co == null ? "" : c.str("logisticNum").trim());
        od.addProperty("orderStatus", 2);
        od.addProperty("sendTime", now());
        move(as, 2, 2, "buyer", 7, o("instruction", "商家拒绝退款并已发货", "refundReason", "商品已发货",
                "message", co == null ? "无需物流" : str(co, "logisticName") + " " + c.str("logisticNum").trim()));
        c.msg = "已拒绝退款并发货";
        return null;
    }

    private JsonElement applyPlatform(Call c) {
        JsonObject as = mine(c, false);
        if (OrderApi.n(as, "isApply") != 0) throw bad("已申请平台介入，请耐心等待");
        if (!c.str("phone").matches("1\\d{10}")) throw bad("手机号格式有误");
        if (c.str("problemDesc").trim().isEmpty()) throw bad("请描述您的问题~");
        if (c.str("img").isEmpty()) throw bad("请选择至少一张图片~");
        String img = images(c);
        as.addProperty("isApply", 1);
        as.add("origStatus", as.get("refundTypeStatus"));
        as.addProperty("refundTypeStatus", 4);
        arr(as, "subFlows").add(o("csfid", s.nextId("csfid"), "node", 2, "phone", c.str("phone"), "img", img, "createDate", now()));
        move(as, 8, 6, "platform", 0, o("instruction", "商家申请平台介入", "message", c.str("problemDesc").trim(), "phone", c.str("phone"), "img", img));
        c.msg = "提交成功";
        return null;
    }

    private JsonElement decide(Call c) {
        JsonObject as = request(c);
        if (!platform(c.me())) throw bad("无权处理该售后单");
        if (!str(as, "waitFor").equals("platform")) throw bad("售后单当前状态不可判定");
        int person = c.num("person", -1);
        if (person != 0 && person != 1) throw bad("请选择判定结果");
        arr(as, "subFlows").add(o("csfid", s.nextId("csfid"), "node", 7, "phone", "", "img", "", "createDate", now()));
        if (person == 1) {
            move(as, 3, 3, "", 0, o("instruction", "平台判定商家胜诉，退款关闭", "message", c.str("message")));
        } else {
            as.addProperty("refundAmount", amount(c, as, "endRefundAmount"));
            int refundType = OrderApi.n(as, "refundType");
            move(as, 6, refundType == 2 ? 99 : 100, "merchant", 3, o("instruction", refundType == 2 ? "平台判定买家胜诉，请商家同意退货" : "平台判定买家胜诉，请商家退款",
                    "refundAmount", as.get("refundAmount"), "message", c.str("message")));
        }
        c.msg = "判定成功";
        return null;
    }

    private JsonElement logistics(Call c) {
        JsonObject as = find(s.arr("afterSales"), "serviceOrderNum", c.str("orderNum"));
        if (as == null || !visible(as, c.me())) throw bad("售后单不存在");
        if (!as.has("returnLogistics")) throw bad("买家尚未寄回商品");
        JsonObject r = as.getAsJsonObject("returnLogistics").deepCopy();
        r.add("product", as.getAsJsonArray("productList").get(0));
        return r;
    }

    private JsonElement addresses(Call c) {
        JsonArray out = new JsonArray();
        for (JsonObject a : all(s.arr("returnAddresses"), "mid", str(c.me(), "mid"))) {
            JsonObject r = a.deepCopy();
            r.addProperty("detailAddress", str(a, "addressPrefix") + str(a, "addressSuffix"));
            out.add(r);
        }
        return o("list", out);
    }

    private JsonObject address(Call c) {
        JsonObject a = find(s.arr("returnAddresses"), "id", c.num("id", -1));
        if (a == null || !str(a, "mid").equals(str(c.me(), "mid"))) throw bad("地址不存在");
        return a;
    }

    private JsonElement saveAddress(Call c, JsonObject a) {
        for (String k : List.of("receiver", "receiverMobile", "addressPrefix", "addressSuffix")) if (c.str(k).trim().isEmpty()) throw bad("请完善地址信息");
        if (!c.str("receiverMobile").trim().matches("1\\d{10}")) throw bad("请输入正确的手机号码");
        if (a == null) {
            a = o("id", s.nextId("returnAddress"), "mid", c.me().get("mid"));
            s.arr("returnAddresses").add(a);
        }
        int def = c.num("defaultAddress", 2) == 1 ? 1 : 2;
        if (def == 1) for (JsonObject x : all(s.arr("returnAddresses"), "mid", str(c.me(), "mid"))) x.addProperty("defaultAddress", 2);
        for (String k : List.of("receiver", "receiverMobile", "postcode", "addressPrefix", "addressSuffix")) a.addProperty(k, c.str(k).trim());
        for (String k : List.of("provinceId", "cityId", "districtId")) a.addProperty(k, c.num(k, 0));
        a.addProperty("defaultAddress", def);
        c.msg = "保存成功";
        return null;
    }
}
