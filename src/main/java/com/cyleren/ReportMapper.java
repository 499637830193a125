/*
 * Flattens one DeviceSnapshot into a flat HashMap of upper-case string keys to boxed values, one
 * row of device, radio, network, location, battery and cell readings. `convert` is the single
 * entry point. It copies a handful of top-level fields directly, then walks each nested snapshot
 * inline or through a public `add…` helper, and every helper writes into the same map passed down
 * to it. Optional values that are null are left out of the map rather than stored as null. Boolean
 * flags handled inline become the integers 1 or 0. The five permission flags instead go through
 * the injected `delegate` converter, the only state the class holds.
 */
package com.cyleren;

import java.util.HashMap;

/**
 * Implements the raw Converter interface, so `convert` takes and returns Object and callers must
 * know to pass a DeviceSnapshot and cast the result back to a map. Apart from the final `delegate`
 * field it keeps no state between calls. Each `add…` helper is public, so a caller can fill a map
 * with one section on its own, for example only battery keys for a BatteryInfo.
 */
public final class ReportMapper implements Converter {

  /**
   * Converter applied to each permission flag in `convert`. Its Integer results are stored under
   * the PM_ keys exactly as returned, so whatever encoding it uses for granted or denied is the
   * encoding a reader of the map sees; it is not the inline `? 1 : 0` rule used for the other
   * flags.
   */
  public final Converter<Boolean, Integer> delegate;

  /**
   * Accepts any converter whose input type is Boolean or a supertype of Boolean, such as one
   * declared over Object. A converter that can take an Object can take a Boolean, which is why the
   * narrower field type below still fits what is passed in.
   */
  public ReportMapper(Converter<? super Boolean, Integer> delegate) {
    // Generics are erased at runtime, so this cast performs no check and cannot fail here. It only
    // lets the field be declared with the exact Boolean input type that the permission calls use.
    this.delegate = (Converter<Boolean, Integer>) delegate;
  }

