/*
 * Shows a factory-mode screen that displays the current user id, mirrors two Bluetooth filter
 * flags held by VehicleBtManager in two switches, and lets a radio group choose the "test" or
 * "prod" scene value kept in GlobalInfo. onCreate requests a device access token, wires the
 * listeners and preselects a radio button, and onResume then refreshes the text and switches from
 * their stored sources. Three rows open other screens by ARouter path, and a button clears
 * uploaded contact hot words, either through MqttManager or, on a private cloud, through an HTTP
 * upload of an empty override vocabulary.
 */
package com.selbelia.companionapp.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CusomToast;
import com.quavador.companionapp.module.device.utils.VehicleBtManager;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.entity.wechat.PayloadBean;
import com.quavador.companionapp.sdk.entity.wechat.SpeakerDeviceInfo;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.http.Callback;
import com.quavador.companionapp.sdk.mqtt.MqttManager;
import com.quavador.companionapp.sdk.util.AILog;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.selbelia.companionapp.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered under this ARouter path so other modules can open the screen by path string alone.
 */
@Route(path = "/companionapp/Activity/FactoryModeActivity")
public class FactoryModeActivity extends BaseActivity<BasePresenter> implements RadioGroup.OnCheckedChangeListener {

    /**
     * Log tag for the request and result lines written while clearing contacts.
     */
    private static final String TAG = "FactoryModeActivity";

    @BindView(R.id.tv_account)
    TextView mTvAccount;
    @BindView(R.id.switch_setup_net_filter)
    Switch mSwitchSetupNetFilter;
    @BindView(R.id.switch_filter)
    Switch mSwitchFilter;

