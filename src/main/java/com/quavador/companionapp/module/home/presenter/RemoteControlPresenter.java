/*
 * Turns remote-control button presses into fixed key-event byte packets sent over the shared
 * WsManager socket, each followed by a short vibration, and streams microphone audio for
 * push-to-talk. Construction starts and binds RecorderService, but the binder arrives later in the
 * connection callback and is kept in mRecorderBinder, so recording calls made before binding
 * completes do nothing. A press in downAction checks the audio permission, sends a voice-down
 * packet on a pool thread and starts recording, and the stream listener wraps each recorded chunk
 * as an audio packet. A release in releaseAction pauses recording and sends a voice-up packet, and
 * detach unbinds the service.
 */
package com.quavador.companionapp.module.home.presenter;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Vibrator;
import android.util.Log;

import com.quavador.companionapp.module.commonui.LibCommonDialog;
import com.quavador.companionapp.module.commonui.WaterRippleView;
import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.contact.RemoteControlContact;
import com.quavador.companionapp.sdk.basemvp.BasePresenterImpl;
import com.quavador.companionapp.sdk.record.ThreadPoolUtil;
import com.quavador.companionapp.sdk.record.interfaces.RecordStartListener;
import com.quavador.companionapp.sdk.record.interfaces.RecordStreamListener;
import com.quavador.companionapp.sdk.record.service.RecorderService;
import com.quavador.companionapp.sdk.socket.WsManager;
import com.quavador.companionapp.sdk.socket.protocol.KeyeventPackages;
import com.quavador.companionapp.sdk.socket.protocol.ProtocolManager;
import com.quavador.companionapp.sdk.util.CommonUtil;
import com.quavador.companionapp.sdk.util.PermissionsChecker;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 遥控器界面
 */
