/*
 * Declares an empty public class that has no fields or methods.
 */
package com.quavador.voiceprint;

public class VoiceprintStub {
}
