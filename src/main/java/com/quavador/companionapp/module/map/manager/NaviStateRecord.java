/*
 * Keeps the latest navigation state and the destination for the current user and device. Each is
 * cached in a field and persisted as a serialized object in the app's files directory. Reads and
 * asynchronous saves are queued on a lazily created single-thread executor, and results come back
 * through ICallback. While recording is active, a scheduled task (10 seconds) snapshots the
 * current map position as a "navi_started" bean. Saving and reading are synchronized on this
 * instance, so the scheduler thread and the executor never touch a file at the same time.
 */
package com.quavador.companionapp.module.map.manager;

import android.text.TextUtils;
import android.util.Log;

import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.util.SingleUserThreadScheduledUtil;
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

public class NaviStateRecord {
    private final String TAG = NaviStateRecord.class.getSimpleName();

    /**
     * Latest bean whose state is not "navi_destination"; set by every such save and by the first
     * successful file read.
     */
    private NaviStateBean mCurrentNaviStateBean;
    /**
     * Destination bean, stored in its own file whose name carries the "navi_destination" suffix.
     */
    private NaviStateBean mDestinationBean;
    private SingleUserThreadScheduledUtil mScheduleThread;
    private ExecutorService mSingleThreadExecutor;

    /**
     * With an empty cache, the base file is read on the executor and the callback runs on that
     * thread. Otherwise the callback runs at once on the caller's thread.
     */
    public void getCurrentNaviStateBean(final ICallback callback) {
        if (null == callback) {
            return;
        }
        if (null == mCurrentNaviStateBean) {
            getNaviStateBeanFromFile("", new ICallback() {
                @Override
                public void backNaviStateBean(NaviStateBean bean) {
                    Log.i(TAG, "getCurrentNaviStateBean backNaviStateBean bean = " + bean);
                    // A scheduled save may set the field while this read is queued, so the newer
                    // in-memory bean wins over the file's copy.
                    synchronized (NaviStateRecord.this) {
                        if (null == mCurrentNaviStateBean) {
                            mCurrentNaviStateBean = bean;
                        } else {
                            bean = mCurrentNaviStateBean;
                        }
                    }
                    // Null when no file exists or it could not be read; the field then stays null
                    // and the next call reads the file again.
                    callback.backNaviStateBean(bean);
                }
            });
        } else {
            Log.i(TAG, "getCurrentNaviStateBean mCurrentNaviStateBean = " + mCurrentNaviStateBean);
            callback.backNaviStateBean(mCurrentNaviStateBean);
        }
    }

    public void getDestinationBean(final ICallback callback) {
        if (null == callback) {
            return;
        }
        if (null == mDestinationBean) {
            getNaviStateBeanFromFile("navi_destination", new ICallback() {
                @Override
                public void backNaviStateBean(NaviStateBean bean) {
                    Log.i(TAG, "getDestinationBean backNaviStateBean bean = " + bean);
                    // Assigned without the re-check used for the current bean; a null result
                    // leaves the cache empty so a later call retries the file.
                    mDestinationBean = bean;
                    callback.backNaviStateBean(bean);
                }
            });
        } else {
            Log.i(TAG, "getDestinationBean mDestinationBean = " + mDestinationBean);
            callback.backNaviStateBean(mDestinationBean);
        }
    }
    /**
     * Reuses an existing scheduler instance; endScheduleRecordNaviState is what discards it.
     */
    public void startScheduleRecordNaviState() {
        if (null == mScheduleThread) {
            mScheduleThread = new SingleUserThreadScheduledUtil();
        }
        Log.i(TAG, "startScheduleRecordNaviState");
        mScheduleThread.start(new Runnable() {
            @Override
            public void run() {
                LatLng currentLatLng = CustomMapManager.getInstance().getCurrentLatLng();
                // The state is never "navi_destination", so each snapshot overwrites the base file
                // and mCurrentNaviStateBean.
                NaviStateBean naviStateBean = new NaviStateBean("navi_started", "", currentLatLng.latitude, currentLatLng.longitude, System.currentTimeMillis());
                saveNaviStateBeanToFile(naviStateBean);
            }
        }, 10, TimeUnit.SECONDS);
    }

    public void endScheduleRecordNaviState() {
        if (null != mScheduleThread) {
            Log.i(TAG, "endScheduleRecordNaviState");
            mScheduleThread.shutdown();
            // Clearing the reference lets the next start create a fresh scheduler after this one
            // is shut down.
            mScheduleThread = null;
        }
    }

