package com.tencent.qplayauto.device;

/**
 * Stand-in for QPlayAuto (QQ Music car protocol): the argument types it delivers.
 */
public class QPlayAutoArguments {
    public static class CommandError {
        public int Command;
        public int ErrorNo;
    }

    public static class SongItem {
        public String ID;
        public String Name;
        public String Artist;
        public String Album;
    }

    public static class ResponseSongList {
        public String ParentID;
        public int PageIndex;
        public int TotalCount;
        public SongItem[] Items;
    }
}
