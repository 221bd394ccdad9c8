// Stands in for the app's server: content posts (softText) of the platforms a merchant manages — platforms,
// topics, posts of the merchant and of other users, likes, comments, reports, ordering, the platform market
// and the products a post links (read from ProductApi's "products"). State keys: postPlatforms, postTopics,
// postUsers, posts, postComments, postPlatformLog.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubserver.StubServer.*;

final class PostsApi {
    static final String[] REPORTS = {"虚假信息", "违法违规", "不当言论", "其他"};
    private final StubServer s;

    private PostsApi(StubServer s) { this.s = s; }

    static void register(StubServer s) {
        PostsApi a = new PostsApi(s);
        s.route("app/softText/tranPlatCodeList.do", false, a::platforms);
        s.route("app/softText/addTranPlatCodeLog.do", false, c -> {
            a.platform(c);
            s.arr("postPlatformLog").add(o("mid", c.me().get("mid"), "platCode", c.str("tranPlatCode"), "time", now()));
            return null;
        });
        s.route("app/softText/topicList.do", false, c -> {
            JsonArray l = new JsonArray();
            for (JsonElement e : s.arr("postTopics")) if (str(e.getAsJsonObject(), "platCode").equals(c.str("tranPlatCode"))) l.add(pick(e.getAsJsonObject(), "topicId", "topicName", "parentId", "parentName"));
            return o("topicList", l);
        });
        s.route("app/softText/nowExpertDetail.do", false, c -> o("expertInfo", a.author(c.me().get("mid").getAsInt())));
        s.route("app/softText/softTextList.do", false, c -> {
            a.platform(c);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : all(s.arr("posts"), "tranPlatCode", c.str("tranPlatCode"))) rows.add(a.row(c, p));
            rows.sort(Comparator.comparing((JsonObject r) -> -r.get("sortNum").getAsInt()).thenComparing(r -> -r.get("stId").getAsInt()));
            return page(rows, c, "softTextList");
        });
        s.route("app/softText/agoraSoftTextList.do", false, a::market);
        s.route("app/softText/softTextDetail.do", false, c -> o("softText", a.detail(c, a.post(c.num("stId", 0)))));
        s.route("app/softText/saveSoftText.do", false, c -> a.save(c, null));
        s.route("app/softText/editSoftText.do", false, c -> a.save(c, a.own(c, a.post(c.num("stId", 0)))));
        s.route("app/softText/deleteSoftText.do", false, a::delete);
        s.route("app/softText/saveLikeSoftText.do", false, c -> a.like(c, true));
        s.route("app/softText/deleteLikeSoftText.do", false, c -> a.like(c, false));
        s.route("app/softText/likeList.do", false, c -> {
            JsonArray l = new JsonArray();
            for (JsonElement e : a.post(c.num("stId", 0)).getAsJsonArray("likes")) l.add(o("logo", str(a.author(e.getAsInt()), "logo")));
            return o("likeUserList", l);
        });
        s.route("app/softText/softTextCommentList.do", false, c -> {
            a.post(c.num("stId", 0));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : all(s.arr("postComments"), "stId", c.num("stId", 0))) {
                JsonObject r = pick(m, "commentId", "expertId", "content", "createDate"), u = a.author(m.get("expertId").getAsInt());
                r.add("name", u.get("name"));
                r.add("logo", u.get("logo"));
                rows.add(0, r);
            }
            return page(rows, c, "softTextList");
        });
        s.route("app/softText/saveComment.do", false, c -> {
            String text = c.str("comment").trim();
            if (text.isEmpty()) throw bad("请输入评论内容");
            a.post(c.num("stId", 0));
            s.arr("postComments").add(o("commentId", s.nextId("comment"), "stId", c.num("stId", 0), "expertId", c.me().get("mid"), "content", text, "createDate", now()));
            c.msg = "评论成功";
            return null;
        });
        s.route("app/softText/deleteComment.do", false, c -> {
            JsonObject m = find(s.arr("postComments"), "commentId", c.num("commentId", 0));
            if (m == null) throw bad("评论不存在");
            int mid = c.me().get("mid").getAsInt();
            if (m.get("expertId").getAsInt() != mid && a.post(m.get("stId").getAsInt()).get("expertId").getAsInt() != mid) throw bad("无权删除该评论");
            s.arr("postComments").remove(m);
            c.msg = "删除成功";
            return null;
        });
        s.route("app/softText/softTextSortNum.do", false, c -> {
            JsonArray ids = c.info.has("stIdList") && c.info.get("stIdList").isJsonArray() ? c.info.getAsJsonArray("stIdList") : new JsonArray();
            if (ids.size() == 0) throw bad("请选择排序内容");
            for (int i = 0; i < ids.size(); i++) {
                JsonObject p = a.post(ids.get(i).getAsInt());
                if (!str(p, "tranPlatCode").equals(c.str("tranPlatCode"))) throw bad("内容不属于该平台");
                p.addProperty("sortNum", ids.size() - i);
            }
            return null;
        });
        s.route("app/softText/saveReportSoftText.do", false, c -> {
            JsonObject p = a.post(c.num("stId", 0));
            int type = c.num("reportType", -1), mid = c.me().get("mid").getAsInt();
            if (type < 0 || type >= REPORTS.length) throw bad("请选择举报类型");
            if (type == 3 && c.str("details").trim().isEmpty()) throw bad("请您输入举报详情");
            if (p.get("expertId").getAsInt() == mid) throw bad("不能举报自己的内容");
            if (!all(p.getAsJsonArray("reports"), "mid", mid).isEmpty()) throw bad("您已举报过该内容~");
            p.getAsJsonArray("reports").add(o("mid", mid, "reportType", type, "details", c.str("details"), "time", now()));
            c.msg = "举报成功";
            return null;
        });
        s.route("app/softText/saveCheckSoftText.do", false, c -> {
            JsonObject src = a.post(c.num("stId", 0));
            a.platform(c);
            if (!str(src, "tranPlatCode").isEmpty()) throw bad("该内容不在市场中");
            if (a.copy(c, src) != null) throw bad("该内容已提交");
            JsonObject p = src.deepCopy();
            p.addProperty("stId", s.nextId("post"));
            p.addProperty("tranPlatCode", c.str("tranPlatCode"));
            p.addProperty("fromStId", src.get("stId").getAsInt());
            p.addProperty("addMid", c.me().get("mid").getAsInt());
            p.addProperty("checkStatus", 0);
            p.addProperty("sortNum", 0);
            p.addProperty("createDate", now());
            p.add("likes", new JsonArray());
            p.add("reports", new JsonArray());
            s.arr("posts").add(p);
            c.msg = "已提交审核";
            return null;
        });
        s.route("app/softText/productList.do", false, a::products);
    }

    private JsonElement platforms(Call c) {
        int mid = c.me().get("mid").getAsInt();
        String last = "";
        for (JsonObject l : all(s.arr("postPlatformLog"), "mid", mid)) last = str(l, "platCode");
        JsonArray out = new JsonArray();
        for (JsonElement e : s.arr("postPlatforms")) {
            JsonObject p = e.getAsJsonObject();
            if (!p.getAsJsonArray("mids").contains(c.me().get("mid"))) continue;
            if (last.isEmpty()) last = str(p, "platCode");
            out.add(o("platCode", p.get("platCode"), "platName", p.get("platName"), "flag", str(p, "platCode").equals(last) ? 1 : 0));
        }
        return o("platCodeList", out, "extras", null);
    }

    private JsonObject platform(Call c) {
        JsonObject p = find(s.arr("postPlatforms"), "platCode", c.str("tranPlatCode"));
        if (p == null || !p.getAsJsonArray("mids").contains(c.me().get("mid"))) throw bad("暂无该平台的权限");
        return p;
    }

    private JsonObject post(int stId) {
        JsonObject p = find(s.arr("posts"), "stId", stId);
        if (p == null) throw bad("内容不存在或已删除");
        return p;
    }

    private JsonObject own(Call c, JsonObject p) {
        if (p.get("expertId").getAsInt() != c.me().get("mid").getAsInt()) throw bad("只能修改自己发布的内容");
        return p;
    }

    private JsonObject copy(Call c, JsonObject src) {
        for (JsonObject p : all(s.arr("posts"), "fromStId", src.get("stId").getAsInt())) if (str(p, "tranPlatCode").equals(c.str("tranPlatCode"))) return p;
        return null;
    }

    /** Who wrote or liked: a merchant account (expertId = its mid) or another user of postUsers. */
    private JsonObject author(int expertId) {
        JsonObject u = find(s.arr("postUsers"), "expertId", expertId);
        if (u != null) return u;
        JsonObject m = find(s.arr("accounts"), "mid", expertId);
        if (m == null) return o("expertId", expertId, "name", "", "logo", "", "level", 0, "realStatus", 0, "approveType", 0, "approveNote", "");
        JsonObject chk = m.getAsJsonObject("merchantCheck");
        return o("expertId", expertId, "uid", m.get("uid"), "mid", expertId, "name", m.get("userName"), "logo", m.get("logo"), "level", 0,
                "realStatus", chk != null && chk.get("checkStatus").getAsInt() == 2 ? 1 : 0, "approveType", 0, "approveNote", "");
    }

    private JsonObject row(Call c, JsonObject p) {
        int mid = c.me().get("mid").getAsInt(), stId = p.get("stId").getAsInt();
        JsonObject r = pick(p, "stId", "expertId", "content", "stType", "displayType", "displayUrl", "videoImg", "tranPlatCode", "sortNum", "createDate");
        JsonObject u = author(p.get("expertId").getAsInt());
        for (String k : new String[]{"name", "logo", "level", "realStatus", "approveType", "approveNote"}) r.add(k, u.get(k));
        JsonArray likes = p.getAsJsonArray("likes"), reports = p.getAsJsonArray("reports");
        r.addProperty("likeCount", likes.size());
        r.addProperty("isLike", likes.contains(c.me().get("mid")) ? 1 : 0);
        r.addProperty("commentCount", all(s.arr("postComments"), "stId", stId).size());
        r.addProperty("isPull", p.get("expertId").getAsInt() == mid ? 0 : 1);
        r.addProperty("isReport", reports.size() > 0 ? 1 : 0);
        r.addProperty("isSelfReport", all(reports, "mid", mid).isEmpty() ? 0 : 1);
        r.addProperty("reportMsg", reports.size() > 0 ? REPORTS[reports.get(reports.size() - 1).getAsJsonObject().get("reportType").getAsInt()] : "");
        r.addProperty("refusalMsg", str(p, "refusalMsg"));
        return r;
    }

    private JsonObject detail(Call c, JsonObject p) {
        JsonObject r = row(c, p);
        JsonArray topics = new JsonArray(), prods = new JsonArray();
        for (JsonElement t : p.getAsJsonArray("topicIds")) {
            JsonObject topic = find(s.arr("postTopics"), "topicId", t.getAsInt());
            if (topic != null) topics.add(pick(topic, "topicId", "topicName", "parentId", "parentName"));
        }
        for (JsonElement id : p.getAsJsonArray("pids")) {
            JsonObject prod = find(ProductApi.products(s.state), "pid", id.getAsInt());
            if (prod != null) prods.add(product(prod));
        }
        r.add("topicList", topics);
        r.add("productList", prods);
        return r;
    }

    private JsonElement market(Call c) {
        int mid = c.me().get("mid").getAsInt();
        String q = c.str("searchContent").trim();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : all(s.arr("posts"), "tranPlatCode", "")) {
            boolean added = copy(c, p) != null;
            boolean related = added || p.getAsJsonArray("likes").contains(c.me().get("mid")) || all(s.arr("postComments"), "stId", p.get("stId")).stream().anyMatch(m -> m.get("expertId").getAsInt() == mid);
            JsonObject r = row(c, p);
            if (c.num("type", 2) == 1 && !related || !q.isEmpty() && !str(r, "content").contains(q) && !str(r, "name").contains(q)) continue;
            r.addProperty("isAdd", added);
            rows.add(r);
        }
        rows.sort(Comparator.comparing((JsonObject r) -> str(r, "createDate")).reversed());
        return page(rows, c, "softTextList");
    }

    private JsonElement save(Call c, JsonObject old) {
        platform(c);
        String content = c.str("content").trim(), url = c.str("displayUrl");
        int type = c.num("displayType", -1);
        if (content.isEmpty()) throw bad("请输入内容");
        if (type != 0 && type != 1 || url.isEmpty()) throw bad("请选择图片或者视频");
        String[] paths = url.split(",");
        if (type == 1 && paths.length != 1 || paths.length > Math.max(1, Integer.parseInt("0" + s.config("softTextImgMaxCount")))) throw bad("图片或视频数量超出限制");
        for (String f : paths) if (s.file(f) == null) throw bad("文件未上传: " + f);
        JsonArray topicIds = new JsonArray(), pids = new JsonArray(), invalid = new JsonArray();
        for (JsonElement t : c.info.has("topicList") && c.info.get("topicList").isJsonArray() ? c.info.getAsJsonArray("topicList") : new JsonArray()) {
            int id = t.getAsJsonObject().get("topicId").getAsInt();
            JsonObject topic = find(s.arr("postTopics"), "topicId", id);
            if (topic == null || !str(topic, "platCode").equals(c.str("tranPlatCode"))) throw bad("话题不存在");
            topicIds.add(id);
        }
        for (JsonElement e : c.info.has("productList") && c.info.get("productList").isJsonArray() ? c.info.getAsJsonArray("productList") : new JsonArray()) {
            int pid = e.getAsJsonObject().get("pid").getAsInt();
            JsonObject prod = find(ProductApi.products(s.state), "pid", pid);
            if (prod == null || prod.get("status").getAsInt() != 1) invalid.add(o("pid", pid));
            else pids.add(pid);
        }
        if (invalid.size() > 0) return o("productList", invalid);
        JsonObject p = old != null ? old : o("stId", s.nextId("post"), "expertId", c.me().get("mid"), "tranPlatCode", c.str("tranPlatCode"), "sortNum", 0,
                "createDate", now(), "likes", new JsonArray(), "reports", new JsonArray());
        p.addProperty("content", content);
        p.addProperty("stType", c.num("stType", 0));
        p.addProperty("videoImg", c.info.has("videoImg") ? c.str("videoImg") : type == 1 && url.equals(str(p, "displayUrl")) ? str(p, "videoImg") : "");
        p.addProperty("displayType", type);
        p.addProperty("displayUrl", url);
        p.add("topicIds", topicIds);
        p.add("pids", pids);
        if (old == null) s.arr("posts").add(p);
        c.msg = old == null ? "发布成功" : "修改成功";
        return new JsonObject();
    }

    private JsonElement delete(Call c) {
        JsonObject p = post(c.num("stId", 0));
        int mid = c.me().get("mid").getAsInt();
        JsonObject target = p.get("expertId").getAsInt() == mid || str(p, "addMid").equals(String.valueOf(mid)) ? p : copy(c, p);
        if (target == null) throw bad("只能删除自己发布的内容");
        s.arr("posts").remove(target);
        for (JsonObject m : all(s.arr("postComments"), "stId", target.get("stId"))) s.arr("postComments").remove(m);
        c.msg = "删除成功";
        return null;
    }

    private JsonElement like(Call c, boolean on) {
        JsonArray likes = post(c.num("stId", 0)).getAsJsonArray("likes");
        JsonElement me = c.me().get("mid");
        if (on == likes.contains(me)) throw bad(on ? "您已点赞过" : "您还未点赞");
        if (on) likes.add(me);
        else likes.remove(me);
        return null;
    }

    private JsonElement products(Call c) {
        int mid = c.me().get("mid").getAsInt(), type = c.num("type", 2), sort = c.num("sortType", 0);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : ProductApi.products(s.state)) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("status").getAsInt() != 1 || type == 2 && p.get("mid").getAsInt() != mid || !str(p, "title").contains(c.str("title"))) continue;
            rows.add(product(p));
        }
        String key = sort <= 2 ? "predictRevenuePrice" : sort <= 4 ? "createDate" : "salesCount";
        Comparator<JsonObject> by = key.equals("createDate") ? Comparator.comparing(r -> str(r, key)) : Comparator.comparing(r -> money(r, key));
        if (sort > 0) rows.sort(sort % 2 == 1 ? by : by.reversed());
        return page(rows, c, "productList");
    }

    /** A product as posts link it: the predicted revenue is its profit share (0 a percentage of the lowest price, 1 a fixed amount). */
    private JsonObject product(JsonObject p) {
        JsonObject r = pick(p, "pid", "title", "createDate", "salesCount");
        r.addProperty("status", p.get("status").getAsInt() == 1 ? 0 : 1);
        r.addProperty("img", str(p, "topImg"));
        BigDecimal min = null;
        int stock = 0;
        for (JsonElement k : p.getAsJsonArray("specStockList")) {
            JsonObject sku = k.getAsJsonObject();
            stock += sku.get("stockCount").getAsInt();
            BigDecimal v = money(sku, "price");
            if (v.signum() > 0 && (min == null || v.compareTo(min) < 0)) min = v;
        }
        r.addProperty("price", min == null ? "" : money(min));
        BigDecimal share = money(p, "profitShareValue");
        int shareType = str(p, "profitShareType").isEmpty() ? -1 : p.get("profitShareType").getAsInt();
        r.addProperty("predictRevenuePrice", money(shareType == 1 ? share : shareType == 0 && min != null ? min.multiply(share).movePointLeft(2) : BigDecimal.ZERO));
        r.addProperty("productDetailUrl", s.origin() + "/shop/" + str(p, "mid") + "/product/" + str(p, "pid"));
        r.addProperty("quantityFlag", stock > 0 ? 1 : 0);
        return r;
    }
}
