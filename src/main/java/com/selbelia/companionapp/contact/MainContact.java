/*
 * Pairs a view that shows a network error dialog, takes a DeviceBean list, is initialised with a
 * boolean, stops an animation and requests permissions with a presenter of ten device, version and
 * app-data calls.
 */
package com.selbelia.companionapp.contact;

import android.content.Intent;

import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.basemvp.BaseView;
import com.quavador.dca.bean.DeviceBean;

import java.util.List;

public interface MainContact {

    interface view extends BaseView {

        void showNetworkErrorDialog();

        void setDeviceData(List<DeviceBean> list);

        void init(boolean isnull);

        void stopAnimation();

        void getRequestPermission();

    }

    interface presenter extends BasePresenter {

        void unBundling();

        void getDeviceData(boolean b);

        void initDeviceData();

        void getDeviceStatus();

        void getVersionUpgrade();

        void update();

        void storeAppDataToServer();

        /**
         * Takes a request code and an Intent, the same argument types an activity result delivers.
         */
        void getDeviceNetState(int requestCode, Intent data);

        void unbindDevice();

        void restoreAppDataFromServer();

    }
}
