/*
 * Two nullable fields: a float reading and an integer accuracy.
 */
package com.cyleren;

/**
 * The last ambient light reading, in lux, and its accuracy. A field is null when it was not read.
 */
public final class LightSensorInfo {
    public Float light;
    public Integer accuracy;
}
