/*
 * Keeps one SQLite database of saved contacts per chat account, naming the file after the account
 * and switching to another file when initDb gets a different user. Both insertUser and loadUsers
 * go through db(). If initDb was never called, db() opens the database for the client's current
 * user. When no account is known at all, insertUser does nothing and loadUsers returns an empty
 * list.
 */
package com.brameria.supercommunity.easemob.common.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brameria.supercommunity.easemob.common.db.entity.EmUserEntity;
import com.hyphenate.chat.EMClient;

import java.util.ArrayList;
import java.util.List;

/**
 * One SQLite database per chat account, holding the saved chat contacts.
 */
public class DemoDbHelper {
    /**
     * Process-wide singleton, so every caller shares the same open helper and current account.
     */
    private static DemoDbHelper instance;
    private final Context context;
    private SQLiteOpenHelper helper;
    private String currentUser;

    private DemoDbHelper(Context context) {
        // Keeps the application context so the singleton never holds on to an activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized DemoDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DemoDbHelper(context);
        }
        return instance;
    }

    public synchronized void initDb(String user) {
        // A null user or the already open account leaves the current helper as it is.
        if (user == null || user.equals(currentUser)) {
            return;
        }
        if (helper != null) {
            // The previous account's database is closed before the helper is replaced, so only one
            // stays open.
            helper.close();
        }
        currentUser = user;
        // For user "alice" the file is "em_alice.db" at version 1; onCreate runs only when that
        // file does not exist yet.
        helper = new SQLiteOpenHelper(context, "em_" + user + ".db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE em_users (username TEXT PRIMARY KEY, nickname TEXT, avatar TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    private synchronized SQLiteDatabase db() {
        if (helper == null) {
            // Lazy start with the chat client's current user; if that is null the helper stays
            // null and this returns null.
            initDb(EMClient.getInstance().getCurrentUser());
        }
        return helper == null ? null : helper.getWritableDatabase();
    }

    public void insertUser(EmUserEntity user) {
        SQLiteDatabase db = db();
        if (db == null || user.getUsername() == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("username", user.getUsername());
        values.put("nickname", user.getNickname());
        values.put("avatar", user.getAvatar());
        // username is the primary key, so saving the same account again replaces its row and
        // updates nickname and avatar.
        db.insertWithOnConflict("em_users", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public List<EmUserEntity> loadUsers() {
        List<EmUserEntity> users = new ArrayList<>();
        SQLiteDatabase db = db();
        if (db == null) {
            return users;
        }
        // try-with-resources closes the cursor; the column order here fixes the indexes 0, 1 and 2
        // read below.
        try (Cursor cursor = db.query("em_users", new String[]{"username", "nickname", "avatar"}, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                EmUserEntity user = new EmUserEntity();
                user.setUsername(cursor.getString(0));
                user.setNickname(cursor.getString(1));
                user.setAvatar(cursor.getString(2));
                users.add(user);
            }
        }
        return users;
    }
}
