/*
 * MVP contract for the car-control screen: the Presenter's queries and operations mirror
 * ICarControlModel's methods, and the View receives the resulting CarControlEnum states, progress
 * per Category and the plate number.
 */
package com.quavador.companion.module.carcontrol;

import com.quavador.companion.module.carcontrol.utils.CarControlEnum;
import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.basemvp.BaseView;

/**
 * 车控：寻车、车门、车灯、尾门的状态查询与操作，车牌号显示
 */
public interface CarControlContract {

    interface View extends BaseView {
        void refreshState(CarControlEnum retResult);

        void refreshState(CarControlEnum resultEnum, boolean isQueryResult);

        void refreshCloseHBResult(CarControlEnum retResult, CarControlEnum.OpeCode opeCode);

        void refreshCarNumber(String carNumber);

        /**
         * The same Category and progress pair that ICarControlModel.OnLoadListener.onLoading
         * reports.
         */
        void showLoading(CarControlEnum.Category category, float progress);

        void showOpeFail(CarControlEnum enu);
    }

    interface Presenter extends BasePresenter {
        void queryCarNumber();

        void queryState(String dialogTag);

        void ope(CarControlEnum carControlEnum);

        void closeHB(CarControlEnum carControlEnum);
    }
}
