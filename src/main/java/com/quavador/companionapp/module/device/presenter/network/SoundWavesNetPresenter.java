/*
 * Runs sound-wave Wi-Fi provisioning for a device. setPlayer encodes the SSID, password and a
 * per-session uid into tone sequences and plays them in a loop. After each full round it asks the
 * server whether the device reports itself connected under that uid. On success, playback and the
 * animation stop, an OAuth code is requested with a code verifier and challenge and forwarded to
 * the server, and a dialog asks for an alias; confirming binds the device, reloads the device list
 * and opens the main screen. Any failure opens the failure screen, and state between these
 * asynchronous callbacks lives in the fields, with mCalls letting detach cancel pending requests.
 */
package com.quavador.companionapp.module.device.presenter.network;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.Log;

import com.quavador.companionapp.module.commonui.LibCommonDialog;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.contact.network.SoundWavesNetContact;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.basemvp.BasePresenterImpl;
import com.quavador.companionapp.sdk.entity.device.DeviceNetState;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.http.Callback;
import com.quavador.companionapp.sdk.rxbus.ConstantRxBus;
import com.quavador.companionapp.sdk.rxbus.RxBus;
import com.quavador.companionapp.sdk.util.SharedPrefs;
import com.quavador.companionapp.sdk.util.Utils;
import com.quavador.dca.bean.DeviceBean;
import com.quavador.dui.account.OAuthCodeListener;
import com.quavador.dui.account.OAuthManager;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import voice.StringEncoder;
import voice.encoder.DataEncoder;
import voice.encoder.VoicePlayer;
import voice.encoder.VoicePlayerListener;

/**
 * 声波配网
 */
