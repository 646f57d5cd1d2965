/*
 * Shows the profile and settings screen and sends each tap on its items to another screen or
 * action. onCreateView binds the views with ButterKnife, fills in the user's name and avatar, and
 * binds EarPhoneService. onActivityCreated then keeps the user details current through an
 * observer. The user field is written by updateUserInfo and read by the header and feedback taps.
 * The earPhoneService field is written by the connection callbacks and read by the earphone tap.
 * bindService in onCreateView is paired with unbindService in onDestroyView, and onResume
 * refreshes the overlay item every time the screen comes back.
 */
package com.quavador.dev.assistant.ui.profile;

import ai.dui.sdk.atia.transport.AtiaService;
import ai.dui.sdk.core.android.DeviceUtil;
import ai.dui.xiaoting.pbsv.auth.Api;
import ai.dui.xiaoting.pbsv.auth.user.UserInfo;

import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.quavador.dca.web.WebType;
import com.quavador.dev.assistant.R;
import com.quavador.dev.assistant.R2;
import com.quavador.dev.assistant.common.AvatarUtils;
import com.quavador.dev.assistant.common.PhoneUtils;
import com.quavador.dev.assistant.repo.AccountUserInfo;
import com.quavador.dev.assistant.service.bluetooth.EarPhoneService;
import com.quavador.dev.assistant.service.upgrade.UpgradeManager;
import com.quavador.dev.assistant.speechSdk.SpeechInnerManager;
import com.quavador.dev.assistant.ui.ActionBarActivity;
import com.quavador.dev.assistant.ui.MusicResourceChangeActivity;
import com.quavador.dev.assistant.ui.component.CircleTransform;
import com.quavador.dev.assistant.ui.ear.device.EarSettingsFragment;
import com.quavador.dev.assistant.ui.profile.about.AppAboutFragment;
import com.quavador.dev.assistant.ui.profile.dialog.VoiceSkillsFragment;
import com.quavador.dev.assistant.ui.profile.feedback.AppFeedBackFragment;
import com.quavador.dev.assistant.ui.profile.navi.AddrSettingsFragment;
import com.quavador.dev.assistant.ui.profile.navi.MapSettingsFragment;
import com.quavador.dev.assistant.ui.profile.wechat.WechatFragment;
import com.quavador.companionapp.module.commonui.SettingsItemLayout;
import com.quavador.dev.core.common.AppPermission;
import com.quavador.dev.core.global.GlobalInfo;
import com.quavador.dev.core.ui.AppBaseFragment;
import com.quavador.dev.core.ui.dialog.AlertDialogMaker;
import com.alibaba.android.arouter.launcher.ARouter;
import com.squareup.picasso.Picasso;

public class ProfileFragment extends AppBaseFragment {
    /**
     * Static, so it is shared by every instance. When it is true, the next onResume reloads the
     * user from the auth manager and then sets it back to false, so each set causes one refresh.
     */
    public static boolean update;
    @BindView(R2.id.avatar_img)
    ImageView ivAvatar;

    @BindView(R2.id.username_tv)
    TextView tvUserName;
    @BindView(R2.id.id_connect_ear)
    SettingsItemLayout connectedItem;
    @BindView(R2.id.id_about_settings)
    SettingsItemLayout aboutItem;
    @BindView(R2.id.id_upgrade_device)
    SettingsItemLayout upgradeDeviceItem;
    @BindView(R2.id.id_overlay_settings)
    SettingsItemLayout overlayItem;
    /**
     * Made visible here only for the SANY_APP client type. Other client types keep whatever
     * visibility the layout gives it.
     */
    @BindView(R2.id.tv_music_resource_setting)
    SettingsItemLayout tvMusicResourceSetting;
    /**
     * Held so that onDestroyView can release the bound views and click listeners.
     */
    private Unbinder unbinder;
    /**
     * The last value passed to updateUserInfo, which may be null. The header tap does nothing
     * while it is null, and the feedback page then gets an empty phone string.
     */
    private UserInfo user;
    /**
     * Set only while the service is connected. It is null before the asynchronous bind completes
     * and after a disconnect, and getSelectedInputDevice returns null in both cases.
     */
    private EarPhoneService.LocalBinder earPhoneService;

    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    @Override
    public int getTitleResource() {
        return R.string.fragment_profile;
    }

    @Override
    public int getIconDrawableResource() {
        return R.drawable.ico_frag_profile;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile,container, false);
        // This must run before the setTitle and setVisibility calls below, because those fields
        // are null until ButterKnife binds them.
        unbinder = ButterKnife.bind(this, view);
        if (GlobalInfo.getClientType() == GlobalInfo.ClientType.SANY_APP) {
            tvMusicResourceSetting.setVisibility(View.VISIBLE);
        }
        upgradeDeviceItem.setTitle(GlobalInfo.getStringWithAliasName(getString(R.string.main_upgrade_device)));
        connectedItem.setTitle(getString(R.string.id_connect_ear));
        aboutItem.setTitle(getString(R.string.dev_profile_about));
        overlayItem.setTitle(getString(R.string.id_overlay_settings));
        tvMusicResourceSetting.setTitle(getString(R.string.tv_music_resource_setting));

