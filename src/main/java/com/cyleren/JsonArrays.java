/*
 * A static-only helper that turns a JSON array into a Java list of strings, keeping their order.
 */
package com.cyleren;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Helpers for org.json arrays.
 */
public final class JsonArrays {
    private JsonArrays() {}

    /**
     * Reads every element as a string, in order. A null element throws JSONException.
     */
    public static List<String> toList(JSONArray array) throws JSONException {
        // Sized to the array up front; an empty array yields an empty list.
        List<String> list = new ArrayList<>(array.length());

        for (int i = 0; i < array.length(); i++) {
            // Android's getString turns a JSON null into "null", so it is caught here.
            if (array.isNull(i)) {
                throw new JSONException("Value at " + i + " is null.");
            }
            // getString coerces non-string values, so a number 5 comes back as "5".
            list.add(array.getString(i));
        }

        return list;
    }
}
