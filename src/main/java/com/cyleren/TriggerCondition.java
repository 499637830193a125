/*
 * Base for the conditions a scheduled task checks before it runs; each subclass names its type and
 * decides when the condition holds.
 */
package com.cyleren;

/**
 * A condition of one trigger type, read from its source, that a scheduled task may wait for.
 */
public abstract class TriggerCondition {
    /**
     * Typed as Object; each subclass decides what it holds.
     */
    public final Object source;

    protected TriggerCondition(Object source) {
        this.source = source;
    }

    public abstract TriggerType getTriggerType();

    public abstract boolean isSatisfied(ScheduledTask task);
}
