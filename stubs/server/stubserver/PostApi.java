// Stands in for the app's server: posting, editing and copying a product (save, update, detail, with the
// server's own check of what is posted) and the lists the post screen picks from (categories, groups, tags,
// brands, attributes, assurances, send types). Products live in the state's "products" list.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.*;

final class PostApi {
    private final StubServer s;

    private PostApi(StubServer s) { this.s = s; }

    static void register(StubServer s) {
        PostApi a = new PostApi(s);
        s.route("app/product/businessList.do", false, c -> o("list", s.arr("categories")));
        s.route("app/product/productGroupList.do", false, c -> o("list", a.groups()));
        s.route("app/product/productLabelList.do", false, c -> o("list", s.arr("productLabels")));
        s.route("app/product/productBrandList.do", false, c -> o("list", s.arr("productBrands")));
        s.route("app/product/getSendTypeList.do", false, c -> o("list", a.sendTypes(c.num("type", 1))));
        s.route("app/product/attributeAndAssureList.do", false, a::attributesAndAssures);
        s.route("app/product/queryProductAttributeList.do", false, c -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.arr("productAttributes")) if (str(e.getAsJsonObject(), "attributeName").contains(c.str("attributeName"))) list.add(a.attribute(e.getAsJsonObject()));
            return o("list", list);
        });
        s.route("app/product/productDetail.do", false, c -> o("product", a.detail(a.mine(c, c.num("pid", 0)))));
        s.route("app/product/saveProduct.do", false, c -> a.save(c, null));
        s.route("app/product/updateProduct.do", false, c -> a.save(c, a.mine(c, c.num("pid", 0))));
    }

    JsonObject mine(Call c, int pid) {
        JsonObject p = find(ProductApi.products(s.state), "pid", pid);
        if (p == null || !str(p, "mid").equals(str(c.me(), "mid"))) throw bad("商品不存在");
        return p;
    }

    private JsonArray groups() {
        JsonArray out = s.arr("productGroups").deepCopy();
        for (JsonElement one : out) for (JsonElement two : one.getAsJsonObject().getAsJsonArray("childGroupList")) {
            JsonObject t = two.getAsJsonObject(), parent = one.getAsJsonObject();
            t.add("parentId", parent.get("productGroupId"));
            t.add("parentName", parent.get("productGroupName"));
            for (JsonElement three : t.getAsJsonArray("childGroupList")) three.getAsJsonObject().add("parentId", t.get("productGroupId"));
        }
        return out;
    }

    private JsonArray sendTypes(int goodsType) {
        JsonArray list = new JsonArray();
        for (JsonObject t : all(s.arr("sendTypes"), "goodsType", goodsType)) list.add(pick(t, "sendTypeId", "sendTypeName"));
        return list;
    }

    /** The ids [first, second, third] of a third-level category, or null. */
    private List<Integer> categoryPath(int third) {
        for (JsonElement a : s.arr("categories")) for (JsonElement b : a.getAsJsonObject().getAsJsonArray("childList"))
            for (JsonElement c : b.getAsJsonObject().getAsJsonArray("childList")) {
                if (c.getAsJsonObject().get("businessId").getAsInt() == third)
                    return List.of(a.getAsJsonObject().get("businessId").getAsInt(), b.getAsJsonObject().get("businessId").getAsInt(), third);
            }
        return null;
    }

    private static boolean applies(JsonObject row, List<Integer> path) {
        JsonArray ids = row.getAsJsonArray("businessIds");
        if (ids == null || ids.isEmpty()) return true;
        for (JsonElement id : ids) if (path != null && path.contains(id.getAsInt())) return true;
        return false;
    }

    private JsonObject attribute(JsonObject a) {
        JsonObject r = pick(a, "attributeId", "attributeName", "style", "isRequired", "productAttributeExtendList");
        r.addProperty("attributeValue", "");
        return r;
    }

    private JsonElement attributesAndAssures(Call c) {
        List<Integer> path = categoryPath(c.num("businessTypeId", 0));
        JsonObject p = c.num("pid", -1) > 0 ? mine(c, c.num("pid", 0)) : null;
        JsonArray attrs = new JsonArray(), assures = new JsonArray();
        for (JsonElement e : s.arr("productAttributes")) {
            if (!applies(e.getAsJsonObject(), path)) continue;
            JsonObject r = attribute(e.getAsJsonObject());
            JsonObject had = p == null ? null : find(list(p, "productAttributeList"), "attributeId", r.get("attributeId"));
            if (had != null) r.add("attributeValue", had.get("attributeValue"));
            attrs.add(r);
        }
        for (JsonElement e : s.arr("assurances")) if (applies(e.getAsJsonObject(), path)) assures.add(pick(e.getAsJsonObject(), "serviceId", "serviceName"));
        return o("productAttributeList", attrs, "serviceAssureList", assures);
    }

    private JsonObject detail(JsonObject p) {
        JsonObject d = p.deepCopy();
        JsonArray attrs = new JsonArray();
        for (JsonElement e : list(p, "productAttributeList")) {
            JsonObject known = find(s.arr("productAttributes"), "attributeId", str(e.getAsJsonObject(), "attributeId"));
            if (known == null) continue;
            JsonObject r = attribute(known);
            r.add("attributeValue", e.getAsJsonObject().get("attributeValue"));
            attrs.add(r);
        }
        d.add("productAttributeList", attrs);
        JsonArray paths = new JsonArray();
        for (JsonElement id : list(p, "productGroupIds")) {
            for (JsonElement one : groups()) for (JsonElement two : one.getAsJsonObject().getAsJsonArray("childGroupList"))
                if (find(two.getAsJsonObject().getAsJsonArray("childGroupList"), "productGroupId", id.getAsInt()) != null)
                    paths.add(GSON.toJsonTree(List.of(one.getAsJsonObject().get("productGroupId").getAsInt(), two.getAsJsonObject().get("productGroupId").getAsInt(), id.getAsInt())));
        }
        d.add("productGroupIdPaths", paths);
        return d;
    }

    private static JsonArray list(JsonObject info, String k) {
        JsonElement e = info.get(k);
        if (e != null && e.isJsonPrimitive()) e = json("{\"a\":" + e.getAsString() + "}").get("a");
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private JsonElement save(Call c, JsonObject old) {
        JsonObject in = c.info, p = old == null ? new JsonObject() : old.deepCopy();
        String title = c.str("title").trim();
        boolean draft = c.num("isDraft", 0) == 1;
        int type = c.num("type", 1);
        if (title.isEmpty() || title.length() > 40) throw bad("请填写1-40字的商品名称");
        for (String k : List.of("productGroupIds", "productAttributeList", "specAttributeList", "specStockList", "assuranceIds", "checkDayList", "checkWeekOrMonthList", "serviceCheckWeekDayList"))
            p.add(k, list(in, k).deepCopy());
        for (String k : List.of("title", "productIntro", "productType", "imgs", "videoUrl", "deliveryType", "putawayFixedTime", "productDetail", "startSendTime", "endSendTime",
                "serviceStartTime", "serviceEndTime", "profitShareValue")) p.addProperty(k, k.equals("title") ? title : c.str(k));
        for (String k : List.of("type", "labelId", "brandId", "specType", "stockCalculationType", "putawayType", "productDetailType", "isDraft", "sellType",
                "deliverFrequency", "periods", "isAstrictSendTime", "aheadNumday", "isPostpone", "postponeDay", "profitShareType")) p.addProperty(k, c.num(k, k.endsWith("Id") || k.equals("profitShareType") ? -1 : 0));
        p.addProperty("freightId", c.num("freightId", -1));
        String[] t = c.str("productType").split(",");
        List<Integer> path = null;
        try {
            path = t.length == 3 ? categoryPath(Integer.parseInt(t[2].trim())) : null;
            if (path != null && (Integer.parseInt(t[0].trim()) != path.get(0) || Integer.parseInt(t[1].trim()) != path.get(1))) path = null;
        } catch (NumberFormatException e) {
            path = null;
        }
        p.addProperty("firstType", path == null ? 0 : path.get(0));
        p.addProperty("secondType", path == null ? 0 : path.get(1));
        p.addProperty("thirdType", path == null ? 0 : path.get(2));
        List<String> imgs = new ArrayList<>();
        for (String i : p.get("imgs").getAsString().split(",")) if (!i.trim().isEmpty()) imgs.add(i.trim());
        for (String f : imgs) if (s.file(f) == null) throw bad("图片未上传: " + f);
        if (!str(p, "videoUrl").isEmpty() && s.file(str(p, "videoUrl")) == null) throw bad("视频未上传: " + str(p, "videoUrl"));
        JsonObject label = find(s.arr("productLabels"), "labelId", p.get("labelId")), brand = find(s.arr("productBrands"), "productBrandId", p.get("brandId"));
        if (p.get("labelId").getAsInt() > 0 && label == null) throw bad("标签不存在");
        if (p.get("brandId").getAsInt() > 0 && brand == null) throw bad("品牌不存在");
        List<Integer> leaves = new ArrayList<>();
        for (JsonElement one : s.arr("productGroups")) for (JsonElement two : one.getAsJsonObject().getAsJsonArray("childGroupList"))
            for (JsonElement three : two.getAsJsonObject().getAsJsonArray("childGroupList")) leaves.add(three.getAsJsonObject().get("productGroupId").getAsInt());
        for (JsonElement g : p.getAsJsonArray("productGroupIds")) if (!leaves.contains(g.getAsInt())) throw bad("商品分组不存在");
        for (JsonElement id : p.getAsJsonArray("assuranceIds")) {
            JsonObject a = find(s.arr("assurances"), "serviceId", id.getAsInt());
            if (a == null || !applies(a, path)) throw bad("服务保障不适用于该类目");
        }
        if (!draft) {
            if (path == null) throw bad("请选择商品类目");
            if (imgs.isEmpty()) throw bad("商品图片不能为空");
            List<String> sends = new ArrayList<>();
            for (JsonElement e : sendTypes(type)) sends.add(str(e.getAsJsonObject(), "sendTypeId"));
            if (str(p, "deliveryType").isEmpty() || !sends.containsAll(List.of(str(p, "deliveryType").split(",")))) throw bad("请选择配送方式");
            if (str(p, "deliveryType").contains("1") && !in.has("freightId")) throw bad("请选择运费模板");
            if (p.get("putawayType").getAsInt() == 3 && str(p, "putawayFixedTime").isEmpty()) throw bad("请设置定时上架时间");
            if (p.getAsJsonArray("specStockList").isEmpty()) throw bad("请设置商品价格和库存");
            for (JsonElement e : p.getAsJsonArray("specStockList")) {
                if (money(e.getAsJsonObject(), "price").signum() <= 0) throw bad("请填写正确的商品价格");
                if (e.getAsJsonObject().has("stockCount") && e.getAsJsonObject().get("stockCount").getAsInt() < 0) throw bad("库存不能小于0");
            }
            if (type == 2 && p.get("sellType").getAsInt() == 0 && (str(p, "serviceStartTime").isEmpty() || p.getAsJsonArray("serviceCheckWeekDayList").isEmpty())) throw bad("请完善服务时间");
            if (p.get("sellType").getAsInt() == 1 && (p.get("periods").getAsInt() <= 0 && p.getAsJsonArray("specAttributeList").isEmpty())) throw bad("请设置周期购");
        }
        for (JsonElement e : p.getAsJsonArray("specAttributeList")) {
            JsonObject a = e.getAsJsonObject();
            if (!a.has("specAttributeId") || a.get("specAttributeId").getAsInt() == 0) a.addProperty("specAttributeId", s.nextId("specAttribute"));
            for (JsonElement v : list(a, "specAttributeValueList")) {
                JsonObject vo = v.getAsJsonObject();
                if (!vo.has("specAttributeValueId") || vo.get("specAttributeValueId").getAsInt() == 0) vo.addProperty("specAttributeValueId", s.nextId("specAttributeValue"));
                vo.add("specAttributeId", a.get("specAttributeId"));
            }
        }
        BigDecimal min = null;
        int stock = 0;
        for (JsonElement e : p.getAsJsonArray("specStockList")) {
            JsonObject r = e.getAsJsonObject();
            if (old == null || !r.has("specStockId") || r.get("specStockId").getAsInt() == 0) r.addProperty("specStockId", s.nextId("specStock"));
            if (!r.has("specId") || r.get("specId").getAsInt() == 0) r.add("specId", r.get("specStockId"));
            r.remove("localImg");
            BigDecimal price = money(r, "price");
            if (!str(r, "price").isEmpty() && (min == null || price.compareTo(min) < 0)) min = price;
            stock += r.has("stockCount") ? r.get("stockCount").getAsInt() : 0;
        }
        int pid = old == null ? s.nextId("product") : old.get("pid").getAsInt();
        p.addProperty("pid", pid);
        p.add("mid", c.me().get("mid"));
        p.addProperty("labelName", label == null ? "" : str(label, "labelName"));
        p.addProperty("brandName", brand == null ? "" : str(brand, "brandName"));
        p.addProperty("img", imgs.isEmpty() ? "" : imgs.get(0));
        p.addProperty("topImg", imgs.isEmpty() ? "" : imgs.get(0));
        p.addProperty("price", min == null ? "" : money(min));
        p.addProperty("stockCount", stock);
        p.addProperty("stockSumCount", stock);
        int status = draft ? 2 : p.get("putawayType").getAsInt() == 1 ? 1 : 0;
        p.addProperty("status", status);
        p.addProperty("putawayStatus", status == 1 ? 1 : 0);
        if (old == null) p.addProperty("sortNum", 0);
        if (old == null) p.addProperty("salesCount", 0);
        if (old == null) p.addProperty("createDate", now());
        p.addProperty("updateDate", now());
        JsonArray products = ProductApi.products(s.state);
        if (old != null) products.set(indexOf(products, old), p);
        else products.add(p);
        c.msg = draft ? "已保存到草稿" : old == null ? "发布成功" : "修改成功";
        return o("pid", pid);
    }

    private static int indexOf(JsonArray a, JsonObject x) {
        for (int i = 0; i < a.size(); i++) if (a.get(i) == x) return i;
        return -1;
    }
}
