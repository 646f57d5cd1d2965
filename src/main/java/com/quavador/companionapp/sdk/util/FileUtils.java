/*
 * Reads and writes whole files as byte arrays, in the app's private internal storage or in its
 * packaged assets, through the SDK's application context. Both readers share readAll, which drains
 * a stream into memory and closes it. Failures are logged and reported as null or false instead of
 * being thrown.
 */
package com.quavador.companionapp.sdk.util;

import android.content.Context;

import com.quavador.companionapp.sdk.AppSdk;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Files in the app's private storage and in its assets.
 */
public class FileUtils {
    private static final String TAG = "FileUtils";

    /**
     * Reads in 4 KB chunks into a growing buffer until read reports no more data. The finally
     * block closes the stream even when a read throws.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /**
     * @return the file's bytes, or null when it does not exist or cannot be read
     */
    public static byte[] readAppPrivateFile(String name) {
        try {
            return readAll(AppSdk.get().getContext().openFileInput(name));
        } catch (FileNotFoundException e) {
            return null;
        } catch (IOException e) {
            AILog.e(TAG, "readAppPrivateFile " + name + ": " + e);
            return null;
        }
    }

    public static boolean writeToAppPrivateFile(String name, byte[] data) {
        FileOutputStream out = null;
        try {
            // MODE_PRIVATE replaces any earlier content of the file instead of appending to it.
            out = AppSdk.get().getContext().openFileOutput(name, Context.MODE_PRIVATE);
            out.write(data);
            return true;
        } catch (IOException e) {
            AILog.e(TAG, "writeToAppPrivateFile " + name + ": " + e);
            return false;
        } finally {
            // The stream is closed whether or not the write succeeded; an error while closing is
            // ignored.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * @return the asset's bytes, or null when there is no such asset
     */
    public static byte[] readAssetsFile(String name) {
        try {
            return readAll(AppSdk.get().getContext().getAssets().open(name));
        } catch (IOException e) {
            AILog.e(TAG, "readAssetsFile " + name + ": " + e);
            return null;
        }
    }
}
