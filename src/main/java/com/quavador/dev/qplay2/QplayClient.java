/*
 * Lazily creates one shared client that turns each QPlay call into a Request and hands it to its
 * QplayQueue, which runs it and reports connection changes back. connect and disconnect queue the
 * Start and Stop methods. The list, search and picture calls wrap the caller's callback in an
 * adapter that moves the result to the main thread and converts the phone's answer into a
 * MediaList or a Bitmap. The connected flag mirrors the queue's state, and the listener hears only
 * real changes. The remaining getters supply fixed device facts, buffer sizes and timeouts; the
 * queue is given this client when it is built.
 */
package com.quavador.dev.qplay2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.quavador.dev.qplay2.queue.QplayQueue;
import com.quavador.dev.qplay2.queue.Request;
import com.tencent.qplayauto.device.QPlayAutoArguments;

import java.util.ArrayList;
import java.util.List;

/**
 * QPlay client of this device: connects to QQ Music on the phone and asks it for lists and
 * pictures. Every request goes through one QplayQueue, one at a time.
 */
public class QplayClient {
    /** Parent id of the top level, the classify list. */
    public static final String ROOT_ID = "-1";
    public static final int DEVICE_TYPE_AUTO = 1;
    public static final int CONNECT_TYPE_WIFI = 1;

    /**
     * Volatile so the double-checked locking in get() never hands out a half-built client.
     */
    private static volatile QplayClient instance;
    /** Lists and pictures are handed to their callers on the main thread: the screens show them at once. */
    private static final android.os.Handler MAIN = new android.os.Handler(android.os.Looper.getMainLooper());

    private final QplayQueue queue;
    /**
     * Written from the queue's connect callback and read by isConnected on other threads, hence
     * volatile.
     */
    private volatile boolean connected;
    private OnStateChangeListener onStateChangeListener;

    public static QplayClient get() {
        if (instance == null) {
            synchronized (QplayClient.class) {
                if (instance == null) {
                    instance = new QplayClient();
                }
            }
        }
        return instance;
    }

    private QplayClient() {
        queue = new QplayQueue(this);
        queue.setOnConnectChangeListener(new QplayQueue.OnConnectChangeListener() {
            @Override
            public void onChanged(int connect) {
                // Every state other than CONNECTED counts as disconnected.
                boolean now = connect == QplayQueue.ConnectState.CONNECTED;
                // Repeated reports of the same state are swallowed, so the listener sees only
                // transitions.
                if (now != connected) {
                    connected = now;
                    // Copied to a local so that a concurrent setOnStateChangeListener(null) cannot
                    // clear it between the null check and the call.
                    OnStateChangeListener l = onStateChangeListener;
                    if (l != null) {
                        l.onChanged(now);
                    }
                }
            }
        });
    }

    public void connect(Callback<String> callback) {
        queue.queue(new Request<>("Start", callback));
    }

    public void disconnect() {
        // Stop is queued without a callback, so its outcome is never reported.
        queue.queue(new Request<String>("Stop", null));
    }

    public boolean isConnected() {
        return connected;
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.onStateChangeListener = listener;
    }

    /** The top-level folders (classify). */
    public void getClassify(Callback<MediaList> callback) {
        // Asks only for the first page of 50 top-level folders.
        getSongList(ROOT_ID, 0, 50, callback);
    }

    /** Page pageIndex (from 0) of pageSize children of parentId. */
    public void getSongList(String parentId, int pageIndex, int pageSize, final Callback<MediaList> callback) {
        // Arguments go to the queue in the order parentId, pageIndex, pageSize.
        queue.queue(new Request<>("RequestSongList", toMediaList(callback), parentId, pageIndex, pageSize));
    }

    /** The songs the phone finds for keyword. */
    public void searchSong(String keyword, final Callback<MediaList> callback) {
        queue.queue(new Request<>("RequestSearch", toMediaList(callback), keyword));
    }

    /** Hands a song list answer of the phone to callback as a MediaList. */
    private static Callback<QPlayAutoArguments.ResponseSongList> toMediaList(final Callback<MediaList> callback) {
        return new Callback<QPlayAutoArguments.ResponseSongList>() {
            @Override
            public void onResult(final int code, final QPlayAutoArguments.ResponseSongList data) {
                // A result that arrives on a worker thread is posted to the main looper and this
                // same method runs again there; with no callback there is nothing to deliver, so
                // nothing is posted.
                if (callback != null && android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
                    MAIN.post(() -> onResult(code, data));
                    return;
                }
                if (callback == null) {
                    return;
                }
                // Without data, the phone's code is passed on unchanged, for example -3 after a
                // timeout.
                if (data == null) {
                    callback.onResult(code, null);
                    return;
                }
                List<MediaItem> items = new ArrayList<>();
                // A null Items array becomes an empty list, so a MediaList built here never holds
                // a null list.
                if (data.Items != null) {
                    for (QPlayAutoArguments.SongItem item : data.Items) {
                        items.add(new MediaItem(item.ID, item.Name, item.Artist, item.Album));
                    }
                }
                callback.onResult(code, new MediaList(data.ParentID, data.PageIndex, data.TotalCount, items));
            }
        };
    }

    /** The album picture of songId. */
    public void getSongPic(String songId, final Callback<Bitmap> callback) {
        queue.queue(new Request<>("RequestSongPic", new Callback<byte[]>() {
            @Override
            public void onResult(final int code, final byte[] data) {
                if (callback != null && android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
                    MAIN.post(() -> onResult(code, data));
                    return;
                }
                if (callback == null) {
                    return;
                }
                // If the bytes cannot be decoded, a success code 0 becomes -4, so (0, undecodable
                // bytes) reaches the caller as (-4, null); any non-zero code passes through
                // unchanged.
                Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
                callback.onResult(bitmap == null && code == 0 ? -4 : code, bitmap);
            }
        }, songId));
    }

    public int getDeviceType() {
        return DEVICE_TYPE_AUTO;
    }

    public int getConnectType() {
        return CONNECT_TYPE_WIFI;
    }

    public String getDeviceId() {
        // Brand and model only, so two devices of the same model report the same id.
        return Build.BRAND + "_" + Build.MODEL;
    }

    public String getDeviceBrand() {
        return Build.BRAND;
    }

    public String getDeviceName() {
        return Build.MODEL;
    }

    public String getAppVersion() {
        return "1.0";
    }

    public int getLrcBufSize() {
        // 32 * 1024 = 32768.
        return 32 * 1024;
    }

    public int getPcmBufSize() {
        return 0;
    }

    public int getPicBufSize() {
        // 512 * 1024 = 524288.
        return 512 * 1024;
    }

    /** Milliseconds from Start until the phone must have connected. */
    public int getConnectTimeout() {
        return 10000;
    }

    /** Milliseconds a request waits for its answer. */
    public int getReadTimeout() {
        return 5000;
    }

    public interface OnStateChangeListener {
        void onChanged(boolean connected);
    }
}
