/*
 * Drives a smart-home screen whose content is a web page: getData asks WebViews to load the
 * device-list page and passes this presenter as the page's listener, so later page events come
 * back here. Each non-empty title is saved in lastTitle, and onHasDevice compares it with the
 * smart-home title string to decide whether the add-device button shows. Device presence is also
 * handed to MqttManager.publishSmartHomeSwitch. View updates are skipped when view is null, but
 * the MQTT call is not.
 */
package com.quavador.companionapp.module.smarthome.presenter;

import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;

import com.quavador.companionapp.module.smarthome.R;
import com.quavador.companionapp.module.smarthome.contact.SmartHomeContact;
import com.quavador.companionapp.sdk.basemvp.BasePresenterImpl;
import com.quavador.companionapp.sdk.mqtt.MqttManager;
import com.quavador.companionapp.sdk.util.AILog;
import com.quavador.companionapp.sdk.web.WebViews;
import com.quavador.dca.web.SmartHomeDeviceFragment;
import com.quavador.dca.web.WebType;
import com.quavador.dca.web.WebViewFragment;

public class SmartHomePresenter extends BasePresenterImpl<SmartHomeContact.DeviceView>
        implements SmartHomeContact.DevicePresenter, SmartHomeDeviceFragment.SmartHomeDeviceFragmentListener {
    private static final String TAG = "SmartHomePresenter";
    private AppCompatActivity context;
    private WebViews mWebViews;
    /**
     * The last non-empty title reported by the page. It stays null until the first title arrives,
     * so onHasDevice then takes the hasDevice branch.
     */
    private String lastTitle;

    public SmartHomePresenter(SmartHomeContact.DeviceView view, AppCompatActivity context) {
        super(view);
        this.context = context;
        mWebViews = new WebViews(this.context);
    }

    @Override
    public void getData(int index) {
        getH5Fragment(index);
    }

    @Override
    public void login() {

    }

    public void getH5Fragment(int index) {
        // Passing this as the listener makes the fragment's callbacks (title, exit, error, device
        // presence) land on this presenter.
        mWebViews.loadH5Fragment(index, WebType.SMARTHOME_DEVICE_LIST, this);
    }

    @Override
    public void onPageFinished(String url) {

    }

    @Override
    public void onTitleChange(String title) {
        Log.i(TAG, "title = " + title);
        if (!TextUtils.isEmpty(title) && null != view) {
            lastTitle = title;
            // On the smart-home title the button state is left alone here. On any other title the
            // button is hidden.
            if (context.getString(R.string.ui_smart_home).equals(title)) {
                view.setTitle(title, true);
            } else {
                view.hideOrShowAddDeviceBtn(false);
                view.setTitle(title, false);
            }
        }
    }

    @Override
    public void onExit() {
        context.finish();
    }

    @Override
    public void onError(int errorCode, String message) {
        if (null != view) {
            view.showNoServiceLayout();
        }
    }

    @Override
    public boolean goBack() {
        // Delegates to the shared WebViews instance and returns its result unchanged.
        return mWebViews.goBacked();
    }

    @Override
    public void getSmartHomeSkillPage() {
        WebViewFragment fragment = mWebViews.getFragment();
        // Only SmartHomeDeviceFragment supports this jump. Any other fragment type, or a null
        // fragment, fails instanceof and the call does nothing.
        if (fragment instanceof SmartHomeDeviceFragment) {
            ((SmartHomeDeviceFragment) fragment).jumpToSmartHomeSkillPage();
        }
    }

    @Override
    public void onHasDevice(boolean hasDevice) {
        AILog.d(TAG, "onHasDevice : " + hasDevice);
        if (null != view) {
            // On the smart-home title the button is always shown, even when hasDevice is false. On
            // other titles it follows hasDevice; for example, false hides it.
            if (context.getString(R.string.ui_smart_home).equals(lastTitle)) {
                view.hideOrShowAddDeviceBtn(true);
            } else {
                view.hideOrShowAddDeviceBtn(hasDevice);
            }
        }
        //删除或添加设备都要对主页的智能家居开关进行更改
        MqttManager.getInstance().publishSmartHomeSwitch(hasDevice);
    }
}
