/*
 * Gathers device and app details for authentication and turns them into strings. getDeviceData is
 * the main entry: it fills a DeviceInfo from the helpers here and from DeviceUtil, then returns
 * its text form. getDeviceId builds a stable ID from the IMEI and serial number, or uses
 * FallbackDeviceId when the phone-state permission is missing or neither value can be read. The
 * other helpers are independent: getKeyHash hashes the signing certificate, readMetaData reads
 * manifest meta-data and byte2HexFormatted formats bytes as hex.
 */
package com.quavador.dui.dds.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.quavador.dui.dds.auth.DeviceInfo;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.pa.FallbackDeviceId;
import com.quavador.pa.PermissionChecker;
import com.quavador.bus2.LogUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * 获取认证所需的信息
 */
public class AuthUtil {

    public static final String TAG = "AuthUtil";
    /**
     * The phone-state check decides whether getDeviceId may read the IMEI or must go straight to
     * the fallback ID.
     */
    public static boolean checkPhoneStatePermission(Context ctx) {
        PermissionChecker permissionChecker = new PermissionChecker(ctx);
        return permissionChecker.checkPermission("android.permission.READ_PHONE_STATE");
    }

    /**
     * 获取应用名称
     */
    public static String getApplicationName(Context ctx) {
        PackageManager pm = null;
        try {
            // Any failure here, including a label that is not a String, is logged and falls
            // through to the package name. If that also throws, the result is "unknown_appname".
            pm = ctx.getApplicationContext()
                    .getPackageManager();
            ApplicationInfo applicationInfo = pm.getApplicationInfo(ctx.getPackageName(), 0);
            return (String) pm.getApplicationLabel(applicationInfo);
        } catch (Exception e) {
            AIJavaException.printException(e);
        }
        try {
            return ctx.getPackageName();
        } catch (Exception e) {
            return "unknown_appname";
        }
    }