    /**
     * Holds the two radio buttons whose selection is persisted as "test" or "prod" through
     * GlobalInfo.setSceneDataTest.
     */
    @BindView(R.id.device_condition_select_group)
    RadioGroup mSelectGroup;

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_factory_mode;
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter is used; all work happens directly in this activity.
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取token
        if (GlobalInfo.getCurrentDeviceBean() != null) {
            MqttManager.getInstance().requestCurrentDeviceAccessToken(GlobalInfo.getCurrentDeviceBean().getProductId(), GlobalInfo.getCurrentDeviceBean().getDeviceName());
        }
        // Each toggle writes straight through to VehicleBtManager, so the flag changes at once
        // with no separate save step.
        mSwitchFilter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VehicleBtManager.getInstance().setCurrentVehicleBtFilterSwitch(isChecked);
            }
        });

        mSwitchSetupNetFilter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VehicleBtManager.getInstance().setSetupNetBtFilterSwitch(isChecked);
            }
        });
        // Registered before the preselection below, so check() fires onCheckedChanged, which
        // stores the same value back into GlobalInfo.
        mSelectGroup.setOnCheckedChangeListener(this);

        String sceneData = GlobalInfo.getSceneDataTest();
        // Only "test" and "prod" map to a button; any other value leaves both unchecked, and
        // nothing is stored until the user picks one.
        switch (sceneData) {
            case "test":
                mSelectGroup.check(R.id.device_condition_select_btn_test);
                break;
            case "prod":
                mSelectGroup.check(R.id.device_condition_select_btn_prod);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so values changed on screens opened from here show
        // up when coming back.
        String account = getString(R.string.facoty_mode_account) + GlobalInfo.getCurrentUserId();
        mTvAccount.setText(account);
        // setChecked notifies the listener only when the state actually changes, and the listener
        // then writes back the value just read, so VehicleBtManager ends up unchanged.
        mSwitchFilter.setChecked(VehicleBtManager.getInstance().getCurrentVehicleBtFilterSwitch());
        mSwitchSetupNetFilter.setChecked(VehicleBtManager.getInstance().getSetupNetBtFilterSwitch());
    }

    @OnClick(R.id.layout_set_vin_code)
    public void jumpToSetVinCode() {
        // Sets the global factory-mode flag before opening device selection; nothing in this class
        // resets it.
        GlobalInfo.setIsFactoryMode(true);
        ARouter.getInstance()
                .build("/device/activity/network/SelectDeviceActivity3")
                .navigation();
    }

    @OnClick(R.id.layout_set_vehicle_bt)
    public void jumpToSetVehicleBt() {
        ARouter.getInstance()
                .build("/device/activity/VehicleBleSettingsActivity")
                .navigation();
    }

    @OnClick(R.id.layout_set_navi_car_info)
    public void jumpToSetNaviCarInfo() {
        ARouter.getInstance()
                .build("/map/Activity/SetNaviCarInfoActivity")
                .navigation();
    }

    @OnClick(R.id.back)
    public void onBackIconClickListener() {
        finish();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Reads the group's current selection; an id matching neither button, such as -1 after the
        // group is cleared, leaves the stored value untouched.
        int radioId = group.getCheckedRadioButtonId();
        switch (radioId) {
            case R.id.device_condition_select_btn_prod:
                GlobalInfo.setSceneDataTest("prod");
                break;
            case R.id.device_condition_select_btn_test:
                GlobalInfo.setSceneDataTest("test");
                break;
            default:
                break;
        }
    }


    @OnClick(R.id.btn_clear_contacts)
    public void onClickClearContacts() {
        cleanUploadedContacts();
    }

    /**
     * 清除上传成功的联系人热词
     */
    private void cleanUploadedContacts() {
        // Public-cloud path: the delete goes out through MqttManager, and the toast is chosen from
        // the device connection state at that moment rather than from any reply.
        if(!GlobalInfo.isPrivateCloud()){
            MqttManager.getInstance().deleteContactsMessage(null);
            if (MqttManager.getInstance().isDeviceConnected()) {
                CusomToast.showLong(FactoryModeActivity.this, "清除联系人热词成功");
            } else {
                CusomToast.showLong(FactoryModeActivity.this,
                        "清除联系人热词失败,设备离线了");
            }
        }else {
            // The private-cloud upload is addressed to the current device, so without one a toast
            // is shown and nothing is sent.
            if (GlobalInfo.getCurrentDeviceBean() == null) {
                CusomToast.show(FactoryModeActivity.this, getString(R.string.no_device_connected));
                return;
            }
            SpeakerDeviceInfo speakerDeviceInfo = new SpeakerDeviceInfo();
            speakerDeviceInfo.setProductId(GlobalInfo.getCurrentDeviceBean().getProductId());
            speakerDeviceInfo.setDeviceName(GlobalInfo.getCurrentDeviceBean().getDeviceName());
            speakerDeviceInfo.setDeviceName(GlobalInfo.getCurrentDeviceBean().getDeviceName());
            String aliasKey = GlobalInfo.getSpAliasKey();
            // An empty alias key falls back to "prod".
            speakerDeviceInfo.setAliasKey(TextUtils.isEmpty(aliasKey) ? "prod" : aliasKey);
            if (!TextUtils.isEmpty(GlobalInfo.getCurrentUserId())) {
                // Set only when a user id exists; the id string is parsed as an int, so a
                // non-numeric id throws NumberFormatException here.
                speakerDeviceInfo.setUserId(Integer.valueOf(GlobalInfo.getCurrentUserId()));
            }
            PayloadBean payload = new PayloadBean();
            // Clearing is expressed as a "vocab" payload in "override" mode whose data is a single
            // empty string.
            payload.setType("vocab");
            String[] data = {""};
            payload.setData(data);
            payload.setMode("override");

            // Gson serialises the bean, and the result is reparsed so it nests as an object under
            // "payload"; if that fails the exception is only printed and params is sent without a
            // payload.
            String newPayload = new Gson().toJson(payload);
            JSONObject params = new JSONObject();
            try {
                params.put("payload", new JSONObject(newPayload));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AILog.e(TAG, params.toString());
            // The result arrives asynchronously; each callback logs and shows a toast on this
            // activity, and the failure code and message go only to the log.
            AppSdk.get().getWechatApiClient().uploadWechatContacts(speakerDeviceInfo, params.toString(), new Callback<Object>() {
                @Override
                public void onSuccess(Object response) {
                    AILog.i(TAG, "CleanUploadedContacts for speaker success!");
                    CusomToast.showLong(FactoryModeActivity.this, "清除联系人热词成功");

                }

                @Override
                public void onFailure(int code, String errorMsg) {
                    AILog.i(TAG, "CleanUploadedContacts for speaker fail,errcode = " + code+" errMsg = "+errorMsg);
                    CusomToast.showLong(FactoryModeActivity.this, "清除联系人热词失败");
                }
            });
        }
    }
}
