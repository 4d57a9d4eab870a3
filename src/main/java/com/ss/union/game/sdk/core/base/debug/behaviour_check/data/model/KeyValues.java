/*
 * Holds one key with an ordered set of distinct string values and turns such entries into JSON
 * shaped as {key: [values]}. Equality and hashing look only at the key, so entries with the same
 * key but different values count as equal in hash-based collections.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.data.model;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class KeyValues {
    /**
     * Insertion order is kept and repeated values are dropped. For example, adding "x", "y", "x"
     * stores ["x", "y"].
     */
    private Set<String> values = new LinkedHashSet<>();

    public String key;

    public KeyValues(String key) {
        this.key = key;
    }

    public void addValue(String value) {
        values.add(value);
    }

    public String getFirstValue() {
        // Returns the earliest added value, or an empty string when none has been added.
        if (values.size() != 0) {
            return values.iterator().next();
        } else {
            return "";
        }
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + key.hashCode();
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof KeyValues)) {
            return false;
        }
        // With a null key, this entry equals only itself, through the identity check above.
        if (key == null) {
            return false;
        }
        return key.equals(((KeyValues) obj).key);
    }

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(key,new JSONArray(values));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return jsonObject;
    }
    public static JSONArray toJsonArray(List<KeyValues> keyValuesList) {
        JSONArray array = new JSONArray();
        // A failure stops the loop and returns the entries converted so far instead of throwing.
        try {
            for (KeyValues keyValues : keyValuesList) {
                array.put(keyValues.toJson());
            }
        } catch (Throwable throwable) {
        }
        return array;
    }
}
