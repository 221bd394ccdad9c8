// Stand-in for xUtils 2's DbUtils: entity persistence on Android SQLite (one table per class, columns from its fields).
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NotNull;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DbUtils {
    private static final Map<String, DbUtils> INSTANCES = new HashMap<>();
    private final SQLiteDatabase db;
    private final Map<Class<?>, Table> tables = new HashMap<>();

    private DbUtils(SQLiteDatabase db) {
        this.db = db;
    }

    public static DbUtils create(Context context) {
        return create(context, "xUtils.db");
    }

    public static synchronized DbUtils create(Context context, String dbName) {
        DbUtils utils = INSTANCES.get(dbName);
        if (utils == null) INSTANCES.put(dbName, utils = new DbUtils(context.getApplicationContext().openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null)));
        return utils;
    }

    /**
     * In xUtils only saveBindingId writes the generated key back, but this save also copies
     * last_insert_rowid() into an int or long id field.
     */
    public void save(Object entity) throws DbException {
        try {
            Table t = table(entity.getClass());
            StringBuilder cols = new StringBuilder(), marks = new StringBuilder();
            List<Object> args = new ArrayList<>();
            for (Field f : t.columns) {
                if (f == t.id && t.autoId) continue;
                if (args.size() > 0) {
                    cols.append(',');
                    marks.append(',');
                }
                cols.append('`').append(f.getName()).append('`');
                marks.append('?');
                Object v = f.get(entity);
                args.add(v instanceof Boolean ? ((Boolean) v ? 1 : 0) : v instanceof Character ? v.toString() : v);
            }
            db.execSQL("INSERT INTO `" + t.name + "` (" + cols + ") VALUES (" + marks + ")", args.toArray());
            if (t.autoId) {
                Cursor c = db.rawQuery("SELECT last_insert_rowid()", null);
                try {
                    if (c.moveToFirst()) {
                        if (t.id.getType() == int.class || t.id.getType() == Integer.class) t.id.set(entity, c.getInt(0));
                        else t.id.set(entity, c.getLong(0));
                    }
                } finally {
                    c.close();
                }
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public void saveAll(List<?> entities) throws DbException {
        db.beginTransaction();
        try {
            for (Object e : entities) save(e);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public <T> List<T> findAll(Class<T> type) throws DbException {
        return query(type, Selector.from(type).toString(), null);
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        return query((Class<T>) selector.getEntityType(), selector.toString(), selector.getArgs());
    }

    public <T> T findFirst(Class<T> type) throws DbException {
        return first(query(type, Selector.from(type) + " LIMIT 1", null));
    }

    @SuppressWarnings("unchecked")
    public <T> T findFirst(Selector selector) throws DbException {
        return first((List<T>) query(selector.getEntityType(), selector + " LIMIT 1", selector.getArgs()));
    }

    public <T> T findById(Class<T> type, Object idValue) throws DbException {
        Table t = table(type);
        if (t.id == null) throw new DbException(new IllegalArgumentException("no id column in " + type.getName()));
        return first(query(type, Selector.from(type) + " WHERE `" + t.id.getName() + "` = ? LIMIT 1", new String[]{String.valueOf(idValue)}));
    }

    public void deleteAll(Class<?> type) throws DbException {
        try {
            db.execSQL("DELETE FROM `" + table(type).name + "`");
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    private static <T> T first(List<T> list) {
        return list.isEmpty() ? null : list.get(0);
    }

    private <T> List<T> query(Class<T> type, String sql, String[] args) throws DbException {
        Table t = table(type);
        List<T> result = new ArrayList<>();
        try {
            Constructor<T> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            Cursor c = db.rawQuery(sql, args);
            try {
                while (c.moveToNext()) {
                    T entity = ctor.newInstance();
                    for (Field f : t.columns) {
                        int i = c.getColumnIndex(f.getName());
                        if (i < 0 || c.isNull(i)) continue;
                        Class<?> ft = f.getType();
                        if (ft == int.class || ft == Integer.class) f.set(entity, c.getInt(i));
                        else if (ft == long.class || ft == Long.class) f.set(entity, c.getLong(i));
                        else if (ft == short.class || ft == Short.class) f.set(entity, c.getShort(i));
                        else if (ft == byte.class || ft == Byte.class) f.set(entity, (byte) c.getInt(i));
                        else if (ft == boolean.class || ft == Boolean.class) f.set(entity, c.getInt(i) != 0);
                        else if (ft == float.class || ft == Float.class) f.set(entity, c.getFloat(i));
                        else if (ft == double.class || ft == Double.class) f.set(entity, c.getDouble(i));
                        else if (ft == char.class || ft == Character.class) f.set(entity, c.getString(i).charAt(0));
                        else f.set(entity, c.getString(i));
                    }
                    result.add(entity);
                }
            } finally {
                c.close();
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
        return result;
    }

    private synchronized Table table(Class<?> type) throws DbException {
        Table t = tables.get(type);
        if (t != null) return t;
        t = new Table();
        // The name always comes from the class; an xUtils @Table annotation naming the table is
        // not read here.
        t.name = type.getName().replace('.', '_');
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                Class<?> ft = f.getType();
                // Only primitive, boxed, String and Character fields become columns; xUtils also
                // converts types such as Date and byte[], which this stub skips without error.
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()
                        || !(ft.isPrimitive() || ft == String.class || Number.class.isAssignableFrom(ft) || ft == Boolean.class || ft == Character.class)) continue;
                f.setAccessible(true);
                t.columns.add(f);
                if (f.isAnnotationPresent(Id.class) || (t.id == null && ("id".equals(f.getName()) || "_id".equals(f.getName())))) t.id = f;
            }
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS `").append(t.name).append("` (");
        for (Field f : t.columns) {
            Class<?> ft = f.getType();
            boolean integer = ft == int.class || ft == Integer.class || ft == long.class || ft == Long.class || ft == short.class
                    || ft == Short.class || ft == byte.class || ft == Byte.class || ft == boolean.class || ft == Boolean.class;
            if (f == t.id) t.autoId = ft == int.class || ft == Integer.class || ft == long.class || ft == Long.class;
            if (sql.charAt(sql.length() - 1) != '(') sql.append(", ");
            sql.append('`').append(f.getName()).append("` ")
                    .append(integer ? "INTEGER" : ft == float.class || ft == Float.class || ft == double.class || ft == Double.class ? "REAL" : "TEXT")
                    .append(f == t.id ? (t.autoId ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY") : "")
                    .append(f.isAnnotationPresent(NotNull.class) ? " NOT NULL" : "");
        }
        try {
            db.execSQL(sql.append(')').toString());
        } catch (Exception e) {
            throw new DbException(e);
        }
        tables.put(type, t);
        return t;
    }

    private static class Table {
        String name;
        Field id;
        boolean autoId;
        final List<Field> columns = new ArrayList<>();
    }
}
