/*
 * Stores strings, integers and booleans in the Android private preferences file named
 * "preferences". Reads return null when the key is absent instead of a default value. Writing a
 * null value deletes the key; otherwise one of the overloaded addValue methods stores it. Each
 * change is written with commit(), which blocks until it is saved and whose success result is
 * ignored.
 */
package com.dorsalin.utilities.helpers;

import android.content.Context;
import android.content.SharedPreferences;

/*
Clase para gestionar las preferencias compartidas de la aplicación
 */
public class MySharedPreferences implements ISharedPreferences {
    private SharedPreferences sharedPreferences;
    public MySharedPreferences(Context context) {
        this.sharedPreferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }
    @Override
    public String getString(String key) {
        // Checking contains first is what makes an absent key return null; the default passed in
        // is used only if the key is missing. A key holding another type throws ClassCastException
        // instead.
        if (sharedPreferences.contains(key)) {
            return sharedPreferences.getString(key, null);
        } else {
            return null;
        }
    }
    @Override
    public Integer getInt(String key) {
        if (sharedPreferences.contains(key)) {
            return sharedPreferences.getInt(key, -1);
        } else {
            return null;
        }
    }
    @Override
    public Boolean getBoolean(String key) {
        if (sharedPreferences.contains(key)) {
            return sharedPreferences.getBoolean(key, false);
        } else {
            return null;
        }
    }
    @Override
    public void addString(String key, String value) {
        // Null removes the key, so a later getString returns null rather than a stored null.
        if (value == null) {
            this.deleteValue(key);
        } else {
            addValue(key, value);
        }
    }
    @Override
    public void addBoolean(String key, Boolean value) {
        if (value == null) {
            this.deleteValue(key);
        } else {
            addValue(key, value);
        }
    }
    @Override
    public void addInt(String key, Integer value) {
        if (value == null) {
            this.deleteValue(key);
        } else {
            addValue(key, value);
        }
    }
    @Override
    public void deleteValue(String key) {
        // Removing an absent key is a no-op.
        this.sharedPreferences.edit().remove(key).commit();
    }
    private void addValue(String key, String value) {
        this.sharedPreferences.edit().putString(key, value).commit();
    }
    private void addValue(String key, Integer value) {
        this.sharedPreferences.edit().putInt(key, value).commit();
    }
    private void addValue(String key, Boolean value) {
        this.sharedPreferences.edit().putBoolean(key, value).commit();
    }
}
