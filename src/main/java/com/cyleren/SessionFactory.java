/*
 * Builds a new Session on each call, handing every one the same NetworkMonitor and ResultStore
 * given at construction.
 */
package com.cyleren;

public final class SessionFactory {
    public final NetworkMonitor networkMonitor;
    public final ResultStore store;

    public SessionFactory(NetworkMonitor networkMonitor, ResultStore resultStore) {
        this.networkMonitor = networkMonitor;
        this.store = resultStore;
    }

    public final Session createSession() {
        return new Session(this.networkMonitor, this.store);
    }
}
