/*
 * Data source behind the car-control presenter: queries report once through CallbackListener,
 * while ope uses OnLoadListener, which adds progress reports per Category before the final success
 * or failure code.
 */
package com.quavador.companion.module.carcontrol.model;

import com.quavador.companion.module.carcontrol.utils.CarControlEnum;
import com.quavador.companionapp.sdk.entity.HttpResultUser;

/**
 * 车控数据层：车牌号、状态查询与车控操作
 */
public interface ICarControlModel {

    void queryCarNumber(CallbackListener listener);

    void queryStatus(String dialogTag, CallbackListener listener);

    void ope(CarControlEnum carControlEnum, OnLoadListener listener);

    interface CallbackListener {
        void onSuccess(HttpResultUser result);

        void onFail(int errCode);
    }

    interface OnLoadListener {
        void onLoading(CarControlEnum.Category category, float progress);

        void onSuccess(HttpResultUser result);

        void onFail(int errCode);
    }
}
