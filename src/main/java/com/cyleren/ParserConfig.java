package com.cyleren;

/**
 * The settings of a YouTube parser. The parsers only keep them; they read nothing from them.
 */
public final class ParserConfig {
}
