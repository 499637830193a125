/*
 * Reports whether the watched connection is up at the moment of the call.
 */
package com.cyleren;

/**
 * Tells whether the connection it watches is up now.
 */
public interface ConnectionStatusSource {
    boolean isConnected();
}
