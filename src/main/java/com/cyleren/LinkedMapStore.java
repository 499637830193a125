/*
 * A DataStore backed by a raw LinkedHashMap, which keeps its entries in insertion order.
 */
package com.cyleren;

import java.util.LinkedHashMap;

public final class LinkedMapStore implements DataStore {
    public final LinkedHashMap map = new LinkedHashMap();
}
