// Stand-in for easeui's EaseChatInputMenu: text row ("+", input (id input), send) and a hidden panel of emoji and attachment items.
package com.hyphenate.easeui.modules.chat;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;
import com.hyphenate.easeui.modules.chat.interfaces.IChatEmojiconMenu;
import com.hyphenate.easeui.modules.chat.interfaces.IChatExtendMenu;
import com.hyphenate.easeui.modules.chat.interfaces.IChatPrimaryMenu;
import com.hyphenate.easeui.utils.EaseCommonUtils;

public class EaseChatInputMenu extends LinearLayout {
    EaseChatLayout chatLayout;
    final EditText editText;
    final TextView quoteView;
    private final LinearLayout panel, emojiRow, extendRow;

    public EaseChatInputMenu(Context context) {
        super(context);
        setOrientation(VERTICAL);
        panel = new LinearLayout(context);
        quoteView = new TextView(context);
        quoteView.setVisibility(GONE);
        quoteView.setPadding(24, 8, 24, 8);
        quoteView.setOnClickListener(v -> chatLayout.setMessageQuoteInfo(null));
        addView(quoteView);
        LinearLayout row = new LinearLayout(context);
        // There is no voice or emoji toggle button as in easeui. This one "+" button opens the
        // emoji and attachment panel together.
        Button more = new Button(context);
        more.setText("+");
        more.setOnClickListener(v -> panel.setVisibility(panel.getVisibility() == VISIBLE ? GONE : VISIBLE));
        editText = new EditText(context);
        editText.setId(android.R.id.input);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (chatLayout != null && chatLayout.listener != null) {
                    chatLayout.listener.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(v -> {
            panel.setVisibility(GONE);
            chatLayout.sendTextMessage(editText.getText().toString());
        });
        row.addView(more);
        row.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        row.addView(send);
        addView(row);
        panel.setOrientation(VERTICAL);
        panel.setVisibility(GONE);
        emojiRow = new LinearLayout(context);
        extendRow = new LinearLayout(context);
        HorizontalScrollView emojiScroll = new HorizontalScrollView(context);
        emojiScroll.addView(emojiRow);
        panel.addView(emojiScroll);
        panel.addView(extendRow);
        addView(panel);
    }

    public IChatPrimaryMenu getPrimaryMenu() {
        return new IChatPrimaryMenu() {
            @Override
            public EditText getEditText() {
                return editText;
            }

            @Override
            public void primaryStartQuote(EMMessage message) {
                String from = message.getStringAttribute("username", message.getFrom());
                String content = EaseCommonUtils.getMessageDigest(message, getContext());
                CharSequence quote = chatLayout.listener == null ? null
                        : chatLayout.listener.providerQuoteMessageContent(message, message.getType(), from, content);
                quoteView.setText(quote != null ? quote : from + ": " + content);
                quoteView.setVisibility(VISIBLE);
                editText.requestFocus();
            }
        };
    }

    public IChatExtendMenu getChatExtendMenu() {
        return new IChatExtendMenu() {
            @Override
            public void clear() {
                extendRow.removeAllViews();
            }

            @Override
            public void registerMenuItem(int nameRes, int drawableRes, int itemId) {
                TextView item = new TextView(getContext());
                item.setText(nameRes);
                item.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
                item.setPadding(24, 16, 24, 16);
                item.setOnClickListener(v -> {
                    panel.setVisibility(GONE);
                    if (chatLayout.listener != null) {
                        chatLayout.listener.onChatExtendMenuItemClick(v, itemId);
                    }
                });
                extendRow.addView(item);
            }
        };
    }

    public IChatEmojiconMenu getEmojiconMenu() {
        return (EaseEmojiconGroupEntity group) -> {
            for (String emoji : group.getEmojicons()) {
                TextView item = new TextView(getContext());
                item.setText(emoji);
                item.setTextSize(24);
                item.setPadding(16, 8, 16, 8);
                item.setOnClickListener(v -> editText.getText().insert(Math.max(editText.getSelectionStart(), 0), emoji));
                emojiRow.addView(item);
            }
        };
    }
}
