package ai.dui.app.musicbiz.api.model;

import java.util.HashMap;

/**
 * Stand-in for the music business API (platform API, not served): songs and player status.
 */
public class Data {
    public static class Singer {
        private String title;

        public Singer(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class Song {
        private String id;
        private String title;
        private Singer singer;
        private HashMap<String, String> extraMap = new HashMap<>();

        public Song(String id, String title, String singer) {
            this.id = id;
            this.title = title;
            this.singer = new Singer(singer);
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public Singer getSinger() {
            return singer;
        }

        public HashMap<String, String> getExtraMap() {
            return extraMap;
        }
    }

    public static class Status {
        private PlayState state;
        private Song song;

        public Status(PlayState state, Song song) {
            this.state = state;
            this.song = song;
        }

        public PlayState getState() {
            return state;
        }

        public Song getSong() {
            return song;
        }
    }
}