public class RemoteControlPresenter extends BasePresenterImpl<RemoteControlContact.View>
        implements RemoteControlContact.Presenter {
    private static final String TAG = "RemoteControlPresenter";
    /**
     * Vibration length in milliseconds, passed to Vibrator.vibrate after every key packet.
     */
    private int milliseconds = 50;
    /**
     * The hosting activity, used as the context for binding, socket sends, dialogs, strings and
     * permission requests.
     */
    private Activity mContext;
    private Vibrator vibrator;

    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected, so it stays null until the
     * asynchronous bind completes; the record helpers check it before each use.
     */
    public RecorderService.RecorderBinder mRecorderBinder;

    public RemoteControlPresenter(RemoteControlContact.View view, Activity activity) {
        super(view);
        this.mContext = activity;
        vibrator = (Vibrator) mContext.getSystemService(Service.VIBRATOR_SERVICE);
        bindService();
    }
    private void bindService() {
        Intent intent = new Intent(mContext, RecorderService.class);
        // Starting the service before binding makes it a started service, so the unbindService
        // call in detach does not by itself stop it.
        mContext.startService(intent);
        mContext.bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }

    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            //service与activity建立绑定
            Log.i(TAG, "---------服务绑定成功了-----------");
            // The cast holds only if RecorderService returns a RecorderBinder from onBind; any
            // other binder would throw ClassCastException here.
            mRecorderBinder = (RecorderService.RecorderBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.i(TAG, "---------服务解绑了-----------");
            // Called when the service connection is lost; clearing the binder turns later start
            // and pause calls into no-ops until a new connection arrives.
            mRecorderBinder = null;

        }
    };


    @Override
    public void getData() {
    }

    /**
     * Every key method follows the same steps: build the packet, send it through the WsManager
     * singleton on the calling thread, then vibrate for milliseconds.
     */
    @Override
    public void getPower() {
        Log.d(TAG, "getPower: ");
        byte[] bytesPower = KeyeventPackages.powerPackages();
        WsManager.getInstance().sendByte(bytesPower, mContext);
        vibrator.vibrate(milliseconds);
    }

    @Override
    public void getReduce() {
        byte[] bytesVlm = KeyeventPackages.volumeLowerPackages();
        WsManager.getInstance().sendByte(bytesVlm, mContext);
        vibrator.vibrate(milliseconds);
    }

    @Override
    public void getEnlarge() {
        byte[] bytesVlp = KeyeventPackages.volumePlusPackages();
        WsManager.getInstance().sendByte(bytesVlp, mContext);
        vibrator.vibrate(milliseconds);
    }

    @Override
    public void getHome() {
        byte[] bytesHome = KeyeventPackages.homePackages();
        WsManager.getInstance().sendByte(bytesHome, mContext);
        vibrator.vibrate(milliseconds);
    }

    @Override
    public void getMore() {
        byte[] bytesMenu = KeyeventPackages.menuPackages();
        WsManager.getInstance().sendByte(bytesMenu, mContext);
        vibrator.vibrate(milliseconds);
    }

    @Override
    public void getBack() {
        byte[] bytesBack = KeyeventPackages.backPackages();
        WsManager.getInstance().sendByte(bytesBack, mContext);
        vibrator.vibrate(milliseconds);
    }

    @Override
    public void getDown() {
        byte[] bytesDown = KeyeventPackages.dpadDownPackages();
        WsManager.getInstance().sendByte(bytesDown, mContext);
        vibrator.vibrate(milliseconds);
    }

    @Override
    public void getLeft() {
        byte[] bytesLeft = KeyeventPackages.dpadLeftPackages();
        WsManager.getInstance().sendByte(bytesLeft, mContext);
        vibrator.vibrate(milliseconds);
    }

    @Override
    public void getUp() {
        byte[] bytesUp = KeyeventPackages.dpadUpPackages();
        WsManager.getInstance().sendByte(bytesUp, mContext);
        vibrator.vibrate(milliseconds);
    }

    @Override
    public void getRight() {
        byte[] bytesRight = KeyeventPackages.dpadRightPackages();
        WsManager.getInstance().sendByte(bytesRight, mContext);
        vibrator.vibrate(milliseconds);
    }

    @Override
    public void getOK() {
        byte[] bytesCenter = KeyeventPackages.centerPackages();
        WsManager.getInstance().sendByte(bytesCenter, mContext);
        vibrator.vibrate(milliseconds);
    }

    /**
     * Two permission paths exist: when isSpecialDevice is true, PermissionsChecker does the check
     * and a denial shows a dialog that leads to system settings. Otherwise EasyPermissions checks
     * RECORD_AUDIO, and a denial starts a runtime request with request code 10011. On either path,
     * nothing starts while the socket client is closed.
     */
    @Override
    public void downAction(final WaterRippleView waterRippleView) {

        Log.d(TAG, "downAction isSpecialDevice() : " + PermissionsChecker.isSpecialDevice());
        if (PermissionsChecker.isSpecialDevice()) {

            if (PermissionsChecker.checkAudioPermission(mContext)) {
                if (WsManager.getInstance().clientIsOpen()) {
                    waterRippleView.start();
                    // downTask runs on a pool thread, so startRecordSendAudio on the next line
                    // does not wait for the voice-down packet to be sent.
                    ThreadPoolUtil.getInstance().getExecutor().execute(downTask);
                    startRecordSendAudio();
                }
            } else {

                // OK dismisses the dialog and opens settings through CommonUtil.startSetting,
                // while Cancel only dismisses it; the press then ends without recording.
                final LibCommonDialog libCommonDialog = new LibCommonDialog(mContext);
                libCommonDialog.setContent(mContext.getString(R.string.home_voice_permissions))
                        .setOkContent(mContext.getString(R.string.lib_window_set))
                        .setCancelContent(mContext.getString(R.string.lib_window_cancel))
                        .setListener(new LibCommonDialog.LibCommonDialogListener() {
                            @Override
                            public void onClickOk() {
                                libCommonDialog.dismiss();
                                CommonUtil.startSetting(mContext);
                            }

                            @Override
                            public void onClickCancel() {
                                libCommonDialog.dismiss();
                            }
                        }).showDialog();

            }

        } else {

            // Splitting on a space yields a one-element array here, so perms[0] is the whole
            // permission string.
            String[] perms = "android.permission.RECORD_AUDIO".split(" ");
            //判断用户是否已授权
            if (EasyPermissions.hasPermissions(mContext, perms[0])) {
                if (WsManager.getInstance().clientIsOpen()) {
                    waterRippleView.start();
                    ThreadPoolUtil.getInstance().getExecutor().execute(downTask);
                    startRecordSendAudio();
                }
            } else {
                //若没有授权进行以下操作
                // Do not have permissions, request them now
                EasyPermissions.requestPermissions(mContext,
                        mContext.getString(R.string.home_voice_permissions), 10011,
                        "android.permission.RECORD_AUDIO");

            }

        }


    }

    /**
     * Runs whether or not the press started anything: the ripple is stopped, pauseRecord does
     * nothing without a binder, and the voice-up packet is still sent on a pool thread.
     */
    @Override
    public void releaseAction(WaterRippleView waterRippleView) {
        waterRippleView.stop();
        pauseRecord();
        ThreadPoolUtil.getInstance().getExecutor().execute(upTask);
    }

    // 发送数据
    private Runnable downTask = new Runnable() {
        @Override
        public void run() {
            // Executed on the thread pool, which keeps the socket send off the thread that handled
            // the touch.
            byte[] bytesDpadCenter = KeyeventPackages.voiceDownPackages();
            WsManager.getInstance().sendByte(bytesDpadCenter, mContext);
            Log.i(TAG, "down times client = " + System.currentTimeMillis());
        }
    };

    private Runnable upTask = new Runnable() {
        @Override
        public void run() {
            byte[] bytesDpadUp = KeyeventPackages.voiceUpPackages();
            WsManager.getInstance().sendByte(bytesDpadUp, mContext);
            Log.i("Byron", "up times client = " + System.currentTimeMillis());
        }
    };

    /**
     * Receives recorded chunks from the service. The begin and end arguments are only logged or
     * ignored, so the whole data array is wrapped by protocolAudio. A chunk is dropped while
     * WsManager.isRcup is true. Exceptions are caught and logged, so a failed send never escapes
     * the callback.
     */
    private RecordStreamListener mRecordStreamListener = new RecordStreamListener() {


        @Override
        public void recordOfByte(byte[] data, int begin, int end) {
            try {

                Log.d(TAG, "\n sendAudio data = " + data + " begin = " + begin + " , isRcup = " + WsManager.getInstance().isRcup);
                if (!WsManager.getInstance().isRcup) {
                    byte[] protocolAudio = ProtocolManager.getInstance().protocolAudio(data);
                    WsManager.getInstance().sendByte(protocolAudio, mContext);
                }

            } catch (Exception e) {
                Log.e(TAG, Log.getStackTraceString(e));
                e.printStackTrace();
            }
        }

        @Override
        public void recordError(String error) {
            Log.e(TAG, "sendAudio error = " + error);
        }
    };

    // ------------------------------------------Record-------------------------------------//

    private void startRecordSendAudio() {
        // Recording starts only after the bind has completed; the label changes only while a view
        // is attached.
        if (mRecorderBinder != null) {
            mRecorderBinder.startRecord(mRecordStreamListener);
            if (null != view){
                view.tvDownTalk().setText(R.string.home_tv_in_the_recording);
            }
        }
    }

    private void pauseRecord() {
        if (mRecorderBinder != null) {
            mRecorderBinder.pauseRecord();
        }
    }

    private void stopRecord() {
        if (mRecorderBinder != null) {
            // The listener passed here ignores its result, so the outcome of the stop is not
            // reported.
            mRecorderBinder.stopRecord(new RecordStartListener() {
                @Override
                public void isStartRecord(boolean b) {

                }
            });
        }
    }


    @Override
    public void detach() {
        // Releases this presenter's binding to RecorderService after the base detach.
        super.detach();
        mContext.unbindService(conn);
    }
}
