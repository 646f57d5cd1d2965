/*
 * Records microphone audio while the button is held and hands the finished file to a listener.
 * ACTION_DOWN calls startRecording, which creates the recorder, shows the dialog and starts a 100
 * ms level poll. ACTION_MOVE switches between recording and want-to-cancel through wantToCancel
 * and changeState. ACTION_UP or ACTION_CANCEL stops the recorder, then deletes the file, rejects
 * it as too short, or delivers it. isRecording, mCurrentState and mMediaRecorder are shared by the
 * touch handler, the level poll and the helpers, and all of them run on the main looper.
 */
package com.quavador.companionapp.module.device.voicemessage;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.quavador.companionapp.module.device.voicemessage.util.DialogManager;

import java.io.File;
import java.io.IOException;

/**
 * Hold-to-talk button: pressing records the microphone into a file, sliding up past the button
 * offers to cancel, releasing hands the file and its length to the listener. Records shorter than
 * a second are dropped with a "too short" hint.
 */
public class AudioRecorderButton extends AppCompatButton {
    private static final String TAG = "AudioRecorderButton";
    /**
     * Extra margin in pixels, as reported by the touch event, that the finger may go above or
     * below the button before release counts as a cancel; sideways there is no margin.
     */
    private static final int DISTANCE_Y_CANCEL = 50;
    /**
     * A recording shorter than this is deleted instead of delivered, so a quick tap never reaches
     * the listener.
     */
    private static final float MIN_SECONDS = 1f;

    private static final int STATE_NORMAL = 1;
    private static final int STATE_RECORDING = 2;
    private static final int STATE_WANT_TO_CANCEL = 3;

    public interface AudioFinishRecorderListener {
        void onFinish(float seconds, String filePath);
    }

    /**
     * Only changeState writes this; starting at STATE_NORMAL makes the first switch to
     * STATE_RECORDING count as a change and update the dialog.
     */
    private int mCurrentState = STATE_NORMAL;
    private boolean isRecording;
    private long mStartTime;
    private String mCurrentFilePath;
    private MediaRecorder mMediaRecorder;
    private DialogManager mDialogManager;
    private AudioFinishRecorderListener mListener;
    /**
     * Bound to the main looper so the level poll and the delayed dismiss run on the same thread as
     * the touch handler that reads and writes the recorder fields.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mUpdateVoiceLevel = new Runnable() {
        @Override
        public void run() {
            // Checking isRecording lets a run that was already queued when recording stopped end
            // without posting itself again.
            if (isRecording && mMediaRecorder != null) {
                // getMaxAmplitude is 1..32767; the dialog shows levels 1..7.
                int level = 7 * mMediaRecorder.getMaxAmplitude() / 32768 + 1;
                mDialogManager.updateVoiceLevel(level);
                mHandler.postDelayed(this, 100);
            }
        }
    };

    public AudioRecorderButton(Context context) {
        this(context, null);
    }

    public AudioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDialogManager = new DialogManager(context);
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // If startRecording fails the state stays normal, so later MOVE events are ignored
                // and UP only resets.
                if (startRecording()) {
                    changeState(STATE_RECORDING);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isRecording) {
                    // changeState ignores a repeat of the current state, so the dialog only
                    // changes when the finger crosses the cancel boundary.
                    changeState(wantToCancel(x, y) ? STATE_WANT_TO_CANCEL : STATE_RECORDING);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!isRecording) {
                    reset();
                    break;
                }
                // Measured before stopRecording so the time spent stopping is not counted;
                // elapsedRealtime is not affected by wall-clock changes.
                float seconds = (SystemClock.elapsedRealtime() - mStartTime) / 1000f;
                stopRecording();
                // A system ACTION_CANCEL, such as a parent view taking over the gesture, discards
                // the recording just like sliding away.
                if (mCurrentState == STATE_WANT_TO_CANCEL || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    deleteFile();
                    mDialogManager.dimissDialog();
                } else if (seconds < MIN_SECONDS) {
                    deleteFile();
                    mDialogManager.tooShort();
                    // The too-short hint stays up for one second before the dialog closes.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mDialogManager.dimissDialog();
                        }
                    }, 1000);
                } else {
                    mDialogManager.dimissDialog();
                    if (mListener != null) {
                        mListener.onFinish(seconds, mCurrentFilePath);
                    }
                }
                reset();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Returns true only after the recorder has started; on any failure the recorder is released,
     * isRecording stays false and no dialog is shown. Each recording gets its own file in the
     * cache directory, named after the current time in milliseconds.
     */
    private boolean startRecording() {
        File dir = new File(getContext().getCacheDir(), "voice_message");
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e(TAG, "cannot create " + dir);
            return false;
        }
        mCurrentFilePath = new File(dir, System.currentTimeMillis() + ".amr").getAbsolutePath();
        try {
            mMediaRecorder = new MediaRecorder();
            // MediaRecorder needs this order: source, format, encoder, output file, prepare,
            // start. A call out of order throws IllegalStateException, which the RuntimeException
            // catch turns into a false return.
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mMediaRecorder.setOutputFile(mCurrentFilePath);
            mMediaRecorder.prepare();
            mMediaRecorder.start();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "startRecording", e);
            releaseRecorder();
            return false;
        }
        isRecording = true;
        mStartTime = SystemClock.elapsedRealtime();
        mDialogManager.showRecordingDialog();
        mHandler.postDelayed(mUpdateVoiceLevel, 100);
        return true;
    }

    private void stopRecording() {
        // Clearing isRecording and removing the poll stop the level updates before the recorder is
        // released, since the poll reads mMediaRecorder.
        isRecording = false;
        mHandler.removeCallbacks(mUpdateVoiceLevel);
        if (mMediaRecorder != null) {
            try {
                // stop throws a RuntimeException when no valid audio was captured, as after a very
                // short press; it is logged and the recorder is still released below.
                mMediaRecorder.stop();
            } catch (RuntimeException e) {
                Log.e(TAG, "stopRecording", e);
            }
        }
        releaseRecorder();
    }

    /**
     * Nulling the field after release makes a second call do nothing and makes the level poll see
     * no recorder.
     */
    private void releaseRecorder() {
        if (mMediaRecorder != null) {
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    private void deleteFile() {
        if (mCurrentFilePath != null) {
            new File(mCurrentFilePath).delete();
        }
    }

    private boolean wantToCancel(int x, int y) {
        // Example with a 120 px tall button: y = -40 keeps recording, while y = -60 or y = 171
        // asks to cancel.
        return x < 0 || x > getWidth() || y < -DISTANCE_Y_CANCEL || y > getHeight() + DISTANCE_Y_CANCEL;
    }

    private void reset() {
        isRecording = false;
        changeState(STATE_NORMAL);
    }

    /**
     * Only the recording and want-to-cancel states change the dialog; STATE_NORMAL just stores the
     * state and leaves closing the dialog to the touch handler.
     */
    private void changeState(int state) {
        if (mCurrentState == state) {
            return;
        }
        mCurrentState = state;
        if (state == STATE_RECORDING) {
            mDialogManager.recording();
        } else if (state == STATE_WANT_TO_CANCEL) {
            mDialogManager.wantToCancel();
        }
    }
}
