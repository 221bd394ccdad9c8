// Stand-in for easeui's OnChatLayoutListener: events of the chat layout handed to the chat screen.
package com.hyphenate.easeui.modules.chat.interfaces;

import android.text.SpannableString;
import android.view.View;

import com.hyphenate.chat.EMMessage;

public interface OnChatLayoutListener {
    boolean onBubbleClick(EMMessage message);

    boolean onBubbleLongClick(View v, EMMessage message);

    void onChatExtendMenuItemClick(View view, int itemId);

    void onTextChanged(CharSequence s, int start, int before, int count);

    void addMsgAttrsBeforeSend(EMMessage message);

    void onChatError(int code, String errorMsg);

    void translateMessageFail(EMMessage message, int code, String reason);

    SpannableString providerQuoteMessageContent(EMMessage message, EMMessage.Type msgType, String fromName, String quoteContent);
}
