package com.cyleren;

public final class SessionFactory {
    public final NetworkMonitor gateway;
    public final ResultStore store;

    public SessionFactory(NetworkMonitor networkMonitor, ResultStore resultStore) {
        this.gateway = networkMonitor;
        this.store = resultStore;
    }

    /**
     * Each call builds a new Session that shares the same monitor and store.
     */
    public final Session createSession() {
        return new Session(this.gateway, this.store);
    }
}
