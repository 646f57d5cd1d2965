/*
 * Home screen fragment that shows a banner carousel with page dots, a content pager, car-control
 * shortcuts and status cards for fleet radio, data-card recharge and music renewal. HomePresenter
 * delivers banners through setHeaderData and room data through setRoomInfo. An RxBus subscription,
 * alive from onCreateView to onDestroyView, reacts to network, device and card-state events. While
 * the fragment is showing, handleDeviceSelected refetches room info, and it rebuilds the content
 * pager and banners only when the device's app id changes. The banner indicator needs
 * initHeaderDot to measure the dot pitch after layout before initHeaderBlueDot can place the
 * highlight, and HeaderHandler advances the banner every three seconds until stopped.
 */
package com.quavador.companionapp.module.home.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.constraint.Group;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.commonui.CusomToast;
import com.quavador.companionapp.module.commonui.NoScrollViewPager;
import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.adapter.HomeContentAdapter;
import com.quavador.companionapp.module.home.adapter.HomeHeaderAdapter;
import com.quavador.companionapp.module.home.contact.HomeContact;
import com.quavador.companionapp.module.home.presenter.HomePresenter;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.sdk.basemvp.BaseFragment;
import com.quavador.companionapp.sdk.entity.device.CategoryBean;
import com.quavador.companionapp.sdk.entity.device.PagesBean;
import com.quavador.companionapp.sdk.entity.device.StandardDeviceTypeBean;
import com.quavador.companionapp.sdk.entity.home.Carousel;
import com.quavador.companionapp.sdk.entity.vehicleradio.MemberBean;
import com.quavador.companionapp.sdk.entity.vehicleradio.RoomInfoBean;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.http.ApiClient;
import com.quavador.companionapp.sdk.product.ProductConfigManager;
import com.quavador.companionapp.sdk.rxbus.ConstantRxBus;
import com.quavador.companionapp.sdk.rxbus.RxBus;
import com.quavador.companionapp.sdk.socket.WsManager;
import com.quavador.companionapp.sdk.util.AppUtils;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as an ARouter route so other modules can build this fragment by its path.
 */
@Route(path = "/home/fragment/HomeFragment")
public class HomeFragment extends BaseFragment<HomeContact.HomePresenter> implements HomeContact.HomeView {

    /**
     * Root view kept so handleDeviceSelected can rebuild the content pager later, outside
     * initView.
     */
    private View mView;
    private ViewPager mHomeContentPager;
    private ImageView mHomeHeaderwhiteDot;
    private LinearLayout mHomeHeaderGrayDot;
    /**
     * Created lazily by autoPlay and reused; stopped when the carousel drops to one banner and in
     * onDestroyView.
     */
    private HeaderHandler mHeaderHandler;
    private NoScrollViewPager mHomeHeaderPager;
    /**
     * Pixel distance between the left edges of two adjacent gray dots, measured after layout in
     * initHeaderDot; it stays 0 until then, so the highlight dot sits at the left edge.
     */
    private int mHomeHeaderPitch;
    private HomeHeaderAdapter mHomeHeaderAdapter;
    /**
     * Replaced by the presenter's list in setHeaderData; HeaderHandler and initHeaderBlueDot both
     * read its size for wrap-around.
     */
    private List<Carousel> mHomeHeaderDatas;
    private List<BaseFragment> mHomeContentFragments;
    private HomeContentAdapter mHomeContentAdapter;
    private CommonTitle mCommonTitle;
    private ImageView mHomeHeaderImageView;
    /**
     * App id the content pager was last built for; empty means it was built with no device app id,
     * and handleDeviceSelected rebuilds only when the current id differs.
     */
    private String mCurrentAppId = "";
    /**
     * Last room info from the presenter, used by the fleet-radio click and share actions; null
     * until setRoomInfo runs.
     */
    private RoomInfoBean roomInfoBean;
    @BindView(R.id.layout_car_control)
    Group layoutCarControl;
    @BindView(R.id.home_car_layout_search_car)
    LinearLayout homeCarLayoutSearchCar;
    @BindView(R.id.home_car_layout_car_door)
    LinearLayout homeCarLayoutCarDoor;
    @BindView(R.id.home_car_layout_car_light)
    LinearLayout homeCarLayoutCarLight;
    @BindView(R.id.home_car_layout_tail_door)
    LinearLayout homeCarLayoutTailDoor;
    @BindView(R.id.tv_room_info)
    TextView tvRoomInfo;
    /**
     * True between onResume and onPause and while not hidden; handleDeviceSelected does nothing
     * while false, so device changes are picked up on the next resume or unhide.
     */
    private boolean mIsShowing = false;
    private Disposable mSubscribe;
    private boolean skillDataReady = false;
    @BindView(R.id.layout_choose_show)
    LinearLayout layoutChooseShow;
    @BindView(R.id.layout_flow_card_recharge)
    View layoutFlowCardRecharge;
    @BindView(R.id.layout_music_renewal)
    View layoutMusicRenewal;
    @BindView(R.id.iv_home_divider)
    View ivHomeDivider;
    @BindView(R.id.tv_flow_recharge)
    TextView tvFlowRecharge;
    @BindView(R.id.layout_vehicle_radio)
    View layoutVehicleRadio;

