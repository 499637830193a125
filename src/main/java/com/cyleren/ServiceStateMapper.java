/*
 * Derives two nullable integers from an Android ServiceState, named NR status and NR bearer.
 */
package com.cyleren;

import android.telephony.ServiceState;

public interface ServiceStateMapper {
    Integer getNrStatus(ServiceState serviceState);

    Integer getNrBearer(ServiceState serviceState);
}
