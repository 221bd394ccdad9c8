/*
 * Wraps the "em_demo_model" preferences, which hold the message sound, vibrate and auto-login
 * flags, the target language, the typing-indicator flag and per-conversation drafts. Contact saves
 * are forwarded to the DemoDbHelper singleton.
 */
package com.brameria.supercommunity.easemob.common.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.brameria.supercommunity.easemob.common.db.DemoDbHelper;
import com.brameria.supercommunity.easemob.common.db.entity.EmUserEntity;

import java.util.Locale;

/**
 * Chat settings and drafts (preferences) and saved contacts (database).
 */
public class DemoModel {
    private final Context context;
    private final SharedPreferences sp;

    public DemoModel(Context context) {
        this.context = context.getApplicationContext();
        sp = this.context.getSharedPreferences("em_demo_model", Context.MODE_PRIVATE);
    }

    public void insert(EmUserEntity user) {
        DemoDbHelper.getInstance(context).insertUser(user);
    }

    public void setSettingMsgSound(boolean sound) {
        // apply() writes to disk in the background; reads in this process see the new value at
        // once.
        sp.edit().putBoolean("setting_msg_sound", sound).apply();
    }

    public void setSettingMsgVibrate(boolean vibrate) {
        sp.edit().putBoolean("setting_msg_vibrate", vibrate).apply();
    }

    public void setAutoLogin(boolean autoLogin) {
        sp.edit().putBoolean("auto_login", autoLogin).apply();
    }

    public String getTargetLanguage() {
        // Falls back to the device language code, for example "en", when none has been saved.
        return sp.getString("target_language", Locale.getDefault().getLanguage());
    }

    public boolean isShowMsgTyping() {
        return sp.getBoolean("show_msg_typing", false);
    }

    public void saveUnSendMsg(String conversationId, String message) {
        // Drafts are stored under "unsend_" plus the conversation id, for example "unsend_42";
        // getUnSendMsg returns an empty string when none is stored.
        sp.edit().putString("unsend_" + conversationId, message).apply();
    }

    public String getUnSendMsg(String conversationId) {
        return sp.getString("unsend_" + conversationId, "");
    }
}
