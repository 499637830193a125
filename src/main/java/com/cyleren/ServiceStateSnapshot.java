/*
 * A mutable holder. Operator codes, bandwidths and registration info are kept as text, and
 * updateTime marks when the holder was last filled.
 */
package com.cyleren;

/**
 * The telephony service state as recorded in a snapshot, with the time it was last updated. A field
 * is null when it was not read.
 */
public final class ServiceStateSnapshot {
    public Boolean isManual;
    public String operatorAlphaLong;
    public String operatorNumeric;
    public Boolean roaming;
    public Integer state;
    public Boolean usingCarrierAggregation;
    public String stringValue;
    public String cellBandwidths;
    public Long updateTime;
    public String networkRegistrationInfo;
}
