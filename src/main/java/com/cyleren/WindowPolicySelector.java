/*
 * Returns one of three injected window policies chosen by the config's window type; the same
 * instance is returned on every call for a given type.
 */
package com.cyleren;

import kotlin.NoWhenBranchMatchedException;

public final class WindowPolicySelector {
    public final WindowPolicy rollingWindowPolicy;
    public final WindowPolicy fixedWindowPolicy;
    public final WindowPolicy eventBasedPolicy;

    public WindowPolicySelector(
        WindowPolicy rollingWindowPolicy,
        WindowPolicy fixedWindowPolicy,
        WindowPolicy eventBasedPolicy
    ) {
        this.rollingWindowPolicy = rollingWindowPolicy;
        this.fixedWindowPolicy = fixedWindowPolicy;
        this.eventBasedPolicy = eventBasedPolicy;
    }

    public WindowPolicy select(WindowConfig config) {
        // A null window type throws NullPointerException at the switch itself, before any case is
        // tried.
        switch (config.windowType) {
            case ROLLING_WINDOW:
                return rollingWindowPolicy;
            case FIXED_WINDOW:
                return fixedWindowPolicy;
            case EVENT_BASED:
                return eventBasedPolicy;
            default:
                // Reached only for a window type outside the three cases, and it throws rather
                // than returning null.
                throw new NoWhenBranchMatchedException();
        }
    }
}
