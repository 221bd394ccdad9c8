/*
 * Starts the chat client and keeps an in-memory contact map that the chat UI reads through a user
 * provider. init stores the application context and starts EMClient; for a user logged in earlier,
 * it sets up the database for that user and loads contacts into the map. UserProfileManager edits
 * entries of the same map, so avatar and nickname changes show through getUserInfo.
 */
package com.brameria.supercommunity.easemob;

import android.content.Context;

import com.brameria.supercommunity.MyApplication;
import com.brameria.supercommunity.easemob.common.db.DemoDbHelper;
import com.brameria.supercommunity.easemob.common.db.entity.EmUserEntity;
import com.brameria.supercommunity.easemob.common.model.DemoModel;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.EaseIM;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Entry point of the chat module: starts the chat client and keeps the chat contacts and the
 * current user's profile.
 */
public class DemoHelper {
    /**
     * Created lazily by getInstance; synchronized keeps two threads from making two instances.
     */
    private static DemoHelper instance;
    private Context context;
    private DemoModel model;
    private final Map<String, EaseUser> contactList = new ConcurrentHashMap<>();
    private final UserProfileManager userProfileManager = new UserProfileManager();

    public static synchronized DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    public void init(Context context) {
        // Keeps the application context, which outlives any single activity passed in.
        this.context = context.getApplicationContext();
        EMClient.getInstance().init(this.context, new EMOptions());
        // From here the chat UI resolves users through getUserInfo, so it only finds users held in
        // contactList.
        EaseIM.getInstance().setUserProvider(this::getUserInfo);
        if (EMClient.getInstance().isLoggedInBefore()) {
            // The database is set up for the current user before updateContactList reads users
            // from it.
            DemoDbHelper.getInstance(this.context).initDb(getCurrentUser());
            updateContactList();
        }
    }

    private Context context() {
        // Falls back to the application's context when init has not run yet.
        return context != null ? context : MyApplication.getContext();
    }

    public synchronized DemoModel getModel() {
        if (model == null) {
            model = new DemoModel(context());
        }
        return model;
    }

    public void updateContactList() {
        // Adds or replaces entries by username; users missing from the database stay in the map,
        // and a repeated username keeps the last entity loaded.
        for (EmUserEntity entity : DemoDbHelper.getInstance(context()).loadUsers()) {
            EaseUser user = new EaseUser(entity.getUsername());
            user.setNickname(entity.getNickname());
            user.setAvatar(entity.getAvatar());
            contactList.put(entity.getUsername(), user);
        }
    }

    public String getCurrentUser() {
        return EMClient.getInstance().getCurrentUser();
    }

    public EaseUser getUserInfo(String username) {
        // ConcurrentHashMap.get throws on a null key, so a null username is answered with null
        // first.
        return username == null ? null : contactList.get(username);
    }

    public void setAutoLogin(boolean autoLogin) {
        getModel().setAutoLogin(autoLogin);
    }

    public UserProfileManager getUserProfileManager() {
        return userProfileManager;
    }

    /**
     * Profile of the logged-in chat user, kept with the contacts.
     */
    public class UserProfileManager {
        private EaseUser currentUserInfo() {
            String user = getCurrentUser();
            if (user == null) {
                return null;
            }
            // Storing a new entry when none exists means later avatar or nickname updates land on
            // the object that getUserInfo returns.
            EaseUser info = contactList.get(user);
            if (info == null) {
                info = new EaseUser(user);
                contactList.put(user, info);
            }
            return info;
        }

        public void updateUserAvatar(String avatar) {
            EaseUser info = currentUserInfo();
            if (info != null) {
                info.setAvatar(avatar);
            }
        }

        public void updateCurrentUserNickName(String nickname) {
            EaseUser info = currentUserInfo();
            if (info != null) {
                info.setNickname(nickname);
            }
        }
    }
}
