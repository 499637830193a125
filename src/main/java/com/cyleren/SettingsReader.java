/*
 * Reads radio-related device settings through a ContentResolver, returning null where a value
 * cannot be read or a FeatureSupport check says the setting does not apply.
 */
package com.cyleren;

import android.content.ContentResolver;
import android.provider.Settings;

public final class SettingsReader {
    public final ContentResolver resolver;
    public final FeatureSupport featureSupport;

    public SettingsReader(ContentResolver contentResolver, FeatureSupport featureSupport) {
        this.resolver = contentResolver;
        this.featureSupport = featureSupport;
    }

    public final Integer getPreferredNetworkMode() {
        Integer mode = null;
        try {
            // getInt without a default throws SettingNotFoundException when the key is absent,
            // which leaves mode null.
            mode = Settings.Global.getInt(this.resolver, "preferred_network_mode");
        } catch (Settings.SettingNotFoundException ignored) {
        }
        return mode;
    }

    public final Boolean isAdaptiveConnectivityEnabled() {
        if (!this.featureSupport.supportsAdaptiveConnectivity()) {
            return null;
        }
        try {
            // The -1 default marks an absent setting; only 0 and 1 are mapped, so -1 or any other
            // value returns null.
            int adaptiveSetting = Settings.Secure.getInt(this.resolver, "adaptive_connectivity_enabled", -1);
            if (adaptiveSetting == 0) {
                return Boolean.FALSE;
            }
            if (adaptiveSetting == 1) {
                return Boolean.TRUE;
            }
            return null;
        } catch (SecurityException ignored) {
            return null;
        }
    }

    public final Boolean isAirplaneModeOn() {
        try {
            // An absent key reads as -1 and gives false, not null; null comes only from an
            // exception.
            return Settings.Global.getInt(this.resolver, Settings.Global.AIRPLANE_MODE_ON, -1) == 1;
        } catch (Exception ignored) {
            return null;
        }
    }

    public final Boolean isMobileDataEnabled() {
        if (this.featureSupport.supportsMobileData()) {
            // An absent key reads as 0 and gives false; null comes only from the feature check.
            return Settings.Global.getInt(this.resolver, "mobile_data", 0) == 1;
        }
        return null;
    }
}
