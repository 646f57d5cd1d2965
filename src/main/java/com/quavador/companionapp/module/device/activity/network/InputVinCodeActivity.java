package com.quavador.companionapp.module.device.activity.network;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.commonui.CusomToast;
import com.quavador.companionapp.module.commonui.EmojiEditText;
import com.quavador.companionapp.module.commonui.LibCommonDialog;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.R2;
import com.quavador.companionapp.module.device.voicemessage.util.VinCodePushManager;
import com.quavador.companionapp.module.device.widget.InputVinVerifyDialog;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.entity.device.PersonalityBean;
import com.quavador.companionapp.sdk.entity.device.StandardDeviceTypeBean;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.rxbus.ConstantRxBus;
import com.quavador.companionapp.sdk.rxbus.RxBus;
import com.quavador.companionapp.sdk.rxbus.RxEvent;
import com.quavador.companionapp.sdk.util.AILog;
import com.quavador.companionapp.sdk.util.AppUtils;
import com.quavador.companionapp.sdk.util.CommonUtil;
import com.quavador.companionapp.sdk.util.PermissionsChecker;
import com.quavador.companionapp.sdk.util.SharedPrefs;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Screen where the user types or scans a VIN code. mType picks the flow. In the add-device flow a
 * valid code (or a skip) leads on to network configuration. In the send-only flow the code is just
 * transferred, and the secondary button deletes it.
 */
@Route(path = "/device/activity/network/InputVinCodeActivity")
public class InputVinCodeActivity extends BaseActivity {
    private static final String TAG = "InputVinCodeActivity";
    public static final int TYPE_SELECT_DEVICE_AND_CONFIG_NET = 0;
    public static final int TYPE_JUST_SEND_VIN = 1;
    public static final String TYPE = "type";
    /**
     * Sent in place of a real code when skipping or deleting. A stored code equal to it is shown
     * as an empty field.
     */
    private static final String VIN_CODE_IGNORE = "N/A";
    @BindView(R2.id.ct_select_device)
    CommonTitle mCommonTitle;
    @BindView(R2.id.et_input_vin)
    EmojiEditText mEtInputVin;
    @BindView(R2.id.btn_ok)
    Button mBtnOk;
    @BindView(R2.id.tv_tips)
    TextView mTvTips;
    @BindView(R2.id.tv_ignore)
    TextView mTvIgnore;
    @BindView(R2.id.iv_illustrate)
    ImageView mIvIllustrate;

    /**
     * The initializer is the fallback used when no "type" value is injected, so the add-device
     * flow is the default.
     */
    @Autowired(name = TYPE)
    int mType = TYPE_SELECT_DEVICE_AND_CONFIG_NET;
    private Disposable subscribe;
    private LibCommonDialog mLibCommonDialog;
    private boolean mScannedVinPending;

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_input_vincode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first for the send-only flow; the add-device branch below overwrites it.
        mCommonTitle.getTitle().setText(getResources().getString(R.string.device_vin_code_settings));
        if (mType == TYPE_JUST_SEND_VIN) {
            mTvIgnore.setText(R.string.delete_vincode);
        } else {
            // 添加设备流程
            mCommonTitle.getTitle().setText(getResources().getString(R.string.welcome_add_btn));
            mTvIgnore.setText(R.string.skip_vincode);
        }

