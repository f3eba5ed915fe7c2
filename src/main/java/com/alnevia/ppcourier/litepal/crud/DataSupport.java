/*
 * Stores subclasses by reflection, with Connector supplying the table name and the persisted
 * fields. save copies field values into ContentValues and then inserts or updates. The static
 * helpers either start a ClusterQuery or run delete, update and sum directly. baseObjId ties an
 * instance to its row. fromCursor sets it on load and assignId sets it after an insert, so a later
 * save updates the row instead of inserting a second one.
 */
package com.alnevia.ppcourier.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alnevia.ppcourier.litepal.exceptions.DataSupportException;
import com.alnevia.ppcourier.litepal.tablemanager.Connector;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Base class of the stored models. Conditions are a SQL where clause with "?" placeholders
 * followed by the values bound to them.
 */
public class DataSupport {
    /** Row id once saved or loaded; 0 means not saved yet. */
    private long baseObjId;

    /**
     * Inserts the row, or updates it when this object was already saved or loaded. After an insert
     * the model's own "id" field, if it declares one, holds the new row id.
     */
    public boolean save() {
        SQLiteDatabase db = Connector.getDatabase();
        String table = Connector.getTableName(getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field field : Connector.getFields(getClass())) {
                // Id fields are skipped so SQLite's autoincrement key is never written from the
                // model.
                if (!Connector.isId(field)) {
                    putValue(values, field.getName(), field.get(this));
                }
            }
            if (baseObjId > 0) {
                // Returns true only when a row with that id matched. A row deleted in the meantime
                // gives false and is not inserted again.
                return db.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0;
            }
            long rowId = db.insert(table, null, values);
            // insert returns -1 on failure, and then baseObjId stays 0.
            if (rowId == -1) {
                return false;
            }
            assignId(this, rowId);
        } catch (IllegalAccessException e) {
            throw new DataSupportException(e.getMessage(), e);
        }
        return true;
    }

    /**
     * Each static entry point starts a fresh ClusterQuery, so calls share no query state.
     */
    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery().where(conditions);
    }

    public static ClusterQuery order(String column) {
        return new ClusterQuery().order(column);
    }

    public static ClusterQuery limit(int value) {
        return new ClusterQuery().limit(value);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return new ClusterQuery().find(modelClass);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        // Null or empty conditions give a null where clause, which deletes every row; returns the
        // number of rows deleted.
        return Connector.getDatabase().delete(Connector.getTableName(modelClass), whereClause(conditions), whereArgs(conditions));
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return Connector.getDatabase().update(Connector.getTableName(modelClass), values, whereClause(conditions), whereArgs(conditions));
    }

    /** Sum of a column over all rows, read as int, long, float or double after columnType. */
    @SuppressWarnings("unchecked")
    public static <T> T sum(Class<?> modelClass, String columnName, Class<T> columnType) {
        Cursor cursor = Connector.getDatabase().rawQuery("select sum(" + columnName + ") from "
                + Connector.getTableName(modelClass), null);
        try {
            cursor.moveToFirst();
            // Any columnType other than the int, long and float forms is read as a Double.
            if (columnType == int.class || columnType == Integer.class) {
                return (T) Integer.valueOf(cursor.getInt(0));
            } else if (columnType == long.class || columnType == Long.class) {
                return (T) Long.valueOf(cursor.getLong(0));
            } else if (columnType == float.class || columnType == Float.class) {
                return (T) Float.valueOf(cursor.getFloat(0));
            }
            return (T) Double.valueOf(cursor.getDouble(0));
        } finally {
            cursor.close();
        }
    }

    /** Saves every model in one transaction. */
    public static <T extends DataSupport> void saveAll(Collection<T> collection) {
        SQLiteDatabase db = Connector.getDatabase();
        // All saves commit together. If any save throws, endTransaction runs without
        // setTransactionSuccessful and every insert is rolled back. A save that returns false does
        // not stop the loop.
        db.beginTransaction();
        try {
            for (T model : collection) {
                model.save();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    static String whereClause(String[] conditions) {
        // where("type = ? and userid = ?", "2", "u1") gives the clause "type = ? and userid = ?"
        // and the args {"2", "u1"}.
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static String[] whereArgs(String[] conditions) {
        // With fewer than two elements no args are bound, so a clause without placeholders still
        // works.
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    /** A new instance of modelClass filled from the cursor's current row. */
    static <T> T fromCursor(Cursor cursor, Class<T> modelClass) {
        try {
            // Each model class needs a no-argument constructor, or the failure is wrapped in
            // DataSupportException.
            T model = modelClass.getDeclaredConstructor().newInstance();
            for (Field field : Connector.getFields(modelClass)) {
                int index = cursor.getColumnIndexOrThrow(field.getName());
                Class<?> type = field.getType();
                if (type == String.class) {
                    field.set(model, cursor.getString(index));
                } else if (type == int.class) {
                    field.setInt(model, cursor.getInt(index));
                } else if (type == long.class) {
                    field.setLong(model, cursor.getLong(index));
                } else if (type == double.class) {
                    field.setDouble(model, cursor.getDouble(index));
                } else if (type == float.class) {
                    field.setFloat(model, cursor.getFloat(index));
                } else {
                    field.setBoolean(model, cursor.getInt(index) != 0);
                }
            }
            ((DataSupport) model).baseObjId = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
            return model;
        } catch (ReflectiveOperationException e) {
            throw new DataSupportException(e.getMessage(), e);
        }
    }

    private static void assignId(DataSupport model, long rowId) throws IllegalAccessException {
        model.baseObjId = rowId;
        for (Field field : Connector.getFields(model.getClass())) {
            // Only int or long id fields receive the new row id.
            if (Connector.isId(field) && field.getType() == int.class) {
                field.setInt(model, (int) rowId);
            } else if (Connector.isId(field) && field.getType() == long.class) {
                field.setLong(model, rowId);
            }
        }
    }

    /**
     * field.get boxes primitives, so an int field arrives as an Integer; a null String is stored
     * as NULL.
     */
    private static void putValue(ContentValues values, String key, Object value) {
        if (value instanceof String) {
            values.put(key, (String) value);
        } else if (value instanceof Integer) {
            values.put(key, (Integer) value);
        } else if (value instanceof Long) {
            values.put(key, (Long) value);
        } else if (value instanceof Double) {
            values.put(key, (Double) value);
        } else if (value instanceof Float) {
            values.put(key, (Float) value);
        } else if (value instanceof Boolean) {
            values.put(key, (Boolean) value);
        } else {
            values.putNull(key);
        }
    }
}
