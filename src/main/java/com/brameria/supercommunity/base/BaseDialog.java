/*
 * Builds a title-less dialog with a transparent window, whose content is either an inflated layout
 * or an alert view built in code. Builder collects the settings, and create() picks the content: a
 * layout set through setContentView wins. Otherwise messageView stacks an optional title, the
 * message and a row of one or two buttons, using text() and button() for each label. Sizes are
 * given in dp and scaled by the screen density.
 */
package com.brameria.supercommunity.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 通用对话框：提示框（标题、内容、确定/取消）或自定义内容（如加载框）
 */
public class BaseDialog extends Dialog {

    /**
     * The no-title feature must be requested before any content is set, which create() does
     * afterwards; the transparent background lets the corners of the rounded white card from
     * messageView show.
     */
    public BaseDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * 提示框内容：标题（可空）、内容、按钮行；onlyPositive 时不显示取消按钮
     */
    protected static View messageView(Context context, String title, String message, boolean textLeft,
                                      String negativeText, View.OnClickListener negative,
                                      String positiveText, View.OnClickListener positive, boolean onlyPositive) {
        // Density turns dp into pixels: at density 2.0 the padding is 40 px, the minimum width 540
        // px, the corner radius 16 px and each button 96 px tall.
        float dp = context.getResources().getDisplayMetrics().density;
        int pad = (int) (20 * dp);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setMinimumWidth((int) (270 * dp));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(8 * dp);
        root.setBackground(bg);
        // A null or empty title adds no view, and the message's own top padding then opens the
        // card.
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = text(context, title, 17, Color.BLACK);
            titleView.setPadding(pad, pad, pad, 0);
            root.addView(titleView);
        }
        TextView messageView = text(context, message, 15, Color.DKGRAY);
        messageView.setGravity(textLeft ? Gravity.START : Gravity.CENTER);
        messageView.setPadding(pad, pad, pad, pad);
        root.addView(messageView);
        LinearLayout buttons = new LinearLayout(context);
        // Each button gets width 0 and weight 1, so two buttons split the row evenly and a lone
        // confirm button fills it.
        if (!onlyPositive) {
            buttons.addView(button(context, negativeText, "取消", Color.GRAY, negative), new LinearLayout.LayoutParams(0, (int) (48 * dp), 1));
        }
        buttons.addView(button(context, positiveText, "确定", Color.parseColor("#2AA9E1"), positive), new LinearLayout.LayoutParams(0, (int) (48 * dp), 1));
        root.addView(buttons);
        return root;
    }

    private static TextView text(Context context, String text, int sp, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private static TextView button(Context context, String text, String defText, int color, View.OnClickListener listener) {
        // A null or empty label falls back to the given default text.
        TextView view = text(context, TextUtils.isEmpty(text) ? defText : text, 16, color);
        // The button's only click action is the listener; nothing here dismisses the dialog, and
        // with a null listener a click has no effect.
        view.setOnClickListener(listener);
        return view;
    }

    public static class Builder {
        private final Context context;
        private View contentView;
        private String title, message, positiveText, negativeText;
        private View.OnClickListener positiveListener, negativeListener;
        /**
         * Dialogs can be cancelled by default; onlyPositive and textLeft start false, so both
         * buttons show and the message is centred.
         */
        private boolean cancelable = true, onlyPositive, textLeft;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(int layoutId) {
            // Inflating with a null root drops the layout params of the layout's outer element.
            contentView = LayoutInflater.from(context).inflate(layoutId, null);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setOnlyPositiveButton(boolean onlyPositive) {
            this.onlyPositive = onlyPositive;
            return this;
        }

        public Builder setTextLeft(boolean textLeft) {
            this.textLeft = textLeft;
            return this;
        }

        public Builder setPositiveButton(String text, View.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, View.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public BaseDialog create() {
            BaseDialog dialog = new BaseDialog(context);
            dialog.setCancelable(cancelable);
            // A content view set through setContentView overrides everything else: title, message
            // and button settings are then ignored.
            dialog.setContentView(contentView != null ? contentView : messageView(context, title, message, textLeft,
                    negativeText, negativeListener, positiveText, positiveListener, onlyPositive));
            return dialog;
        }
    }
}
