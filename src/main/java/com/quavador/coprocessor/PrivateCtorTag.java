/*
 * Declares an empty public class with no fields or methods.
 */
package com.quavador.coprocessor;

public class PrivateCtorTag {}
