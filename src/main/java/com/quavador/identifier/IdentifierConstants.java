/*
 * Fixed build-type string, debug flag and identifier key for the identifier package.
 */
package com.quavador.identifier;

public final class IdentifierConstants {

    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String IDENTIFIER_KEY = "ai.dui.sdk.identifier";
}
