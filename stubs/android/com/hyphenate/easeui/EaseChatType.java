// Stand-in for easeui's EaseChatType: the card message kinds, keyed by the message's "type" attribute ("1".."10").
package com.hyphenate.easeui;

public enum EaseChatType {
    TYPE_1, TYPE_2, TYPE_3, TYPE_4, TYPE_5, TYPE_6, TYPE_7, TYPE_8, TYPE_9, TYPE_10;

    public static EaseChatType getType(String type) {
        for (EaseChatType value : values()) {
            if (value.name().equals("TYPE_" + type)) {
                return value;
            }
        }
        return null;
    }
}
