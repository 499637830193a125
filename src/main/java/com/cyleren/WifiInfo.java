/*
 * Gathers connection, scan and timing readings about Wi-Fi into one record of boxed fields, so
 * each reading can be left null on its own when it could not be taken; nothing here fills or
 * checks them.
 */
package com.cyleren;

/**
 * The connected Wi-Fi network, its matching scan result and the last BSSID seen. The IP address is
 * the platform's packed int. A field is null when it was not read.
 */
public final class WifiInfo {
    public String bssid;
    public Integer frequency;
    public String ssid;
    public Boolean hiddenSsid;
    public Integer linkSpeed;
    public Integer rssi;
    public Integer ipAddress;
    public String supplicantState;
    public String capabilities;
    public Integer centerFrequency0;
    public Integer centerFrequency1;
    public Integer channelWidth;
    public Integer scanFrequency;
    public Boolean is80211mcResponder;
    public Boolean passpoint;
    public Integer level;
    public String operatorName;
    public String venueName;
    public Long scanAge;
    public Boolean wifiOn;
    public Integer standard;
    public Integer subscriptionId;
    public Integer txLinkSpeedMbps;
    public Integer rxLinkSpeedMbps;
    public String provisionerCarrierName;
    public Integer currentSecurityType;
    public String infoString;
    public Long obtainingIpAddressDuration;
    public Long authenticationDuration;
    /**
     * Kept apart from bssid, so the last BSSID seen can differ from the current one.
     */
    public String lastBssid;
    public Long lastBssidTimestamp;
}
