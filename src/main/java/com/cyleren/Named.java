/*
 * A PlayerResponse subclass that carries only a name.
 */
package com.cyleren;

import java.util.Collections;

/**
 * A player response known only by its name, with no status and no streams: what a parser gives
 * when it found no player response to read.
 */
public class Named extends PlayerResponse {
    public final String name;

    public Named(String name) {
        // Status and manifest URLs are null, but both format lists are empty rather than null, so
        // callers can iterate them without a null check.
        super(null, Collections.emptyList(), Collections.emptyList(), null, null);
        this.name = name;
    }
}
