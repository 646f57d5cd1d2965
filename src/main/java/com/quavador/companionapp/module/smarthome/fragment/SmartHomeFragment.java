/*
 * Shows one of three states inside the smart-home screen: no network, no device, or device content
 * that the presenter loads into content_layout. It also drives the host activity's shared title
 * bar. initView wires the title listeners and picks the state. An RxBus subscription made in
 * onCreateView re-runs that choice on bind-list or skin-change events. Hiding disposes the
 * subscription and showing re-creates it. mIsHidden gates title and no-service updates so a hidden
 * fragment leaves the shared title alone. Back presses, from the system or the title icon, go to
 * the presenter's goBack first.
 */
package com.quavador.companionapp.module.smarthome.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.commonui.CusomToast;
import com.quavador.companionapp.module.smarthome.R;
import com.quavador.companionapp.module.smarthome.contact.SmartHomeContact;
import com.quavador.companionapp.module.smarthome.presenter.SmartHomePresenter;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.sdk.basemvp.BaseFragment;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.rxbus.ConstantRxBus;
import com.quavador.companionapp.sdk.rxbus.RxBus;
import com.quavador.companionapp.sdk.rxbus.RxEvent;
import com.quavador.companionapp.sdk.util.AILog;
import com.quavador.companionapp.sdk.util.AppUtils;
import com.quavador.companionapp.sdk.util.CommonUtil;
import com.quavador.dui.account.AccountManager;
import com.alibaba.android.arouter.facade.annotation.Route;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

