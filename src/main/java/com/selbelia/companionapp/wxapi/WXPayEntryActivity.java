/*
 * Receives the WeChat pay callback and passes a simplified result on to the app's pay screen. The
 * shared WXAPI decodes the Intent in onCreate or onNewIntent and calls onResp. For a pay response,
 * result code 0 becomes an HttpResult with errcode 0 and "success", and any other code becomes
 * errcode 1 and "failed". That result is serialised to JSON and sent in the payResult extra to the
 * activity class from PayUtil. Every response, of any type, ends with finish.
 */
package com.selbelia.companionapp.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.quavador.companion.module.carcontrol.utils.GsonUtil;
import com.quavador.companionapp.module.commonfeature.CommonFeature;
import com.quavador.companionapp.module.pay.PayUtil;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.entity.HttpResult;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    private IWXAPI api;
    private static final String TAG = "WXPayEntryActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate: ");
        super.onCreate(savedInstanceState);

        // api must be set here, since onNewIntent uses it without a null check.
        api = CommonFeature.getInstance().getWxApi();
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent: ");
        super.onNewIntent(intent);

        setIntent(intent);
        api.handleIntent(intent, this);
    }


    @Override
    public void onReq(BaseReq req) {

    }

    /**
     * 微信支付结果回调，将结果转发给支付页面
     */
    @Override
    public void onResp(BaseResp resp) {

        Log.d(TAG, "onResp: resp.getType() = " + resp.getType());

        // Responses of other types skip forwarding and are only finished.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {

            Log.d(TAG, "onPayFinish, errCode = " + resp.errCode + " ,errStr = " + resp.errStr);

            String extra;
            HttpResult httpResult = new HttpResult();
            // Every nonzero code, whether cancel or error, collapses to errcode 1, so the pay
            // screen sees only success or failure.
            if (resp.errCode == 0) {

                httpResult.setErrcode(0);
                httpResult.setErrmsg("success");

            } else {

                httpResult.setErrcode(1);
                httpResult.setErrmsg("failed");
            }

            extra = GsonUtil.objectToString(httpResult);
            Intent intent = new Intent(this, PayUtil.getWxPayActivityClass());
            intent.putExtra("payResult", extra);
            startActivity(intent);

        }
        finish();
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public int getContentLayoutResId() {
        return 0;
    }
}
