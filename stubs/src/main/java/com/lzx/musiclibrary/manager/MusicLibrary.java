/*
 * Stand-in for lzx MusicLibrary (com.lzx.musiclibrary): sets up the shared MusicManager; in place of
 * the library's playback service the player runs in the app's process.
 */
package com.lzx.musiclibrary.manager;

import android.content.Context;

public class MusicLibrary {

    private final Context context;

    private MusicLibrary(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void startMusicService() {
        MusicManager.get().start(context);
    }

    public void stopService() {
        MusicManager.get().shutdown();
    }

    public static class Builder {

        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public MusicLibrary build() {
            return new MusicLibrary(context);
        }
    }
}
