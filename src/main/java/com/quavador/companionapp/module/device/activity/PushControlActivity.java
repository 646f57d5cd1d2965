/*
 * Smart-push settings screen with two levels: a group of category entries and a list of per-rule
 * switches. On create it builds the adapter over pushList, then asks the presenter for the rule
 * list from the app server. The presenter fills pushList through updatePushControlList and hands
 * over the current switch map through initPushControlState. Choosing a category hides the group,
 * shows the list and passes the category label to the adapter. Each toggle writes ON or OFF into
 * pushControlJson and sets isChanged, and a back step then sends the whole map over MQTT and to
 * the cloud.
 */
package com.quavador.companionapp.module.device.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.Group;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.R2;
import com.quavador.companionapp.module.device.adapter.PushControlAdapter;
import com.quavador.companionapp.module.device.contact.PushControlContract;
import com.quavador.companionapp.module.device.presenter.PushControlPresenter;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.sdk.entity.device.PushControlBean;
import com.quavador.companionapp.sdk.mqtt.MqttManager;
import com.quavador.companionapp.sdk.util.AILog;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/device/Activity/PushControlActivity")
public class PushControlActivity extends BaseActivity<PushControlContract.Presenter> implements PushControlContract.View {
    private static final String TAG = "PushControlActivity";
    @BindView(R2.id.listview_push)
    ListView listView;
    @BindView(R2.id.group_classify)
    Group groupClassify;
    @BindView(R2.id.ct_push_control)
    CommonTitle commonTitle;
    private PushControlAdapter adapter;
    private List<PushControlBean.RulesBean> pushList = new ArrayList<>();
    /**
     * Set by any switch toggle; onClickBack sends pushControlJson only while this is true.
     */
    private boolean isChanged;
    /**
     * Map from push type to ON or OFF. It is the object received in initPushControlState and is
     * edited in place, so it must be set before a toggle, or a back step with isChanged true,
     * reads it.
     */
    private JSONObject pushControlJson;//开关推送控制


    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_push_control;
    }

    @Override
    public PushControlContract.Presenter initPresenter() {
        return new PushControlPresenter(this, this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created before the server request so that updatePushControlList has one
        // to refresh.
        initView();
        mPresenter.getPushControlListFromAppServer();
    }

    private void initView() {
        adapter = new PushControlAdapter(this, pushList);
        adapter.setCheckChangedListener(onCheckedChangeListener);
        listView.setAdapter(adapter);
    }

    @OnClick(R2.id.item_life_info)
    public void onLifeInfoClicked() {
        groupClassify.setVisibility(android.view.View.GONE);
        listView.setVisibility(android.view.View.VISIBLE);
        adapter.update("生活信息推送管理");
        commonTitle.getTitle().setText(R.string.device_life_info_push);
    }

    @OnClick(R2.id.item_car_entertainment)
    public void onCarEntertainmentClicked() {
        groupClassify.setVisibility(android.view.View.GONE);
        listView.setVisibility(android.view.View.VISIBLE);
        adapter.update("车载娱乐推送管理");
        commonTitle.getTitle().setText(R.string.device_car_entertainment_info_push);
    }

    @OnClick(R2.id.back)
    public void onClickBack() {
        // isShown is true only while the category group is on screen. Back at the top level
        // therefore closes the screen, while back from a rule list returns to the categories.
        if (groupClassify.isShown()) {
            finish();
        } else {
            listView.setVisibility(android.view.View.GONE);
            groupClassify.setVisibility(android.view.View.VISIBLE);
            commonTitle.getTitle().setText(R.string.device_smart_push);
        }
        // Runs after either branch, so changes are sent both when leaving a list and when
        // finishing. The same string goes to the device over MQTT and to the cloud through the
        // presenter.
        if (isChanged) {
            String jsonStr = pushControlJson.toString();
            AILog.d(TAG, "jsonStr:" + jsonStr);
            MqttManager.getInstance().publishPushControlMessage(jsonStr);
            mPresenter.sendPushControlMessageToCloud(jsonStr);
        }
    }

    @Override
    public void onBackPressed() {
        // Hardware back follows the title back button, so it first leaves the rule list instead of
        // finishing.
        onClickBack();
    }

    @Override
    public void updatePushControlList(List<PushControlBean.RulesBean> list) {
        // Refilled in place so pushList stays the same list object that was passed to the adapter
        // in initView.
        pushList.clear();
        pushList.addAll(list);
        adapter.update("车辆信息推送管理");
    }

    @Override
    public void initPushControlState(JSONObject pushControlJson) {
        this.pushControlJson = pushControlJson;
        mPresenter.initPushControlData(pushControlJson);
    }

    /**
     * Each row's switch carries its RulesBean as a tag under the push_control_type key, which this
     * listener reads back.
     */
    CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            isChanged = true;
            PushControlBean.RulesBean rulesBean = (PushControlBean.RulesBean) buttonView.getTag(R.integer.push_control_type);
            ((SwitchButton) buttonView).setCheckedNoEvent(isChecked);
            if (!TextUtils.isEmpty(rulesBean.getType())) {
                AILog.i(TAG, "type:" + rulesBean.getType() + " isChecked:" + isChecked);
                try {
                    pushControlJson.put(rulesBean.getType(), isChecked ? "ON" : "OFF");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // A rule without its own type stands for several types. For example, turning on a
                // rule with subTypes a and b sets both a and b to ON in the map.
                for (String type : rulesBean.getSubType()) {
                    AILog.i(TAG, "type:" + type + " isChecked:" + isChecked);
                    try {
                        pushControlJson.put(type, isChecked ? "ON" : "OFF");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Every rule sharing the toggled rule's name gets the new enable flag, which keeps
            // pushList in step with the map for rows drawn later.
            for (PushControlBean.RulesBean rule : pushList) {
                if (TextUtils.equals(rulesBean.getName(), rule.getName())) {
                    rule.setEnable(isChecked);
                }
            }
        }
    };
}
