/*
 * Declares an empty public class in this package, with no members.
 */
package com.quavador.wakeup2;

public class WakeupPlaceholder {
}
