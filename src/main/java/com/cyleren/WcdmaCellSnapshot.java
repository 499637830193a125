/*
 * Holds a WCDMA cell's identity and signal as boxed Integers, so an unread value stays null rather
 * than zero.
 */
package com.cyleren;

/**
 * The serving WCDMA cell as recorded in a snapshot: identity and signal. A field is null when it
 * was not read.
 */
public final class WcdmaCellSnapshot {
    public Integer cid;
    public Integer lac;
    public Integer mcc;
    public Integer mnc;
    public Integer psc;
    public Integer uarfcn;
    public Integer asu;
    public Integer dbm;
    public Integer level;
}
