/*
 * Loads product configurations from the local device-type table once and caches them in static
 * fields. getProductConfig parses the JSON config of the last row returned by selectAll into
 * DeviceTypeBean objects and converts each one to a StandardDeviceTypeBean.
 * getDefaultProductConfig then picks the first entry whose app id equals AppSdk.APP_ID.
 */
package com.quavador.companionapp.sdk.product;

import android.util.Log;

import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.db.DeviceTypeDao;
import com.quavador.companionapp.sdk.db.DeviceTypeDb;
import com.quavador.companionapp.sdk.entity.device.DeviceTypeBean;
import com.quavador.companionapp.sdk.entity.device.StandardDeviceTypeBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 产品配置管理者
 * </pre>
 */
public class ProductConfigManager {

    private static final String TAG = "ProductConfigManager";

    private static List<StandardDeviceTypeBean> mConfigs;
    private static StandardDeviceTypeBean mDefaultConfig;

    public static List<StandardDeviceTypeBean> getProductConfig() {
        // mConfigs stays null while the table is empty, so every call queries the database again
        // until a row exists; once set, later database changes are not seen.
        if (mConfigs == null) {
            DeviceTypeDao deviceTypeDao = new DeviceTypeDao(AppSdk.get().getContext());
            List<DeviceTypeDb> deviceTypeDbList = deviceTypeDao.selectAll();
            List<DeviceTypeBean> deviceTypeBeanList = new ArrayList<>();
            if(deviceTypeDbList != null && deviceTypeDbList.size() > 0) {
                Gson gson = new Gson();
                // Only the last row's config is used; earlier rows are ignored.
                String config = deviceTypeDbList.get(deviceTypeDbList.size() - 1).getConfig();
                deviceTypeBeanList = gson.fromJson(config, new TypeToken<List<DeviceTypeBean>>(){}.getType());
                mConfigs = new ArrayList<>();
                // Gson returns null for a null config string, which leaves an empty but non-null
                // list cached.
                if (deviceTypeBeanList != null) {
                    for (DeviceTypeBean deviceTypeBean : deviceTypeBeanList
                    ) {
                        mConfigs.add(deviceTypeBean.genStandardDeviceTypeBean());
                    }
                }
            }
        }
        Log.d(TAG, "getProductConfig: mConfigs size = " + (mConfigs == null ? null : mConfigs.size()));
        return mConfigs;
    }


    public static StandardDeviceTypeBean getDefaultProductConfig() {
        // A null result is not cached, so the search repeats on each call until a match is found.
        if (mDefaultConfig != null) {
            return mDefaultConfig;
        }
        List<StandardDeviceTypeBean> configList = getProductConfig();
        if (configList != null) {
            for (StandardDeviceTypeBean config : configList) {
                if (config.getAppId().equals(AppSdk.APP_ID)) {
                    mDefaultConfig = config;
                    break;
                }
            }
        }
        return mDefaultConfig;
    }
}
