/*
 * Reads assets/litepal.xml to learn the database name, the version and the mapped classes. It then
 * builds an SQLiteOpenHelper whose onCreate and onUpgrade derive the schema from those classes,
 * and hands out its writable database. The helper is rebuilt only when the application context
 * changes. getTableName, getFields and isId are the mapping rules DataSupport and ClusterQuery
 * also use, so the columns written, created and queried line up.
 */
package com.alnevia.ppcourier.litepal.tablemanager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import com.alnevia.ppcourier.litepal.LitePalApplication;
import com.alnevia.ppcourier.litepal.crud.DataSupport;
import com.alnevia.ppcourier.litepal.exceptions.DataSupportException;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Opens the database named in assets/litepal.xml. Each mapped class is a table named after its
 * lower-case simple name, with an auto "id" key and one column per persisted field; a new version
 * drops and recreates the tables.
 */
public class Connector {
    /**
     * Only fields of exactly these types are persisted; boxed types such as Integer are not.
     */
    private static final List<Class<?>> TYPES = Arrays.<Class<?>>asList(String.class, int.class, long.class,
            double.class, float.class, boolean.class);

    private static SQLiteOpenHelper helper;
    private static Context helperContext;

    public static synchronized SQLiteDatabase getDatabase() {
        Context context = LitePalApplication.getContext();
        // synchronized keeps two threads from building two helpers at once.
        if (helper == null || helperContext != context) {
            helper = createHelper(context);
            helperContext = context;
        }
        return helper.getWritableDatabase();
    }

    private static SQLiteOpenHelper createHelper(Context context) {
        String dbname = null;
        int version = 1;
        final List<Class<?>> classes = new ArrayList<>();
        try (InputStream in = context.getAssets().open("litepal.xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            // Only start tags matter. A later dbname or version tag overrides an earlier one, and
            // each mapping tag adds one class.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("dbname".equals(parser.getName())) {
                    dbname = parser.getAttributeValue(null, "value");
                } else if ("version".equals(parser.getName())) {
                    // Without a version tag the version stays 1.
                    version = Integer.parseInt(parser.getAttributeValue(null, "value"));
                } else if ("mapping".equals(parser.getName())) {
                    classes.add(Class.forName(parser.getAttributeValue(null, "class")));
                }
            }
        } catch (Exception e) {
            // A missing asset, a bad number or an unknown class name all end up here.
            throw new DataSupportException("cannot read litepal.xml: " + e.getMessage(), e);
        }
        // A name of "courier" becomes "courier.db".
        if (!dbname.endsWith(".db")) {
            dbname = dbname + ".db";
        }
        return new SQLiteOpenHelper(context, dbname, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (Class<?> modelClass : classes) {
                    // A class Person with String name and int age gives "create table if not
                    // exists person (id integer primary key autoincrement, name text, age
                    // integer)".
                    StringBuilder sql = new StringBuilder("create table if not exists " + getTableName(modelClass)
                            + " (id integer primary key autoincrement");
                    for (Field field : getFields(modelClass)) {
                        if (!isId(field)) {
                            sql.append(", ").append(field.getName()).append(field.getType() == String.class ? " text"
                                    : field.getType() == double.class || field.getType() == float.class ? " real" : " integer");
                        }
                    }
                    db.execSQL(sql.append(")").toString());
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                for (Class<?> modelClass : classes) {
                    // Raising the version drops every mapped table with its data before onCreate
                    // rebuilds them empty.
                    db.execSQL("drop table if exists " + getTableName(modelClass));
                }
                onCreate(db);
            }
        };
    }

    public static String getTableName(Class<?> modelClass) {
        // FrequencyOfUseModel maps to the table "frequencyofusemodel".
        return modelClass.getSimpleName().toLowerCase();
    }

    /**
     * The non-static, non-transient fields of a supported type, from the class and its superclasses
     * below DataSupport.
     */
    public static List<Field> getFields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        // Subclass fields come before superclass fields. The walk stops at DataSupport, so
        // baseObjId never becomes a column.
        for (Class<?> c = modelClass; c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && TYPES.contains(field.getType())) {
                    // setAccessible lets DataSupport read and write private fields.
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    public static boolean isId(Field field) {
        // The match ignores case, so "ID" and "Id" also count as the key.
        return "id".equalsIgnoreCase(field.getName());
    }
}