    /**
     * 获取应用的构建变体
     */
    public static String getBuildVariant(Context ctx) {
        try {
            // The app counts as "debug" only when FLAG_DEBUGGABLE is set; a failure also gives
            // "release".
            int flags = ctx.getApplicationInfo().flags;
            return (flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? "debug" : "release";
        } catch (Exception e) {
        }
        return "release";
    }

    /**
     * 获取DeviceInfo
     */
    public static String getDeviceData(Context ctx, String deviceId, String deviceProfile,
                                       boolean sdkVersion) {
        // Note that the device ID, and below the full info text, are logged at error level.
        LogUtil.e(TAG, "getDeviceData " + deviceId);
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.applicationLabel = getApplicationName(ctx);
        deviceInfo.applicationVersion = DeviceUtil.getVersionName(ctx);
        deviceInfo.buildDevice = android.os.Build.DEVICE;
        deviceInfo.buildManufacture = android.os.Build.MANUFACTURER;
        deviceInfo.buildModel = android.os.Build.MODEL;
        deviceInfo.buildSdkInt = String.valueOf(Build.VERSION.SDK_INT);
        deviceInfo.displayMatrix = getDisplayMatrix(ctx);
        deviceInfo.packageName = ctx.getPackageName();
        deviceInfo.deviceName = deviceProfile;
        deviceInfo.mac = DeviceUtil.getMacAddress(ctx);
        deviceInfo.imei = DeviceUtil.getImei(ctx);
        deviceInfo.androidId = DeviceUtil.getAndroidID(ctx);
        // A caller-supplied ID wins; a null or empty one is replaced by the derived ID from
        // getDeviceId.
        if (TextUtils.isEmpty(deviceId)) {
            deviceInfo.deviceId = getDeviceId(ctx);
        } else {
            deviceInfo.deviceId = deviceId;
        }
        deviceInfo.platform = "android";
        deviceInfo.buildVariant = getBuildVariant(ctx);
        // The SDK name and version fields are filled only when the flag is true; otherwise they
        // keep whatever DeviceInfo starts with.
        if (sdkVersion) {
            deviceInfo.sdkName = "dds_android";
            deviceInfo.sdkVersion = "2.0.0.1";
        }
        // Every backslash is stripped from DeviceInfo's text before it is logged and returned.
        String res = deviceInfo.toString().replace("\\", "");
        LogUtil.e(TAG, "infoStr = " + res);
        return res;
    }

    /**
     * 获取设备ID
     */
    public static String getDeviceId(Context ctx) {
        String deviceId;
        if (!checkPhoneStatePermission(ctx)) {
            LogUtil.e(TAG, "lack permission");
            deviceId = FallbackDeviceId.getDeviceId(ctx);
        } else {
            String imei = DeviceUtil.getImei(ctx.getApplicationContext());
            String serialNo = Build.SERIAL;
            // The serial counts as missing when it is empty or equals either spelling of
            // "unknown".
            boolean getIMEIFailed = TextUtils.isEmpty(imei);
            boolean getSerialFailed = TextUtils.isEmpty(serialNo) ||
                    TextUtils.equals(serialNo, "unkown") ||
                    TextUtils.equals(serialNo, "unknown");
            // The fallback is used only when both values are missing; one usable value is enough
            // to derive an ID.
            if (getIMEIFailed && getSerialFailed) {
                deviceId = FallbackDeviceId.getDeviceId(ctx);
            } else {
                // Only empty values get the "unkown" placeholder, so a serial that already reads
                // "unknown" is kept as it is.
                if (TextUtils.isEmpty(imei)) {
                    imei = "unkown";
                }
                if (TextUtils.isEmpty(serialNo)) {
                    serialNo = "unkown";
                }
                String result = imei + serialNo;
                // A name-based UUID is deterministic, so the same IMEI and serial always give the
                // same ID across runs. The bytes use the platform default charset.
                UUID id = UUID.nameUUIDFromBytes(result.getBytes());
                deviceId = id.toString();
            }
        }
        return deviceId;
    }

    /**
     * 获取分辨率
     */
    public static String getDisplayMatrix(Context ctx) {
        int[] res = DeviceUtil.getScreenResolution(ctx);
        // Joins the first two elements, for example {1080, 1920} becomes "1080*1920".
        return res[0] + "*" + res[1];
    }

    /**
     * 获取key的hash
     *
     * @return HEX值
     */
    public static String getKeyHash(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Only the first non-null signature is hashed. An empty result means no signature was
            // found or the lookup failed.
            for (Signature signature : info.signatures) {
                if (null != signature) {
                    MessageDigest md = MessageDigest.getInstance("SHA-256");
                    md.update(signature.toByteArray());
                    // The SHA-256 digest is returned as colon-separated uppercase hex, for example
                    // "0A:FF:…".
                    return byte2HexFormatted(md.digest());
                }
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
        }
        return "";
    }

    /**
     * 获取元数据
     */
    public static String readMetaData(Context ctx, String name) {
        try {
            ApplicationInfo info = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = info.metaData;
            // The app has no meta-data bundle at all here. If the bundle exists but has no String
            // under the name, getString returns null rather than "".
            if (bundle == null) {
                return "";
            }
            return bundle.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            AIJavaException.printException(e);
            return "";
        }
    }

    /**
     * Uses the colon separator by default.
     */
    public static String byte2HexFormatted(byte[] arr) {
        return byte2HexFormatted(arr, true);
    }

    public static String byte2HexFormatted(byte[] arr, boolean flag) {
        StringBuilder str = new StringBuilder(arr.length * 2);
        for (int i = 0; i < arr.length; i++) {
            // toHexString sign-extends negative bytes, for example -1 gives "ffffffff", so only
            // the last two digits are kept below. Small values get a leading zero, for example 5
            // gives "05".
            String h = Integer.toHexString(arr[i]);
            int l = h.length();
            if (l == 1) {
                h = "0" + h;
            }
            if (l > 2) {
                h = h.substring(l - 2, l);
            }
            str.append(h.toUpperCase());
            if (flag) {
                // A separator goes between bytes only, so {0x0A, -1} gives "0A:FF" with no
                // trailing colon.
                if (i < (arr.length - 1)) {
                    str.append(':');
                }
            }
        }
        return str.toString();
    }
}
