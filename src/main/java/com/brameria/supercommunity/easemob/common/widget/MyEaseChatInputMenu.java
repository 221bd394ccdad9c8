package com.brameria.supercommunity.easemob.common.widget;

import android.content.Context;

import com.hyphenate.easeui.modules.chat.EaseChatInputMenu;

/**
 * The chat input menu used by the app's chat screen.
 */
public class MyEaseChatInputMenu extends EaseChatInputMenu {
    public MyEaseChatInputMenu(Context context) {
        super(context);
    }
}
