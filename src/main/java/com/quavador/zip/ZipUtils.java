/*
 * Writes a file or a directory tree into one zip archive, recursing through directories and
 * copying each file as one entry.
 */
package com.quavador.zip;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Zips a directory tree.
 */
public class ZipUtils {

    /**
     * Writes every file under src (or src itself when it is a file) into the zip file dst, with
     * paths relative to src.
     */
    public static void zip(File src, File dst) throws IOException {
        // try-with-resources closes the archive even when a file fails to copy; a src that is
        // neither a file nor a directory leaves an archive with no entries.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(dst))) {
            if (src.isDirectory()) {
                addDir(out, src, "");
            } else if (src.isFile()) {
                addFile(out, src, src.getName());
            }
        }
    }

    private static void addDir(ZipOutputStream out, File dir, String prefix) throws IOException {
        File[] files = dir.listFiles();
        // listFiles gives null when the directory cannot be read; that directory is then skipped.
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                // Entry names always use "/": a file b.txt in subdirectory a becomes "a/b.txt".
                // Empty subdirectories get no entry.
                addDir(out, f, prefix + f.getName() + "/");
            } else {
                addFile(out, f, prefix + f.getName());
            }
        }
    }

    private static void addFile(ZipOutputStream out, File file, String name) throws IOException {
        out.putNextEntry(new ZipEntry(name));
        try (InputStream in = new FileInputStream(file)) {
            byte[] buf = new byte[8192];
            for (int len; (len = in.read(buf)) != -1; ) {
                out.write(buf, 0, len);
            }
        }
        out.closeEntry();
    }
}
