/*
 * Confirmation dialog whose content comes from BaseDialog's messageView, which receives the
 * message and two click handlers; each handler dismisses the dialog and then calls cancel or sure
 * on the callback.
 */
package com.brameria.supercommunity.widget;

import android.content.Context;
import android.view.View;

import com.brameria.supercommunity.base.BaseDialog;

/**
 * 确认提示框（取消 / 确定）
 */
public class TipBindDialog extends BaseDialog {

    /**
     * callback is used on every click, so it must be non-null.
     */
    public TipBindDialog(Context context, String message, final HintCallback callback) {
        super(context);
        setContentView(messageView(context, null, message, false, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callback.cancel();
            }
        }, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callback.sure();
            }
        }, false));
    }

    public interface HintCallback {
        void cancel();

        void sure();
    }
}
