/*
 * A plain holder of the serving cell's readings, set one field at a time. The boxed Integer types
 * keep a value that was not read as null, apart from a real zero.
 */
package com.cyleren;

/**
 * The serving LTE cell: identity, signal, timing advance and connection status. A field is null
 * when it was not read.
 */
public final class LteCellInfo {
    public Integer ci;
    public Integer pci;
    public Integer tac;
    public Integer mcc;
    public Integer mnc;
    public Integer earfcn;
    public Integer asu;
    public Integer rsrq;
    public Integer rssnr;
    public Integer dbm;
    public Integer level;
    public Integer timingAdvance;
    public Integer connectionStatus;
}
