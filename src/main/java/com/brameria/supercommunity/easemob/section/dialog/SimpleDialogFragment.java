/*
 * Adds nothing to the base dialog. Its Builder fills the inherited title, confirm text, colour,
 * listener and cancel flag, then shows the fragment through the activity's fragment manager.
 */
package com.brameria.supercommunity.easemob.section.dialog;

import com.brameria.supercommunity.easemob.section.base.BaseActivity;

/**
 * A title with confirm and optional cancel buttons.
 */
public class SimpleDialogFragment extends DemoDialogFragment {

    public static class Builder {
        private final BaseActivity activity;
        private final SimpleDialogFragment fragment = new SimpleDialogFragment();

        public Builder(BaseActivity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            fragment.title = title;
            return this;
        }

        /**
         * Expects a colour resource id, since the base class resolves it with
         * ContextCompat.getColor.
         */
        public Builder setConfirmColor(int color) {
            fragment.confirmColor = color;
            return this;
        }

        public Builder setOnConfirmClickListener(String confirmText, OnConfirmClickListener listener) {
            // A null confirmText makes the button fall back to the platform OK label.
            fragment.confirmText = confirmText;
            fragment.confirmClickListener = listener;
            return this;
        }

        public Builder showCancelButton(boolean show) {
            fragment.showCancel = show;
            return this;
        }

        public SimpleDialogFragment show() {
            fragment.show(activity.getSupportFragmentManager(), null);
            return fragment;
        }
    }
}
