/*
 * Converts a CoreResult to and from JSON. toJson, which map calls, writes the shared header
 * through the base mapper and adds the items as an array under CORE_RESULT_ITEMS. mapBack reads
 * the header back, then rebuilds the items with the item converter, either one per array element
 * or, when the key is absent, by reading the whole object as a single item.
 */
package com.cyleren;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResultJsonConverter extends BaseJsonMapper {
    /**
     * Item converter used only by mapBack; toJson calls each item's own toJson instead.
     */
    public final BaseJsonMapper<CoreResultItem> itemConverter;

    public ResultJsonConverter(BaseJsonMapper<CoreResultItem> itemConverter) {
        this.itemConverter = itemConverter;
    }

    // For subclasses that convert another result and use no items.
    protected ResultJsonConverter() {
        this(null);
    }

    @Override
    public final Object map(Object o) {
        return toJson((CoreResult) o);
    }

    @Override
    public final Object mapBack(Object o) {
        try {
            JSONObject json = (JSONObject) o;
            String itemsText;
            BaseJsonMapper.Header header = readHeader(json);
            // A missing key leaves itemsText null and selects the single-item branch; a present
            // key, even with an empty array, goes through the array branch.
            if (json.has("CORE_RESULT_ITEMS")) {
                itemsText = json.optString("CORE_RESULT_ITEMS");
            } else {
                itemsText = null;
            }
            ArrayList<CoreResultItem> itemList = new ArrayList<>();
            if (itemsText != null) {
                // Each element is fetched as a string and parsed again into a JSONObject before
                // the item converter sees it.
                JSONArray items = new JSONArray(itemsText);
                int length = items.length();
                // The loop visits indexes 0 to length-1: with three elements it parses 0, 1 and 2
                // and stops when next reaches 3; an empty array leaves itemList empty.
                if (length > 0) {
                    int i = 0;
                    while (true) {
                        int next = i + 1;
                        JSONObject itemJson = new JSONObject(items.getString(i));
                        itemList.add(this.itemConverter.mapBack(itemJson));
                        if (next >= length) {
                            break;
                        } else {
                            i = next;
                        }
                    }
                }
            } else {
                // Without an item list the whole object is read as a single item.
                itemList.add(this.itemConverter.mapBack(json));
            }
            return new CoreResult(header.id, header.taskId, header.taskName, header.jobType, header.endpoint, header.timestamp, itemList);
        } catch (JSONException e) {
            // A malformed items string raises JSONException, which leaves this method unchecked
            // and unwrapped.
            throw sneakyThrow(e);
        }
    }

    public final JSONObject toJson(CoreResult input) {
        try {
            // Header fields come from the base mapper; only the item array is added here, under
            // the key mapBack reads.
            JSONObject json = super.toJson(input);
            JSONArray jsonArray = new JSONArray();
            for (CoreResultItem item : input.items) {
                jsonArray.put(item.toJson());
            }
            json.put("CORE_RESULT_ITEMS", jsonArray);
            return json;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    // The same as map, for subclasses to override with their own result type.
    public Object toJsonObject(Object data) {
        return map(data);
    }

    // The same as mapBack, for subclasses to override with their own result type.
    public Object fromJsonObject(Object json) {
        return mapBack(json);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
