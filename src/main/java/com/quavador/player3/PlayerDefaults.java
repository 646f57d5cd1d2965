/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.quavador.player3;

public class PlayerDefaults {

}
