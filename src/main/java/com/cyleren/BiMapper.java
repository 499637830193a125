/*
 * Pairs a conversion with its reverse: map goes from A to B, mapBack from B to A.
 */
package com.cyleren;

/**
 * Maps an A to a B, and a B back to an A.
 */
public interface BiMapper<A, B> {
    B map(A input);

    A mapBack(B output);
}
