package com.quavador.companion.module.phone;

/**
 * Maps a phone number to a location string; the lookup is left to the implementation.
 */
public interface LocationProvider {

    public String getLocation(String number);

}
