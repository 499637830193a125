/*
 * Holds one CDMA cell reading, filled field by field by its caller.
 */
package com.cyleren;

/**
 * The serving CDMA cell: base station identity and position, and CDMA and EVDO signal. A field is
 * null when it was not read.
 */
public final class CdmaCellInfo {
    /**
     * Boxed types let null mean not read, apart from a real zero.
     */
    public Integer basestationId;
    public Integer systemId;
    public Integer networkId;
    public Integer latitude;
    public Integer longitude;
    public Integer asu;
    public Integer cdmaDbm;
    public Integer cdmaEcio;
    public Integer cdmaLevel;
    public Integer evdoDbm;
    public Integer evdoEcio;
    public Integer evdoLevel;
    public Integer evdoSnr;
}
