/*
 * Runs audio recording through the shared AudioRecorder, starting it on a cached thread pool and
 * stopping or pausing it on the caller's thread. startRecord keeps its Future in mStartTask so
 * that stop and pause can cancel a start that has not begun, and only the most recent start is
 * tracked.
 */
package com.quavador.companionapp.sdk.record;

import android.util.Log;

import com.quavador.companionapp.sdk.record.interfaces.RecordStartListener;
import com.quavador.companionapp.sdk.record.interfaces.RecordStreamListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ThreadPoolUtil {
    private static ThreadPoolUtil instance;
    private String TAG = this.getClass().getSimpleName();
    private ExecutorService mExecutor;
    private volatile Future<?> mStartTask;
    AudioRecorder mAudioRecorder;

    private ThreadPoolUtil() {
        //创建一个可缓存的线程池
        mExecutor = Executors.newCachedThreadPool();
        mAudioRecorder = AudioRecorder.getInstance();
    }


    /**
     * Lazy singleton created under the class lock, and the recorder is fetched once in the
     * constructor.
     */
    public static ThreadPoolUtil getInstance() {
        if (instance == null) {
            synchronized (ThreadPoolUtil.class) {
                if (instance == null) {
                    instance = new ThreadPoolUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 开始录音
     */
    public void startRecord(final RecordStreamListener listener) {
        // Runs asynchronously. A stopRecord or pauseRecord called before it runs cancels it.
        mStartTask = mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                // Names the recording by local time to the second as 14 digits, so starts in
                // different seconds get different names.
                String fileName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                Log.i(TAG, "fileName: " + fileName);
                mAudioRecorder.createDefaultAudio(fileName);
                mAudioRecorder.startRecord(listener);
            }
        });
    }


    /**
     * Returns the same pool, so tasks submitted elsewhere share its threads with recording starts.
     */
    public ExecutorService getExecutor() {
        return mExecutor;
    }


    /**
     * 停止录音
     */
    public void stopRecord(RecordStartListener listener) {
        if (mStartTask != null) {
            // cancel(false) does not interrupt a start that is already running, and the stop below
            // is issued either way.
            mStartTask.cancel(false);
        }
        mAudioRecorder.stopRecord(listener);
    }

    public void pauseRecord() {
        if (mStartTask != null) {
            mStartTask.cancel(false);
        }
        mAudioRecorder.pauseRecord();
    }


}