  /**
   * Builds a new map for every call and returns it, so results from two calls never share storage
   * and the caller owns what it gets back. The work runs top to bottom in one pass with no early
   * return. A snapshot with every optional part null still yields a map holding the unconditional
   * keys written first.
   */
  @Override
  public final Object convert(Object input) {
    // The cast throws ClassCastException for any input that is not a DeviceSnapshot. A null input
    // passes the cast but then fails with NullPointerException on the first field read below, so
    // null is not an accepted "empty" input.
    DeviceSnapshot deviceSnapshot = (DeviceSnapshot) input;
    // A plain HashMap allows null values and has no defined iteration order. The order of the puts
    // below therefore decides nothing about how a consumer sees the entries.
    HashMap<String, Object> output = new HashMap<String, Object>();
    // These identity and version keys are put without a null check, so they are present in every
    // returned map whatever the fields hold. Contrast this with the optional keys further down,
    // which are simply absent when their value is null.
    output.put("_id", deviceSnapshot.id);
    output.put("TIME", deviceSnapshot.time);
    output.put("NAME", deviceSnapshot.name);
    output.put("ANDROID_SDK", deviceSnapshot.androidSdk);
    // First example of the optional-field rule: read into a local, and put only when it is
    // non-null. A consumer can then tell "not collected" (key missing) apart from any real value,
    // because no null is ever stored under these keys.
    String androidVrs = deviceSnapshot.androidVersion;
    if (androidVrs != null) {
      output.put("ANDROID_VRS", androidVrs);
    }
    output.put("APP_VRS_CODE", deviceSnapshot.appVersionCode);
    output.put("CLIENT_VRS_CODE", deviceSnapshot.clientVersionCode);
    output.put("DC_VRS_CODE", deviceSnapshot.dcVersionCode);
    output.put("DB_VRS_CODE", deviceSnapshot.dbVersionCode);
    output.put("REPORT_CONFIG_REVISION", deviceSnapshot.reportConfigRevision);
    output.put("REPORT_CONFIG_ID", deviceSnapshot.reportConfigId);
    output.put("CONFIG_HASH", deviceSnapshot.configHash);
    output.put("COHORT_ID", deviceSnapshot.cohortId);
    output.put("NETWORK_CONNECTION_TYPE", deviceSnapshot.networkConnectionType);
    String cellsInfo = deviceSnapshot.cellsInfo;
    if (cellsInfo != null) {
      output.put("CELLS_INFO", cellsInfo);
    }
    // The nested object may itself be null. Each read below uses `radioSettings == null ? null :
    // field`, so a missing RadioSettings turns every one of its values into null and none of its
    // keys is written. The same guard shape is used for every nested snapshot in this class.
    RadioSettings radioSettings = deviceSnapshot.radioSettings;
    Boolean dataEnabled = (radioSettings == null ? null : radioSettings.dataEnabled);
    if (dataEnabled != null) {
      // The Boolean is auto-unboxed here, which is only safe because the null case was filtered
      // out one line up. A Boolean.TRUE becomes 1 and FALSE becomes 0, so the map holds an Integer
      // rather than a Boolean for this and every other inline flag.
      output.put("DATA_ENABLED", dataEnabled ? 1 : 0);
    }
    Integer preferredNetworkMode =
        (radioSettings == null ? null : radioSettings.preferredNetworkMode);
    if (preferredNetworkMode != null) {
      // Integer values such as this mode are stored exactly as read, with no mapping to names or
      // ranges. A value of 0 is kept, since only null is skipped.
      output.put("PREFERRED_NETWORK_MODE", preferredNetworkMode);
    }
    Boolean isAdaptiveConnectivityEnabled =
        (radioSettings == null ? null : radioSettings.adaptiveConnectivityEnabled);
    if (isAdaptiveConnectivityEnabled != null) {
      output.put(
          "ADAPTIVE_CONNECTIVITY_ENABLED", isAdaptiveConnectivityEnabled ? 1 : 0);
    }
    Boolean isAirplaneModeOn = (radioSettings == null ? null : radioSettings.airplaneModeOn);
    if (isAirplaneModeOn != null) {
      output.put("IS_AIRPLANE_MODE_ON", isAirplaneModeOn ? 1 : 0);
    }
    Boolean isTethering = (radioSettings == null ? null : radioSettings.tethering);
    if (isTethering != null) {
      output.put("IS_TETHERING", isTethering ? 1 : 0);
    }
    // Service-state readings share one optional parent. A null ServiceStateSnapshot drops all ten
    // SS_ and registration keys together, while a present one can still leave out individual keys
    // whose own field is null.
    ServiceStateSnapshot serviceState = deviceSnapshot.serviceState;
    Boolean ssIsManual = (serviceState == null ? null : serviceState.isManual);
    if (ssIsManual != null) {
      output.put("SS_IS_MANUAL", ssIsManual ? 1 : 0);
    }
    String ssOperatorAlphaLng = (serviceState == null ? null : serviceState.operatorAlphaLong);
    if (ssOperatorAlphaLng != null) {
      output.put("SS_OPERATOR_ALPHA_LNG", ssOperatorAlphaLng);
    }
    String ssOperatorNum = (serviceState == null ? null : serviceState.operatorNumeric);
    if (ssOperatorNum != null) {
      output.put("SS_OPERATOR_NUM", ssOperatorNum);
    }
    Boolean ssIsRoaming = (serviceState == null ? null : serviceState.roaming);
    if (ssIsRoaming != null) {
      output.put("SS_ROAMING", ssIsRoaming ? 1 : 0);
    }
    Integer ssState = (serviceState == null ? null : serviceState.state);
    if (ssState != null) {
      output.put("SS_STATE", ssState);
    }
    Boolean ssIsUsingCarrierAggregation =
        (serviceState == null ? null : serviceState.usingCarrierAggregation);
    if (ssIsUsingCarrierAggregation != null) {
      output.put(
          "SS_IS_USING_CARRIER_AGGREGATION", ssIsUsingCarrierAggregation ? 1 : 0);
    }
    String ssStringValue = (serviceState == null ? null : serviceState.stringValue);
    if (ssStringValue != null) {
      output.put("SS_STRING_VALUE", ssStringValue);
    }
    String ssCellBandwidths = (serviceState == null ? null : serviceState.cellBandwidths);
    if (ssCellBandwidths != null) {
      output.put("SS_CELL_BANDWIDTHS", ssCellBandwidths);
    }
    // The Long timestamp is copied as is. Nothing here converts units or compares it with the
    // snapshot's own TIME value.
    Long ssUpdateTime = (serviceState == null ? null : serviceState.updateTime);
    if (ssUpdateTime != null) {
      output.put("SS_UPDATE_TIME", ssUpdateTime);
    }
    // This value comes from the service-state object even though its key has no SS_ prefix. Look
    // for it under NETWORK_REGISTRATION_INFO, not under an SS_ name.
    String networkRegistrationInfo =
        (serviceState == null ? null : serviceState.networkRegistrationInfo);
    if (networkRegistrationInfo != null) {
      output.put("NETWORK_REGISTRATION_INFO", networkRegistrationInfo);
    }
    // Unlike the other sections, the five permission keys are written as a block with no per-field
    // null check. When a PermissionState exists all five keys are present, holding whatever the
    // delegate returns. When it is null none of them are written.
    PermissionState permissionState = deviceSnapshot.permissionState;
    if (permissionState != null) {
      // Each permission value is handed straight to `delegate.convert`. How a null field is
      // treated, and what Integer comes back, depends entirely on the converter supplied to the
      // constructor.
      output.put("PM_READ_PHONE_STATE", delegate.convert(permissionState.readPhoneState));
      output.put(
          "PM_READ_BASIC_PHONE_STATE", delegate.convert(permissionState.readBasicPhoneState));
      output.put(
          "PM_ACCESS_FINE_LOCATION", delegate.convert(permissionState.accessFineLocation));
      output.put(
          "PM_ACCESS_COARSE_LOCATION", delegate.convert(permissionState.accessCoarseLocation));
      output.put(
          "PM_ACCESS_BACKGROUND_LOCATION",
          delegate.convert(permissionState.accessBackgroundLocation));
    }
    // Location keys are written only when the object exists and its own `isValid()` returns true.
    // An invalid location contributes nothing, even for the fields it does hold.
    LocationSnapshot location = deviceSnapshot.location;
    // The `&&` short-circuits, so `isValid()` is never called on a null location.
    if (location != null && location.isValid()) {
      Double altitude = location.altitude;
      if (altitude != null) {
        output.put("ALTITUDE", altitude);
      }
      Double latitude = location.latitude;
      if (latitude != null) {
        output.put("LATITUDE", latitude);
      }
      Double longitude = location.longitude;
      if (longitude != null) {
        output.put("LONGITUDE", longitude);
      }
      Double accuracy = location.accuracy;
      if (accuracy != null) {
        output.put("LOC_ACCURACY", accuracy);
      }
      Long age = location.age;
      if (age != null) {
        // Age and time are both Long values, copied as read. The code does not derive one from the
        // other.
        output.put("LOC_AGE", age);
      }
      Boolean isMockingEnabled = location.mockingEnabled;
      if (isMockingEnabled != null) {
        output.put("LOC_MOCKING_ENABLED", isMockingEnabled ? 1 : 0);
      }
      Double speed = location.speed;
      if (speed != null) {
        output.put("LOC_SPEED", speed);
      }
      Long locationTime = location.time;
      if (locationTime != null) {
        output.put("LOC_TIME", locationTime);
      }
      String provider = location.provider;
      if (provider != null) {
        output.put("LOC_PROVIDER", provider);
      }
      Double mslAltitudeMeters = location.mslAltitudeMeters;
      if (mslAltitudeMeters != null) {
        output.put("LOC_MSL_ALTITUDE_METERS", mslAltitudeMeters);
      }
      // This field is a Float while the neighbouring altitude values are Doubles. The map keeps
      // each boxed type unchanged, so a reader casting LOC_MSL_ALTITUDE_ACCURACY_METERS to Double
      // would fail.
      Float mslAltitudeAccuracyMeters = location.mslAltitudeAccuracyMeters;
      if (mslAltitudeAccuracyMeters != null) {
        output.put("LOC_MSL_ALTITUDE_ACCURACY_METERS", mslAltitudeAccuracyMeters);
      }
      Float altitudeAccuracyMeters = location.altitudeAccuracyMeters;
      if (altitudeAccuracyMeters != null) {
        output.put("ALTITUDE_ACCURACY_METERS", altitudeAccuracyMeters);
      }
    }
    // Only one key comes from LocationSettings. It is written independently of the validity check
    // above, so LOC_ENABLED can appear with no LATITUDE or LONGITUDE.
    LocationSettings locationSettings = deviceSnapshot.locationSettings;
    if (locationSettings != null) {
      Boolean locationEnabled = locationSettings.locationEnabled;
      if (locationEnabled != null) {
        output.put("LOC_ENABLED", locationEnabled ? 1 : 0);
      }
    }
    // Subscription fields follow the null-parent guard. The mix of Integer, String and flag values
    // keeps its types, except that the five Boolean SIM flags become 1 or 0.
    SubscriptionInfo subscription = deviceSnapshot.subscription;
    Integer sbActiveCount = subscription == null ? null : subscription.activeCount;
    if (sbActiveCount != null) {
      output.put("SB_ACTIVE_COUNT", sbActiveCount);
    }
    String sbCarrierName = subscription == null ? null : subscription.carrierName;
    if (sbCarrierName != null) {
      output.put("SB_CARRIER_NAME", sbCarrierName);
    }
    Integer sbDataRoaming = subscription == null ? null : subscription.dataRoaming;
    if (sbDataRoaming != null) {
      // Data roaming is held as an Integer here, unlike the Boolean roaming flags elsewhere, so it
      // is stored without the 1/0 conversion.
      output.put("SB_DATA_ROAMING", sbDataRoaming);
    }
    String sbDisplayName = subscription == null ? null : subscription.displayName;
    if (sbDisplayName != null) {
      output.put("SB_DISPLAY_NAME", sbDisplayName);
    }
    Integer sbId = subscription == null ? null : subscription.id;
    if (sbId != null) {
      output.put("SB_ID", sbId);
    }
    Boolean sbIsDataSim = subscription == null ? null : subscription.isDataSim;
    if (sbIsDataSim != null) {
      output.put("SB_IS_DATA_SIM", sbIsDataSim ? 1 : 0);
    }
    Boolean sbIsDefaultSim = subscription == null ? null : subscription.isDefaultSim;
    if (sbIsDefaultSim != null) {
      output.put("SB_IS_DEFAULT_SIM", sbIsDefaultSim ? 1 : 0);
    }
    Boolean sbIsSmsSim = subscription == null ? null : subscription.isSmsSim;
    if (sbIsSmsSim != null) {
      output.put("SB_IS_SMS_SIM", sbIsSmsSim ? 1 : 0);
    }
    Boolean sbIsVoiceSim = subscription == null ? null : subscription.isVoiceSim;
    if (sbIsVoiceSim != null) {
      output.put("SB_IS_VOICE_SIM", sbIsVoiceSim ? 1 : 0);
    }
    // The MCC/MNC list arrives already as one String and is stored unparsed.
    String sbMccmncList = subscription == null ? null : subscription.mccMncList;
    if (sbMccmncList != null) {
      output.put("SB_MCCMNC_LIST", sbMccmncList);
    }
    String sbNetworkId = subscription == null ? null : subscription.networkId;
    if (sbNetworkId != null) {
      output.put("SB_NETWORK_ID", sbNetworkId);
    }
    Integer sbSlotIndex = subscription == null ? null : subscription.slotIndex;
    if (sbSlotIndex != null) {
      output.put("SB_SLOT_INDEX", sbSlotIndex);
    }
    Integer sbCardId = subscription == null ? null : subscription.cardId;
    if (sbCardId != null) {
      output.put("SB_CARD_ID", sbCardId);
    }
    Boolean sbIsEmbedded = subscription == null ? null : subscription.isEmbedded;
    if (sbIsEmbedded != null) {
      output.put("SB_IS_EMBEDDED", sbIsEmbedded ? 1 : 0);
    }
    Integer sbActiveDataId = subscription == null ? null : subscription.activeDataId;
    if (sbActiveDataId != null) {
      output.put("SB_ACTIVE_DATA_ID", sbActiveDataId);
    }
    // Telephony readings. Note that NETWORK_ID below and SB_NETWORK_ID above are separate keys
    // read from different objects, so both can be present with different values.
    TelephonyState telephony = deviceSnapshot.telephony;
    Integer callState = telephony == null ? null : telephony.callState;
    if (callState != null) {
      output.put("CALL_STATE", callState);
    }
    Integer dataActivity = telephony == null ? null : telephony.dataActivity;
    if (dataActivity != null) {
      output.put("DATA_ACTIVITY", dataActivity);
    }
    Integer dataState = telephony == null ? null : telephony.dataState;
    if (dataState != null) {
      output.put("DATA_STATE", dataState);
    }
    Boolean isNetworkRoaming = telephony == null ? null : telephony.networkRoaming;
    if (isNetworkRoaming != null) {
      output.put("IS_NETWORK_ROAMING", isNetworkRoaming ? 1 : 0);
    }
    Boolean capabilitySlicingSupported =
        telephony == null ? null : telephony.slicingSupported;
    if (capabilitySlicingSupported != null) {
      output.put(
          "CAPABILITY_SLICING_SUPPORTED", capabilitySlicingSupported ? 1 : 0);
    }
    String networkId = telephony == null ? null : telephony.networkId;
    if (networkId != null) {
      output.put("NETWORK_ID", networkId);
    }
    String networkIdSim = telephony == null ? null : telephony.networkIdSim;
    if (networkIdSim != null) {
      output.put("NETWORK_ID_SIM", networkIdSim);
    }
    String networkName = telephony == null ? null : telephony.networkName;
    if (networkName != null) {
      output.put("NETWORK_NAME", networkName);
    }
    String networkNameSim = telephony == null ? null : telephony.networkNameSim;
    if (networkNameSim != null) {
      output.put("NETWORK_NAME_SIM", networkNameSim);
    }
    // The network type is kept as its raw integer under a key ending in _INT. No name or label is
    // computed for it.
    Integer networkTypeInt = telephony == null ? null : telephony.networkType;
    if (networkTypeInt != null) {
      output.put("NETWORK_TYPE_INT", networkTypeInt);
    }
    Integer voiceNetworkTypeInt = telephony == null ? null : telephony.voiceNetworkType;
    if (voiceNetworkTypeInt != null) {
      output.put("VOICE_NETWORK_TYPE_INT", voiceNetworkTypeInt);
    }
    Integer activeModemCount = telephony == null ? null : telephony.activeModemCount;
    if (activeModemCount != null) {
      output.put("ACTIVE_MODEM_COUNT", activeModemCount);
    }
    Integer supportedModemCount = telephony == null ? null : telephony.supportedModemCount;
    if (supportedModemCount != null) {
      output.put("SUPPORTED_MODEM_COUNT", supportedModemCount);
    }
    Boolean isDataCapable = telephony == null ? null : telephony.dataCapable;
    if (isDataCapable != null) {
      output.put("IS_DATA_CAPABLE", isDataCapable ? 1 : 0);
    }
    Boolean isDataConnectionAllowed =
        telephony == null ? null : telephony.dataConnectionAllowed;
    if (isDataConnectionAllowed != null) {
      output.put("IS_DATA_CONNECTION_ALLOWED", isDataConnectionAllowed ? 1 : 0);
    }
    // These reason and PLMN values are pre-formatted Strings on the source object and go into the
    // map unchanged.
    String dataDisabledReasons = telephony == null ? null : telephony.dataDisabledReasons;
    if (dataDisabledReasons != null) {
      output.put("DATA_DISABLED_REASONS", dataDisabledReasons);
    }
    String equivalentHomePlmns = telephony == null ? null : telephony.equivalentHomePlmns;
    if (equivalentHomePlmns != null) {
      output.put("EQUIVALENT_HOME_PLMNS", equivalentHomePlmns);
    }
    Boolean isActiveNetworkMetered =
        telephony == null ? null : telephony.activeNetworkMetered;
    if (isActiveNetworkMetered != null) {
      output.put("IS_ACTIVE_NETWORK_METERED", isActiveNetworkMetered ? 1 : 0);
    }
    Integer restrictBackgroundStatus =
        telephony == null ? null : telephony.restrictBackgroundStatus;
    if (restrictBackgroundStatus != null) {
      output.put("RESTRICT_BACKGROUND_STATUS", restrictBackgroundStatus);
    }
    String dnsServers = telephony == null ? null : telephony.dnsServers;
    if (dnsServers != null) {
      output.put("DNS_SERVERS", dnsServers);
    }
    String premiumCapabilities = telephony == null ? null : telephony.premiumCapabilities;
    if (premiumCapabilities != null) {
      // The key here is longer than the field name it comes from. Search for
      // PREMIUM_CAPABILITIES_AVAILABLE_FOR_PURCHASE, not PREMIUM_CAPABILITIES, when reading the
      // map.
      output.put("PREMIUM_CAPABILITIES_AVAILABLE_FOR_PURCHASE", premiumCapabilities);
    }
    Boolean isMobileDataEnabledByUser =
        telephony == null ? null : telephony.mobileDataEnabledByUser;
    if (isMobileDataEnabledByUser != null) {
      // The key string is used exactly as written here and does not spell out the field name. Any
      // lookup must use this same string for the value to be found.
      output.put(
          "IS_MOBILE_DATE_ENABLED_BY_USER", isMobileDataEnabledByUser ? 1 : 0);
    }
    // Power and app-state flags. Five are Booleans turned into 1 or 0, and the standby bucket is
    // an Integer stored raw.
    PowerState powerState = deviceSnapshot.powerState;
    Boolean isInactive = powerState == null ? null : powerState.appInactive;
    if (isInactive != null) {
      output.put("IS_APP_INACTIVE", isInactive ? 1 : 0);
    }
    Boolean isForegroundAppProcess =
        powerState == null ? null : powerState.foregroundAppProcess;
    if (isForegroundAppProcess != null) {
      output.put("FOREGROUND_APP_PROCESS", isForegroundAppProcess ? 1 : 0);
    }
    Boolean isDeviceIdle = powerState == null ? null : powerState.deviceIdle;
    if (isDeviceIdle != null) {
      output.put("IS_DEVICE_IDLE", isDeviceIdle ? 1 : 0);
    }
    Boolean isPowerSaveMode = powerState == null ? null : powerState.powerSaveMode;
    if (isPowerSaveMode != null) {
      output.put("IS_POWER_SAVE_MODE", isPowerSaveMode ? 1 : 0);
    }
    Integer appStandbyBucket = powerState == null ? null : powerState.appStandbyBucket;
    if (appStandbyBucket != null) {
      output.put("APP_STANDBY_BUCKET", appStandbyBucket);
    }
    Boolean isIgnoringBatteryOptimizations =
        powerState == null ? null : powerState.ignoringBatteryOptimizations;
    if (isIgnoringBatteryOptimizations != null) {
      output.put(
          "IS_IGNORING_BATTERY_OPTIMIZATIONS",
          isIgnoringBatteryOptimizations ? 1 : 0);
    }
    // A top-level optional String with no parent object. It is skipped only when the field itself
    // is null.
    String experimental = deviceSnapshot.experimental;
    if (experimental != null) {
      output.put("EXPERIMENTAL", experimental);
    }
    // Wi-Fi readings come from one WifiInfo. Connection fields, scan-result fields and the
    // last-BSSID pair all share this single null guard.
    WifiInfo wifi = deviceSnapshot.wifi;
    String wfBssid = wifi == null ? null : wifi.bssid;
    if (wfBssid != null) {
      output.put("WF_BSSID", wfBssid);
    }
    Integer wfFreq = wifi == null ? null : wifi.frequency;
    if (wfFreq != null) {
      output.put("WF_FREQ", wfFreq);
    }
    String wfSsid = wifi == null ? null : wifi.ssid;
    if (wfSsid != null) {
      output.put("WF_SSID", wfSsid);
    }
    Boolean wfHiddenSsid = wifi == null ? null : wifi.hiddenSsid;
    if (wfHiddenSsid != null) {
      output.put("WF_HIDDEN_SSID", wfHiddenSsid ? 1 : 0);
    }
    Integer wfLinkSpd = wifi == null ? null : wifi.linkSpeed;
    if (wfLinkSpd != null) {
      output.put("WF_LINK_SPD", wfLinkSpd);
    }
    Integer wfRssi = wifi == null ? null : wifi.rssi;
    if (wfRssi != null) {
      output.put("WF_RSSI", wfRssi);
    }
    Integer wfIp = wifi == null ? null : wifi.ipAddress;
    if (wfIp != null) {
      // The IP address is an Integer and is stored as that number. It is not formatted into dotted
      // notation here, so readers must decode it themselves.
      output.put("WF_IP", wfIp);
    }
    String wfSupplicantState = wifi == null ? null : wifi.supplicantState;
    if (wfSupplicantState != null) {
      output.put("WF_SUPPLICANT_STATE", wfSupplicantState);
    }
    String wfCapabilities = wifi == null ? null : wifi.capabilities;
    if (wfCapabilities != null) {
      output.put("WF_CAPABILITIES", wfCapabilities);
    }
    Integer wfCenterFq0 = wifi == null ? null : wifi.centerFrequency0;
    if (wfCenterFq0 != null) {
      output.put("WF_CENTER_FQ_0", wfCenterFq0);
    }
    Integer wfCenterFq1 = wifi == null ? null : wifi.centerFrequency1;
    if (wfCenterFq1 != null) {
      output.put("WF_CENTER_FQ_1", wfCenterFq1);
    }
    Integer wfChannelWd = wifi == null ? null : wifi.channelWidth;
    if (wfChannelWd != null) {
      output.put("WF_CHANNEL_WD", wfChannelWd);
    }
    Integer wfFq = wifi == null ? null : wifi.scanFrequency;
    if (wfFq != null) {
      // WF_FQ is filled from `scanFrequency`, while WF_FREQ above is filled from `frequency`.
      // These are two different keys and two different fields, so changing one does not affect the
      // other.
      output.put("WF_FQ", wfFq);
    }
    Boolean wf80211mc = wifi == null ? null : wifi.is80211mcResponder;
    if (wf80211mc != null) {
      output.put("WF_80211MC", wf80211mc ? 1 : 0);
    }
    Boolean wfPasspoint = wifi == null ? null : wifi.passpoint;
    if (wfPasspoint != null) {
      output.put("WF_PASSPOINT", wfPasspoint ? 1 : 0);
    }
    Integer wfLevel = wifi == null ? null : wifi.level;
    if (wfLevel != null) {
      output.put("WF_LEVEL", wfLevel);
    }
    String wfOperatorName = wifi == null ? null : wifi.operatorName;
    if (wfOperatorName != null) {
      output.put("WF_OPERATOR_NAME", wfOperatorName);
    }
    String wfVenueName = wifi == null ? null : wifi.venueName;
    if (wfVenueName != null) {
      output.put("WF_VENUE_NAME", wfVenueName);
    }
    Long wfScanAge = wifi == null ? null : wifi.scanAge;
    if (wfScanAge != null) {
      output.put("WF_SCAN_AGE", wfScanAge);
    }
    Boolean wifiOn = wifi == null ? null : wifi.wifiOn;
    if (wifiOn != null) {
      // The key is WIFI_ON, without the WF_ prefix, even though the value comes from the same
      // WifiInfo.
      output.put("WIFI_ON", wifiOn ? 1 : 0);
    }
    Integer wfStandard = wifi == null ? null : wifi.standard;
    if (wfStandard != null) {
      output.put("WF_STANDARD", wfStandard);
    }
    Integer wfSubscriptionId = wifi == null ? null : wifi.subscriptionId;
    if (wfSubscriptionId != null) {
      output.put("WF_SUBSCRIPTION_ID", wfSubscriptionId);
    }
    Integer wfTxLinkSpeedMbps = wifi == null ? null : wifi.txLinkSpeedMbps;
    if (wfTxLinkSpeedMbps != null) {
      output.put("WF_TX_LINK_SPEED_MBPS", wfTxLinkSpeedMbps);
    }
    Integer wfRxLinkSpeedMbps = wifi == null ? null : wifi.rxLinkSpeedMbps;
    if (wfRxLinkSpeedMbps != null) {
      output.put("WF_RX_LINK_SPEED_MBPS", wfRxLinkSpeedMbps);
    }
    String wfProvisionerCarrierName = wifi == null ? null : wifi.provisionerCarrierName;
    if (wfProvisionerCarrierName != null) {
      output.put("WF_PROVISIONER_CARRIER_NAME", wfProvisionerCarrierName);
    }
    Integer wfCurrentSecurityType = wifi == null ? null : wifi.currentSecurityType;
    if (wfCurrentSecurityType != null) {
      output.put("WF_CURRENT_SECURITY_TYPE", wfCurrentSecurityType);
    }
    String wfInfoString = wifi == null ? null : wifi.infoString;
    if (wfInfoString != null) {
      output.put("WF_INFO_STRING", wfInfoString);
    }
    Long wfObtainingIpAddressDuration =
        wifi == null ? null : wifi.obtainingIpAddressDuration;
    if (wfObtainingIpAddressDuration != null) {
      output.put("WF_OBTAINING_IP_ADDRESS_DURATION", wfObtainingIpAddressDuration);
    }
    Long wfAuthenticationDuration = wifi == null ? null : wifi.authenticationDuration;
    if (wfAuthenticationDuration != null) {
      output.put("WF_AUTHENTICATION_DURATION", wfAuthenticationDuration);
    }
    String lastWfBssid = wifi == null ? null : wifi.lastBssid;
    if (lastWfBssid != null) {
      output.put("LAST_WF_BSSID", lastWfBssid);
    }
    Long lastWfBssidTimestamp = wifi == null ? null : wifi.lastBssidTimestamp;
    if (lastWfBssidTimestamp != null) {
      // The BSSID and its timestamp are separate optional fields, so either key may appear without
      // the other.
      output.put("LAST_WF_BSSID_TIMESTAMP", lastWfBssidTimestamp);
    }
    // DHCP values are Integers stored raw, with addresses left in numeric form. A null DhcpInfo
    // omits all seven keys.
    DhcpInfo dhcp = deviceSnapshot.dhcp;
    Integer dhcpDns1 = dhcp == null ? null : dhcp.dns1;
    if (dhcpDns1 != null) {
      output.put("DHCP_DNS1", dhcpDns1);
    }
    Integer dhcpDns2 = dhcp == null ? null : dhcp.dns2;
    if (dhcpDns2 != null) {
      output.put("DHCP_DNS2", dhcpDns2);
    }
    Integer dhcpGateway = dhcp == null ? null : dhcp.gateway;
    if (dhcpGateway != null) {
      output.put("DHCP_GATEWAY", dhcpGateway);
    }
    Integer dhcpIp = dhcp == null ? null : dhcp.ipAddress;
    if (dhcpIp != null) {
      output.put("DHCP_IP", dhcpIp);
    }
    Integer dhcpLeaseDuration = dhcp == null ? null : dhcp.leaseDuration;
    if (dhcpLeaseDuration != null) {
      output.put("DHCP_LEASE_DUR", dhcpLeaseDuration);
    }
    Integer dhcpNetmask = dhcp == null ? null : dhcp.netmask;
    if (dhcpNetmask != null) {
      output.put("DHCP_NETMASK", dhcpNetmask);
    }
    Integer dhcpServerAddress = dhcp == null ? null : dhcp.serverAddress;
    if (dhcpServerAddress != null) {
      output.put("DHCP_SERVER_ADDR", dhcpServerAddress);
    }
    // From here most sections go to helpers that receive the possibly-null sub-object and this
    // same map. Each helper adds to it in place and returns nothing. A null argument is valid and
    // simply adds no keys.
    addTrafficDeltas(deviceSnapshot.trafficStats, output);
    addNetworkCapabilities(deviceSnapshot.networkCapabilities, output);
    // GSM cell values are handled inline rather than by a helper. The CS_GSM_ keys read signal
    // values from the same GsmCellInfo as the identity keys.
    GsmCellInfo gsmCell = deviceSnapshot.gsmCell;
    Integer gsmCid = gsmCell == null ? null : gsmCell.cid;
    if (gsmCid != null) {
      output.put("GSM_CID", gsmCid);
    }
    Integer gsmLac = gsmCell == null ? null : gsmCell.lac;
    if (gsmLac != null) {
      output.put("GSM_LAC", gsmLac);
    }
    Integer gsmMcc = gsmCell == null ? null : gsmCell.mcc;
    if (gsmMcc != null) {
      output.put("GSM_MCC", gsmMcc);
    }
    Integer gsmMnc = gsmCell == null ? null : gsmCell.mnc;
    if (gsmMnc != null) {
      output.put("GSM_MNC", gsmMnc);
    }
    Integer gsmArfcn = gsmCell == null ? null : gsmCell.arfcn;
    if (gsmArfcn != null) {
      output.put("GSM_ARFCN", gsmArfcn);
    }
    Integer gsmBsic = gsmCell == null ? null : gsmCell.bsic;
    if (gsmBsic != null) {
      output.put("GSM_BSIC", gsmBsic);
    }
    Integer csGsmAsu = gsmCell == null ? null : gsmCell.asu;
    if (csGsmAsu != null) {
      output.put("CS_GSM_ASU", csGsmAsu);
    }
    Integer csGsmDbm = gsmCell == null ? null : gsmCell.dbm;
    if (csGsmDbm != null) {
      output.put("CS_GSM_DBM", csGsmDbm);
    }
    Integer csGsmLevel = gsmCell == null ? null : gsmCell.level;
    if (csGsmLevel != null) {
      output.put("CS_GSM_LEVEL", csGsmLevel);
    }
    // Each helper touches a separate group of keys, and the map is unordered, so the sequence of
    // these calls only matters if two of them were to write the same key.
    addBatteryInfo(deviceSnapshot.battery, output);
    addLteCellInfo(deviceSnapshot.lteCell, output);
    addCdmaCellInfo(deviceSnapshot.cdmaCell, output);
    addWcdmaCellInfo(deviceSnapshot.wcdmaCell, output);
    addSimCarrierInfo(deviceSnapshot.simCarrier, output);
    addScreenState(deviceSnapshot.screenState, output);
    addEsimInfo(deviceSnapshot.esim, output);
    addMemoryInfo(deviceSnapshot.memory, output);
    addSignalStrength(deviceSnapshot.signalStrength, output);
    addDisplayInfo(deviceSnapshot.displayInfo, output);
    addPhysicalChannelConfig(deviceSnapshot.physicalChannelConfig, output);
    // Both values are top-level optional fields with no parent object, checked only for null.
    Long elapsedRealTime = deviceSnapshot.elapsedRealTime;
    if (elapsedRealTime != null) {
      output.put("ELAPSED_REAL_TIME", elapsedRealTime);
    }
    Integer audioMode = deviceSnapshot.audioMode;
    if (audioMode != null) {
      output.put("AUDIO_MODE", audioMode);
    }
    addPublicIpInfo(deviceSnapshot.publicIp, output);
    addConnectionInfo(deviceSnapshot.connection, output);
    addLightInfo(deviceSnapshot.lightSensor, output);
    Boolean isConnected = deviceSnapshot.isConnected;
    if (isConnected != null) {
      // Same 1/0 rule: an `isConnected` of FALSE yields 0, and a null leaves IS_CONNECTED absent.
      output.put("IS_CONNECTED", isConnected ? 1 : 0);
    }
    // The returned map is the one built above; nothing here copies it or wraps it as unmodifiable.
    return output;
  }

