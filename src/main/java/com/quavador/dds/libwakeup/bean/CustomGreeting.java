package com.quavador.dds.libwakeup.bean;

/**
 * The host's answer to the custom-greeting RPC: {"greeting":"..."}.
 */
public class CustomGreeting {
    private String greeting;

    public String getGreeting() {
        return greeting;
    }
}
