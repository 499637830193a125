package com.cyleren;

/**
 * How the tasks of one schedule type are timed. The selector only picks one; it calls nothing on
 * it.
 */
public interface WindowPolicy {
}
