/*
 * MVP contract for flow-card recharge: the presenter's one request ends either in loadWeb with a
 * page URL or in showErrorDialog with a code and message.
 */
package com.quavador.companion.module.carcontrol;

import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.basemvp.BaseView;

/**
 * 车载流量卡充值：向服务端取充值 H5 地址并加载，取不到 ICCID 时提示
 */
public interface ICarFlowRechargeContact {

    interface view extends BaseView {
        void loadWeb(String url);

        void showErrorDialog(int errCode, String errMsg);
    }

    interface presenter extends BasePresenter {
        void getVehicleFlowCardQueryH5();
    }
}
