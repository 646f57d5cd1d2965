/*
 * Declares an empty class with no fields or methods, so it carries no behavior of its own.
 */
package com.quavador.local;

public class LocalMarker {
}
