// Stand-in for Android-PickerView's TimePickerView: number wheels for the fields setType enables, range-clamped, result to onTimeSelect.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final NumberPicker[] pickers = new NumberPicker[FIELDS.length];
    private final OnTimeSelectListener listener;
    private final Calendar start, end;

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type, Calendar date, Calendar start, Calendar end,
                          int titleSize, int submitColor, int cancelColor) {
        super(context);
        this.listener = listener;
        this.start = start;
        this.end = end;
        Calendar sel = date != null ? date : Calendar.getInstance();
        for (int i = 0; i < FIELDS.length; i++) {
            NumberPicker p = pickers[i] = new NumberPicker(context);
            // Only years follow start and end; the library also narrows month and day wheels at
            // the range edges, while here onSubmit clamps instead.
            p.setMinValue(i == 0 ? (start != null ? start.get(Calendar.YEAR) : 1900) : sel.getMinimum(FIELDS[i]));
            p.setMaxValue(i == 0 ? (end != null ? end.get(Calendar.YEAR) : 2100) : sel.getMaximum(FIELDS[i]));
            p.setValue(sel.get(FIELDS[i]));
            // Displayed values, not a formatter: the input field's filter drops a formatted "12" as past the maximum 11.
            if (i == 1) p.setDisplayedValues(new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"});
            p.setVisibility(type == null || (i < type.length && type[i]) ? View.VISIBLE : View.GONE);
            wheels.addView(p, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        if (titleSize > 0) title.setTextSize(titleSize);
        if (submitColor != 0) btnSubmit.setTextColor(submitColor);
        if (cancelColor != 0) btnCancel.setTextColor(cancelColor);
    }

    @Override
    protected void onSubmit(View v) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(pickers[0].getValue(), pickers[1].getValue(), 1);
        // Days stay 1–31 for every month, unlike the library; 31 in April becomes April 30 here.
        c.set(Calendar.DAY_OF_MONTH, Math.min(pickers[2].getValue(), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        for (int i = 3; i < FIELDS.length; i++) c.set(FIELDS[i], pickers[i].getValue());
        if (start != null && c.before(start)) c.setTimeInMillis(start.getTimeInMillis());
        if (end != null && c.after(end)) c.setTimeInMillis(end.getTimeInMillis());
        if (listener != null) listener.onTimeSelect(c.getTime(), v);
    }
}
