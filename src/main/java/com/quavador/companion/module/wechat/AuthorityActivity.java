/*
 * Shows a screen of permission switches for the assistant: the accessibility service, the
 * notification listener and the battery-optimization exemption, plus an entry to the contact list.
 * Each time the screen resumes, onResume rechecks every permission and restyles its button through
 * setButtonState, so coming back from a system settings page updates the screen. Button clicks
 * open the matching system settings page. The notification page is opened with
 * startActivityForResult, so onActivityResult can restyle that button and, once the permission is
 * granted, toggle the listener service. The contact entry first checks that the com.tencent.mm
 * package is installed and otherwise offers to open the market.
 */
package com.quavador.companion.module.wechat;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.constraint.Group;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companion.module.wechat.accessibility.SuperAccessibilityService;
import com.quavador.companion.module.wechat.ui.ContactActivity;
import com.quavador.companion.module.wechat.ui.dialog.AlertDialogMaker;
import com.quavador.companionapp.keeplive.PhonePermissionSetting;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.util.AILog;
import com.quavador.companionapp.sdk.util.AppUtils;
import com.quavador.companionapp.sdk.util.NotificationUtils;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;
import java.util.Objects;

/**
 * 微信助手权限开启界面
 */
@Route(path = "/wechat/activity/AuthorityActivity")
public class AuthorityActivity extends BaseActivity {

    @BindView(R.id.authority_assist_btn)
    Button authority_assist_btn;

    @BindView(R.id.authority_notif_btn)
    Button authority_notif_btn;

    @BindView(R.id.authority_wechat_contact_btn)
    Button authority_wechat_contact_btn;
    @BindView(R.id.authority_wechat_contact_time)
    TextView authority_wechat_contact_time;
    @BindView(R.id.authority_connect_button)
    Button authority_connect_button;
    @BindView(R.id.back_authority)
    ImageView back_authority;

    @BindView(R.id.group_battery)
    Group groupBattery;

    /**
     * These three fields are set in onCreate and read only by checkAccessibilityEnabled, which
     * needs both names to identify this app's own service.
     */
    private AccessibilityManager manager;
    private String packageName;
    private String serviceName;

