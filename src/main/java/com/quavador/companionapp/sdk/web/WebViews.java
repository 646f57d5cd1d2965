/*
 * Builds a signed web-view fragment from DcaSdk for the currently selected device and swaps it
 * into a container of the host activity. goBacked and getFragment read the fragment that
 * loadH5Fragment stores, so they return something useful only after a load. Each load replaces the
 * previous fragment.
 */
package com.quavador.companionapp.sdk.web;

import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;

import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.util.SignatureUtil;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.bean.DeviceBean;
import com.quavador.dca.web.WebType;
import com.quavador.dca.web.WebViewFragment;
import com.quavador.dca.web.WebViewParam;
import com.quavador.dui.account.AccountManager;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViews {
    private static final String TAG = WebViews.class.getSimpleName();

    private AppCompatActivity context;
    private WebViewFragment mFragment;

    public WebViews(AppCompatActivity context) {
        this.context = context;
    }

    public void loadH5Fragment(int containerId, WebType webType, WebViewFragment.WebViewFragmentListener listener) {
        Log.i(TAG, "onComplete");

        // userId and token are only logged here; the user id passed to the page comes from
        // GlobalInfo instead.
        String userId = AccountManager.getInstance().getUserId() + "";
        Log.d(TAG, "userId is " + userId);
        String token = AccountManager.getInstance().getAccessToken();
        Log.d(TAG, "token is " + (token == null ? "null" : "***"));

        final DeviceBean deviceBean = GlobalInfo.getCurrentDeviceBean();
        // Without a device or a product id, no fragment is created and any earlier mFragment stays
        // in place.
        if (deviceBean == null || TextUtils.isEmpty(deviceBean.getProductId())) {
            Log.e(TAG, "deviceBean is null, return");
            return;
        }
        Log.i(TAG, "deviceBean is " + deviceBean.toString());

        Log.d(TAG, "mViewPager currentDeviceBean = " + deviceBean.toString());

        String authId = "";
        String sig = "";
        String appKey = "";
        long timestamp = 0;
        final JSONObject permit = SignatureUtil.getPermit();
        // Keys are read in the order sig, appKey, authId, timestamp. A missing key stops the
        // remaining reads, and those fields keep their empty or zero defaults.
        try {
            sig = permit.getString("sig");
            appKey = permit.getString("appKey");
            authId = permit.getString("authId");
            timestamp = permit.getLong("timestamp");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final WebViewParam param = new WebViewParam.Builder()
                .productId(deviceBean.getProductId())
                .aliasKey("prod")
                .deviceId(deviceBean.getDeviceName())
                .hideTitle(true)
                .webType(webType)
                .sig(sig)
                .appKey(appKey)
                .authId(authId)
                .timestamp(timestamp)
                .env(GlobalInfo.getSceneDataTest())
                .userId(GlobalInfo.getCurrentUserId())
                .build();
        // A null result also clears mFragment, so goBacked then returns false.
        mFragment = DcaSdk.getDcaWebViewFragment(param);
        if (mFragment == null) {
            return;
        }

        mFragment.setListener(listener);

        FragmentTransaction transaction = context.getSupportFragmentManager().beginTransaction();
        transaction.replace(containerId, mFragment);
        // commitAllowingStateLoss lets the swap go ahead even after the activity has saved its
        // state, but the swap may then not be restored.
        transaction.commitAllowingStateLoss();
        transaction.show(mFragment);
    }

    /*
        返回true：h5内部后退；
        返回false：没处理，由调用者处理
    */
    public boolean goBacked() {
        // No fragment has been loaded yet, so the caller handles the back action.
        if (mFragment == null) {
            return false;
        }

        return mFragment.goBack();
    }

    public WebViewFragment getFragment() {
        return mFragment;
    }
}
