/*
 * Handles adding a TV found on the local network. getData passes the UdpBean list held by
 * WsManager to the view. getOAuth(device) remembers the chosen device, gets an OAuth auth code,
 * and sends that code with the verifier and user id to the TV as a socket packet. showDialog then
 * asks for a nickname; its OK handler binds the remembered device, and queryDevices refreshes the
 * list and returns to the main activity. Because the OK handler reads the device field, getOAuth
 * must run before the dialog is confirmed. Failures here only log or show a toast, and the screen
 * stays open.
 */
package com.quavador.companionapp.module.device.presenter.network;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.quavador.companionapp.module.commonui.CusomToast;
import com.quavador.companionapp.module.commonui.LibCommonDialog;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.contact.network.TVNetworkContact;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.basemvp.BasePresenterImpl;
import com.quavador.companionapp.sdk.entity.tvui.OauthBean;
import com.quavador.companionapp.sdk.entity.tvui.UdpBean;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.http.Callback;
import com.quavador.companionapp.sdk.rxbus.ConstantRxBus;
import com.quavador.companionapp.sdk.rxbus.RxBus;
import com.quavador.companionapp.sdk.socket.WsManager;
import com.quavador.companionapp.sdk.socket.protocol.ProtocolManager;
import com.quavador.companionapp.sdk.socket.protocol.ProtocolPacketType;
import com.quavador.companionapp.sdk.util.SharedPrefs;
import com.quavador.companionapp.sdk.util.Utils;
import com.quavador.dca.bean.DeviceBean;
import com.quavador.dui.account.OAuthCodeListener;
import com.quavador.dui.account.OAuthManager;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;

import java.util.List;

public class TVNetworkPresenter extends BasePresenterImpl<TVNetworkContact.View> implements TVNetworkContact.Presenter {
    private static final String TAG = "TVNetworkPresenter";
    private Activity context;
    /**
     * Device chosen in getOAuth. The dialog's OK handler takes the device id and product id from
     * it.
     */
    private UdpBean device;
    private LibCommonDialog libCommonDialog;

    public TVNetworkPresenter(TVNetworkContact.View view, Activity context) {
        super(view);
        this.context = context;
    }

    @Override
    public void getData() {
        // Reads the UdpBeans currently held by WsManager. The view is updated only when one is
        // set.
        List<UdpBean> list = WsManager.getInstance().getUdpBeans();
        if (view != null) {
            view.setData(list);
        }
    }

    @Override
    public void showDialog() {
        // Builds a new dialog on each call and replaces the field that the OK handler and
        // queryDevices use. The edit box is pre-filled with the default TV name.
        libCommonDialog = new LibCommonDialog(context);
        libCommonDialog.setLayoutStyle(1).
                setDrawable(context.getDrawable(R.drawable.img_dialog_action_success))
                .setTitle(context.getString(R.string.wifi_network_success))
                .setSubContent(context.getString(R.string.wifi_network_content))
                .setEditContent(context.getString(R.string.default_tv_name))
                .setCancelContent(context.getString(R.string.lib_window_cancel))
                .setOkContent(context.getString(R.string.lib_window_ok))
                .setListener(libCommonDialogListener);
        libCommonDialog.show();
    }


    /**
     * If the trimmed nickname is blank, OK shows a toast and the dialog stays open. Otherwise the
     * chosen device's id becomes both the global current device id and the DeviceBean name, and
     * the product id comes from the UdpBean. Type data is added only when GlobalInfo holds a
     * selected device type.
     */
    LibCommonDialog.LibCommonDialogListener libCommonDialogListener = new LibCommonDialog.LibCommonDialogListener() {
        @Override
        public void onClickOk() {
            Log.i(TAG, "libCommonDialogListener onClickOk ");
            String deviceName = libCommonDialog.getEditText().trim();
            if (!TextUtils.isEmpty(deviceName)) {
                GlobalInfo.setCurrentDeviceId(device.getDeviceid());
                DeviceBean deviceBean = new DeviceBean();
                deviceBean.setDeviceName(device.getDeviceid());
                deviceBean.setProductId(device.getProductid());
                deviceBean.setDeviceAlias(deviceName);
                if(GlobalInfo.getSelectDevic() != null) {
                    deviceBean.setDeviceType(GlobalInfo.getSelectDevic().getProductType());
                    deviceBean.setStandardDeviceTypeBean(GlobalInfo.getSelectDevic());
                }
                bindDevice(deviceBean);
            } else {
                CusomToast.show(context, "设备昵称不能为空");
            }
        }

        @Override
        public void onClickCancel() {
            Log.i(TAG, "libCommonDialogListener onClickCancel!!");
            libCommonDialog.dismiss();
        }
    };


