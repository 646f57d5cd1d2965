/*
 * Extracts zipped resources, either shipped in the app's assets or stored on the file system, into
 * directories. A companion text file holding an MD5 digest decides whether an earlier extraction
 * can be reused. extractResourceOnce keeps that digest inside the extracted directory. needUnzip
 * instead compares against a digest file in a separate md5 directory, named the way
 * extractZipWithMd5File names it, while extractZipWithMd5File itself re-extracts every time. Both
 * extraction paths read the expected digest through the text loaders, check free space on the data
 * partition, stream the archive through unzip and only then write the digest. The other methods
 * are stream copies, recursive deletes, small file readers and writers, and hex-encoded hashes.
 */
package com.quavador.dui.dds.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;
import android.util.Log;

import com.quavador.dui.manager.AIJavaException;
import com.quavador.libbase.file.FileIOUtils;
import com.quavador.bus2.BusLog;
import com.quavador.textutils.StringUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class AssetsUtil {

    /**
     * Log tag passed to every BusLog, Log and StringUtils logging call in this class.
     */
    public static String TAG = "AIOS-AssetsUtil";


    /**
     * Buffer length in bytes for copyInputStreamToFile, md5sum and unzip; it is a mutable static,
     * so changing it changes all three.
     */
    public static int BUFFER_SIZE = 4096;
    public static String ALREAY_EXTRACED
            = "already extracted";

    /**
     * Each byte becomes exactly two lowercase hex digits. Masking with 0xff turns byte -1 into
     * 255, giving "ff", and values below 0x10 get a leading zero, so byte 5 gives "05" rather than
     * "5". A 16-byte MD5 digest yields 32 characters and a 20-byte SHA-1 digest yields 40.
     */
    public static String bytes2hex(byte[] bytes) {
        StringBuffer sb = new StringBuffer(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            int intVal = bytes[i] & 0xff;
            if (intVal < 0x10)
                sb.append('0');
            sb.append(Integer.toHexString(intVal));
        }
        return sb.toString();
    }


    /**
     * Creates the target directory if needed and copies the asset into it under targetName, or
     * under the asset name when targetName is null or empty. Returns the copy's absolute path, or
     * null when any exception occurs, for example when the asset does not exist.
     */
    public static String copyAssetFileToTarget(Context context, File targetDir, String name,
                                               String targetName) {

        try {
            if (!targetDir.exists()) {
                targetDir.mkdirs();
            }

            File targetFile = new File(targetDir, TextUtils.isEmpty(targetName) ? name : targetName);

            BusLog.info(TAG, "<><><>--name:" + name);
            InputStream inputStream = context.getAssets().open(name);
            copyInputStreamToFile(inputStream, targetFile);

            return targetFile.getAbsolutePath();
        } catch (Exception e) {
            BusLog.info(TAG, "failed to copyFileToTarget");
        }
        return null;
    }

    /**
     * Recursively copies a file or a directory tree. A directory always returns true because its
     * children's results are ignored; only a plain file copy can return false, after its
     * IOException is logged. mkdir creates a single level, so the top-level dst's parent must
     * already exist, while deeper levels are created by the enclosing call.
     */
    public static boolean copyDirectory(File src, File dst) {
        if (src.isDirectory()) {
            if (!dst.exists()) {
                dst.mkdir();
            }
            String[] children = src.list();
            for (String child : children) {
                copyDirectory(new File(src, child), new File(dst, child));
            }
            return true;
        }
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dst);
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            AIJavaException.printException(e);
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    AIJavaException.printException(e);
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    AIJavaException.printException(e);
                }
            }
        }
        return true;
    }


    /**
     * Copies into targetDir/name, preferring the file at path nameEtc when it is a readable
     * regular file, otherwise falling back to the asset called name. extractZipWithMd5File passes
     * the last path segment as name and the full path as nameEtc, so "/res/model.bin" is copied to
     * targetDir/model.bin. Unlike copyAssetFileToTarget it does not create targetDir. Returns the
     * absolute path, or null on any exception.
     */
    public static String copyFileToTarget(Context context, File targetDir, String name,
                                          String nameEtc) {

        try {
            File targetFile = new File(targetDir, name);

            File dataDirFile = new File(nameEtc);
            if (dataDirFile.isFile() && dataDirFile.canRead()) {
                BusLog.info(TAG, "<><><>--nameEtc:" + nameEtc);
                copyInputStreamToFile(new FileInputStream(dataDirFile), targetFile);
            } else {
                BusLog.info(TAG, "<><><>--name:" + name);
                InputStream inputStream = context.getAssets().open(name);
                //拷贝assets到targetDir
                copyInputStreamToFile(inputStream, targetFile);
            }


            return targetFile.getAbsolutePath();
        } catch (Exception e) {
            BusLog.info(TAG, "failed to copyFileToTarget");
        }
        return null;
    }

    /**
     * Copies until read returns 0 or -1, then closes both streams, including the caller's input
     * stream, which must not be reused afterward. An IOException while opening or copying is only
     * logged, so the method can return normally after a partial copy. Only an exception from close
     * reaches the caller.
     */
    public static void copyInputStreamToFile(InputStream in, File file) throws Exception {
        FileOutputStream out = null;
        try {
            byte[] buffer = new byte[BUFFER_SIZE];
            out = new FileOutputStream(file);
            int read = 0;
            while ((read = in.read(buffer, 0, buffer.length)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            AIJavaException.printException(e);
        } finally {
            if (out != null) {
                out.close();
            }
            if (in != null) {
                in.close();
            }
        }
    }

    /**
     * Deletes depth first, removing a directory's children before the directory itself, since
     * File.delete fails on a non-empty directory. For a plain file listFiles returns null, so only
     * that file is deleted. Results of delete are not reported.
     */
    public static void deleteDir(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File child : files) {
                deleteDir(child);
            }
        }
        dir.delete();
    }

    /**
     * Reads a text asset with the platform default charset and joins its lines with '\n', adding
     * no trailing newline. An asset of two lines, each ending in a newline, gives the two lines
     * separated by one newline with nothing after. Returns null when the asset cannot be opened or
     * read; the md5 callers treat null the same as an empty string.
     */
    public static String loadAssetTextAsString(Context context, String name) {
        BufferedReader in = null;
        InputStream is = null;
        InputStreamReader isr = null;
        try {
            StringBuilder buf = new StringBuilder();
            is = context.getAssets().open(name);
            isr = new InputStreamReader(is);
            in = new BufferedReader(isr);

            String str;
            boolean isFirst = true;
            while ((str = in.readLine()) != null) {
                if (isFirst) {
                    isFirst = false;
                } else {
                    buf.append('\n');
                }
                buf.append(str);
            }
            return buf.toString();
        } catch (IOException e) {
            BusLog.info(TAG, "Error opening asset " + name);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    StringUtils.logError("Error closing asset ", name, TAG);
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    AIJavaException.printException(e);
                }
            }
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException e) {
                    AIJavaException.printException(e);
                }
            }
        }
        return null;
    }

    /**
     * Same line joining and null-on-failure as loadAssetTextAsString, but reads from a file-system
     * path; context is not used here.
     */
    public static String loadExternelTextAsString(Context context, String path) {
        BufferedReader in = null;
        FileInputStream is = null;
        InputStreamReader isr = null;
        try {
            StringBuilder buf = new StringBuilder();
            File file = new File(path);
            is = new FileInputStream(file);
            isr = new InputStreamReader(is);
            in = new BufferedReader(isr);

            String str;
            boolean isFirst = true;
            while ((str = in.readLine()) != null) {
                if (isFirst) {
                    isFirst = false;
                } else {
                    buf.append('\n');
                }
                buf.append(str);
            }
            return buf.toString();
        } catch (IOException e) {
            BusLog.info(TAG, "Error opening asset " + path);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    StringUtils.logError("Error closing asset ", path, TAG);
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    AIJavaException.printException(e);
                }
            }
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException e) {
                    AIJavaException.printException(e);
                }
            }
        }
        return null;
    }

    /**
     * Feeds the stream through MD5 in BUFFER_SIZE chunks and returns the 32-character lowercase
     * hex digest, or null on any failure. The stream is closed only when reading completes.
     */
    public static String md5sum(InputStream in) {
        MessageDigest digest = null;
        int len;
        byte[] buffer = new byte[BUFFER_SIZE];
        try {
            digest = MessageDigest.getInstance("MD5");
            while ((len = in.read(buffer, 0, buffer.length)) > 0) {
                digest.update(buffer, 0, len);
            }
            in.close();

            return bytes2hex(digest.digest());
        } catch (Exception e) {
            AIJavaException.printException(e);
        }
        return null;
    }

    /**
     * Returns false only when md5Dir already holds a digest file equal to the expected digest,
     * meaning this exact archive content was extracted before. Returns true otherwise, including
     * when no digest file exists yet. The expected digest comes from name + ".md5sum", read from
     * the assets when name is relative and from the file system when it starts with "/". Throws
     * AndroidRuntimeException when that source is missing or empty.
     */
    public static boolean needUnzip(Context context, String name, String targetDir,
                                    String md5Dir) throws IOException {
        name.replaceAll("\\.[^.]*$", "");
        new File(targetDir);

        String md5;
        if (!name.startsWith("/")) {

            md5 = loadAssetTextAsString(context, name + ".md5sum");
        } else {
            md5 = loadExternelTextAsString(context, name + ".md5sum");
        }

        if (TextUtils.isEmpty(md5)) {
            Log.e(TAG, name + ".md5sum file not exist in assets!!!!");
            throw new AndroidRuntimeException(StringUtils.concat(name, ".md5sum file not exist in assets!!!!"));
        }
        BusLog.debug(TAG, "MD5 of origin Bin: " + md5);

        // if same, already extracted for that
        String existMd5;
        File md5sum;
        // Only the last path segment names the stored digest file, so "/res/model.bin" is checked
        // against md5Dir/model.bin.md5sum.
        if (name.contains("/")) {
            String[] sns = name.split("/");
            md5sum = new File(md5Dir, StringUtils.appendText(new StringBuilder(),
                    sns[sns.length - 1], ".md5sum"));
        } else {
            md5sum = new File(md5Dir, StringUtils.concat(name, ".md5sum"));
        }
        if (md5sum.isFile()) {
            existMd5 = readFileAsString(md5sum);
            BusLog.debug(TAG, ".md5sum exist:" + existMd5);
            // Exact string equality. readFileAsString drops line breaks and the loaders drop a
            // trailing newline, so a single-line digest matches whether or not either file ends
            // with a newline.
            if (existMd5.equals(md5)) {
                BusLog.debug(TAG, "md5sum is same, already extracted");
                return false;
            }
        }
        return true;
    }

    public static File getFilesDir(Context context) {
        return context.getFilesDir();
    }

    public static void removeDirectory(File dir) {
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    removeDirectory(files[i]);
                }
                files[i].delete();
            }
            dir.delete();
        }
    }

    /**
     * @param name 保存的asset资源文件的名称，最后包括.bin后缀
     * @param md5Dir 保存的是原始copy模型的父目录
     *
     */
    public static String extractZipWithMd5File(Context context,
                                               String name,
                                               String targetDir,
                                               long reuqiredSize,
                                               String md5Dir) {

        // Unlike extractResourceOnce, this deletes and re-extracts targetDir on every call.
        // Returns the extracted directory's absolute path. Returns null when space is short or
        // when the source archive cannot be copied into md5Dir, and returns "error" when an
        // IOException escapes. The AndroidRuntimeException for a missing digest is not caught here
        // and reaches the caller.
        try {
            name.replaceAll("\\.[^.]*$", "");
            File dir = new File(targetDir);

            String md5;
            if (!name.startsWith("/")) {

                md5 = loadAssetTextAsString(context, name + ".md5sum");
            } else {
                md5 = loadExternelTextAsString(context, name + ".md5sum");
            }

            if (TextUtils.isEmpty(md5)) {
                Log.e(TAG, name + ".md5sum file not exist in assets!!!!");
                throw new AndroidRuntimeException(name + ".md5sum file not exist in assets!!!!");
            }
            BusLog.debug(TAG, "MD5 of origin Bin: " + md5);

            // Removing the old tree first keeps files from a previous archive from surviving next
            // to the new ones.
            if (dir.isDirectory()) {
                removeDirectory(dir);
            }

            BusLog.debug(TAG, "unzip() =====>");
            BusLog.debug(TAG, "internalMemorySize()="
                    + getAvailableInternalMemorySize() + ",  reuqiredSize="
                    + reuqiredSize);
            // A reuqiredSize of zero or less disables the check. Otherwise, for example, 200 MB
            // required with 150 MB free returns null before anything is unpacked.
            if (getAvailableInternalMemorySize() < reuqiredSize
                    && reuqiredSize > 0) {
                BusLog.info(TAG,
                        "Internal Storage size is too small for aios. Intall failed!!!");
                return null;
            }
            long begin = System.currentTimeMillis();

            // Relative names are opened as assets, names starting with "/" as files.
            if (!name.startsWith("/")){

                unzip(context.getAssets().open(name), dir);
            } else {
                File file = new File(name);
                unzip(new FileInputStream(file), dir);
            }

            BusLog.debug(TAG, "<=====unzip()"
                    + (System.currentTimeMillis() - begin));

            String md5sumPath;
            if (name.contains("/")) {
                String[] sns = name.split("/");
                // md5Dir is joined by plain string concatenation, so it must end with a separator
                // for the digest to land inside that directory. For example, "/x/md5/" plus
                // "model.bin" gives "/x/md5/model.bin.md5sum". The digest is written only after
                // unzip returns, so a failed extraction leaves no digest for needUnzip to match.
                md5sumPath = md5Dir + sns[sns.length - 1] + ".md5sum";
            } else {
                md5sumPath = md5Dir + name + ".md5sum";
            }
            BusLog.debug(TAG, "md5FilePath = " + md5sumPath);
            FileIOUtils.writeFileFromString(md5sumPath, md5);

            BusLog.debug(TAG, "extract done");

            // copy the original resource file into md5Dir
            File md5saveDir = new File(md5Dir);

            String md5file = "";
            // Names containing "/" go through copyFileToTarget, which reads the file at that path
            // and falls back to an asset named by its last segment. Plain names copy the asset
            // directly.
            if (name.contains("/")) {
                String[] sns = name.split("/");
                md5file = copyFileToTarget(context, md5saveDir, sns[sns.length - 1], name);
            } else {
                md5file = copyAssetFileToTarget(context, md5saveDir, name, null);
            }
            if (TextUtils.isEmpty(md5file)) {
                BusLog.info(TAG, "failed to copy " + name + " to " + md5Dir);
                return null;
            }

            return dir.getAbsolutePath();
        } catch (IOException e) {
            BusLog.warn(TAG, "failed to extract resource");
            return "error";
        }
    }

    /**
     * Always extracts from assets; the int size widens to the long overload's parameter.
     */
    public static String extractResourceOnce(Context context, String name,
                                             int delayTimeOnCopy, int reuqiredSize) {
        return extractResourceOnce(context, name, true, delayTimeOnCopy,
                reuqiredSize);
    }

    /**
     * Passes a required size of 0, which turns the free-space check off.
     */
    public static String extractResourceOnce(Context context, String name,
                                             boolean isAssets, int delayTimeOnCopy) {
        return extractResourceOnce(context, name, isAssets, delayTimeOnCopy, 0L);
    }

    /**
     * Extracts the asset into filesDir/<name without its last extension>. The directory is reused
     * when the .md5sum file inside it matches the asset's digest, and its path is returned in both
     * cases. Returns null when isAssets is false, when space is short, or on any exception,
     * including a missing digest and an interrupted sleep.
     */
    public static String extractResourceOnce(Context context, String name,
                                             boolean isAssets, int delayTimeOnCopy, long reuqiredSize) {
        if (isAssets) {
            try {
                // remove .bin
                String dirName = name.replaceAll("\\.[^.]*$", "");
                File dataDir = getFilesDir(context);
                File dir = new File(dataDir, dirName);
                String md5 = loadAssetTextAsString(context, name + ".md5sum");
                if (TextUtils.isEmpty(md5)) {
                    Log.e(TAG, name + ".md5sum file not exist in assets!!!!");
                    throw new AndroidRuntimeException(name + ".md5sum file not exist in assets!!!!");
                }
                BusLog.debug(TAG, "MD5 of origin Bin: " + md5);

                // if same, already extracted for that
                String existMd5;
                // The digest lives inside the extracted directory, so removing that directory also
                // discards it.
                File md5sum = new File(dir, ".md5sum");
                if (dir.isDirectory()) {
                    if (md5sum.isFile()) {
                        existMd5 = readFileAsString(md5sum);
                        BusLog.debug(TAG, ".md5sum exist:" + existMd5);
                        if (existMd5.equals(md5)) {
                            return dir.getAbsolutePath();
                        }
                    }
                    // A directory with a missing or different digest is deleted, so the new
                    // extraction starts from empty.
                    removeDirectory(dir);
                }

                BusLog.debug(TAG, "delay before unzip: " + delayTimeOnCopy);

                // Pause in milliseconds; zero returns immediately, and a negative value makes
                // Thread.sleep throw IllegalArgumentException, which the catch below turns into
                // null.
                Thread.sleep(delayTimeOnCopy);

                BusLog.debug(TAG, "unzip() =====>");
                BusLog.debug(TAG, "internalMemorySize()="
                        + getAvailableInternalMemorySize() + ",  reuqiredSize="
                        + reuqiredSize);
                if (getAvailableInternalMemorySize() < reuqiredSize
                        && reuqiredSize > 0) {
                    BusLog.info(TAG,
                            "Internal Storage size is too small for aios. Intall failed!!!");
                    return null;
                }
                long begin = System.currentTimeMillis();
                unzip(context.getAssets().open(name), dir);
                BusLog.debug(TAG, "<=====unzip()"
                        + (System.currentTimeMillis() - begin));
                // Writing the digest last means an extraction that throws midway leaves no
                // matching digest, so the next call deletes the directory and extracts again.
                writeFileAsString(md5sum, md5);
                BusLog.debug(TAG, "extract done");
                return dir.getAbsolutePath();
            } catch (Exception e) {
                BusLog.info(TAG, "failed to extract resource");
            }
        }
        return null;
    }

    /**
     * Streams each entry into dir, creating directories for directory entries and missing parents
     * for file entries. Closes both the zip stream and the caller's stream whether extraction
     * finishes or fails.
     */
    public static void unzip(InputStream is, File dir) throws IOException {
        // Every entry path goes through resolveZipEntry, and its IOException ends the whole
        // extraction. A write error on one entry is logged and also ends the whole extraction.
        ZipInputStream zipIn = new ZipInputStream(new BufferedInputStream(is,
                BUFFER_SIZE));
        StringUtils.logSize(StringUtils.newBuilder("BufferSize:"), BUFFER_SIZE,
                TAG);
        try {
            for (; ; ) {
                ZipEntry ze = zipIn.getNextEntry();
                if (ze == null) {
                    break;
                }
                if (ze.isDirectory()) {
                    File newDir = resolveZipEntry(dir, ze.getName());
                    newDir.mkdirs();
                    continue;
                }

                File newFile = resolveZipEntry(dir, ze.getName());

                // Parents are created here because an archive may list files without separate
                // entries for their directories.
                File parentDir = newFile.getParentFile();
                if (parentDir != null && !parentDir.exists()) {
                    parentDir.mkdirs();
                }
                byte[] buffer = new byte[BUFFER_SIZE];
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(newFile);
                    int read = 0;
                    while ((read = zipIn.read(buffer, 0, buffer.length)) > 0) {
                        out.write(buffer, 0, read);
                    }
                    out.flush();
                } catch (IOException e) {
                    AIJavaException.printException(e);
                    throw e;
                } finally {
                    if (out != null) {
                        out.close();
                    }
                }
                BusLog.debug(TAG, newFile.getAbsolutePath());
            }
        } finally {
            zipIn.close();
            is.close();
        }
    }

    /**
     * Maps an entry name to a File under dir and throws unless its canonical path is dir itself or
     * lies below it. With dir /data/x, "sub/a" resolves to /data/x/sub/a and passes, while "../y"
     * resolves to /data/y and throws. Appending the separator to the prefix keeps a sibling such
     * as /data/xy from matching /data/x.
     */
    private static File resolveZipEntry(File dir, String entryName) throws IOException {
        File target = new File(dir, entryName);
        String basePath = dir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
            throw new IOException("Zip entry is outside of the target dir: " + entryName);
        }
        return target;
    }

    /**
     * Writes the bytes to the app-private files directory under filename, replacing any existing
     * file. Write errors are only logged; a failing close is thrown.
     */
    public static void writeFile(Context context, String filename,
                                 byte[] content) throws IOException {
        FileOutputStream fos = null;
        try {
            fos = context.openFileOutput(filename, Context.MODE_PRIVATE);
            fos.write(content);
        } catch (Exception e) {
            AIJavaException.printException(e);
        } finally {
            if (fos != null) {
                fos.close();
            }
        }
    }

    /**
     * Same as the byte overload, with the string encoded in the platform default charset.
     */
    public static void writeFile(Context context, String filename,
                                 String content) throws IOException {
        FileOutputStream fos = null;
        try {
            fos = context.openFileOutput(filename, Context.MODE_PRIVATE);
            fos.write(content.getBytes());
        } catch (Exception e) {
            AIJavaException.printException(e);
        } finally {
            if (fos != null) {
                fos.close();
            }
        }
    }

    /**
     * Closing bos first flushes its buffered bytes into fos while fos is still open; closing fos
     * afterward has no further effect on the data. Write errors are only logged.
     */
    public static void writeFileAsBytes(File file, byte[] content)
            throws IOException {
        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(content);
        } catch (IOException e) {
            AIJavaException.printException(e);
        } finally {
            if (bos != null) {
                bos.close();
            }
            if (fos != null) {
                fos.close();
            }
        }
    }

    /**
     * Replaces the file's content with the string in the default charset; errors during the write
     * are only logged.
     */
    public static void writeFileAsString(File file, String content)
            throws IOException {
        FileWriter fout = null;
        try {
            fout = new FileWriter(file);
            fout.write(content);
        } catch (IOException e) {
            AIJavaException.printException(e);
        } finally {
            if (fout != null) {
                fout.close();
            }
        }
    }

    /**
     * Concatenates lines with no separator, so a file holding "ab" and "cd" on two lines reads as
     * "abcd". If the file cannot be opened, the IOException is logged and an empty string is
     * returned; otherwise whatever was read before an error comes back.
     */
    public static String readFileAsString(File file) throws IOException {
        StringBuffer fileData = new StringBuffer();
        BufferedReader reader = null;
        FileReader file_reader = null;
        try {
            file_reader = new FileReader(file);
            reader = new BufferedReader(file_reader);
            String line;
            while ((line = reader.readLine()) != null) {
                fileData.append(line);
            }
        } catch (IOException e) {
            AIJavaException.printException(e);
        } finally {
            if (reader != null) {
                reader.close();
            }
            if (file_reader != null) {
                file_reader.close();
            }
        }
        return fileData.toString();
    }

    /**
     * Builds the path of a fixed-name file in the app's files directory; the file itself is not
     * created.
     */
    public static String getProvisionTmpFile(Context context) {
        String ret = context.getFilesDir().getAbsolutePath()
                + "/aiengine.provision.temp";
        StringUtils.logInfo("provison tmp file path: ", ret, TAG);
        return ret;
    }

    /**
     * Hashes the platform default charset bytes of txt and returns 40 lowercase hex characters, or
     * null if hashing fails.
     */
    public static String sha1(String txt) {
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("SHA-1");
            digest.update(txt.getBytes());
            return bytes2hex(digest.digest());
        } catch (Exception e) {
            AIJavaException.printException(e);
        }
        return null;
    }

    /**
     * Free bytes on the data partition, computed as available blocks times block size, so 1000
     * blocks of 4096 bytes give 4,096,000. When StatFs fails, the Long.MAX_VALUE start value is
     * returned, so the extract methods' size checks pass.
     */
    public static long getAvailableInternalMemorySize() {
        long availableSize = Long.MAX_VALUE;
        try {
            File path = Environment.getDataDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            availableSize = availableBlocks * blockSize;
        } catch (Exception e) {
            AIJavaException.printException(e);
        }
        return availableSize;
    }
}
