package com.brameria.supercommunity.easemob.common.constant;

import com.hyphenate.easeui.EaseConstant;

public class DemoConstant {
    /**
     * Text and "Md5Flag" attribute of product/order card messages; the same value the chat kit uses.
     */
    public static String getMd5Flag() {
        return EaseConstant.getMd5Flag();
    }
}
