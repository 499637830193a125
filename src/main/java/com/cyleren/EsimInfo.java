/*
 * A nullable-field holder with no logic: a flag, a version string and an integer card id.
 */
package com.cyleren;

/**
 * The device's eSIM: whether it is enabled, its OS version and the default eUICC card id. A field
 * is null when it was not read.
 */
public final class EsimInfo {
    public Boolean enabled;
    public String osVersion;
    public Integer cardIdForDefaultEuicc;
}
