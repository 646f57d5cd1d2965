/*
 * Activity that shrinks its window to one pixel at the top-left corner and registers with
 * OnePixelManager, which finishes it on screen on.
 */
package com.quavador.companionapp.keeplive.onePixel;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 锁屏时显示的 1 像素 Activity
 */
public class OnePixelActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.START | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.width = 1;
        params.height = 1;
        window.setAttributes(params);
        // The manager keeps only a weak reference, so this activity is not held after it finishes.
        OnePixelManager.getInstance().setActivity(this);
    }
}
