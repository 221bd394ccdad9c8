// Stands in for the app's server: start-up, access and account endpoints (config, agreements, SMS codes, login,
// tokens, passwords, accounts, real-name check, feedback) and the dashboard figures of the main screen.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.math.BigDecimal;
import java.util.List;

import static stubserver.StubServer.*;

/**
 * Handlers read request values from the Call and check them in order, throwing the exception from
 * bad (or an ApiError) at the first failure, so later checks and changes never run on rejected
 * input. On success a handler may set c.msg, and it returns the data element, or null when only
 * the message is sent back. All state lives in the server's shared JSON arrays (accounts,
 * sessions, smsCodes, orders, afterSales and others), which handlers change in place.
 */
final class AccessApi {
    private final StubServer s;

    private AccessApi(StubServer s) { this.s = s; }

    /**
     * The second argument is true for the config, captcha, login, password-reset and token-refresh
     * paths, none of which read c.me() or c.session. It is false for every handler that reads the
     * caller's session or account.
     */
    static void register(StubServer s) {
        AccessApi a = new AccessApi(s);
        s.route("app/config/list.do", true, c -> o("configList", s.arr("config")));
        s.route("app/config/agreeList.do", true, c -> o("list", s.arr("agreements")));
        s.route("app/config/getPhoneInfo.do", true, c -> o("bean", o("servicePhone", s.config("servicePhone"), "reportPhone", s.config("reportPhone"), "authPhone", s.config("authPhone"))));
        s.route("app/version/getVersion.do", true, c -> o("version", s.state.get("version")));
        s.route("app/suggest/typeList.do", true, c -> o("list", s.arr("suggestTypes")));
        s.route("app/captcha/create.do", true, a::captcha);
        s.route("app/user/login.do", true, a::login);
        s.route("app/user/forgotPwd.do", true, a::forgotPwd);
        s.route("app/token/refreshToken.do", true, a::refresh);
        s.route("app/user/logout.do", false, a::logout);
        s.route("app/user/modify.do", false, a::modify);
        s.route("app/user/modifyPwd.do", false, a::modifyPwd);
        s.route("app/user/getAccountList.do", false, a::accountList);
        s.route("app/user/getAccountInfo.do", false, a::accountInfo);
        // check creates an all-zero record on first use, so an account that never submitted
        // reports status 0 and an empty failReason.
        s.route("app/user/getCheckStatus.do", false, c -> o("isCheck", check(c.me()).get("checkStatus"), "failReason", check(c.me()).get("failReason")));
        s.route("app/merchant/merchantCheckDetail.do", false, c -> o("merchantCheck", check(c.me())));
        s.route("app/merchant/saveMerchantCheck.do", false, a::saveCheck);
        s.route("app/shop/shopPage.do", false, c -> o("shopPage", a.figures(c.me()), "menuList", c.me().get("menuList")));
        s.route("app/shop/myMoney.do", false, c -> a.figures(c.me()));
        // Only the presence of payPwdMd5 is tested, so the answer is 1 as soon as the field
        // exists, whatever its value.
        s.route("app/bank/isSetPass.do", false, c -> o("isPass", c.me().has("payPwdMd5") ? 1 : 0));
        s.route("app/suggest/add.do", false, a::suggest);
    }

    /**
     * The phone must be 1 followed by exactly ten digits. Types 61 and 62 are the codes that
     * forgotPwd and login consume, so only they require a registered phone; any other type skips
     * that lookup.
     */
    private JsonElement captcha(Call c) {
        String phone = c.str("phone");
        int type = c.num("type", 0);
        if (!phone.matches("1\\d{10}")) throw bad("请输入正确的手机号");
        if ((type == 61 || type == 62) && all(s.arr("accounts"), "phone", phone).isEmpty()) throw bad("该手机号未注册");
        s.sendSms(phone, type);
        c.msg = "验证码已发送";
        return null;
    }

    /**
     * Picks the last unused entry for this phone and type in smsCodes order; earlier unused
     * entries are never compared. The code is marked used only after the expiry and equality
     * checks pass, so a wrong guess leaves it usable.
     */
    private void useCode(String phone, int type, String code) {
        JsonObject last = null;
        for (JsonObject m : all(s.arr("smsCodes"), "phone", phone)) if (m.get("type").getAsInt() == type && !m.get("used").getAsBoolean()) last = m;
        if (last == null) throw bad("请先获取验证码");
        // With the default 5 minutes, a code stamped at time t is rejected once the clock passes t
        // + 5 * 60000 = t + 300000 ms.
        if (last.get("time").getAsLong() + s.setting("smsCodeMinutes", 5) * 60000 < System.currentTimeMillis()) throw bad("验证码已过期，请重新获取");
        if (!str(last, "code").equals(code)) throw bad("验证码错误");
        last.addProperty("used", true);
    }

