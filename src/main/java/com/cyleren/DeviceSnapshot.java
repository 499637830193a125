/*
 * A plain holder of public mutable fields with no logic. Every field, numbers and flags included,
 * is boxed, so each can be null on its own.
 */
package com.cyleren;

/**
 * One record of the device's state: identity, app and config versions, and each reading group
 * (radio settings, service state, permissions, location, subscription, telephony, power, Wi-Fi,
 * DHCP, traffic, network capabilities, cells, battery, SIM, screen, eSIM, memory, signal, display,
 * physical channels, public IP, connection and light). A group or field is null when it was not
 * read.
 */
public final class DeviceSnapshot {
    /**
     * Even id and time are boxed, so a snapshot can exist without either.
     */
    public Long id;
    public Long time;
    public String name;
    /**
     * The API level and the release name are kept side by side, one as a number and one as a
     * string.
     */
    public Integer androidSdk;
    public String androidVersion;
    public Integer appVersionCode;
    public Integer clientVersionCode;
    public Integer dcVersionCode;
    public Integer dbVersionCode;
    public Integer reportConfigRevision;
    public Integer reportConfigId;
    public String configHash;
    public String cohortId;
    public Integer networkConnectionType;
    /**
     * cellsInfo is a single string, kept apart from the typed per-technology cell groups below.
     */
    public String cellsInfo;
    public RadioSettings radioSettings;
    public ServiceStateSnapshot serviceState;
    public PermissionState permissionState;
    public LocationSnapshot location;
    public LocationSettings locationSettings;
    public SubscriptionInfo subscription;
    public TelephonyState telephony;
    public PowerState powerState;
    public String experimental;
    public WifiInfo wifi;
    public DhcpInfo dhcp;
    public TrafficStats trafficStats;
    public NetworkCapabilitiesSnapshot networkCapabilities;
    /**
     * The GSM, LTE, CDMA and WCDMA groups sit side by side, and any mix of them may be filled or
     * null.
     */
    public GsmCellInfo gsmCell;
    public BatteryInfo battery;
    public LteCellInfo lteCell;
    public CdmaCellInfo cdmaCell;
    public WcdmaCellSnapshot wcdmaCell;
    public SimCarrierInfo simCarrier;
    public ScreenState screenState;
    public EsimInfo esim;
    public MemoryInfo memory;
    public SignalStrengthInfo signalStrength;
    public DisplayInfo displayInfo;
    public PhysicalChannelConfig physicalChannelConfig;
    public Long elapsedRealTime;
    public Integer audioMode;
    public PublicIpInfo publicIp;
    public ConnectionInfo connection;
    public LightSensorInfo lightSensor;
    /**
     * A Boolean rather than a boolean, so unknown (null) stays distinct from false.
     */
    public Boolean isConnected;
}
