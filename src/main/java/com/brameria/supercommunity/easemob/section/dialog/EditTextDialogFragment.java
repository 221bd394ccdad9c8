/*
 * Shows an EditText prefilled with the builder's content. On confirm it passes the current text to
 * its own ConfirmClickListener instead of the base class listener. The Builder creates the
 * fragment up front, sets its fields and shows it through the given activity's fragment manager.
 */
package com.brameria.supercommunity.easemob.section.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.brameria.supercommunity.easemob.section.base.BaseActivity;

/**
 * A dialog with one text field; confirm hands back the text.
 */
public class EditTextDialogFragment extends DemoDialogFragment {
    private String content;
    private EditText editText;
    private ConfirmClickListener listener;

    @Override
    protected View createContent(Context context) {
        // A new field is made each time the dialog is created, so editText refers to the one on
        // screen when confirm runs.
        editText = new EditText(context);
        editText.setText(content);
        return editText;
    }

    @Override
    protected void onConfirm(View view) {
        // Overrides the base onConfirm without calling it, so the inherited confirmClickListener
        // is not used by this dialog.
        if (listener != null) {
            listener.onConfirmClick(view, editText.getText().toString());
        }
    }

    public interface ConfirmClickListener {
        void onConfirmClick(View view, String content);
    }

    public static class Builder {
        private final BaseActivity activity;
        private final EditTextDialogFragment fragment = new EditTextDialogFragment();

        public Builder(BaseActivity activity) {
            this.activity = activity;
        }

        public Builder setContent(String content) {
            fragment.content = content;
            return this;
        }

        public Builder setConfirmClickListener(ConfirmClickListener listener) {
            fragment.listener = listener;
            return this;
        }

        public Builder setTitle(int titleRes) {
            // Resolves the string resource through the activity when the builder is called.
            fragment.title = activity.getString(titleRes);
            return this;
        }

        public EditTextDialogFragment show() {
            // Shown without a tag; the same fragment is returned to the caller.
            fragment.show(activity.getSupportFragmentManager(), null);
            return fragment;
        }
    }
}
