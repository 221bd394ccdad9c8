package com.brameria.supercommunity.product;

import static com.brameria.supercommunity.product.Products.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brameria.supercommunity.host.AppHost;
import com.brameria.supercommunity.ui.activity.PostGoodsActivity;
import com.brameria.supercommunity.ui.activity.ProjectMangeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ProductListTest {
    static {
        AppHost.server();
    }

    static AppHost open(String account) {
        AppHost host = tap(login(account), "ll_goods_organization");
        assertEquals(ProjectMangeActivity.class, host.top().getClass());
        return host;
    }

    @Test
    public void offAndOnSaleWithErrorCheckSortDeleteShareEditAndCycleTab() {
        AppHost host = open("merchant01");
        assertNotNull(host.screen(), find(host, "红富士苹果 新鲜现摘"));
        assertNull(find(host, "鲜牛奶 每周配送"));
        tap(tapIn(host, "红富士苹果 新鲜现摘", "tv_oper"), "btn_positive");
        assertEquals(0, status(1));

        tap(host, "待上架");
        tap(tapIn(host, "有机菠菜 500g", "tv_oper"), "btn_positive");
        assertNotNull(host.screen(), find(host, "「有机菠菜 500g」商品主图缺失，请补充后再上架"));
        tap(host, "btn_positive");
        assertEquals(0, status(3));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("不能上架"));

        type(tap(tapIn(host, "赣南脐橙 礼盒装", "tv_more"), "tv_sort"), "editText", "77");
        tap(host, "tv_right");
        assertEquals(77, product(2).get("sortNum").getAsInt());
        tap(tapIn(host, "赣南脐橙 礼盒装", "tv_more"), "tv_delete", "btn_positive");
        assertNull(product(2));

        tapIn(host, "有机菠菜 500g", "tv_share");
        assertNotNull(host.screen(), find(host, "分享到"));

        tap(host, "tv_zqg");
        assertNotNull(host.screen(), find(host, "鲜牛奶 每周配送"));
        assertNull(find(host, "红富士苹果 新鲜现摘"));
        tapIn(host, "鲜牛奶 每周配送", "tv_edit");
        assertEquals(PostGoodsActivity.class, host.top().getClass());
        assertEquals("changeGoods", host.top().getIntent().getStringExtra("type"));
    }

    @Test
    public void resubmitThenOrganisationRejectsPassesAndCopies() {
        AppHost host = tap(open("merchant01"), "未通过");
        tapIn(host, "坚果大礼包", "tv_exam");
        assertEquals(3, status(8));

        host = tap(open("merchant02"), "待审核");
        tap(tapIn(host, "坚果大礼包", "tv_nopass"), "positive");
        assertEquals("请输入驳回原因", ShadowToast.getTextOfLatestToast());
        type(tapIn(host, "坚果大礼包", "tv_nopass"), "et_content", "配料表缺失");
        tap(host, "positive");
        assertEquals(4, status(8));
        assertEquals("配料表缺失", product(8).get("refusalReason").getAsString());
        tapIn(host, "进口车厘子 2斤装", "tv_pass");
        assertEquals(0, status(7));
        assertNull(find(host, "进口车厘子 2斤装"));

        tap(tapIn(tap(host, "出售中"), "东北大米 10kg", "tv_more"), "tv_copy");
        assertEquals(PostGoodsActivity.class, host.top().getClass());
        assertEquals("copyGoods", host.top().getIntent().getStringExtra("type"));
    }
}
