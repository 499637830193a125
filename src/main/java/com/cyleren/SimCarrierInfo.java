/*
 * A mutable holder of SIM details. The ids and simState stay as the platform's numbers, and any
 * field that was not read is null.
 */
package com.cyleren;

/**
 * The SIM's carrier, state, group id and access point name. A field is null when it was not read.
 */
public final class SimCarrierInfo {
    public Integer carrierId;
    public String carrierName;
    public Integer specificCarrierId;
    public String specificCarrierName;
    public Integer simState;
    public String groupIdLevel1;
    public String accessPointName;
}
