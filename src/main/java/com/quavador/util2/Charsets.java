/*
 * Holds the JVM's default charset, read once when the class loads.
 */
package com.quavador.util2;

import java.nio.charset.Charset;

/**
 * Charset constants.
 */
public class Charsets {
    public static final Charset DEFAULT_CHARSET = Charset.defaultCharset();
}