  /**
   * Copies traffic counters one-to-one into DT_ keys. Delta and total values are stored exactly as
   * given by TrafficStats. Nothing here subtracts, sums or checks them, so a negative or
   * overflowed counter passes through unchanged.
   */
  public final void addTrafficDeltas(TrafficStats stats, HashMap<String, Object> output) {
    Long dtDeltaTxBytesWifi = stats == null ? null : stats.deltaTxBytesWifi;
    if (dtDeltaTxBytesWifi != null) {
      output.put("DT_DELTA_TX_BYTES_WIFI", dtDeltaTxBytesWifi);
    }
    Long dtDeltaRxBytesWifi = stats == null ? null : stats.deltaRxBytesWifi;
    if (dtDeltaRxBytesWifi != null) {
      output.put("DT_DELTA_RX_BYTES_WIFI", dtDeltaRxBytesWifi);
    }
    Long dtDeltaTxBytesCell = stats == null ? null : stats.deltaTxBytesCell;
    if (dtDeltaTxBytesCell != null) {
      output.put("DT_DELTA_TX_BYTES_CELL", dtDeltaTxBytesCell);
    }
    Long dtDeltaRxBytesCell = stats == null ? null : stats.deltaRxBytesCell;
    if (dtDeltaRxBytesCell != null) {
      output.put("DT_DELTA_RX_BYTES_CELL", dtDeltaRxBytesCell);
    }
    // The interval is stored alongside the deltas but is not used to turn them into rates.
    Long dtDeltaInterval = stats == null ? null : stats.deltaInterval;
    if (dtDeltaInterval != null) {
      output.put("DT_DELTA_INTERVAL", dtDeltaInterval);
    }
    Long dtDeltaTxDropsWifi = stats == null ? null : stats.deltaTxDropsWifi;
    if (dtDeltaTxDropsWifi != null) {
      output.put("DT_DELTA_TX_DROPS_WIFI", dtDeltaTxDropsWifi);
    }
    Long dtDeltaTxPacketsWifi = stats == null ? null : stats.deltaTxPacketsWifi;
    if (dtDeltaTxPacketsWifi != null) {
      output.put("DT_DELTA_TX_PACKETS_WIFI", dtDeltaTxPacketsWifi);
    }
    Long dtDeltaTxDropsCell = stats == null ? null : stats.deltaTxDropsCell;
    if (dtDeltaTxDropsCell != null) {
      output.put("DT_DELTA_TX_DROPS_CELL", dtDeltaTxDropsCell);
    }
    Long dtDeltaTxPacketsCell = stats == null ? null : stats.deltaTxPacketsCell;
    if (dtDeltaTxPacketsCell != null) {
      output.put("DT_DELTA_TX_PACKETS_CELL", dtDeltaTxPacketsCell);
    }
    Long dtDeltaRxDropsWifi = stats == null ? null : stats.deltaRxDropsWifi;
    if (dtDeltaRxDropsWifi != null) {
      output.put("DT_DELTA_RX_DROPS_WIFI", dtDeltaRxDropsWifi);
    }
    Long dtDeltaRxPacketsWifi = stats == null ? null : stats.deltaRxPacketsWifi;
    if (dtDeltaRxPacketsWifi != null) {
      output.put("DT_DELTA_RX_PACKETS_WIFI", dtDeltaRxPacketsWifi);
    }
    Long dtDeltaRxDropsCell = stats == null ? null : stats.deltaRxDropsCell;
    if (dtDeltaRxDropsCell != null) {
      output.put("DT_DELTA_RX_DROPS_CELL", dtDeltaRxDropsCell);
    }
    Long dtDeltaRxPacketsCell = stats == null ? null : stats.deltaRxPacketsCell;
    if (dtDeltaRxPacketsCell != null) {
      output.put("DT_DELTA_RX_PACKETS_CELL", dtDeltaRxPacketsCell);
    }
    // Totals are separate fields from the deltas above. A snapshot can carry totals without
    // deltas, or the reverse, and only the non-null ones become keys.
    Long dtTotTxDropsWifi = stats == null ? null : stats.totalTxDropsWifi;
    if (dtTotTxDropsWifi != null) {
      output.put("DT_TOT_TX_DROPS_WIFI", dtTotTxDropsWifi);
    }
    Long dtTotTxPacketsWifi = stats == null ? null : stats.totalTxPacketsWifi;
    if (dtTotTxPacketsWifi != null) {
      output.put("DT_TOT_TX_PACKETS_WIFI", dtTotTxPacketsWifi);
    }
    Long dtTotTxDropsCell = stats == null ? null : stats.totalTxDropsCell;
    if (dtTotTxDropsCell != null) {
      output.put("DT_TOT_TX_DROPS_CELL", dtTotTxDropsCell);
    }
    Long dtTotTxPacketsCell = stats == null ? null : stats.totalTxPacketsCell;
    if (dtTotTxPacketsCell != null) {
      output.put("DT_TOT_TX_PACKETS_CELL", dtTotTxPacketsCell);
    }
    Long dtTotRxDropsWifi = stats == null ? null : stats.totalRxDropsWifi;
    if (dtTotRxDropsWifi != null) {
      output.put("DT_TOT_RX_DROPS_WIFI", dtTotRxDropsWifi);
    }
    Long dtTotRxPacketsWifi = stats == null ? null : stats.totalRxPacketsWifi;
    if (dtTotRxPacketsWifi != null) {
      output.put("DT_TOT_RX_PACKETS_WIFI", dtTotRxPacketsWifi);
    }
    Long dtTotRxDropsCell = stats == null ? null : stats.totalRxDropsCell;
    if (dtTotRxDropsCell != null) {
      output.put("DT_TOT_RX_DROPS_CELL", dtTotRxDropsCell);
    }
    Long dtTotRxPacketsCell = stats == null ? null : stats.totalRxPacketsCell;
    if (dtTotRxPacketsCell != null) {
      output.put("DT_TOT_RX_PACKETS_CELL", dtTotRxPacketsCell);
    }
    Long dtTotRxBytesCell = stats == null ? null : stats.totalRxBytesCell;
    if (dtTotRxBytesCell != null) {
      output.put("DT_TOT_RX_BYTES_CELL", dtTotRxBytesCell);
    }
    Long dtTotRxBytesWifi = stats == null ? null : stats.totalRxBytesWifi;
    if (dtTotRxBytesWifi != null) {
      output.put("DT_TOT_RX_BYTES_WIFI", dtTotRxBytesWifi);
    }
    Long dtTotTxBytesCell = stats == null ? null : stats.totalTxBytesCell;
    if (dtTotTxBytesCell != null) {
      output.put("DT_TOT_TX_BYTES_CELL", dtTotTxBytesCell);
    }
    Long dtTotTxBytesWifi = stats == null ? null : stats.totalTxBytesWifi;
    if (dtTotTxBytesWifi != null) {
      output.put("DT_TOT_TX_BYTES_WIFI", dtTotTxBytesWifi);
    }
  }

