// Stand-in for the engine SDK (DUILite): which local semantic pipeline an engine runs.
package com.quavador.lite;

public enum SemanticType {
    DUI,
    NAVI
}
