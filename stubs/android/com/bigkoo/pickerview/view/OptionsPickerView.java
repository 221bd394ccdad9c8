// Stand-in for Android-PickerView's OptionsPickerView: up to three linked wheels (ids options1-3, items shown by toString), result to onOptionsSelect.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.brameria.supercommunity.R;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private static final int[] IDS = {R.id.options1, R.id.options2, R.id.options3};
    private final NumberPicker[] pickers = new NumberPicker[3];
    private final OnOptionsSelectListener listener;
    private List<T> items1;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String titleText) {
        super(context);
        this.listener = listener;
        if (titleText != null) title.setText(titleText);
        for (int i = 0; i < 3; i++) {
            final int level = i;
            NumberPicker p = pickers[i] = new NumberPicker(context);
            p.setId(IDS[i]);
            p.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    refill(level + 1);
                }
            });
            p.setOnScrollListener(new NumberPicker.OnScrollListener() {
                @Override
                public void onScrollStateChange(NumberPicker picker, int state) {
                    // A touch hides the wheel's row text; once the wheel rests it shows again.
                    if (state == SCROLL_STATE_IDLE) for (int k = 0; k < picker.getChildCount(); k++) picker.getChildAt(k).setVisibility(View.VISIBLE);
                }
            });
            wheels.addView(p, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
        refill(0);
    }

    /**
     * Out-of-range values are clamped to each wheel's current bounds, so call after setPicker:
     * before it every wheel has only 0 and the choice is lost, while the library keeps the indexes
     * and applies them when setPicker runs.
     */
    public void setSelectOptions(int option1, int option2, int option3) {
        int[] sel = {option1, option2, option3};
        for (int i = 0; i < 3; i++) {
            pickers[i].setValue(Math.max(0, Math.min(sel[i], pickers[i].getMaxValue())));
            refill(i + 1);
        }
    }

    private List<?> level(int i) {
        int a = pickers[0].getValue(), b = pickers[1].getValue();
        if (i == 0) return items1;
        if (i == 1) return items2 == null || a >= items2.size() ? null : items2.get(a);
        return items3 == null || a >= items3.size() || items3.get(a) == null || b >= items3.get(a).size() ? null : items3.get(a).get(b);
    }

    private void refill(int from) {
        for (int i = from; i < 3; i++) {
            List<?> items = level(i);
            NumberPicker p = pickers[i];
            int n = items == null ? 0 : items.size();
            String[] names = new String[Math.max(n, 1)];
            names[0] = "";
            // Labels use toString only; the library first uses getPickerViewText when an item
            // implements IPickerViewData.
            for (int k = 0; k < n; k++) names[k] = String.valueOf(items.get(k));
            p.setDisplayedValues(null);
            p.setMinValue(0);
            p.setMaxValue(names.length - 1);
            p.setDisplayedValues(names);
            p.setVisibility(i > 0 && (i == 1 ? items2 : items3) == null ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void onSubmit(View v) {
        if (listener != null) listener.onOptionsSelect(pickers[0].getValue(), pickers[1].getValue(), pickers[2].getValue(), v);
    }
}
