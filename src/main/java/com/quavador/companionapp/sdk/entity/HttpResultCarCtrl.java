package com.quavador.companionapp.sdk.entity;

import com.google.gson.JsonObject;

/**
 * Car-control envelope: the control result itself is carried in extra, whose data the car-control
 * screens read as a JsonObject.
 */
public class HttpResultCarCtrl {

    public int code;
    public String message;
    public HttpResultUser<JsonObject> extra;
}
