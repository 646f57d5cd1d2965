/*
 * Settings screen that lets the user push the phone's contacts to the current device and then
 * browse them. Tapping the end text of the phone row checks for a selected device, checks its
 * Wi-Fi state outside private cloud, and checks permissions. It then asks PhonePlugin to upload
 * and shows a loading dialog. The outcome arrives as a PhoneResultBean on the RxBus, and the
 * subscriber turns the dialog into a success or error layout; on success it also stores the time
 * in SharedPrefs under the user id joined with the device id. The view model's
 * phoneContactSyncTime LiveData drives the hint text and button label, and contactSynced decides
 * whether the contact list may open.
 */
package com.quavador.companion.module.phone.activity;

import android.Manifest;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companion.module.phone.PhonePlugin;
import com.quavador.companion.module.phone.viewmodel.PhoneSettingViewModel;
import com.quavador.companion.module.wechat.FloatDlgActivity;
import com.quavador.companion.module.wechat.R;
import com.quavador.companion.module.wechat.R2;
import com.quavador.companion.module.wechat.WechatFriendListFragment;
import com.quavador.companion.module.wechat.ui.ContactActivity;
import com.quavador.companion.module.wechat.utils.TimeUtils;
import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.commonui.CusomToast;
import com.quavador.companionapp.module.commonui.LibCommonDialog;
import com.quavador.companionapp.module.commonui.SettingsItemLayout;
import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.entity.device.DeviceInfo;
import com.quavador.companionapp.sdk.entity.phone.PhoneResultBean;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.mqtt.MqttManager;
import com.quavador.companionapp.sdk.rxbus.RxBus;
import com.quavador.companionapp.sdk.rxbus.RxEvent;
import com.quavador.companionapp.sdk.util.NotificationUtils;
import com.quavador.companionapp.sdk.util.SharedPrefs;
import com.quavador.companionapp.sdk.util.Utils;
import com.quavador.dca.bean.DeviceBean;
import com.alibaba.android.arouter.facade.annotation.Route;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Date;
import java.util.Objects;

/**
 * @describe：电话设置
 */
@Route(path = "/wechat/Activity/PhoneSettingActivity")
public class PhoneSettingActivity extends FloatDlgActivity {
    private static final String TAG = PhoneSettingActivity.class.getSimpleName();
    @BindView(R2.id.common_title)
    CommonTitle commonTitle;
    @BindView(R2.id.settings_phone)
    SettingsItemLayout settingsPhone;
    @BindView(R2.id.tv_upload)
    TextView tvUpload;

    /**
     * Subscription to RxBus result events; disposed in onDestroy so the callback stops touching
     * views once the screen is gone.
     */
    private Disposable phoneDp;
    /**
     * 是否已经上传过通讯录
     */
    private boolean contactSynced;
    private PhoneSettingViewModel viewModel;
    /**
     * Runs the delayed status refresh after a successful sync; its queued callbacks are cleared in
     * onDestroy.
     */
    private Handler handler = new Handler();
    /**
     * The single sync dialog, reused from the loading state to the result state and replaced each
     * time showContactSynAnim runs.
     */
    private LibCommonDialog libCommonDialog;
    /**
     * Last result code given to showSynContactResult, read by the shared listener's OK button to
     * decide whether to open a permission screen.
     */
    private int errCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requests an access token over MQTT for the selected device; skipped when no device is
        // selected.
        DeviceBean deviceBean = GlobalInfo.getCurrentDeviceBean();
        if (deviceBean != null) {
            MqttManager.getInstance().requestCurrentDeviceAccessToken(deviceBean.getProductId(), deviceBean.getDeviceName());
        }

        setStatusBarFullTransparent(this, true);
        // The saved upload time is keyed by current user id concatenated with device id, so each
        // user and device pair has its own record; any non-empty value counts as synced.
        String contactsUploadTime = SharedPrefs.getValue(this, GlobalInfo.getCurrentUserId() + GlobalInfo.getCurrentDeviceId(), null);
        contactSynced = !TextUtils.isEmpty(contactsUploadTime);
        viewModel = ViewModelProviders.of(this).get(PhoneSettingViewModel.class);

