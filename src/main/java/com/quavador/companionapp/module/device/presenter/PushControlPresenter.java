/*
 * Loads a device's push-notification rules and the user's saved on/off states, and passes both to
 * the view. getPushControlListFromAppServer fetches the saved states as JSON and hands them to the
 * view through initPushControlState. initPushControlData takes a state object keyed by rule type
 * and requests the rule list for the current device. It marks each rule enabled from that object
 * and merges rules that share a label into one entry. sendPushControlMessageToCloud writes a state
 * string back to the app server without a callback, and each request's Call is added to the
 * inherited mCalls list.
 */
package com.quavador.companionapp.module.device.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.quavador.companionapp.module.device.contact.PushControlContract;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.basemvp.BasePresenterImpl;
import com.quavador.companionapp.sdk.entity.device.PushControlBean;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.http.Callback;
import com.quavador.companionapp.sdk.util.AILog;
import com.quavador.companionapp.sdk.util.SignatureUtil;
import com.quavador.dca.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class PushControlPresenter extends BasePresenterImpl<PushControlContract.View> implements PushControlContract.Presenter {

    private static final String TAG = "PushControlPresenter";
    private Context context;
    /**
     * Last state JSON parsed from the app server. It is set to null when the server returns a null
     * body and keeps its previous value when parsing fails.
     */
    private JSONObject pushControlJson;

    public PushControlPresenter(PushControlContract.View view, Context context) {
        super(view);
        this.context = context;
    }

    @Override
    public void initPushControlData(final JSONObject stateMap) {

        // Without a current device there is nothing to query, so no request is made and the view
        // is not told.
        DeviceBean deviceBean = GlobalInfo.getCurrentDeviceBean();
        if (deviceBean == null) {
            return;
        }

        // The request body starts from the signed permit object and adds the device name as
        // deviceId and the product id. A JSONException here is only printed, so the request is
        // still sent.
        JSONObject json = SignatureUtil.getPermit();
        try {
            json.put("deviceId", deviceBean.getDeviceName());
            json.put("productId", deviceBean.getProductId());
            AILog.i(TAG, "json:" + json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Call call = AppSdk.get().getDeviceApiClient().getPushControlList(json, new Callback<PushControlBean>() {

            @Override
            public void onSuccess(PushControlBean pushControlBean) {
                List<PushControlBean.RulesBean> listRules = pushControlBean.getRules();
                Set<String> sets = new HashSet<>();
                // seenLabels holds every label seen so far, wrapped in commas, for example ",a,b,".
                // The commas keep label "a" from matching inside "ab". sets collects only the
                // labels that occur more than once.
                StringBuilder seenLabels = new StringBuilder();
                for (PushControlBean.RulesBean bean : listRules) {
                    AILog.i(TAG, "name:" + bean.getName() + " type:" + bean.getType()
                            + " group:" + bean.getGroup() + " lable:" + bean.getLable());
                    // Each rule's display description comes from its label description.
                    bean.setDescription(bean.getLableDesc());
                    syncLocalEnable(bean, stateMap);
                    int index = seenLabels.indexOf("," + bean.getLable() + ",");
                    if (index > -1) {
                        sets.add(bean.getLable());
                    } else {
                        seenLabels.append(",").append(bean.getLable()).append(",");
                    }
                }

                // For each label seen more than once, every rule with that label is removed from
                // listRules and replaced by one rule named after the label, with the members'
                // types in subType. Example: types t1 and t2 both labelled L become one rule L
                // with subType [t1, t2]. It is enabled if either member is, and it takes
                // description and group from the last matching member. Merged rules are appended
                // at the end in HashSet iteration order.
                for (String lable : sets) {
                    PushControlBean.RulesBean ruleBean = new PushControlBean.RulesBean();
                    ruleBean.setName(lable);
                    List<String> subType = new ArrayList<>();
                    // An explicit Iterator is used so matching rules can be removed with
                    // it.remove() while walking the list.
                    Iterator it = listRules.iterator();
                    while (it.hasNext()) {
                        PushControlBean.RulesBean member = (PushControlBean.RulesBean) it.next();
                        if (TextUtils.equals(member.getLable(), lable)) {
                            subType.add(member.getType());
                            ruleBean.setDescription(member.getLableDesc());
                            ruleBean.setGroup(member.getGroup());
                            if (member.isEnable()) {
                                ruleBean.setEnable(true);
                            }
                            it.remove();
                        }
                    }
                    ruleBean.setSubType(subType);
                    listRules.add(ruleBean);
                }

                if (view != null) {
                    view.updatePushControlList(listRules);
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                AILog.e(TAG, "onFailure: errCode =" + errCode + " errMsg = " + errMsg);
                // On failure only the loading dialog is dismissed; the rule list shown is not
                // updated.
                if (view != null) {
                    view.dismissLoadingDialog();
                }
            }

        });
        mCalls.add(call);
    }

    /**
     * Sets a rule's enable flag from the state object, using the rule's type as the key, where a
     * missing key counts as "ON" and any other value means disabled. The flag is written back, so
     * the caller's object ends up holding every type seen. Example: with {"a":"OFF"}, rule a is
     * disabled, rule b is enabled, and the object becomes {"a":"OFF","b":"ON"}.
     */
    private void syncLocalEnable(PushControlBean.RulesBean bean, JSONObject json) {
        String flag = json.optString(bean.getType(), "ON");
        bean.setEnable("ON".equals(flag));

        try {
            json.put(bean.getType(), flag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void getPushControlListFromAppServer() {
        Call call = AppSdk.get().getDeviceApiClient().getUserDeviceDataFromAppServer(1, GlobalInfo.getCurrentUserId(),
                GlobalInfo.getCurrentDeviceId(), new Callback<String>() {

                    @Override
                    public void onSuccess(String s) {
                        // A null body is treated as no saved state, and the view is initialised
                        // with an empty object.
                        if (s == null) {
                            AILog.e(TAG, "getUserDeviceDataFromAppServer = " + s);
                            pushControlJson = null;
                            if (view != null) {
                                view.initPushControlState(new JSONObject());
                            }
                            return;
                        }
                        try {
                            // If the body is not valid JSON, the exception is only printed and
                            // initPushControlState is not called.
                            pushControlJson = new JSONObject(s);
                            if (view != null) {
                                view.initPushControlState(pushControlJson);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        AILog.d(TAG, "getUserDeviceDataFromAppServer() = " + s);
                    }


                    @Override
                    public void onFailure(int i, String s) {
                        if (view != null) {
                            // Failure is handled like a null body: the view gets an empty state
                            // object.
                            view.initPushControlState(new JSONObject());
                        }
                        AILog.e(TAG, "getUserDeviceDataFromAppServer fail！ errCode = " + i + ",errMsg = " + s);

                    }
                });
        mCalls.add(call);

    }

    @Override
    public void sendPushControlMessageToCloud(String param) {
        // Writes the given state string with no callback, so the outcome is never reported to the
        // view.
        Call call = AppSdk.get().getDeviceApiClient().setUserDeviceDataToAppServer(1, GlobalInfo.getCurrentUserId(),
                GlobalInfo.getCurrentDeviceId(), param);
        mCalls.add(call);
    }

}