        // 返回按钮事件
        mCommonTitle.getBackIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtil.hideKeyboard(InputVinCodeActivity.this);
                finish();
            }
        });

        // Ok按钮点击事件
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Network is checked before validation, so no check, transfer or routing runs
                // offline.
                if (!AppUtils.isNetworkAvailable(getApplicationContext())) {
                    CusomToast.show(getApplicationContext(), getString(R.string.str_net_err));
                    return;
                }
                // 检验输入的vin码是否合法
                boolean isValid = VinCodePushManager.getInstance().checkInputVinCodeValid(InputVinCodeActivity.this,
                        mEtInputVin.getText().toString(), false);
                Log.i(TAG, "mBtnOkOnClick isValid = " + isValid + " mType = " + mType);
                if (isValid) {
                    // An invalid code does nothing further here beyond what checkInputVinCodeValid
                    // itself does.
                    if (mType == TYPE_JUST_SEND_VIN) {
                        // 传输vin码
                        VinCodePushManager.getInstance().showTransferVinCodeLoadingDialog(InputVinCodeActivity.this, false);
                    } else if (mType == TYPE_SELECT_DEVICE_AND_CONFIG_NET) {
                        // 进行配网操作
                        StandardDeviceTypeBean selectDevic = GlobalInfo.getSelectDevic();
                        // Without a selected device or its ODM config there is nowhere to route,
                        // so the click is dropped silently.
                        if (selectDevic == null || selectDevic.getOdmConfig() == null) {
                            return;
                        }
                        PersonalityBean personalityBean = selectDevic.getOdmConfig().getPersonality();
                        getNetworkMode(personalityBean, InputVinCodeActivity.this);
                    }
                }
            }
        });

        // 忽略按钮点击事件
        mTvIgnore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppUtils.isNetworkAvailable(getApplicationContext())) {
                    CusomToast.show(getApplicationContext(), getString(R.string.str_net_err));
                    return;
                }
                // Skipping or deleting still goes through the validity check, using the sentinel
                // value.
                boolean isValid = VinCodePushManager.getInstance().
                        checkInputVinCodeValid(InputVinCodeActivity.this, VIN_CODE_IGNORE, true);
                Log.i(TAG, "mTvIgnoreOnClick isValid = " + isValid + " mType = " + mType);
                if (isValid) {
                    if (mType == TYPE_JUST_SEND_VIN) {
                        // 删除vin码
                        final InputVinVerifyDialog dialog = new InputVinVerifyDialog(InputVinCodeActivity.this, TYPE_JUST_SEND_VIN);
                        dialog.setOnClickListener(new LibCommonDialog.LibCommonDialogListener() {
                            @Override
                            public void onClickOk() {
                                dialog.dismiss();
                                VinCodePushManager.getInstance().showTransferVinCodeLoadingDialog(InputVinCodeActivity.this, true);
                            }

                            @Override
                            public void onClickCancel() {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    } else if (mType == TYPE_SELECT_DEVICE_AND_CONFIG_NET) {
                        // 跳过vin码，进行配网操作
                        final InputVinVerifyDialog dialog = new InputVinVerifyDialog(InputVinCodeActivity.this, 0);
                        dialog.setOnClickListener(new LibCommonDialog.LibCommonDialogListener() {
                            @Override
                            public void onClickOk() {
                                dialog.dismiss();
                                // The selected device is read when OK is pressed, not when the
                                // dialog opened.
                                StandardDeviceTypeBean selectDevic = GlobalInfo.getSelectDevic();
                                if (selectDevic == null || selectDevic.getOdmConfig() == null) {
                                    return;
                                }
                                PersonalityBean personalityBean = selectDevic.getOdmConfig().getPersonality();
                                getNetworkMode(personalityBean, InputVinCodeActivity.this);
                            }

                            @Override
                            public void onClickCancel() {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                }
            }
        });

        mIvIllustrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 隐藏键盘
                CommonUtil.hideKeyboard(InputVinCodeActivity.this);
            }
        });

        // Drops any earlier subscription so events are never handled twice.
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
            subscribe = null;
        }
        // Keeps the field in step with the code stored for the current device whenever event 7923
        // arrives; other events are ignored.
        subscribe = RxBus.getDefault().toObservableRxEvent().subscribe(new Consumer<RxEvent>() {
            @Override
            public void accept(RxEvent rxEvent) throws Exception {
                int event = rxEvent.event;
                Log.d(TAG, "event = " + event);
                if (ConstantRxBus.REFRESH_INPUT_VIN_CODE == event) {
                    String highVinCode = GlobalInfo.getVinCode(GlobalInfo.getCurrentDeviceId());
                    // An empty stored code leaves whatever the user has typed.
                    if (!TextUtils.isEmpty(highVinCode)) {
                        if (TextUtils.equals(VIN_CODE_IGNORE, highVinCode)) {
                            // get 到 vin码为N/A，则不显示
                            if (mEtInputVin == null || isFinishing() || isDestroyed()) {
                                return;
                            }
                            mEtInputVin.setText("");
                        } else {
                            // get 到 vin码，显示
                            if (mEtInputVin == null || isFinishing() || isDestroyed()) {
                                return;
                            }
                            mEtInputVin.setText(highVinCode);
                        }
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                Log.e(TAG, "rxSubscription throwable = " + e);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 配网时需要发送vin码
        if (mType != TYPE_JUST_SEND_VIN) {
            GlobalInfo.setShouldSendVinCodeWithNetConfig(true);
        }

        // Tips最多显示三次
        int count = SharedPrefs.getValue(InputVinCodeActivity.this, "vin_code_show_tips_count", 0);
        if (count > 2) {
            // 显示次数大于2时，不再显示Tips
            mTvTips.setVisibility(View.GONE);
        } else {
            // 显示次数小于等于2时，Tips显示次数+1
            SharedPrefs.putValue(InputVinCodeActivity.this, "vin_code_show_tips_count", count + 1);
        }

        // 加载vin码
        String highVinCode = GlobalInfo.getVinCode(GlobalInfo.getCurrentDeviceId());
        // Prefill happens only outside the add-device flow, which always starts empty. Here the
        // sentinel is compared ignoring case, unlike the event handler.
        boolean keepScanned = mScannedVinPending;
        mScannedVinPending = false;
        if (!keepScanned && !TextUtils.isEmpty(highVinCode) && !VIN_CODE_IGNORE.equalsIgnoreCase(highVinCode) && mType != TYPE_SELECT_DEVICE_AND_CONFIG_NET) {
            mEtInputVin.setText(highVinCode);
        }
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
            subscribe = null;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Tips show only on an instance's first appearance; coming back from another screen hides
        // them.
        mTvTips.setVisibility(View.GONE);
    }

    /**
     * 点击扫码录入
     */
    @OnClick(R2.id.iv_scan_code)
    public void onScanCodeClicked() {
        getCameraPermission();
    }

    /**
     * 根据设备配置的配网方式跳转到对应页面
     */
    private void getNetworkMode(PersonalityBean personalityBean, Context context) {
        // Only the first network entry decides. It must equal one of these string resources in the
        // current locale; any other value does nothing.
        if (personalityBean.getNetwork().get(0).equals(context.getString(R.string.device_ble_network)) ||
                personalityBean.getNetwork().get(0).equals(context.getString(R.string.device_speech_network)) ||
                personalityBean.getNetwork().get(0).equals(context.getString(R.string.device_AP_network))) {
            ARouter.getInstance().build("/device/activity/network/PrepareConfigurationActivity").navigation();
        } else if (personalityBean.getNetwork().get(0).equals(context.getString(R.string.device_QR_network))) {
            ARouter.getInstance().build("/device/activity/network/SweepCodeBindingActivity").navigation();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // 1111 is the request code passed in chickCameraScan. When data is null, for example
            // after a cancelled scan, the exception is caught and the field keeps its text.
            if (requestCode == 1111) {
                String stringExtra = data.getStringExtra("result_string");
                mEtInputVin.setText(stringExtra);
                mScannedVinPending = true;
            }
        } catch (RuntimeException e) {
        }
    }

    /**
     * 获取相机权限，以及判断权限是否被禁用等
     */
    public void getCameraPermission() {
        // On devices flagged by isSpecialDevice the permission is only checked, never requested;
        // without it the settings dialog shows at once.
        boolean specialDevice = PermissionsChecker.isSpecialDevice();
        Log.d(TAG, "getCameraPermission: isSpecialDevice = " + specialDevice);
        if (specialDevice) {
            if (PermissionsChecker.checkCameraPermission(InputVinCodeActivity.this)) {
                //有相机权限
                chickCameraScan();
            } else { //无权限
                // 10100 is the camera request code shared by the request, the success callback and
                // this failure path.
                permissionFailNotWarn(10100);
            }
        } else {
            requestPermission(new String[]{Manifest.permission.CAMERA}, 10100);
        }
    }


    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        if (requestCode == 10100) {
            chickCameraScan();
        }
    }

    @Override
    public void permissionFailNotWarn(int requestCode) {
        // getLibCommonDialog first dismisses any dialog still showing, so only one is up.
        if (10100 == requestCode) {
            // 用户勾选了不再询问----提示用户手动开启权限
            mLibCommonDialog = getLibCommonDialog();
            mLibCommonDialog.setContent(getString(R.string.device_carmera_permission))
                    .setOkContent(getString(R.string.lib_window_set))
                    .setCancelContent(getString(R.string.lib_window_cancel))
                    .setListener(new LibCommonDialog.LibCommonDialogListener() {
                        @Override
                        public void onClickOk() {
                            mLibCommonDialog.dismiss();
                            //跳转到应用设置界面
                            CommonUtil.startSetting(InputVinCodeActivity.this);
                        }

                        @Override
                        public void onClickCancel() {
                            mLibCommonDialog.dismiss();
                        }
                    }).showDialog();
        }
    }

    /**
     * 跳转到扫码页面
     */
    public void chickCameraScan() {
        Log.d(TAG, "chickCameraScan: ");
        ARouter.getInstance().build("/device/activity/network/ScanActivity").navigation(this, 1111);
    }

    /**
     * Always returns a new dialog and stores it in mLibCommonDialog, which the listeners dismiss.
     */
    private LibCommonDialog getLibCommonDialog() {
        dismissLibCommonDialog();
        mLibCommonDialog = new LibCommonDialog(this);
        return mLibCommonDialog;
    }

    private void dismissLibCommonDialog() {
        AILog.d(TAG, "dismissLibCommonDialog");
        // Nothing is dismissed while finishing or destroyed. The reference is cleared only when a
        // dismiss happens.
        if (mLibCommonDialog != null && mLibCommonDialog.isShowing() && !isFinishing() && !isDestroyed()) {
            mLibCommonDialog.dismiss();
            mLibCommonDialog = null;
        }
    }
}
