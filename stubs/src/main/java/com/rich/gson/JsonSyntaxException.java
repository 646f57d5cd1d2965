/*
 * Stand-in for the relocated Gson (com.rich.gson) inside the Migu music SDK: the same exception as
 * com.google.gson.JsonSyntaxException, under the relocated name.
 */
package com.rich.gson;

public class JsonSyntaxException extends RuntimeException {

    public JsonSyntaxException(Throwable cause) {
        super(cause);
    }
}
