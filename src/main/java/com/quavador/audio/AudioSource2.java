package com.quavador.audio;

/**
 * The source a player reads its audio from.
 */
public interface AudioSource2 {
}
