/*
 * Declares an empty class with no fields or methods in the log package.
 */
package com.quavador.log;

public class LogConstants {
}
