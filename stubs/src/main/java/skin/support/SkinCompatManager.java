// Stand-in for skin-support (skin.support.SkinCompatManager): keeps the chosen skin name (stored in
// SharedPreferences, "" = default skin) and, for the built-in strategy, tells which skin suffix
// the app's resources take (a resource "x" of skin "child" is "x_child"). Only the members the app calls.
package skin.support;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class SkinCompatManager {
    /** Skin built into the app's own resources, selected by a name suffix. */
    public static final int SKIN_LOADER_STRATEGY_BUILD_IN = 1;

    private static final String PREFS = "skin_support";
    private static final String KEY_SKIN_NAME = "skin-name";
    private static final String KEY_SKIN_STRATEGY = "skin-strategy";

    private static volatile SkinCompatManager sInstance;
    private final Context mAppContext;
    private String mSkinName = "";
    private int mStrategy = -1;

    private SkinCompatManager(Context context) {
        mAppContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static SkinCompatManager withoutActivity(Application application) {
        synchronized (SkinCompatManager.class) {
            sInstance = new SkinCompatManager(application);
        }
        return sInstance;
    }

    public static SkinCompatManager getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("SkinCompatManager.withoutActivity(application) has not been called");
        }
        return sInstance;
    }

    private SharedPreferences prefs() {
        return mAppContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Loads the skin stored by an earlier loadSkin(name, strategy), or keeps the default. */
    public void loadSkin() {
        SharedPreferences sp = prefs();
        mSkinName = sp.getString(KEY_SKIN_NAME, "");
        mStrategy = sp.getInt(KEY_SKIN_STRATEGY, -1);
    }

    public void loadSkin(String skinName, int strategy) {
        mSkinName = skinName == null ? "" : skinName;
        mStrategy = strategy;
        prefs().edit().putString(KEY_SKIN_NAME, mSkinName).putInt(KEY_SKIN_STRATEGY, strategy).apply();
    }

    public void restoreDefaultTheme() {
        loadSkin("", -1);
    }

    public String getCurSkinName() {
        return mSkinName;
    }

    /** Resource name the current built-in skin gives for resName ("x" or "x_child"). */
    public String getTargetResourceEntryName(String resName) {
        if (mStrategy == SKIN_LOADER_STRATEGY_BUILD_IN && !mSkinName.isEmpty()) {
            return resName + "_" + mSkinName;
        }
        return resName;
    }
}
