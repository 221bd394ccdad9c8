/*
 * Uses the product batch screen to take a product off sale, put it back on, and delete a draft.
 * Each action is confirmed in a dialog and checked against the product's stored status or absence
 * on the server.
 */
package com.brameria.supercommunity.product;

import static com.brameria.supercommunity.product.Products.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.brameria.supercommunity.host.AppHost;
import com.brameria.supercommunity.ui.activity.ProduceBatchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ProductBatchTest {
    static {
        AppHost.server();
    }

    @Test
    public void selectManyThenTakeOffPutOnAndDelete() {
        AppHost host = AppHost.login("merchant01", "123456").lag(1000).tap("ll_goods_organization").tap("tv_batch");
        assertEquals(ProduceBatchActivity.class, host.top().getClass());
        // tv_zqg switches the batch screen to the tab that lists product 4.
        host.tap("tv_zqg");
        host.tapIn("鲜牛奶 每周配送", "iv_check");
        host.tapIn("鲜牛奶 每周配送", "tv_batch").tap("btn_positive");
        // Taking product 4 off sale sets its status to 0; putting it back on from 待上架 sets it to
        // 1.
        assertEquals(0, status(4));

        host.tap("待上架");
        host.tapIn("鲜牛奶 每周配送", "iv_check");
        host.tapIn("鲜牛奶 每周配送", "tv_batch").tap("btn_positive");
        assertEquals(1, status(4));

        host.tap("tv_normal").tap("草稿中");
        host.tapIn("家庭日常保洁 2小时", "iv_check");
        host.tapIn("家庭日常保洁 2小时", "tv_batchdel").tap("btn_positive");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Deleting the draft removes product 6 from the server's products.
        assertNull(product(6));
    }
}
