package com.quavador.player3;

/**
 * Receives a player's state changes.
 */
public interface PlayerStateListener {
}
