/*
 * Looks up products in the shared server's state by pid for the product tests' assertions.
 */
package com.brameria.supercommunity.product;

import com.brameria.supercommunity.host.AppHost;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Reads the server's products. */
final class Products {
    private Products() {}

    /**
     * Linear search by pid; returns null when the product has been deleted.
     */
    static JsonObject product(int pid) {
        for (JsonElement e : AppHost.server().state().getAsJsonArray("products")) {
            if (e.getAsJsonObject().get("pid").getAsInt() == pid) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * Throws a NullPointerException if the product no longer exists.
     */
    static int status(int pid) {
        return product(pid).get("status").getAsInt();
    }
}
