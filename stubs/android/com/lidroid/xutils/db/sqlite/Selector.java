// Stand-in for xUtils 2's Selector: a SELECT over an entity's table with WHERE (bound parameters) and ORDER BY.
package com.lidroid.xutils.db.sqlite;

public class Selector {
    private final Class<?> type;
    private final WhereBuilder where = new WhereBuilder();
    private final StringBuilder orderBy = new StringBuilder();

    private Selector(Class<?> type) {
        this.type = type;
    }

    public static Selector from(Class<?> type) {
        return new Selector(type);
    }

    public Selector where(String column, String op, Object value) {
        where.and(column, op, value);
        return this;
    }

    public Selector and(String column, String op, Object value) {
        where.and(column, op, value);
        return this;
    }

    public Selector and(WhereBuilder builder) {
        where.and(builder);
        return this;
    }

    public Selector orderBy(String column, boolean desc) {
        orderBy.append(orderBy.length() == 0 ? " ORDER BY " : ", ").append('`').append(column).append('`').append(desc ? " DESC" : " ASC");
        return this;
    }

    public Class<?> getEntityType() {
        return type;
    }

    public String[] getArgs() {
        return where.args.toArray(new String[0]);
    }

    @Override
    public String toString() {
        return "SELECT * FROM `" + type.getName().replace('.', '_') + "`" + (where.sql.length() > 0 ? " WHERE " + where.sql : "") + orderBy;
    }
}