    @Override
    protected int setContentView() {
        return R.layout.home_fragment_main;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        TAG = "HomeFragment";
        super.onCreate(savedInstanceState);
    }

    /**
     * Binds the header carousel and content pager to the root view, then hides the car-control
     * group and the fleet-radio card.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initView(View rootView) {
        Log.i("HomeFragment", "HomeFragment======initView");
        mView = rootView;
        // The hosting activity must be a BaseActivity; its shared title bar is adjusted later in
        // initContentView.
        mCommonTitle = (CommonTitle) ((BaseActivity) activity).getCommonTitle();
        initHeaderView(rootView);
        initContentView(rootView);
        // Car-control shortcuts start hidden, and nothing in this class makes them visible again.
        layoutCarControl.setVisibility(View.GONE);
        layoutVehicleRadio.setVisibility(View.GONE);   // until the device's room is known (setRoomInfo)

    }

    /**
     * Disposes any earlier subscription first, so at most one RxBus listener from this fragment is
     * active even if onCreateView runs again for a new view.
     */
    private void initSubscribe() {
        if (mSubscribe != null && !mSubscribe.isDisposed()) {
            mSubscribe.dispose();
            mSubscribe = null;
        }
        mSubscribe = RxBus.getDefault().toObservableRxEvent().subscribe(rxEvent -> {
            int event = rxEvent.event;
            Log.d(TAG, "event = " + event);
            // Only a change to connected (argBoolean true) refetches the banners; a loss of
            // connectivity is ignored.
            if (ConstantRxBus.NETWORK_STATE_CHANGED == event) {
                if (rxEvent.argBoolean) {
                    mPresenter.getHeaderData();
                }
            } else if (ConstantRxBus.SKIN_CHILD_CODE == event) {
            } else if (ConstantRxBus.DEVICE_SETTED == event) {
                // Goes through handleDeviceSelected, so the rebuild only happens while the
                // fragment is showing.
                handleDeviceSelected();
            } else if (event == ConstantRxBus.UPDATE_DEVICE) {
                WsManager.getInstance().getInit();
            } else if (event == ConstantRxBus.SOCKET_OPEN) {
                WsManager.getInstance().stopUdp();
            } else if (event == ConstantRxBus.SHOW_MIGU_RENEWAL) {
                // The renewal card shows only when the fleet-radio card is hidden, the ICCID card
                // state is 0 and the Migu subscription has expired; showing it hides the
                // flow-recharge card, so the two never appear together.
                if (layoutVehicleRadio.getVisibility() != View.VISIBLE && GlobalInfo.getIccidCardState() == 0 && GlobalInfo.isMiguExpired()) {
                    layoutMusicRenewal.setVisibility(View.VISIBLE);
                    layoutFlowCardRecharge.setVisibility(View.GONE);
                } else {
                    layoutMusicRenewal.setVisibility(View.GONE);
                }
                // The container is shown when at least one of the three cards is visible, and the
                // divider takes its place otherwise; e.g. radio hidden, renewal shown and flow
                // hidden gives container visible and divider gone.
                if (layoutMusicRenewal.getVisibility() == View.VISIBLE || layoutFlowCardRecharge.getVisibility() == View.VISIBLE || layoutVehicleRadio.getVisibility() == View.VISIBLE) {
                    layoutChooseShow.setVisibility(View.VISIBLE);
                    ivHomeDivider.setVisibility(View.GONE);
                } else {
                    layoutChooseShow.setVisibility(View.GONE);
                    ivHomeDivider.setVisibility(View.VISIBLE);
                }
            } else if (event == ConstantRxBus.SHOW_FLOW_CARD_RECHARGE) {
                int iccidCardState = rxEvent.argInt;
                // The decision reads the state from GlobalInfo: a non-zero state shows the
                // recharge card unless the fleet-radio card is up.
                if (layoutVehicleRadio.getVisibility() != View.VISIBLE && GlobalInfo.getIccidCardState() != 0) {
                    // State 1 shows the low-data text and 2 the used-up text; any other non-zero
                    // state keeps whatever text the view already had.
                    if (GlobalInfo.getIccidCardState() == 1) {
                        tvFlowRecharge.setText(R.string.flow_low);
                    } else if (GlobalInfo.getIccidCardState() == 2) {
                        tvFlowRecharge.setText(R.string.flow_use_up);
                    }
                    layoutFlowCardRecharge.setVisibility(View.VISIBLE);
                    // Showing the recharge card hides the renewal card, mirroring the renewal
                    // branch.
                    layoutMusicRenewal.setVisibility(View.GONE);
                } else {
                    layoutFlowCardRecharge.setVisibility(View.GONE);
                }
                // Same container and divider rule as in the renewal branch, applied after this
                // event's change.
                if (layoutMusicRenewal.getVisibility() == View.VISIBLE || layoutFlowCardRecharge.getVisibility() == View.VISIBLE || layoutVehicleRadio.getVisibility() == View.VISIBLE) {
                    layoutChooseShow.setVisibility(View.VISIBLE);
                    ivHomeDivider.setVisibility(View.GONE);
                } else {
                    layoutChooseShow.setVisibility(View.GONE);
                    ivHomeDivider.setVisibility(View.VISIBLE);
                }
            }
        }, throwable -> Log.e(TAG, "rxSubscription throwable = " + throwable));
    }

