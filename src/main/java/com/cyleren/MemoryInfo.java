/*
 * A mutable holder of four byte counts. The boxed Long type keeps an unread value null, apart from
 * zero.
 */
package com.cyleren;

/**
 * Free and used storage and RAM, in bytes. A field is null when it was not read.
 */
public final class MemoryInfo {
    public Long storageFreeBytes;
    public Long storageUsedBytes;
    public Long ramFreeBytes;
    public Long ramUsedBytes;
}
