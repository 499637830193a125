/*
 * Gives each technology's cell reading a shared JSON output. The output object starts empty, and
 * only subclasses write keys into it. The base constructor takes the cell info and feature support
 * but uses neither.
 */
package com.cyleren;

import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Base of a cell's JSON reading: each technology's subclass writes the keys of its cell, which it
 * builds from the cell info and the device's feature support, into json.
 */
public abstract class BaseCellInfo {
    /**
     * Created empty with the instance; subclass constructors fill it, and callers read this one
     * object as the cell's output.
     */
    public final JSONObject json = new JSONObject();

    protected BaseCellInfo(CellInfo cellInfo, FeatureSupport featureSupport) {
    }

    /** The cell's additional PLMN ids as a JSON array; needs API 30. */
    protected final JSONArray additionalPlmns(CellIdentityWcdma cellIdentity) {
        // Wraps the identity's additional PLMN collection in a JSON array. The method does no API
        // level check of its own, so a caller must check the level before calling it.
        return new JSONArray(cellIdentity.getAdditionalPlmns());
    }
}
