package com.cyleren;

import java.util.List;

/**
 * Contract for a startable queue of TaskItem entries that can be cleared, bounded by range and
 * timeout, and watched through ItemListener.
 */
public interface TaskQueue {
    void addListener(ItemListener itemListener);

    void clear();

    TaskItem getCurrent();

    List<TaskItem> getItems();

    int removeItems(List<String> list);

    void removeListener(ItemListener itemListener);

    void setRange(long start, long end);

    void setTimeout(long timeout);

    void start();

    interface ItemListener {
        void onItem(TaskItem item);
    }
}