    /**
     * Type 0 is password login: the account value may match either an account's account field or
     * its phone, and the pwd parameter must equal the stored pwdMd5 ignoring case. Several
     * accounts may share a phone; the first one whose value matches wins. The error distinguishes
     * an unknown name from a wrong password. Any other type is SMS login on the first account with
     * that phone, consuming a type 62 code.
     */
    private JsonElement login(Call c) {
        String account = c.str("account");
        if (account.isEmpty()) throw bad("请输入账号");
        JsonObject a = null;
        if (c.num("type", 0) == 0) {
            boolean known = false;
            for (JsonElement e : s.arr("accounts")) {
                JsonObject x = e.getAsJsonObject();
                if (!account.equals(str(x, "account")) && !account.equals(str(x, "phone"))) continue;
                known = true;
                // An empty pwd never matches, even if a stored pwdMd5 is empty.
                if (a == null && !c.str("pwd").isEmpty() && str(x, "pwdMd5").equalsIgnoreCase(c.str("pwd"))) a = x;
            }
            if (a == null) throw bad(known ? "账号或密码错误" : "账号不存在");
        } else {
            a = find(s.arr("accounts"), "phone", account);
            if (a == null) throw bad("该手机号未注册");
            useCode(account, 62, c.str("captcha"));
        }
        // Each login opens a new session holding a refresh token valid for refreshTokenDays
        // (default 30) days and an object that maps each access token to its expiry time.
        JsonObject ses = o("refreshToken", s.token(), "uid", a.get("uid"), "mid", a.get("mid"), "accessTokens", new JsonObject(),
                "refreshExpires", System.currentTimeMillis() + s.setting("refreshTokenDays", 30) * 86400000, "created", now());
        s.arr("sessions").add(ses);
        c.account = a;
        c.msg = "登录成功";
        return o("accessToken", newAccessToken(ses), "refreshToken", ses.get("refreshToken"), "user", user(a));
    }

    /**
     * Before adding a token, drops those whose expiry lies more than a day (86400000 ms) in the
     * past, so recently expired tokens stay while old ones are cleared. The new token expires
     * accessTokenMinutes (default 120) later, which is 120 * 60000 = 7200000 ms by default.
     */
    private String newAccessToken(JsonObject ses) {
        long now = System.currentTimeMillis();
        JsonObject tokens = ses.getAsJsonObject("accessTokens");
        tokens.entrySet().removeIf(t -> t.getValue().getAsLong() < now - 86400000);
        String tok = s.token();
        tokens.addProperty(tok, now + s.setting("accessTokenMinutes", 120) * 60000);
        return tok;
    }

    /**
     * The refresh token is read from the request header, not from the parameters. A missing,
     * unknown or expired token gives error E30004. Otherwise the session gets one more access
     * token, and its earlier ones stay in its map until they age out.
     */
    private JsonElement refresh(Call c) {
        JsonObject ses = find(s.arr("sessions"), "refreshToken", c.header("refreshToken"));
        if (c.header("refreshToken").isEmpty() || ses == null || ses.get("refreshExpires").getAsLong() < System.currentTimeMillis()) {
            throw new ApiError("E30004", "登录已过期，请重新登录");
        }
        return o("accessToken", newAccessToken(ses));
    }

    /**
     * The refresh token and all access tokens of this login are stored in the session object, so
     * removing it drops them together.
     */
    private JsonElement logout(Call c) {
        s.arr("sessions").remove(c.session);
        c.msg = "已退出登录";
        return null;
    }

    /**
     * The phone and password checks run before useCode, so a request without a password does not
     * use up the code. Every account with that phone gets the new value, stored lower-cased.
     */
    private JsonElement forgotPwd(Call c) {
        String phone = c.str("phone");
        List<JsonObject> mine = all(s.arr("accounts"), "phone", phone);
        if (mine.isEmpty()) throw bad("该手机号未注册");
        if (c.str("pwd").isEmpty()) throw bad("请输入新密码");
        useCode(phone, 61, c.str("captcha"));
        for (JsonObject a : mine) a.addProperty("pwdMd5", c.str("pwd").toLowerCase());
        c.msg = "密码重置成功，请重新登录";
        return null;
    }

