/*
 * Sectioned-list item for chat: one constructor makes a header row from a title, the other wraps
 * one EMConversation.
 */
package com.brameria.supercommunity.bean;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.hyphenate.chat.EMConversation;

public class ChatSection extends SectionEntity<EMConversation> {
    public ChatSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public ChatSection(EMConversation emConversation) {
        super(emConversation);
    }
}
