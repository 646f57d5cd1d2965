/*
 * Returns a random UUID as 32 hex characters without hyphens.
 */
package com.quavador.json;

import java.util.UUID;

public class UuidUtils {
    public static String generate(){
        return UUID.randomUUID().toString().replace("-", "");
    }

    public UuidUtils() {
    }
}
