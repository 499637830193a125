/*
 * A ServiceStateMapper that reports neither value: both getters ignore the ServiceState and return
 * null.
 */
package com.cyleren;

import android.telephony.ServiceState;

public final class NullServiceStateReader implements ServiceStateMapper {
    @Override
    public final Integer getNrStatus(ServiceState serviceState) {
        return null;
    }

    @Override
    public final Integer getNrBearer(ServiceState serviceState) {
        return null;
    }
}
