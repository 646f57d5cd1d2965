/*
 * Declares an empty class with no fields or methods.
 */
package com.quavador.dm;

public class DmPlaceholder {
}
