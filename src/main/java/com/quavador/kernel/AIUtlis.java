package com.quavador.kernel;

import android.util.Log;

public class AIUtlis {
    public final static String TAG = "AIUtlis";

    /**
     * True once the class is loaded, since no native library is needed. The do* wrappers read it
     * before doing the work.
     */
    public static boolean isSoLoaded = false;

    static {
        // zip, unzip, diff and patch are done in Java (java.util.zip, jbsdiff): no native library.
        isSoLoaded = true;
    }

    /**
     * Returns -1 when isSoLoaded is false. Otherwise it returns the result unchanged.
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
     * Calling these directly skips the isSoLoaded check done by the do* wrappers. Each returns 0
     * on success and -1 on failure.
     */
    public static int zip(String fileName, String zipFileName) {
        try {
            com.quavador.zip.ZipUtils.zip(new java.io.File(fileName), new java.io.File(zipFileName));
            return 0;
        } catch (Exception e) {
            Log.e(TAG, "zip failed: " + e);
            return -1;
        }
    }

    public static int unzip(String zipFileName, String targetDirName) {
        java.io.File target = new java.io.File(targetDirName);
        try (java.util.zip.ZipInputStream in = new java.util.zip.ZipInputStream(new java.io.FileInputStream(zipFileName))) {
            String root = target.getCanonicalPath() + java.io.File.separator;
            byte[] buf = new byte[8192];
            int entries = 0;
            for (java.util.zip.ZipEntry e; (e = in.getNextEntry()) != null; entries++) {
                java.io.File out = new java.io.File(target, e.getName());
                if (!out.getCanonicalPath().startsWith(root)) {
                    throw new java.io.IOException("entry outside target: " + e.getName());
                }
                if (e.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (java.io.OutputStream os = new java.io.FileOutputStream(out)) {
                    for (int n; (n = in.read(buf)) != -1; ) {
                        os.write(buf, 0, n);
                    }
                }
            }
            if (entries == 0) {
                // ZipInputStream reads a file that is no zip as one with no entries.
                throw new java.util.zip.ZipException("no zip entries in " + zipFileName);
            }
            return 0;
        } catch (Exception e) {
            Log.e(TAG, "unzip failed: " + e);
            return -1;
        }
    }

    public static int diff(String oldfile, String newfile, String diffile) {
        try (java.io.OutputStream out = new java.io.FileOutputStream(diffile)) {
            io.sigpipe.jbsdiff.Diff.diff(readAll(oldfile), readAll(newfile), out);
            return 0;
        } catch (Exception e) {
            Log.e(TAG, "diff failed: " + e);
            return -1;
        }
    }

    public static int patch(String oldfile, String diffile, String newfile) {
        try (java.io.OutputStream out = new java.io.FileOutputStream(newfile)) {
            io.sigpipe.jbsdiff.Patch.patch(readAll(oldfile), readAll(diffile), out);
            return 0;
        } catch (Exception e) {
            Log.e(TAG, "patch failed: " + e);
            return -1;
        }
    }

    private static byte[] readAll(String file) throws java.io.IOException {
        return java.nio.file.Files.readAllBytes(new java.io.File(file).toPath());
    }

}
