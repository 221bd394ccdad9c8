// Stand-in for the hyphenate chat SDK's EMChatManager: conversations and messages kept in memory; sends through the
// chat service of the replacement server and hands what EMClient's poller fetches to the message listeners.
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.EMMessageListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EMChatManager {
    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private final ExecutorService sender = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "EMMessageSender");
        t.setDaemon(true);
        return t;
    });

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

    /**
     * Does nothing here because conversations live only in memory and are lost with the process;
     * the SDK loads them from its local database.
     */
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
        message.setStatus(EMMessage.Status.INPROGRESS);
        sender.execute(() -> {
            try {
                JSONObject reply = EMClient.call("send", new JSONObject().put("message", message.toJson()));
                message.finishSend(reply.optInt("error") == 0 ? EMMessage.Status.SUCCESS : EMMessage.Status.FAIL, reply.optInt("error"), reply.optString("msg"));
            } catch (Exception e) {
                message.finishSend(EMMessage.Status.FAIL, 300, String.valueOf(e));
            }
        });
    }

    void receive(JSONArray data) throws Exception {
        List<EMMessage> messages = new ArrayList<>();
        for (int i = 0; data != null && i < data.length(); i++) {
            messages.add(EMMessage.fromJson(data.getJSONObject(i)));
        }
        if (!messages.isEmpty()) {
            receiveMessages(messages);
        }
    }

    void markRead(String conversationId) {
        String user = EMClient.getInstance().getCurrentUser();
        sender.execute(() -> {
            try {
                EMClient.call("read", new JSONObject().put("user", user).put("conversation", conversationId));
            } catch (Exception ignored) {
            }
        });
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
