// Stands in for the app's server: wallet balance, bills (booked and pending), withdrawal to a bank card, the pay
// password (set, check, change, recover by ID number and SMS code) and the merchant's bank cards. The balance is the
// account's "balance", the one AccessApi's myMoney/shopPage figures show.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubserver.StubServer.*;

final class MoneyApi {
    private static final int SMS_TYPE = 71;
    private final StubServer s;

    private MoneyApi(StubServer s) { this.s = s; }

    static void register(StubServer s) {
        MoneyApi m = new MoneyApi(s);
        s.route("app/wallet/balance.do", false, c -> o("money", money(money(c.me(), "balance"))));
        s.route("app/shop/billTypeList.do", false, c -> o("typeList", strip(all(s.arr("billTypes"), "booked", c.num("type", 1)), "booked")));
        s.route("app/shop/billDeatilList.do", false, c -> m.bills(c, 1));
        s.route("app/shop/dueInBillDeatilList.do", false, c -> m.bills(c, 0));
        s.route("app/shop/billDeatil.do", false, c -> o("bill", m.bill(c, 1)));
        s.route("app/shop/dueInBillDeatil.do", false, c -> o("bill", m.bill(c, 0)));
        s.route("app/bank/list.do", false, c -> o("list", s.arr("banks")));
        s.route("app/bank/bankCardlist.do", false, m::cards);
        s.route("app/bank/bankCardDetail.do", false, c -> o("bankCardInfo", m.cardInfo(m.card(c), true, c.me())));
        s.route("app/bank/bindCard.do", false, c -> m.saveCard(c, null));
        s.route("app/bank/modifyBankCard.do", false, c -> m.saveCard(c, m.card(c)));
        s.route("app/bank/cancelBindCard.do", false, m::unbind);
        s.route("app/bank/withdrawCash.do", false, m::withdraw);
        s.route("app/bank/checkPayPasswd.do", false, c -> { m.checkPay(c); return null; });
        s.route("app/bank/setPassWord.do", false, m::setPass);
        s.route("app/bank/modifyPayPassWord.do", false, m::modifyPass);
        s.route("app/bank/checkIdCard.do", false, m::checkIdCard);
        s.route("app/bank/getForgotPassWordCode.do", false, m::forgotCode);
        s.route("app/bank/checkForgotPassWordCode.do", false, m::checkForgotCode);
        s.route("app/bank/forgotPassWord.do", false, m::forgotPass);
    }

