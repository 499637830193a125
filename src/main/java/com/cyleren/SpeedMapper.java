/*
 * Converts a SpeedSample into a one-entry map whose SPEED value is always 0L; the sample is only
 * null-checked.
 */
package com.cyleren;

import java.util.HashMap;

public final class SpeedMapper implements Converter {
    @Override
    public final Object convert(Object input) {
        SpeedSample sample = (SpeedSample) input;
        HashMap<String, Object> map = new HashMap<>();
        sample.getClass();
        map.put("SPEED", 0L);
        return map;
    }
}
