package ai.dui.app.musicbiz.api.model;

/**
 * Stand-in for the music business API (platform API, not served): state of a player.
 */
public enum PlayState {
    PLAYING, PAUSE, STOP
}