public class SoundWavesNetPresenter extends BasePresenterImpl<SoundWavesNetContact.SoundWavesNetView>
        implements SoundWavesNetContact.SoundWavesNetPresenter {

    private static final String TAG = "SoundWavesNetPresenter";
    private Activity mContext;
    /**
     * Counts onPlayStart callbacks; play queues two sequences per round, so an even value in
     * onPlayEnd marks a finished round. onStop, onDestroy, onPlayEnd and a connected poll reset it
     * to 0.
     */
    private int count = 0; // 声波开始播放的次数
    /**
     * Incremented on every onSuccess of the poll, connected or not; request errors in onFailure do
     * not count. It is reset only when it reaches countNumber.
     */
    private int getNetworkV2Number = 0;
    private int playNumber = 1;
    /**
     * Poll limit: with 6, the sixth successful response that is not connected sends the user to
     * the failure screen.
     */
    private int countNumber = 6;
    /**
     * Session key sent to the device in the second tone sequence and used as the poll key in
     * getDeviceNetWork; built once per setPlayer call from the user id and Utils.getTime().
     */
    private String uid;
    private AnimationDrawable anim;
    /**
     * Set when play() took transient audio focus because music was playing, so the success and
     * give-up paths know to abandon it and clear the flag.
     */
    private boolean isPauseMusic = false;
    /**
     * Requests from getDeviceNetWork and sendOAuthInfo, kept so detach can cancel them; the
     * bindDevice and queryDevices requests are not added.
     */
    private List<Call> mCalls;

    private VoicePlayer player;
    /**
     * Connected poll result; getOAuth reads its client id and the dialog's OK handler reads its
     * product id, so both need a connected poll first.
     */
    private DeviceNetState mDeviceNetState;
    private LibCommonDialog libCommonDialog;

    AudioManager audioManager;

    public SoundWavesNetPresenter(SoundWavesNetContact.SoundWavesNetView view, Activity mContext) {
        super(view);
        this.mCalls = new ArrayList<>();
        this.mContext = mContext;
    }

    @Override
    public void onStop() {
        // Halts the tones and the frame animation, and clears count so a later run starts its
        // round pairing from zero.
        stopFrameAnim();
        count = 0;
    }

    @Override
    public void onDestroy() {
        count = 0;
    }

    /**
     * 播放声波
     *
     * @param ssid
     * @param pwd
     */
    @Override
    public void setPlayer(final String ssid, final String pwd) {
        // Sets the music stream to 70% of its maximum before any tone plays.
        autoSetAudioVolumn();
        // Installs a UTF-8 conversion for DataEncoder so the SSID, password and uid text are
        // turned into bytes the same way; the null returns occur only if the charset lookup
        // throws.
        DataEncoder.setStringEncoder(new StringEncoder() {
            @Override
            public byte[] string2Bytes(String str) {
                try {
                    return str.getBytes("utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            public String bytes2String(byte[] bytes, int off, int count) {
                try {
                    return new String(bytes, off, count, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        });

        // 19 tone frequencies in steps of 150: i=0 gives 4000, and i=18 gives 4000+18*150=6700.
        int[] freqs = new int[19];
        for (int i = 0; i < freqs.length; i++) {
            freqs[i] = 4000 + (i * 150);
        }
        player = new VoicePlayer();
        Log.v(TAG, "\n setListener  onPlayStart !!");
        player.setFreqs(freqs);
        player.setListener(new VoicePlayerListener() {
            @Override
            public void onPlayStart(VoicePlayer player) {
                Log.v(TAG, "\n setListener  onPlayStart !!");
                count++;
            }

            @Override
            public void onPlayEnd(VoicePlayer player) {
                Log.d(TAG, "\n setListener  onPlayEnd % 2 = " + (count % 2 == 0));
                // If the player reports a start and an end for each sequence, the first end sees
                // count 1 and does nothing, while the second sees 2 and starts the next round.
                if (count % 2 == 0) {
                    // 两段声波都已播放完，count 重新置空；继续播放并查询配网结果
                    count = 0;
                    play(ssid, pwd);
                    // Each completed round triggers one poll, so reaching the six-response limit
                    // takes at least six rounds of playback.
                    getDeviceNetWork();
                }
            }
        });
        // uid must be set before play(), which encodes it into the second sequence.
        uid = GlobalInfo.getCurrentUserId() + "_" + Utils.getTime();
        play(ssid, pwd);
        startFrameAnim();
    }

    public void autoSetAudioVolumn() {
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        int value = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Truncates toward zero: a maximum of 15 gives (int) 10.5 = 10. Flags 0 means no volume UI
        // is shown.
        int result = (int) (value * 0.7);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, result, 0);
    }

    public void startFrameAnim() {
        if (null != view) {
            // The view's image must have an AnimationDrawable background; any other drawable type
            // fails this cast.
            anim = (AnimationDrawable) view.getIvAnim().getBackground();
            if (anim != null) {
                anim.start();
            }
        }
    }

    public void stopFrameAnim() {
        player.stop();
        if (anim != null) {
            // Returns to frame 0 before stopping, so the image rests on its first frame instead of
            // wherever the animation was.
            anim.selectDrawable(0);
            anim.stop();
        }
    }

    /**
     * 配网失败，跳转失败页面
     */
    public void getNetworkfailure(){
        // Shared exit for the failure paths: opens the failure screen by route and finishes this
        // activity.
        ARouter.getInstance().build("/device/activity/network/SoundWavesNetFailureActivity").navigation();
        mContext.finish();
    }

    private void play(String wifi_id, String wifi_pwd) {
        audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // If other audio is playing, transient focus is requested with a null listener and
        // remembered in isPauseMusic for release later.
        if (audioManager.isMusicActive()) {
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            isPauseMusic = true;
        }
        // Queues the credentials and then the uid; the listener's count pairing relies on exactly
        // these two plays per round.
        player.play(DataEncoder.encodeSSIDWiFi(wifi_id, wifi_pwd), playNumber, 1000);
        player.play(DataEncoder.encodeString(uid), playNumber, 1000);
        Log.i(TAG, "\n getNetworkV2 setListener  uid length = " + uid.trim().length() + " ，uid = " + uid.trim());
    }

    /***
     * 获取设备配网结果
     * 轮询查找设备，如果查找设备成功，发送 OAuth 授权请求，达到 countNumber 次仍未成功则跳转失败页面
     */
    private void getDeviceNetWork() {
        Log.d(TAG, "getDeviceNetWork  uid = " + uid);
        Call call = AppSdk.get().getDeviceApiClient().getDeviceNetWork(uid, new Callback<DeviceNetState>() {
            @Override
            public void onSuccess(DeviceNetState deviceNetState) {
                // Counted before the state is checked, so a connected response also increments it.
                getNetworkV2Number++;
                if (null != deviceNetState) {
                    Log.d(TAG, "getDeviceNetWork \n getNetworkV2Number = " + getNetworkV2Number + " , getProductId = " + deviceNetState.getProductId()
                            + " , isNetworkConnected = " + deviceNetState.isNetworkConnected() + " , deviceId = " + deviceNetState.getDeviceId());
                }
                // 如果设备配网成功之后返回数据不为空并且 isNetworkConnected=true，则设备配网成功，停止播放声波，停止动画，转发OAuth授权码
                if (null != deviceNetState && deviceNetState.isNetworkConnected()) {
                    stopFrameAnim();
                    if (isPauseMusic) {
                        audioManager.abandonAudioFocus(null);
                        isPauseMusic = false;
                    }
                    count = 0;
                    // Stored globally before OAuth; the dialog's OK handler later uses this id as
                    // the device name.
                    GlobalInfo.setCurrentDeviceId(deviceNetState.getDeviceId());
                    mDeviceNetState = deviceNetState;
                    getOAuth();
                } else {
                    // 如果配网请求数达到 countNumber 次就认定配网失败，跳转失败页面
                    if (getNetworkV2Number >= countNumber) {
                        getNetworkV2Number = 0;
                        stopFrameAnim();
                        if (isPauseMusic) {
                            audioManager.abandonAudioFocus(null);
                            isPauseMusic = false;
                        }
                        getNetworkfailure();
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                // Only logged and not counted, so request errors alone never reach the countNumber
                // limit; the next round polls again.
                Log.e(TAG, "getDeviceNetWork \n errCode = " + errCode + " , errMsg = " + errMsg);
            }
        });
        if (call != null) {
            mCalls.add(call);
        }
    }

    /***
     * 获取OAuth授权码 codeVerifier+codeChallenge，并设置授权监听
     */
    public void getOAuth() {
        // The verifier stays on the client and is captured by the listener, while only the derived
        // challenge goes into the auth request; the server later receives the code together with
        // this verifier.
        String codeVerifier = OAuthManager.getInstance().genCodeVerifier();
        Log.i(TAG, "getOAuth  codeVerifier generated");
        String codeChallenge = OAuthManager.getInstance().genCodeChallenge(codeVerifier);
        // The listener is registered before requestAuthCode so the result has a target; an error
        // goes straight to the failure screen.
        OAuthManager.getInstance().setOAuthListener(new OAuthCodeListener() {
            @Override
            public void onError(String errCode) {
                Log.i(TAG, "getOAuth  errCode = " + errCode);
                getNetworkfailure();
            }

            @Override
            public void onSuccess(String authCode) {
                Log.i(TAG, "getOAuth  authCode received");
                // 发送OAuth获取的授权码
                sendOAuthInfo(authCode, codeVerifier);
            }
        });
        String clientid;
        // Prefers the client id reported by the device and falls back to GlobalInfo.clientid when
        // it is null or empty.
        if (!TextUtils.isEmpty(mDeviceNetState.getClientId())) {
            clientid = mDeviceNetState.getClientId();
        } else {
            clientid = GlobalInfo.clientid;
        }
        OAuthManager.getInstance().requestAuthCode(GlobalInfo.getCurrentUserId(), codeChallenge, GlobalInfo.redirectUri, clientid);
    }

    /***
     * 发送OAuth授权获取的授权码
     * @param authCode  授权码
     * @param codeVerifier
     */
    public void sendOAuthInfo(String authCode, String codeVerifier) {
        Call call = AppSdk.get().getDeviceApiClient().sendOAuthInfo(authCode, codeVerifier, new Callback<Object>() {
            @Override
            public void onSuccess(Object object) {
                Log.i(TAG, "sendOAuthInfo  o = " + object);
                // 设备授权成功弹窗提示
                libCommonDialog = new LibCommonDialog(mContext);
                libCommonDialog.setLayoutStyle(1)
                        .setDrawable(mContext.getDrawable(R.drawable.img_dialog_action_success))
                        .setTitle(mContext.getString(R.string.wifi_network_success))
                        .setSubContent(mContext.getString(R.string.wifi_network_content))
                        .setEditContent(mContext.getString(R.string.default_name))
                        .setCancelContent(mContext.getString(R.string.lib_window_cancel))
                        .setOkContent(mContext.getString(R.string.lib_window_ok))
                        .setListener(libCommonDialogListener);
                libCommonDialog.show();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.i(TAG, "sendOAuthInfo  errCode = " + errCode + " , errMsg = " + errMsg);
                // A rejected authorization code ends provisioning on the failure screen.
                getNetworkfailure();
            }
        });
        if (call != null) {
            mCalls.add(call);
        }
    }

    /**
     * 给设备绑定用户id
     *
     * @param deviceBean
     */
    public void bindDevice(DeviceBean deviceBean) {
        // Called from the dialog's OK handler with the bean it builds; on success the device list
        // is reloaded, and on error the failure screen opens.
        Log.i(TAG, "bindDevice  deviceBean = " + deviceBean.toString());
        AppSdk.get().getDeviceApiClient().bindDevice(deviceBean, new Callback<Object>() {
            @Override
            public void onSuccess(Object o) {
                Log.i(TAG, "bindDevice  o = " + o);
                // 如果设备绑定成功，请求设备列表
                queryDevices();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.i(TAG, "bindDevice  errCode = " + errCode + " , errMsg = " + errMsg);
                getNetworkfailure();
            }
        });
    }

    /***
     * 查询设备列表
     */
    public void queryDevices() {
        AppSdk.get().getDeviceApiClient().innerQueryDevices(new Callback<List<DeviceBean>>() {
            @Override
            public void onSuccess(List<DeviceBean> deviceBeans) {
                Log.i(TAG, "queryDevices deviceBeans = " + deviceBeans);
                // The new device id is saved as the selected device before
                // Utils.getDeviceListPosition picks the current bean from the fresh list.
                SharedPrefs.putValue(mContext, "CUR_SELECT_DEVICE", GlobalInfo.getCurrentDeviceId());
                GlobalInfo.setDevList(deviceBeans);
                GlobalInfo.setCurrentDeviceBean(deviceBeans.get(Utils.getDeviceListPosition(mContext, deviceBeans)));
                // DEVICE_SETTED is sent after GlobalInfo holds the new list and current device, so
                // its receivers see the updated state.
                RxBus.getDefault().sendEmptyRxEvent(ConstantRxBus.DEVICE_SETTED);
                if (libCommonDialog != null) {
                    libCommonDialog.dismiss();
                }
                RxBus.getDefault().sendEmptyRxEvent(ConstantRxBus.REFRESH_MAIN_ACTIVITY_BIND_LIST);
                ARouter.getInstance().build("/companionapp/activity/MainActivity").navigation();
                // Finishing this activity after navigating removes the provisioning screen from
                // the back stack.
                mContext.finish();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.e(TAG, "queryDevices errCode = " + errCode + " , errMsg = " + errMsg);
                getNetworkfailure();
            }
        });
    }

    LibCommonDialog.LibCommonDialogListener libCommonDialogListener = new LibCommonDialog.LibCommonDialogListener() {
        @Override
        public void onClickOk() {
            Log.i(TAG, "libCommonDialogListener onClickOk ");
            // The device id serves as the device name; the product id comes from the stored poll
            // result and the alias from the dialog's edit field, trimmed.
            String deviceName = GlobalInfo.getCurrentDeviceId();
            DeviceBean deviceBean = new DeviceBean();
            deviceBean.setDeviceName(deviceName);
            deviceBean.setProductId(mDeviceNetState.getProductId());
            deviceBean.setDeviceAlias(libCommonDialog.getEditText().toString().trim());
            deviceBean.setDeviceType("小乐音箱");
            // The standard device type is attached only when one was selected earlier.
            if (GlobalInfo.getSelectDevic() != null) {
                deviceBean.setStandardDeviceTypeBean(GlobalInfo.getSelectDevic());
            }
            bindDevice(deviceBean);
        }

        @Override
        public void onClickCancel() {
            Log.i(TAG, "libCommonDialogListener onClickCancel!!");
            // Only dismisses the dialog: bindDevice is not called and the activity stays open.
            libCommonDialog.dismiss();
        }
    };

    @Override
    public void detach() {
        // Cancels each tracked request that is not already cancelled, then lets the base class
        // detach the view.
        if (null != mCalls && mCalls.size() > 0) {
            for (Call call : mCalls) {
                if (null != call && !call.isCanceled()) {
                    call.cancel();
                }
            }
        }
        super.detach();
    }
}