    /**
     * The old value is checked against the current account only, but the new one is written to
     * every account that shares its uid.
     */
    private JsonElement modifyPwd(Call c) {
        if (c.str("pwd").isEmpty() || c.str("oldPwd").isEmpty()) throw bad("请输入密码");
        if (!str(c.me(), "pwdMd5").equalsIgnoreCase(c.str("oldPwd"))) throw bad("原密码错误");
        for (JsonObject a : all(s.arr("accounts"), "uid", str(c.me(), "uid"))) a.addProperty("pwdMd5", c.str("pwd").toLowerCase());
        c.msg = "密码修改成功";
        return null;
    }

    /**
     * Type 1 sets userName, which must be 1 to 30 characters after trimming, and type 2 sets logo,
     * which allows up to 500. For example, a 31-character name fails with the shop-name message.
     */
    private JsonElement modify(Call c) {
        String v = c.str("filedVal").trim();
        int type = c.num("type", 0);
        if (type != 1 && type != 2) throw bad("不支持的修改类型");
        if (v.isEmpty() || v.length() > (type == 1 ? 30 : 500)) throw bad(type == 1 ? "店铺名称应为1-30个字" : "请上传头像");
        c.me().addProperty(type == 1 ? "userName" : "logo", v);
        c.msg = "修改成功";
        return null;
    }

    /**
     * The listing always uses the session's uid; a uid parameter is accepted only when it names
     * that same uid. Each entry carries just mid, type, userName, account and logo.
     */
    private JsonElement accountList(Call c) {
        String uid = str(c.session, "uid");
        if (!c.str("uid").isEmpty() && !c.str("uid").equals(uid)) throw bad("无权查看该用户的账号");
        JsonArray list = new JsonArray();
        for (JsonObject a : all(s.arr("accounts"), "uid", uid)) list.add(pick(a, "mid", "type", "userName", "account", "logo"));
        return o("accountList", list);
    }

    /**
     * Switches the session to another account of the same uid by storing its mid in the session. A
     * mid that belongs to another uid gets the same not-found error as an unknown one.
     */
    private JsonElement accountInfo(Call c) {
        JsonObject a = find(s.arr("accounts"), "mid", c.num("mid", 0));
        if (a == null || !str(a, "uid").equals(str(c.session, "uid"))) throw bad("账号不存在");
        c.session.add("mid", a.get("mid"));
        c.account = a;
        return o("user", user(a));
    }

    /**
     * realNameFlag is 1 only for check status 2; statuses 0 and 1 give 0.
     */
    private JsonObject user(JsonObject a) {
        JsonObject u = pick(a, "uid", "mid", "account", "phone", "userName", "logo", "msgAccount", "type", "isMerge", "menuList");
        u.addProperty("realNameFlag", check(a).get("checkStatus").getAsInt() == 2 ? 1 : 0);
        return u;
    }

    /**
     * Creates and stores the check record on first access, so callers can read checkStatus without
     * a null test. saveCheck refuses status 1 (under review) and 2 (passed) and accepts a
     * submission at any other status.
     */
    private static JsonObject check(JsonObject a) {
        if (!a.has("merchantCheck")) {
            a.add("merchantCheck", o("checkId", 0, "checkStatus", 0, "failReason", "", "name", "", "identityCode", "", "merchantType", 0, "businessDateStart", "",
                    "businessDateEnd", "", "businessImg", "", "creditCode", "", "companyName", ""));
        }
        return a.getAsJsonObject("merchantCheck");
    }

    /**
     * merchantType 1 requires all seven fields. Any other type requires only name and identityCode
     * and stores the five company fields as empty. The identity code must be 17 digits followed by
     * a digit or X. A nonzero checkId must equal the stored one. The checkId is assigned on the
     * first submission and kept afterwards, and each submission resets the status to 1 and clears
     * failReason.
     */
    private JsonElement saveCheck(Call c) {
        JsonObject k = check(c.me());
        int status = k.get("checkStatus").getAsInt(), type = c.num("merchantType", 0);
        if (status == 1) throw bad("认证资料审核中，请耐心等待");
        if (status == 2) throw bad("已认证通过，无需重复提交");
        if (c.num("checkId", 0) != 0 && c.num("checkId", 0) != k.get("checkId").getAsInt()) throw bad("认证记录不存在");
        // The order matters: subList(0, 2) and indexOf(f) < 2 treat the first two entries as the
        // personal fields that are always required and kept.
        List<String> fields = List.of("name", "identityCode", "businessDateStart", "businessDateEnd", "businessImg", "creditCode", "companyName");
        for (String f : type == 1 ? fields : fields.subList(0, 2)) if (c.str(f).trim().isEmpty()) throw bad("请完善认证资料");
        if (!c.str("identityCode").matches("\\d{17}[\\dXx]")) throw bad("身份证号格式不正确");
        for (String f : fields) k.addProperty(f, type == 1 || fields.indexOf(f) < 2 ? c.str(f).trim() : "");
        k.addProperty("merchantType", type);
        if (k.get("checkId").getAsInt() == 0) k.addProperty("checkId", s.nextId("checkId"));
        k.addProperty("checkStatus", 1);
        k.addProperty("failReason", "");
        k.addProperty("submitDate", now());
        c.msg = "提交成功，请等待审核";
        return null;
    }

