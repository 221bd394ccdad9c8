/*
 * Sets category, group, tag, brand and attributes on the post screen in turn, checking each
 * summary label. It then saves a draft and compares the stored product with the ids and values
 * those pickers produce.
 */
package com.brameria.supercommunity.post;

import static org.junit.Assert.assertEquals;

import com.brameria.supercommunity.host.AppHost;
import com.brameria.supercommunity.ui.activity.PostGoodsActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PickersTest {
    static final StubServer SERVER = AppHost.server();

    /** What the category, group, tag, brand and attribute pickers return is in the draft the server keeps. */
    @Test
    public void categoryGroupsTagBrandAndAttributes() {
        AppHost host = PostGoodsTest.postScreen();
        host.type("et_content", "上门深度保洁");
        // Three taps walk the category tree down to a leaf; the stored productType joins the ids
        // of the three levels with commas.
        host.tap("re_label").tap("家政服务").tap("保洁").tap("深度保洁");
        assertEquals("已设置", host.text("tv_category"));
        // Reopening the category picker shows the chosen leaf as a tab, and going back leaves the
        // choice unchanged.
        host.tap("re_label");
        assertEquals("深度保洁", host.text("labeltab/深度保洁"));
        host.back();

        // Groups are chosen over two pages, and the tv_next taps move between them.
        host.tap("re_group").tap("食品").tap("tv_next").tap("零食").tap("tv_next");
        host.need("进口水果");
        host.tap("tv_complete");
        assertEquals(PostGoodsActivity.class, host.top().getClass());
        assertEquals("已设置", host.text("tv_group"));

        host.tap("re_tag").tap("热销").tap("tv_complete");
        assertEquals("已选择", host.text("tv_label"));
        host.tap("re_brand").tap("洁到家").tap("tv_completebrand");
        assertEquals("已选择", host.text("tv_brand"));

        // A custom attribute 礼盒 is typed, 2小时 is picked through tv_box, and a further attribute 产地
        // is added.
        host.tap("re_attribute").type("et_text", "礼盒").tap("tv_box").tap("2小时");
        assertEquals("2小时", host.text("tv_box"));
        host.tap("tv_add").tap("产地").tap("tv_complete");
        assertEquals("已设置", host.text("tv_attribute"));

        host.tap("tv_save");
        assertEquals("已保存到草稿", ShadowToast.getTextOfLatestToast());
        JsonObject p = PostGoodsTest.product("上门深度保洁");
        assertEquals("2,21,212", p.get("productType").getAsString());
        assertEquals("[111,112]", p.get("productGroupIds").toString());
        assertEquals(2, p.get("labelId").getAsInt());
        assertEquals("洁到家", p.get("brandName").getAsString());
        // In the stored list, attributeId 4 comes before attributeId 5.
        assertEquals("[{\"attributeId\":4,\"attributeValue\":\"2小时\"},{\"attributeId\":5,\"attributeValue\":\"礼盒\"}]", p.get("productAttributeList").toString());
    }
}
