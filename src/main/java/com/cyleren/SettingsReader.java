package com.cyleren;

import android.content.ContentResolver;
import android.provider.Settings;

public final class SettingsReader {
    public final ContentResolver resolver;
    public final FeatureSupport config;

    public SettingsReader(ContentResolver contentResolver, FeatureSupport featureSupport) {
        this.resolver = contentResolver;
        this.config = featureSupport;
    }

    public final Integer getPreferredNetworkMode() {
        // Stays null when the global setting does not exist.
        Integer mode = null;
        try {
            mode = Settings.Global.getInt(this.resolver, "preferred_network_mode");
        } catch (Settings.SettingNotFoundException unused) {
        }
        return mode;
    }

    public final Boolean isAdaptiveConnectivityEnabled() {
        if (!this.config.supportsAdaptiveConnectivity()) {
            return null;
        }
        try {
            // -1 marks an unset value. Only 0 and 1 become a Boolean; anything else gives null.
            int adaptiveSetting = Settings.Secure.getInt(this.resolver, "adaptive_connectivity_enabled", -1);
            if (adaptiveSetting == 0) {
                return Boolean.FALSE;
            }
            if (adaptiveSetting == 1) {
                return Boolean.TRUE;
            }
            return null;
        } catch (SecurityException unused) {
            return null;
        }
    }

    public final Boolean isAirplaneModeOn() {
        try {
            // A missing setting reads as -1 and so gives false. Any exception gives null.
            return Boolean.valueOf(Settings.Global.getInt(this.resolver, "airplane_mode_on", -1) == 1);
        } catch (Exception unused) {
            return null;
        }
    }

    public final Boolean isMobileDataEnabled() {
        if (this.config.supportsMobileData()) {
            // A missing setting defaults to 0 and gives false. Null only when unsupported.
            return Boolean.valueOf(Settings.Global.getInt(this.resolver, "mobile_data", 0) == 1);
        }
        return null;
    }
}
