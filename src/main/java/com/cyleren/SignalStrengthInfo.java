/*
 * A mutable holder of GSM, CDMA and EVDO readings plus their text form. Boxed types keep unread
 * values null.
 */
package com.cyleren;

/**
 * The last signal strength reading, its string form and the time it was received. A field is null
 * when it was not read.
 */
public final class SignalStrengthInfo {
    public Integer gsmSignalStrength;
    public Integer gsmBitErrorRate;
    public Integer cdmaDbm;
    public Integer cdmaEcio;
    public Integer evdoDbm;
    public Integer evdoEcio;
    public Integer evdoSnr;
    public String stringValue;
    public Long time;
}
