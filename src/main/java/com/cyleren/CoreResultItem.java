/*
 * Holds one key/value pair of a core result and converts it to and from JSON. toJson leaves out
 * any null part. The nested Mapper uses toJson for map and reads missing parts back as empty
 * strings. A null part therefore comes back as "", not null.
 */
package com.cyleren;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One item of a CoreResult: a key and its value.
 */
public final class CoreResultItem {
    /**
     * Key names in the item's JSON; Mapper.mapBack reads the same names.
     */
    private static final String KEY = "CORE_RESULT_ITEM_KEY";
    private static final String VALUE = "CORE_RESULT_ITEM_VALUE";

    public final String key;
    public final String value;

    public CoreResultItem(String key, String value) {
        this.key = key;
        this.value = value;
    }

    /** The key, then the value; a null one is left out. */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // putOpt skips a null value, so a null key or value leaves no entry.
            json.putOpt(KEY, key).putOpt(VALUE, value);
        } catch (JSONException ignored) {
            // Only numbers can be refused.
        }
        return json;
    }

    /** Maps items to their JSON form and back; a missing key or value reads as "". */
    public static final class Mapper extends BaseJsonMapper<CoreResultItem> {
        /**
         * Writes only the item's two fields, with none of BaseJsonMapper's result header.
         */
        @Override
        public JSONObject map(CoreResultItem item) {
            return item.toJson();
        }

        @Override
        public CoreResultItem mapBack(JSONObject json) {
            // optString without a fallback gives "" for a missing key. For example, key "a" with a
            // null value maps to {"CORE_RESULT_ITEM_KEY":"a"}, which reads back as key "a" and
            // value "".
            return new CoreResultItem(json.optString(KEY), json.optString(VALUE));
        }
    }
}
