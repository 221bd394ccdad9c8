package com.brameria.supercommunity.money;

import static org.junit.Assert.assertNull;

import com.brameria.supercommunity.host.AppHost;
import com.google.gson.JsonObject;

import stubserver.StubServer;

/** Resets the money state the tests change, and works the pay password box and what leaves the screen. */
final class Wallet {
    static final StubServer SERVER = AppHost.server();

    private Wallet() {}

    /** merchant01 back to its seeded balance, with the given pay password (null: none set). */
    static void reset(String payPassword) {
        SERVER.edit(s -> {
            JsonObject a = merchant01(s);
            a.addProperty("balance", "1280.50");
            if (payPassword == null) a.remove("payPwdMd5");
            else a.addProperty("payPwdMd5", StubServer.md5(payPassword));
        });
    }

    static JsonObject merchant01(JsonObject state) { return state.getAsJsonArray("accounts").get(0).getAsJsonObject(); }

    /** Presses the digits on the number pad of the pay password box on screen. */
    static AppHost keys(AppHost host, String digits) {
        for (char d : digits.toCharArray()) host.tap(String.valueOf(d));
        return host.settle();
    }

    static void gone(AppHost host, String key) {
        assertNull(host.until(() -> host.find(key) == null).find(key));
    }
}