    /**
     * Called on resume, on unhide and on DEVICE_SETTED; while showing it always refreshes room
     * info, but rebuilds content and refetches banners only when the app id changes. Example: with
     * mCurrentAppId "A", a device with app id "B" triggers a rebuild and mCurrentAppId becomes
     * "B", while "A" again only refetches room info.
     */
    private void handleDeviceSelected() {
        if (mIsShowing) {
            mPresenter.getVehicleRoomInfo();
            if (GlobalInfo.getCurrentDeviceBean() != null && GlobalInfo.getCurrentDeviceBean().getStandardDeviceTypeBean() != null) {
                String appId = GlobalInfo.getCurrentDeviceBean().getStandardDeviceTypeBean().getAppId();
                if (!TextUtils.equals(appId, mCurrentAppId)) {
                    mCurrentAppId = appId;
                    Log.i(TAG, "initContentView1");
                    initContentView(mView);
                    mPresenter.getHeaderData();
                }
            } else if (!TextUtils.isEmpty(mCurrentAppId)) {
                Log.i(TAG, "initContentView2");
                mCurrentAppId = "";
                initContentView(mView);
                mPresenter.getHeaderData();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The subscription starts with each new view and lives until onDestroyView disposes it.
        initSubscribe();
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Recording the app id here means a later handleDeviceSelected rebuilds only if the
        // device's app id differs from the one at view creation.
        if (GlobalInfo.getCurrentDeviceBean() != null && GlobalInfo.getCurrentDeviceBean().getStandardDeviceTypeBean() != null) {
            mCurrentAppId = GlobalInfo.getCurrentDeviceBean().getStandardDeviceTypeBean().getAppId();
        }
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hidden state drives mIsShowing as well as pause and resume, since a fragment hidden by a
        // transaction stays resumed.
        mIsShowing = !hidden;
        Log.d(TAG, "onHiddenChanged = " + hidden);
        handleDeviceSelected();
    }

    /**
     * 初始化底部灰色圆圈和添加点
     */
    private void initHeaderDot(int count) {
        // The highlight dot is shown again because setHeaderData hides it when only one banner
        // exists.
        mHomeHeaderwhiteDot.setVisibility(View.VISIBLE);
        int size = getResources().getDimensionPixelSize(R.dimen.dot_size);// 圆点的大小
        // Clears dots from an earlier banner list so repeated calls do not pile up dots.
        mHomeHeaderGrayDot.removeAllViews();// 移除所有的点
        for (int i = 0; i < count; i++) {
            ImageView point = new ImageView(activity);
            point.setImageResource(R.drawable.dot_normal);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            if (i != 0) {
                params.leftMargin = size; // 左边距,只要第一个点没有左边距
            }
            // 设置每个点的属性
            point.setLayoutParams(params);
            mHomeHeaderGrayDot.addView(point);
            // Once the first two dots exist, a one-shot layout listener measures their spacing;
            // with a count below 2 no pitch is measured.
            if (mHomeHeaderGrayDot.getChildCount() == 2) {//这里加入了0 1两个坐标粉的计算
                // 获取视图树, 对layout结束事件进行监听
                mHomeHeaderGrayDot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    // 当layout执行结束后回调此方法
                    @Override
                    public void onGlobalLayout() {
                        if (mHomeHeaderGrayDot.getChildAt(0) == null || mHomeHeaderGrayDot.getChildAt(1) == null) {
                            return;
                        }
                        // 获取两个点的左边距
                        mHomeHeaderPitch = mHomeHeaderGrayDot.getChildAt(1).getLeft() - mHomeHeaderGrayDot.getChildAt(0).getLeft();
                        // Repositions the highlight now that a pitch exists, since earlier calls
                        // placed it with the old value.
                        initHeaderBlueDot(mHomeHeaderPager.getCurrentItem());
                        // 移除观察者
                        mHomeHeaderGrayDot.getViewTreeObserver().removeOnGlobalLayoutListener(this);//处理完后
                    }
                });
            }
        }
    }

