package com.brameria.supercommunity.freight;

import static com.brameria.supercommunity.product.Products.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.brameria.supercommunity.host.AppHost;
import com.brameria.supercommunity.ui.activity.AddFareActivity;
import com.brameria.supercommunity.ui.activity.ModelSetActivity;
import com.brameria.supercommunity.ui.activity.TranSportActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class FreightTemplateTest {
    static {
        AppHost.server();
    }

    static AppHost open() {
        AppHost host = tap(login("merchant01"), "ll_transport");
        assertEquals(TranSportActivity.class, host.top().getClass());
        return host;
    }

    static JsonObject template(String name) {
        for (JsonElement e : AppHost.server().state().getAsJsonArray("freightTemplates")) {
            if (e.getAsJsonObject().get("freightModelName").getAsString().equals(name)) return e.getAsJsonObject();
        }
        return null;
    }

    @Test
    public void copyATemplate() {
        AppHost host = open();
        tapIn(host, "全国包邮", "tv_copy");
        assertNotNull(host.screen(), find(host, "全国包邮(复制)"));
        assertEquals(2, template("全国包邮(复制)").get("bearerType").getAsInt());
    }

    @Test
    public void addATemplateWithRegionPrices() {
        AppHost host = tap(open(), "tv_addyfmb");
        assertEquals(AddFareActivity.class, host.top().getClass());
        tap(host, "re_postage", "postage_user", "re_moneyway", "tv_moneynum", "re_kuaidi");
        assertEquals(ModelSetActivity.class, host.top().getClass());
        tap(host, "tv_addtip");
        type(host, "et_firstnum", "1");
        type(host, "et_firstyf", "8");
        type(host, "et_addnum", "2");
        type(host, "et_addyf", "3");
        tap(host, "re_checkplace", "华东", "浙江", "杭州市", "iv_close", "tv_finishBack");
        assertEquals(AddFareActivity.class, host.top().getClass());
        tap(host, "完成");
        host.back();
        assertEquals(TranSportActivity.class, host.top().getClass());
        assertNotNull(host.screen(), find(host, "测试模板"));
        JsonObject t = template("测试模板");
        assertEquals(1, t.get("bearerType").getAsInt());
        assertEquals(1, t.get("valuationType").getAsInt());
        JsonObject row = t.getAsJsonArray("priceList").get(0).getAsJsonObject();
        assertEquals("[1,12,121]", row.get("areaList").toString());
        assertEquals("8", row.get("firstCost").getAsString());
        assertEquals(2, row.get("addRange").getAsInt());
    }
}
