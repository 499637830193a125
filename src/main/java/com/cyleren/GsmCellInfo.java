/*
 * Only nullable boxed fields, with identity codes and signal values side by side and no logic.
 */
package com.cyleren;

/**
 * The serving GSM cell: identity and signal. A field is null when it was not read.
 */
public final class GsmCellInfo {
    public Integer cid;
    public Integer lac;
    public Integer mcc;
    public Integer mnc;
    public Integer arfcn;
    public Integer bsic;
    public Integer asu;
    public Integer dbm;
    public Integer level;
}
