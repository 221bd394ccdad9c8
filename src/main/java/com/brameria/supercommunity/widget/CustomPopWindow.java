/*
 * A builder collects the content view, size, animation and dimming settings, and create copies
 * them into a focusable PopupWindow. Each show method first dims the owning activity's window to
 * bgDarkAlpha, and the dismiss listener sets its alpha back to 1, so the dimming is undone however
 * the popup closes. The show methods return the instance, so the caller can keep it and call
 * dismiss later.
 */
package com.brameria.supercommunity.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * PopupWindow 封装：Builder 设置内容、大小、动画和背景变暗，显示时返回自身以便之后 dismiss
 */
public class CustomPopWindow implements PopupWindow.OnDismissListener {

    private final Context context;
    private final PopupWindow popupWindow;
    private final boolean backgroundDark;
    private final float bgDarkAlpha;

    private CustomPopWindow(PopupWindowBuilder builder) {
        context = builder.context;
        backgroundDark = builder.backgroundDark;
        bgDarkAlpha = builder.bgDarkAlpha;
        popupWindow = new PopupWindow(builder.contentView, builder.width, builder.height, true);
        // A non-null background together with outside-touchable lets a touch outside the popup
        // close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        // 0 keeps the platform's default animation.
        if (builder.animationStyle != 0) {
            popupWindow.setAnimationStyle(builder.animationStyle);
        }
        // Registering itself here is what restores the window alpha on every kind of dismissal,
        // including outside taps.
        popupWindow.setOnDismissListener(this);
    }

    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        darken(bgDarkAlpha);
        popupWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }

    public CustomPopWindow showAsDropDown(View anchor) {
        return showAsDropDown(anchor, 0, 0);
    }

    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff) {
        darken(bgDarkAlpha);
        popupWindow.showAsDropDown(anchor, xOff, yOff);
        return this;
    }

    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff, int gravity) {
        darken(bgDarkAlpha);
        popupWindow.showAsDropDown(anchor, xOff, yOff, gravity);
        return this;
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    @Override
    public void onDismiss() {
        darken(1f);
    }

    private void darken(float alpha) {
        // Dimming applies only when it is enabled and the context is an Activity; it changes the
        // alpha of that activity's whole window.
        if (backgroundDark && context instanceof Activity) {
            Window window = ((Activity) context).getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = alpha;
            window.setAttributes(params);
        }
    }

    /**
     * Defaults: WRAP_CONTENT for both width and height, no custom animation, dimming off, and a
     * dim alpha of 0.7 once enabled.
     */
    public static class PopupWindowBuilder {
        private final Context context;
        private View contentView;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT, height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int animationStyle;
        private boolean backgroundDark;
        private float bgDarkAlpha = 0.7f;

        public PopupWindowBuilder(Context context) {
            this.context = context;
        }

        public PopupWindowBuilder setView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public PopupWindowBuilder size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public PopupWindowBuilder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public PopupWindowBuilder enableBackgroundDark(boolean backgroundDark) {
            this.backgroundDark = backgroundDark;
            return this;
        }

        public PopupWindowBuilder setBgDarkAlpha(float bgDarkAlpha) {
            this.bgDarkAlpha = bgDarkAlpha;
            return this;
        }

        /**
         * The builder's values are read once, here; later changes to the builder do not affect the
         * created popup.
         */
        public CustomPopWindow create() {
            return new CustomPopWindow(this);
        }
    }
}
