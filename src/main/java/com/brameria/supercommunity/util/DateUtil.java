package com.brameria.supercommunity.util;

/**
 * Old name of {@link com.brameria.supercommunity.utils.DateUtil}.
 */
public class DateUtil extends com.brameria.supercommunity.utils.DateUtil {
}
