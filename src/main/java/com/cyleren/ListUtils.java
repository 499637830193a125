package com.cyleren;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

public final class ListUtils {
    public static ArrayList newList(ListSpec spec) {
        // The spec is only null-checked; every call returns a new empty list.
        spec.getClass();
        return new ArrayList<>();
    }

    /** Picks one element of a list at random; null for an empty list. */
    public static final class RandomPicker {
        public static <T> T pick(List<T> list) {
            return list.isEmpty() ? null : list.get(ThreadLocalRandom.current().nextInt(list.size()));
        }
    }
}
