/*
 * Drives the merchant side of after-sale handling through the app's screens, then checks the
 * requests stored by the stub server. Each test logs in as merchant01, opens the after-sale list
 * and acts on a row picked by its amount and status texts. It then reads the request by its
 * service id and checks the node value and the other fields the screens sent.
 */
package com.brameria.supercommunity.aftersale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.brameria.supercommunity.adapter.AfterSaleActivity;
import com.brameria.supercommunity.host.AppHost;
import com.brameria.supercommunity.ui.activity.AddAdressActivity;
import com.brameria.supercommunity.ui.activity.AgreeReturnActivity;
import com.brameria.supercommunity.ui.activity.ChoiceAddressActivity;
import com.brameria.supercommunity.ui.activity.ReturnGoodsActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AgreeTest {
    static {
        AppHost.server();
    }

    /** Agree to a refund with a changed amount and a message; the request leaves the pending tab. */
    @Test
    public void agreeToRefundWithAmountAndMessage() {
        AppHost host = AfterSale.list("merchant01");
        // Taps the refund-agree control in the first row that shows ¥120.00; the checks below
        // expect that row to be request 1.
        AfterSale.tapInRow(host, "同意退款", "¥120.00");
        host.on(AgreeReturnActivity.class);
        // 200 is above the 128.00 limit the toast names, so the screen rejects it and stays open;
        // only 100.00 is sent.
        host.type("et_returnmoney", "200").type("et_content", "同意部分退款").tap("tv_agree");
        host.toast("退款金额应大于0且不超过128.00元");
        host.type("et_returnmoney", "100.00").tap("tv_agree");
        host.on(AfterSaleActivity.class);
        JsonObject r = AfterSale.request(1);
        // Node 7 and the amount exactly as typed must be stored for request 1, and the row must no
        // longer appear on the current tab page.
        assertEquals(7, r.get("node").getAsInt());
        assertEquals("100.00", r.get("refundAmount").getAsString());
        assertFalse(AfterSale.shows(host, "¥120.00"));
    }

    /** Agree to a return: add, edit and delete a return address, pick one, and send it with a message. */
    @Test
    public void agreeToReturnWithAnAddress() {
        AppHost host = AfterSale.list("merchant01");
        // Both texts are needed: the status text picks, among the rows with this amount, the one
        // still waiting for a refund decision.
        AfterSale.tapInRow(host, "同意退货", "¥60.00", "退款待处理");
        host.on(ReturnGoodsActivity.class);
        assertEquals("张三", host.text("tv_name"));
        host.tap("re_address").tap("新增地址");
        host.on(AddAdressActivity.class);
        // Confirms the region picker without changing it; the next line checks the region text it
        // filled in.
        host.type("ed_receiver", "王仓管").type("ed_mobile", "13800000022").tap("tv_address").tap("确定");
        assertEquals("北京市北京市东城区", host.text("tv_address"));
        host.type("ed_address_detail", "和平里9号").tap("rightView");
        host.on(ChoiceAddressActivity.class);
        // Opens the edit control in the new receiver's address row and changes only the detail
        // line.
        addresses(host, "编辑", "王仓管");
        host.type("ed_address_detail", "和平里10号").tap("rightView");
        host.on(ChoiceAddressActivity.class);
        // Waits until the edited full address shows in the list before asserting it.
        host.until(() -> address(host, "北京市北京市东城区和平里10号") != null);
        assertNotNull(host.screen(), address(host, "北京市北京市东城区和平里10号"));
        addresses(host, "编辑", "王仓管");
        // Deletes the address through the edit screen and confirms the dialog; the receiver must
        // then be gone from the list.
        host.tap("tv_deladdress").tap("btn_positive");
        host.on(ChoiceAddressActivity.class);
        host.until(() -> address(host, "王仓管") == null);
        assertNull(address(host, "王仓管"));
        // With no text, tapIn clicks the row itself, which picks the other stored address and goes
        // back to the return screen.
        addresses(host, null, "李仓管");
        host.on(ReturnGoodsActivity.class);
        host.type("et_reason", "请寄回上海仓").tap("tv_agreereturn");
        host.on(AfterSaleActivity.class);
        JsonObject r = AfterSale.request(4);
        // Request 4 must hold node 4 and the receiver and full address of the address picked
        // above.
        assertEquals(4, r.get("node").getAsInt());
        assertEquals("李仓管", r.getAsJsonObject("returnAddress").get("receiver").getAsString());
        assertEquals("上海市上海市浦东新区张江路100号 2号库", r.getAsJsonObject("returnAddress").get("address").getAsString());
    }

    private static void addresses(AppHost host, String text, String row) {
        // Searches the whole window of the top activity, because the address list isn't inside a
        // tab page.
        AfterSale.tapIn(host, host.top().getWindow().getDecorView(), "xrv_address", text, row);
    }

    private static View address(AppHost host, String text) {
        return AfterSale.row(host, host.top().getWindow().getDecorView(), "xrv_address", text);
    }

    /** The returned goods came back: confirm and refund in one step from the list. */
    @Test
    public void agreeToReturnAndRefundInOneStep() {
        AppHost host = AfterSale.list("merchant01");
        AfterSale.tapInRow(host, "确认收货并退款", "¥60.00", "商家待收货");
        // Polls the server's stored node until it reaches 7, then checks that waitFor was cleared
        // to an empty string.
        host.until(() -> AfterSale.node(10) == 7);
        assertEquals(7, AfterSale.node(10));
        assertEquals("", AfterSale.request(10).get("waitFor").getAsString());
    }
}
