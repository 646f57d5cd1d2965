/*
 * Collects the Wi-Fi name and password a device should join, then sends them to the network-setup
 * screen that matches the selected device's configuration. The presenter fills the fields through
 * setWifiNameAndPsk and supplies scanned networks. The picker icon opens mWindow with those
 * networks, or with networks known from GlobalInfo when the scan list is empty. Choosing a network
 * there fills the password from the same GlobalInfo stores. The link button checks the input and
 * then picks one route: product-config scope first, ODM config second.
 */
package com.quavador.companionapp.module.device.activity.network;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.commonui.CusomToast;
import com.quavador.companionapp.module.commonui.Utils.ELog;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.R2;
import com.quavador.companionapp.module.device.contact.network.WifiInputContact;
import com.quavador.companionapp.module.device.entity.FakeScanResult;
import com.quavador.companionapp.module.device.presenter.network.WiFiInputPresenter;
import com.quavador.companionapp.module.device.widget.InputLengthFilter;
import com.quavador.companionapp.module.device.widget.WifiSelectWindow;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.sdk.entity.device.OdmConfigBean;
import com.quavador.companionapp.sdk.entity.device.ProductConfig;
import com.quavador.companionapp.sdk.entity.device.StandardDeviceTypeBean;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.util.ClickUtil;
import com.quavador.companionapp.sdk.util.CommonUtil;
import com.quavador.companionapp.sdk.util.SharedPrefs;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/device/activity/network/WiFiInputActivity")
public class WiFiInputActivity extends BaseActivity<WifiInputContact.WifiInputPresenter> implements WifiInputContact.WifiInputView {
    /**
     * Tag used by the ELog.d call that prints the ODM network list.
     */
    private static final String TAG = "WiFiInputActivity";

