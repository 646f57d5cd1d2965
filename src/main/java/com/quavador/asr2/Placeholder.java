/*
 * Declares an empty public class with no members or behavior.
 */
package com.quavador.asr2;

public class Placeholder {
}
