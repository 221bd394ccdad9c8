/*
 * Builds a popup in code with a header holding a centred title and a close button, an amount line,
 * and a PasswordView with its keypad. Callers set the amount and reach the password view through
 * getpsw to attach input callbacks. Dismissing, clearing and the error message are also driven
 * through this class.
 */
package com.brameria.supercommunity.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 提现时的底部支付密码弹窗：金额、6位密码输入和数字键盘
 */
public class PopEnterPassword extends PopupWindow {

    private final PasswordView passwordView;
    private final TextView tvMoney;

    public PopEnterPassword(Activity context) {
        super(context);
        float dp = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        FrameLayout header = new FrameLayout(context);
        TextView title = new TextView(context);
        title.setText("请输入支付密码");
        title.setTextSize(17);
        title.setTextColor(Color.BLACK);
        header.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView close = new TextView(context);
        close.setText("×");
        close.setTextSize(24);
        close.setPadding((int) (16 * dp), 0, (int) (16 * dp), 0);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only dismisses; any typed digits stay in the PasswordView until clean()
                // is called.
                dismiss();
            }
        });
        // START places the close button at the leading edge, while the title stays centred in the
        // same frame.
        header.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        root.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * dp)));
        tvMoney = new TextView(context);
        tvMoney.setTextSize(26);
        tvMoney.setTextColor(Color.BLACK);
        tvMoney.setGravity(Gravity.CENTER);
        root.addView(tvMoney, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        passwordView = new PasswordView(context);
        root.addView(passwordView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup take focus from the activity window while it is shown.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void setMoney(String money) {
        tvMoney.setText(money);
    }

    public PasswordView getpsw() {
        return passwordView;
    }

    public void popHide() {
        dismiss();
    }

    /**
     * 清空已输入的密码
     */
    public void clean() {
        // Discards the completed-entry count that clear() returns.
        passwordView.clear();
    }

    /**
     * 提示密码错误
     */
    public void isError() {
        // Writes the message into the tip line above the boxes; the red error label is left as it
        // was.
        passwordView.balance("支付密码错误，请重新输入");
    }
}
