// Stand-in for easeui's EaseConstant: the flag text that marks card messages (an MD5 hex string).
package com.hyphenate.easeui;

import java.math.BigInteger;
import java.security.MessageDigest;

public class EaseConstant {
    private static String md5Flag;

    public static synchronized String getMd5Flag() {
        if (md5Flag == null) {
            try {
                byte[] digest = MessageDigest.getInstance("MD5").digest("Md5Flag".getBytes("UTF-8"));
                md5Flag = String.format("%032x", new BigInteger(1, digest));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return md5Flag;
    }
}
