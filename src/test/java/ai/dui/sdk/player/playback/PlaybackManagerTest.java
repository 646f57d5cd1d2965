/*
 * Checks under Robolectric that PlaybackManager plays a two-song queue through UriPlayback,
 * reports STATE_PLAYING, and writes each song's duration back once the player has prepared.
 */
package ai.dui.sdk.player.playback;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import ai.dui.sdk.player.MediaProvider;
import ai.dui.sdk.player.export.UriSong;

import android.app.Application;
import android.os.Looper;
import android.support.v4.media.session.PlaybackStateCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlaybackManagerTest {

    @Test
    public void playsTheQueueAndLearnsTheDuration() {
        Application app = RuntimeEnvironment.getApplication();
        // ShadowMediaPlayer is given each URL's duration in ms, 15000 and 12000, plus a 10 ms
        // preparation delay, so no real network is touched.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1/a.mp3"), new ShadowMediaPlayer.MediaInfo(15000, 10));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1/b.mp3"), new ShadowMediaPlayer.MediaInfo(12000, 10));
        List<UriSong> songs = Arrays.asList(new UriSong("a", "http://127.0.0.1/a.mp3"), new UriSong("b", "http://127.0.0.1/b.mp3"));

        MediaProvider provider = new MediaProvider();
        QueueManager queue = new QueueManager(provider, null);
        // Index 0 makes "a" the first song to play.
        queue.setCurrentQueue("list", songs, 0);
        UriPlayback playback = new UriPlayback(app);
        PlaybackManager manager = new PlaybackManager(playback, queue, provider, null, app);

        manager.getMediaSessionCallback().onPlay();
        // Idling the main looper for 200 ms lets the 10 ms preparation finish and its callbacks
        // run before the state is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertEquals(PlaybackStateCompat.STATE_PLAYING, manager.getPlaybackState());
        assertEquals(15000, songs.get(0).getDuration());

        // Skipping moves the queue to "b", which should start the same way and report its own
        // duration of 12000.
        manager.getMediaSessionCallback().onSkipToNext();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertEquals("b", queue.getCurrentMediaId());
        assertEquals(PlaybackStateCompat.STATE_PLAYING, manager.getPlaybackState());
        assertEquals(12000, songs.get(1).getDuration());
    }
}
