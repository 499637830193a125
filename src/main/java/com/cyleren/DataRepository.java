package com.cyleren;

/**
 * Marks the repository a {@link DeviceInfoCollector} works with; it has no members of its own.
 */
public interface DataRepository {
}
