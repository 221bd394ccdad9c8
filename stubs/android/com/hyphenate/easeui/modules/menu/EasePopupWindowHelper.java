// Stand-in for easeui's EasePopupWindowHelper: the message long-press menu, shown as a PopupMenu.
package com.hyphenate.easeui.modules.menu;

import android.view.View;
import android.widget.PopupMenu;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.modules.chat.interfaces.OnMenuChangeListener;

import java.util.ArrayList;
import java.util.List;

public class EasePopupWindowHelper {
    private final List<MenuItemBean> items = new ArrayList<>();

    public void addItemMenu(int itemId, String title) {
        items.add(new MenuItemBean(itemId, title));
    }

    public void findItemVisible(int itemId, boolean visible) {
        for (MenuItemBean item : items) {
            if (item.getItemId() == itemId) {
                item.setVisible(visible);
            }
        }
    }

    public void show(View anchor, EMMessage message, OnMenuChangeListener listener) {
        PopupMenu popup = new PopupMenu(anchor.getContext(), anchor);
        for (MenuItemBean item : items) {
            if (item.isVisible()) {
                popup.getMenu().add(0, item.getItemId(), 0, item.getTitle());
            }
        }
        popup.setOnMenuItemClickListener(menuItem -> {
            for (MenuItemBean item : items) {
                if (item.getItemId() == menuItem.getItemId()) {
                    listener.onMenuItemClick(item, message);
                }
            }
            return true;
        });
        popup.show();
    }
}
