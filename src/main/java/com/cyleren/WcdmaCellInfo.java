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
        // A JSONException stops the remaining keys, but keys already written are kept.
        try {
            this.json.put("type", "wcdma");
            this.json.put("mcc", getMccValue(wcdmaCellIdentity, featureSupport));
            this.json.put("mnc", getMncValue(wcdmaCellIdentity, featureSupport));
            this.json.put("cid", wcdmaCellIdentity.getCid());
            this.json.put("asu", wcdmaCellSignalStrength.getAsuLevel());
            this.json.put("dbm", wcdmaCellSignalStrength.getDbm());
            this.json.put("level", wcdmaCellSignalStrength.getLevel());
            JSONObject jSONObject = this.json;
            // uarfcn is always written, as JSON null when unsupported. The keys below are simply
            // left out instead.
            Object obj = JSONObject.NULL;
            if (featureSupport.supportsUarfcn()) {
                obj = Integer.valueOf(wcdmaCellIdentity.getUarfcn());
            }
            jSONObject.put("uarfcn", obj);
            if (featureSupport.supportsAdditionalPlmns()) {
                this.json.put("additional_plmns", additionalPlmns(wcdmaCellIdentity));
            }
            if (featureSupport.supportsLac()) {
                this.json.put("lac", wcdmaCellIdentity.getLac());
            }
        } catch (JSONException unused) {
        }
    }

    /**
     * Returns the string or int code, or JSONObject.NULL when the string form is null.
     */
    public final Object getMccValue(CellIdentityWcdma cellIdentityWcdma, FeatureSupport featureSupport) {
        Object obj;
        if (featureSupport.supportsStringCodes()) {
            obj = cellIdentityWcdma.getMccString();
        } else {
            obj = cellIdentityWcdma.getMcc();
        }
        Object obj2 = obj;
        return obj2 == null ? JSONObject.NULL : obj2;
    }

    public final Object getMncValue(CellIdentityWcdma cellIdentityWcdma, FeatureSupport featureSupport) {
        Object obj;
        if (featureSupport.supportsStringCodes()) {
            obj = cellIdentityWcdma.getMncString();
        } else {
            obj = cellIdentityWcdma.getMnc();
        }
        Object obj2 = obj;
        return obj2 == null ? JSONObject.NULL : obj2;
    }
}
