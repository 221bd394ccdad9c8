// Stand-in for easeui's OnMenuChangeListener: lets the chat screen adjust and handle the long-press menu.
package com.hyphenate.easeui.modules.chat.interfaces;

import android.view.View;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.modules.menu.EasePopupWindowHelper;
import com.hyphenate.easeui.modules.menu.MenuItemBean;

public interface OnMenuChangeListener {
    void onPreMenu(EasePopupWindowHelper helper, EMMessage message, View v);

    boolean onMenuItemClick(MenuItemBean item, EMMessage message);
}
