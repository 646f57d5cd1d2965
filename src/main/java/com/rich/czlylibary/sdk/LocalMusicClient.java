/*
 * Runs local-music lookups from LocalMusicQuery on AsyncTask worker threads and hands each result
 * to a caller callback on the main thread. Each public static method defines a local AsyncTask
 * subclass: doInBackground calls one LocalMusicQuery method, and onPostExecute delivers the value.
 * The list queries use LocalCallback. If the query throws, they post error(message) to the main
 * looper and still return an empty list, so finish follows the error. The two single-object
 * queries use LocalMusicCallback.onFinish and catch nothing. No state is kept between calls.
 */
package com.rich.czlylibary.sdk;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.rich.czlylibary.bean.AlbumNew;
import com.rich.czlylibary.bean.AllInfoFromLocalMusicData;
import com.rich.czlylibary.bean.FolderNew;
import com.rich.czlylibary.bean.MusicFolder;
import com.rich.czlylibary.bean.MusicInfo;
import com.rich.czlylibary.bean.SingerNew;
import com.rich.czlylibary.manager.LocalMusicQuery;

import java.util.ArrayList;
import java.util.List;

public class LocalMusicClient {


    /**
     * Distinct int codes 1 to 4. queryMusicListAllFrom passes its from argument unchanged to
     * LocalMusicQuery.getMusicListFrom, which is where such a code is interpreted.
     */
    public static final int START_FROM_ALBUM = 2;

    public static final int START_FROM_LOCAL = 3;

    public static final int START_FROM_ARTIST = 1;

    public static final int START_FROM_FOLDER = 4;

    /**
     * Delivers the MusicFolder from LocalMusicQuery.getMusicFolder through onFinish. There is no
     * try/catch, so an exception thrown by the query is not turned into a callback here.
     */
    public static void queryMusicFolder(final LocalMusicCallback<MusicFolder> localCallback) {
        class QueryFolderMusicTask extends AsyncTask<Void, Void, MusicFolder> {
            @Override
            protected MusicFolder doInBackground(Void... params) {
                return LocalMusicQuery.getMusicFolder();
            }

            @Override
            protected void onPostExecute(final MusicFolder musicFolder) {
                super.onPostExecute(musicFolder);
                if (null != localCallback)
                    localCallback.onFinish(musicFolder);
            }
        }
        // An AsyncTask instance runs only once, so each call builds a new task. Per the AsyncTask
        // contract, execute is expected to be called from the main thread.
        new QueryFolderMusicTask().execute();
    }

