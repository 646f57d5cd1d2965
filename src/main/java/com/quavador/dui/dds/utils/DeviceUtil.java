/*
 * Collects device and environment facts for an Android app: telephony identifiers, MAC address,
 * Android ID, serial, CPU type and core count, memory and storage sizes, screen metrics, cache
 * directories and battery state. Most lookups are independent static calls. Several of them fall
 * back through a chain of sources, such as TelephonyManager and then a second service name, or
 * WifiInfo, then a shell `cat`, then a sysfs file. queryHardwareInfo gathers many of them into one
 * JSON string. Shared static state is limited to the cached IMEI, the battery listener and the
 * single shared battery receiver. setBatteryListener must run before registerBatteryReceiver,
 * because the receiver calls the listener without a null check.
 */
package com.quavador.dui.dds.utils;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.PowerManager;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.quavador.dui.manager.AIJavaException;
import com.quavador.filter.CpuCoreFilter;
import com.quavador.bus2.BusLog;
import com.quavador.text.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.RandomAccessFile;
import java.io.Reader;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.DecimalFormat;
import java.util.Enumeration;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceUtil {

    /**
     * Not read or written by any method in this class.
     */
    public static final String CACHE_MAC_ADDRESS = "cache_mac_adress";

    /**
     * Filled only by the blocking getDeviceId(Context) after it obtains a valid IMEI; later calls
     * return it without querying telephony again.
     */
    public static String cachedIMEI;
    public static String cachedMacAddress;
    /**
     * Sentinel MAC that getMacAddress returns when no source yields an address, and that tryGetMac
     * treats like an empty result on pre-N devices.
     */
    public static final String DEFAULT_MAC_ADDRESS = "02:00:00:00:00:00";

    public static String TAG = "DeviceUtil";

    /**
     * 校验IMEI校验和
     * @param IMEI
     * @return
     */
	public static boolean checkIMEIsum(String IMEI) {
		// IMEI前14位
		String IMEI14 = IMEI.substring(0, 14);
		// IMEI校验位
		String checkSum = IMEI.substring(14, 15);
		// 计算校验和
		String calCheckSum = getCheckSum(IMEI14);
		// 打印校验结果
		System.out.print("calCheckSum:" + calCheckSum + "  checkSum:" + checkSum);
		if (checkSum.equals(calCheckSum)) {
			return true;
		}
		return false;
	}

    /**
     * 计算IMEI校验位
     * @param value
     * @return
     */
    public static String getCheckSum(String value) {
        String strTemp = "";
        if (value.length() == 14) {
            char[] cV = value.toCharArray();
            int even = 0;
            int odd = 0;
            for (int i = 0; i < cV.length; i++) {
                int val = Integer.parseInt(String.valueOf(cV[i]));
                // Each loop pass consumes a pair of digits; 14 is even, so the second read always
                // stays in bounds.
                i++;
                int doubleVal = Integer.parseInt(String.valueOf(cV[i])) * 2;
                doubleVal = doubleVal < 10 ? doubleVal : doubleVal - 9;
                even += val;
                odd += doubleVal;
            }

            int mod = (even + odd) % 10;
            // A sum already divisible by 10 gives 0, not 10, so the digit stays single.
            mod = mod == 0 ? 0 : 10 - mod;
            strTemp += mod;
        }
        return strTemp;
    }

    /**
     * Returns "x86", "arm" or "unknown". It checks Build.CPU_ABI first and otherwise scans the
     * start of /proc/cpuinfo for a vendor word.
     */
    public static String getCpuType() {
        // 平台名称
        if (Build.CPU_ABI.equalsIgnoreCase("x86")) {
            return "x86";
        }
        // A JVM system property, not an Android system property; it is only logged below.
        String cpuAbi = System.getProperty("ro.product.cpu.abi");
        String cpuInfo = "";
        RandomAccessFile fileReader = null;
        try {
            // Only the first 1024 bytes are read, so the vendor word must appear early in
            // /proc/cpuinfo.
            byte[] buffer = new byte[1024];
            fileReader = new RandomAccessFile("/proc/cpuinfo", "r");
            fileReader.read(buffer);
            cpuInfo = new String(buffer);
            // Unfilled buffer bytes are zero, so the text is cut at the first NUL to drop them.
            int firstNonNull = cpuInfo.indexOf(0);
            if (firstNonNull != -1) {
                cpuInfo = cpuInfo.substring(0, firstNonNull);
            }
        } catch (Exception e) {
            AIJavaException.printException(e);
            cpuInfo = "";
        } finally {
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException e) {
                    AIJavaException.printException(e);
                }
            }
        }

        BusLog.e(TAG, StringUtils.newBuilder("CPU_ABI:").append(Build.CPU_ABI).append("\n").append(cpuAbi).append("\n").append(cpuInfo).toString());
        // The check is case-sensitive, so "ARM" must appear in upper case.
        if (cpuInfo.contains("ARM")) {
            return "arm";
        }

        if (cpuInfo.contains("Intel")) {
            return "x86";
        }

        return "unknown";
    }

    /**
     *  获取数据库所在目录
     * @param context
     * @return
     */
    public static String getDatabasePath(Context context) {
        String databasePath = StringUtils.newBuilder("/data/data/").append(context.getPackageName()).append("/databases/").toString();
        File file = new File(databasePath);
        if (!file.exists()) {
            databasePath = StringUtils.newBuilder("/data/data/").append(context.getPackageName()).append("/databases/").toString();
            file = new File(databasePath);
            file.mkdirs();
        }
        return databasePath;
    }

    /**
     * 获取设备分辨率密度
     * @param context
     * @return float
     */
    public static float getDeviceDensity(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.density;
    }

    /**
     * 获取设备id
     * @param context
     * @param type  imei: 移动设备标识码,  mac: 手机mac地址,  androidId: 应用保存在手机上的ID
     * @return
     */
    public synchronized static String getDeviceId(Context context, String type) {
        if (context == null)
            return "";
        if ("android_os_build_serial".equals(type)) {
            return getSerialNumber();
        } else if ("imei".equals(type)) {
            return getImei(context);
        } else if ("mac".equals(type)) {
            String macAddress = getMacAddress(context);
            if (macAddress != null && !TextUtils.isEmpty(macAddress)) {
                // getMacAddress never returns empty, so on failure this yields the sentinel
                // without colons.
                return macAddress.replaceAll(":", "");
            }
        } else if ("androidId".equals(type)) {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return "";
    }

    /**
     * 获取默认外部缓存目录
     * @param context
     * @return File
     */
    public static File getDiskCacheDir(Context context) {
        File file;
        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
                file = context.getExternalCacheDir();
            } else {
                file = context.getCacheDir();
            }
        } catch (Exception e1) {
            AIJavaException.printException(e1);
            file = context.getCacheDir();
        }
        return file;
    }

    /**
     * 等待获取外部缓存目录
     *@param context
     *@param timeout  等待时间（timeout="xxx"）
     * @return String 缓存目录地址
     */
    public static String getExternalCacheBlocking(Context context, int timeout) {
        int i = 0;
        while (i < (timeout * 10)) {
            try {
                File f = getDiskCacheDir(context.getApplicationContext());
                if (f != null) {
                    return f.getAbsolutePath();
                } else {
                    Thread.sleep(100);
                }
                i++;
            } catch (Exception e) {
                AIJavaException.printException(e);
                break;
            }
        }
        return "";
    }

    /**
     * @param context
     * @return File 外部存储
     */
    public static File getExternalCacheDir(Context context) {
        // API 8 及以上时尝试获取外部存储的cache目录
        if (android.os.Build.VERSION.SDK_INT >= 8) {
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                return context.getExternalCacheDir();
            }
        }
        return null;
    }

    /**
     * 获取外部缓存目录下指定名称的文件夹
     * @param context
     * @param name  文件夹名
     * @return
     */
    public static File getExternalCacheDir(Context context, String name) {
        // API 8 及以上时尝试获取外部存储的cache目录
        if (android.os.Build.VERSION.SDK_INT >= 8) {
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                File externalDir = context.getExternalCacheDir();
                if (externalDir != null) {
                    if (!externalDir.exists()) {
                        externalDir.mkdirs();
                    }
                    if (TextUtils.isEmpty(name)) {
                        return context.getExternalCacheDir();
                    } else {
                        File suffixDir = new File(externalDir, name);
                        if (!suffixDir.exists()) {
                            suffixDir.mkdirs();
                        }
                        return suffixDir;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 获取移动设备标识(IMEI)，没有权限时返回空串
     */
    public static String getImei(Context context) {
        String imei = "";
        try {
            imei = getImeiFromTm(context);
        } catch (SecurityException e) {
            // 未授权 不上报
        }
        return imei;
    }

    /**
     * 尝试取得IMEI
     *
     *@param [context]
     *@return 有可能异常的IMEI
     *@throws java.lang.SecurityException
     */
    public static String getImeiFromTm(Context context) throws SecurityException {
        TelephonyManager telephonyManager =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null || TextUtils.isEmpty(telephonyManager.getDeviceId())) {
            telephonyManager =
                    (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE
                            + 1);
        }
        String res = null;
        if (telephonyManager != null) {
            res = telephonyManager.getDeviceId();
        }
        return res == null ? "" : res.trim();
    }

    /**
     * 获取mac地址
     *@param context
     *
     *@return
     */
    public static String getMacAddress(final Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        String macAddress = tryGetMac(wifiManager);
        if (TextUtils.isEmpty(macAddress)) {
            macAddress = DEFAULT_MAC_ADDRESS; //获取不到Mac地址用默认Mac地址代替
        }
        StringUtils.logPair("mac address: ", macAddress, TAG);
        return macAddress;

    }

    /**
     * Returns the address of the first interface named eth0 or wlan0 in enumeration order. The
     * loop stops there even if that interface has no hardware address, in which case null comes
     * back. null is also returned when there are no interfaces at all.
     */
    public static String getMacAddressFromNetworkInterfaces() {
        String macSerial = null;
        Enumeration<NetworkInterface> en = null;
        try {
            en = NetworkInterface.getNetworkInterfaces();
        } catch (SocketException e1) {
            AIJavaException.printException(e1);
        }
        if (en == null) return null;

        while (en.hasMoreElements()) {

            NetworkInterface nif = en.nextElement();

            try {
                if (nif.getName().equals("eth0")) {
                    macSerial = bytesToString(nif.getHardwareAddress());
                    break;
                } else if (nif.getName().equals("wlan0")) {
                    macSerial = bytesToString(nif.getHardwareAddress());
                    break;
                }
            } catch (SocketException e) {
                AIJavaException.printException(e);
            }

        }
        return macSerial;
    }

    /**
     * 获取mac地址
     * @param wifiManager
     * @return
     */
    public static String getMacAddressFromWifiInfo(WifiManager wifiManager){
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if( wifiInfo != null&&!TextUtils.isEmpty(wifiInfo.getMacAddress())){
            return wifiInfo.getMacAddress().trim();
        }
        return null;
    }

    /**
     * 获取mac地址
     * @return
     */
    public static String getMacByCat() {
        String cmd = "cat /sys/class/net/wlan0/address";
        String macSerial = "";
        Process pp = null;
        LineNumberReader input = null;
        try {
            pp = Runtime.getRuntime().exec(cmd);
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            input = new LineNumberReader(ir);
            String line = "";
            while (line != null) {
                line = input.readLine();
                if (line != null) {
                    macSerial = line.trim();// 去空格
                    break;
                }
            }
        } catch (Exception ex) {
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    AIJavaException.printException(e);
                }
            }
            if (pp != null) {
                pp.destroy();
            }
        }

        if (TextUtils.isEmpty(macSerial)) {
            try {
                // 17 is the length of "XX:XX:XX:XX:XX:XX"; a shorter file makes substring throw,
                // which is caught, so "" is returned.
                macSerial = loadFileAsString("/sys/class/net/eth0/address").toUpperCase().substring(0, 17);
            } catch (Exception e) {
                AIJavaException.printException(e);
            }
        }
        return macSerial;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOSversion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取应用版本名
     *
     * @param application
     * @return String
     */
    public static String getPackageVersion(Context application) {
        PackageManager packageManager = application.getPackageManager();
        try {
            PackageInfo info = packageManager.getPackageInfo(application.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            AIJavaException.printException(e);
        }
        return null;
    }

    /**
     * Formats available and total RAM with fileSize, e.g. availMem 1,500,000,000 becomes "1,500"
     * and "MB". The result reads like "RAM 1,500MB/3,800MB", with grouping separators depending on
     * the default locale.
     */
    public static String getRAMInfo(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(outInfo);
        String[] aStr = fileSize(outInfo.availMem);
        String[] tStr = fileSize(outInfo.totalMem);
        return StringUtils.newBuilder("RAM ").append(aStr[0]).append(aStr[1]).append("/").append(tStr[0]).append(tStr[1]).toString();
    }

    /**
     * Free and total space of the data partition come from block count times block size, formatted
     * like getRAMInfo.
     */
    public static String getROMInfo() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        long availableBlocks = stat.getAvailableBlocks();

        String[] total = fileSize(totalBlocks * blockSize);
        String[] available = fileSize(availableBlocks * blockSize);

        return StringUtils.newBuilder("ROM ").append(available[0]).append(available[1]).append("/").append(total[0]).append(total[1]).toString();
    }

    /**
     * Returns the default text whenever external storage is not mounted or StatFs throws.
     */
    public static String getSDInfo() {
        String sdcardInfo = "SD CARD 已删除";
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File sdcardDir = Environment.getExternalStorageDirectory();
                StatFs sf = new StatFs(sdcardDir.getPath());
                long blockSize = sf.getBlockSize();
                long totalBlocks = sf.getBlockCount();
                long availableBlocks = sf.getAvailableBlocks();

                String[] total = fileSize(totalBlocks * blockSize);
                String[] available = fileSize(availableBlocks * blockSize);
                sdcardInfo = "SD " + available[0] + available[1] + "/" + total[0] + total[1];
            }
        } catch (Exception e) {
            // 不打印错误信息，因为当没有sd卡时就会报错，但不是属于异常，所以忽略
        }
        return sdcardInfo;
    }

    /**
     * 获取SD卡的ID
     */
    public synchronized static String getSDcardID() {
        String sdcardID;
        try {
            String[] sDirList = new String[]{"/sys/block/mmcblk0",
                    "/sys/block/mmcblk1",
                    "/sys/block/mmcblk2"};
            for (String path : sDirList) {
                File file = new File(path);
                if (file.exists() && file.isDirectory()) {
                    String cmd = "cat " + path + "/device/cid";  // 获取内置存储卡的CID
                    Runtime run = Runtime.getRuntime();
                    Process pp = run.exec(cmd);
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(pp.getInputStream()));
                    try {
                        sdcardID = bufferedReader.readLine();
                    } finally {
                        pp.destroy();
                        bufferedReader.close();
                    }
                    if (!TextUtils.isEmpty(sdcardID)) {
                        return sdcardID;
                    }
                }
            }
            return null;
        } catch (IOException e) {
            AIJavaException.printException(e);
            return null;
        }
    }


    public static int getScreenOffTimeOut(Context context) {
        // Default in milliseconds, returned when the setting is absent.
        int oldScreenOffTime = 15000;
        try {
            oldScreenOffTime = android.provider.Settings.System.getInt(context.getContentResolver(), android.provider.Settings.System.SCREEN_OFF_TIMEOUT);
        } catch (Settings.SettingNotFoundException e) {
            AIJavaException.printException(e);
        }
        return oldScreenOffTime;
    }

    /**
     * 获取分辩率
     * @param context
     * @return int[]
     */
    public static int[] getScreenResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;  // 屏幕宽（像素，如：480px）
        int screenHeight = dm.heightPixels;  // 屏幕高（像素，如：800p）
        return new int[]{screenWidth, screenHeight};
    }

    /**
     * Reads the "ro.serialno" system property through reflection on the hidden SystemProperties
     * class; returns null if reflection or the call fails.
     */
    public static String getSerialNumber() {
        String serial = null;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            serial = (String) get.invoke(c, "ro.serialno");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serial;
    }

    /**
     * 获取SIM卡的serialnumber
     * @param context
     * @return
     */
    public synchronized static String getSimSerialNumber(Context context) {
        if (context == null) {
            return "";
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getSimSerialNumber();
    }

    /**
     * 获取当前应用版本号
     * @param context
     * @return
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            AIJavaException.printException(e);
            return null;
        }
    }

    /**
     * BSSID of the current Wi-Fi connection, or null when context or connection info is missing.
     */
    public static String getWifiBSSID(Context context) {
        if (context == null) {
            return null;
        }

        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String bssid = null;
        if (wifiInfo != null) {
            bssid = wifiInfo.getBSSID();
        }
        return bssid;
    }

    /**
     * 是否是充电
     * @param context
     * @return
     */
    public static boolean isCharging(Context context) {
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL;

        batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        return isCharging;
    }

    /**
     * 屏幕是否亮着
     *
     *@return
     */
    @SuppressWarnings("deprecation")
    public static boolean isScreenOn(final Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm.isScreenOn();
    }

    /**
     * 校验IMEI是否合法
     * @param imei
     * @return
     */
    public static boolean isValidIMEI(String imei) {
        return (imei != null && (imei.length() == 14 || (imei.length() >= 15 && checkIMEIsum(imei))));
    }

    /**
     * 电量改变监听器
     */
    public interface BatteryListener {
        void onBatteryLevelChanged(float percentage);

        void onChargingChanged(boolean isCharging);

        void onBatteryLow();

        void onBatteryOkay();
    }

    /**
     * 打开或关闭 WiFi
     * 返回设置是否成功，没有权限时返回 false
     *
     *@param [wifiManager, enabled]
     *@return
     */
    public static boolean wifiEnabled(final WifiManager wifiManager, boolean enabled) {
        try {
            if (enabled) {
                return wifiManager.setWifiEnabled(true);
            } else {
                return wifiManager.setWifiEnabled(false);
            }
        } catch (SecurityException e) {
            // 没有权限修改wifi状态,忽略错误
            BusLog.e(TAG, "no permission to change wifi state");
            return false;
        }
    }

    // 把字节转换成16进制字符串
    public static String bytesToString(byte[] bArr) {
        if (bArr == null || bArr.length == 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bArr) {
            sb.append(String.format("%02X:", b));
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * Decimal units with truncating division, giving [number, unit]. For example, 2,500,000
     * becomes 2500 KB and then 2 MB, so the result is ["2", "MB"]. Values under 1000 get an empty
     * unit, and nothing is scaled past MB.
     */
    public static String[] fileSize(long size) {
        String str = "";
        if (size >= 1000) {
            str = "KB";
            size /= 1000;
            if (size >= 1000) {
                str = "MB";
                size /= 1000;
            }
        }
        DecimalFormat formatter = new DecimalFormat();
        formatter.setGroupingSize(3);
        String result[] = new String[2];
        result[0] = formatter.format(size);
        result[1] = str;
        return result;
    }

    /**
     * Same lookup as getAndroidId, but synchronized on the class, so it waits on other
     * synchronized getters here.
     */
    public static synchronized String getAndroidID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 获取当前cpu的内核数
     * @return
     */
    public static int getCPUNumCores() {
        try {
            File dir = new File("/sys/devices/system/cpu/");
            File[] files = dir.listFiles(new CpuCoreFilter());
            int cpuNum = files.length;

            return cpuNum;
        } catch (Exception e) {
            AIJavaException.printException(e);
            return 1;
        }
    }

    /**
     * Reads the whole file with the platform default charset. Any read error propagates to the
     * caller.
     */
    public static String loadFileAsString(String fileName) throws Exception {
        FileReader reader = new FileReader(fileName);
        String text = loadReaderAsString(reader);
        reader.close();
        return text;
    }

    /**
     * 加载Reader为字符串
     * @param reader
     * @return
     * @throws Exception
     */
    public static String loadReaderAsString(Reader reader) throws Exception {
        StringBuilder builder = new StringBuilder();
        char[] buffer = new char[4096];
        int readLength = reader.read(buffer);
        while (readLength >= 0) {
            builder.append(buffer, 0, readLength);
            readLength = reader.read(buffer);
        }
        return builder.toString();
    }

    /**
     * 获取硬件信息
     * @param context
     * @return String
     */
    public static String queryHardwareInfo(Context context) {
        JSONObject ji = new JSONObject();

        try {
            ji.put("product", Build.MODEL);
            ji.put("system", Build.VERSION.RELEASE);
            ji.put("cpu", Build.CPU_ABI);
            ji.put("sdcard", getSDInfo());
            ji.put("ram", getRAMInfo(context));
            ji.put("rom", getROMInfo());
            ji.put("imei", getImei(context));
            ji.put("serial", Build.SERIAL);
            ji.put("androidId", getAndroidID(context));
            ji.put("mac", getMacAddress(context));
            ji.put("brand", Build.BRAND);
            ji.put("board", Build.BOARD);

            int[] screenRes = getScreenResolution(context);
            ji.put("resolution", new StringBuilder().append(screenRes[0]).append("x").append(screenRes[1]).toString());
            ji.put("density", context.getResources().getDisplayMetrics().density);
        } catch (JSONException e) {
            AIJavaException.printException(e);
        }

        return ji.toString();
    }

    /**
     * 注册电量改变监听
     * @param context
     */
    public static void registerBatteryReceiver(Context context) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        filter.addAction(Intent.ACTION_BATTERY_LOW);
        filter.addAction(Intent.ACTION_BATTERY_OKAY);
        context.registerReceiver(powerConnectionReceiver, filter);
    }

    /**
     * Read by the receiver on each broadcast; must be set before registering.
     */
    public static BatteryListener batteryListener;
    public static void setBatteryListener(Context context, BatteryListener listener) {
        batteryListener = listener;
    }

    /**
     * A single shared instance, so register and unregister must pair on it. Unregistering without
     * a prior register makes the platform throw IllegalArgumentException.
     */
    public static PowerConnectionReceiver powerConnectionReceiver = new PowerConnectionReceiver();

    static class PowerConnectionReceiver extends BroadcastReceiver {

        public PowerConnectionReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case Intent.ACTION_BATTERY_CHANGED:
                    int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                    // Stored as float so the division below is not integer division, e.g. level 45
                    // and scale 100 give 0.45. Missing extras give -1 / -1 = 1.0.
                    float level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                    int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                    float batteryPct = level / scale;
                    batteryListener.onBatteryLevelChanged(batteryPct);

                    boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                            status == BatteryManager.BATTERY_STATUS_FULL;

                    intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
                    batteryListener.onChargingChanged(isCharging);
                    break;
                case Intent.ACTION_BATTERY_LOW:
                    batteryListener.onBatteryLow();
                    break;
                case Intent.ACTION_BATTERY_OKAY:
                    batteryListener.onBatteryOkay();
                    break;
                default:
                    break;
            }
        }
    }

    public static void unregisterBatteryReceiver(Context context) {
        context.unregisterReceiver(powerConnectionReceiver);
    }

    /**
     * 获取设备id
     * @param context
     * @return String
     */
    public synchronized static String getDeviceId(Context context) {
        if (!TextUtils.isEmpty(cachedIMEI)) {
            return cachedIMEI;
        }

        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new RuntimeException("Can not call getDeviceId in Main Thread!");
        }

		String deviceId = null;
        for (int i = 0; i < 300; i++) {
			deviceId = tryGetDeviceId(context);
            if (isValidIMEI(deviceId)) {
                break;
            }
			SystemClock.sleep(100);
		}

        if (!isValidIMEI(deviceId)) {
            throw new RuntimeException("Unable to get valid IMEI!");
        }

        cachedIMEI = deviceId;
        return deviceId;
    }

    /**
     * Same primary-then-"phone1" service choice as getImeiFromTm. On Lollipop and later it first
     * calls getDeviceId with PHONE_TYPE_GSM as the slot argument. Any exception is logged and the
     * no-argument getDeviceId is used; the result is "" or a trimmed ID.
     */
    public static String tryGetDeviceId(Context context) {
        if (context == null) {
            return "";
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null || TextUtils.isEmpty(telephonyManager.getDeviceId())) {
            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE + "1");
        }
        String deviceId = null;
        if (telephonyManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    deviceId = telephonyManager.getDeviceId(TelephonyManager.PHONE_TYPE_GSM);
                } catch (Exception e) {
                    AIJavaException.printException(e);
                }
            }
            if (deviceId == null) {
                deviceId = telephonyManager.getDeviceId();
            }
        }
        return deviceId == null ? "" : deviceId.trim();
    }

    /**
     * Below Android 7.0 it reads WifiInfo and falls back to getMacByCat when that is empty or the
     * sentinel. On 7.0 and later only network interfaces are read, and null is possible.
     */
    public static String tryGetMac(WifiManager wifiManager) {
        String macAddress;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) { // Android7.0以下的获取方式
            macAddress = getMacAddressFromWifiInfo(wifiManager);
            if (TextUtils.isEmpty(macAddress) || TextUtils.equals(macAddress, DEFAULT_MAC_ADDRESS)) {
                macAddress = getMacByCat();
            }
        } else {
            macAddress = getMacAddressFromNetworkInterfaces();
        }
        return macAddress;
    }

    /**
     * 带缓存的同步函数
     * @param context
     * @param prefix
     * @param current
     * @return
     */
    public static String syncWithFileCache(Context context, String prefix, String current) {
        File fcache = new File(context.getFilesDir(), StringUtils.join(".", prefix));
        BufferedReader b = null;
        FileOutputStream fos = null;

        // Reading: Recover
        if (current == null) {
            try {
                b = new BufferedReader(new InputStreamReader(new FileInputStream(fcache)));

                String line = b.readLine();

                current = line.trim();

                if (current.equals("")) {
                    current = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (b != null) {
                    try {
                        b.close();
                    } catch (IOException e) {
                        AIJavaException.printException(e);
                    }
                }
            }
        }
        // Writing: Dump
        else {
            try {
                fos = new FileOutputStream(fcache);

                fos.write(current.getBytes());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        AIJavaException.printException(e);
                    }
                }
            }
        }
        return current;
    }
}
