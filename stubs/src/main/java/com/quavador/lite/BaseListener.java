// Stand-in for the engine SDK (DUILite): the base of its engine listener interfaces.
package com.quavador.lite;

public interface BaseListener {
}