    /**
     * 初始化header标题信息
     */
    private void initHeaderView(View rootView) {
        // 头部viewpager初始化
        mHomeHeaderImageView = rootView.findViewById(R.id.home_fragment_header_iv);
        mHomeHeaderPager = rootView.findViewById(R.id.home_fragment_header_viewpager);
        mHomeHeaderGrayDot = rootView.findViewById(R.id.home_fragment_header_linearlayout_dot);
        mHomeHeaderwhiteDot = rootView.findViewById(R.id.home_fragment_header_imageview_red);
        mHomeHeaderDatas = new ArrayList<>();
        // The adapter starts with the list created here; setHeaderData later replaces both the
        // field and the adapter's data.
        mHomeHeaderAdapter = new HomeHeaderAdapter(activity.getApplicationContext(), mHomeHeaderDatas);
        // A banner click opens the detail screen with the clicked Carousel passed as a
        // serializable extra.
        mHomeHeaderAdapter.setOnItemClickListener(data -> {
            ARouter.getInstance().build("/home/Activity/BannerDetailActivity").withSerializable("mCarousel", data).navigation();
        });
        mHomeHeaderPager.setAdapter(mHomeHeaderAdapter);
        mHomeHeaderPager.setCurrentItem(0);
        // Keeps up to two pages on each side of the current one alive.
        mHomeHeaderPager.setOffscreenPageLimit(2);
        mHomeHeaderPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            /*头部滚动回调*/
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                initHeaderBlueDot(position);
            }
        });
        // Banner data is requested as soon as the pager is ready; the result arrives through
        // setHeaderData.
        mPresenter.getHeaderData();
    }

    /**
     * 初始化红色圆圈的位置
     *
     * @param position 当前位置
     */
    private void initHeaderBlueDot(int position) {
        // Null or empty banner data leaves the highlight dot where it is.
        if (mHomeHeaderDatas != null && mHomeHeaderDatas.size() > 0) {
            // Left margin is (position mod banner count) × pitch; e.g. 3 banners, pitch 20px,
            // position 2 gives 40px, and position 3 wraps to 0.
            int magictemp = (position % mHomeHeaderDatas.size() == 0) ? 0 : position % mHomeHeaderDatas.size() * mHomeHeaderPitch;
            // The cast requires the highlight dot's parent to be a RelativeLayout.
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mHomeHeaderwhiteDot.getLayoutParams();
            param.leftMargin = magictemp;
            mHomeHeaderwhiteDot.setLayoutParams(param);
        }
    }

    /**
     * Null or empty lists are ignored, leaving the placeholder image and any earlier banners in
     * place; the parameter shadows the field, so only the explicit this assignment updates it.
     */
    @Override
    public void setHeaderData(List<Carousel> mHomeHeaderDatas) {
        if (mHomeHeaderDatas != null && mHomeHeaderDatas.size() > 0) {
            // INVISIBLE rather than GONE keeps the placeholder's space in the layout.
            mHomeHeaderImageView.setVisibility(View.INVISIBLE);
            this.mHomeHeaderDatas = mHomeHeaderDatas;
            mHomeHeaderAdapter.setData(mHomeHeaderDatas);
            // Two or more banners enable swiping, dots and autoplay; a single banner stops
            // autoplay, locks swiping and removes the indicator.
            if (mHomeHeaderDatas.size() > 1) {
                mHomeHeaderPager.setNoScroll(false);
                initHeaderDot(mHomeHeaderDatas.size());
                autoPlay();
            } else {
                if (mHeaderHandler != null) {
                    mHeaderHandler.stop();
                }
                mHomeHeaderPager.setNoScroll(true);
                mHomeHeaderwhiteDot.setVisibility(View.GONE);
                mHomeHeaderGrayDot.removeAllViews();
            }
        }
    }

    @Override
    public void setRoomInfo(RoomInfoBean roomInfo) {
        // The fleet-radio card shows while the device is in a room (roomStatus 1).
        roomInfoBean = roomInfo;
        layoutVehicleRadio.setVisibility(roomInfo != null && roomInfo.getRoomStatus() == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Every shortcut first requires ApiClient.checkId() to pass; otherwise a toast is shown and
     * nothing opens.
     */
    @OnClick({R.id.home_car_layout_search_car, R.id.home_car_layout_car_door, R.id.home_car_layout_car_light, R.id.home_car_layout_tail_door})
    public void onViewClicked(View view) {
        if (!ApiClient.checkId()) {
            Toast.makeText(getContext(), getContext().getString(R.string.lib_personal_msg1), Toast.LENGTH_SHORT).show();
            return;
        }
        // Each matched id opens CarControlActivity with a tag string naming the dialog to show; an
        // unmatched id does nothing.
        int id = view.getId();
        if (id == R.id.layout_find_car) {
            ARouter.getInstance().build("/carcontrol/activity/CarControlActivity").withString("tag", "searchCarDialog").navigation();
        } else if (id == R.id.layout_door) {
            ARouter.getInstance().build("/carcontrol/activity/CarControlActivity").withString("tag", "carDoorDialog").navigation();
        } else if (id == R.id.layout_lamp) {
            ARouter.getInstance().build("/carcontrol/activity/CarControlActivity").withString("tag", "carLightDialog").navigation();
        } else if (id == R.id.layout_trunk) {
            ARouter.getInstance().build("/carcontrol/activity/CarControlActivity").withString("tag", "tailDoorDialog").navigation();
        }
    }

    /**
     * Opens the fleet-radio map with the last room info as a parcelable extra, which is null if
     * setRoomInfo has not delivered one.
     */
    @OnClick(R.id.layout_vehicle_radio)
    public void onClickLayoutVehicleRadio() {
        ARouter.getInstance().build("/home/Activity/VehicleRadioMapActivity").withParcelable("roomInfo", roomInfoBean).navigation();
    }

    /**
     * Opens flow-card recharge only when the network is available; otherwise shows the
     * network-error toast and returns.
     */
    @OnClick(2131493132)
    public void onClickLayoutFlowRecharge() {
        if (!AppUtils.isNetworkAvailable(getContext())) {
            CusomToast.show(getContext(), getString(R.string.str_net_err));
            return;
        }
        ARouter.getInstance().build("/carcontrol/activity/CarFlowRechargeActivity").navigation();
    }

    /**
     * Same network check as the recharge card, before opening the Migu renewal screen.
     */
    @OnClick(2131493133)
    public void onClickLayoutMusicRenewal() {
        if (!AppUtils.isNetworkAvailable(getContext())) {
            CusomToast.show(getContext(), getString(R.string.str_net_err));
            return;
        }
        ARouter.getInstance().build("/custompay/activity/MiguRenewActivity").navigation();
    }

    /**
     * Builds a plain-text ACTION_SEND intent whose text fills the share template with this
     * device's alias, the room name, the room key and the token, then lets the user pick the
     * target app through a chooser.
     */
    @OnClick(R.id.tv_share_room_info)
    public void onClickShareVehicleRadio() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, String.format(activity.getString(R.string.home_share_content_vehicle_radio), getSelfAlias(roomInfoBean), roomInfoBean.getRoomName(), roomInfoBean.getSecretKey(), roomInfoBean.getToken()));
        Intent chooser = Intent.createChooser(intent, activity.getString(R.string.please_select_app_to_share));
        activity.startActivity(chooser);
    }

    /**
     * Returns the name of the member whose device id matches the current device; with several
     * matches the last one wins, and with no match or a null room the result is empty.
     */
    private String getSelfAlias(RoomInfoBean roomInfoBean) {
        if (roomInfoBean == null) {
            return ""; // empty string
        }
        String selfAlias = "";
        for (MemberBean memberBean : roomInfoBean.getMembers()) {
            if (TextUtils.equals(memberBean.getDeviceId(), GlobalInfo.getCurrentDeviceId())) {
                selfAlias = memberBean.getName();
            }
        }
        return selfAlias;
    }

    /**
     * Reuses one handler; start cancels any pending tick first, so calling autoPlay again restarts
     * the 3-second timer instead of doubling the rate.
     */
    private void autoPlay() {
        if (mHeaderHandler == null) {
            mHeaderHandler = new HeaderHandler();
        }
        mHeaderHandler.start();
    }

    /**
     * Takes the device's type config, falling back to the default product config, to set
     * GlobalInfo's one-category flag, then rebuilds the content pager with a single
     * ChildrenFragment.
     */
    private void initContentView(View rootView) {
        // 初始化内容部分viewpager
        // 首页配置只有一个儿童学习标签时，只显示一个分类
        String stringChildName = getString(R.string.home_children_name);
        StandardDeviceTypeBean standardDeviceTypeBean = null;
        if (GlobalInfo.getCurrentDeviceBean() != null && GlobalInfo.getCurrentDeviceBean().getStandardDeviceTypeBean() != null) {
            standardDeviceTypeBean = GlobalInfo.getCurrentDeviceBean().getStandardDeviceTypeBean();
        } else if (ProductConfigManager.getDefaultProductConfig() != null) {
            standardDeviceTypeBean = ProductConfigManager.getDefaultProductConfig();
        }
        // Defaults to true; it becomes false only when the first configured page carries the
        // ui_home name and its categories are not exactly one children category, so another
        // first-page name or no config leaves it true.
        GlobalInfo.setFirstPageOnlyShowOneCategory(true);
        if (standardDeviceTypeBean != null) {
            if (standardDeviceTypeBean.getOdmConfig() != null && standardDeviceTypeBean.getOdmConfig().getPages() != null) {
                List<PagesBean> listTitles = standardDeviceTypeBean.getOdmConfig().getPages();
                if (!listTitles.isEmpty() && listTitles.get(0).getName().equals(getString(R.string.ui_home))) {
                    List<CategoryBean> category = listTitles.get(0).getCategory();
                    // Example: a home page with a single children category gives true; a home page
                    // with two categories gives false.
                    if (category.size() == 1 && category.get(0).getName().equals(stringChildName)) {
                        GlobalInfo.setFirstPageOnlyShowOneCategory(true);
                    } else {
                        GlobalInfo.setFirstPageOnlyShowOneCategory(false);
                    }
                }
            }
        }
        mHomeContentPager = rootView.findViewById(R.id.home_fragment_viewpager);
        // A fresh list on each call means every rebuild supplies a new ChildrenFragment instance.
        mHomeContentFragments = new ArrayList<>();
        mHomeContentFragments.add(new ChildrenFragment());
        mHomeContentPager.setOffscreenPageLimit(2);
        // The adapter is created once; later calls hand it the new fragment list and return the
        // pager to the first page.
        if (mHomeContentAdapter == null) {
            mHomeContentAdapter = new HomeContentAdapter(getChildFragmentManager(), mHomeContentFragments);
            mHomeContentPager.setAdapter(mHomeContentAdapter);
        } else {
            mHomeContentAdapter.setFragments(mHomeContentFragments);
            mHomeContentPager.setCurrentItem(0);
        }
        // Every rebuild also resets global state: batch list type set to child, UDP stopped, the
        // float flag cleared and the floating window closed.
        GlobalInfo.setBatchListType("child");
        WsManager.getInstance().stopUdp();
        GlobalInfo.setShowFloat(false);
        ((BaseActivity) activity).closeFloatWindow();
        // Title icons are adjusted only while the current tag is home.
        if (GlobalInfo.getCurrTag().equals("home")) {
            mCommonTitle.getRightSecondIcon().setVisibility(View.INVISIBLE);
            mCommonTitle.getRightFirstIcon().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stops the carousel timer so no page changes are posted against a destroyed view, and
     * disposes the RxBus subscription that onCreateView started.
     */
    @Override
    public void onDestroyView() {
        Log.d(TAG, "onDestroyView");
        if (mHeaderHandler != null) {
            mHeaderHandler.stop();
        }
        if (mSubscribe != null && !mSubscribe.isDisposed()) {
            mSubscribe.dispose();
            mSubscribe = null;
        }
        super.onDestroyView();
    }

    /**
     * 头部自动轮播Handler
     */
    class HeaderHandler extends Handler implements Runnable {

        /**
         * Advances one page, wrapping from the last banner to the first, then reposts itself 3000
         * ms later so it keeps ticking until stop; e.g. with 3 banners, page 2 goes to page 0.
         */
        @Override
        public void run() {
            if (mHomeHeaderPager.getCurrentItem() == mHomeHeaderDatas.size() - 1) {
                mHomeHeaderPager.setCurrentItem(0);
            } else {
                mHomeHeaderPager.setCurrentItem(mHomeHeaderPager.getCurrentItem() + 1);
            }
            postDelayed(this, 3000);
        }

        public void start() {
            // Removing before posting guarantees only one pending tick.
            removeCallbacks(this);
            postDelayed(this, 3000);
        }

        public void stop() {
            // Drops the pending tick; since run reposts itself only when it runs, this ends the
            // loop.
            removeCallbacks(this);
        }
    }

    @Override
    public HomePresenter initPresenter() {
        // HomePresenter receives this fragment as its HomeView callback target.
        return new HomePresenter(this);
    }

    /**
     * These lifecycle overrides only log and defer to the base class, apart from the showing flag
     * in onPause and onResume.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.i(TAG, "onSaveInstanceState");
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        Log.i(TAG, "onViewStateRestored");
    }

    @Override
    public void onStart() {
        Log.i(TAG, "onStart");
        super.onStart();
    }

    @Override
    public void onStop() {
        Log.i(TAG, "onStop");
        super.onStop();
    }

    @Override
    public void onPause() {
        Log.i(TAG, "onPause");
        super.onPause();
        // Cleared after super so device events arriving while paused wait for the next resume.
        mIsShowing = false;
    }

    @Override
    public void onResume() {
        Log.i(TAG, "onResume");
        super.onResume();
        // Set before handleDeviceSelected, which would otherwise ignore the call; this catches
        // device changes made while the fragment was paused.
        mIsShowing = true;
        handleDeviceSelected();
    }
}
