/*
 * A navigation route screen that, on creation, hands the map manager a callback which finishes the
 * screen and removes its task. While the screen is resumed, it listens for network state changes
 * and shows or closes a network-error dialog. Each time the dialog is shown, a runnable on
 * mHandler checks the network every 2000 ms and closes the dialog once the network is available.
 * The network listener is registered in onResume and unregistered in onPause. onDestroy undoes the
 * onCreate registration, cancels the check and dismisses the dialog.
 */
package com.quavador.companionapp.module.map.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.quavador.companion.sdk.R;
import com.quavador.companionapp.module.map.manager.CustomMapManager;
import com.quavador.companionapp.sdk.receiver.NetWorkChangReceiver;
import com.quavador.companionapp.sdk.util.NetWorkUtils;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.navi.AmapRouteActivity;

@Route(path = "/map/Activity/CustomAmapRouteActivity")

public class CustomAmapRouteActivity extends AmapRouteActivity {
    private static final String TAG = "CustomAmapRouteActivity";
    private NetWorkChangReceiver.INetworkStateChanged mINetworkStateChanged;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, so
     * the polling runnable runs on the same thread as the dialog calls.
     */
    private Handler mHandler = new Handler();
    private AlertDialog mNetworkErrorDialog;
    private Runnable mCheckNetworkStateRunnable;

    /**
     * Passed to the manager in onCreate and removed in onDestroy, so the manager only reaches a
     * live instance.
     */
    CustomMapManager.IRemoveTask mIRemoveTask = new CustomMapManager.IRemoveTask() {
        @Override
        public void removeMapNaviTask() {
            Log.d(TAG, "removeMapNaviTask: finishAndRemoveTask");
            finishAndRemoveTask();
        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CustomMapManager.getInstance().setIRemoveTaskListener(mIRemoveTask);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CustomMapManager.getInstance().removeIRemoveTaskListener(mIRemoveTask);
        // Cancels any pending check so it cannot run against a destroyed activity.
        mHandler.removeCallbacks(mCheckNetworkStateRunnable);
        if (mNetworkErrorDialog != null && mNetworkErrorDialog.isShowing()) {
            mNetworkErrorDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
        // A new listener is built on every resume, and the field keeps the latest one so that
        // onPause unregisters that same instance.
        mINetworkStateChanged = new NetWorkChangReceiver.INetworkStateChanged() {
            @Override
            public void isAvailable(boolean connected) {
                if (connected) {
                    closeNetworkErrorDialog();
                } else {
                    showNetworkErrorDialog();
                }
            }
        };
        NetWorkChangReceiver.getInstance().registerNetworkStateListener(mINetworkStateChanged);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause: ");
        NetWorkChangReceiver.getInstance().unRegisterNetworkStateListener(mINetworkStateChanged);
    }

    public void showNetworkErrorDialog() {
        // Repeated disconnect events would otherwise stack several dialogs.
        if (mNetworkErrorDialog != null && mNetworkErrorDialog.isShowing()) {
            Log.d(TAG, "showNetworkErrorDialog: is showing,not show again!!!");
            return;
        }
        Log.d(TAG, "showNetworkErrorDialog: ");
        mNetworkErrorDialog = new AlertDialog.Builder(this).setTitle("提示").setMessage(getString(R
                .string.str_net_err)).setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create();
        // The dialog is built even when the activity is finishing, but it is shown only on a live
        // window, because showing a dialog on a finishing activity fails.
        if (!isFinishing() && !isDestroyed()) {
            mNetworkErrorDialog.show();
            mCheckNetworkStateRunnable = new Runnable() {
                @Override
                public void run() {
                    // Once the dialog is no longer showing, for example after the user taps the
                    // button, the runnable stops rescheduling itself.
                    if (mNetworkErrorDialog != null && mNetworkErrorDialog.isShowing()) {
                        if (NetWorkUtils.isNetworkAvailable(getApplicationContext())) {
                            closeNetworkErrorDialog();
                        } else {
                            // Removing before posting keeps at most one pending copy of the check
                            // in the queue.
                            mHandler.removeCallbacks(mCheckNetworkStateRunnable);
                            mHandler.postDelayed(mCheckNetworkStateRunnable, 2000);
                        }
                    }
                }
            };
            mHandler.removeCallbacks(mCheckNetworkStateRunnable);
            mHandler.postDelayed(mCheckNetworkStateRunnable, 2000);
        }
    }

    public void closeNetworkErrorDialog() {
        if (mNetworkErrorDialog != null && mNetworkErrorDialog.isShowing() && !isFinishing() && !isDestroyed()) {
            Log.d(TAG, "closeNetworkErrorDialog: ");
            mNetworkErrorDialog.dismiss();
            // Clearing the field lets the next showNetworkErrorDialog call build a fresh dialog
            // instead of returning early.
            mNetworkErrorDialog = null;
            mHandler.removeCallbacks(mCheckNetworkStateRunnable);
        }
    }
}
