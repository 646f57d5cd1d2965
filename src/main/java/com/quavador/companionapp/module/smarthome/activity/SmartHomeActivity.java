/*
 * Hosts the smart-home screen by setting up the shared title bar, asking MQTT for the current
 * device's access token when a device is selected, and adding a SmartHomeFragment to the content
 * container. The fragment reads this title through getCommonTitle and attaches its own click
 * listeners to it, so mTitle has to be assigned before the fragment's views are built. Back
 * presses are offered to the fragment first. The isFromBanner route argument makes the first
 * resume tap the add-device button once.
 */
package com.quavador.companionapp.module.smarthome.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.smarthome.R;
import com.quavador.companionapp.module.smarthome.fragment.SmartHomeFragment;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.mqtt.MqttManager;
import com.quavador.companionapp.sdk.util.SharedPrefs;
import com.quavador.dca.bean.DeviceBean;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/smartHome/Activity/SmartHomeActivity")
public class SmartHomeActivity extends BaseActivity {

    /**
     * Title bar from the activity layout; the fragment gets it through getCommonTitle and drives
     * its text and add button.
     */
    CommonTitle mTitle;
    /**
     * Filled from the route extra named isFromBanner; it stays false when the extra is absent.
     */
    @Autowired(name = "isFromBanner")
    boolean isFromBanner;

    //是否是儿童模式皮肤
    private boolean isSkinChild;
    /**
     * Kept so onBackPressed can ask the fragment whether it handled the press.
     */
    private SmartHomeFragment smartHomeFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This lookup relies on the content view from getContentLayoutResId already being set
        // during super.onCreate.
        mTitle = findViewById(R.id.titleBar);
        mTitle.setVisibility(View.VISIBLE);
        mTitle.getBackIcon().setVisibility(View.VISIBLE);
        // Of the title icons, only the back icon stays visible; the fragment shows or hides the
        // add button itself.
        mTitle.getRightFirstIcon().setVisibility(View.GONE);
        mTitle.getMiguIcon().setVisibility(View.GONE);
        mTitle.getRightSecondIcon().setVisibility(View.GONE);
        mTitle.getScanIcon().setVisibility(View.GONE);
        mTitle.getTitle().setText(R.string.ui_smart_home);
        mTitle.getArrowIcon().setVisibility(View.GONE);
        mTitle.getAvatarIcon().setVisibility(View.GONE);
        setTitleColor();
        mTitle.getRoot().setBackgroundResource(R.color.title_bg_default);
        DeviceBean deviceBean = GlobalInfo.getCurrentDeviceBean();
        // With no current device the token request is skipped and the fragment shows its no-device
        // layout.
        if(deviceBean != null){
            //激活
            MqttManager.getInstance().requestCurrentDeviceAccessToken(deviceBean.getProductId(),deviceBean.getDeviceName());
        }
        // A fresh fragment is added on every onCreate; because onSaveInstanceState saves nothing,
        // a recreated activity does not also restore an old copy.
        smartHomeFragment = new SmartHomeFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.content,smartHomeFragment).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on the first resume while the flag is true, then clears it. The click reaches the listener
        // SmartHomeFragment set on this button, which opens the add-device skill page.
        if(isFromBanner == true){
           // Cleared before the click so later resumes do not open the add page again.
           isFromBanner = false;
           mTitle.getLLSmartHomeRightAdd().performClick();
        }
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.smart_home_activity_layout;
    }

    private void setTitleColor() {
        // Persisted flag, false when never stored; it picks the child or default title text
        // colour.
        isSkinChild = SharedPrefs.getValueForever(this, "skin_child", false);//是否是儿童吗
        if (isSkinChild) {
            mTitle.getTitle().setTextColor(getResources().getColor(R.color.title_text_child));
        } else {
            mTitle.getTitle().setTextColor(getResources().getColor(R.color.color_primary));
        }

    }

    @Override
    public LinearLayout getCommonTitle() {
        return mTitle;
    }


    /**
     * Skipping super keeps the fragment manager's state out of the bundle.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onBackPressed() {
        //判断二级界面的子springframent是否可以显示返回机上一层的fragment
        //如果可以就不销毁Activity
        //如果不可以就销毁，将上一级的fragment显示出来
        if ((smartHomeFragment != null && smartHomeFragment.isResumed() && smartHomeFragment.onBackPressed())) {
            return;
        } else {
            super.onBackPressed();
        }
    }
}
