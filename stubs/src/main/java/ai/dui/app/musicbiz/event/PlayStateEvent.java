package ai.dui.app.musicbiz.event;

import ai.dui.app.musicbiz.api.model.PlayState;

/**
 * Stand-in for the music business API (platform API, not served): posted on EventBus when the
 * player state changes.
 */
public class PlayStateEvent {
    public final PlayState state;

    public PlayStateEvent(PlayState state) {
        this.state = state;
    }
}
