/*
 * Key-value storage for strings, integers and booleans; boxed types let null mean an absent key or
 * a deletion.
 */
package com.dorsalin.utilities.helpers;

public interface ISharedPreferences {
    String getString(String key);

    Integer getInt(String key);

    Boolean getBoolean(String key);

    void addString(String key, String value);

    void addBoolean(String key, Boolean value);

    void addInt(String key, Integer value);

    void deleteValue(String key);
}
