/*
 * Declares an empty public class with no fields or methods.
 */
package com.quavador.control;

public class DialogDefaults {}
