/*
 * A mutable holder of one reading of the active network. Each flag is boxed, so null means the
 * flag was not read, which is different from false.
 */
package com.cyleren;

/**
 * The capabilities and transports of the active network, its bandwidth estimates, and the
 * platform's capabilities string. A field is null when it was not read.
 */
public final class NetworkCapabilitiesSnapshot {
    public Boolean captivePortal;
    public Boolean cbsAvailable;
    public Boolean dunAvailable;
    public Boolean eimsAvailable;
    public Boolean foregroundApps;
    public Boolean fotaAvailable;
    public Boolean iaAvailable;
    public Boolean imsAvailable;
    public Boolean internetAvailable;
    public Boolean mmsAvailable;
    public Boolean rcsAvailable;
    public Boolean suplAvailable;
    public Boolean wifiP2pAvailable;
    public Boolean xcapAvailable;
    /**
     * These follow the platform's NOT_* capabilities, so true means the negated property holds;
     * for example, notMetered true means the network is not metered.
     */
    public Boolean notCongested;
    public Boolean notMetered;
    public Boolean notRestricted;
    public Boolean notRoaming;
    public Boolean notSuspended;
    public Boolean notVpn;
    public Boolean trusted;
    public Boolean validated;
    /**
     * There is one flag per transport, and a network can report more than one at once, such as
     * cellular together with VPN.
     */
    public Boolean transportBluetooth;
    public Boolean transportCellular;
    public Boolean transportEthernet;
    public Boolean transportLowpan;
    public Boolean transportVpn;
    public Boolean transportWifi;
    public Boolean transportWifiAware;
    /**
     * These are estimates in kbps as the platform reports them, and they are null rather than zero
     * when not read.
     */
    public Integer upstreamBandwidthKbps;
    public Integer downstreamBandwidthKbps;
    public Boolean networkEnterprise;
    public Boolean connectedToHeadUnit;
    /**
     * The raw text form of the capabilities, kept beside the separate flags.
     */
    public String capabilities;
}
