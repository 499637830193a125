/*
 * Lists the binder kinds, one binder per constant.
 */
package com.cyleren;

/**
 * The binders a BinderRegistry holds, one of each.
 */
public enum BinderType {
    JOB_RESULT
}
