/*
 * Holds one static slot for an Instance, which starts as null.
 */
package com.cyleren;

public final class Instance {
    public static Instance instance = null;
}
