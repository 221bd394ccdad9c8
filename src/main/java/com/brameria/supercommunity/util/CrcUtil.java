package com.brameria.supercommunity.util;

import java.util.zip.CRC32;

/**
 * Old name of {@link com.brameria.supercommunity.utils.CrcUtil}, plus the request checksum.
 */
public class CrcUtil extends com.brameria.supercommunity.utils.CrcUtil {

    /**
     * CRC32 of the request fields joined in order.
     */
    public static String getCrc(String timeStamp, String imei, String uid, String password, String json) throws Exception {
        CRC32 crc32 = new CRC32();
        crc32.update((timeStamp + imei + uid + password + json).getBytes("UTF-8"));
        return String.valueOf(crc32.getValue());
    }
}
