/*
 * Pushes a VIN string to a device over MQTT and tracks whether it arrived. checkInputVinCodeValid
 * checks and stores the input. transferVinCodeInBackground, called directly or through
 * showTransferVinCodeLoadingDialog with a progress dialog, registers an MQTT presence listener and
 * calls startTask, which schedules a RunnableVINCodePush to publish the code. The reply reaches
 * mVinCodeListener, which stops the schedule, saves "success" or "failed" per device in GlobalInfo
 * and raises RxBus events, while presence changes stop or restart the schedule. All flags live in
 * one shared singleton, and a push only starts while the state is "failed".
 */
package com.quavador.companionapp.module.device.voicemessage.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.quavador.companionapp.module.commonui.CusomToast;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.widget.VinPushDialog;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.mqtt.Amap.MqttDoneListener;
import com.quavador.companionapp.sdk.mqtt.MqttListener;
import com.quavador.companionapp.sdk.mqtt.MqttManager;
import com.quavador.companionapp.sdk.rxbus.ConstantRxBus;
import com.quavador.companionapp.sdk.rxbus.RxBus;
import com.quavador.companionapp.sdk.util.SingleUserThreadScheduledUtil;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class VinCodePushManager {
    private static final String TAG = "VinCodePushManager";

    private VinCodePushManager() {
    }

    public static VinCodePushManager getInstance() {
        return VinCodePushManagerHodler.INSTANCE;
    }

    /**
     * Holder idiom: the JVM creates INSTANCE once, thread-safely, when this class is first loaded
     * by getInstance.
     */
    private static class VinCodePushManagerHodler {
        private static VinCodePushManager INSTANCE = new VinCodePushManager();
    }

    /**
     * Set once a reply, timeout or cancelTask ends the transfer, so onAppOnline stops restarting
     * it; cleared when a new push begins.
     */
    private boolean mIsCancelTask = false;
    /**
     * Last presence state seen by mMqttListener; a forced transfer resets it to false so the next
     * onAppOnline restarts the push.
     */
    private boolean mIsDeviceOnline = false;
    /**
     * Updated only when a presence event arrives for a device other than the one recorded here.
     */
    private String mCurrentDeivice = "";
    private RunnableVINCodePush mRunnableVINCodePush;
    /**
     * Holds "not_start" until first set; this class writes "failed" or "success", and may load
     * other values from GlobalInfo.
     */
    private String mTransferVinCodeState = "not_start";
    /**
     * Created on the thread that opens the dialog and used to post the timeout back to that
     * thread.
     */
    private Handler mHandler;
    /**
     * The dialog flow sets it to 1 and transferVinCodeInBackground increments it, so only that
     * flow reaches exactly 2; background calls starting from 3 give 4, 5, and so on, and
     * cancelTask puts it back to 3.
     */
    private int mIsShowVinTransferResultToast = 3; // 为2时表示由弹框发起的传输，需要在弹框中展示结果
    private VinPushDialog mVinPushDialog;
    /**
     * Held weakly so a finished Activity can be collected; null after cancelTask.
     */
    WeakReference<Context> mWeakReference;

    /**
     * A non-delete call with an empty code shows a toast and returns false. A delete skips
     * validation, so an empty code is stored to clear it. A valid code, or any delete, is saved
     * under the key "input_vin_deviceId".
     */
    public boolean checkInputVinCodeValid(Activity context, String vinCode, boolean isDel) {
        setContext(context);
        // 首先判断vin码是否合法
        if (TextUtils.isEmpty(vinCode) && !isDel) {
            if (context != null) {
                CusomToast.show(context, context.getString(R.string.vin_not_allow_empty));
            }
            return false;
        } else {
            if (!isDel) {
                Log.i(TAG, "checkInputVinCodeValid vinCode = " + vinCode + ",len = " + vinCode.length());
                if (!VinUtil.isValidVin(context, vinCode)) {
                    return false;
                }
            }
            GlobalInfo.setVinCode("input_vin_deviceId", vinCode);
        }

        return true;
    }

    private void setContext(Context context) {
        mWeakReference = new WeakReference<Context>(context);
    }

    private Context getContext() {
        return mWeakReference == null ? null : mWeakReference.get();
    }

    /**
     * Must run on a thread with a Looper, because new Handler() binds to the calling thread.
     */
    public void showTransferVinCodeLoadingDialog(Activity activity, boolean isDel) {
        mHandler = new Handler();
        mIsShowVinTransferResultToast = 1; // 点击传输，才记数，否则不记数
        Log.i(TAG, "showTransferVinCodeLoadingDialog");
        // 居中显示传输VIN中的弹框
        mVinPushDialog = new VinPushDialog(activity, isDel, new VinPushDialog.OnTouchOutsideListener() {
            @Override
            public void onCancel() {
                cancelTask();
            }
        });
        mVinPushDialog.show();
        String text = isDel ? activity.getString(R.string.str_del_vin) : activity.getString(R.string.str_push_vin);
        mVinPushDialog.showPushLoading(text);

        GlobalInfo.getVinCode("input_vin_deviceId");
        // 开始传输VIN码
        transferVinCodeInBackground(activity, true);
    }

    /**
     * Increments the result counter first, so a caller that wants the result shown in the dialog
     * must set it beforehand. With resetState false, the saved state of the current device
     * decides: only "failed" starts a push, and a stored "success" leaves it alone.
     */
    public void transferVinCodeInBackground(Context context, boolean resetState) {
        Log.i(TAG, "transferVinCodeInBackground");
        setContext(context);
        mIsShowVinTransferResultToast++;
        if (resetState) {
            mTransferVinCodeState = "failed"; // 每次都重置为失败状态，以便重新传输
            mIsDeviceOnline = false;
        } else {
            mTransferVinCodeState = GlobalInfo.getVinCodeTransferState(GlobalInfo.getCurrentDeviceId());
        }
        if (TextUtils.equals(mTransferVinCodeState, "failed")) {
            Log.i(TAG, "transferVinCodeInBackground, start transfer vin code");
            // Lets presence changes pause and resume the schedule until a reply arrives.
            MqttManager.getInstance().registerListener(mMqttListener);
            mIsCancelTask = false;
            String vinCode = GlobalInfo.getCurrentVinCode();
            startTask(GlobalInfo.getCurrentDeviceId(), vinCode, mVinCodeListener);
        }
    }

    /**
     * An empty result is ignored and the schedule keeps publishing. Any non-empty reply ends the
     * transfer, and only "OK", trimmed and case-insensitive, counts as success: " ok " succeeds
     * and "ERROR" fails.
     */
    private MqttDoneListener mVinCodeListener = new MqttDoneListener() {
        @Override
        public void onDone(String result) {
            if (!TextUtils.isEmpty(result)) {
                Log.i(TAG, "app发送VIN码到音箱，音箱返回的信息=" + result);
                mIsCancelTask = true;
                MqttManager.getInstance().unRegisterListener(mMqttListener);
                mScheduledThred.cancel();
                Context context = getContext();

                if (result.trim().equalsIgnoreCase("OK")) {
                    mTransferVinCodeState = "success";
                    GlobalInfo.setVinCodeTransferState(GlobalInfo.getCurrentDeviceId(), mTransferVinCodeState);
                    // The result appears in the dialog only when the counter is 2, meaning a
                    // dialog-started transfer that has not been cancelled.
                    if (mIsShowVinTransferResultToast == 2 && context != null && mVinPushDialog != null) {
                        if (mVinPushDialog.isDel()) {
                            mVinPushDialog.showPushFinish(context.getString(R.string.str_del_vin_success));
                        } else {
                            mVinPushDialog.showPushFinish(context.getString(R.string.str_push_vin_success));
                        }
                    }
                    RxBus.getDefault().sendEmptyRxEvent(ConstantRxBus.REFRESH_INPUT_VIN_CODE);
                } else {
                    mTransferVinCodeState = "failed";
                    GlobalInfo.setVinCodeTransferState(GlobalInfo.getCurrentDeviceId(), mTransferVinCodeState);
                    if (mIsShowVinTransferResultToast == 2 && context != null && mVinPushDialog != null) {
                        if (mVinPushDialog.isDel()) {
                            mVinPushDialog.showPushFinish(context.getString(R.string.str_del_vin_failed));
                        } else {
                            mVinPushDialog.showPushFinish(context.getString(R.string.str_push_vin_failed));
                        }
                    }

                }
                // Sent after both success and failure.
                RxBus.getDefault().sendEmptyRxEvent(ConstantRxBus.STORE_APP_DATA_TO_SERVER);
            }
        }
    };

    /**
     * onAppOnline restarts the push when coming from offline or when the current device has
     * changed, and onAppOffline stops the schedule. startTask still ignores the restart unless the
     * state is "failed".
     */
    private MqttListener mMqttListener = new MqttListener() {
        @Override
        public void onAppOnline() {
            Log.i(TAG, "onAppOnline mIsCancelTask = " + mIsCancelTask);
            if (mIsCancelTask) {
                return;
            }
            Log.i(TAG, "onAppOnline currentDeviceId" + GlobalInfo.getCurrentDeviceId());
            if (!mIsDeviceOnline) {
                Log.i(TAG, "onAppOnline, start transfer vin code");
                startTask(GlobalInfo.getCurrentDeviceId(), GlobalInfo.getCurrentVinCode(), mVinCodeListener);
            } else {
                // While already online, only a switch to another device restarts the push and
                // records the new id.
                if (!GlobalInfo.getCurrentDeviceId().equals(mCurrentDeivice)) {
                    Log.i(TAG, "device changed, start transfer vin code");
                    startTask(GlobalInfo.getCurrentDeviceId(), GlobalInfo.getCurrentVinCode(), mVinCodeListener);
                    mCurrentDeivice = GlobalInfo.getCurrentDeviceId();
                }
            }
            mIsDeviceOnline = true;
        }

        @Override
        public void onAppOffline() {
            Log.i(TAG, "onAppOffline currentDeviceId" + GlobalInfo.getCurrentDeviceId());
            if (mIsDeviceOnline) {
                Log.i(TAG, "onAppOffline, stop transfer vin code");
                mScheduledThred.cancel();
            } else {
                // While already offline, a device switch still cancels any pending schedule.
                if (!GlobalInfo.getCurrentDeviceId().equals(mCurrentDeivice)) {
                    Log.i(TAG, "device changed, stop transfer vin code");
                    mScheduledThred.cancel();
                    mCurrentDeivice = GlobalInfo.getCurrentDeviceId();
                }
            }
            mIsDeviceOnline = false;

        }
    };

    private SingleUserThreadScheduledUtil mScheduledThred = new SingleUserThreadScheduledUtil();

    /**
     * Does nothing unless the state is "failed" and both the device id and the code are non-empty.
     * It saves the code for that device and cancels any earlier schedule before starting a new
     * runnable, so each start begins again with a retry budget of 6.
     */
    public void startTask(String deviceId, String vinStr, MqttDoneListener listener) {
        if (!TextUtils.equals(mTransferVinCodeState, "failed")) {
            return;
        }
        if (!TextUtils.isEmpty(vinStr) && !TextUtils.isEmpty(deviceId)) {
            Log.i(TAG, "startTask mTransferVinCodeState = " + mTransferVinCodeState);
            GlobalInfo.setVinCode(deviceId, vinStr);

            RxBus.getDefault().sendEmptyRxEvent(ConstantRxBus.STORE_APP_DATA_TO_SERVER);
            mScheduledThred.cancel();
            mRunnableVINCodePush = new RunnableVINCodePush(deviceId, vinStr, listener);
            // The runnable goes to the scheduler with 5 seconds as its timing argument.
            mScheduledThred.start(mRunnableVINCodePush, 5, TimeUnit.SECONDS);
        }
    }

    /**
     * Ends the transfer from the user side. The counter goes back to 3, so a late reply or timeout
     * no longer updates the dialog, and the context reference is dropped.
     */
    public void cancelTask() {
        mIsCancelTask = true;
        MqttManager.getInstance().unRegisterListener(mMqttListener);
        mIsShowVinTransferResultToast = 3;
        mScheduledThred.cancel();
        if (mVinPushDialog != null && mVinPushDialog.isShowing()) {
            mVinPushDialog.dismiss();
        }
        mWeakReference = null;
        Log.i(TAG, "cancelTask");
    }


    /**
     * True only for a non-empty string of ASCII letters and digits: "abc123" passes, while "" and
     * "AB-1" fail.
     */
    private static boolean isLetterDigit(String str) {
        String regex = "^[a-z0-9A-Z]+$";
        return str.matches(regex);
    }


    /**
     * Publishes the code on each run. In a dialog-started transfer, retryCount starts at 6, so
     * runs one to six publish and the seventh posts the timeout. Other transfers publish on every
     * run with no limit.
     */
    private class RunnableVINCodePush implements Runnable {
        private int retryCount = 6;
        private String deviceId;
        private String vinStr;
        private MqttDoneListener listener;

        public RunnableVINCodePush(String deviceId, String vinstr, MqttDoneListener listener) {
            super();
            this.deviceId = deviceId;
            this.vinStr = vinstr;
            this.listener = listener;
        }

        @Override
        public void run() {
            Log.i(TAG, "RunnableVINCodePush run");
            if (mIsShowVinTransferResultToast == 2) {
                if (retryCount > 0) {
                    MqttManager.getInstance().publishVinCode(deviceId, vinStr, listener);
                } else {
                    if (mHandler != null) {
                        // Posted through mHandler so the failure state and the dialog are updated
                        // on the thread that created the dialog. When mHandler is null nothing is
                        // posted.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mIsCancelTask = true;
                                MqttManager.getInstance().unRegisterListener(mMqttListener);
                                mScheduledThred.cancel();
                                Context context = getContext();
                                mTransferVinCodeState = "failed";
                                GlobalInfo.setVinCodeTransferState(GlobalInfo.getCurrentDeviceId(), mTransferVinCodeState);
                                if (mIsShowVinTransferResultToast == 2 && context != null && mVinPushDialog != null) {
                                    mVinPushDialog.showPushFinish(context.getString(R.string.str_push_vin_timeout));
                                }
                                // 正在添加设备时不发送该事件
                                if (!GlobalInfo.getIsBeingAddingDevice()) {
                                    RxBus.getDefault().sendEmptyRxEvent(ConstantRxBus.STORE_APP_DATA_TO_SERVER);
                                }
                            }
                        });
                    }
                }
                // Decremented after every dialog-flow run, including runs that post the timeout.
                --retryCount;
            } else {
                MqttManager.getInstance().publishVinCode(deviceId, vinStr, listener);
            }
        }
    }
}
