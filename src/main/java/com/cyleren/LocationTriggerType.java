/*
 * Maps each location trigger variant to the TriggerType of the same name, so a caller can turn the
 * variant into the general trigger kind through getTriggerType.
 */
package com.cyleren;

public enum LocationTriggerType {
    LOCATION_ENABLED_MANDATORY(TriggerType.LOCATION_ENABLED_MANDATORY),
    LOCATION_ENABLED_OPTIONAL(TriggerType.LOCATION_ENABLED_OPTIONAL),
    LOCATION_DISABLED_MANDATORY(TriggerType.LOCATION_DISABLED_MANDATORY),
    LOCATION_DISABLED_OPTIONAL(TriggerType.LOCATION_DISABLED_OPTIONAL);

    private final TriggerType triggerType;

    LocationTriggerType(TriggerType triggerType) {
        this.triggerType = triggerType;
    }
    
    public TriggerType getTriggerType() {
        return this.triggerType;
    }
}
