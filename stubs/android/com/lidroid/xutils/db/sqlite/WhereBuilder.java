// Stand-in for xUtils 2's WhereBuilder: builds a WHERE clause with bound parameters.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class WhereBuilder {
    final StringBuilder sql = new StringBuilder();
    final List<String> args = new ArrayList<>();

    public static WhereBuilder b(String column, String op, Object value) {
        return new WhereBuilder().and(column, op, value);
    }

    /**
     * IN or BETWEEN values go in as one String.valueOf argument; xUtils expands collections and
     * arrays into items.
     */
    WhereBuilder and(String column, String op, Object value) {
        if (sql.length() > 0) sql.append(" AND ");
        sql.append('`').append(column).append('`');
        if (value == null) {
            sql.append("!=".equals(op) || "<>".equals(op) ? " IS NOT NULL" : " IS NULL");
        } else {
            sql.append(' ').append(op).append(" ?");
            args.add(value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value));
        }
        return this;
    }

    WhereBuilder and(WhereBuilder other) {
        if (other.sql.length() == 0) return this;
        if (sql.length() > 0) sql.append(" AND ");
        sql.append('(').append(other.sql).append(')');
        args.addAll(other.args);
        return this;
    }
}
