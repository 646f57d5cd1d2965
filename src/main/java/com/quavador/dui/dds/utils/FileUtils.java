package com.quavador.dui.dds.utils;

/**
 * The SDK-side name for the file helpers in com.quavador.libbase.file.FileUtils.
 */
public class FileUtils extends com.quavador.libbase.file.FileUtils {
}
