/*
 * Declares a public class with no fields, constructors or methods.
 */
package com.quavador.callbacks;

public class StaticStub {
}