  /**
   * Writes network-capability flags as NC_ keys with the 1/0 rule. It also writes the two
   * bandwidth Integers and the capabilities String unchanged. A null argument writes nothing.
   */
  public final void addNetworkCapabilities(
      NetworkCapabilitiesSnapshot capabilities, HashMap<String, Object> output) {
    Boolean isCaptivePortal = capabilities == null ? null : capabilities.captivePortal;
    if (isCaptivePortal != null) {
      output.put("NC_IS_CAPTIVE_PORTAL", isCaptivePortal ? 1 : 0);
    }
    Boolean isCbsAvailable = capabilities == null ? null : capabilities.cbsAvailable;
    if (isCbsAvailable != null) {
      output.put("NC_IS_CBS_AVAILABLE", isCbsAvailable ? 1 : 0);
    }
    Boolean isDunAvailable = capabilities == null ? null : capabilities.dunAvailable;
    if (isDunAvailable != null) {
      output.put("NC_IS_DUN_AVAILABLE", isDunAvailable ? 1 : 0);
    }
    Boolean isEimsAvailable = capabilities == null ? null : capabilities.eimsAvailable;
    if (isEimsAvailable != null) {
      output.put("NC_IS_EIMS_AVAILABLE", isEimsAvailable ? 1 : 0);
    }
    Boolean isForegroundApps = capabilities == null ? null : capabilities.foregroundApps;
    if (isForegroundApps != null) {
      output.put("NC_IS_FOREGROUND_APPS", isForegroundApps ? 1 : 0);
    }
    Boolean isFotaAvailable = capabilities == null ? null : capabilities.fotaAvailable;
    if (isFotaAvailable != null) {
      output.put("NC_IS_FOTA_AVAILABLE", isFotaAvailable ? 1 : 0);
    }
    Boolean isIaAvailable = capabilities == null ? null : capabilities.iaAvailable;
    if (isIaAvailable != null) {
      output.put("NC_IS_IA_AVAILABLE", isIaAvailable ? 1 : 0);
    }
    Boolean isImsAvailable = capabilities == null ? null : capabilities.imsAvailable;
    if (isImsAvailable != null) {
      output.put("NC_IS_IMS_AVAILABLE", isImsAvailable ? 1 : 0);
    }
    Boolean isInternetAvailable = capabilities == null ? null : capabilities.internetAvailable;
    if (isInternetAvailable != null) {
      output.put("NC_IS_INTERNET_AVAILABLE", isInternetAvailable ? 1 : 0);
    }
    Boolean isMmsAvailable = capabilities == null ? null : capabilities.mmsAvailable;
    if (isMmsAvailable != null) {
      output.put("NC_IS_MMS_AVAILABLE", isMmsAvailable ? 1 : 0);
    }
    Boolean isRcsAvailable = capabilities == null ? null : capabilities.rcsAvailable;
    if (isRcsAvailable != null) {
      output.put("NC_IS_RCS_AVAILABLE", isRcsAvailable ? 1 : 0);
    }
    Boolean isSuplAvailable = capabilities == null ? null : capabilities.suplAvailable;
    if (isSuplAvailable != null) {
      output.put("NC_IS_SUPL_AVAILABLE", isSuplAvailable ? 1 : 0);
    }
    Boolean isWifiP2pAvailable = capabilities == null ? null : capabilities.wifiP2pAvailable;
    if (isWifiP2pAvailable != null) {
      output.put("NC_IS_WIFI_P2P_AVAILABLE", isWifiP2pAvailable ? 1 : 0);
    }
    Boolean isXcapAvailable = capabilities == null ? null : capabilities.xcapAvailable;
    if (isXcapAvailable != null) {
      output.put("NC_IS_XCAP_AVAILABLE", isXcapAvailable ? 1 : 0);
    }
    // Flags named "not…" are stored without inversion. If `notMetered` is TRUE, NC_IS_NOT_METERED
    // is 1, meaning the network is not metered.
    Boolean isNotCongested = capabilities == null ? null : capabilities.notCongested;
    if (isNotCongested != null) {
      output.put("NC_IS_NOT_CONGESTED", isNotCongested ? 1 : 0);
    }
    Boolean isNotMetered = capabilities == null ? null : capabilities.notMetered;
    if (isNotMetered != null) {
      output.put("NC_IS_NOT_METERED", isNotMetered ? 1 : 0);
    }
    Boolean isNotRestricted = capabilities == null ? null : capabilities.notRestricted;
    if (isNotRestricted != null) {
      output.put("NC_IS_NOT_RESTRICTED", isNotRestricted ? 1 : 0);
    }
    Boolean isNotRoaming = capabilities == null ? null : capabilities.notRoaming;
    if (isNotRoaming != null) {
      output.put("NC_IS_NOT_ROAMING", isNotRoaming ? 1 : 0);
    }
    Boolean isNotSuspended = capabilities == null ? null : capabilities.notSuspended;
    if (isNotSuspended != null) {
      output.put("NC_IS_NOT_SUSPENDED", isNotSuspended ? 1 : 0);
    }
    Boolean isNotVpn = capabilities == null ? null : capabilities.notVpn;
    if (isNotVpn != null) {
      output.put("NC_IS_NOT_VPN", isNotVpn ? 1 : 0);
    }
    Boolean isTrusted = capabilities == null ? null : capabilities.trusted;
    if (isTrusted != null) {
      output.put("NC_IS_TRUSTED", isTrusted ? 1 : 0);
    }
    Boolean isValidated = capabilities == null ? null : capabilities.validated;
    if (isValidated != null) {
      output.put("NC_IS_VALIDATED", isValidated ? 1 : 0);
    }
    Boolean isTransportBluetooth =
        capabilities == null ? null : capabilities.transportBluetooth;
    if (isTransportBluetooth != null) {
      output.put("NC_IS_TRANSPORT_BLUETOOTH", isTransportBluetooth ? 1 : 0);
    }
    Boolean isTransportCellular = capabilities == null ? null : capabilities.transportCellular;
    if (isTransportCellular != null) {
      output.put("NC_IS_TRANSPORT_CELLULAR", isTransportCellular ? 1 : 0);
    }
    Boolean isTransportEthernet = capabilities == null ? null : capabilities.transportEthernet;
    if (isTransportEthernet != null) {
      output.put("NC_IS_TRANSPORT_ETHERNET", isTransportEthernet ? 1 : 0);
    }
    Boolean isTransportLowpan = capabilities == null ? null : capabilities.transportLowpan;
    if (isTransportLowpan != null) {
      output.put("NC_IS_TRANSPORT_LOWPAN", isTransportLowpan ? 1 : 0);
    }
    Boolean isTransportVpn = capabilities == null ? null : capabilities.transportVpn;
    if (isTransportVpn != null) {
      output.put("NC_IS_TRANSPORT_VPN", isTransportVpn ? 1 : 0);
    }
    Boolean isTransportWifi = capabilities == null ? null : capabilities.transportWifi;
    if (isTransportWifi != null) {
      output.put("NC_IS_TRANSPORT_WIFI", isTransportWifi ? 1 : 0);
    }
    Boolean isTransportWifiAware =
        capabilities == null ? null : capabilities.transportWifiAware;
    if (isTransportWifiAware != null) {
      output.put("NC_IS_TRANSPORT_WIFI_AWARE", isTransportWifiAware ? 1 : 0);
    }
    // Bandwidths are Integers stored as read. Units are whatever the source object holds, and the
    // code does no conversion.
    Integer ncUpstreamBandwidthKbps =
        capabilities == null ? null : capabilities.upstreamBandwidthKbps;
    if (ncUpstreamBandwidthKbps != null) {
      output.put("NC_UPSTREAM_BANDWIDTH_KBPS", ncUpstreamBandwidthKbps);
    }
    Integer ncDownstreamBandwidthKbps =
        capabilities == null ? null : capabilities.downstreamBandwidthKbps;
    if (ncDownstreamBandwidthKbps != null) {
      output.put("NC_DOWNSTREAM_BANDWIDTH_KBPS", ncDownstreamBandwidthKbps);
    }
    Boolean isNetworkEnterprise = capabilities == null ? null : capabilities.networkEnterprise;
    if (isNetworkEnterprise != null) {
      output.put("NC_IS_NETWORK_ENTERPRISE", isNetworkEnterprise ? 1 : 0);
    }
    Boolean isConnectedToHeadUnit =
        capabilities == null ? null : capabilities.connectedToHeadUnit;
    if (isConnectedToHeadUnit != null) {
      output.put(
          "NC_IS_CONNECTED_TO_HEAD_UNIT", isConnectedToHeadUnit ? 1 : 0);
    }
    // Besides the individual flags, the full capabilities text is stored verbatim when present.
    String nc_capabilities = capabilities == null ? null : capabilities.capabilities;
    if (nc_capabilities != null) {
      output.put("NC_CAPABILITIES", nc_capabilities);
    }
  }

