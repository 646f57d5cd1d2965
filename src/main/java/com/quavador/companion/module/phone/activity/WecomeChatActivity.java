/*
 * Runs a first-run setup screen that shows the state of three prerequisites and lets the user fix
 * each one or move on. The three are this app's accessibility service, notification-listener
 * access, and a contact-sync flag in shared preferences. onCreate stores the accessibility manager
 * plus this app's package name and the SuperAccessibilityService class name, which
 * checkAccessibilityEnabled later matches against the enabled services. onResume and
 * onActivityResult repaint the buttons from the current system state, because permissions are
 * granted in system settings outside this activity. Finishing and contact sync both depend on the
 * accessibility check and show a dialog when it fails.
 */
package com.quavador.companion.module.phone.activity;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companion.module.wechat.R;
import com.quavador.companion.module.wechat.R2;
import com.quavador.companion.module.wechat.WeChatNotificationService;
import com.quavador.companion.module.wechat.WechatFriendListFragment;
import com.quavador.companion.module.wechat.accessibility.SuperAccessibilityService;
import com.quavador.companion.module.wechat.ui.ContactActivity;
import com.quavador.companion.module.wechat.ui.dialog.AlertDialogMaker;
import com.quavador.companionapp.module.commonui.LibCommonDialog;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.util.AILog;
import com.quavador.companionapp.sdk.util.AppUtils;
import com.quavador.companionapp.sdk.util.NotificationUtils;
import com.quavador.companionapp.sdk.util.SharedPrefs;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;
import java.util.Objects;

/**
 * The path lets other modules open this screen through ARouter without referencing the class.
 */
@Route(path = "/wechat/activity/WecomeChatActivity")
public class WecomeChatActivity extends BaseActivity {

    /**
     * The ids come from R2 because ButterKnife annotation values must be compile-time constants,
     * which R ids in a library module are not.
     */
    @BindView(R2.id.welcome_assist_btn)
    Button welcome_assist_btn;

    @BindView(R2.id.welcome_notif_btn)
    Button welcome_notif_btn;

    @BindView(R2.id.welcome_wechat_contact_btn)
    Button welcome_wechat_contact_btn;

    @BindView(R2.id.welcome_finish_btn)
    Button welcome_finish_btn;

    /**
     * Set in onCreate; checkAccessibilityEnabled treats null as not enabled and returns false.
     */
    private AccessibilityManager manager;
    private String packageName;
    /**
     * Canonical name of SuperAccessibilityService, compared with serviceInfo.name, so both sides
     * must use the fully qualified class name.
     */
    private String serviceName;
    private String TAG = WecomeChatActivity.class.getSimpleName();

