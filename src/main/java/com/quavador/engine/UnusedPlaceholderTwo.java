/*
 * Declares an empty public class with no fields or methods.
 */
package com.quavador.engine;

public class UnusedPlaceholderTwo {
}
