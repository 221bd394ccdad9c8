/*
 * Adds a settable title to the date picker and a result format that includes seconds; onlyShoeHM
 * narrows the wheels to hour and minute.
 */
package com.brameria.supercommunity.utils.timepickutil;

import android.content.Context;

/**
 * 带标题的日期时间选择框，确定后按 yyyy-MM-dd HH:mm:ss 回调；可只选时分
 */
public class CustomCheckDate extends CustomDatePicker {

    public CustomCheckDate(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        super(context, resultHandler, startDate, endDate);
        resultFormat = "yyyy-MM-dd HH:mm:ss";
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * 只显示时和分
     */
    public void onlyShoeHM() {
        // Hides the year, month and day wheels and shows hour and minute; the result still carries
        // the full date.
        showDate(false);
        showSpecificTime(true);
    }
}
