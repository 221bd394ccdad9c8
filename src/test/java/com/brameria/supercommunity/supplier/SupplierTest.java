/*
 * Opens the merchant's supplier list and checks that only that shop's suppliers are shown. It then
 * phones one supplier, checking the dial intent that is sent, and searches the suppliers by name.
 */
package com.brameria.supercommunity.supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.brameria.supercommunity.host.AppHost;
import com.brameria.supercommunity.ui.activity.ProviderActivity;
import com.brameria.supercommunity.ui.activity.ProviderSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SupplierTest {
    static {
        AppHost.server();
    }

    @Test
    public void listSearchAndPhoneTheShopsSuppliers() {
        AppHost host = AppHost.login("merchant01", "123456");
        host.tap("ll_provider");
        assertEquals(ProviderActivity.class, host.top().getClass());
        // need() is used for its lookup of the two expected suppliers; the third supplier must not
        // be listed.
        host.need("绿源蔬果批发");
        host.need("海湾水产供应");
        assertNull(host.find("城北日用百货"));

        // CALL_PHONE is granted first so tapping call sends the dial intent instead of asking for
        // permission.
        shadowOf(host.app()).grantPermissions(Manifest.permission.CALL_PHONE);
        host.tap("13900000102").tap("lin_call");
        // The last intent sent out of the app is taken as the call, and its data must be the tel:
        // URI of the tapped number.
        Intent dial = host.outside.get(host.outside.size() - 1);
        assertEquals("tel:13900000102", dial.getData().toString());

        host.tap("rightView");
        assertEquals(ProviderSearchActivity.class, host.top().getClass());
        host.type("search_src_text", "粮油").tap("tv_search");
        host.need("东坡粮油商行");
        // Searching 粮油 shows the grain supplier and drops the produce supplier.
        assertNull(host.find("绿源蔬果批发"));
    }
}
