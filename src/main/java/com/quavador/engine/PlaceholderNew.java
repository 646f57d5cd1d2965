/*
 * Declares an empty class with no fields or methods.
 */
package com.quavador.engine;

public class PlaceholderNew {
}
