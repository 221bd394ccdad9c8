package com.brameria.supercommunity.util;

/**
 * Old name of {@link com.brameria.supercommunity.utils.ActivitySkipUtil}.
 */
public class ActivitySkipUtil extends com.brameria.supercommunity.utils.ActivitySkipUtil {
}
