/*
 * Applies the given theme and inflates the layout at construction, so its views exist before show
 * is called.
 */
package com.brameria.supercommunity.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * 按布局和主题创建的对话框，构造后即可 findViewById
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int layout, int style) {
        super(context, style);
        setContentView(layout);
    }
}
