/*
 * Declares an empty public class with no members.
 */
package com.quavador.bitstring.base;

public class Marker2 {
}
