package com.cyleren;

/**
 * One speed sample, the input of {@link SpeedMapper}; the mapper reads nothing from it.
 */
public final class SpeedSample {
}
