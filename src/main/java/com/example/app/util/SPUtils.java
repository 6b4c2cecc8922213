package com.example.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.app.receiver.MyApplication;

/**
 * The app's key/value flags (the com.example.Constance keys: process, current_task,
 * process_check, ...), kept in the "date" preferences, the file that also holds the logged-in
 * user's "userid". WorkTaskActivity compares a flag with that userid, so both live in one file.
 * A single instance, created from MyApplication's context on first use.
 */
public class SPUtils {
    private static final String FILE_NAME = "date";
    private static SPUtils instance;
    private final SharedPreferences sp;

    private SPUtils(Context context) {
        sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SPUtils getInstance() {
        if (instance == null) {
            instance = new SPUtils(MyApplication.getContext());
        }
        return instance;
    }

    /**
     * Stores value under key, by its type: String, Integer, Boolean, Float or Long; any other
     * object is stored as its toString().
     */
    public void saveData(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    /**
     * Reads key as type clazz (String, Integer, Boolean, Float or Long), giving defValue when
     * the key is absent.
     */
    @SuppressWarnings("unchecked")
    public <T> T getData(String key, Object defValue, Class<T> clazz) {
        Object result;
        if (clazz == Integer.class) {
            result = sp.getInt(key, (Integer) defValue);
        } else if (clazz == Boolean.class) {
            result = sp.getBoolean(key, (Boolean) defValue);
        } else if (clazz == Float.class) {
            result = sp.getFloat(key, (Float) defValue);
        } else if (clazz == Long.class) {
            result = sp.getLong(key, (Long) defValue);
        } else {
            result = sp.getString(key, (String) defValue);
        }
        return (T) result;
    }
}
