/*
 * Single-method hook through which PlayerController shows a text message to the user.
 */
package com.quavador.dev.speech.skill.music;

/**
 * 给用户的提示
 */
public interface ToastHelper {
    void toast(String s);
}
