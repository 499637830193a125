/*
 * Converts one way, and throws UnsupportedOperationException on the reverse unless a converter
 * overrides convertBack.
 */
package com.cyleren

/**
 * Turns an input into an output, and, where the converter knows how, an output back into its
 * input.
 */
interface Converter<I, O> {
    fun convert(input: I): O

    fun convertBack(output: O): I = throw UnsupportedOperationException("convertBack")
}
