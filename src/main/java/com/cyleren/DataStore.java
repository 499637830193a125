package com.cyleren;

/**
 * Marks a store of keyed data; implementations hold the data themselves.
 */
public interface DataStore {
}
