// Stand-in for the hyphenate chat SDK's EMChatManager: conversations and messages kept in memory.
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.EMMessageListener;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    public synchronized EMConversation getConversation(String id) {
        return conversations.get(id);
    }

    private synchronized EMConversation conversationFor(String id) {
        EMConversation conversation = conversations.get(id);
        if (conversation == null) {
            conversation = new EMConversation(id, EMConversation.EMConversationType.Chat);
            conversations.put(id, conversation);
        }
        return conversation;
    }

    public void loadAllConversations() {
    }

    public synchronized int getUnreadMessageCount() {
        int count = 0;
        for (EMConversation conversation : conversations.values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    public void sendMessage(EMMessage message) {
        if (TextUtils.isEmpty(message.getTo())) {
            message.finishSend(EMMessage.Status.FAIL, 500, "message has no receiver");
            return;
        }
        conversationFor(message.getTo()).insertMessage(message);
        message.finishSend(EMMessage.Status.SUCCESS, 0, null);
    }

    public void receiveMessages(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            conversationFor(message.conversationId()).insertMessage(message);
        }
        for (EMMessageListener listener : listeners) {
            listener.onMessageReceived(messages);
        }
    }

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    synchronized void clear() {
        conversations.clear();
    }
}
