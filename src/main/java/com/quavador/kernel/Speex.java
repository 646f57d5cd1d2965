/*
 * Wraps the native speex library behind two separate interfaces. The CodecBase methods (initCodec,
 * feedCodec, destroyCodec) create one decoder or encoder, chosen by mode and stored in
 * codecHandle, then convert a buffer synchronously into outputBuffer. The second interface keeps
 * its own encoderHandle and is driven by initEncoder, startEncoder, feedEncoder, stopEncoder and
 * destroyEncoder, with a speex_callback passed in at creation. The static initializer loads the
 * library once, and initCodec refuses to run if that load failed.
 */
package com.quavador.kernel;

import android.util.Log;

import com.quavador.audio3.CodecBase;

import org.json.JSONObject;

import java.util.Arrays;

public class Speex extends CodecBase {
    public static final String TAG = "Speex";

    public static final int MODE_DECODE = 0;
    public static final int MODE_ENCODE = 1;
    /**
     * Set only by the static initializer; when false, initCodec returns 0 without calling any
     * native method.
     */
    public static boolean loaded = false;

    /**
     * Used only by the callback-based encoder methods, and independent of codecHandle; 0 means no
     * encoder has been created or it has been deleted.
     */
    public long encoderHandle = 0;

    /**
     * Recorded by initCodec, then read by destroyCodec and feedCodec to pick the matching native
     * decode or encode function.
     */
    public int mode = MODE_DECODE;

    static {
        try {
            Log.d(TAG, "before load speex library");
            System.loadLibrary("speex");
            Log.d(TAG, "after load speex library");
            loaded = true;
        } catch (UnsatisfiedLinkError exception) {
            loaded = false;
            exception.printStackTrace();
            Log.e(TAG, "Please check useful libspeex.so, and put it in your libs dir!");
        }
    }

    public static boolean isLoaded() {
        return loaded;
    }

    /**
     * Handed to speex_encode_new or speex_decode_new; unless overridden, enc and dec both return
     * 0.
     */
    public static class speex_callback {
        public int enc(long handle, byte[] buffer, long timestamp) {
            return 0;
        }

        public int dec(long handle, byte[] buffer, long timestamp) {
            return 0;
        }
    }

    public static native long speex_encode_new(speex_callback callback);

    public static native long speex_encode_new2(String param);

    public static native int speex_encode_delete(long handle);

    public static native int speex_encode_del2(long handle);

    public static native int speex_encode_start(long handle, String param);

    public static native int speex_encode_enc2(long handle, byte[] src, byte[] dst);

    public static native int speex_encode_feed(long handle, byte[] data);

    public static native int speex_encode_stop(long handle);

    public static native long speex_decode_new(speex_callback callback);
    public static native long speex_decode_new2(String param);
    public static native int speex_decode_delete(long handle);
    public static native int speex_decode_del2(long handle);
    public static native int speex_decode_start(long handle, String param);
    public static native int speex_decode_dec2(long handle, byte[] src, byte[] dst);
    public static native int speex_decode_feed(long handle, byte[] data);
    public static native int speex_decode_stop(long handle);

    @Override
    public long initCodec(int type, String params) {
        if (!loaded) {
            Log.e(TAG, "load libspeex library error! ddsInit -> return!");
            return 0;
        }

        // Stored before creation, so even a mode value other than 0 or 1 is kept and later makes
        // feedCodec and destroyCodec do nothing.
        mode = type;

        // an unknown mode leaves the previous codec handle in place
        if (mode == MODE_DECODE) {
            Log.d(TAG, "ddsInit ogg2pcm params = " + params);
            codecHandle = speex_decode_new2(params);
        } else if (mode == MODE_ENCODE) {
            Log.d(TAG, "ddsInit pcm2ogg params = " + params);
            codecHandle = speex_encode_new2(params);
        }
        Log.d(TAG, "ddsInit result = " + codecHandle);
        return codecHandle;
    }

    @Override
    public void destroyCodec() {
        if (!checkHandle("ddsDestroy")) {
            return;
        }

        Log.d(TAG, "ddsDestroy..., type = " + mode);
        if (mode == MODE_DECODE) {
            speex_decode_del2(codecHandle);
        } else if (mode == MODE_ENCODE) {
            speex_encode_del2(codecHandle);
        }
        // Reached for any mode, so with an unrecognised mode the handle is cleared without any
        // native delete.
        codecHandle = 0;

    }

    @Override
    public int feedCodec(byte[] input, int length, byte[] outputBuffer) {
        if (!checkHandle("ddsFeed")) {
            return -1;
        }

        // Stays 0 when mode matches neither branch.
        int ret = 0;
        // Trims to the valid length: with a 4096-byte input and length 1000, the first 1000 bytes
        // are copied. A negative length, or a length of 4096 or more, passes the array unchanged.
        byte[] data = (length >= 0 && length < input.length) ? Arrays.copyOf(input, length) : input;
        if (mode == MODE_DECODE) {
            ret = speex_decode_dec2(codecHandle, data, outputBuffer);
        } else if (mode == MODE_ENCODE) {
            ret = speex_encode_enc2(codecHandle, data, outputBuffer);
        }
        return ret;
    }

    public long initEncoder(speex_callback callback) {
        encoderHandle = speex_encode_new(callback);
        Log.d(TAG, "init:" + encoderHandle);
        return encoderHandle;
    }

    public int startEncoder(int channels,
                            int samplerate,
                            int bitrate,
                            int complexity,
                            int framesize) {
        // Settings go to native code as one JSON string. If a put throws, start still runs with
        // whatever keys were already added.
        JSONObject j = new JSONObject();
        try {
            j.put("channels", channels);
            j.put("samplerate", samplerate);
            j.put("bitrate", bitrate);
            j.put("complexity", complexity);
            j.put("framesize", framesize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(TAG, "start:" + encoderHandle);
        int ret = speex_encode_start(encoderHandle, j.toString());
        // Any negative native code collapses to -1; zero or positive results are returned
        // unchanged.
        if (ret < 0) {
            Log.e(TAG, "start failed! Error code: " + ret);
            return -1;
        }
        Log.d(TAG, "start ret:" + ret);
        return ret;
    }

    public int feedEncoder(byte[] data) {
        // encoderHandle is not checked here, in stopEncoder or in destroyEncoder, so initEncoder
        // must have run for a nonzero handle.
        return speex_encode_feed(encoderHandle, data);
    }

    public void destroyEncoder() {
        Log.d(TAG, "destroy:" + encoderHandle);
        speex_encode_delete(encoderHandle);
        Log.d(TAG, "destroy finished:" + encoderHandle);
        // Cleared after deletion, so this field again reads 0 for "no encoder".
        encoderHandle = 0;
    }

    public int stopEncoder() {
        Log.d(TAG, "stop:" + encoderHandle);
        return speex_encode_stop(encoderHandle);
    }

}
