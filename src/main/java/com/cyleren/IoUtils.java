/*
 * A static-only helper; the private constructor stops it from being built.
 */
package com.cyleren;

import java.io.Closeable;
import java.io.IOException;

/**
 * Stream helpers.
 */
public final class IoUtils {
    private IoUtils() {}

    /** Closes the closeable, if not null, ignoring an IOException from the close. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }

        // Only IOException is swallowed; a runtime exception from close still propagates.
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
