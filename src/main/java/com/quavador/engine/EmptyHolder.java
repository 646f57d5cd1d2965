/*
 * An empty class with no fields, constructors or methods of its own.
 */
package com.quavador.engine;

public class EmptyHolder {
}
