/*
 * Wraps one BinderRegistry in a final field set at construction.
 */
package com.cyleren;

public final class BinderHolder {
    public final BinderRegistry service;

    public BinderHolder(BinderRegistry binderRegistry) {
        this.service = binderRegistry;
    }
}
