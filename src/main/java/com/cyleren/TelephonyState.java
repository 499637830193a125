/*
 * Readings are mutable boxed fields filled one by one, so an unread value stays null rather than 0
 * or false. Readings that can hold several values, such as DNS servers, equivalent home PLMNs,
 * premium capabilities and data-disabled reasons, are single Strings whose format this class does
 * not set.
 */
package com.cyleren;

/**
 * Telephony readings: call and data state, network identity and types, modem counts and data
 * connection details. State and type codes are the platform's raw values. A field is null when it
 * was not read.
 */
public final class TelephonyState {
    public Integer callState;
    public Integer dataActivity;
    public Integer dataState;
    public Boolean networkRoaming;
    public Boolean slicingSupported;
    public String networkId;
    public String networkIdSim;
    public String networkName;
    public String networkNameSim;
    public Integer networkType;
    public Integer voiceNetworkType;
    public Integer activeModemCount;
    public Integer supportedModemCount;
    public Boolean dataCapable;
    public Boolean dataConnectionAllowed;
    public String dataDisabledReasons;
    public String equivalentHomePlmns;
    public Boolean activeNetworkMetered;
    public Integer restrictBackgroundStatus;
    public String dnsServers;
    public String premiumCapabilities;
    public Boolean mobileDataEnabledByUser;
}
