/*
 * The presenter fetches the push rules through getPushControlListFromAppServer, takes a JSON state
 * map in initPushControlData and sends a string parameter to the cloud. The view shows lists of
 * PushControlBean.RulesBean and applies a JSON object of states.
 */
package com.quavador.companionapp.module.device.contact;

import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.basemvp.BaseView;
import com.quavador.companionapp.sdk.entity.device.PushControlBean;

import org.json.JSONObject;

import java.util.List;

/**
 * Contract between the push control screen and its presenter.
 */
public interface PushControlContract {
    interface View extends BaseView {
        void updatePushControlList(List<PushControlBean.RulesBean> list);

        void initPushControlState(JSONObject pushControlJson);
    }

    interface Presenter extends BasePresenter {
        void initPushControlData(JSONObject stateMap);

        void getPushControlListFromAppServer();

        void sendPushControlMessageToCloud(String param);
    }
}
