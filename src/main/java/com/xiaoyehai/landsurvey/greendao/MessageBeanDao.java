/*
 * Maps MessageBean objects to the MESSAGE_BEAN table, keyed by the text column CHATID, with
 * nullable NAME, IMG and OTHER text. The entity supplies its own key, so updateKeyAfterInsert
 * ignores the SQLite row id and returns the existing chatid. Bind index i + 1 and cursor column
 * offset + i follow the Properties ordinals, so these orders must match.
 */
package com.xiaoyehai.landsurvey.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brameria.supercommunity.bean.MessageBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class MessageBeanDao extends AbstractDao<MessageBean, String> {

    public static final String TABLENAME = "MESSAGE_BEAN";

    public static class Properties {
        public final static Property Chatid = new Property(0, String.class, "chatid", true, "CHATID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Img = new Property(2, String.class, "img", false, "IMG");
        public final static Property Other = new Property(3, String.class, "other", false, "OTHER");
    }

    public MessageBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // CHATID is NOT NULL, and a null chatid is left unbound, so inserting an entity without a
        // chatid fails in the database.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"MESSAGE_BEAN\" (" +
                "\"CHATID\" TEXT PRIMARY KEY NOT NULL ,\"NAME\" TEXT,\"IMG\" TEXT,\"OTHER\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageBean entity) {
        stmt.clearBindings();
        // The array order fixes the bind positions: chatid 1, name 2, img 3, other 4.
        String[] values = {entity.getChatid(), entity.getName(), entity.getImg(), entity.getOther()};
        for (int i = 0; i < values.length; i++) {
            // A null field stays unbound, and clearBindings has already made it NULL.
            if (values[i] != null) stmt.bindString(i + 1, values[i]);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    @Override
    public MessageBean readEntity(Cursor cursor, int offset) {
        // Creates an empty bean and fills it through the other readEntity, so the column layout is
        // written only once.
        MessageBean entity = new MessageBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MessageBean entity, int offset) {
        entity.setChatid(readKey(cursor, offset));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImg(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOther(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final String updateKeyAfterInsert(MessageBean entity, long rowId) {
        // rowId is ignored because the TEXT key is not the rowid; the entity keeps its own chatid
        // as its key.
        return entity.getChatid();
    }

    @Override
    public String getKey(MessageBean entity) {
        return entity != null ? entity.getChatid() : null;
    }

    @Override
    public boolean hasKey(MessageBean entity) {
        return entity.getChatid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
