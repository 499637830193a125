package com.cyleren;

import android.telephony.ServiceState;

/**
 * Both getters ignore the given state and always return null.
 */
public final class NullServiceStateReader implements ServiceStateMapper {
    @Override
    public final Integer getFirst(ServiceState input) {
        return null;
    }

    @Override
    public final Integer getSecond(ServiceState input) {
        return null;
    }
}
