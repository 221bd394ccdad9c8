package com.brameria.supercommunity.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brameria.supercommunity.host.AppHost;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowToast;


import stubserver.StubServer;

/**
 * Logs merchant01 in through the real login screen, resets the money state the tests change, and waits for
 * what the app shows after the server's replies.
 */
final class Wallet {
    static final StubServer SERVER = AppHost.server();

    private Wallet() {}

    static AppHost login() {
        return AppHost.login("merchant01", "123456");
    }

    /** merchant01 back to its seeded balance, with the given pay password (null: none set). */
    static void reset(String payPassword) {
        SERVER.edit(s -> {
            JsonObject a = merchant01(s);
            a.addProperty("balance", "1280.50");
            if (payPassword == null) a.remove("payPwdMd5");
            else a.addProperty("payPwdMd5", md5(payPassword));
        });
    }

    static JsonObject merchant01(JsonObject state) { return state.getAsJsonArray("accounts").get(0).getAsJsonObject(); }

    /** Presses the digits on the number pad of the pay password box on screen. */
    static AppHost keys(AppHost host, String digits) {
        for (char d : digits.toCharArray()) tap(host, String.valueOf(d));
        return host.settle();
    }

    static void on(AppHost host, Class<?> screen) {
        assertEquals(screen, host.until(() -> host.top().getClass() == screen).top().getClass());
    }

    static void see(AppHost host, String key, String text) {
        host.until(() -> host.find(key) instanceof TextView && text.equals(text(host, key)));
        assertEquals(text, text(host, key));
    }

    static void gone(AppHost host, String key) {
        assertNull(host.until(() -> host.find(key) == null).find(key));
    }

    static void toast(AppHost host, String text) {
        host.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    static View need(AppHost host, String key) {
        View v = host.until(() -> host.find(key) != null).find(key);
        if (v == null) throw new AssertionError("no view \"" + key + "\" on screen:\n" + host.screen());
        return v;
    }

    static AppHost tap(AppHost host, String key) {
        View v = need(host, key);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        return host.settle();
    }

    static AppHost type(AppHost host, String key, String text) {
        View v = need(host, key);
        v.requestFocus();
        ((EditText) v).setText(text);
        return host.settle();
    }

    static String text(AppHost host, String key) { return ((TextView) need(host, key)).getText().toString(); }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