    private static JsonArray strip(List<JsonObject> rows, String key) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) {
            JsonObject x = r.deepCopy();
            x.remove(key);
            a.add(x);
        }
        return a;
    }

    private static String mid(Call c) { return str(c.me(), "mid"); }

    private static JsonObject totals(JsonObject into, List<JsonObject> rows) {
        BigDecimal out = BigDecimal.ZERO, in = BigDecimal.ZERO;
        for (JsonObject b : rows) {
            if (b.get("assetType").getAsInt() == 1) out = out.add(money(b, "money"));
            else in = in.add(money(b, "money"));
        }
        into.addProperty("totalExpend", money(out));
        into.addProperty("totalMoney", money(in));
        return into;
    }

    private JsonElement bills(Call c, int booked) {
        String month = c.str("checkDate"), thisMonth = today().substring(0, 7);
        int type = c.num("transactionType", -1);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject b : all(s.arr("bills"), "mid", mid(c))) {
            if (b.get("booked").getAsInt() == booked && (type == -1 || b.get("type").getAsInt() == type) && str(b, "createDate").startsWith(month)) rows.add(b);
        }
        rows.sort(Comparator.comparing((JsonObject b) -> str(b, "createDate")).thenComparing(b -> b.get("billId").getAsInt()).reversed());
        JsonObject reply = page(rows, c, "list");
        JsonArray groups = new JsonArray();
        for (JsonElement e : reply.getAsJsonArray("list")) {
            String ym = str(e.getAsJsonObject(), "createDate").substring(0, 7);
            JsonObject g = groups.size() == 0 ? null : groups.get(groups.size() - 1).getAsJsonObject();
            if (g == null || !str(g, "time").equals(ym)) {
                List<JsonObject> inMonth = new ArrayList<>();
                for (JsonObject b : rows) if (str(b, "createDate").startsWith(ym)) inMonth.add(b);
                g = totals(o("time", ym, "timeName", ym.equals(thisMonth) ? "本月" : ym.substring(0, 4) + "年" + ym.substring(5) + "月", "billList", new JsonArray()), inMonth);
                groups.add(g);
            }
            g.getAsJsonArray("billList").add(pick(e.getAsJsonObject(), "billId", "type", "assetType", "title", "subTitle", "money", "createDate"));
        }
        reply.add("list", groups);
        return totals(reply, rows);
    }

    private JsonObject bill(Call c, int booked) {
        JsonObject b = find(s.arr("bills"), "billId", c.num("billId", 0));
        if (b == null || !str(b, "mid").equals(mid(c)) || b.get("booked").getAsInt() != booked) throw bad("账单不存在");
        return pick(b, "billId", "type", "assetType", "title", "subTitle", "money", "createDate", "orderNum");
    }

    private JsonElement cards(Call c) {
        JsonArray list = new JsonArray();
        for (JsonObject k : all(s.arr("bankCards"), "mid", mid(c))) list.add(cardInfo(k, false, null));
        return o("list", list);
    }

    private JsonObject card(Call c) {
        JsonObject k = find(s.arr("bankCards"), "id", c.num("id", 0));
        if (k == null || !str(k, "mid").equals(mid(c))) throw bad("银行卡不存在");
        return k;
    }

    private JsonObject cardInfo(JsonObject k, boolean full, JsonObject owner) {
        JsonObject bank = find(s.arr("banks"), "bankId", str(k, "bankId")), j = pick(k, "id", "bankId", "city", "openBank");
        String num = str(k, "cardNum"), tail = num.substring(num.length() - 4);
        j.addProperty("bankName", str(bank, "bankName"));
        j.addProperty("logo", str(bank, "logo"));
        j.addProperty("cardNum", full ? num : "**** **** **** " + tail);
        j.addProperty("cardInfo", str(bank, "bankName") + "(" + tail + ")");
        if (owner != null) j.addProperty("cardName", str(owner.getAsJsonObject("merchantCheck"), "name"));
        return j;
    }

    private JsonElement saveCard(Call c, JsonObject old) {
        String num = c.str("cardNum").replace(" ", ""), city = c.str("city").trim(), branch = c.str("openBank").trim();
        if (!str(c.me().getAsJsonObject("merchantCheck"), "checkStatus").equals("2")) throw bad("请先完成实名认证");
        if (find(s.arr("banks"), "bankId", c.num("bankId", 0)) == null) throw bad("请选择银行");
        if (!num.matches("\\d{16,22}")) throw bad("请输入正确的银行卡号");
        if (city.isEmpty() || branch.isEmpty()) throw bad("请填写开卡城市和开户支行");
        for (JsonObject k : all(s.arr("bankCards"), "mid", mid(c))) if (k != old && str(k, "cardNum").equals(num)) throw bad("该银行卡已绑定");
        JsonObject k = old != null ? old : o("id", s.nextId("bankCard"), "mid", c.me().get("mid"), "createDate", now());
        k.addProperty("bankId", c.num("bankId", 0));
        k.addProperty("cardNum", num);
        k.addProperty("city", city);
        k.addProperty("openBank", branch);
        if (old == null) s.arr("bankCards").add(k);
        c.msg = old == null ? "绑定成功" : "修改成功";
        return null;
    }

    private JsonElement unbind(Call c) {
        s.arr("bankCards").remove(card(c));
        c.msg = "解绑成功";
        return null;
    }

    private JsonElement withdraw(Call c) {
        JsonObject a = c.me(), k = card(c);
        if (!a.getAsJsonArray("menuList").contains(new JsonPrimitive(8))) throw bad("暂无提现权限");
        BigDecimal amt, balance = money(a, "balance");
        try {
            amt = new BigDecimal(c.str("money").trim());
        } catch (NumberFormatException e) {
            throw bad("请输入提现金额");
        }
        if (amt.compareTo(BigDecimal.ONE) <= 0) throw bad("提现金额必须大于1元");
        if (amt.scale() > 2) throw bad("提现金额最多两位小数");
        if (amt.compareTo(balance) > 0) throw bad("提现金额不能大于可提现金额");
        checkPay(c);
        a.addProperty("balance", money(balance.subtract(amt)));
        int id = s.nextId("bill");
        s.arr("bills").add(o("billId", id, "mid", a.get("mid"), "booked", 1, "type", 1, "assetType", 1, "title", "提现", "subTitle", "提现到" + str(cardInfo(k, false, null), "cardInfo"),
                "money", money(amt), "createDate", now(), "orderNum", "TX" + fmt("yyyyMMddHHmmss", System.currentTimeMillis()) + id));
        c.msg = "提现申请已提交";
        return null;
    }

    private void checkPay(Call c) {
        if (!c.me().has("payPwdMd5")) throw bad("请先设置支付密码");
        if (!str(c.me(), "payPwdMd5").equalsIgnoreCase(c.str("password"))) throw bad("支付密码错误");
    }

    private void newPass(Call c) {
        if (!c.str("password").matches("[0-9a-fA-F]{32}")) throw bad("请输入6位支付密码");
        c.me().addProperty("payPwdMd5", c.str("password").toLowerCase());
        c.msg = "设置成功";
    }

    private JsonElement setPass(Call c) {
        if (c.me().has("payPwdMd5")) throw bad("已设置支付密码");
        newPass(c);
        return null;
    }

    private JsonElement modifyPass(Call c) {
        if (!c.me().has("payPwdMd5") || !str(c.me(), "payPwdMd5").equalsIgnoreCase(c.str("oldPassword"))) throw bad("原支付密码错误");
        newPass(c);
        return null;
    }

    private JsonElement checkIdCard(Call c) {
        JsonObject k = c.me().getAsJsonObject("merchantCheck");
        if (!str(k, "checkStatus").equals("2")) throw bad("请先完成实名认证");
        if (c.str("idCardNum").isEmpty() || !str(k, "identityCode").equalsIgnoreCase(c.str("idCardNum").trim())) throw bad("身份证号与实名认证信息不符");
        c.session.addProperty("payIdChecked", System.currentTimeMillis());
        String phone = str(c.me(), "phone");
        return o("phone", phone.substring(0, 3) + "****" + phone.substring(7));
    }

    private JsonElement forgotCode(Call c) {
        if (!c.session.has("payIdChecked") || c.session.get("payIdChecked").getAsLong() + 1800000 < System.currentTimeMillis()) throw bad("请先验证身份证号");
        String phone = str(c.me(), "phone");
        s.sendSms(phone, SMS_TYPE);
        c.msg = "验证码已发送";
        return null;
    }

    private JsonElement checkForgotCode(Call c) {
        JsonObject last = null;
        for (JsonObject x : all(s.arr("smsCodes"), "phone", str(c.me(), "phone"))) if (x.get("type").getAsInt() == SMS_TYPE && !x.get("used").getAsBoolean()) last = x;
        if (last == null) throw bad("请先获取验证码");
        if (last.get("time").getAsLong() + s.setting("smsCodeMinutes", 5) * 60000 < System.currentTimeMillis()) throw bad("验证码已过期，请重新获取");
        if (!str(last, "code").equals(c.str("captcha"))) throw bad("验证码错误");
        last.addProperty("used", true);
        String no = s.token();
        s.arr("payPwdRequests").add(o("requestNo", no, "mid", c.me().get("mid"), "expires", System.currentTimeMillis() + 600000, "used", false));
        c.msg = "验证成功";
        return o("requestNo", no);
    }

    private JsonElement forgotPass(Call c) {
        JsonObject r = find(s.arr("payPwdRequests"), "requestNo", c.str("requestNo"));
        if (c.str("requestNo").isEmpty() || r == null || !str(r, "mid").equals(mid(c)) || r.get("used").getAsBoolean() || r.get("expires").getAsLong() < System.currentTimeMillis()) {
            throw bad("验证已失效，请重新找回");
        }
        newPass(c);
        r.addProperty("used", true);
        return null;
    }
}
