/*
 * Class with no fields, methods or constructors of its own.
 */
package com.quavador.tts;

public class Placeholder {
}
