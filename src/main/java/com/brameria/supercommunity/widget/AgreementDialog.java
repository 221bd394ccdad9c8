/*
 * Shows the passed view as a frameless dialog; its width is computed once, at construction, from
 * the display metrics.
 */
package com.brameria.supercommunity.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 启动页的用户协议与隐私政策弹窗，内容为传入的 view，居中显示，宽为屏幕的 85%
 */
public class AgreementDialog extends Dialog {

    public AgreementDialog(Context context, View view) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        Window window = getWindow();
        // Removes the default dialog frame, so the view's own background shows.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // E.g. a screen 1080 px wide gives 918 px; the height follows the content.
        window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