    private final static int REQUEST_CODE_NOTIFICATION = 101;
    private String TAG = AuthorityActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getSystemService may return null here; checkAccessibilityEnabled checks for that and
        // reports the service as disabled.
        manager = (AccessibilityManager) getSystemService(Context.ACCESSIBILITY_SERVICE);
        serviceName = SuperAccessibilityService.class.getCanonicalName();
        packageName = getPackageName();
        // The brand string is lowercased before the comparison, so on devices whose brand matches
        // in any letter case the whole battery group is hidden.
        if (TextUtils.equals(Build.BRAND.toLowerCase(), "smartisan")) {
            groupBattery.setVisibility(View.GONE);
        }
    }


    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_authority;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each check runs again on every resume, so a permission changed in system settings shows
        // up as soon as the user comes back.
        boolean hasPermission = checkAccessibilityEnabled();
        setButtonState(authority_assist_btn, hasPermission);
        hasPermission = NotificationUtils.isNotificationListenerEnabled(this);
        setButtonState(authority_notif_btn, hasPermission);
        // 电池优化
        hasPermission = PhonePermissionSetting.isIgnoreBatteryOptimization(this);
        setButtonState(authority_connect_button, hasPermission);
    }

    /**
     * A granted permission gets the status text, text_color8 and bg_button_normal. Otherwise the
     * button gets the prompt text, the authority_btn_text color and bg_button_press.
     */
    private void setButtonState(Button button, boolean hasPermission) {
        if (hasPermission) {
            button.setTextColor(ContextCompat.getColor(AuthorityActivity.this, R.color.text_color8));
            button.setText(getString(R.string.authority_btn_text_status));
            button.setBackground(getDrawable(R.drawable.bg_button_normal));
        } else {
            button.setText(getString(R.string.authority_btn_text));
            button.setTextColor(ContextCompat.getColor(AuthorityActivity.this, R.color.authority_btn_text));
            button.setBackground(getDrawable(R.drawable.bg_button_press));
        }
    }

    /**
     * app返回
     */
    @OnClick(R.id.back_authority)
    public void appBack() {
        finish();
    }

    /**
     * 电池优化忽略
     */
    @OnClick(R.id.authority_connect_button)
    public void onClickBatteryIgnore() {
        PhonePermissionSetting.ignoreBatteryOptimization(this);
    }

    /**
     * 微信助手权限
     */
    @OnClick(R.id.authority_assist_btn)
    public void onGotoAssistantPermission() {
        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        startActivity(intent);
    }

    /**
     * Only services enabled with FEEDBACK_GENERIC feedback are listed. A match needs both the
     * package name and the class name, so a service with the same class name in another package
     * does not count.
     */
    public boolean checkAccessibilityEnabled() {
        if (manager != null) {
            List<AccessibilityServiceInfo> accessibilityServices =
                    manager.getEnabledAccessibilityServiceList(
                            AccessibilityServiceInfo.FEEDBACK_GENERIC);
            AILog.i(TAG, "accessibilityServices: " + accessibilityServices.size());
            //遍历  寻找指定的 辅助功能服务名称
            for (AccessibilityServiceInfo service : accessibilityServices) {
                if (TextUtils.equals(
                        packageName, service.getResolveInfo().serviceInfo.packageName) &&
                        TextUtils.equals(
                                serviceName, service.getResolveInfo().serviceInfo.name)) {
                    return true;
                }
            }
        }
        return false;
    }

    @OnClick(R.id.authority_wechat_contact_btn)
    public void onContactClicked() {
        // When the package is missing, checkWxIsInstalled has already shown its dialog, so the
        // method just returns.
        if (!checkWxIsInstalled()) return;
        Bundle bundle = new Bundle();
        // The "arg.filter" value "all" is handed to the fragment through ContactActivity in this
        // bundle.
        bundle.putString("arg.filter", "all");
        ContactActivity.showFragment(this, WechatFriendListFragment.class, bundle);
    }

    private boolean checkWxIsInstalled() {
        // requireNonNull(this) never throws, because an activity reference is never null.
        boolean isInstalled = AppUtils.isAppAvailable(Objects.requireNonNull(this), "com.tencent.mm");
        if (!isInstalled) {
            // The positive button dismisses the dialog and opens the market page for the same
            // package.
            AlertDialogMaker.show(
                    this,
                    true,
                    R.string.wechat_no_installed_alert_title,
                    R.string.wechat_no_installed_alert_message,
                    R.string.wechat_no_installed_alert_positive,
                    R.string.wechat_no_installed_alert_negative,
                    (dialog, which) -> {
                        dialog.dismiss();
                        AppUtils.goToMarket(AuthorityActivity.this, "com.tencent.mm");
                    });
        }
        // The result only reflects the install check at call time. Installing from the market
        // later does not change it, so the user has to tap again.
        return isInstalled;
    }

    @OnClick(R.id.authority_notif_btn)
    public void onGotoNotificationPermission() {
        openNotificationListenSettings(this, REQUEST_CODE_NOTIFICATION);
    }

    public void openNotificationListenSettings(Context context, int requestCode) {
        try {
            Intent intent;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
                intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            } else {
                intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            }
            // If no activity handles the intent, the exception is caught here and only its stack
            // trace is printed. The button stays unchanged until the next resume.
            startActivityForResult(intent, requestCode);
            // The slide animation applies only after startActivityForResult succeeded, because a
            // failure jumps straight to the catch.
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only the notification request code is handled. Any other result is ignored, and the
        // other buttons are refreshed by onResume instead.
        if (REQUEST_CODE_NOTIFICATION == requestCode) {
            boolean hasPermission = NotificationUtils.isNotificationListenerEnabled(this);
            if (hasPermission) {
                authority_notif_btn.setText(getString(R.string.authority_btn_text_status));
                authority_notif_btn.setTextColor(ContextCompat.getColor(AuthorityActivity.this, R.color.text_color8));
                authority_notif_btn.setBackground(getDrawable(R.drawable.bg_button_press));
            } else {
                authority_notif_btn.setText(getString(R.string.authority_btn_text));
                authority_notif_btn.setTextColor(ContextCompat.getColor(AuthorityActivity.this, R.color.authority_btn_text));
                authority_notif_btn.setBackground(getDrawable(R.drawable.bg_button_normal));
            }
            // Without the permission a short toast reports failure. With it, the service is
            // toggled so the system binds the listener again.
            if (!hasPermission) {
                Toast.makeText(this, R.string.wechat_speak_start_listener_failure, Toast.LENGTH_SHORT).show();
            } else {
                //服务已开启,此处可能会自动重启service
                NotificationUtils.toggleNotificationListenerService(this, WeChatNotificationService.class);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
