/*
 * A string filter that accepts every input, null included, by always returning true.
 */
package com.cyleren;

public final class AlwaysTrueFilter implements StringFilter {
    @Override
    public final boolean accept(String str) {
        return true;
    }
}
