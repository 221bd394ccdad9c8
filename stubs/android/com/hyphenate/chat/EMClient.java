// Stand-in for the hyphenate chat SDK's EMClient: local login state (kept in preferences) and in-memory managers.
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;

public class EMClient {
    private static final EMClient instance = new EMClient();
    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private SharedPreferences prefs;
    private EMOptions options;
    private String currentUser, pushToken;
    private boolean debugMode;

    public static EMClient getInstance() {
        return instance;
    }

    public synchronized void init(Context context, EMOptions options) {
        this.options = options;
        prefs = context.getApplicationContext().getSharedPreferences("em_client", Context.MODE_PRIVATE);
        currentUser = prefs.getString("current_user", null);
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void login(String username, String password, EMCallBack callback) {
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            new Thread(() -> callback.onError(101, "user name or password is empty")).start();
            return;
        }
        setCurrentUser(username);
        new Thread(callback::onSuccess).start();
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        setCurrentUser(null);
        chatManager.clear();
        if (unbindToken) {
            pushToken = null;
        }
        if (callback != null) {
            new Thread(callback::onSuccess).start();
        }
    }

    private synchronized void setCurrentUser(String user) {
        currentUser = user;
        if (prefs != null) {
            prefs.edit().putString("current_user", user).apply();
        }
    }

    public synchronized boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public synchronized String getCurrentUser() {
        return currentUser;
    }

    public void sendHMSPushTokenToServer(String token) {
        pushToken = token;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }
}
