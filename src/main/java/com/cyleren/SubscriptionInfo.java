/*
 * Readings are mutable boxed fields, so each can stay null. The SIM roles are separate Booleans,
 * so one subscription may hold several.
 */
package com.cyleren;

/**
 * The active SIM subscription and its roles (data, voice, SMS, default). A field is null when it
 * was not read.
 */
public final class SubscriptionInfo {
    public Integer activeCount;
    public String carrierName;
    public Integer dataRoaming;
    public String displayName;
    public Integer id;
    public Boolean isDataSim;
    public Boolean isDefaultSim;
    public Boolean isSmsSim;
    public Boolean isVoiceSim;
    public String mccMncList;
    public String networkId;
    public Integer slotIndex;
    public Integer cardId;
    public Boolean isEmbedded;
    public Integer activeDataId;
}
