/*
 * Checks two ways to verify a buyer's pickup order from the shipped tab. The first draws a QR code
 * with ZXing, serves it as a PNG at a content URI and hands it back as the album pick result, so
 * the scan screen decodes a real image. The second searches by a typed code on
 * WriteOffRecordActivity. Native graphics mode makes the bitmap pixels and the PNG encoding and
 * decoding real, and the AlbumPicture shadow makes MediaStore return the decoded image.
 */
package com.brameria.supercommunity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import com.brameria.supercommunity.host.AppHost;
import com.brameria.supercommunity.ui.activity.MainActivity;
import com.brameria.supercommunity.ui.activity.ScanQrActivity;
import com.brameria.supercommunity.ui.activity.WriteOffDetailActivity;
import com.brameria.supercommunity.ui.activity.WriteOffRecordActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = WriteOffTest.AlbumPicture.class)
public class WriteOffTest {
    /** Robolectric's MediaStore stand-in answers every picture with a blank one; this reads the picture as Android does. */
    @Implements(MediaStore.Images.Media.class)
    public static class AlbumPicture {
        /**
         * Decodes whatever stream the resolver serves for the URI; try-with-resources closes the
         * stream after decoding.
         */
        @Implementation
        protected static Bitmap getBitmap(ContentResolver cr, Uri url) throws IOException {
            try (InputStream in = cr.openInputStream(url)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    static {
        AppHost.server();
    }

    @Test
    public void verifyByBuyersCodeFromTheAlbum() throws Exception {
        AppHost host = AppHost.login("merchant01", "123456").tap("ll_order").tap("已发货");
        Shop.act(host, "实付款¥66.00");
        assertEquals(ScanQrActivity.class, host.top().getClass());
        shadowOf(host.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host.tap("lin_xc");
        BitMatrix m = new QRCodeWriter().encode("cjsq-pickup-4b7e0d55", BarcodeFormat.QR_CODE, 300, 300);
        Bitmap b = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        // Copies the 300 by 300 module matrix pixel by pixel, painting set modules black and all
        // others white.
        for (int x = 0; x < 300; x++) for (int y = 0; y < 300; y++) b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/77");
        // Each open of the URI gets a fresh stream over the same PNG bytes, so the image can be
        // read more than once.
        shadowOf(host.app().getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*");
        // Delivers the pick to the scan activity on top as if the album had returned that URI with
        // RESULT_OK.
        shadowOf(host.top()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        host.settle();
        assertEquals(WriteOffDetailActivity.class, host.top().getClass());
        // The detail screen shows the pickup person of order 10. Confirming sets the order's
        // orderStatus to 3 and returns to MainActivity.
        assertEquals("孙小美", host.text("tv_tiHuoRen"));
        host.tap("tv_sureWriteOff");
        assertEquals(MainActivity.class, host.top().getClass());
        assertEquals(3, Shop.order(10).get("orderStatus").getAsInt());
    }

    @Test
    public void verifyByPhoneSuffixThenListByDay() {
        AppHost host = AppHost.login("merchant01", "123456").tap("ll_order").tap("已发货");
        Shop.act(host, "实付款¥45.00");
        host.tap("lin_edit");
        assertEquals(WriteOffRecordActivity.class, host.top().getClass());
        host.type("et_pickUpCode", "0010");
        host.tap("tv_search");
        // The code 0010 matches exactly one row. Writing it off sets order 19 to orderStatus 3 and
        // empties the list.
        assertEquals(1, Shop.rows(host).size());
        host.tap("btn_writeOff");
        assertEquals(3, Shop.order(19).get("orderStatus").getAsInt());
        assertEquals(0, Shop.rows(host).size());
        // Sets order 9 to orderStatus 2 directly in the server state before searching for the next
        // code.
        AppHost.server().edit(s -> Shop.order(s, 9).addProperty("orderStatus", 2));
        host.type("et_pickUpCode", "836402");
        host.tap("tv_search");
        // Opens the found row through root_view and confirms on its detail screen, which then
        // returns to the record list.
        host.tap("root_view").tap("tv_sureWriteOff");
        assertEquals(WriteOffRecordActivity.class, host.top().getClass());
        assertEquals(3, Shop.order(9).get("orderStatus").getAsInt());
        assertEquals(0, Shop.rows(host).size());
        // rightView switches the screen to the records; at least two rows appear, along with the
        // verifier's name.
        host.tap("rightView");
        assertTrue(Shop.rows(host).size() >= 2);
        host.need("核销员：超级社区旗舰店");
    }
}