  /**
   * Copies battery fields into BT_ keys. Level and scale are stored separately and no percentage
   * is computed. For example, level 45 with scale 100 becomes BT_LEVEL=45 and BT_SCALE=100, and
   * the ratio is left to the reader.
   */
  public final void addBatteryInfo(BatteryInfo battery, HashMap<String, Object> output) {
    Integer bt_level = battery == null ? null : battery.level;
    if (bt_level != null) {
      output.put("BT_LEVEL", bt_level);
    }
    Integer bt_scale = battery == null ? null : battery.scale;
    if (bt_scale != null) {
      output.put("BT_SCALE", bt_scale);
    }
    Integer bt_health = battery == null ? null : battery.health;
    if (bt_health != null) {
      output.put("BT_HEALTH", bt_health);
    }
    Integer bt_plugged = battery == null ? null : battery.plugged;
    if (bt_plugged != null) {
      output.put("BT_PLUGGED", bt_plugged);
    }
    Integer bt_status = battery == null ? null : battery.status;
    if (bt_status != null) {
      output.put("BT_STATUS", bt_status);
    }
    String bt_tech = battery == null ? null : battery.technology;
    if (bt_tech != null) {
      output.put("BT_TECH", bt_tech);
    }
    Integer bt_temp = battery == null ? null : battery.temperature;
    if (bt_temp != null) {
      // Temperature and voltage are stored as the raw Integers from BatteryInfo, with no unit
      // scaling.
      output.put("BT_TEMP", bt_temp);
    }
    Integer bt_volt = battery == null ? null : battery.voltage;
    if (bt_volt != null) {
      output.put("BT_VOLT", bt_volt);
    }
    Boolean bt_present = battery == null ? null : battery.present;
    if (bt_present != null) {
      output.put("BT_PRESENT", bt_present ? 1 : 0);
    }
    // Current and counter readings are Longs, kept as Longs. The cycle count below is an Integer,
    // so the numeric types differ between keys.
    Long bt_current_average = battery == null ? null : battery.currentAverage;
    if (bt_current_average != null) {
      output.put("BT_CURRENT_AVERAGE", bt_current_average);
    }
    Long bt_current_now = battery == null ? null : battery.currentNow;
    if (bt_current_now != null) {
      output.put("BT_CURRENT_NOW", bt_current_now);
    }
    Long bt_charge_counter = battery == null ? null : battery.chargeCounter;
    if (bt_charge_counter != null) {
      output.put("BT_CHARGE_COUNTER", bt_charge_counter);
    }
    Long bt_energy_counter = battery == null ? null : battery.energyCounter;
    if (bt_energy_counter != null) {
      output.put("BT_ENERGY_COUNTER", bt_energy_counter);
    }
    Integer bt_charging_cycle_count = battery == null ? null : battery.chargingCycleCount;
    if (bt_charging_cycle_count != null) {
      output.put("BT_CHARGING_CYCLE_COUNT", bt_charging_cycle_count);
    }
  }

