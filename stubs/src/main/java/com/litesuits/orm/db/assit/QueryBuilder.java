/*
 * Stand-in for LiteOrm (com.litesuits.orm): a query on the table of a class (named after the class),
 * with a WHERE clause built from equalities joined by AND; values are bound as parameters.
 */
package com.litesuits.orm.db.assit;

import java.util.ArrayList;
import java.util.List;

public class QueryBuilder<T> {

    private final Class<T> type;
    private final StringBuilder where = new StringBuilder();
    private final List<String> args = new ArrayList<>();

    public QueryBuilder(Class<T> type) {
        this.type = type;
    }

    public Class<T> getQueryClass() {
        return type;
    }

    public QueryBuilder<T> whereEquals(String column, Object value) {
        where.append('"').append(column.replace("\"", "\"\"")).append("\"=?");
        args.add(String.valueOf(value));
        return this;
    }

    /** Joins the next condition with AND; at the start of the clause there is nothing to join. */
    public QueryBuilder<T> whereAppendAnd() {
        if (where.length() > 0) {
            where.append(" AND ");
        }
        return this;
    }

    public String getWhere() {
        return where.length() > 0 ? where.toString() : null;
    }

    public String[] getWhereArgs() {
        return args.toArray(new String[0]);
    }
}
