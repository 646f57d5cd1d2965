/*
 * Keeps the latest navigation state and the navigation destination per signed-in user, both in
 * memory and as serialized objects in the app's files directory. Readers ask through an ICallback:
 * they get the cached bean at once, or the file is read on a single background executor and the
 * result comes back on that thread. Writes come from saveNaviStateBeanToFileAsync or from a
 * scheduled task that records the current map position. Both writes and reads go through
 * synchronized methods on this instance, so a read never sees a half-written file.
 */
package com.quavador.dev.assistant.service.map.manager;

import ai.dui.xiaoting.pbsv.auth.Api;

import android.text.TextUtils;

import com.quavador.dev.assistant.common.SingleUserThreadScheduledUtil;
import com.quavador.dev.assistant.speechSdk.SpeechManager;
import com.quavador.dev.core.common.ALog;
import com.amap.api.maps.model.LatLng;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * 记录导航状态
 */
public class NaviStateRecord {
    private final String TAG = "NaviStateRecord";
    /**
     * In-memory copy of the last non-destination state; saveNaviStateBeanToFile sets it, and the
     * lazy read fills it only while it is still null.
     */
    private NaviStateBean mCurrentNaviStateBean;
    /**
     * In-memory copy of the last NAVI_DESTINATION bean, kept apart so saving the current position
     * never replaces it.
     */
    private NaviStateBean mDestinationBean;

    /**
     * Created lazily and shared by async saves and file reads, so they run one at a time in
     * submission order.
     */
    private ExecutorService mSingleThreadExecutor;
    private SingleUserThreadScheduledUtil mScheduleThread;

    /**
     * Does nothing without a callback; with a warm cache the callback runs on the caller's thread,
     * otherwise on the executor thread.
     */
    public void getCurrentNaviStateBean(ICallback callback) {
        if (callback == null) {
            return;
        }

        if (mCurrentNaviStateBean == null) {
            getNaviStateBeanFromFile("", new ICallback() {
                @Override
                public void backNaviStateBean(NaviStateBean bean) {
                    ALog.i(TAG, "getCurrentNaviStateBean backNaviStateBean bean = " + bean);
                    NaviStateBean latest;
                    // A save may have set the cache while the file was being read, so the file
                    // result is only used if the cache is still null and the newer in-memory value
                    // wins.
                    synchronized (NaviStateRecord.this) {
                        if (mCurrentNaviStateBean == null) {
                            mCurrentNaviStateBean = bean;
                        }
                        latest = mCurrentNaviStateBean;
                    }
                    callback.backNaviStateBean(latest);
                }
            });
        } else {
            ALog.i(TAG, "getCurrentNaviStateBean mCurrentNaviStateBean = " + mCurrentNaviStateBean);
            callback.backNaviStateBean(mCurrentNaviStateBean);
        }
    }

    /**
     * Same flow as getCurrentNaviStateBean but reads the destination file.
     */
    public void getDestinationBean(ICallback callback) {
        if (callback == null) {
            return;
        }

        if (mDestinationBean == null) {
            getNaviStateBeanFromFile(NaviStateBean.NAVI_DESTINATION, new ICallback() {
                @Override
                public void backNaviStateBean(NaviStateBean bean) {
                    ALog.i(TAG, "getDestinationBean backNaviStateBean bean = " + bean);
                    // Assigned without the null re-check done for the current state, so whatever
                    // the file held replaces the cache, including null when no file exists.
                    mDestinationBean = bean;
                    callback.backNaviStateBean(bean);
                }
            });
        } else {
            ALog.i(TAG, "getDestinationBean mDestinationBean = " + mDestinationBean);
            callback.backNaviStateBean(mDestinationBean);
        }
    }

    /**
     * A second call reuses the existing scheduler; after endScheduleRecordNaviState a new one is
     * created.
     */
    public void startScheduleRecordNaviState() {
        if (mScheduleThread == null) {
            mScheduleThread = new SingleUserThreadScheduledUtil();
        }
        ALog.i(TAG, "startScheduleRecordNaviState");
        mScheduleThread.start(new Runnable() {
            @Override
            public void run() {
                LatLng latLng = CustomMapManager.getInstance().getCurrentLatLng();
                // The bean is stamped NAVI_STARTED with the current time, so it lands in the
                // current-state slot and file, not the destination one.
                NaviStateBean bean = new NaviStateBean(NaviStateBean.NAVI_STARTED, "", latLng.latitude, latLng.longitude, System.currentTimeMillis());
                // Runs on the scheduler's own thread, not the executor, which is why the save
                // method is synchronized.
                saveNaviStateBeanToFile(bean);
            }
        }, 10, TimeUnit.SECONDS);
    }