  /**
   * Copies LTE cell identity into LTE_ keys and its signal values into CS_LTE_ keys, all as raw
   * Integers. A null cell writes none of them.
   */
  public final void addLteCellInfo(LteCellInfo cell, HashMap<String, Object> output) {
    Integer lte_ci = cell == null ? null : cell.ci;
    if (lte_ci != null) {
      output.put("LTE_CI", lte_ci);
    }
    Integer lte_pci = cell == null ? null : cell.pci;
    if (lte_pci != null) {
      output.put("LTE_PCI", lte_pci);
    }
    Integer lte_tac = cell == null ? null : cell.tac;
    if (lte_tac != null) {
      output.put("LTE_TAC", lte_tac);
    }
    Integer lte_mcc = cell == null ? null : cell.mcc;
    if (lte_mcc != null) {
      output.put("LTE_MCC", lte_mcc);
    }
    Integer lte_mnc = cell == null ? null : cell.mnc;
    if (lte_mnc != null) {
      output.put("LTE_MNC", lte_mnc);
    }
    Integer lte_earfcn = cell == null ? null : cell.earfcn;
    if (lte_earfcn != null) {
      output.put("LTE_EARFCN", lte_earfcn);
    }
    Integer cs_lte_asu = cell == null ? null : cell.asu;
    if (cs_lte_asu != null) {
      output.put("CS_LTE_ASU", cs_lte_asu);
    }
    Integer cs_lte_rsrq = cell == null ? null : cell.rsrq;
    if (cs_lte_rsrq != null) {
      output.put("CS_LTE_RSRQ", cs_lte_rsrq);
    }
    Integer cs_lte_rssnr = cell == null ? null : cell.rssnr;
    if (cs_lte_rssnr != null) {
      output.put("CS_LTE_RSSNR", cs_lte_rssnr);
    }
    Integer cs_lte_dbm = cell == null ? null : cell.dbm;
    if (cs_lte_dbm != null) {
      output.put("CS_LTE_DBM", cs_lte_dbm);
    }
    Integer cs_lte_level = cell == null ? null : cell.level;
    if (cs_lte_level != null) {
      output.put("CS_LTE_LEVEL", cs_lte_level);
    }
    Integer cs_lte_timing_advance = cell == null ? null : cell.timingAdvance;
    if (cs_lte_timing_advance != null) {
      output.put("CS_LTE_TIMING_ADVANCE", cs_lte_timing_advance);
    }
    // The connection status key uses an LTE_CI_ prefix but reads from the same LteCellInfo as the
    // other keys. It is stored as an Integer code.
    Integer lte_ci_connection_status = cell == null ? null : cell.connectionStatus;
    if (lte_ci_connection_status != null) {
      output.put("LTE_CI_CONNECTION_STATUS", lte_ci_connection_status);
    }
  }

