/*
 * Stand-in for the sound-wave Wi-Fi provisioning SDK (voice.encoder): told when each queued text
 * starts and ends playing.
 */
package voice.encoder;

public interface VoicePlayerListener {

    void onPlayStart(VoicePlayer player);

    void onPlayEnd(VoicePlayer player);
}
