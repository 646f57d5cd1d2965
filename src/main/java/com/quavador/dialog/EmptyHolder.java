/*
 * Declares an empty class with no fields, methods or constructors of its own.
 */
package com.quavador.dialog;

public class EmptyHolder {
}
