/*
 * Opens a file for buffered writing after making sure it is not a directory and that its parent
 * directories exist.
 */
package com.quavador.io;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File helpers.
 */
public class FileUtils2 {

    /**
     * Opens the file for writing (truncating it), creating its parent directories first.
     */
    public static BufferedOutputStream openOutputStream(File file) throws IOException {
        if (file.exists()) {
            if (file.isDirectory()) {
                throw new IOException("File '" + file + "' exists but is a directory");
            }
        } else {
            File parent = file.getParentFile();
            // mkdirs also returns false when the directory already exists or another thread made
            // it first; the isDirectory check keeps those cases from failing.
            if (parent != null && !parent.mkdirs() && !parent.isDirectory()) {
                throw new IOException("Directory '" + parent + "' could not be created");
            }
        }
        return new BufferedOutputStream(new FileOutputStream(file));
    }
}
