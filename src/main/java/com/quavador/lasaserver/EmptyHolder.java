/*
 * Declares a public class with no members besides the implicit default constructor.
 */
package com.quavador.lasaserver;

public class EmptyHolder {
}
