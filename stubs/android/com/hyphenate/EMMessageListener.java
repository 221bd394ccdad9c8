// Stand-in for the hyphenate chat SDK's EMMessageListener: told about messages handed to the chat manager.
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);
}
