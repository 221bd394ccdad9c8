/*
 * Tests the merchant's freight templates: copying one from the list, and adding a new one with a
 * price row for one region. Each test opens the template list after login and checks both the list
 * and the templates stored on the stub server.
 */
package com.brameria.supercommunity.freight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;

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
        // lag(1000) makes each settle also let 1000 ms of fake time pass, so screens that act
        // after a delay have done so before the next step.
        AppHost host = AppHost.login("merchant01", "123456").lag(1000).tap("ll_transport");
        assertEquals(TranSportActivity.class, host.top().getClass());
        return host;
    }

    /**
     * The stored template with this exact name, or null.
     */
    static JsonObject template(String name) {
        for (JsonElement e : AppHost.server().state().getAsJsonArray("freightTemplates")) {
            if (e.getAsJsonObject().get("freightModelName").getAsString().equals(name)) return e.getAsJsonObject();
        }
        return null;
    }

    @Test
    public void copyATemplate() {
        AppHost host = open();
        // tapIn walks up from the row's 全国包邮 text until a tv_copy is inside, and clicks that one.
        host.tapIn("全国包邮", "tv_copy");
        assertNotNull(host.screen(), host.find("全国包邮(复制)"));
        assertEquals(2, template("全国包邮(复制)").get("bearerType").getAsInt());
    }

    @Test
    public void addATemplateWithRegionPrices() {
        AppHost host = open().tap("tv_addyfmb");
        assertEquals(AddFareActivity.class, host.top().getClass());
        host.tap("re_postage").tap("postage_user").tap("re_moneyway").tap("tv_moneynum").tap("re_kuaidi");
        assertEquals(ModelSetActivity.class, host.top().getClass());
        host.tap("tv_addtip");
        host.type("et_firstnum", "99999999999");
        // The field is overwritten, so only 1 is left whatever the overlong value did.
        host.type("et_firstnum", "1");
        // the first fee is typed and the next field follows before its 800 ms have passed
        ((EditText) host.need("et_firstyf")).setText("8");
        // Unlike setText above, type settles and so lets the lag pass after each field.
        host.type("et_addnum", "2");
        host.type("et_addyf", "3");
        host.tap("re_checkplace").tap("华东").tap("浙江").tap("杭州市").tap("iv_close").tap("tv_finishBack");
        assertEquals(AddFareActivity.class, host.top().getClass());
        host.tap("完成");
        host.back();
        assertEquals(TranSportActivity.class, host.top().getClass());
        assertNotNull(host.screen(), host.find("测试模板"));
        JsonObject t = template("测试模板");
        assertEquals(1, t.get("bearerType").getAsInt());
        assertEquals(1, t.get("valuationType").getAsInt());
        JsonObject row = t.getAsJsonArray("priceList").get(0).getAsJsonObject();
        // areaList must hold exactly these ids for the picked regions.
        assertEquals("[1,12,121]", row.get("areaList").toString());
        assertEquals("8", row.get("firstCost").getAsString());
        assertEquals(2, row.get("addRange").getAsInt());
    }
}
