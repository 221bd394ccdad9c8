// Stand-in for easeui's EaseEmojiconGroupEntity: a group of emoji (as text) for the input menu.
package com.hyphenate.easeui.domain;

import java.util.List;

public class EaseEmojiconGroupEntity {
    private final List<String> emojicons;

    public EaseEmojiconGroupEntity(List<String> emojicons) {
        this.emojicons = emojicons;
    }

    public List<String> getEmojicons() {
        return emojicons;
    }
}
