/*
 * Writes the header fields every result shares into a new JSON object and reads them back into a
 * Header. Subclasses provide map and mapBack for their own type. They can start a result's JSON
 * from toJson and recover the shared fields with readHeader. Keys written by toJson must match the
 * keys readHeader reads.
 */
package com.cyleren;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Maps a T to a JSON object and back. A result's JSON starts with the header every result shares,
 * which toJson writes and readHeader reads back.
 */
public abstract class BaseJsonMapper<T> implements BiMapper<T, JSONObject> {
    /**
     * Header key names, written by toJson and read by readHeader; renaming one makes JSON written
     * under the old name unreadable.
     */
    private static final String ID = "ID";
    private static final String TASK_ID = "TASK_ID";
    private static final String TASK_NAME = "TASK_NAME";
    private static final String JOB_TYPE = "JOB_TYPE";
    private static final String ENDPOINT = "ENDPOINT";
    private static final String TIME = "TIME";

    /** A new object holding result's header. A null endpoint is left out. */
    public JSONObject toJson(BaseResult result) throws JSONException {
        JSONObject json = new JSONObject();
        json.put(ID, result.id);
        json.put(TASK_ID, result.taskId);
        json.put(TASK_NAME, result.taskName);
        json.put(JOB_TYPE, result.jobType);
        // JSONObject.put with a null value removes the key instead of storing it, which is how a
        // null endpoint drops out.
        json.put(ENDPOINT, result.endpoint);
        json.put(TIME, result.timestamp);
        return json;
    }

    /** Reads the header back; the endpoint is null when absent, any other missing key throws. */
    public Header readHeader(JSONObject json) throws JSONException {
        // optString with a null fallback gives null for the key toJson dropped, so a null endpoint
        // survives the round trip; getLong and getString throw JSONException for any other missing
        // field.
        return new Header(json.getLong(ID), json.getLong(TASK_ID), json.getString(TASK_NAME),
                json.getString(JOB_TYPE), json.optString(ENDPOINT, null), json.getLong(TIME));
    }

    /** A result's header as read from its JSON: a result holding only the fields every result shares. */
    public static class Header extends BaseResult {
        /**
         * Package-private, so only this package, readHeader among it, can build one.
         */
        Header(long id, long taskId, String taskName, String jobType, String endpoint, long timestamp) {
            super(id, taskId, taskName, jobType, endpoint, timestamp);
        }
    }
}
