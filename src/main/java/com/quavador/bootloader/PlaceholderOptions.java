/*
 * Defines an empty class; its no-argument constructor does nothing.
 */
package com.quavador.bootloader;

public class PlaceholderOptions {
    public PlaceholderOptions(){
    }
}
