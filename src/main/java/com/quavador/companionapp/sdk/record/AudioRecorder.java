/*
 * createDefaultAudio must run first to build the AudioRecord with the minimum buffer size.
 * startRecord then reads chunks on the caller's thread for as long as the volatile status stays
 * STATUS_START. pauseRecord or stopRecord, called from another thread, end that loop by changing
 * the status. stopRecord also releases the recorder, so createDefaultAudio is needed again before
 * the next start.
 */
package com.quavador.companionapp.sdk.record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import com.quavador.companionapp.sdk.record.interfaces.RecordStartListener;
import com.quavador.companionapp.sdk.record.interfaces.RecordStreamListener;

/**
 * Microphone recording of 16 kHz mono 16-bit PCM, handed to a listener chunk by chunk (the TV
 * remote streams it to the TV). startRecord blocks its thread until stopRecord or pauseRecord.
 */
public class AudioRecorder {
    private static final String TAG = "AudioRecorder";
    private static final int SAMPLE_RATE = 16000;
    private static final int CHANNEL = AudioFormat.CHANNEL_IN_MONO;
    private static final int ENCODING = AudioFormat.ENCODING_PCM_16BIT;

    public enum Status {
        STATUS_NO_READY, STATUS_READY, STATUS_START, STATUS_PAUSE, STATUS_STOP
    }

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile AudioRecorder sInstance;
    private AudioRecord mAudioRecord;
    private int mBufferSize;
    /**
     * Only used in log messages; nothing is written to a file.
     */
    private String mFileName;
    private volatile Status mStatus = Status.STATUS_NO_READY;

    public static AudioRecorder getInstance() {
        if (sInstance == null) {
            synchronized (AudioRecorder.class) {
                if (sInstance == null) {
                    sInstance = new AudioRecorder();
                }
            }
        }
        return sInstance;
    }

    public synchronized void createDefaultAudio(String fileName) {
        mFileName = fileName;
        // getMinBufferSize returns a negative error code for unsupported parameters; in that case,
        // or for 0, 2048 bytes is used instead.
        mBufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL, ENCODING);
        if (mBufferSize <= 0) {
            mBufferSize = 2048;
        }
        try {
            mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL, ENCODING, mBufferSize);
            mStatus = Status.STATUS_READY;
        } catch (Exception e) {
            Log.e(TAG, "createDefaultAudio: " + e);
            mAudioRecord = null;
            mStatus = Status.STATUS_NO_READY;
        }
    }

    /**
     * Refused before creation, after a failed create, while already running, and after stopRecord
     * because the recorder is null. After a pause the status is STATUS_PAUSE, so the same recorder
     * can be started again.
     */
    public void startRecord(RecordStreamListener listener) {
        AudioRecord record = mAudioRecord;
        if (record == null || mStatus == Status.STATUS_NO_READY || mStatus == Status.STATUS_START) {
            Log.e(TAG, "startRecord: not ready, status = " + mStatus);
            return;
        }
        Log.d(TAG, "startRecord " + mFileName);
        try {
            record.startRecording();
        } catch (IllegalStateException e) {
            Log.e(TAG, "startRecord: " + e);
            return;
        }
        mStatus = Status.STATUS_START;
        byte[] buffer = new byte[mBufferSize];
        while (mStatus == Status.STATUS_START) {
            // A read of 0 just loops again; a negative error code ends recording without changing
            // the status.
            int read = record.read(buffer, 0, buffer.length);
            if (read > 0 && listener != null) {
                listener.recordOfByte(buffer, 0, read);
            } else if (read < 0) {
                break;
            }
        }
    }

    /**
     * Only has an effect while recording; stopping the AudioRecord also lets the blocked read in
     * startRecord return.
     */
    public void pauseRecord() {
        if (mStatus == Status.STATUS_START) {
            mStatus = Status.STATUS_PAUSE;
            if (mAudioRecord != null) {
                mAudioRecord.stop();
            }
        }
    }

    /**
     * AudioRecord.stop throws IllegalStateException when recording never started, so that case is
     * ignored before release. The listener always receives false.
     */
    public synchronized void stopRecord(RecordStartListener listener) {
        mStatus = Status.STATUS_STOP;
        if (mAudioRecord != null) {
            try {
                mAudioRecord.stop();
            } catch (IllegalStateException ignored) {
                // not started
            }
            mAudioRecord.release();
            mAudioRecord = null;
        }
        if (listener != null) {
            listener.isStartRecord(false);
        }
    }

    public Status getStatus() {
        return mStatus;
    }
}