    @BindView(R2.id.ct_wifi_input)
    CommonTitle ctWifiInput;
    @BindView(R2.id.tv_wifi_input_name)
    EditText tvWifiInputName;
    @BindView(R2.id.et_input_psw)
    EditText etInputPsw;
    @BindView(R2.id.btn_link_input)
    Button btnLinkInput;
    @BindView(R2.id.rootLayout)
    RelativeLayout rootLayout;
    /**
     * Created once in onCreate and reused for every picker tap; it is only shown again when it is
     * not already showing.
     */
    WifiSelectWindow mWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter.getData();
        mWindow = new WifiSelectWindow(this);
        // Passes the limit 16 to InputLengthFilter, and its callback shows a toast when that limit
        // is hit. The link check also needs at least 8 characters after trimming, so an accepted
        // password falls between those two bounds.
        etInputPsw.setFilters(new InputFilter[]{new InputLengthFilter(this, 16).setReachMaxCallBack(new InputLengthFilter.MaxCallBack() {
            @Override
            public void reachedMax() {
                CusomToast.show(getApplicationContext(),getString(R.string.device_max_length_psd));
            }
        })});
        // The visible-password variation shows the password unmasked while it is typed.
        etInputPsw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    }

    @Override
    protected void onResume() {
        super.onResume();
        closeFloatWindow();
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_wi_fi_input;
    }

    @Override
    public WifiInputContact.WifiInputPresenter initPresenter() {
        return new WiFiInputPresenter(this, this);
    }

    @Override
    public TextView getWifiName() {
        return tvWifiInputName;
    }

    @Override
    public void setWifiNameAndPsk(String wifiName, String psk) {
        tvWifiInputName.setText(wifiName);
        // When the presenter supplies no password, the one saved in SharedPrefs under the SSID as
        // key is used, and the field is cleared when nothing is saved.
        if (TextUtils.isEmpty(psk)) {
            psk = SharedPrefs.getValue(this, wifiName, "");
        }
        etInputPsw.setText(psk);
    }

    @Override
    public EditText getWifiPsk() {
        return etInputPsw;
    }

    @OnClick(R2.id.iv_wifi_input_back)
    public void onBackViewClicked() {
        onBackPressed();
    }

    @OnClick(R2.id.btn_link_input)
    public void onLinkViewClicked() {
        // Repeated fast taps are dropped so the setup screen is not opened twice.
        if (ClickUtil.isFastClick()) {
            return;
        }
        // Both values are trimmed, so leading and trailing spaces are never passed on to the setup
        // screens.
        String wifiName = tvWifiInputName.getText().toString().trim();
        String psk = etInputPsw.getText().toString().trim();
        if (TextUtils.isEmpty(wifiName)) {
            CusomToast.show(this,getString(R.string.device_please_input_wifiname));
            return;
        } else if (TextUtils.isEmpty(psk) || psk.length() < 8) {
            CusomToast.show(this,getString(R.string.device_min_length_psd));
            return;
        } else {
            try {
                // The limit is counted in UTF-8 bytes, not characters. For example, 22 characters
                // that take 3 bytes each make 66 bytes and are rejected, while 64 ASCII characters
                // pass.
                byte[] bytes = wifiName.getBytes("UTF-8");
                if (bytes != null && bytes.length > 64) {
                    CusomToast.show(this,getString(R.string.device_max_length_wifiname));
                    return;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                CusomToast.show(this,getString(R.string.device_illegal_wifiname));
                return;
            }
        }
        // A non-null scope always wins over the ODM config. Inside the scope, the first true flag
        // picks the route, in the order BLE, sound, scan, Wi-Fi AP. If no flag is set, the tap
        // does nothing.
        StandardDeviceTypeBean selectDevic = GlobalInfo.getSelectDevic();
        if (selectDevic != null && selectDevic.getProductConfig() != null && selectDevic.getProductConfig().getScope() != null) {
            ProductConfig.ScopeBean scope = selectDevic.getProductConfig().getScope();
            // The BLE route passes the credentials through GlobalInfo instead of extras and does
            // not finish, so back navigation returns here.
            if (scope.isBind_ble()) {//蓝牙配网
                GlobalInfo.setWifiSsid(wifiName);
                GlobalInfo.setWifiPassword(psk);
                ARouter.getInstance().build("/device/activity/network/PrepareConfigurationActivity").navigation();
            } else if (scope.isBind_sound()) {//声波配网
                ARouter.getInstance().build("/device/activity/network/SoundWavesNetActivity")
                        .withString("wifiName", wifiName).withString("wifiPsw", psk).navigation();
                finish();
            } else if (scope.isBind_scan()) {//扫码配网
                // The scan route passes neither the name nor the password.
                ARouter.getInstance().build("/device/activity/network/SweepCodeBindingActivity").navigation();
                finish();
            } else if (scope.isBind_wifiap()) {//wifi-ap配网
                ARouter.getInstance().build("/device/activity/network/SearchDeviceActivity")
                        .withString("wifiName", wifiName).withString("wifiPsw", psk).navigation();
                finish();
            }
        } else if (selectDevic != null && selectDevic.getOdmConfig() != null) {
            OdmConfigBean odmConfigBean = selectDevic.getOdmConfig();
            ELog.d(TAG, "odmConfig = " + odmConfigBean.getPersonality().getNetwork());
            // Only the first entry of the personality network list is compared, against the
            // localized device_ble_network string, and the list must not be empty for get(0). Any
            // other mode leaves the user on this screen.
            if (getString(R.string.device_ble_network).equals(odmConfigBean.getPersonality().getNetwork().get(0))) {
                GlobalInfo.setWifiSsid(wifiName);
                GlobalInfo.setWifiPassword(psk);
                ARouter.getInstance().build("/device/activity/network/PrepareConfigurationActivity").navigation();
            }
        }
    }

    @OnClick(R2.id.iv_wifi_input)
    void onWifiInputClicked() {
        // The list is read straight after the scan is started, so it holds whatever the presenter
        // has at that moment.
        mPresenter.startScanNetwork();
        List<FakeScanResult> scanWifiList = mPresenter.getWifiList();
        // When the scan list is empty, this adds the SSIDs from the derived vehicle map and then
        // the keys of the Wi-Fi JSON object, each with signal -55. An SSID found in both sources
        // is added twice. The entries go into the list object the presenter returned.
        if (scanWifiList.size() == 0) {
            ArrayMap<String, String> derivationalWifi = GlobalInfo.getDerivationalVehicleWifiList();
            Iterator derivationalIterator = derivationalWifi.keySet().iterator();
            while (derivationalIterator.hasNext()) {
                String wifiSsid = (String) derivationalIterator.next();
                scanWifiList.add(new FakeScanResult(wifiSsid, -55));
            }
            JSONObject wifiJsonObj = GlobalInfo.getWifiJsonObj();
            Iterator its = wifiJsonObj.keys();
            while (its.hasNext()) {
                String key = (String) its.next();
                scanWifiList.add(new FakeScanResult(key, -55));
            }
        }
        CommonUtil.hideKeyboard(this);
        // The keyboard is hidden and the background dimmed before the popup is shown.
        darkBackground();
        if (!mWindow.isShowing()) {
            mWindow.setUI(scanWifiList, tvWifiInputName.getText().toString());
            // Setting a background drawable together with outside-touchable and focusable lets the
            // popup close when the user taps outside it.
            mWindow.setBackgroundDrawable(new BitmapDrawable());
            mWindow.setOutsideTouchable(true);
            mWindow.setTouchable(true);
            mWindow.setFocusable(true);
            mWindow.show(rootLayout, new WifiSelectWindow.OnSelectListener() {
                @Override
                public void onSelect(FakeScanResult fakeScanResult) {
                    tvWifiInputName.setText(fakeScanResult.SSID);
                    String psk = "";
                    // The password is looked up in the Wi-Fi JSON object first and then in the
                    // derived vehicle map. An SSID found in neither, or a JSONException, leaves
                    // psk empty, which clears the field.
                    JSONObject wifiJsonObj = GlobalInfo.getWifiJsonObj();
                    boolean contains = wifiJsonObj.has(fakeScanResult.SSID);
                    if (contains) {
                        try {
                            psk = (String) wifiJsonObj.get(fakeScanResult.SSID);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ArrayMap<String, String> derivationalWifi = GlobalInfo.getDerivationalVehicleWifiList();
                        if (derivationalWifi.containsKey(fakeScanResult.SSID)) {
                            psk = derivationalWifi.get(fakeScanResult.SSID);
                        }
                    }
                    etInputPsw.setText(psk);
                }
            });
        }

    }

    @Override
    public ImageView getConnectView() {
        return null;
    }

    @Override
    public void setData() {

    }
}
