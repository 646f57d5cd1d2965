/*
 * Stand-in for the relocated Gson (com.rich.gson) inside the Migu music SDK: a JSON object that
 * delegates to com.google.gson.JsonObject.
 */
package com.rich.gson;

public class JsonObject {
    private final com.google.gson.JsonObject delegate = new com.google.gson.JsonObject();

    public void addProperty(String property, String value) {
        delegate.addProperty(property, value);
    }

    @Override
    public String toString() {
        return delegate.toString();
    }
}
