/*
 * Robolectric tests of two home-screen services: calling customer service and showing and saving
 * the shop QR code. The call test follows the confirm dialog, the CALL_PHONE permission request
 * and the started call intent. The QR test checks that the server holds a PNG for the shop code.
 * It then captures the bytes the app writes into the photo album through the Album provider below.
 */
package com.brameria.supercommunity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.brameria.supercommunity.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class HomeServiceTest {
    static {
        AppHost.server();
    }

    @Test
    public void callCustomerService() {
        AppHost host = AppHost.login("merchant01", "123456");
        // Confirming the dialog makes the app request CALL_PHONE, which is then granted through
        // the host.
        host.tap("tv_callkefu").tap("btn_positive");
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(host.top()).getLastRequestedPermission().requestedPermissions[0]);
        host.answerPermissions(true);
        host.until(() -> host.find("tv_phone") != null);
        // The number is shown grouped with spaces; the dial intent below carries it without them,
        // "400 8001 234" becoming "tel:4008001234".
        assertEquals("呼叫 400 8001 234", host.text("tv_phone"));
        host.need("lin_call").performClick();
        Intent dial = shadowOf(host.app()).peekNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());
    }

    @Test
    public void shopQrCodeIsShownAndSaved() {
        AppHost host = AppHost.login("merchant02", "123456");
        // Write access is granted up front so the save step does not stop at a permission request.
        shadowOf(host.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host.tap("img_more");
        host.tap("tv_qrCode").need("img_qrCode");
        // The second account is merchant02; its shopCodeImg path is fetched from the stub server
        // to check the stored image.
        String path = AppHost.server().state().getAsJsonArray("accounts").get(1).getAsJsonObject().get("shopCodeImg").getAsString();
        // Bytes 1 to 3 of a PNG file hold the ASCII letters "PNG", so this checks the file
        // signature without decoding the image.
        assertEquals("PNG", new String(AppHost.server().file(path), 1, 3, StandardCharsets.ISO_8859_1));
        // Registers Album under the MediaStore authority so the app's insert into the image store
        // gets a row URI back.
        Robolectric.setupContentProvider(Album.class, MediaStore.AUTHORITY);
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // The first insert returns ".../1", because Album counts from zero and pre-increments, so
        // writes to that URI land in the saved buffer.
        shadowOf(host.app().getContentResolver()).registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), saved);
        host.tap("btn_positive");
        host.until(() -> "图片已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());
        assertTrue(saved.size() > 0);
    }

    /** The device's photo album: numbers each inserted picture. */
    public static class Album extends ContentProvider {
        /**
         * Number of inserts so far; the next inserted picture gets count + 1 as its id.
         */
        private int count;

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Appends the running number to the given URI, e.g. the first insert on the images URI
            // returns that URI plus "/1".
            return Uri.withAppendedPath(uri, String.valueOf(++count));
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // No rows are kept, so queries return no cursor.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Reports one updated row for any update.
            return 1;
        }
    }
}
