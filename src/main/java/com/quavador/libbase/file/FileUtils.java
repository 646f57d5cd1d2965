/*
 * Path-based checks, deletion, creation, listing, sizing and moving on java.io.File. The String
 * overloads pass through fileOf and reuse the File versions. Deletion is recursive: deleteFile
 * hands directories to deleteDir, which calls deleteFile on each child. The two read helpers
 * delegate to FileIOUtils.
 */
package com.quavador.libbase.file;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * File and directory helpers. Paths may be null; a null path is treated as missing.
 */
public class FileUtils {

    private static File fileOf(String path) {
        // Null and blank paths such as "  " both map to null, so for them the checks, deletes,
        // creators and moveFile return false, listing gives an empty list and getDirLength gives
        // -1.
        return path == null || path.trim().isEmpty() ? null : new File(path);
    }

    public static boolean isFileExists(String path) {
        File file = fileOf(path);
        return file != null && file.exists();
    }

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    public static boolean isDir(String path) {
        File file = fileOf(path);
        return file != null && file.isDirectory();
    }

    public static boolean isFile(String path) {
        File file = fileOf(path);
        return file != null && file.isFile();
    }

    /**
     * Deletes a file, or a directory with its contents. A missing path counts as deleted.
     */
    public static boolean deleteFile(File file) {
        if (file == null) {
            return false;
        }
        // A missing path counts as success, so deleting the same path twice returns true both
        // times.
        if (!file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            return deleteDir(file);
        }
        return file.delete();
    }

    public static boolean deleteFile(String path) {
        return deleteFile(fileOf(path));
    }

    /**
     * Identical to deleteFile(String).
     */
    public static boolean deletefile(String path) {
        return deleteFile(path);
    }

    public static boolean deleteDir(String path) {
        return deleteDir(fileOf(path));
    }

    public static boolean deleteDir(File dir) {
        if (dir == null) {
            return false;
        }
        if (!dir.exists()) {
            return true;
        }
        // Children go first because File.delete removes only empty directories. The first child
        // that fails stops the walk and returns false, leaving the remaining entries in place.
        File[] children = dir.listFiles();
        // listFiles gives null when the directory cannot be listed, and then only the delete of
        // the directory itself is tried.
        if (children != null) {
            for (File child : children) {
                if (!deleteFile(child)) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    public static boolean createOrExistsDir(String path) {
        File dir = fileOf(path);
        // An existing plain file at the path gives false, not a directory.
        return dir != null && (dir.exists() ? dir.isDirectory() : dir.mkdirs());
    }

    public static boolean createOrExistsFile(String path) {
        File file = fileOf(path);
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            // An existing directory at the path gives false.
            return file.isFile();
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try {
            // createNewFile returns false if the file appeared after the exists check.
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean createFileByDeleteOldFile(File file) {
        // File.delete cannot remove a directory that has contents, so such a path gives false
        // here.
        if (file == null || (file.exists() && !file.delete())) {
            return false;
        }
        return createOrExistsFile(file.getPath());
    }

    public static List<File> listFilesInDir(String path) {
        return listFilesInDir(fileOf(path));
    }

    /**
     * The files directly in the directory; empty when it is missing.
     */
    public static List<File> listFilesInDir(File dir) {
        List<File> list = new ArrayList<>();
        // A path that is not a directory also makes listFiles return null, giving the same empty
        // list as a missing one. Only direct children are listed.
        File[] files = dir != null ? dir.listFiles() : null;
        if (files != null) {
            for (File file : files) {
                list.add(file);
            }
        }
        return list;
    }

    /**
     * Total bytes of the files under the directory; -1 when it is no directory.
     */
    public static long getDirLength(String path) {
        File dir = fileOf(path);
        if (dir == null || !dir.isDirectory()) {
            return -1;
        }
        // An existing empty directory gives 0, not -1.
        return lengthOf(dir);
    }

    /**
     * Files add their length, and directories add the sum over their children, recursively.
     */
    private static long lengthOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += lengthOf(child);
            }
        }
        return total;
    }

    public static boolean moveFile(String srcPath, String destPath) {
        File src = fileOf(srcPath);
        File dest = fileOf(destPath);
        if (src == null || dest == null || !src.exists()) {
            return false;
        }
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            // The mkdirs result is not checked; a failure shows up as renameTo returning false.
            parent.mkdirs();
        }
        if (dest.exists()) {
            // Any existing destination is removed first, without checking the result.
            dest.delete();
        }
        // Moves by rename only, without copying, and returns renameTo's result.
        return src.renameTo(dest);
    }

    public static String readFile(String path) {
        return FileIOUtils.readFile2String(path);
    }

    /**
     * Identical to readFile: UTF-8 text, or null when the file cannot be read.
     */
    public static String readFileContent(String path) {
        return FileIOUtils.readFile2String(path);
    }
}