    /**
     * Sorts the account's orders by orderStatus. Status 1 counts as to ship; statuses 1 and 2 add
     * to money due; status 3 adds to total revenue, and also to today's income when finishTime
     * starts with today's date string. Statuses 1 to 3 whose payTime starts with today give the
     * pay count and amount. For example, an order of 10 at status 1 and one of 5 at status 3
     * finished today give toShip 1, due 10, total 5 and income 5; if both were paid today,
     * payCount is 2 and pay is 15.
     */
    private JsonObject figures(JsonObject a) {
        String mid = str(a, "mid"), today = today();
        BigDecimal pay = BigDecimal.ZERO, income = BigDecimal.ZERO, total = BigDecimal.ZERO, due = BigDecimal.ZERO;
        int payCount = 0, toShip = 0, afterSale = 0, willCheck = 0;
        for (JsonObject od : all(s.arr("orders"), "mid", mid)) {
            int st = od.get("orderStatus").getAsInt();
            BigDecimal amt = money(od, "totalAmount");
            if (st == 1) toShip++;
            if (st == 1 || st == 2) due = due.add(amt);
            if (st == 3) total = total.add(amt);
            if (st == 3 && str(od, "finishTime").startsWith(today)) income = income.add(amt);
            if (st >= 1 && st <= 3 && str(od, "payTime").startsWith(today)) {
                payCount++;
                pay = pay.add(amt);
            }
        }
        // An after-sale case counts as open while its finishTime is empty.
        for (JsonObject as : all(s.arr("afterSales"), "mid", mid)) if (str(as, "finishTime").isEmpty()) afterSale++;
        // Only type 1 accounts see this count, which covers pending checks across all accounts.
        // Calling check here also writes an empty check record into every account that lacks one.
        if (a.get("type").getAsInt() == 1) for (JsonElement e : s.arr("accounts")) if (check(e.getAsJsonObject()).get("checkStatus").getAsInt() == 1) willCheck++;
        return o("dropShippingCount", toShip, "willAfterSaleCount", afterSale, "todayIncome", money(income), "dueInMoney", money(due),
                "balanceMoney", money(money(a, "balance")), "payOrderMoney", money(pay), "payOrderCount", payCount, "willCheckOrgCount", willCheck,
                "totalRevenue", money(total), "shopCodeImg", shopCode(a));
    }

    /**
     * The image is made once per account. Its path is saved in shopCodeImg only after the file is
     * stored, so a failed attempt is retried on the next call, and later calls return the saved
     * path without redrawing. The QR code encodes the server origin plus /shop/ and the mid at
     * 240x240, with set modules black and the rest white. Any failure to encode or store becomes
     * an IllegalStateException.
     */
    private String shopCode(JsonObject a) {
        if (!str(a, "shopCodeImg").isEmpty()) return str(a, "shopCodeImg");
        String path = "cjsq_img/qrcode/shop" + str(a, "mid") + ".png";
        try {
            BitMatrix m = new QRCodeWriter().encode(s.origin() + "/shop/" + str(a, "mid"), BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++) for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xffffff);
            s.putFile(path, png(img), "image/png", "qrcode");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        a.addProperty("shopCodeImg", path);
        return path;
    }

    /**
     * typeId defaults to -1 when absent, so a missing type fails the lookup. imgs is a
     * comma-separated list of uploaded file paths. Empty pieces are skipped, so an empty string or
     * "a.png,,b.png" passes the split, but each non-empty piece must already be stored. The phone
     * is saved without any check.
     */
    private JsonElement suggest(Call c) {
        if (find(s.arr("suggestTypes"), "typeId", c.num("typeId", -1)) == null) throw bad("请选择反馈类型");
        String content = c.str("content").trim();
        if (content.isEmpty() || content.length() > 500) throw bad("请填写1-500字的反馈内容");
        for (String img : c.str("imgs").split(",")) if (!img.isEmpty() && s.file(img) == null) throw bad("图片未上传: " + img);
        s.arr("suggestions").add(o("id", s.nextId("suggestion"), "mid", c.me().get("mid"), "typeId", c.num("typeId", -1), "content", content,
                "imgs", c.str("imgs"), "phone", c.str("phone"), "createDate", now()));
        c.msg = "提交成功，感谢您的反馈";
        return null;
    }
}
