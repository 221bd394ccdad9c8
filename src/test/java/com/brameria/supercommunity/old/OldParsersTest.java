/*
 * Unit tests for the older reply parsers, run without Robolectric, feeding them JSON or HTML
 * strings and checking the fields of what they return.
 */
package com.brameria.supercommunity.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.brameria.supercommunity.framework.parser.SubBaseParser;
import com.brameria.supercommunity.home.tixian.parser.CancelBindCardParser;
import com.brameria.supercommunity.login.parser.LoginParser;
import com.brameria.supercommunity.login.response.LoginResponse;
import com.brameria.supercommunity.mine.parser.ShareUrlParser;
import com.brameria.supercommunity.mine.parser.UrlItemListParser;

import org.junit.Test;

/** The older generation's reply parsers: what the login reply fills, what a reply without parts leaves, and a reply that is not JSON. */
public class OldParsersTest {

    @Test
    public void loginReplyFillsMerchantAndShop() {
        LoginResponse r = new LoginParser().parse("{\"errCode\":0,\"msg\":\"ok\","
                + "\"merchant\":{\"id\":\"7\",\"mobile\":\"13800000001\"},\"shop\":{\"address\":\"东街1号\",\"lng\":116.5}}");
        assertEquals(0, r.errCode);
        assertEquals("ok", r.msg);
        assertEquals("7", r.merchant.id);
        assertEquals("13800000001", r.merchant.mobile);
        assertEquals("东街1号", r.shop.address);
        // A delta of 0 requires the longitude to match exactly.
        assertEquals(116.5, r.shop.lng, 0);
    }

    @Test
    public void missingPartsLeaveDefaults() {
        LoginResponse r = new LoginParser().parse("{\"msg\":\"账号或密码错误\"}");
        // A missing errCode stays 0 and a missing merchant object stays null.
        assertEquals(0, r.errCode);
        assertNull(r.merchant);
    }

    @Test
    public void aReplyThatIsNotJsonIsAFailedRequest() {
        String page = "<html><body>502 Bad Gateway</body></html>";
        // Each parser returns null for an HTML error page.
        assertNull(new SubBaseParser().parse(page));
        assertNull(new UrlItemListParser().parse(page));
        assertNull(new ShareUrlParser().parse(page));
        assertNull(new CancelBindCardParser().parse(page));
    }
}
