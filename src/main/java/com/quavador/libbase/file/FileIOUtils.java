/*
 * Whole-file helpers built on java.io and NIO. readFile2String decodes the bytes from
 * readFile2BytesByChannel as UTF-8. Every writer funnels into writeBytes, which creates missing
 * parent directories and then replaces or appends. IOExceptions are caught and turned into null or
 * false, not thrown.
 */
package com.quavador.libbase.file;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes whole files. Readers return null when the file is missing or unreadable;
 * writers return whether the write succeeded.
 */
public class FileIOUtils {

    /**
     * Only null maps to null; unlike FileUtils, a blank path becomes a File and then fails the
     * isFile check or the open.
     */
    private static File fileOf(String path) {
        return path == null ? null : new File(path);
    }

    public static String readFile2String(String path) {
        byte[] bytes = readFile2BytesByChannel(path);
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    public static List<String> readFile2List(String path) {
        return readFile2List(fileOf(path));
    }

    public static List<String> readFile2List(File file) {
        // A missing path or a directory returns null, while an empty file returns an empty list.
        if (file == null || !file.isFile()) {
            return null;
        }
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            // readLine strips line terminators, so a file holding "a\nb\n" gives ["a", "b"].
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
            return lines;
        } catch (IOException e) {
            return null;
        }
    }

    public static byte[] readFile2BytesByChannel(String path) {
        File file = fileOf(path);
        if (file == null || !file.isFile()) {
            return null;
        }
        try (FileChannel channel = new FileInputStream(file).getChannel()) {
            // Sized from the file length when opened, e.g. a 1000-byte buffer for a 1000-byte
            // file.
            ByteBuffer buffer = ByteBuffer.allocate((int) channel.size());
            // A single read may fill only part of the buffer, so reading repeats until it is full
            // or the channel returns -1 at end of stream.
            while (buffer.hasRemaining() && channel.read(buffer) >= 0) {
                // reads until full
            }
            return buffer.array();
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean writeFileFromString(String path, String content) {
        return writeFileFromString(fileOf(path), content);
    }

    public static boolean writeFileFromString(File file, String content) {
        // Null content returns false without touching the file.
        return content != null && writeBytes(file, content.getBytes(StandardCharsets.UTF_8), false);
    }

    public static boolean writeFileFromBytesByStream(String path, byte[] bytes) {
        return writeBytes(fileOf(path), bytes, false);
    }

    /**
     * The last flag (force to disk) is honoured by syncing the file after the write.
     */
    public static boolean writeFileFromBytesByChannel(String path, byte[] bytes, boolean append, boolean force) {
        File file = fileOf(path);
        if (!writeBytes(file, bytes, append)) {
            return false;
        }
        if (force) {
            // Reopens in append mode, which adds no bytes, just to sync the file to the device; a
            // failed sync returns false even though the bytes were already written.
            try (FileOutputStream out = new FileOutputStream(file, true)) {
                out.getFD().sync();
            } catch (IOException e) {
                return false;
            }
        }
        return true;
    }

    private static boolean writeBytes(File file, byte[] bytes, boolean append) {
        if (file == null || bytes == null) {
            return false;
        }
        File parent = file.getParentFile();
        // A parent that cannot be created makes the write fail before the file is opened.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        // With append false an existing file is truncated first.
        try (FileOutputStream out = new FileOutputStream(file, append)) {
            out.write(bytes);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
