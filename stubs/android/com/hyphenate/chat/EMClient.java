// Stand-in for the hyphenate chat SDK's EMClient: logs in to the replacement server's chat service (origin of the
// supercommunity.api.url property), keeps the login in preferences and polls the service for messages while logged in.
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class EMClient {
    private static final EMClient instance = new EMClient();
    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private SharedPreferences prefs;
    private EMOptions options;
    private String currentUser, pushToken;
    private boolean debugMode;
    private Thread poller;

    public static EMClient getInstance() {
        return instance;
    }

    public synchronized void init(Context context, EMOptions options) {
        this.options = options;
        prefs = context.getApplicationContext().getSharedPreferences("em_client", Context.MODE_PRIVATE);
        currentUser = prefs.getString("current_user", null);
        if (currentUser != null) {
            startPolling(currentUser);
        } else {
            chatManager.clear();
        }
    }

    public void setDebugMode(boolean debugMode) {
        // The flag is only stored and read nowhere, so unlike the SDK it turns on no extra
        // logging.
        this.debugMode = debugMode;
    }

    public void login(String username, String password, EMCallBack callback) {
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            new Thread(() -> callback.onError(101, "user name or password is empty")).start();
            return;
        }
        new Thread(() -> {
            try {
                JSONObject reply = call("login", new JSONObject().put("user", username).put("password", password));
                if (reply.optInt("error") != 0) {
                    callback.onError(reply.optInt("error"), reply.optString("msg"));
                    return;
                }
                setCurrentUser(username);
                startPolling(username);
                callback.onSuccess();
            } catch (Exception e) {
                callback.onError(300, String.valueOf(e));
            }
        }).start();
    }

    private synchronized void startPolling(String user) {
        if (poller != null) {
            poller.interrupt();
        }
        poller = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted() && user.equals(getCurrentUser())) {
                try {
                    chatManager.receive(call("poll?user=" + URLEncoder.encode(user, "UTF-8"), null).optJSONArray("messages"));
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    return;
                } catch (Exception e) {
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException stop) {
                        return;
                    }
                }
            }
        }, "EMMessagePoller");
        poller.setDaemon(true);
        poller.start();
    }

    /** One call to the chat service: a POST of the JSON body, or a GET when there is none. */
    static JSONObject call(String op, JSONObject body) throws Exception {
        URL api = new URL(System.getProperty("supercommunity.api.url", "https://api.example/merchant/pro/apiapp/"));
        HttpURLConnection c = (HttpURLConnection) new URL(api.getProtocol() + "://" + api.getAuthority() + "/chat/" + op).openConnection();
        c.setConnectTimeout(5000);
        c.setReadTimeout(10000);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
            return new JSONObject(buf.toString("UTF-8"));
        } finally {
            c.disconnect();
        }
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        synchronized (this) {
            if (poller != null) {
                poller.interrupt();
                poller = null;
            }
        }
        setCurrentUser(null);
        chatManager.clear();
        if (unbindToken) {
            // Unbinding only forgets the stored token in this stub; nothing is sent to the chat
            // service.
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
        // The token is only kept in memory and never sent, unlike the SDK, which uploads it to its
        // server.
        pushToken = token;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }
}
