/*
 * Builds the JSON description of a WCDMA cell in the json object inherited from BaseCellInfo. The
 * constructor writes type, codes, cell id and signal readings, then adds uarfcn, additional_plmns
 * and lac according to FeatureSupport checks. The two helpers pick the string or integer form of
 * the country and network codes.
 */
package com.cyleren;

import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrengthWcdma;

import org.json.JSONException;
import org.json.JSONObject;

public final class WcdmaCellInfo extends BaseCellInfo {
    public WcdmaCellInfo(CellInfoWcdma cellInfoWcdma, FeatureSupport featureSupport) {
        super(cellInfoWcdma, featureSupport);
        CellIdentityWcdma wcdmaCellIdentity = cellInfoWcdma.getCellIdentity();
        CellSignalStrengthWcdma wcdmaCellSignalStrength = cellInfoWcdma.getCellSignalStrength();
        // A JSONException stops filling at that point and is swallowed, so keys written before it
        // stay and later ones are missing.
        try {
            this.json.put("type", "wcdma");
            this.json.put("mcc", getMccValue(wcdmaCellIdentity, featureSupport));
            this.json.put("mnc", getMncValue(wcdmaCellIdentity, featureSupport));
            this.json.put("cid", wcdmaCellIdentity.getCid());
            this.json.put("asu", wcdmaCellSignalStrength.getAsuLevel());
            this.json.put("dbm", wcdmaCellSignalStrength.getDbm());
            this.json.put("level", wcdmaCellSignalStrength.getLevel());
            // uarfcn is always written, as JSONObject.NULL when unsupported, so readers see the
            // key with a null value.
            Object uarfcn = JSONObject.NULL;
            if (featureSupport.supportsUarfcn()) {
                uarfcn = wcdmaCellIdentity.getUarfcn();
            }
            this.json.put("uarfcn", uarfcn);
            // Unlike uarfcn, additional_plmns and lac are left out entirely when unsupported.
            if (featureSupport.supportsAdditionalPlmns()) {
                this.json.put("additional_plmns", additionalPlmns(wcdmaCellIdentity));
            }
            if (featureSupport.supportsLac()) {
                this.json.put("lac", wcdmaCellIdentity.getLac());
            }
        } catch (JSONException ignored) {
        }
    }

    /**
     * The string getter may return null for an unknown code, which becomes JSONObject.NULL; the
     * int getter's boxed value is never null.
     */
    public final Object getMccValue(CellIdentityWcdma cellIdentityWcdma, FeatureSupport featureSupport) {
        Object mcc;
        if (featureSupport.supportsStringCodes()) {
            mcc = cellIdentityWcdma.getMccString();
        } else {
            mcc = cellIdentityWcdma.getMcc();
        }
        return mcc == null ? JSONObject.NULL : mcc;
    }

    public final Object getMncValue(CellIdentityWcdma cellIdentityWcdma, FeatureSupport featureSupport) {
        Object mnc;
        if (featureSupport.supportsStringCodes()) {
            mnc = cellIdentityWcdma.getMncString();
        } else {
            mnc = cellIdentityWcdma.getMnc();
        }
        return mnc == null ? JSONObject.NULL : mnc;
    }
}