    /**
     * Passed to startActivityForResult for the listener settings screen and checked in
     * onActivityResult to recognise that return.
     */
    private static final int REQUEST_CODE_NOTIFICATION = 101;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All three values must be set here, before onResume calls checkAccessibilityEnabled.
        manager = (AccessibilityManager) getSystemService(Context.ACCESSIBILITY_SERVICE);
        serviceName = SuperAccessibilityService.class.getCanonicalName();
        packageName = this.getPackageName();
        setStatusBarStyle(this, getResources().getColor(R.color.white_1));

    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_wecome_chat;
    }

    @Override
    public BasePresenter initPresenter() {
        // Returns no presenter; all of the screen's logic stays in this activity.
        return null;
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Rechecked on every resume, since the user may toggle a permission in settings and come
        // back. A granted item shows the status text on the normal background; a missing one shows
        // the action text on the pressed background.
        if (checkAccessibilityEnabled()) {
            welcome_assist_btn.setText(getString(R.string.authority_btn_text_status));
            welcome_assist_btn.setBackground(getDrawable(R.drawable.bg_button_normal));
        } else {
            welcome_assist_btn.setText(getString(R.string.authority_btn_text));
            welcome_assist_btn.setBackground(getDrawable(R.drawable.bg_button_press));
        }
        if (NotificationUtils.isNotificationListenerEnabled(this)) {
            welcome_notif_btn.setText(getString(R.string.authority_btn_text_status));
            welcome_notif_btn.setBackground(getDrawable(R.drawable.bg_button_normal));
        } else {
            welcome_notif_btn.setText(getString(R.string.authority_btn_text));
            welcome_notif_btn.setBackground(getDrawable(R.drawable.bg_button_press));
        }
        // The flag defaults to false, so an install that has never synced shows the connect label.
        if (SharedPrefs.getValue(this, "WECHAT_CONTACT_SYNCED", false)) {
            welcome_wechat_contact_btn.setText(getString(R.string.authority_btn_text_synced));
            welcome_wechat_contact_btn.setBackground(getDrawable(R.drawable.bg_button_normal));
        } else {
            welcome_wechat_contact_btn.setText(getString(R.string.authority_btn_text_connect));
            welcome_wechat_contact_btn.setBackground(getDrawable(R.drawable.bg_button_press));
        }
    }

    @OnClick(R2.id.welcome_finish_btn)
    public void welcome_finish_btn() {
        // If accessibility is on, first_open is stored as false, MainActivity opens and this
        // screen finishes. Otherwise a dialog offers going back to settings (ok only dismisses) or
        // continuing anyway.
        if (checkAccessibilityEnabled()) {
            SharedPrefs.putValueForever(this, "first_open", false);
            ARouter.getInstance().build("/companionapp/activity/MainActivity")
                    .navigation();
            finish();
        } else {
            LibCommonDialog commonDialog = new LibCommonDialog(this);
            commonDialog.setTitle(getString(R.string.lib_window_title))
                    .setContent(getString(R.string.welcome_wechat_dialog_content))
                    .setCancelContent(getString(R.string.button_enter_confirm))
                    .setOkContent(getString(R.string.button_back_to_set))
                    .setListener(new LibCommonDialog.LibCommonDialogListener() {
                        @Override
                        public void onClickOk() {
                            commonDialog.dismiss();

                        }

                        @Override
                        public void onClickCancel() {
                            // Continuing without the service also clears first_open, but passes
                            // isFirstOpen=true, which the direct path does not set.
                            SharedPrefs.putValueForever(WecomeChatActivity.this, "first_open", false);
                            commonDialog.dismiss();
                            ARouter.getInstance().build("/companionapp/activity/MainActivity")
                                    .withBoolean("isFirstOpen", true).navigation();
                            WecomeChatActivity.this.finish();

                        }
                    }).showDialog();
        }
    }

    @OnClick(R2.id.welcome_assist_btn)
    public void onGotoAssistantPermission() {
        if (!checkAccessibilityEnabled()) {
            Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }


    /**
     * Asks for services with generic feedback and returns true only when one entry matches both
     * this package and the service class name. For example, another app exposing a class of the
     * same name fails the package comparison.
     */
    public boolean checkAccessibilityEnabled() {
        if (manager != null) {
            List<AccessibilityServiceInfo> accessibilityServices = manager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_GENERIC);
            // The count is logged before the loop; an empty list skips the loop and falls through
            // to false.
            AILog.i(TAG, "accessibilityServices: " + accessibilityServices.size());
            for (AccessibilityServiceInfo info : accessibilityServices) {
                if (TextUtils.equals(packageName, info.getResolveInfo().serviceInfo.packageName) && TextUtils.equals(serviceName, info.getResolveInfo().serviceInfo.name))
                    return true;
            }
        }
        return false;

    }

    @OnClick(R2.id.welcome_wechat_contact_btn)
    public void onContactClicked() {
        // Stops here when the app is missing; checkWxIsInstalled has already shown the install
        // prompt.
        if (!checkWxIsInstalled()) {
            return;
        }
        if (checkAccessibilityEnabled()) {
            Bundle bundle = new Bundle();
            // The filter value all is passed through ContactActivity to WechatFriendListFragment
            // as its arguments.
            bundle.putString("arg.filter", "all");
            ContactActivity.showFragment(WecomeChatActivity.this, WechatFriendListFragment.class, bundle);
        } else {
            LibCommonDialog commonDialog = new LibCommonDialog(this);
            // Only the ok label is set, and onClickCancel does nothing, so the dialog acts as a
            // notice that closes on ok.
            commonDialog.setTitle(getString(R.string.welcome_wechat_dialog_tip))
                    .setContent(getString(R.string.welcome_wechat_dialog_out_authory))
                    .setOkContent(getString(R.string.button_positive))
                    .setListener(new LibCommonDialog.LibCommonDialogListener() {
                        @Override
                        public void onClickOk() {
                            commonDialog.dismiss();

                        }

                        @Override
                        public void onClickCancel() {

                        }
                    }).showDialog();
        }
    }

    /**
     * Shows a dialog and returns false when the package is not available. The dialog's positive
     * action dismisses it and opens the market page for the same package. Callers must stop on
     * false.
     */
    private boolean checkWxIsInstalled() {
        if (!AppUtils.isAppAvailable(Objects.requireNonNull(this), "com.tencent.mm")) {
            AlertDialogMaker.show(this, true, R.string.wechat_no_installed_alert_title,
                    R.string.wechat_no_installed_alert_message,
                    R.string.wechat_no_installed_alert_positive,
                    R.string.wechat_no_installed_alert_negative, (di, i) -> {
                        di.dismiss();
                        AppUtils.goToMarket(this, "com.tencent.mm");
                    });
            return false;
        }
        return true;
    }

    @OnClick(R2.id.welcome_notif_btn)
    public void onGotoNotificationPermission() {
        openNotificationListenSettings(this, REQUEST_CODE_NOTIFICATION);
    }

    /**
     * Starting settings for a result lets onActivityResult refresh the button once the user
     * returns. Any exception from the launch, such as no activity handling the action, is printed
     * and the screen is left unchanged.
     */
    public void openNotificationListenSettings(Context context, int requestCode) {
        try {
            Intent intent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            } else {
                intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            }
            startActivityForResult(intent, requestCode);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not consulted; the grant is read directly through NotificationUtils.
        if (REQUEST_CODE_NOTIFICATION == requestCode) {
            boolean isOpened = NotificationUtils.isNotificationListenerEnabled(this);
            if (isOpened) {
                welcome_notif_btn.setText(getString(R.string.authority_btn_text_status));
                welcome_notif_btn.setBackground(getDrawable(R.drawable.bg_button_normal));
            } else {
                welcome_notif_btn.setText(getString(R.string.authority_btn_text));
                welcome_notif_btn.setBackground(getDrawable(R.drawable.bg_button_press));
            }
            // When access is granted, NotificationUtils toggles the listener service for
            // WeChatNotificationService. Otherwise a short toast reports the failure.
            if (!isOpened) {
                Toast.makeText(this, R.string.wechat_speak_start_listener_failure, Toast.LENGTH_SHORT).show();
            } else {
                NotificationUtils.toggleNotificationListenerService(this, WeChatNotificationService.class);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
