/*
 * Hosts CustomMapFragment in the content container and registers with CustomMapManager so the
 * manager can remove this task. Every finish also removes the task. The back key goes to the
 * fragment first; when the fragment does not consume it, the task is moved to the background
 * instead of being closed.
 */
package com.quavador.companionapp.module.map.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;

import com.quavador.companionapp.module.map.R;
import com.quavador.companionapp.module.map.fragment.CustomMapFragment;
import com.quavador.companionapp.module.map.manager.CustomMapManager;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/map/Activity/CustomMapActivity")
public class CustomMapActivity extends BaseActivity {
    private static final String TAG = "CustomMapActivity";
    private CustomMapFragment fragment;

    CustomMapManager.IRemoveTask mIRemoveTask = new CustomMapManager.IRemoveTask() {
        @Override
        public void removeMapNaviTask() {
            Log.d(TAG, "removeMapNaviTask: finishAndRemoveTask");
            finishAndRemoveTask();
        }
    };

    /**
     * Routes every finish, including calls from the base class, through task removal.
     */
    @Override
    public void finish() {
        finishAndRemoveTask();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = new CustomMapFragment();
        setStatusBarFullTransparent(this, true);
        getSupportFragmentManager().beginTransaction().add(R.id.content, fragment)
                .commit();
        CustomMapManager.getInstance().setIRemoveTaskListener(mIRemoveTask);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CustomMapManager.getInstance().removeIRemoveTaskListener(mIRemoveTask);
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.map_activity_layout;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both branches return true, so the base class never handles back. Moving the task to the
        // background keeps the map activity alive.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (fragment != null && fragment.isResumed()
                    && fragment.onBackPressed()) {
                return true;
            } else {
                moveTaskToBack(true);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter is used by this screen.
        return null;
    }

}
