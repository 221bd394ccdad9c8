// Stand-in for easeui's IChatExtendMenu: the attachment items of the chat input menu.
package com.hyphenate.easeui.modules.chat.interfaces;

public interface IChatExtendMenu {
    void clear();

    void registerMenuItem(int nameRes, int drawableRes, int itemId);
}
