/*
 * Gathers query parts through setters that each return this, then find runs them as one
 * SQLiteDatabase.query call and maps every row through DataSupport.fromCursor. Parts never set
 * stay null and are left out of the SQL.
 */
package com.alnevia.ppcourier.litepal.crud;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.alnevia.ppcourier.litepal.exceptions.DataSupportException;
import com.alnevia.ppcourier.litepal.tablemanager.Connector;

import java.util.ArrayList;
import java.util.List;

/**
 * A query built by chaining where, order, limit and offset, run by find.
 */
public class ClusterQuery {
    /**
     * The first element is the where clause and the rest are the values bound to its "?"
     * placeholders.
     */
    private String[] conditions;
    private String orderBy;
    private String limit;
    private String offset;

    public ClusterQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public ClusterQuery order(String column) {
        this.orderBy = column;
        return this;
    }

    public ClusterQuery limit(int value) {
        this.limit = String.valueOf(value);
        return this;
    }

    public ClusterQuery offset(int value) {
        this.offset = String.valueOf(value);
        return this;
    }

    /** The matching rows as new instances of modelClass; a bad table or column throws DataSupportException. */
    public <T> List<T> find(Class<T> modelClass) {
        List<T> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            // offset(20).limit(10) gives "20,10", which skips 20 rows and returns at most 10. An
            // offset without a limit is dropped.
            cursor = Connector.getDatabase().query(Connector.getTableName(modelClass), null,
                    DataSupport.whereClause(conditions), DataSupport.whereArgs(conditions), null, null, orderBy,
                    offset == null || limit == null ? limit : offset + "," + limit);
            while (cursor.moveToNext()) {
                result.add(DataSupport.fromCursor(cursor, modelClass));
            }
        } catch (SQLiteException e) {
            throw new DataSupportException(e.getMessage(), e);
        } finally {
            // The cursor is closed even when mapping a row throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }
}
