package com.cyleren;

/**
 * What a list made by {@link ListUtils#newList} is for. newList only requires one; it reads nothing
 * from it.
 */
public interface ListSpec {
}
