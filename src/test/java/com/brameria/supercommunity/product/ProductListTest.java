/*
 * Covers the merchant's product list. The first test moves products on and off sale, including one
 * blocked by a missing main image. It also sorts, deletes, shares and edits a product and changes
 * tabs. The second test resubmits a rejected product as merchant01, then reviews, rejects, passes
 * and copies products as merchant02. Each action is checked against the product's stored status or
 * fields on the shared server.
 */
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

    /**
     * Logs in with the shared password, opens product management and checks it reached the list
     * before returning the host.
     */
    static AppHost open(String account) {
        AppHost host = AppHost.login(account, "123456").lag(1000).tap("ll_goods_organization");
        assertEquals(ProjectMangeActivity.class, host.top().getClass());
        return host;
    }

    @Test
    public void offAndOnSaleWithErrorCheckSortDeleteShareEditAndCycleTab() {
        AppHost host = open("merchant01");
        assertNotNull(host.screen(), host.find("红富士苹果 新鲜现摘"));
        // The milk product is not in the default tab; it appears only after switching to tv_zqg.
        assertNull(host.find("鲜牛奶 每周配送"));
        host.rotate();
        host.tapIn("红富士苹果 新鲜现摘", "tv_oper").tap("btn_positive");
        // Taking apple (pid 1) off sale sets its status to 0.
        assertEquals(0, status(1));

        host.tap("待上架");
        host.tapIn("有机菠菜 500g", "tv_oper").tap("btn_positive");
        assertNotNull(host.screen(), host.find("「有机菠菜 500g」商品主图缺失，请补充后再上架"));
        host.tap("btn_positive");
        // Product 3 has no main image, so after the warning dialog it stays at status 0 and a
        // toast says it cannot be put on sale.
        assertEquals(0, status(3));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("不能上架"));

        host.tapIn("赣南脐橙 礼盒装", "tv_more").tap("tv_sort").type("editText", "77");
        host.tap("tv_right");
        // Typing 77 in the sort dialog stores sortNum 77 on product 2.
        assertEquals(77, product(2).get("sortNum").getAsInt());
        host.tapIn("赣南脐橙 礼盒装", "tv_more").tap("tv_delete").tap("btn_positive");
        assertNull(product(2));

        host.tapIn("有机菠菜 500g", "tv_share");
        assertNotNull(host.screen(), host.find("分享到"));

        host.tap("tv_zqg");
        assertNotNull(host.screen(), host.find("鲜牛奶 每周配送"));
        assertNull(host.find("红富士苹果 新鲜现摘"));
        host.tapIn("鲜牛奶 每周配送", "tv_edit");
        assertEquals(PostGoodsActivity.class, host.top().getClass());
        // The edit screen is told it is changing an existing product through the type extra
        // changeGoods.
        assertEquals("changeGoods", host.top().getIntent().getStringExtra("type"));
    }

    @Test
    public void resubmitThenOrganisationRejectsPassesAndCopies() {
        AppHost host = open("merchant01").tap("未通过");
        host.tapIn("坚果大礼包", "tv_exam");
        // Resubmitting the rejected product 8 moves it to status 3, awaiting review.
        assertEquals(3, status(8));

        host = open("merchant02").tap("待审核");
        host.tapIn("坚果大礼包", "tv_nopass").tap("positive");
        // Rejecting without a reason is refused with a toast, and the status stays at 3.
        assertEquals("请输入驳回原因", ShadowToast.getTextOfLatestToast());
        host.tapIn("坚果大礼包", "tv_nopass").type("et_content", "配料表缺失");
        host.tap("positive");
        // With a reason the product moves to status 4 and the reason is stored in refusalReason.
        assertEquals(4, status(8));
        assertEquals("配料表缺失", product(8).get("refusalReason").getAsString());
        host.tapIn("进口车厘子 2斤装", "tv_pass");
        assertEquals(0, status(7));
        // Passing product 7 sets status 0 and removes it from the pending tab.
        assertNull(host.find("进口车厘子 2斤装"));

        host.tap("出售中").tapIn("东北大米 10kg", "tv_more").tap("tv_copy");
        assertEquals(PostGoodsActivity.class, host.top().getClass());
        // Copying opens the same product form with the type extra copyGoods.
        assertEquals("copyGoods", host.top().getIntent().getStringExtra("type"));
        host.tap("tv_post").on(ProjectMangeActivity.class).toast("发布成功");
    }
}
