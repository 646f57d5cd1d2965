/*
 * The MVP contract for the smart home screen. The presenter fetches data by index, logs in, opens
 * the smart home skill page and answers goBack with a boolean. The view shows JSON data, a title,
 * the add-device button and a no-service layout.
 */
package com.quavador.companionapp.module.smarthome.contact;

import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.basemvp.BaseView;

/**
 * 智能家居：设备列表 H5 页面，标题与添加设备按钮随页面变化。
 */
public interface SmartHomeContact {

    interface DeviceView extends BaseView {
        void setData(String json);

        void loadH5Fragment();

        void setTitle(String name, boolean isSubPage);

        void hideOrShowAddDeviceBtn(boolean visible);

        void showNoServiceLayout();
    }

    interface DevicePresenter extends BasePresenter {
        void getData(int index);

        void login();

        boolean goBack();

        void getSmartHomeSkillPage();
    }
}