        // The row's end text acts as the sync button and starts the upload, while a tap on the row
        // itself opens the contact list.
        settingsPhone.getEndTextView().setTextColor(ContextCompat.getColor(Objects.requireNonNull(this), R.color.btn_text1));
        settingsPhone.getEndTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contactSynced();
            }
        });



        // Switched to the main thread because the handler updates the dialog and LiveData; events
        // whose obj is not a PhoneResultBean are ignored.
        phoneDp = RxBus.getDefault().toObservableRxEvent()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RxEvent>() {
                    @Override
                    public void accept(RxEvent rxEvent) throws Exception {
                        if (rxEvent.obj instanceof PhoneResultBean) {
                            PhoneResultBean resultBean = (PhoneResultBean) rxEvent.obj;
                            Log.d(TAG, "accept: PhoneResultBean resultBean.getAction() = " + resultBean.getAction());

                            // Success shows the success dialog, marks synced, and both publishes
                            // and persists the formatted current time, so the hint updates now and
                            // survives a restart.
                            if ("PHONE_CONTACTS_SYNCHRONIZE_SUCCESS".equals(resultBean.getAction())) {
                                showSynContactResult(0);
                                contactSynced = true;
                                String time = TimeUtils.formatDate(new Date());
                                viewModel.phoneContactSyncTime.setValue(time);
                                SharedPrefs.putValue(PhoneSettingActivity.this, GlobalInfo.getCurrentUserId() + GlobalInfo.getCurrentDeviceId(), time);
                                // A second showStatus(0) runs 300 ms later, in addition to the
                                // immediate call below.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showStatus(0);
                                    }
                                }, 300);

                            }
                            // The bean's code picks the dialog variant, e.g. code 2 selects the
                            // network-error layout; codes outside 0 to 5 leave the loading content
                            // as it is but still refresh it.
                            if ("PHONE_CONTACTS_SYNCHRONIZE_FAIL".equals(resultBean.getAction())) {
                                showSynContactResult(resultBean.getCode());
                            }
                            // Runs for every PhoneResultBean, whatever its action.
                            showStatus(0);

                        }

                    }
                });
        // A non-empty time fills the hint with that time and sets one end label; null or empty
        // shows the never-uploaded text and the sync label. The arrow is hidden in both cases.
        viewModel.phoneContactSyncTime.observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String timeStamp) {
                if (!TextUtils.isEmpty(timeStamp)) {
                    String tips = String.format(getString(R.string.phone_contacts_hint), timeStamp);
                    tvUpload.setText(tips);
                    settingsPhone.setEndText(getString(R.string.str_version_dialog_btn));
                } else {
                    String tips = String.format(getString(R.string.phone_contacts_hint), getString(R.string.wechat_contacts_never_upload));
                    tvUpload.setText(tips);
                    settingsPhone.setEndText(getString(R.string.wechat_contact_btn_contacts_sync));
                }
                settingsPhone.hindRightArrow();
            }
        });

        // Seeds the LiveData after the observer is attached, so the first render comes from the
        // saved time, or from the never-uploaded state when nothing is saved.
        viewModel.phoneContactSyncTime.setValue(SharedPrefs.getValue(this, GlobalInfo.getCurrentUserId() + GlobalInfo.getCurrentDeviceId(), null));
        commonTitle.getBackIcon().setOnClickListener(v -> onBackPressed());
    }

    /**
     * Guard chain before uploading: with no device it shows a toast; outside private cloud an
     * offline device aborts, though a null DeviceInfo is let through; missing permissions start a
     * request with code 25, and the upload resumes in permissionSuccess.
     */
    private void contactSynced() {
        DeviceBean deviceBean = GlobalInfo.getCurrentDeviceBean();
        if (null == deviceBean) {
            CusomToast.show(this, getString(R.string.not_device));
            return;
        }

        if (!GlobalInfo.isPrivateCloud()) {
            DeviceInfo deviceInfo = GlobalInfo.getDeviceInfo();
            if (deviceInfo != null && !deviceInfo.isWifiState()) {
                CusomToast.show(this, getString(R.string.device_offline2));
                return;
            }
        }

        if (checkPermissions(PERMISSIONS) != 0) {
            requestPermission(PERMISSIONS, 25);
        } else {
            PhonePlugin.get().forceUploadPhoneContacts();
            showContactSynAnim();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Clears the notification with id 10042 each time the screen returns to the foreground.
        NotificationUtils.cancelNotificationById(10042);
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_phone_setting;
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter; screen state lives in the view model and fields.
        return null;
    }

    /**
     * Opens the contact list with arg.filter set to phone only after a sync has been recorded;
     * otherwise it shows a short toast.
     */
    @OnClick(R2.id.settings_phone)
    public void onClickPhoneContact() {
        if (contactSynced) {
            Bundle args = new Bundle();
            args.putString("arg.filter", "phone");
            ContactActivity.showFragment(this, WechatFriendListFragment.class, args);
        } else {
            Toast.makeText(this, R.string.phone_contact_no_sync_hint, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Releases the dialog, the bus subscription and any pending delayed status call so nothing
     * runs against a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (libCommonDialog != null) {
            libCommonDialog.dismiss();
        }
        if (phoneDp != null) {
            phoneDp.dispose();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Three permissions below Android O, five from O on, adding ANSWER_PHONE_CALLS and
     * READ_CALL_LOG. As an instance field it is assigned before onCreate runs.
     */
    private final String[] PERMISSIONS = Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? new String[]{
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_STATE} : new String[]{
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.ANSWER_PHONE_CALLS,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_CALL_LOG};

    @Override
    public void permissionSuccess(int permission) {
        super.permissionSuccess(permission);
        // Code 25 is the one used in contactSynced, so only that grant restarts the upload and the
        // loading dialog.
        if (permission == 25) {
            PhonePlugin.get().forceUploadPhoneContacts();

            showContactSynAnim();
        }
    }

    @Override
    public void permissionFail(int permission) {
        super.permissionFail(permission);
        if (permission == 25) {
            CusomToast.showLong(this, getString(R.string.request_contacts_permission_fail));
        }
    }

    /**
     * Shared by every result layout. On one particular device brand, OK after code 1 (empty
     * contacts) first opens a permission settings screen through Utils; in every other case both
     * buttons just dismiss.
     */
    private LibCommonDialog.LibCommonDialogListener listener = new LibCommonDialog.LibCommonDialogListener() {
        @Override
        public void onClickOk() {
            if (errCode == 1 && TextUtils.equals("smartisan", Build.BRAND.toLowerCase())) {
                Utils.gotoHuaweiPermission(PhoneSettingActivity.this);
            }
            libCommonDialog.dismiss();
        }

        @Override
        public void onClickCancel() {
            libCommonDialog.dismiss();
        }
    };

    /**
     * Closes any dialog already showing before building a new one, so one sync dialog is tracked
     * at a time; the new one uses layout style 1, a Lottie loading animation, and buttons that
     * only dismiss.
     */
    private void showContactSynAnim() {
        if (libCommonDialog != null && libCommonDialog.isShowing()) {
            libCommonDialog.dismiss();
        }
        libCommonDialog = new LibCommonDialog(this);
        libCommonDialog.setLayoutStyle(1)
                .setShowLottieAnim(true)
                .setTitle(getString(R.string.phone_contact_synchronize))
                .setSubContent(getString(R.string.contact_synchronizing_tips))
                .setOkContent(getString(R.string.lib_window_ok))
                .setListener(new LibCommonDialog.LibCommonDialogListener() {
                    @Override
                    public void onClickOk() {
                        libCommonDialog.dismiss();
                    }

                    @Override
                    public void onClickCancel() {
                        libCommonDialog.dismiss();
                    }
                });

        libCommonDialog.showLottieAnim("general_loading.json");
    }

    /**
     * Rewrites the loading dialog in place; if none is showing, e.g. the user closed it before the
     * result came, a fresh loading dialog is built first so the setters below have a target.
     */
    private void showSynContactResult(int errCode) {
        this.errCode = errCode;
        if (libCommonDialog == null || !libCommonDialog.isShowing()) {
            Log.e(TAG, "exception status, call showContactSynAnim first");
            showContactSynAnim();
        }

        switch (errCode) {
            case 0://同步成功
                // Only the success case calls setDrawable; the failure cases set a dark background
                // drawable instead.
                libCommonDialog.setDrawable(getDrawable(R.drawable.img_dialog_action_success))
                        .setTitle(getString(R.string.phone_contact_synchronize_success))
                        .setSubContent(getString(R.string.contact_synchronize_success_tips))
                        .setTipDrawable(getDrawable(R.drawable.img_contact_tips))
                        .setOkContent(getString(R.string.have_known))
                        .setListener(listener);
                break;
            case 1://同步失败：空数据
                libCommonDialog.setBgDrawable(getDrawable(R.drawable.lib_shape_border_dialog_image_dark))
                        .setTitle(getString(R.string.phone_contact_synchronize_fail_empty))
                        .setSubContent(getString(R.string.contact_synchronize_fail_empty_tips))
                        .setTipDrawable(getDrawable(R.drawable.img_contact_empty))
                        .setOkContent(getString(R.string.have_known))
                        .setListener(listener);
                // On the same brand the OK listener checks, the empty-data title is swapped for a
                // brand-specific hint.
                if (TextUtils.equals(Build.BRAND.toLowerCase(), "smartisan")) {
                    libCommonDialog.setTitle(getString(R.string.contact_synchronize_fail_empty_tips_smartisan));
                }
                break;

            case 2://网络异常
                libCommonDialog.setBgDrawable(getDrawable(R.drawable.lib_shape_border_dialog_image_dark))
                        .setTitle(getString(R.string.synchronize_fail_net_error))
                        .setSubContent(getString(R.string.synchronize_fail_net_error_tips))
                        .setTipDrawable(getDrawable(R.drawable.img_network_error))
                        .setOkContent(getString(R.string.have_known))
                        .setListener(listener);
                break;
            case 3://同步失败
                libCommonDialog.setBgDrawable(getDrawable(R.drawable.lib_shape_border_dialog_image_dark))
                        .setTitle(getString(R.string.phone_contact_synchronize_fail))
                        .setSubContent(getString(R.string.contact_synchronize_fail_tips))
                        .setTipDrawable(getDrawable(R.drawable.img_phone_contact))
                        .setOkContent(getString(R.string.have_known))
                        .setListener(listener);
                break;
            case 4://同步失败 device offline
                libCommonDialog.setBgDrawable(getDrawable(R.drawable.lib_shape_border_dialog_image_dark))
                        .setTitle(getString(R.string.phone_contact_synchronize_fail))
                        .setSubContent(getString(R.string.contact_synchronize_fail_tips_device_offline))
                        .setTipDrawable(getDrawable(R.drawable.img_phone_contact))
                        .setOkContent(getString(R.string.have_known))
                        .setListener(listener);
                break;
            case 5:// 同步失败（超时）
                libCommonDialog.setBgDrawable(getDrawable(R.drawable.lib_shape_border_dialog_image_dark))
                        .setTitle(getString(R.string.phone_contact_synchronize_timeout))
                        .setSubContent(getString(R.string.contact_synchronize_fail_tips))
                        .setTipDrawable(getDrawable(R.drawable.img_phone_contact))
                        .setOkContent(getString(R.string.have_known))
                        .setListener(listener);
                break;
            default:
                break;
        }
        // Applies the changed fields; also runs for unknown codes.
        libCommonDialog.updateDialog();
    }

}
