// Stand-in for easeui's EaseChatMessageListLayout: the conversation's messages as a list of text rows.
package com.hyphenate.easeui.modules.chat;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class EaseChatMessageListLayout extends RecyclerView {
    private final EaseChatLayout chatLayout;
    private final List<EMMessage> messages = new ArrayList<>();
    private boolean showNickname;
    private int avatarShapeType;

    EaseChatMessageListLayout(Context context, EaseChatLayout chatLayout) {
        super(context);
        this.chatLayout = chatLayout;
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new Adapter<ViewHolder>() {
            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                LinearLayout row = new LinearLayout(parent.getContext());
                row.setOrientation(LinearLayout.VERTICAL);
                row.setPadding(24, 12, 24, 12);
                row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                TextView name = new TextView(parent.getContext());
                name.setTextSize(12);
                TextView bubble = new TextView(parent.getContext());
                bubble.setPadding(24, 16, 24, 16);
                row.addView(name);
                row.addView(bubble);
                return new ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                bind((LinearLayout) holder.itemView, messages.get(position));
            }

            @Override
            public int getItemCount() {
                return messages.size();
            }
        });
    }

    private void bind(LinearLayout row, EMMessage message) {
        boolean send = message.direct() == EMMessage.Direct.SEND;
        row.setGravity(send ? Gravity.END : Gravity.START);
        TextView name = (TextView) row.getChildAt(0), bubble = (TextView) row.getChildAt(1);
        name.setVisibility(showNickname ? VISIBLE : GONE);
        name.setText(message.getStringAttribute("username", message.getFrom()));
        CharSequence text = EaseSmileUtils.getSmiledText(getContext(), EaseCommonUtils.getMessageDigest(message, getContext()));
        try {
            if (EaseConstant.getMd5Flag().equals(message.getStringAttribute("Md5Flag", null))) {
                JSONObject info = message.getJSONObjectAttribute("info");
                text = info.optString("title") + "\n" + info.optString("price");
            }
            if (message.getStringAttribute("msgQuote", null) != null) {
                JSONObject quote = message.getJSONObjectAttribute("msgQuote");
                text = "「" + quote.optString("msgPreview") + "」\n" + text;
            }
        } catch (Exception ignored) {
        }
        bubble.setText(message.status() == EMMessage.Status.FAIL ? "(!) " + text : text);
        bubble.setBackgroundColor(send ? Color.rgb(0xC8, 0xE6, 0xC9) : Color.WHITE);
        bubble.setOnClickListener(v -> {
            if (chatLayout.listener != null) {
                chatLayout.listener.onBubbleClick(message);
            }
        });
        bubble.setOnLongClickListener(v -> {
            if (chatLayout.listener == null || !chatLayout.listener.onBubbleLongClick(v, message)) {
                chatLayout.showMenu(v, message);
            }
            return true;
        });
    }

    public void showNickname(boolean show) {
        showNickname = show;
        getAdapter().notifyDataSetChanged();
    }

    /**
     * Only stored; rows here show no avatar, so the shape has no effect.
     */
    public void setAvatarShapeType(int type) {
        avatarShapeType = type;
    }

    public boolean isGroupChat() {
        return chatLayout.chatType == 2;
    }

    public void refreshMessages() {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(chatLayout.conversationId);
        messages.clear();
        if (conversation != null) {
            conversation.markAllMessagesAsRead();
            messages.addAll(conversation.getAllMessages());
        }
        getAdapter().notifyDataSetChanged();
    }

    public void refreshToLatest() {
        refreshMessages();
        if (!messages.isEmpty()) {
            scrollToPosition(messages.size() - 1);
        }
    }
}