  /**
   * Copies CDMA cell identity into CDMA_ keys, and CDMA and EVDO signal values into CS_ keys, all
   * Integers taken from one CdmaCellInfo.
   */
  public final void addCdmaCellInfo(CdmaCellInfo cell, HashMap<String, Object> output) {
    Integer cdma_bsid = cell == null ? null : cell.basestationId;
    if (cdma_bsid != null) {
      output.put("CDMA_BSID", cdma_bsid);
    }
    Integer cdma_sys_id = cell == null ? null : cell.systemId;
    if (cdma_sys_id != null) {
      output.put("CDMA_SYS_ID", cdma_sys_id);
    }
    Integer cdma_net_id = cell == null ? null : cell.networkId;
    if (cdma_net_id != null) {
      output.put("CDMA_NET_ID", cdma_net_id);
    }
    // Cell latitude and longitude are Integers here, unlike the Double coordinates in the location
    // section. They are stored without conversion.
    Integer cdma_lat = cell == null ? null : cell.latitude;
    if (cdma_lat != null) {
      output.put("CDMA_LAT", cdma_lat);
    }
    Integer cdma_lng = cell == null ? null : cell.longitude;
    if (cdma_lng != null) {
      output.put("CDMA_LNG", cdma_lng);
    }
    Integer cs_cdma_asu = cell == null ? null : cell.asu;
    if (cs_cdma_asu != null) {
      output.put("CS_CDMA_ASU", cs_cdma_asu);
    }
    Integer cs_cdma_dbm = cell == null ? null : cell.cdmaDbm;
    if (cs_cdma_dbm != null) {
      output.put("CS_CDMA_DBM", cs_cdma_dbm);
    }
    Integer cs_cdma_ecio = cell == null ? null : cell.cdmaEcio;
    if (cs_cdma_ecio != null) {
      output.put("CS_CDMA_ECIO", cs_cdma_ecio);
    }
    Integer cs_cdma_level = cell == null ? null : cell.cdmaLevel;
    if (cs_cdma_level != null) {
      output.put("CS_CDMA_LEVEL", cs_cdma_level);
    }
    Integer cs_evdo_dbm = cell == null ? null : cell.evdoDbm;
    if (cs_evdo_dbm != null) {
      output.put("CS_EVDO_DBM", cs_evdo_dbm);
    }
    Integer cs_evdo_ecio = cell == null ? null : cell.evdoEcio;
    if (cs_evdo_ecio != null) {
      output.put("CS_EVDO_ECIO", cs_evdo_ecio);
    }
    Integer cs_evdo_level = cell == null ? null : cell.evdoLevel;
    if (cs_evdo_level != null) {
      output.put("CS_EVDO_LEVEL", cs_evdo_level);
    }
    Integer cs_evdo_snr = cell == null ? null : cell.evdoSnr;
    if (cs_evdo_snr != null) {
      output.put("CS_EVDO_SNR", cs_evdo_snr);
    }
  }

  /**
   * Copies WCDMA cell identity and signal values into WCDMA_ and CS_WCDMA_ keys, with the same
   * null-parent guard as the other cell helpers.
   */
  public final void addWcdmaCellInfo(WcdmaCellSnapshot cell, HashMap<String, Object> output) {
    Integer wcdma_cid = cell == null ? null : cell.cid;
    if (wcdma_cid != null) {
      output.put("WCDMA_CID", wcdma_cid);
    }
    Integer wcdma_lac = cell == null ? null : cell.lac;
    if (wcdma_lac != null) {
      output.put("WCDMA_LAC", wcdma_lac);
    }
    Integer wcdma_mcc = cell == null ? null : cell.mcc;
    if (wcdma_mcc != null) {
      output.put("WCDMA_MCC", wcdma_mcc);
    }
    Integer wcdma_mnc = cell == null ? null : cell.mnc;
    if (wcdma_mnc != null) {
      output.put("WCDMA_MNC", wcdma_mnc);
    }
    Integer wcdma_psc = cell == null ? null : cell.psc;
    if (wcdma_psc != null) {
      output.put("WCDMA_PSC", wcdma_psc);
    }
    Integer wcdma_uarfcn = cell == null ? null : cell.uarfcn;
    if (wcdma_uarfcn != null) {
      output.put("WCDMA_UARFCN", wcdma_uarfcn);
    }
    Integer cs_wcdma_asu = cell == null ? null : cell.asu;
    if (cs_wcdma_asu != null) {
      output.put("CS_WCDMA_ASU", cs_wcdma_asu);
    }
    Integer cs_wcdma_dbm = cell == null ? null : cell.dbm;
    if (cs_wcdma_dbm != null) {
      output.put("CS_WCDMA_DBM", cs_wcdma_dbm);
    }
    Integer cs_wcdma_level = cell == null ? null : cell.level;
    if (cs_wcdma_level != null) {
      output.put("CS_WCDMA_LEVEL", cs_wcdma_level);
    }
  }

