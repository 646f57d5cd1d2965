/*
 * Empty class with no fields or methods.
 */
package com.quavador.vprint;

public class VprintPlaceholder {
}
