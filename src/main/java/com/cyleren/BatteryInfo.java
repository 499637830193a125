/*
 * Holds one battery reading, filled field by field by its caller.
 */
package com.cyleren;

/**
 * The battery's state as reported by the platform: level and scale, health, charger, status,
 * technology, temperature, voltage, currents and counters. A field is null when it was not read.
 */
public final class BatteryInfo {
    /**
     * Boxed types let null mean not read, apart from a real zero.
     */
    public Integer level;
    public Integer scale;
    public Integer health;
    public Integer plugged;
    public Integer status;
    public String technology;
    public Integer temperature;
    public Integer voltage;
    public Boolean present;
    public Long currentAverage;
    public Long currentNow;
    public Long chargeCounter;
    public Long energyCounter;
    public Integer chargingCycleCount;
}
