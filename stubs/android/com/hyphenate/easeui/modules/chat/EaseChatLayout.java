// Stand-in for easeui's EaseChatLayout: message list above an input menu; sends through EMClient's chat manager.
package com.hyphenate.easeui.modules.chat;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.modules.chat.interfaces.OnChatLayoutListener;
import com.hyphenate.easeui.modules.chat.interfaces.OnMenuChangeListener;
import com.hyphenate.easeui.modules.menu.EasePopupWindowHelper;

import org.json.JSONObject;

public class EaseChatLayout extends LinearLayout {
    private final EaseChatMessageListLayout messageListLayout;
    private final EaseChatInputMenu inputMenu;
    private final EasePopupWindowHelper menuHelper = new EasePopupWindowHelper();
    OnChatLayoutListener listener;
    private OnMenuChangeListener menuListener;
    String conversationId;
    int chatType;
    private JSONObject quoteInfo;
    private String targetLanguageCode;
    private boolean typingMonitor;
    private final EMMessageListener messageListener = messages -> {
        for (EMMessage message : messages) {
            if (TextUtils.equals(conversationId, message.conversationId())) {
                post(this::refreshLatest);
                return;
            }
        }
    };

    public EaseChatLayout(Context context, EaseChatInputMenu inputMenu) {
        super(context);
        setOrientation(VERTICAL);
        messageListLayout = new EaseChatMessageListLayout(context, this);
        this.inputMenu = inputMenu;
        inputMenu.chatLayout = this;
        addView(messageListLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(inputMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void init(String conversationId, int chatType) {
        this.conversationId = conversationId;
        this.chatType = chatType;
    }

    public void setOnChatLayoutListener(OnChatLayoutListener listener) {
        this.listener = listener;
    }

    public void setOnMenuChangeListener(OnMenuChangeListener listener) {
        menuListener = listener;
    }

    public EaseChatMessageListLayout getChatMessageListLayout() {
        return messageListLayout;
    }

    public EaseChatInputMenu getChatInputMenu() {
        return inputMenu;
    }

    public EasePopupWindowHelper getMenuHelper() {
        return menuHelper;
    }

    public void findItemVisible(int itemId, boolean visible) {
        menuHelper.findItemVisible(itemId, visible);
    }

    /**
     * Only stored; no translation ever uses it.
     */
    public void setTargetLanguageCode(String code) {
        targetLanguageCode = code;
    }

    /**
     * Only stored: no typing notice is sent, unlike easeui, which sends typing command messages
     * while this is on.
     */
    public void turnOnTypingMonitor(boolean turnOn) {
        typingMonitor = turnOn;
    }

    public void sendMessage(EMMessage message) {
        if (listener != null) {
            listener.addMsgAttrsBeforeSend(message);
        }
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
                post(EaseChatLayout.this::refreshLatest);
                if (listener != null) {
                    post(() -> listener.onChatError(code, error));
                }
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        EMClient.getInstance().chatManager().sendMessage(message);
        refreshLatest();
    }

    void sendTextMessage(String text) {
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        EMMessage message = EMMessage.createTextSendMessage(text, conversationId);
        if (quoteInfo != null) {
            message.setAttribute("msgQuote", quoteInfo);
            setMessageQuoteInfo(null);
        }
        inputMenu.editText.setText("");
        sendMessage(message);
    }

    public void sendImageMessage(Uri imageUri) {
        sendMediaMessage(EMMessage.Type.IMAGE, imageUri);
    }

    public void sendVideoMessage(Uri videoUri, int videoLength) {
        // videoLength is ignored, so the message carries no duration, unlike the SDK's video
        // messages.
        sendMediaMessage(EMMessage.Type.VIDEO, videoUri);
    }

    public void sendFileMessage(Uri fileUri) {
        sendMediaMessage(EMMessage.Type.FILE, fileUri);
    }

    // The stand-in has no file bodies: the media is carried as its URI in a message of its type.
    private void sendMediaMessage(EMMessage.Type type, Uri uri) {
        EMMessage message = EMMessage.createSendMessage(type);
        message.setBody(new EMTextMessageBody(uri.toString()));
        message.setTo(conversationId);
        sendMessage(message);
    }

    private void refreshLatest() {
        messageListLayout.refreshToLatest();
    }

    public void setMessageQuoteInfo(JSONObject info) {
        quoteInfo = info;
        if (info == null) {
            inputMenu.quoteView.setVisibility(GONE);
        }
    }

    public void inputAtUsername(String username, boolean autoAddAtSymbol) {
        inputMenu.editText.append((autoAddAtSymbol ? "@" : "") + username + " ");
    }

    public String getInputContent() {
        return inputMenu.editText.getText().toString();
    }

    public void deleteMessage(EMMessage message) {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(conversationId);
        if (conversation != null) {
            conversation.removeMessage(message.getMsgId());
        }
        messageListLayout.refreshMessages();
    }

    public void modifyMessage(String msgId, EMTextMessageBody body) {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(conversationId);
        EMMessage message = conversation == null ? null : conversation.getMessage(msgId);
        if (message != null) {
            message.setBody(body);
            messageListLayout.refreshMessages();
        }
    }

    /**
     * Always reports failure with code 1 without translating anything, unlike easeui, which asks
     * the chat manager to translate.
     */
    public void translateMessage(EMMessage message, boolean showTranslation) {
        if (listener != null) {
            listener.translateMessageFail(message, 1, "no translation service is available");
        }
    }

    void showMenu(View v, EMMessage message) {
        if (menuListener != null) {
            menuListener.onPreMenu(menuHelper, message, v);
            menuHelper.show(v, message, menuListener);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        super.onDetachedFromWindow();
    }
}
