/*
 * Stores and reads single values in the private "account_info" SharedPreferences file, picking the
 * typed setter or getter from the runtime class of the value passed in. put commits each write at
 * once, and get uses the class of the default value to pick which typed read to run.
 */
package com.alnevia.ppcourier.util;

import android.content.Context;
import android.content.SharedPreferences;

public class AccountPreferences {

    public static void put(Context context, String key, Object object){
        // The type is matched by simple class name, so only String, Integer, Boolean, Float and
        // Long are written; any other type misses every branch and the commit writes nothing for
        // the key.
        String type = object.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences("account_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if("String".equals(type)){
            editor.putString(key, (String)object);
        }else if("Integer".equals(type)){
            editor.putInt(key, (Integer)object);
        }else if("Boolean".equals(type)){
            editor.putBoolean(key, (Boolean)object);
        }else if("Float".equals(type)){
            editor.putFloat(key, (Float)object);
        }else if("Long".equals(type)){
            editor.putLong(key, (Long)object);
        }
        editor.commit();
    }

    public static Object get(Context context, String key, Object defaultValue){
        // defaultValue must be non-null because its class picks the read; a type outside the five
        // handled ones returns null.
        String type = defaultValue.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences("account_info", Context.MODE_PRIVATE);
        if("String".equals(type)){
            return sp.getString(key, (String)defaultValue);
        }else if("Integer".equals(type)){
            return sp.getInt(key, (Integer)defaultValue);
        }else if("Boolean".equals(type)){
            return sp.getBoolean(key, (Boolean)defaultValue);
        }else if("Float".equals(type)){
            return sp.getFloat(key, (Float)defaultValue);
        }else if("Long".equals(type)){
            return sp.getLong(key, (Long)defaultValue);
        }
        return null;
    }


}
