package ai.dui.sdk.identifier;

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

/**
 * Gives one stable identifier per installation. It is generated once, stored in a file in the
 * app's files directory, and cached in memory.
 */
public class Identifier {
    /**
     * Android ID value that is treated as invalid
     */
    private static final String INVALID_ANDROID_ID = "9774d56d682e549c";

    /**
     * Cache of the device identifier
     */
    private static String uniqueId;

    /**
     * Name of file stored as device identifier.
     */
    private static final String INSTALLATION = ".DuiIdentifier";

    /**
     * Get device identifier that can be used to identify the user's
     * device. For details properties of the identifier, check
     * {@link #generateInstallationId(Context)}
     *
     * @param context Application's environment
     * @return Application's device identifier
     */
    public static String getInstallationId(Context context) {
        // The second check under the class lock lets only one thread create the file. Later calls
        // return the cached value without locking.
        if (uniqueId == null) {
            synchronized (Identifier.class) {
                if (uniqueId == null) {
                    File installation = new File(context.getFilesDir(),
                            INSTALLATION);
                    try {
                        // The file is written only when absent. After that the stored id is
                        // reused, so later permission or Android ID changes do not alter it.
                        if (!installation.exists())
                            writeInstallationFile(context, installation);
                        uniqueId = readInstallationFile(installation);
                    } catch (Exception e) {
                        // The failure is rethrown unchecked. uniqueId stays null, so the next call
                        // tries again.
                        throw new RuntimeException(e);
                    }
                }
            }
        }
        return uniqueId;
    }

    private static String readInstallationFile(File installation)
            throws IOException {
        RandomAccessFile f = new RandomAccessFile(installation, "r");
        // The file holds one UUID string of 36 characters as written below, so its length fits an
        // int.
        byte[] bytes = new byte[(int) f.length()];
        f.readFully(bytes);
        f.close();
        return new String(bytes);
    }

    private static void writeInstallationFile(Context context,
                                              File installation) throws IOException {
        String id = generateInstallationId(context).toString();
        FileOutputStream out = new FileOutputStream(installation);
        boolean written = false;
        // The default charset is used both here and when reading. UUID text is plain ASCII, so it
        // reads back unchanged.
        try {
            out.write(id.getBytes());
            written = true;
        } finally {
            out.close();
            if (!written) {
                installation.delete();
            }
        }
    }

    /**
     * Create device identifier.
     * <p>
     * The identifier depends on the version of Android OS: <br>
     * - On Android 9.0 and below, if the application has the right to read the
     * telephone state {@link android.Manifest.permission#READ_PHONE_STATE} (always
     * assumed below Android 6.0), use device's IMEI/MEID. <br>
     * - On Android 10.0 or above, if the application has the right to read
     * privileged phone state (READ_PRIVILEGED_PHONE_STATE), use device's IMEI/MEID. <br>
     *
     * Otherwise, use Android ID, as a secondary source <br>
     * Otherwise, assign a random identifier. <br>
     *
     * @param context Application's environment
     * @return the generated device identifier
     */
    private static UUID generateInstallationId(Context context) {
        // Sources are tried in order: telephony id, then Android ID, then random. Name-based UUIDs
        // give the same value for the same input, so only the random fallback differs between
        // installs.
        if (hasReadDeviceInformationPermission(context)) {
            final TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            final String tmDevice = getDeviceId(tm);
            // A blank device id is skipped, the same as null.
            if (tmDevice != null && tmDevice.trim().length() != 0)
                return UUID.nameUUIDFromBytes(tmDevice.getBytes());
        }

        final String androidId = Settings.Secure.getString(
                context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (isAndroidIdValid(androidId))
            return UUID.nameUUIDFromBytes(androidId.getBytes());
        return UUID.randomUUID();
    }

    private static boolean hasReadDeviceInformationPermission(Context context) {
        // Below M there are no runtime permission checks, so the permission is taken as granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return context.checkSelfPermission("android.permission.READ_PRIVILEGED_PHONE_STATE") == PackageManager.PERMISSION_GRANTED;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
        } else {
            return true;
        }
    }

    private static String getDeviceId(TelephonyManager tm) {

        // getImei and getMeid are only available from API 26, so older releases use getDeviceId.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return tm.getDeviceId();
        }

        final String imei = tm.getImei(); // GSM

        if (imei == null) {
            return tm.getMeid(); // CDMA
        }

        return imei;
    }

    private static boolean isAndroidIdValid(String androidId) {
        // A null value or the listed invalid value falls through to a random UUID.
        return androidId != null && !androidId.equals(
                Identifier.INVALID_ANDROID_ID);
    }
}
