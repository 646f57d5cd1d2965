package com.quavador.companionapp.module.home.contact;

import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.basemvp.BaseView;
import com.quavador.companionapp.sdk.entity.home.Carousel;
import com.quavador.companionapp.sdk.entity.vehicleradio.RoomInfoBean;

import java.util.List;

/**
 * Home screen contract. The presenter fetches carousel items and passes them to
 * HomeView.setHeaderData, and the device's fleet-radio room to HomeView.setRoomInfo.
 */
public interface HomeContact {

    interface HomeView extends BaseView{
        void setHeaderData(List<Carousel> headerData);

        void setRoomInfo(RoomInfoBean roomInfo);
    }

    interface HomePresenter extends BasePresenter {
        void getHeaderData();

        void queryFlowCardState();

        void getVehicleRoomInfo();
    }
}
