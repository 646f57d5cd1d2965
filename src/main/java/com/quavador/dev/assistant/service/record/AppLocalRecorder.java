/*
 * Captures 16 kHz mono 16-bit PCM audio from the voice-recognition source on a background thread
 * and passes each chunk to a callback. startAudioRecord launches a thread running recordRunnable.
 * That thread creates and starts the AudioRecord under the object lock, loops reading into a
 * shared buffer, and then stops and releases the recorder. stopAudioRecord raises stopRequested,
 * stops the recorder and joins the thread. If starting fails, the thread asks a main-looper
 * handler to call startAudioRecord again one second later.
 */
package com.quavador.dev.assistant.service.record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.quavador.dev.core.common.ALog;

import java.lang.ref.WeakReference;

public class AppLocalRecorder {
    private static final String TAG = "AppLocalRecorder";
    // 每次读取录音数据的时长(ms), 用于计算读取缓冲区大小
    private static final int RECORD_INTERVAL = 100;

    private static final int MSG_START_RECORD = 1;

    private int audioSource;
    //音频采样率
    private int sampleRateInHz;
    //音频录制通道 单声道
    private int channelConfig;
    //音频数据格式
    private int audioFormat;
    //缓存的音频大小
    private int bufferSizeInByte;
    private AudioRecord audioRecord;
    private Thread recordThread;
    /**
     * Set under the lock and read by the record thread only once, before startRecording, so a stop
     * that arrives first makes the thread skip recording.
     */
    private boolean stopRequested;
    /**
     * Reused for every read, so the callback's array is overwritten by the next read.
     */
    private byte[] readBuffer;
    private OnRecordDataCallback onRecordDataCallback;
    private Handler workHandler;

    /**
     * 录音数据回调
     */
    public interface OnRecordDataCallback {
        /**
         * 录音数据回调
         */
        void onData(byte[] data, int readLength);
    }

    public AppLocalRecorder(OnRecordDataCallback callback) {
        this.onRecordDataCallback = callback;
        // The handler runs on the main looper and holds the recorder weakly, so a pending delayed
        // restart does not keep the recorder reachable.
        workHandler = new WorkHandler(this);
        prepareAudioRecorderParam();
    }

    private static class WorkHandler extends Handler {

        private WeakReference<AppLocalRecorder> recorderRef;

        WorkHandler(AppLocalRecorder recorder) {
            super(Looper.getMainLooper());
            this.recorderRef = new WeakReference<>(recorder);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the recorder has been collected, the message is dropped.
            if(recorderRef.get() != null) {
                recorderRef.get().handleMessage(msg);
            }
        }
    }

    private void prepareAudioRecorderParam() {
        audioSource = MediaRecorder.AudioSource.VOICE_RECOGNITION;
        audioFormat = AudioFormat.ENCODING_PCM_16BIT;
        sampleRateInHz = 16000;
        channelConfig = AudioFormat.CHANNEL_IN_MONO;
        bufferSizeInByte = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
        // With ENCODING_PCM_16BIT's value of 2, this is 16000 * 2 * 100 / 1000 = 3200 bytes, which
        // is 100 ms of 16-bit mono samples.
        readBuffer = new byte[(sampleRateInHz * audioFormat * RECORD_INTERVAL) / 1000];
    }

    public synchronized void startAudioRecord() {
        // A second call while a thread exists is ignored, so at most one record thread runs.
        if (recordThread != null) {
            ALog.w(TAG, "startAudioRecord : recordThread != null");
            return;
        }
        stopRequested = false;
        recordThread = new Thread(recordRunnable);
        recordThread.setPriority(Thread.MIN_PRIORITY);
        recordThread.start();
    }

    public void stopAudioRecord() {
        // Drops any queued restart so it cannot start recording again after this stop.
        workHandler.removeMessages(MSG_START_RECORD);
        synchronized (this) {
            if (recordThread == null) {
                return;
            }
            // Done under the lock that the record thread holds while creating and starting the
            // recorder, so the flag and stop() cannot interleave with that setup.
            stopRequested = true;
            if(audioRecord != null) {
                ALog.d(TAG, "stopAudioRecord: audioRecord.stop");
                try {
                    audioRecord.stop();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            ALog.d(TAG, "stopAudioRecord: recordThread.join()");
            // Joined outside the lock because the record thread needs the lock for its cleanup,
            // and holding it here would block that thread forever.
            recordThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        synchronized (this) {
            recordThread = null;
        }
        ALog.d(TAG, "stopAudioRecord: Wait join finish");
    }

    private Runnable recordRunnable = new Runnable() {
        @Override
        public void run() {
            ALog.d(TAG, "start record thread");

            String error = null;
            boolean stopped;
            synchronized (AppLocalRecorder.this) {
                audioRecord = new AudioRecord(audioSource, sampleRateInHz, channelConfig,
                        audioFormat, bufferSizeInByte);
                stopped = stopRequested;
                try {
                    if (!stopped) {
                        audioRecord.startRecording();
                    }
                } catch (IllegalStateException e) {
                    error = "start recording failure: " + e.getMessage();
                }
            }

            // startRecording can return without throwing while the recorder still is not
            // recording, so the state is checked as well.
            if(error == null && !stopped && audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                error = "start recording failure: " + audioRecord.getRecordingState();
            }

            ALog.d(TAG, "recordRunnable run: error = " + error);

            // Only the local copy of the flag is tested, so once running the loop ends only when
            // read returns zero or less.
            while (error == null && !stopped) {
                int readLen = audioRecord.read(readBuffer, 0, readBuffer.length);
                if (readLen <= 0) {
                    ALog.e(TAG,"read data error, break: " + readLen);
                    break;
                }

                // Data read after the recorder has left the recording state is discarded.
                if(audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    if(onRecordDataCallback != null) {
                        onRecordDataCallback.onData(readBuffer, readLen);
                    }
                }
            }

            // Runs on every exit path, including a stop before recording began, so the recorder is
            // always released.
            synchronized (AppLocalRecorder.this) {
                try {
                    audioRecord.stop();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                audioRecord.release();
                audioRecord = null;
            }

            if(error != null) {
                ALog.e(TAG, "record error, restart: " + error);
                // Only start failures trigger a restart; a read error ends recording without one.
                restartRecord();
            } else {
                ALog.d(TAG, "Stop record");
            }
        }
    };

    private void restartRecord() {
        workHandler.removeMessages(MSG_START_RECORD);
        // Removing first keeps at most one restart pending, and it fires 1000 ms later.
        workHandler.sendEmptyMessageDelayed(MSG_START_RECORD, 1000);

        synchronized (this) {
            // Clearing the thread lets the later startAudioRecord pass its null check.
            recordThread = null;
        }
    }

    private void handleMessage(Message msg) {
        if (MSG_START_RECORD == msg.what) {
            startAudioRecord();
        }
    }

}
