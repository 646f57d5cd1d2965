package com.quavador.kernel;

import android.util.Log;

public class AIUtlis {
    public final static String TAG = "AIUtlis";

    /**
     * Set to true only after loadLibrary returns. The do* wrappers read it before calling native
     * code.
     */
    public static boolean isSoLoaded = false;

    static {
        try {
            Log.d(TAG, "before load aimisc library");
            System.loadLibrary("aimisc");
            isSoLoaded = true;
            Log.d(TAG, "after load aimisc library");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Please check useful libaimisc.so, and put it in your libs dir!");
        }
    }

    /**
     * Returns -1 without touching native code when the library did not load. Otherwise it returns
     * the native result unchanged.
     */
    public static int doDiff(String oldfile, String newfile, String diffile) {
        if (isSoLoaded == false) {
            Log.e(TAG, "isSoLoaded failed...");
            return -1;
        }
        return diff(oldfile, newfile, diffile);
    }

    public static int doPatch(String oldfile, String diffile, String newfile) {
        if (isSoLoaded == false) {
            Log.e(TAG, "isSoLoaded failed...");
            return -1;
        }
        return patch(oldfile, diffile, newfile);
    }

    public static int doUnzip(String zipFile, String targetDir) {
        if (isSoLoaded == false) {
            Log.e(TAG, "isSoLoaded failed...");
            return -1;
        }
        return unzip(zipFile, targetDir);
    }

    /**
     * Calling these natives directly skips the isSoLoaded check done by the do* wrappers.
     */
    public static native int zip(String fileName, String zipFileName);

    public static native int unzip(String zipFileName, String targetDirName);

    public static native int diff(String oldfile, String newfile, String diffile);

    public static native int patch(String oldfile, String diffile, String newfile);

}