    public void endScheduleRecordNaviState() {
        if (mScheduleThread != null) {
            ALog.i(TAG, "endScheduleRecordNaviState");
            // Cleared so a later start builds a fresh scheduler instead of reusing a shut-down
            // one.
            mScheduleThread.shutdown();
            mScheduleThread = null;
        }
    }

    public void stopAllThread() {
        if (mSingleThreadExecutor != null) {
            ALog.i(TAG, "stopAllThread");
            mSingleThreadExecutor.shutdown();
            // Cleared so the next async save or file read lazily creates a new executor.
            mSingleThreadExecutor = null;
        }
    }

    public void saveNaviStateBeanToFileAsync(NaviStateBean naviStateBean) {
        if (naviStateBean == null) {
            return;
        }
        if (mSingleThreadExecutor == null) {
            mSingleThreadExecutor = Executors.newSingleThreadExecutor();
        }
        ALog.i(TAG, "saveNaviStateBeanToFileAsync");
        Runnable task = new Runnable() {
            @Override
            public void run() {
                saveNaviStateBeanToFile(naviStateBean);
            }
        };
        mSingleThreadExecutor.execute(task);
    }

    /**
     * Updates the cache before writing, so the in-memory value changes even when the file write
     * fails; failures are only printed.
     */
    private synchronized void saveNaviStateBeanToFile(NaviStateBean naviStateBean) {
        if (naviStateBean == null) {
            return;
        }
        ALog.d(TAG, "saveNaviStateBeanToFile naviStateBean = " + naviStateBean);
        // Any state other than NAVI_DESTINATION is treated as the current state.
        if (naviStateBean.getNaviState().equals(NaviStateBean.NAVI_DESTINATION)) {
            mDestinationBean = naviStateBean;
        } else {
            mCurrentNaviStateBean = naviStateBean;
        }

        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            File file = new File(getNaviStateBeanFilePath(naviStateBean.getNaviState()));
            if (!file.exists()) {
                file.createNewFile();
            }
            // Opening the stream truncates the file, so each file holds only the most recently
            // written bean.
            fos = new FileOutputStream(file);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(naviStateBean);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (oos != null) {
                    oos.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    private void getNaviStateBeanFromFile(String naviState, ICallback callback) {
        if (mSingleThreadExecutor == null) {
            mSingleThreadExecutor = Executors.newSingleThreadExecutor();
        }
        Runnable getObjectFileTask = new Runnable() {
            @Override
            public void run() {
                // A missing or unreadable file gives null to the callback.
                callback.backNaviStateBean(readNaviStateBeanFromFile(naviState));
            }
        };
        mSingleThreadExecutor.execute(getObjectFileTask);
    }

    /**
     * Synchronized with saveNaviStateBeanToFile, which the scheduler's thread also calls.
     */
    private synchronized NaviStateBean readNaviStateBeanFromFile(String naviState) {
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        NaviStateBean stateBean = null;
        try {
            File file = new File(getNaviStateBeanFilePath(naviState));
            // With no file for this user and state, null is returned without touching the streams.
            if (file.exists()) {
                fis = new FileInputStream(file);
                ois = new ObjectInputStream(fis);
                Object object = ois.readObject();
                if (object != null) {
                    stateBean = (NaviStateBean) object;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (ois != null) {
                    ois.close();
                }
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return stateBean;
    }

    /**
     * The path is derived from the user id each time, so after a user switch reads and writes go
     * to that user's files. Example: user id 42 gives "file_42" for the current state, and
     * "file_42" followed by the NAVI_DESTINATION value for the destination.
     */
    private String getNaviStateBeanFilePath(String naviState) {
        String userId = "file_" + Api.get().getAuthManager().getCurrUserId();
        // An empty state, as the current-state read passes, maps to the same base file that
        // NAVI_STARTED saves use.
        if (!TextUtils.isEmpty(naviState)) {
            if (naviState.equals(NaviStateBean.NAVI_DESTINATION)) {
                userId += NaviStateBean.NAVI_DESTINATION;
            }
        }
        String path = SpeechManager.getInstance().getApplication().getFilesDir().getAbsolutePath() + File.separator + userId;
        ALog.d(TAG, "getNaviStateBeanFilePath path = " + path);
        return path;
    }

    /**
     * Delivers a loaded or cached bean, which may be null.
     */
    public interface ICallback {
        void backNaviStateBean(NaviStateBean bean);
    }
}
