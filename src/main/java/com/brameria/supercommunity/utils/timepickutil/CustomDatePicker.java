/*
 * Builds a bottom dialog in code, with cancel and confirm buttons around a title and five
 * NumberPicker wheels for year, month, day, hour and minute. The chosen moment lives in the
 * selected Calendar. show seeds it, every wheel change reads all the wheels into it and then
 * rebuilds the wheels from it, and confirm reads the wheels once more and passes the result to the
 * ResultHandler, formatted with resultFormat. The start and end calendars bound the selection, and
 * the day wheel's range follows the chosen month.
 */
package com.brameria.supercommunity.utils.timepickutil;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 底部日期时间选择框：年 月 日 时 分，范围为构造时给出的起止时间，确定后按 yyyy-MM-dd HH:mm 回调
 */
public class CustomDatePicker {

    public interface ResultHandler {
        void handle(String time);
    }

    /**
     * pickers[i] edits FIELDS[i]. The order matters: readPickers must set the month before the
     * day, because the day is capped to that month's length.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE};
    protected final TextView titleView;
    protected String resultFormat = "yyyy-MM-dd HH:mm";
    private final Dialog dialog;
    private final ResultHandler handler;
    /**
     * start and end keep the time of construction when their strings can't be parsed.
     */
    private final Calendar start = Calendar.getInstance(), end = Calendar.getInstance(), selected = Calendar.getInstance();
    private final NumberPicker[] pickers = new NumberPicker[5];
    /**
     * Applied to every wheel in updatePickers, so setIsLoop takes effect at the next show or wheel
     * change.
     */
    private boolean isLoop = true;

    public CustomDatePicker(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        handler = resultHandler;
        parse(startDate, start);
        parse(endDate, end);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        bar.addView(button(context, "取消", Color.GRAY, false));
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        bar.addView(button(context, "确定", Color.parseColor("#2AA9E1"), true));
        root.addView(bar);
        LinearLayout wheels = new LinearLayout(context);
        // Reading all the wheels before rebuilding them lets the day range and the start-end clamp
        // follow a new year or month.
        NumberPicker.OnValueChangeListener listener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                readPickers();
                updatePickers();
            }
        };
        for (int i = 0; i < pickers.length; i++) {
            pickers[i] = new NumberPicker(context);
            // Keeps the wheel's inner text field from taking focus, so values are chosen by
            // scrolling rather than typed.
            pickers[i].setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            pickers[i].setOnValueChangedListener(listener);
            wheels.addView(pickers[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(wheels);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private TextView button(Context context, String text, int color, final boolean confirm) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(16);
        // 15 dp in pixels; at density 3 that is 45 px.
        int pad = (int) (15 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Either button closes the dialog; only confirm reads the wheels and reports a
                // result.
                dialog.dismiss();
                if (confirm) {
                    readPickers();
                    handler.handle(new SimpleDateFormat(resultFormat, Locale.CHINA).format(selected.getTime()));
                }
            }
        });
        return view;
    }

    /**
     * Tries minute precision first, then date only, which gives midnight. A null or unparseable
     * string leaves the calendar unchanged, because both exceptions are swallowed.
     */
    private static void parse(String time, Calendar calendar) {
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                calendar.setTime(new SimpleDateFormat(pattern, Locale.CHINA).parse(time.trim()));
                return;
            } catch (ParseException | NullPointerException ignored) {
            }
        }
    }

    private void readPickers() {
        // Setting day 1 first stops a month change from rolling over. From January 31, choosing
        // February would otherwise land in early March.
        selected.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < pickers.length; i++) {
            // The month wheel shows 1 to 12 while Calendar.MONTH counts from 0, hence the minus
            // one.
            int value = pickers[i].getValue() - (FIELDS[i] == Calendar.MONTH ? 1 : 0);
            // Caps the day at the length of the month just set; e.g. day 31 with February 2023
            // becomes 28.
            selected.set(FIELDS[i], Math.min(value, FIELDS[i] == Calendar.DAY_OF_MONTH ? selected.getActualMaximum(Calendar.DAY_OF_MONTH) : value));
        }
    }

    private void updatePickers() {
        // Zeroes seconds and milliseconds, then clamps the selection into the start-end range; a
        // month picked before start snaps to start itself.
        selected.set(Calendar.SECOND, 0);
        selected.set(Calendar.MILLISECOND, 0);
        if (selected.before(start)) {
            selected.setTimeInMillis(start.getTimeInMillis());
        } else if (selected.after(end)) {
            selected.setTimeInMillis(end.getTimeInMillis());
        }
        // Only the year range comes from the bounds. Month, hour and minute always span their full
        // ranges and the day wheel spans the selected month, so picks outside the bounds are
        // caught by the clamp above.
        int[][] ranges = {{start.get(Calendar.YEAR), end.get(Calendar.YEAR)}, {1, 12},
                {1, selected.getActualMaximum(Calendar.DAY_OF_MONTH)}, {0, 23}, {0, 59}};
        for (int i = 0; i < pickers.length; i++) {
            pickers[i].setMinValue(ranges[i][0]);
            pickers[i].setMaxValue(ranges[i][1]);
            pickers[i].setValue(selected.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0));
            pickers[i].setWrapSelectorWheel(isLoop);
        }
    }

    public void showSpecificTime(boolean show) {
        pickers[3].setVisibility(show ? View.VISIBLE : View.GONE);
        pickers[4].setVisibility(show ? View.VISIBLE : View.GONE);
    }

    protected void showDate(boolean show) {
        for (int i = 0; i < 3; i++) {
            pickers[i].setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void setIsLoop(boolean isLoop) {
        this.isLoop = isLoop;
    }

    public void show(String time) {
        // Starts from now, so a null or unparseable time still opens on the current moment,
        // clamped into range.
        selected.setTimeInMillis(System.currentTimeMillis());
        parse(time, selected);
        updatePickers();
        dialog.show();
    }
}
