package com.brameria.supercommunity.easemob.common.model;

import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;

import java.util.Arrays;

/**
 * The example emoji group offered in the chat input menu.
 */
public class EmojiconExampleGroupData {
    public static EaseEmojiconGroupEntity getData() {
        return new EaseEmojiconGroupEntity(Arrays.asList("😀", "😂", "😊", "😍", "😘", "😢", "😡", "👍", "👏", "🙏", "🎉", "❤", "🌹", "☕"));
    }
}
