/*
 * A Named that takes no arguments and passes an empty string to the superclass.
 */
package com.cyleren;

public final class DefaultNamed extends Named {
    public DefaultNamed() {
        super("");
    }
}