    @Override
    public void getOAuth(UdpBean device) {
        this.device = device;
        // Verifier and challenge are generated as in PKCE. The challenge goes with the auth-code
        // request, and the verifier is sent to the TV together with the code.
        String codeVerifier = OAuthManager.getInstance().genCodeVerifier();
        Log.i(TAG, "getOAuth  codeVerifier generated");
        final String codeChallenge = OAuthManager.getInstance().genCodeChallenge(codeVerifier);

        OAuthManager.getInstance().setOAuthListener(new OAuthCodeListener() {
            @Override
            public void onError(String errCode) {
                // An error is only logged, with no dialog or failure screen after it.
                Log.i(TAG, "getOAuth  errCode = " + errCode);
            }

            @Override
            public void onSuccess(String authCode) {
                Log.i(TAG, "getOAuth  authCode received , GlobalInfo.getCurrentUserId() = " + GlobalInfo.getCurrentUserId());
                OauthBean oauthBean = new OauthBean();
                oauthBean.setAuthcode(authCode);
                oauthBean.setCodeVerifier(codeVerifier);
                oauthBean.setUserId(GlobalInfo.getCurrentUserId());
                // Code, verifier and user id are serialized to JSON and turned into bytes with the
                // platform default charset. ProtocolManager wraps them as an OAUTHCODE packet,
                // which is sent over the WsManager socket.
                String strOauthBean = JSON.toJSONString(oauthBean);
                byte[] data = strOauthBean.getBytes();
                Log.d(TAG, "getOAuth onSuccess data : " + data);
                byte[] lanauthoauth = ProtocolManager.getInstance().protocolOauthCode(ProtocolPacketType.PACKET_PTYP_OAUTHCODE, data);
                WsManager.getInstance().sendByte(lanauthoauth);
            }

        });

        // The device's own client id is used first. GlobalInfo.clientid is the fallback when the
        // UdpBean has none.
        String tempClientId = "";
        if (!TextUtils.isEmpty(device.getClientid()))
            tempClientId = device.getClientid();
        else
            tempClientId = GlobalInfo.clientid;

        OAuthManager.getInstance().requestAuthCode(GlobalInfo.getCurrentUserId(), codeChallenge, GlobalInfo.redirectUri, tempClientId);
    }

    public void bindDevice(DeviceBean deviceBean) {
        Log.i(TAG, "bindDevice  deviceBean = " + deviceBean.toString());
        // Success moves on to queryDevices. Failure shows a toast and leaves the dialog open, so
        // OK can be pressed again.
        AppSdk.get().getDeviceApiClient().bindDevice(deviceBean, new Callback<Object>() {
            @Override
            public void onSuccess(Object o) {
                Log.i(TAG, "bindDevice  o = " + o);
                queryDevices();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.i(TAG, "bindDevice  errCode = " + errCode + " , errMsg = " + errMsg);
                CusomToast.show(context, "设备绑定失败");
            }
        });
    }

    public void queryDevices() {
        AppSdk.get().getDeviceApiClient().innerQueryDevices(new Callback<List<DeviceBean>>() {
            @Override
            public void onSuccess(List<DeviceBean> deviceBeans) {
                Log.i(TAG, "queryDevices deviceBeans = " + deviceBeans + " type : " +  deviceBeans.get(0).getStandardDeviceTypeBean());
                // Saves the current device id, stores the list, and selects the entry at the
                // position Utils computes. It then broadcasts both RxBus events, dismisses the
                // dialog, hides its keyboard and returns to the main activity.
                SharedPrefs.putValue(context, "CUR_SELECT_DEVICE", GlobalInfo.getCurrentDeviceId());
                GlobalInfo.setDevList(deviceBeans);
                GlobalInfo.setCurrentDeviceBean(deviceBeans.get(Utils.getDeviceListPosition(context,deviceBeans)));
                RxBus.getDefault().sendEmptyRxEvent(ConstantRxBus.DEVICE_SETTED);
                RxBus.getDefault().sendEmptyRxEvent(ConstantRxBus.REFRESH_MAIN_ACTIVITY_BIND_LIST);

                if (libCommonDialog != null) {
                    libCommonDialog.dismiss();
                }
                Utils.hideKeyboard(libCommonDialog.getEdit());
                ARouter.getInstance().build("/companionapp/activity/MainActivity").navigation();
                context.finish();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                // Failure is only logged, and the dialog stays open.
                Log.e(TAG, "queryDevices errCode = " + errCode + " , errMsg = " + errMsg);
            }
        });
    }


}
