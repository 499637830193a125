package com.cyleren;

/**
 * An item of a {@link TaskQueue}. The queue hands items out; it calls nothing on them.
 */
public interface TaskItem {
}
