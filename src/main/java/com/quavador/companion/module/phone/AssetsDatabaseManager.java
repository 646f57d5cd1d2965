package com.quavador.companion.module.phone;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * assets 里的数据库：第一次使用时拷贝到应用的数据库目录再打开
 */
public class AssetsDatabaseManager {
    private static final String TAG = "AssetsDatabaseManager";
    private static AssetsDatabaseManager instance;
    private final Context context;

    private AssetsDatabaseManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized void initManager(Context context) {
        if (instance == null) {
            instance = new AssetsDatabaseManager(context);
        }
    }

    public static synchronized AssetsDatabaseManager getManager() {
        return instance;
    }

    /** 打开 assets 中名为 name 的数据库（只读）；没有该文件时返回 null */
    public SQLiteDatabase getDatabase(String name) {
        File file = context.getDatabasePath(name);
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try (InputStream in = context.getAssets().open(name); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            } catch (IOException e) {
                Log.e(TAG, "copy " + name + " failed: " + e);
                file.delete();
                return null;
            }
        }
        return SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
    }
}