    /**
     * Stops only the read/save executor; the recording scheduler is stopped separately.
     * ExecutorService.shutdown lets already queued reads and saves finish. A later save or read
     * creates a new executor.
     */
    public void stopAllThread() {
        if (null != mSingleThreadExecutor) {
            Log.i(TAG, "stopAllThread");
            mSingleThreadExecutor.shutdown();
            mSingleThreadExecutor = null;
        }
    }

    public void saveNaviStateBeanToFileAsync(final NaviStateBean naviStateBean) {
        if (null == naviStateBean) {
            return;
        }

        // Shared with getNaviStateBeanFromFile, so saves and reads queued here run in submission
        // order.
        if (null == mSingleThreadExecutor) {
            mSingleThreadExecutor = Executors.newSingleThreadExecutor();
        }
        Log.i(TAG, "saveNaviStateBeanToFileAsync");
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                NaviStateRecord.this.saveNaviStateBeanToFile(naviStateBean);
            }
        };
        mSingleThreadExecutor.execute(runnable);
    }

    /**
     * The cache is updated before the write, so callers see the new bean even if writing the file
     * fails.
     */
    private synchronized void saveNaviStateBeanToFile(NaviStateBean naviStateBean) {
        if (null == naviStateBean) {
            return;
        }
        Log.d(TAG, "saveNaviStateBeanToFile naviStateBean = " + naviStateBean);
        if (naviStateBean.getNaviState().equals("navi_destination")) {
            mDestinationBean = naviStateBean;
        } else {
            mCurrentNaviStateBean = naviStateBean;
        }
        FileOutputStream fileOutputStream = null;
        ObjectOutputStream objectOutputStream = null;
        try {
            File naviStateBeanFile = new File(getNaviStateBeanFilePath(naviStateBean.getNaviState()));
            if (!naviStateBeanFile.exists()) {
                naviStateBeanFile.createNewFile();
            }
            // FileOutputStream truncates the file, so it only ever holds the most recent bean for
            // that state.
            fileOutputStream = new FileOutputStream(naviStateBeanFile);
            objectOutputStream = new ObjectOutputStream(fileOutputStream);
            objectOutputStream.writeObject(naviStateBean);
        } catch (Exception e) {
            // Errors are only printed; nothing tells the caller that the write was lost.
            e.printStackTrace();
        } finally {
            try {
                if (null != objectOutputStream) {
                    objectOutputStream.close();
                }
                if (null != fileOutputStream) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The callback runs on the executor thread, not the caller's thread.
     */
    private void getNaviStateBeanFromFile(final String naviState, final ICallback iCallback) {
        if (null == mSingleThreadExecutor) {
            mSingleThreadExecutor = Executors.newSingleThreadExecutor();
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                iCallback.backNaviStateBean(readNaviStateBeanFromFile(naviState));
            }
        };
        mSingleThreadExecutor.execute(runnable);
    }

    /**
     * Synchronized with saveNaviStateBeanToFile, which the recording scheduler's thread also calls.
     */
    private synchronized NaviStateBean readNaviStateBeanFromFile(String naviState) {
        NaviStateBean naviStateBean = null;
        FileInputStream fileInputStream = null;
        ObjectInputStream objectInputStream = null;
        try {
            File naviStateBeanFile = new File(getNaviStateBeanFilePath(naviState));
            // A missing file, a failed read, or a bean that cannot be deserialized or cast all
            // leave the result null.
            if (naviStateBeanFile.exists()) {
                fileInputStream = new FileInputStream(naviStateBeanFile);
                objectInputStream = new ObjectInputStream(fileInputStream);
                Object pObject = objectInputStream.readObject();
                if (null != pObject) {
                    naviStateBean = (NaviStateBean) pObject;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != objectInputStream) {
                    objectInputStream.close();
                }
                if (null != fileInputStream) {
                    fileInputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return naviStateBean;
    }

    private String getNaviStateBeanFilePath(String naviState) {
        // For example, user "u1" and device "d1" give "file_u1_d1". Destination state gives
        // "file_u1_d1navi_destination", with no separator.
        String beanFileName = "file_" + GlobalInfo.getCurrentUserId() + "_" + GlobalInfo.getCurrentDeviceId();
        // Every other state, including empty and "navi_started", maps to the base name.
        if (!TextUtils.isEmpty(naviState)) {
            if (naviState.equals("navi_destination")) {
                beanFileName += "navi_destination";
            }
        }
        String filePath = AppSdk.get().getContext().getFilesDir().getAbsolutePath() + File.separator + beanFileName;
        Log.d(TAG, "getNaviStateBeanFilePath path = " + filePath);
        return filePath;
    }

    /**
     * Receives the loaded or cached bean, which may be null.
     */
    public interface ICallback {
        void backNaviStateBean(NaviStateBean naviStateBean);
    }
}
