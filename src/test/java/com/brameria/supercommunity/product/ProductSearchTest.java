/*
 * Searches the pending products by text and puts a result on sale, checking the stored status and
 * that the item leaves the results.
 */
package com.brameria.supercommunity.product;

import static com.brameria.supercommunity.product.Products.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import androidx.appcompat.widget.SearchView;

import com.brameria.supercommunity.host.AppHost;
import com.brameria.supercommunity.ui.activity.ProduceSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ProductSearchTest {
    static {
        AppHost.server();
    }

    @Test
    public void searchThenPutOnSaleFromTheResults() {
        AppHost host = AppHost.login("merchant01", "123456").lag(1000).tap("ll_goods_organization").tap("rightViewImg").tap("待上架");
        assertEquals(ProduceSearchActivity.class, host.top().getClass());
        ((SearchView) host.need("my_searchview")).setQuery("鸡蛋", true);
        // settle() lets the submitted query reload the results before they are checked.
        host.settle();
        assertNotNull(host.screen(), host.find("土鸡蛋 每月配送"));
        // Searching 鸡蛋 keeps the egg product and drops the spinach product.
        assertNull(host.find("有机菠菜 500g"));
        host.tapIn("土鸡蛋 每月配送", "tv_oper").tap("btn_positive");
        assertEquals(1, status(5));
        // Putting product 5 on sale sets status 1, and it no longer shows among the pending
        // results.
        assertNull(host.find("土鸡蛋 每月配送"));
    }
}
