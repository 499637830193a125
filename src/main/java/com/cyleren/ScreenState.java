/*
 * Two boxed flags, each null rather than false when not read.
 */
package com.cyleren;

/**
 * Whether the screen is on and whether it is locked. A field is null when it was not read.
 */
public final class ScreenState {
    public Boolean screenOn;
    public Boolean screenLocked;
}
