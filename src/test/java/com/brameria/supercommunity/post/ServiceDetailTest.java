/*
 * Posts a community service through ServiceTimeActivity, GoodsDesActivity and EditGoodsActivity,
 * then saves a draft. It checks the stored days, times, intro and HTML detail, including that the
 * detail's picture was uploaded. time and pickers drive the time dialog by setting NumberPicker
 * values directly rather than by touch.
 */
package com.brameria.supercommunity.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.brameria.supercommunity.host.AppHost;
import com.brameria.supercommunity.ui.activity.EditGoodsActivity;
import com.brameria.supercommunity.ui.activity.GoodsDesActivity;
import com.brameria.supercommunity.ui.activity.PostGoodsActivity;
import com.brameria.supercommunity.ui.activity.ServiceTimeActivity;
import com.google.gson.JsonObject;
import com.rex.editor.view.RichEditorNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ServiceDetailTest {
    static final StubServer SERVER = AppHost.server();

    /** Picks hour and minute in the open time picker and confirms. */
    static void time(AppHost host, int hour, int minute) {
        List<NumberPicker> pickers = new ArrayList<>();
        // Collects, in depth-first order, every NumberPicker under the root of the view that shows
        // 确定.
        pickers(host.need("确定").getRootView(), pickers);
        // The hour and minute pickers are the fourth and fifth found. setValue takes raw values,
        // so 18 and 30 give 18:30:00.
        pickers.get(3).setValue(hour);
        pickers.get(4).setValue(minute);
        host.tap("确定");
    }

    static void pickers(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) pickers(((ViewGroup) v).getChildAt(i), out);
    }

    /** Posting a community service with its service days and hours, a description and a rich detail with a picture. */
    @Test
    public void serviceTimeDescriptionAndRichDetail() throws Exception {
        PostHost host = PostGoodsTest.postScreen();
        host.type("et_content", "家电清洗");
        // Choosing the service type and then normal sale mode makes the delivery field read 上门服务
        // without a separate pick.
        host.tap("re_type").tap("lin_emptyitem").tap("re_salemodel").tap("lin_normalitem");
        assertEquals("上门服务", host.text("tv_delivery"));
        host.tap("re_servicetime");
        assertEquals(ServiceTimeActivity.class, host.top().getClass());
        // Monday and Wednesday are stored as the list [1,3].
        host.tap("re_sendtime").tap("周一").tap("周三").tap("tv_ok");
        assertEquals("已设置", host.text("tv_sendtime"));
        host.tap("re_start");
        time(host, 9, 0);
        host.tap("re_end");
        time(host, 18, 30);
        assertEquals("18:30:00", host.text("tv_end"));
        host.back();
        assertEquals("已设置", host.text("tv_servicetime"));

        host.tap("re_setmore").tap("re_introduction");
        assertEquals(GoodsDesActivity.class, host.top().getClass());
        host.type("et_content", "持证师傅上门，自带工具").tap("tv_complete");
        assertEquals("已设置", host.text("tv_setintro"));

        host.tap("te_detail");
        assertEquals(EditGoodsActivity.class, host.top().getClass());
        RichEditorNew editor = (RichEditorNew) host.need("richEditor");
        // The HTML is set directly and the bold button is then applied; the stored detail carries
        // the text inside b tags.
        editor.setHtml("空调、冰箱、洗衣机深度清洗");
        host.tap("lin_bold");
        shadowOf(host.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host.tap("tv_choice");
        // The detail picture comes back through the chooser once storage permission has been
        // granted.
        host.handBack("image/png", "detail.png");
        host.tap("rightView");
        // After rightView, waits until PostGoodsActivity is back on top.
        host.until(() -> host.top() instanceof PostGoodsActivity);
        assertEquals("已设置", host.text("tv_sethtml"));

        host.tap("tv_save");
        assertEquals("已保存到草稿", ShadowToast.getTextOfLatestToast());
        JsonObject p = PostGoodsTest.product("家电清洗");
        // The service type is stored as type 2, and on-site delivery as deliveryType 3.
        assertEquals(2, p.get("type").getAsInt());
        assertEquals("3", p.get("deliveryType").getAsString());
        assertEquals("[1,3]", p.get("serviceCheckWeekDayList").toString());
        assertEquals("09:00:00", p.get("serviceStartTime").getAsString());
        assertEquals("18:30:00", p.get("serviceEndTime").getAsString());
        assertEquals("持证师傅上门，自带工具", p.get("productIntro").getAsString());
        String detail = p.get("productDetail").getAsString();
        assertTrue(detail, detail.contains("<b>空调、冰箱、洗衣机深度清洗</b>"));
        // The lazy prefix lets group 1 start at cjsq_img/ inside the src URL, and that path must
        // name a file the server holds.
        Matcher img = Pattern.compile("src=\"[^\"]*?(cjsq_img/[^\"]+)\"").matcher(detail);
        assertTrue(detail, img.find());
        assertNotNull(SERVER.file(img.group(1)));
    }
}