  /**
   * Copies SIM carrier identity, state and group ID into SIM_ keys. IDs stay Integers and names
   * stay Strings.
   */
  public final void addSimCarrierInfo(SimCarrierInfo sim, HashMap<String, Object> output) {
    Integer sim_carrier_id = sim == null ? null : sim.carrierId;
    if (sim_carrier_id != null) {
      output.put("SIM_CARRIER_ID", sim_carrier_id);
    }
    String sim_carrier_name = sim == null ? null : sim.carrierName;
    if (sim_carrier_name != null) {
      output.put("SIM_CARRIER_NAME", sim_carrier_name);
    }
    Integer sim_specific_carrier_id = sim == null ? null : sim.specificCarrierId;
    if (sim_specific_carrier_id != null) {
      output.put("SIM_SPECIFIC_CARRIER_ID", sim_specific_carrier_id);
    }
    String sim_specific_carrier_name = sim == null ? null : sim.specificCarrierName;
    if (sim_specific_carrier_name != null) {
      output.put("SIM_SPECIFIC_CARRIER_NAME", sim_specific_carrier_name);
    }
    Integer sim_state = sim == null ? null : sim.simState;
    if (sim_state != null) {
      output.put("SIM_STATE", sim_state);
    }
    String sim_group_id_level1 = sim == null ? null : sim.groupIdLevel1;
    if (sim_group_id_level1 != null) {
      output.put("SIM_GROUP_ID_LEVEL1", sim_group_id_level1);
    }
    // The access point name comes from the SIM carrier object even though its key has no SIM_
    // prefix.
    String access_point_name = sim == null ? null : sim.accessPointName;
    if (access_point_name != null) {
      output.put("ACCESS_POINT_NAME", access_point_name);
    }
  }

  /**
   * Two screen flags written with the 1/0 rule. Either may be absent on its own.
   */
  public final void addScreenState(ScreenState screen, HashMap<String, Object> output) {
    Boolean screen_on = screen == null ? null : screen.screenOn;
    if (screen_on != null) {
      output.put("SCREEN_ON", screen_on ? 1 : 0);
    }
    Boolean screen_locked = screen == null ? null : screen.screenLocked;
    if (screen_locked != null) {
      output.put("SCREEN_LOCKED", screen_locked ? 1 : 0);
    }
  }

  /**
   * Writes eSIM enablement as 1 or 0, and the OS version String and default eUICC card ID as read.
   */
  public final void addEsimInfo(EsimInfo esim, HashMap<String, Object> output) {
    Boolean is_esim_enabled = esim == null ? null : esim.enabled;
    if (is_esim_enabled != null) {
      output.put("IS_ESIM_ENABLED", is_esim_enabled ? 1 : 0);
    }
    String esim_os_version = esim == null ? null : esim.osVersion;
    if (esim_os_version != null) {
      output.put("ESIM_OS_VERSION", esim_os_version);
    }
    Integer esim_card_id_for_default_euicc = esim == null ? null : esim.cardIdForDefaultEuicc;
    if (esim_card_id_for_default_euicc != null) {
      output.put("ESIM_CARD_ID_FOR_DEFAULT_EUICC", esim_card_id_for_default_euicc);
    }
  }

  /**
   * Free and used amounts are stored as separate Longs. No total or percentage is derived, so
   * capacity is free plus used only if the source filled both.
   */
  public final void addMemoryInfo(MemoryInfo memory, HashMap<String, Object> output) {
    Long device_storage_free_bytes = memory == null ? null : memory.storageFreeBytes;
    if (device_storage_free_bytes != null) {
      output.put("DEVICE_STORAGE_FREE_BYTES", device_storage_free_bytes);
    }
    Long device_storage_used_bytes = memory == null ? null : memory.storageUsedBytes;
    if (device_storage_used_bytes != null) {
      output.put("DEVICE_STORAGE_USED_BYTES", device_storage_used_bytes);
    }
    Long device_ram_free_bytes = memory == null ? null : memory.ramFreeBytes;
    if (device_ram_free_bytes != null) {
      output.put("DEVICE_RAM_FREE_BYTES", device_ram_free_bytes);
    }
    Long device_ram_used_bytes = memory == null ? null : memory.ramUsedBytes;
    if (device_ram_used_bytes != null) {
      output.put("DEVICE_RAM_USED_BYTES", device_ram_used_bytes);
    }
  }

  /**
   * Signal-strength values get keys without the CS_ prefix. CDMA_DBM here and CS_CDMA_DBM from the
   * CDMA cell helper are different keys, so both can be present together.
   */
  public final void addSignalStrength(SignalStrengthInfo signal, HashMap<String, Object> output) {
    Integer gsm_signal_strength = signal == null ? null : signal.gsmSignalStrength;
    if (gsm_signal_strength != null) {
      output.put("GSM_SIGNAL_STRENGTH", gsm_signal_strength);
    }
    Integer gsm_bit_error_rate = signal == null ? null : signal.gsmBitErrorRate;
    if (gsm_bit_error_rate != null) {
      output.put("GSM_BIT_ERROR_RATE", gsm_bit_error_rate);
    }
    Integer cdma_dbm = signal == null ? null : signal.cdmaDbm;
    if (cdma_dbm != null) {
      output.put("CDMA_DBM", cdma_dbm);
    }
    Integer cdma_ecio = signal == null ? null : signal.cdmaEcio;
    if (cdma_ecio != null) {
      output.put("CDMA_ECIO", cdma_ecio);
    }
    Integer evdo_dbm = signal == null ? null : signal.evdoDbm;
    if (evdo_dbm != null) {
      output.put("EVDO_DBM", evdo_dbm);
    }
    Integer evdo_ecio = signal == null ? null : signal.evdoEcio;
    if (evdo_ecio != null) {
      output.put("EVDO_ECIO", evdo_ecio);
    }
    Integer evdo_snr = signal == null ? null : signal.evdoSnr;
    if (evdo_snr != null) {
      output.put("EVDO_SNR", evdo_snr);
    }
    // The text form and the reading time are stored alongside the numeric values, each checked for
    // null on its own.
    String signal_strength_string = signal == null ? null : signal.stringValue;
    if (signal_strength_string != null) {
      output.put("SIGNAL_STRENGTH_STRING", signal_strength_string);
    }
    Long signal_strength_time = signal == null ? null : signal.time;
    if (signal_strength_time != null) {
      output.put("SIGNAL_STRENGTH_TIME", signal_strength_time);
    }
  }

  /**
   * Writes the display network type and its override as raw Integers, plus the update time as a
   * Long.
   */
  public final void addDisplayInfo(DisplayInfo display, HashMap<String, Object> output) {
    Integer display_network_type_int = display == null ? null : display.networkType;
    if (display_network_type_int != null) {
      output.put("DISPLAY_NETWORK_TYPE_INT", display_network_type_int);
    }
    Integer display_override_network_type_int =
        display == null ? null : display.overrideNetworkType;
    if (display_override_network_type_int != null) {
      output.put(
          "DISPLAY_OVERRIDE_NETWORK_TYPE_INT", display_override_network_type_int);
    }
    Long display_network_type_update_time = display == null ? null : display.updateTime;
    if (display_network_type_update_time != null) {
      output.put("DISPLAY_NETWORK_TYPE_UPDATE_TIME", display_network_type_update_time);
    }
  }

  /**
   * Stores the physical channel configuration as one String plus its timestamp. The String is not
   * parsed here.
   */
  public final void addPhysicalChannelConfig(
      PhysicalChannelConfig config, HashMap<String, Object> output) {
    String physical_channel_config_string = config == null ? null : config.configString;
    if (physical_channel_config_string != null) {
      output.put("PHYSICAL_CHANNEL_CONFIG_STRING", physical_channel_config_string);
    }
    Long physical_channel_config_timestamp = config == null ? null : config.timestamp;
    if (physical_channel_config_timestamp != null) {
      output.put("PHYSICAL_CHANNEL_CONFIG_TIMESTAMP", physical_channel_config_timestamp);
    }
  }

  /**
   * Writes the latest public IP String, its timestamp, and a String of recent IPs. Each is
   * optional on its own.
   */
  public final void addPublicIpInfo(PublicIpInfo publicIp, HashMap<String, Object> output) {
    String last_public_ip = publicIp == null ? null : publicIp.lastPublicIp;
    if (last_public_ip != null) {
      output.put("LAST_PUBLIC_IP", last_public_ip);
    }
    Long last_public_ip_timestamp = publicIp == null ? null : publicIp.timestamp;
    if (last_public_ip_timestamp != null) {
      output.put("LAST_PUBLIC_IP_TIMESTAMP", last_public_ip_timestamp);
    }
    String last_public_ips = publicIp == null ? null : publicIp.lastPublicIps;
    if (last_public_ips != null) {
      output.put("LAST_PUBLIC_IPS", last_public_ips);
    }
  }

  /**
   * Writes the connection ID String and start time when present. A null ConnectionInfo adds
   * neither key.
   */
  public final void addConnectionInfo(ConnectionInfo connection, HashMap<String, Object> output) {
    String connection_id = connection == null ? null : connection.connectionId;
    if (connection_id != null) {
      output.put("CONNECTION_ID", connection_id);
    }
    Long connection_start_time = connection == null ? null : connection.startTime;
    if (connection_start_time != null) {
      output.put("CONNECTION_START_TIME", connection_start_time);
    }
  }

  /**
   * The light reading is a Float and its accuracy an Integer. Both are stored with their boxed
   * types unchanged.
   */
  public final void addLightInfo(LightSensorInfo light, HashMap<String, Object> output) {
    Float light_value = light == null ? null : light.light;
    if (light_value != null) {
      output.put("LIGHT", light_value);
    }
    Integer light_acc = light == null ? null : light.accuracy;
    if (light_acc != null) {
      output.put("LIGHT_ACC", light_acc);
    }
  }
}
