package com.cyleren;

/**
 * The point in time a YouTube parser measures from. The parsers only keep it; they call nothing on
 * it.
 */
public interface TimeMark {
}