    /**
     * The result is always reported through finish. On failure, error is also called first with
     * the exception message.
     */
    public static void queryAlbumList(final LocalCallback<AlbumNew> localCallback) {
        class QueryAlbumAllTask extends AsyncTask<Void, Void, List<AlbumNew>> {
            @Override
            protected List<AlbumNew> doInBackground(Void... params) {
                // This empty list is the fallback result. If getAlbumList throws, the assignment
                // below never happens, and finish receives this list instead of null.
                List<AlbumNew> albums = new ArrayList<>();
                try {
                    albums = LocalMusicQuery.getAlbumList();
                } catch (final Exception e) {
                    // doInBackground runs on a worker thread, so the error callback is posted to
                    // the main looper to run on the UI thread like finish. It is posted before
                    // doInBackground returns, so it is queued ahead of onPostExecute.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (null != localCallback)
                                localCallback.error(e.getMessage());
                        }
                    });
                }
                // Reached on both success and failure. After an error, the caller therefore sees
                // error("...") followed by finish with an empty list.
                return albums;
            }

            @Override
            protected void onPostExecute(final List<AlbumNew> listResult) {
                super.onPostExecute(listResult);
                // A null callback is tolerated. The query still runs and its result is simply
                // dropped.
                if (null != localCallback)
                    localCallback.finish(listResult);
            }
        }
        new QueryAlbumAllTask().execute();
    }

    /**
     * Collects the combined local-music data from LocalMusicQuery.getAllInfo and passes it to
     * onFinish. Like queryMusicFolder, it catches no exception.
     */
    public static void queryAllInfoFromLoaclMusic(final LocalMusicCallback<AllInfoFromLocalMusicData> localMusicCallback) {
        class QueryMusicAllTask extends AsyncTask<Void, Void, AllInfoFromLocalMusicData> {
            @Override
            protected AllInfoFromLocalMusicData doInBackground(Void... params) {
                return LocalMusicQuery.getAllInfo();
            }

            @Override
            protected void onPostExecute(final AllInfoFromLocalMusicData localMusicData) {
                // onFinish receives whatever getAllInfo returned, including null if that is what
                // it returns.
                if (null != localMusicCallback)
                    localMusicCallback.onFinish(localMusicData);
            }
        }
        new QueryMusicAllTask().execute();
    }

    /**
     * Folder list query with the same flow as queryAlbumList: an empty-list fallback, an error
     * posted to the main thread, then finish.
     */
    public static void queryFolderList(final LocalCallback<FolderNew> localCallback) {
        class QueryFolderListTask extends AsyncTask<Void, Void, List<FolderNew>> {
            @Override
            protected List<FolderNew> doInBackground(Void... params) {
                // This empty list is what finish receives when getFolderList throws.
                List<FolderNew> folders = new ArrayList<FolderNew>();
                try {
                    folders = LocalMusicQuery.getFolderList();
                } catch (final Exception e) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (null != localCallback)
                                localCallback.error(e.getMessage());
                        }
                    });
                }
                return folders;
            }

            @Override
            protected void onPostExecute(final List<FolderNew> listResult) {
                super.onPostExecute(listResult);
                if (null != localCallback)
                    localCallback.finish(listResult);
            }
        }
        new QueryFolderListTask().execute();
    }

    /**
     * Lists all local MusicInfo entries through getMusicList, using the same error and fallback
     * handling as the other list queries.
     */
    public static void queryMusicListAll(final LocalCallback<MusicInfo> localCallback) {
        class QueryMusicListAllTask extends AsyncTask<Void, Void, List<MusicInfo>> {
            @Override
            protected List<MusicInfo> doInBackground(Void... params) {
                List<MusicInfo> musicList = new ArrayList<>();
                try {
                    musicList = LocalMusicQuery.getMusicList();
                } catch (final Exception e) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (null != localCallback)
                                localCallback.error(e.getMessage());
                        }
                    });
                }
                return musicList;
            }

            @Override
            protected void onPostExecute(final List<MusicInfo> listResult) {
                super.onPostExecute(listResult);
                if (null != localCallback)
                    localCallback.finish(listResult);
            }
        }
        new QueryMusicListAllTask().execute();
    }

    /**
     * Filtered variant of queryMusicListAll. id and from are captured as finals and passed
     * unchanged to getMusicListFrom on the worker thread. For example, queryMusicListAllFrom("x",
     * START_FROM_ALBUM, cb) calls getMusicListFrom("x", 2).
     */
    public static void queryMusicListAllFrom(final String id, final int from, final LocalCallback<MusicInfo> localCallback) {
        class QueryMusicListAllFromTask extends AsyncTask<Void, Void, List<MusicInfo>> {
            @Override
            protected List<MusicInfo> doInBackground(Void... params) {
                List<MusicInfo> musicList = new ArrayList<>();
                try {
                    // Any exception, including one caused by an unrecognised id or from value,
                    // ends as error(message) plus finish with an empty list.
                    musicList = LocalMusicQuery.getMusicListFrom(id, from);
                } catch (final Exception e) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (null != localCallback)
                                localCallback.error(e.getMessage());
                        }
                    });
                }
                return musicList;
            }

            @Override
            protected void onPostExecute(final List<MusicInfo> listResult) {
                super.onPostExecute(listResult);
                if (null != localCallback)
                    localCallback.finish(listResult);
            }
        }
        new QueryMusicListAllFromTask().execute();
    }

    /**
     * Singer list query, following the same pattern: an empty fallback list, error delivered on
     * the main looper, and finish always called when the callback is non-null.
     */
    public static void querySingerList(final LocalCallback<SingerNew> localCallback) {
        class QuerySingerListTask extends AsyncTask<Void, Void, List<SingerNew>> {
            @Override
            protected List<SingerNew> doInBackground(Void... params) {
                List<SingerNew> singers = new ArrayList<SingerNew>();
                try {
                    singers = LocalMusicQuery.getSingerList();
                } catch (final Exception e) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (null != localCallback)
                                localCallback.error(e.getMessage());
                        }
                    });
                }
                return singers;
            }

            @Override
            protected void onPostExecute(final List<SingerNew> listResult) {
                // The list reaches the caller on the main thread, so the callback may update views
                // directly.
                super.onPostExecute(listResult);
                if (null != localCallback)
                    localCallback.finish(listResult);
            }
        }
        new QuerySingerListTask().execute();
    }
}