@Route(path = "/smartHome/fragment/SmartHomeFragment")
public class SmartHomeFragment extends BaseFragment<SmartHomeContact.DevicePresenter>
        implements SmartHomeContact.DeviceView, View.OnClickListener {

    /**
     * Container whose id, content_layout, is handed to mPresenter.getData as the place to load
     * device content.
     */
    @BindView(R.id.content_layout)
    LinearLayout mH5Layout;
    /**
     * Belongs to the host activity, not this fragment's layout, so every change here is visible on
     * the shared title.
     */
    private CommonTitle mCommonTitle;
    @BindView(R.id.no_device_layout)
    RelativeLayout mNoDeviceLayout;

    private static final String TAG = "SmartHomeFragment";
    @BindView(R.id.no_service_layout)
    RelativeLayout mNoServiceLayout;

    private boolean mIsHidden = false; //0、当设备没有连接或者是网络不通时，此页面不会销毁，只会隐藏

    /**
     * Current RxBus subscription; null or disposed when none is active.
     */
    private Disposable subscribe;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initSubscribe() {
        // Disposing first keeps repeated calls, from onCreateView and then onHiddenChanged(false),
        // from stacking subscriptions that would handle each event twice.
        destroySubscribe();
        subscribe = RxBus.getDefault().toObservableRxEvent().
                subscribe(new Consumer<RxEvent>() {
                    @Override
                    public void accept(RxEvent result) throws Exception {
                        int event = result.event;
                        Log.d(TAG, "event = " + event);
                        if(event == ConstantRxBus.REFRESH_MAIN_ACTIVITY_BIND_LIST || event == ConstantRxBus.SKIN_CHANGED){ ///0、系统设备列表改变，需要刷新H5,此页面是隐藏的不会刷新
                            // A hidden fragment skips the refresh; onHiddenChanged(false) runs
                            // initLayout anyway, so it catches up when shown.
                            if (!mIsHidden){
                                initLayout();
                            }
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are only logged; after onError RxJava ends this subscription, so
                        // no more events arrive until initSubscribe runs again.
                        Log.e(TAG, "rxSubscription throwable = " + throwable);
                    }
                });
    }

    @Override
    protected void initData() {

    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container,
                          Bundle savedInstanceState){
        View view =  super.onCreateView(inflater,container,savedInstanceState);
        // The subscription's life is paired with the view: it starts here and is disposed in
        // onDestroyView.
        initSubscribe();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Stored before initLayout so the mIsHidden checks in the show and title methods see the
        // new state.
        mIsHidden = hidden;
        Log.d(TAG, "onHiddenChanged = " + hidden);
        if (!hidden) { //显示
            initLayout();
            initSubscribe();
        } else{
            destroySubscribe();
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_smart_home;
    }

    @Override
    public void setData(String json) {
    }

    private void initTitle() {
        // Assumes the host is a BaseActivity whose getCommonTitle returns a CommonTitle, as
        // SmartHomeActivity does.
        mCommonTitle = (CommonTitle) ((BaseActivity) activity).getCommonTitle();
        mCommonTitle.getBackIcon().setOnClickListener(this);
        // The host activity's banner flow clicks this button, so this listener must be attached
        // before that click.
        mCommonTitle.getLLSmartHomeRightAdd().setOnClickListener(this);
    }

    @Override
    protected void initView(View view) {
        AILog.i(TAG, "initView");
        initTitle();
        initLayout();
    }

    /**
     * 根据是否有设备/网络 等改变布局
     */
    private void initLayout() {
        // Example: network up and device id "No_device_added" gives the no-device layout with the
        // add button hidden; network down gives the no-service layout whatever the id.
        if (!AppUtils.isNetworkAvailable(activity)) {//没有联网，显示没有网络的控件
            AILog.i(TAG, "network is not available");
            showNoServiceLayout();
            hideOrShowAddDeviceBtn(false);
        } else {
            AILog.i(TAG, "getCurrentDeviceId : " + GlobalInfo.getCurrentDeviceId());
            // An empty id and the "No_device_added" marker both count as no device.
            if (!TextUtils.isEmpty(GlobalInfo.getCurrentDeviceId()) && !"No_device_added".equals(GlobalInfo.getCurrentDeviceId())) {
                //已经联网，且添加了设备，显示H5 的界面
                showH5Layout();
                loadH5Fragment();
            } else {//否则显示 没有设备的界面
                showNoDeviceLayout();
                hideOrShowAddDeviceBtn(false);
            }
        }
    }

    private void showH5Layout() {
        mH5Layout.setVisibility(View.VISIBLE);
        mNoDeviceLayout.setVisibility(View.GONE);

    }

    private void showNoDeviceLayout() {
        mH5Layout.setVisibility(View.GONE);
        mNoDeviceLayout.setVisibility(View.VISIBLE);

    }

    @Override
    public void onResume() {
        super.onResume();
        AILog.i(TAG, "onResume");
    }

    @Override
    public void loadH5Fragment() {
        // Only a logged-in session loads content and clears the no-service overlay; otherwise the
        // presenter starts login and the overlay is left as it is.
        if(AccountManager.getInstance().isLogined()) {
            mPresenter.getData(R.id.content_layout);
            hideNoServiceLayout();
        }else{
            mPresenter.login();
        }

    }

    @Override
    public void setTitle(String name, boolean isSubPage) {
        Log.d(TAG, "setTitle name = " + name + " , visible = " + isSubPage);
        // Ignored while hidden; when visible it posts REFRESH_MAIN_ACTIVITY_TITLE_BACK with
        // isSubPage as the payload.
        if (!mIsHidden) {
            mCommonTitle.getTitle().setText(name);
            RxBus.getDefault().sendRxEvent(ConstantRxBus.REFRESH_MAIN_ACTIVITY_TITLE_BACK, isSubPage);
        }
    }

    /**
     * 隐藏或显示添加设备的按钮
     *
     * @param visible
     */
    @Override
    public void hideOrShowAddDeviceBtn(boolean visible) {
        if (!mIsHidden) {
            Log.d(TAG, "hideOrShowAddDeviceBtn: " + visible);
            mCommonTitle.getLLSmartHomeRightAdd().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 显示没有网络
     */
    @Override
    public void showNoServiceLayout() {
        // Only shows the view; hideNoServiceLayout hides it without checking mIsHidden.
        if (!mIsHidden) {
            mNoServiceLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏没有网络的view
     */
    private void hideNoServiceLayout() {
        mNoServiceLayout.setVisibility(View.GONE);
    }

    @Override
    public SmartHomeContact.DevicePresenter initPresenter() {
        return new SmartHomePresenter(this, activity);
    }

    /**
     * 重新尝试是否联网成功
     */
    @OnClick(R.id.btn_retry)
    public void retry() {
        // Like initLayout, this checks for a device once the network is back.
        if (!AppUtils.isNetworkAvailable(activity)) {
            CusomToast.show(activity, getString(R.string.please_check_network));
            showNoServiceLayout();
            hideOrShowAddDeviceBtn(false);
        } else if (!TextUtils.isEmpty(GlobalInfo.getCurrentDeviceId()) && !"No_device_added".equals(GlobalInfo.getCurrentDeviceId())) {
            showH5Layout();
            loadH5Fragment();
        } else {
            hideNoServiceLayout();
            showNoDeviceLayout();
            hideOrShowAddDeviceBtn(false);
        }
    }

    @Override
    public void onClick(View v) {

        int viewId = v.getId();
        if (viewId == R.id.back) {
            // If goBack returns false, activity.onBackPressed asks this fragment again through
            // onBackPressed, so goBack runs a second time before the activity closes.
            if (!mPresenter.goBack()) {
                activity.onBackPressed();//返回 上一个界面
            }
        } else if (viewId == R.id.ll_smarthome_device_add) {
            //1、跳到智能家居新增设备技能来添加设备
            mPresenter.getSmartHomeSkillPage();
        }

    }

    @OnClick(R.id.btn_start_match)
    void startMatch() {
        // Button in the no-device layout; opens device selection so a device can be added.
        CommonUtil.goToSelectDevice();

    }

    //用来处理是否启动上一级
    @Override
    public boolean onBackPressed() {
        // True means the presenter stepped back inside its own content, and the activity stays
        // open.
        if ((mPresenter.goBack())) {
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        // Disposed before super so no event reaches initLayout after the views are gone.
        destroySubscribe();
        super.onDestroyView();
    }
    /**
     * Nulls the field only after disposing a live subscription; a disposed one is simply replaced
     * by the next initSubscribe.
     */
    public void destroySubscribe() {
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
            subscribe = null;
        }
    }
}
