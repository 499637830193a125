/*
 * Exposes cell readings as numbered accessors grouped by type: integers, strings, booleans and
 * longs. Every return type is boxed or a reference, so an implementation can return null for any
 * reading it lacks. Callers must pair each accessor with the implementation that fills it.
 */
package com.cyleren;

public interface CellInfoSource {
    Integer firstInteger();

    Integer secondInteger();

    Integer thirdInteger();

    String firstString();

    String secondString();

    Integer fourthInteger();

    String thirdString();

    Integer fifthInteger();

    Integer sixthInteger();

    String fourthString();

    Integer seventhInteger();

    Boolean firstBoolean();

    Boolean secondBoolean();

    Long firstLong();

    Integer eighthInteger();

    Integer ninthInteger();

    Integer tenthInteger();

    Boolean thirdBoolean();

    Long secondLong();

    Integer eleventhInteger();

    String fifthString();

    Integer twelfthInteger();

    Integer thirteenthInteger();

    String sixthString();

    Integer fourteenthInteger();

    Long thirdLong();

    String seventhString();

    String eighthString();

    Boolean fourthBoolean();
}