        updateUserInfo(Api.get().getAuthManager().getUserInfo());
        // BIND_AUTO_CREATE creates the service if it is not running. The connection arrives later
        // on a callback, so a tap made very early can still find no binder.
        getContext().bindService(new Intent(getContext(), EarPhoneService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view, not the activity, is the lifecycle owner here, so this observer stays
        // registered only as long as the view.
        AccountUserInfo.fetchUserInfo()
                .observe(getViewLifecycleOwner(), userInfo -> updateUserInfo(userInfo));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This callback can arrive before onCreateView, when aboutItem is still null, so the check
        // skips that case. Passing null clears any "new version" text shown earlier.
        if (isVisibleToUser && aboutItem != null) {
            if (UpgradeManager.get().hasNewVersion()) {
                aboutItem.setEndText(R.string.new_version);
            } else {
                aboutItem.setEndText(null);
            }
        }
    }

    private void updateUserInfo(UserInfo userInfo) {
        // The value is stored even when it is null. A null user then disables the header tap but
        // leaves the name and avatar showing as they were.
        this.user = userInfo;

        if (userInfo != null) {
            // With no nickname, the name falls back to the masked mobile number from
            // PhoneUtils.mask.
            if (TextUtils.isEmpty(userInfo.getNickName())) {
                updateInfoWithoutNickName(userInfo);
            } else {
                updateInfoWithNickName(userInfo);
            }

            // An empty avatar URL keeps the current image. Otherwise Picasso caches the image
            // under AvatarUtils.storeKey instead of the URL, shows img_avatar while loading and on
            // error, and crops the result with CircleTransform.
            if (!TextUtils.isEmpty(userInfo.getAvatar())) {
                Picasso.get()
                        .load(userInfo.getAvatar())
                        .error(R.drawable.img_avatar)
                        .stableKey(AvatarUtils.storeKey(userInfo))
                        .placeholder(R.drawable.img_avatar)
                        .transform(new CircleTransform())
                        .into(ivAvatar);
            }
        }
    }

    private void updateInfoWithNickName(UserInfo userInfo) {
        // The field check covers calls that arrive while no view is bound, for example after the
        // Unbinder has cleared the fields.
        if (tvUserName != null && userInfo != null) {
            tvUserName.setText(userInfo.getNickName());
        }
    }

    private void updateInfoWithoutNickName(UserInfo userInfo) {
        if (tvUserName != null && userInfo != null) {
            tvUserName.setText(PhoneUtils.mask(userInfo.getMobile()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (update) {
            updateUserInfo(Api.get().getAuthManager().getUserInfo());
            update = false;
        }
        // The permission is checked again on every resume, so after the user comes back from the
        // system settings page the item shows "opened" and hides its arrow.
        if (hasOverlayPermission(getContext())) {
            overlayItem.setEndText(R.string.opened);
            overlayItem.hindRightArrow();
        } else {
            overlayItem.setEndText(R.string.go_open);
            overlayItem.showRightArrow();
        }
    }

    @OnClick(R2.id.settings_header)
    public void openUserDetail() {
        if (user != null) {
            Bundle bundle = new Bundle();
            // The user detail page receives the masked number, not the raw mobile.
            bundle.putString("ar_phone", PhoneUtils.mask(user.getMobile()));
            bundle.putString("ar_avatar", user.getAvatar());
            ActionBarActivity.showFragment(getContext(), UserInfoFragment.class, bundle);
        }
    }

    /**
     * Every id here must have a branch below, or its tap does nothing. Both id_wechat_settings and
     * tv_welcome_wechat open the same page.
     */
    @OnClick({R2.id.id_help_settings, R2.id.id_common_address,
            R2.id.id_map_settings, R2.id.id_feedback, R2.id.id_about_settings
            ,R2.id.id_upgrade_device,R2.id.id_wechat_settings, R2.id.id_connect_ear,
            R2.id.tv_permission_guide,
            R2.id.tv_welcome_wechat,
            R2.id.tv_welcome_phone,
            R2.id.tv_smart_home,
            R2.id.tv_collection,
            R2.id.id_overlay_settings,
            R2.id.id_overlay_alarm,
            R2.id.id_overlay_voice,
            R2.id.id_overlay_remind,
            R2.id.tv_music_resource_setting})
    public void onItemClick(View view) {
        int i = view.getId();
        if (i == R.id.id_help_settings) {
            ActionBarActivity.showFragment(getContext(), VoiceSkillsFragment.class);
        } else if (i == R.id.id_common_address) {
            ActionBarActivity.showFragment(getContext(), AddrSettingsFragment.class);
        } else if (i == R.id.id_map_settings) {
            ActionBarActivity.showFragment(getContext(), MapSettingsFragment.class);
        } else if (i == R.id.id_feedback) {
            Bundle bundle = new Bundle();
            // Unlike the header tap, feedback gets the unmasked mobile, or "" when there is no
            // user.
            bundle.putString("arg_phone", user == null ? "" : user.getMobile());
            ActionBarActivity.showFragment(getContext(), AppFeedBackFragment.class, bundle);
        } else if (i == R.id.id_about_settings) {
            ActionBarActivity.showFragment(getContext(), AppAboutFragment.class);
        } else if (i == R.id.id_upgrade_device) {
            SpeechInnerManager.getInstance().showPageOta();
        }else if (i == R.id.id_wechat_settings) {
            ActionBarActivity.showFragment(getContext(), WechatFragment.class);
        } else if (i == R.id.id_connect_ear) {
            // When the service is not yet bound, this also counts as no selected device, so the
            // tap opens the ear-select route instead of the settings page.
            if (getSelectedInputDevice() != null) {
                ActionBarActivity.showFragment(getContext(), EarSettingsFragment.class);
            } else {
                ARouter.getInstance().build("/speechsdk_main/activity/ear-select").navigation(getActivity());
            }
        } else if (i == R.id.tv_permission_guide) {
            ARouter.getInstance().build("/wechat/activity/AuthorityActivity").navigation();
        } else if (i == R.id.tv_welcome_wechat) {
            ActionBarActivity.showFragment(getContext(), WechatFragment.class);
        } else if (i == R.id.tv_welcome_phone) {
            ARouter.getInstance().build("/wechat/Activity/PhoneSettingActivity").navigation();
        } else if (i == R.id.tv_smart_home) {
            ARouter.getInstance().build("/smartHome/Activity/SmartHomeActivity")
                    .withString("webType", WebType.SMARTHOME_DEVICE_LIST.name())
                    .navigation();
        } else if (i == R.id.tv_collection) {
            ARouter.getInstance().build("/companionapp/Activity/CollectActivity")
                    .navigation();
        } else if (i == R.id.id_overlay_settings) {
            // When permission is already granted, the tap does nothing.
            if (!hasOverlayPermission(getContext())) {
                requestOverlayPermission(getContext());
            }
        } else if (i == R.id.id_overlay_alarm) {
            ARouter.getInstance().build("/device/activity/AlarmClockActivity").navigation();
        } else if (i == R.id.id_overlay_voice) {
            ARouter.getInstance().build("/device/activity/VoiceMemosActivity").navigation();
        } else if (i == R.id.id_overlay_remind) {
            ARouter.getInstance().build("/device/activity/RemindersActivity").navigation();
        } else if (i == R.id.tv_music_resource_setting){
            Intent intent = new Intent();
            intent.setClass(getActivity(), MusicResourceChangeActivity.class);
            startActivity(intent);
        }
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast works only because the service is local and returns its LocalBinder
            // in-process.
            earPhoneService = (EarPhoneService.LocalBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Android calls this when the connection is lost, not after unbindService, so the
            // field can still hold the old binder after onDestroyView.
            earPhoneService = null;
        }
    };

    private BluetoothDevice getSelectedInputDevice() {
        if (earPhoneService != null) {
            // This reads the current selection once and registers no observer, so each tap sees
            // the value at that moment.
            AtiaService value = earPhoneService.getSelectedDevice().getValue();
            if (value != null) {
                return value.getBluetoothDevice();
            }
        }
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // It pairs with the bindService in onCreateView, so each view lifetime has exactly one
        // bind and one unbind.
        getContext().unbindService(serviceConnection);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Xiaomi devices use an op check regardless of API level. Other devices on M and above ask
     * Settings.canDrawOverlays. Below M, permission is assumed.
     */
    private boolean hasOverlayPermission(Context ctx) {
        // The vendor check comes first, so on those devices it wins over the canDrawOverlays check
        // even on M and above.
        if (DeviceUtil.isXiaomi()) {
            return AppPermission.checkOpPermission(ctx, 10021);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(ctx);
        } else {
            return true;
        }
    }

    /**
     * Only called when hasOverlayPermission is false, so the branch below M is never reached.
     * Xiaomi users are sent to the app details screen, not the overlay screen.
     */
    private void requestOverlayPermission(final Context context) {
        if (DeviceUtil.isXiaomi()) {
            AlertDialogMaker.show(context,
                    true,
                    R.string.prompt,
                    R.string.permission_background_start_activity,
                    R.string.go_open,
                    R.string.button_negative,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Unlike the overlay branch below, this startActivity is not wrapped
                            // in a try block, so a missing settings screen throws here.
                            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                            startActivity(intent);
                        }
                    });
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AlertDialogMaker.show(context,
                    true,
                    R.string.prompt,
                    R.string.permission_background_overlay,
                    R.string.go_open,
                    R.string.button_negative, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // If no activity handles the overlay settings intent, the exception is
                            // printed and the user stays on this screen.
                            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                            try {
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }
}
