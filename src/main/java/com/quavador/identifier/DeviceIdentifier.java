/*
 * Produces an identifier string that is created once, stored in a file under the app's files
 * directory, and then served from a static cache. getIdentifier calls writeIdentifierFile only
 * when the file is absent, then reads it back with readFile, so later calls and restarts return
 * the stored value. createUuid derives the UUID from the IMEI or MEID when phone-state permission
 * is granted, otherwise from ANDROID_ID, and otherwise uses a random UUID.
 */
package com.quavador.identifier;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

public class DeviceIdentifier {

    public static final String FILE_NAME = ".DuiIdentifier";
    public static final String PLACEHOLDER_ANDROID_ID = "9774d56d682e549c";

    public static String cachedIdentifier;

    public static String getIdentifier(Context context) {
        // The outer check lets calls after the first skip the lock, and the inner check stops two
        // threads from both creating the file.
        if (cachedIdentifier == null) {
            synchronized (DeviceIdentifier.class) {
                if (cachedIdentifier == null) {
                    File idFile = new File(context.getFilesDir(), FILE_NAME);
                    try {
                        if (!idFile.exists()) {
                            writeIdentifierFile(context, idFile);
                        }
                        cachedIdentifier = readFile(idFile);
                    } catch (Exception e) {
                        // A read or write failure is rethrown unchecked and leaves the cache null,
                        // so the next call tries again.
                        throw new RuntimeException(e);
                    }
                }
            }
        }
        return cachedIdentifier;
    }

    public static String readFile(File file) throws IOException {
        RandomAccessFile raf = new RandomAccessFile(file, "r");
        byte[] buffer = new byte[(int) raf.length()];
        raf.readFully(buffer);
        raf.close();
        // Decoded with the platform default charset, which round-trips the ASCII UUID text written
        // by writeIdentifierFile.
        return new String(buffer);
    }

    public static void writeIdentifierFile(Context context, File file) throws IOException {
        UUID identifier = createUuid(context);
        FileOutputStream out = new FileOutputStream(file);
        boolean written = false;
        try {
            out.write(identifier.toString().getBytes());
            written = true;
        } finally {
            out.close();
            // Deleting a partly written file makes the next getIdentifier call regenerate it
            // instead of reading a truncated value.
            if (!written) {
                file.delete();
            }
        }
    }


    public static boolean hasPhoneStatePermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return context.checkSelfPermission("android.permission.READ_PRIVILEGED_PHONE_STATE")
                == PackageManager.PERMISSION_GRANTED;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
        }
        // Below Android M, permissions are granted at install time, so no runtime check is made.
        return true;
    }

    public static UUID createUuid(Context context) {

        if (hasPhoneStatePermission(context)) {
            final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            final String deviceId = getImeiOrMeid(tm);
            if (deviceId != null && deviceId.trim().length() != 0) {
                // nameUUIDFromBytes is deterministic, so the same device ID always yields the same
                // UUID.
                return UUID.nameUUIDFromBytes(deviceId.getBytes());
            }
        }

        final String androidId =
            Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (isValidAndroidId(androidId)) {
            return UUID.nameUUIDFromBytes(androidId.getBytes());
        }

        // A random UUID stays stable only because getIdentifier persists it to the file.
        return UUID.randomUUID();
    }

    public static String getImeiOrMeid(TelephonyManager tm) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return tm.getDeviceId();
        }
        String imei = tm.getImei();
        // The MEID is read only when getImei returns null.
        return imei != null ? imei : tm.getMeid();
    }

    public static boolean isValidAndroidId(String androidId) {
        // An ANDROID_ID equal to the placeholder constant is treated the same as a missing one.
        return androidId != null && !androidId.equals(PLACEHOLDER_ANDROID_ID);
    }
}
