package com.cyleren;

import java.util.ArrayList;

public final class ListUtils {
    public static ArrayList newList(ListSpec spec) {
        // The spec is only null-checked; every call returns a new empty list.
        spec.getClass();
        return new ArrayList<>();
    }
}
