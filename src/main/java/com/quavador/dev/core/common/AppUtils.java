package com.quavador.dev.core.common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.List;

public class AppUtils {
    private static final String TAG = "AppUtils";
    /**
     * Private so the class is used only through its static methods.
     */
    private AppUtils() {
    }

    /**
     * Cached label; the empty string means not loaded yet, so a failed or skipped lookup leaves it
     * empty and the next call tries again.
     */
    private static String appName = "";

    /**
     * 获取应用程序名称
     */
    public static String getAppName(Context context) {
        // Once a label is cached, the context is not consulted at all, not even when it is null.
        if (!TextUtils.isEmpty(appName)) {
            return appName;
        }
        if (context != null ) {
            try {
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo packageInfo = context.getApplicationInfo();
                // String.valueOf turns the CharSequence label into the cached String.
                appName = String.valueOf( packageManager.getApplicationLabel(packageInfo));
            } catch (Exception e) {
                ALog.i(TAG, "getAppName >> e:" + e);
            }
        }
        return appName;
    }

    /**
     * 获取当前应用程序的版本名称
     */

    public static String getAppVersionName(Context context) {
        // Stays empty when the package manager does not know this app's own package name.
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }


    public static int getAppVersionCode(Context context) {
        // Stays 0 when the package lookup throws NameNotFoundException.
        int versionCode = 0;
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Finds out whether an application is installed
     *
     * @param packageName
     *
     * @return true if the specified package is found, false otherwise
     */
    public static boolean isAppAvailable(Context context, String packageName) {
        final PackageManager pm = context.getPackageManager();
        // Walks the whole installed-package list with a linear equals check, so packageName must
        // not be null.
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                if (packageName.equals(pinfo.get(i).packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Launches an application on the device
     *
     * @param packageName
     * @return
     */
    public static boolean startApplication(Context context, String packageName) {
        PackageManager PM = context.getPackageManager();
        // A null launch intent means the package has no launchable entry point or is not
        // installed, and the method reports false.
        Intent LaunchProgram = PM.getLaunchIntentForPackage(packageName);
        if (null != LaunchProgram)
        {
            try {
                // Starting an activity from a non-Activity context needs a new task, hence the
                // flag.
                LaunchProgram.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(LaunchProgram);
            }catch (Exception e){
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * 在应用市场中搜索指定包名的应用，适用于某个应用在应用市场中有重名，或者
     * 用名字搜索不到指定的应用。
     * @param context
     * @param appId  一般是com+应用名
     * @param marketPackage  市场的包名，但也可以为空，如果为空，系统会去弹出一个选择市场的对话框
     */
    public static void goToMarket(Context context, String appId, String marketPackage) {
        try {
            // An empty appId returns without starting anything and without a toast.
            if (TextUtils.isEmpty(appId)){
                return ;
            }
            Uri uri = Uri.parse("market://details?id=" + appId);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // With a market package set, the intent goes only to that app; if that app cannot
            // handle it, the catch shows the toast.
            if (!TextUtils.isEmpty(marketPackage)){
                intent.setPackage(marketPackage);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "尚未监测到应用市场,请到网页安装", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * 弹出应用市场选择对话框来搜索指定应用
     * @param context
     * @param appId    一般是com+应用名
     */
    public static void goToMarket(Context context, String appId) {
        try {
            if (TextUtils.isEmpty(appId)){
                return ;
            }
            // Same as the three-argument goToMarket without setPackage, so the system picks the
            // handler.
            Uri uri = Uri.parse("market://details?id=" + appId);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "尚未监测到应用市场,请到网页安装", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * 通过应用名称搜索下载应用
     * @param context
     * @param appName
     */
    public static void downloadAppByAppName(Context context, String appName) {
        try {
            // The name is encoded before it is appended to the query.
            if (TextUtils.isEmpty(appName)){
                return ;
            }
            Uri uri = Uri.parse("market://search?q=" + Uri.encode(appName));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "尚未监测到应用市场,请到网页安装", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }



    /**
     * 获取设备上默认的应用市场的包名
     * @param context
     * @return
     */
    public static String getDefaultMarketPackageName(Context context){
        String defaultMarketPackageName = "";
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_APP_MARKET);
        // Asks for every activity that declares the app-market category for ACTION_MAIN.
        List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(intent, 0);
        if (activities.size() > 0) {
            int size = activities.size();
            // Each pass overwrites the result, so the package of the last resolved activity is
            // returned.
            for (int i = 0; i < size; i++) {
                defaultMarketPackageName = activities.get(i).activityInfo.packageName;
            }
        } else {
            // With no market found, the toast is shown and the empty string is returned.
            Toast.makeText(context, "尚未监测到应用市场,请到网页安装", Toast.LENGTH_SHORT).show();
        }
        return defaultMarketPackageName;
    }

    /**
     * 获取指定应用的版本名
     * @param context
     * @param packageName  应用包名
     * @return  版本名
     */
    public static String getAppVersionName(Context context, String packageName) {
        try {
            // Unlike the one-argument overload, this looks up any package by name; the version
            // code is read only for the log line.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            int versionCode = packageInfo.versionCode;
            String versionName = packageInfo.versionName;
            ALog.d("getAppVersionName",packageName+ "   versionCode " + versionCode
                    + "versionName "+ versionName);
            return versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Returned when the package is not installed.
        return  "";
    }

    /**
     * 获取指定应用的版本号
     * @param context
     * @param packageName  应用包名
     * @return  版本号
     */
    public static int getAppVersionCode(Context context, String packageName) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            int versionCode = packageInfo.versionCode;
            // Logs under the same tag as getAppVersionName; returns 0 when the package is not
            // installed.
            ALog.d("getAppVersionName",packageName+ "   versionCode " + versionCode
                    + "versionName "+ packageInfo.versionName);
            return versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return  0;
    }

    public static boolean checkQQMusicInstalled(final Context context) {
        // The result is returned at once; the dialog only adds a prompt when the package is
        // missing, and the caller does not wait for it.
        final boolean qqMusicAvailable =  isAppAvailable(context,"com.tencent.qqmusic");
        if (!qqMusicAvailable) {
            Dialog Dialogonfirm = new AlertDialog.Builder(context)
                    .setTitle("提示")
                    .setMessage("QQ音乐未安装")
                    .setNegativeButton("取消",
                            new Dialog.OnClickListener() {

                                // The cancel button does nothing beyond the dismissal AlertDialog
                                // performs for any button.
                                @Override
                                public void onClick(DialogInterface arg0,
                                                    int arg1) {
                                }
                            })
                    .setPositiveButton("去下载",
                            new Dialog.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface arg0,
                                                    int arg1) {
                                    // Opens the store page for the same hard-coded package id
                                    // through the chooser form of goToMarket.
                                    AppUtils.goToMarket(context, "com.tencent.qqmusic");
                                }
                            }).create();
            Dialogonfirm.show();
        }
        return qqMusicAvailable;
    }

    public static boolean isNetworkAvailable(Context context) {
        boolean netSataus = false;
        ConnectivityManager cwjManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as offline.
        if (cwjManager != null) {
            NetworkInfo info = cwjManager.getActiveNetworkInfo();
            // The active network must exist, report isConnected and also be in the CONNECTED
            // state.
            if (info != null && info.isConnected()) {
                if (info.getState() == NetworkInfo.State.CONNECTED) {
                    netSataus = true;
                }
            }
        }
        return netSataus;
    }

    public static boolean isQQClientAvailable(Context context){
        final PackageManager pm = context.getPackageManager();
        // Same linear scan as isAppAvailable, with the package id hard-coded.
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                if (pinfo.get(i).packageName.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isWeiXinClientAvailable(Context context){
        final PackageManager pm = context.getPackageManager();
        // Same scan again, with a different hard-coded package id.
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                if (pinfo.get(i).packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * @param url 校验微信支付交易是否为h5链接
     */
    public static boolean isWeiXinH5Pay(String url){
        if(TextUtils.isEmpty(url)){
            return false;
        }
        boolean result = false;
        // Strips every space and lowercases, so a URL of only spaces becomes empty and the check
        // below rejects it.
        url = url.replaceAll(" ", "").toLowerCase();
        String part = null;
        // At least 22 characters are needed; a URL of exactly 21 characters returns false, and "
        // A B" becomes "ab" and returns false.
        if(!TextUtils.isEmpty(url) && url.length() > 21){
            part = url.substring(0, 21);
            String md5 = Md5Util.md5Of(part);
            // The hex digest of the first 21 characters is compared without regard to case against
            // the fixed digest.
            result = "DA86887A86D8D9EC9379BEFA5AB5ECC9".equalsIgnoreCase(md5);
            ALog.d(TAG, "isWeiXinH5Pay: result = " + result + " ,prefix = " + part + " ,md5 = " + md5);
        }

        return result;
    }
}
