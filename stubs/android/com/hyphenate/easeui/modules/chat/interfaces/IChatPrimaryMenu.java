// Stand-in for easeui's IChatPrimaryMenu: the text row of the chat input menu.
package com.hyphenate.easeui.modules.chat.interfaces;

import android.widget.EditText;

import com.hyphenate.chat.EMMessage;

public interface IChatPrimaryMenu {
    EditText getEditText();

    void primaryStartQuote(EMMessage message);
}
