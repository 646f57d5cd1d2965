package com.selbelia.companionapp.testhost;

import com.quavador.companionapp.module.device.activity.network.SoundWavesNetActivity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part for the sound-wave screen: on a device its static initialiser loads the
 * sound-wave SDK's native library from the APK. Here that library does not exist and nothing in it
 * is called (the voice.encoder stand-in computes the tones), so the load is the only thing left out.
 * Named in robolectric.properties, so every run (the start command, each test) has it.
 */
@Implements(value = SoundWavesNetActivity.class, isInAndroidSdk = false)
public class ShadowSoundWavesNetActivity extends org.robolectric.shadows.ShadowActivity {
    @Implementation
    protected static void __staticInitializer__() {
    }
}
