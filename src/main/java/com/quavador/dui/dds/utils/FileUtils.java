package com.quavador.dui.dds.utils;

/**
 * The SDK-side name for the file helpers in com.quavador.libbase.file.FileUtils.
 */
public class FileUtils extends com.quavador.libbase.file.FileUtils {

    /**
     * Writes the content to the file at path, replacing what was there.
     */
    public static void writeFile(String content, String path) throws java.io.IOException {
        if (!com.quavador.libbase.file.FileIOUtils.writeFileFromString(path, content)) {
            throw new java.io.IOException("can not write " + path);
        }
    }
}
