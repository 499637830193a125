/*
 * A nullable-field holder whose one rule is isValid; every other field is kept as read.
 */
package com.cyleren;

/**
 * The device's last known location: coordinates, altitudes and their accuracies, speed, age, fix
 * time, provider and whether mock locations are enabled. A field is null when it was not read.
 */
public final class LocationSnapshot {
    public Double altitude;
    public Double latitude;
    public Double longitude;
    public Double accuracy;
    public Long age;
    public Boolean mockingEnabled;
    public Double speed;
    public Long time;
    public String provider;
    public Double mslAltitudeMeters;
    public Float mslAltitudeAccuracyMeters;
    public Float altitudeAccuracyMeters;

    /**
     * A location is valid when it has both coordinates; without them none of its values is used.
     */
    public boolean isValid() {
        // Only null is tested, so latitude 0.0 with longitude 0.0 is valid, while a missing
        // longitude makes it invalid even with altitude set.
        return latitude != null && longitude != null;
    }
}
