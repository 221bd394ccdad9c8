// Stand-in for easeui's IChatEmojiconMenu: the emoji row of the chat input menu.
package com.hyphenate.easeui.modules.chat.interfaces;

import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;

public interface IChatEmojiconMenu {
    void addEmojiconGroup(EaseEmojiconGroupEntity group);
}
