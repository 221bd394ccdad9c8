/*
 * Builds an AlertDialog from fields that subclass builders fill: a title, an optional content view
 * from createContent, a confirm button and, when showCancel is set, a cancel button. Once the
 * dialog shows, the confirm button's click handler is replaced, so onConfirm runs first and the
 * fragment is then dismissed. Subclasses override createContent and onConfirm to supply their own
 * view and result.
 */
package com.brameria.supercommunity.easemob.section.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

/**
 * Base dialog of the chat module: title, optional content, confirm button and optional cancel.
 */
public class DemoDialogFragment extends DialogFragment {
    protected String title;
    protected String confirmText;
    /**
     * Colour resource id for the confirm text; 0 keeps the theme colour.
     */
    protected int confirmColor;
    protected boolean showCancel;
    protected OnConfirmClickListener confirmClickListener;

    protected View createContent(Context context) {
        return null;
    }

    protected void onConfirm(View view) {
        if (confirmClickListener != null) {
            confirmClickListener.onConfirmClick(view);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The builder's title, content and listener are not saved, so a dialog that a recreated
        // screen restores without them closes rather than show empty and confirm nothing.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setView(createContent(context))
                .setPositiveButton(confirmText != null ? confirmText : context.getString(android.R.string.ok), null);
        if (showCancel) {
            builder.setNegativeButton(android.R.string.cancel, null);
        }
        AlertDialog dialog = builder.create();
        // AlertDialog buttons exist only once the dialog has been shown, so getButton is called
        // from the show listener.
        dialog.setOnShowListener(d -> {
            Button confirm = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            if (confirmColor != 0) {
                confirm.setTextColor(ContextCompat.getColor(context, confirmColor));
            }
            // Replacing the button's listener bypasses the dialog's own dismissal, so dismiss() is
            // called explicitly after onConfirm.
            confirm.setOnClickListener(v -> {
                onConfirm(v);
                dismiss();
            });
        });
        return dialog;
    }

    public interface OnConfirmClickListener {
        void onConfirmClick(View view);
    }
}
