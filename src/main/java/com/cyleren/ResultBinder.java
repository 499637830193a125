package com.cyleren;

import android.os.Binder;

/**
 * A local binder through which a service hands out results of type T.
 */
public class ResultBinder<T> extends Binder {
}
