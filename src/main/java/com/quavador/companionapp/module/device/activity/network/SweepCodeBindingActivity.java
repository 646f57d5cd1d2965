/*
 * Lets the user bind a device by scanning a code. The scan icon starts a camera permission check,
 * and once permission is held, ScanActivity is opened for a result. That result is passed with its
 * request code to SweepBindingPresenter, which also runs initPermission on create. If the camera
 * is refused on the direct-check path, a dialog offers to open settings. One LibCommonDialog at a
 * time is kept in mLibCommonDialog.
 */
package com.quavador.companionapp.module.device.activity.network;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.LibCommonDialog;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.contact.network.SweepBindingContact;
import com.quavador.companionapp.module.device.presenter.network.SweepBindingPresenter;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.sdk.util.AILog;
import com.quavador.companionapp.sdk.util.CommonUtil;
import com.quavador.companionapp.sdk.util.PermissionsChecker;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/device/activity/network/SweepCodeBindingActivity")
public class SweepCodeBindingActivity extends BaseActivity<SweepBindingContact.SweepBindingPresenter> implements SweepBindingContact.SweepBindingView {
    private static final String TAG = "SweepCodeBindingActivit";
    /**
     * Passed to the permission request and checked in permissionSuccess and permissionFailNotWarn;
     * any other code is ignored there.
     */
    private static final int REQUEST_CODE_CAMERA_PERMISSION = 10100;
    /**
     * Request code for opening ScanActivity. onActivityResult hands it on to the presenter, which
     * must tell results apart.
     */
    private static final int REQUEST_CODE_SCAN = 1111;
    @BindView(R.id.iv_sweep_code_back)
    ImageView ivSweepCode;
    @BindView(R.id.iv_sweep_scan)
    ImageView ivSweepScan;

    private LibCommonDialog mLibCommonDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter.initPermission();
    }

    @Override
    protected void onResume() {
        super.onResume();
        closeFloatWindow();
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_sweep_code_binding;
    }

    @Override
    public SweepBindingContact.SweepBindingPresenter initPresenter() {
        return new SweepBindingPresenter(this, this);
    }

    @Override
    public void setData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult requestCode = " + requestCode + " , resultCode = " + resultCode);
        // Every result is forwarded whatever its code, including a null data intent. resultCode is
        // only logged, and super is not called.
        mPresenter.getDeviceNetState(requestCode, data);
    }

    @OnClick(R.id.iv_sweep_code_back)
    public void onBackClicked() {
        finish();
    }

    @OnClick(R.id.iv_sweep_scan)
    public void onScanClicked() {
        getCameraPermission();
    }

    /**
     * 申请摄像头权限
     */
    public void getCameraPermission() {
        // There are two paths. On devices that PermissionsChecker marks as special, the camera
        // grant is checked directly and a refusal goes straight to the settings dialog. Elsewhere
        // the standard request is made, and the answer comes back through BaseActivity's callbacks
        // such as permissionSuccess.
        boolean isSpecial = PermissionsChecker.isSpecialDevice();
        Log.d(TAG, "getCameraPermission: isSpecialDevice = " + isSpecial);
        if (isSpecial) {
            if (PermissionsChecker.checkCameraPermission(this)) {
                chickCameraScan();
            } else {
                permissionFailNotWarn(REQUEST_CODE_CAMERA_PERMISSION);
            }
        } else {
            String[] permissionsArr = new String[]{Manifest.permission.CAMERA};
            requestPermission(permissionsArr, REQUEST_CODE_CAMERA_PERMISSION);
        }
    }


    @Override
    public void permissionSuccess(int requestCode) {
        // Calls through to BaseActivity first, then opens the scanner only for the camera code.
        super.permissionSuccess(requestCode);
        if (requestCode == REQUEST_CODE_CAMERA_PERMISSION)
            chickCameraScan();
    }

    @Override
    public void permissionFailNotWarn(int requestCode) {
        // Any other request code gets no dialog, and super is not called here.
        if (REQUEST_CODE_CAMERA_PERMISSION == requestCode) {
            mLibCommonDialog = getLibCommonDialog();
            mLibCommonDialog.setContent(getString(R.string.device_carmera_permission))
                    .setOkContent(getString(R.string.lib_window_set))
                    .setCancelContent(getString(R.string.lib_window_cancel))
                    .setListener(new LibCommonDialog.LibCommonDialogListener() {
                        @Override
                        public void onClickOk() {
                            mLibCommonDialog.dismiss();
                            CommonUtil.startSetting(SweepCodeBindingActivity.this);
                        }

                        @Override
                        public void onClickCancel() {
                            mLibCommonDialog.dismiss();
                        }
                    }).showDialog();
        }
    }

    /**
     * 跳转相机扫码
     */
    public void chickCameraScan() {
        Log.d(TAG, "chickCameraScan: ");
        // Passing this activity and a request code starts ScanActivity for a result. The result
        // comes back through onActivityResult with REQUEST_CODE_SCAN.
        ARouter.getInstance().build("/device/activity/network/ScanActivity").navigation(this, REQUEST_CODE_SCAN);
    }


    private LibCommonDialog getLibCommonDialog() {
        // Closes any dialog still showing before the replacement is created, so two dialogs do not
        // stack.
        dismissLibCommonDialog();
        mLibCommonDialog = new LibCommonDialog(this);
        return mLibCommonDialog;
    }

    private void dismissLibCommonDialog() {
        AILog.d(TAG, "dismissLibCommonDialog");
        // Dismissing is skipped while the activity is finishing or destroyed, and the field is
        // nulled only when a dismiss happened. getLibCommonDialog overwrites the field in either
        // case.
        if (mLibCommonDialog != null && mLibCommonDialog.isShowing() && !isFinishing() && !isDestroyed()) {
            mLibCommonDialog.dismiss();
            mLibCommonDialog = null;
        }
    }

}
