/*
 * Tests the merchant's chat with a buyer, reached from an order detail, an order row and an
 * after-sale detail. Most checks read the stub server's chatMessages and orders through the
 * helpers at the end, after await lets the app settle until the expected state appears. One test
 * blanks the buyer's chat account and restores it in finally, since the server and its state are
 * shared by every test in the run.
 */
package com.brameria.supercommunity.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.brameria.supercommunity.easemob.section.chat.activity.NewChatActivity;
import com.brameria.supercommunity.host.AppHost;
import com.brameria.supercommunity.ui.activity.ChooseOrderActivity;
import com.brameria.supercommunity.ui.activity.ChooseProducesActivity;
import com.brameria.supercommunity.ui.activity.OrderActivity;
import com.brameria.supercommunity.ui.activity.OrderDetailActivity;
import com.brameria.supercommunity.ui.activity.SaleDetailActivity;
import com.brameria.supercommunity.ui.activity.WebviewActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.BooleanSupplier;

import stubserver.ChatApi;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * The same server for every test class, since AppHost starts it only once; its state is the
     * JSON the helpers search.
     */
    static final StubServer SERVER = AppHost.server();

    /** Chat with a buyer from an order's detail: text and emoji, a photo from the camera, a buyer's reply, a product card and an order card, and tapping the cards. */
    @Test
    public void chatWithABuyerFromAnOrder() throws java.io.IOException {
        // Opens the orders, then the order whose row shows 实付款¥59.80, then its chat button.
        AppHost host = AppHost.login("merchant01", "123456").tap("ll_order").tap("实付款¥59.80").tap("tv_chat");
        assertEquals(host.screen(), NewChatActivity.class, host.top().getClass());
        assertNotNull(host.screen(), host.find("action_bar/李四"));
        EditText input = edit(host.top().getWindow().getDecorView());
        input.setText("你好");
        // Puts the cursor after the two characters, so the emoji from the panel is inserted after
        // 你好.
        input.setSelection(2);
        host.tap("+").tap("😊").tap("发送");
        await(host, () -> sent("你好😊") != null);

        // The camera needs a runtime permission first; pick then answers the camera with a
        // picture, written where the app asked (EXTRA_OUTPUT) or handed back as a bitmap.
        host.tap("+").tap("拍照").answerPermissions(true).pick("photo.png");
        await(host, () -> sent(null).get("type").getAsString().equals("IMAGE"));
        // An image message carries its local file as a Uri in text; the file must hold the
        // picture's bytes.
        assertTrue(new File(Uri.parse(sent(null).get("text").getAsString()).getPath()).length() > 0);

        ChatApi.deliver(SERVER, "buyer2001", "merchant01", "什么时候发货？");
        await(host, () -> host.find("什么时候发货？") != null);

        host.tap("+").tap("商品");
        assertEquals(ChooseProducesActivity.class, host.top().getClass());
        host.tap("红富士苹果 新鲜现摘").tap("tv_send");
        assertEquals(NewChatActivity.class, host.top().getClass());
        // String.valueOf turns a missing message into "null", so the check fails instead of
        // throwing.
        await(host, () -> String.valueOf(sent(null)).contains("红富士苹果"));

        host.tap("+").tap("订单");
        assertEquals(ChooseOrderActivity.class, host.top().getClass());
        // The order row is picked by its creation time, read from order 3 on the server.
        host.tap("下单时间：" + order(3).get("createDate").getAsString());
        assertEquals(NewChatActivity.class, host.top().getClass());
        await(host, () -> String.valueOf(sent(null)).contains("SO2025010100003"));

        // The key is the card's whole text, the product name and the price on two lines.
        host.tap("红富士苹果 新鲜现摘\n39.90");
        assertEquals(WebviewActivity.class, host.top().getClass());
        host.back().tap("土鸡蛋 30枚\n29.90");
        assertEquals(OrderDetailActivity.class, host.top().getClass());
        assertEquals("SO2025010100003", host.text("tv_payOrderNum"));
    }

    /** The edit dialog of a sent message closes when the device turns, as its listener does not outlive the screen. */
    @Test
    public void theEditDialogClosesWhenTheDeviceTurns() {
        AppHost host = AppHost.login("merchant01", "123456").tap("ll_order").tap("实付款¥59.80").tap("tv_chat");
        EditText input = edit(host.top().getWindow().getDecorView());
        input.setText("改一下");
        host.tap("发送");
        await(host, () -> sent("改一下") != null);
        host.need("改一下").performLongClick();
        host.settle().tap("编辑");
        assertNotNull(host.screen(), host.find("编辑消息"));
        // After the turn, no OK button of the dialog may be left on screen.
        host.rotate();
        assertNull(host.screen(), host.find("OK"));
    }

    /** Chat from an order row: a buyer with no chat account is refused with the screen's toast. */
    @Test
    public void aBuyerWithoutAChatAccountIsRefusedFromTheOrderRow() {
        // An empty msgAccount on order 3's buyer is the case the order screen refuses.
        SERVER.edit(st -> buyer(st).addProperty("msgAccount", ""));
        try {
            AppHost host = AppHost.login("merchant01", "123456").tap("ll_order").tap("tv_chat");
            assertEquals(OrderActivity.class, host.top().getClass());
            assertEquals("该用户未登录过APP，无法发送消息，请使用电话联系", ShadowToast.getTextOfLatestToast());
        } finally {
            SERVER.edit(st -> buyer(st).addProperty("msgAccount", "buyer2001"));
        }
    }

    /** Chat from an after-sale detail: its contact button opens the chat with the request's buyer. */
    @Test
    public void chatFromAnAfterSaleDetail() {
        AppHost host = AppHost.login("merchant01", "123456").tap("lin_saleafter");
        await(host, () -> host.find("查看售后详情 >") != null);
        host.tap("查看售后详情 >");
        assertEquals(SaleDetailActivity.class, host.top().getClass());
        String hx = "";
        for (JsonElement e : SERVER.state().getAsJsonArray("afterSales")) {
            // Keeps the hxAccount of the after-sale whose serviceOrderNum the detail shows; with
            // no match, hx stays empty.
            if (e.getAsJsonObject().get("serviceOrderNum").getAsString().equals(host.text("tv_salecode"))) hx = e.getAsJsonObject().get("hxAccount").getAsString();
        }
        host.tap("tv_shop");
        assertEquals(NewChatActivity.class, host.top().getClass());
        assertEquals(hx, host.top().getIntent().getStringExtra("conversationId"));
    }

    static JsonObject buyer(JsonObject state) {
        return order(state, 3).getAsJsonObject("buyerInfo");
    }

    /**
     * until gives up silently after about 30 s, so the condition is asserted once more to fail
     * with the screen dump.
     */
    static void await(AppHost host, BooleanSupplier done) {
        host.until(done);
        assertTrue(host.screen(), done.getAsBoolean());
    }

    /** The last message the merchant sent to buyer2001 (with the text, if given). */
    static JsonObject sent(String text) {
        // Later matches overwrite earlier ones, so the last matching entry in the array is
        // returned, or null if none matches.
        JsonObject last = null;
        for (JsonElement e : SERVER.state().getAsJsonArray("chatMessages")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("from").getAsString().equals("merchant01") && m.get("to").getAsString().equals("buyer2001")
                    && (text == null || text.equals(m.get("text").getAsString()))) last = m;
        }
        return last;
    }

    static JsonObject order(int id) {
        return order(SERVER.state(), id);
    }

    static JsonObject order(JsonObject state, int id) {
        for (JsonElement e : state.getAsJsonArray("orders")) {
            if (e.getAsJsonObject().get("orderid").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * A depth-first search that returns the first EditText in child order, or null.
     */
    static EditText edit(View v) {
        if (v instanceof EditText) return (EditText) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = edit(((ViewGroup) v).getChildAt(i));
            if (e != null) return e;
        }
        return null;
    }
}
