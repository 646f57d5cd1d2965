/*
 * Runs the map screen: an AMap view with a search box, a shared list for typing tips and search
 * history, a paged list of POI search results, a sliding POI detail panel, and dialogs for
 * location permission and GPS. User actions go to CustomMapFragmentPresenter, which does the map
 * work and calls back into the page through mCustomMapListener. Commands from the device's voice
 * assistant arrive through InnerAmapNaviProxy as mDeviceMapListener, and most of them reuse the
 * same UI paths. Shared state includes the isHandleInputTips flag, which lets code fill the search
 * box without a tips query, pageList for the result pages, and curZoomLevel, which the camera
 * callback keeps current. Listeners are attached in onResume, the presenter's listener is removed
 * in onPause, and the rest are released in onDestroyView.
 */
package com.quavador.companionapp.module.map.fragment;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.constraint.Group;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.LibCommonDialog;
import com.quavador.companionapp.module.map.R;
import com.quavador.companionapp.module.map.adapter.InputHistoryAdapter;
import com.quavador.companionapp.module.map.adapter.InputTipsAdapter;
import com.quavador.companionapp.module.map.adapter.PoiListAdapter;
import com.quavador.companionapp.module.map.adapter.ViewPagerAdapter;
import com.quavador.companionapp.module.map.manager.CustomMapManager;
import com.quavador.dev.assistant.service.map.manager.InnerAmapNaviProxy;
import com.quavador.dev.assistant.service.map.presenter.CustomMapActivityPresenter;
import com.quavador.companionapp.module.map.presenter.CustomMapFragmentPresenter;
import com.quavador.companionapp.module.map.util.AMapUtil;
import com.quavador.companionapp.module.map.util.CircularQueue;
import com.quavador.companionapp.module.map.util.ToastUtil;
import com.quavador.companionapp.module.map.view.IndicatorView;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.basemvp.BaseFragment;
import com.quavador.companionapp.sdk.entity.Amap.AmapErroCode;
import com.quavador.companionapp.sdk.mqtt.MqttManager;
import com.quavador.companionapp.sdk.util.GpsUtil;
import com.quavador.dev.speech.sdk.entity.Amap.ShowPoiListBean;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Registered under an ARouter path. The fragment itself receives button clicks, text changes,
 * input-tip results, POI search results and camera changes, so all of these callbacks share the
 * fields below.
 */
@Route(path = "/map/fragment/MapFragment")
public class CustomMapFragment extends BaseFragment<CustomMapFragmentPresenter> implements View.OnClickListener,
        TextWatcher, Inputtips.InputtipsListener, PoiSearch.OnPoiSearchListener, AMap.OnCameraChangeListener {
    private static final String TAG = CustomMapFragment.class.getSimpleName();

    /**
     * Request code passed to startActivityForResult when the app-details settings page is opened
     * from the permission dialog.
     */
    public static final int REQUEST_CODE = 0x1106;//启动设置页面的请求码

    @BindView(R.id.btn_locate)
    ImageView btnLocate;
    @BindView(R.id.btn_zoomin)
    ImageView btnZoomin;
    @BindView(R.id.btn_zoomout)
    ImageView btnZoomout;
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.btn_search)
    TextView btnSearch;
    @BindView(R.id.input_edittext)
    EditText autoCompleteTextView;
    @BindView(R.id.input_tips)
    RecyclerView input_tips;
    @BindView(R.id.indicatorView)
    IndicatorView indicatorView;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.poiDetailGroup)
    Group poiDetailGroup;
    @BindView(R.id.poiSnippet)
    TextView poiSnippet;
    @BindView(R.id.poiTitle)
    TextView poiTitle;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.viewpager_layout)
    LinearLayout viewpagerLayout;
    @BindView(R.id.startNaviGroup)
    Group startNaviGroup;
    /**
     * The zoom bounds are compared by exact equality in onCameraChangeFinish. A finished zoom of
     * exactly 3.0 disables zoom-out and a zoom of exactly 20.0 disables zoom-in.
     */
    private static final float MINZOONLEVEL = 3f; //最小缩放比例
    private static final float MAXZOOMLEVEL = 20f; //最大缩放比例

    /**
     * Last keyword read from the search box by searchButton; an empty keyword never reaches the
     * presenter.
     */
    private String keyWord = "";
    /**
     * Replaced for every page built in refreshRecycleView, so after a refresh it holds the adapter
     * of the last page only.
     */
    private PoiListAdapter recycleAdapter;
    /**
     * Starts at 0 and changes only when a finished camera move reports a different zoom.
     * getMapZoomLevel in the device listener reads it.
     */
    private float curZoomLevel;

    /**
     * Maps a page index to the POI items on that page. It is rebuilt by refreshRecycleView and
     * read when a page is shown to draw that page's markers.
     */
    private HashMap<Integer, List<PoiItem>> pageList = new HashMap<>();

    /**
     * Counts resumes: onCreateView sets it to 1, each onResume increments it and onDestroyView
     * sets it to 0. As a result, onResume sees 1 only on the first resume after the view is
     * created.
     */
    private int count = 0;

    /**
     * Trimmed search-box text from the latest change. onGetInputtips checks that it is still
     * non-empty before it shows the tips list.
     */
    private String inputNewText = "";
    /**
     * Set to false just before code writes to the search box, so the resulting afterTextChanged
     * skips the tips query. afterTextChanged sets it back to true after every change, so only one
     * change is suppressed.
     */
    private boolean isHandleInputTips = true;

    /**
     * One dialog slot shared by the permission and GPS prompts. An open dialog is dismissed before
     * a new one replaces it, so only one shows at a time.
     */
    private LibCommonDialog mCommonDialog;//通用提示弹框

    @Override
    protected int setContentView() {
        // Supplies the fragment_map layout to the base class; the bound view fields come from this
        // layout.
        return R.layout.fragment_map;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base call has to run first, because every bound view used below is read only after
        // it returns.
        View views = super.onCreateView(inflater, container, savedInstanceState);
        // mapView.onCreate receives the saved state and has to run before getMap. The map is then
        // handed to the presenter, and this fragment becomes the camera listener so
        // onCameraChangeFinish can track the zoom.
        mapView.onCreate(savedInstanceState);
        mapView.getMap().setOnCameraChangeListener(this);
        mPresenter.initMap(mapView.getMap());

        ivBack.setOnClickListener(this);
        btnLocate.setOnClickListener(this);
        btnZoomin.setOnClickListener(this);
        btnZoomout.setOnClickListener(this);
        btnSearch.setOnClickListener(this);

        input_tips.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });

        // Hides the soft keyboard once the tips or history list scrolls more than 2 px vertically
        // in one callback, so tiny movements leave the keyboard open.
        input_tips.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.d(TAG, "onScrolled: dy = " + dy);
                if (Math.abs(dy) > 2) {
                    hideInput();
                }
            }
        });

        autoCompleteTextView.addTextChangedListener(this);
        //监听输入框的回车事件
        autoCompleteTextView.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                btnSearch.performClick();
            }
            return false;
        });
        autoCompleteTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "autoCompleteTextView onClick");
                // A tap on the box opens history only while the box is empty; with text present, a
                // tap does nothing more here.
                if (TextUtils.isEmpty(autoCompleteTextView.getText())) {
                    CircularQueue<String> history = CustomMapManager.getInstance().getHistoryInputList();
                    if (history.isEmpty()) {
                        Log.d(TAG, "onClick: 没有历史输入记录！");
                    } else {
                        // Choosing an entry fills the box without a tips query, hides the list and
                        // searches at once. Deleting an entry passes its value to
                        // updateInputToHistory with false.
                        InputHistoryAdapter.Callback historyCb = new InputHistoryAdapter.Callback() {
                            @Override
                            public void chooseItem(String value) {

                                Log.d(TAG, "chooseItem: value = " + value);
                                if (!TextUtils.isEmpty(value)) {
                                    mCustomMapListener.updateSearchContentWithoutPrompt(value);
                                    mCustomMapListener.hideTipsListPage();
                                    btnSearch.performClick();
                                }
                            }

                            @Override
                            public void deleteItem(String value) {
                                Log.d(TAG, "deleteItem: value = " + value);
                                if (!TextUtils.isEmpty(value)) {
                                    CustomMapManager.getInstance().updateInputToHistory(value, false);
                                }

                            }
                        };
                        // The same input_tips RecyclerView shows both history and tips; the
                        // adapter attached last decides which. Showing history also closes the
                        // detail panel and the results list.
                        InputHistoryAdapter adapter = new InputHistoryAdapter(getContext(), historyCb, history);
                        initRecycleView(input_tips);
                        input_tips.setAdapter(adapter);
                        input_tips.setVisibility(View.VISIBLE);
                        showPoiDetailView(-1, null, false);
                        mCustomMapListener.hideListPage();
                    }
                }
            }
        });
        // Registers this fragment so that search results from CustomMapManager arrive in
        // onPoiSearched.
        CustomMapManager.getInstance().registerPoiSearchListener(this);

        // Marks the next onResume as the first one for this view.
        count = 1;

        Log.d(TAG, "onCreateView: ");

        return views;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.d(TAG, "onHiddenChanged hidden = " + hidden);
        // A hidden page switches the presenter to battery-saving location. A shown page switches
        // back to high accuracy and opens the GPS dialog if the system reports GPS off.
        if (hidden) {
            //低功耗模式
            mPresenter.batterySaveLocateMode();
        } else {
            //高精度模式
            mPresenter.highAccuracyLocateMode();
            if (!GpsUtil.isOPen(getContext())) {
                openGPS(getString(com.quavador.companion.sdk.R.string.map_start_locate));
            }
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        // The MapView has to receive the fragment's lifecycle calls, here and in onPause,
        // onSaveInstanceState and onDestroyView.
        mapView.onResume();
        // The presenter's listener is attached only between resume and pause, so presenter
        // callbacks reach the UI only while the page is resumed.
        mPresenter.setCustomMapListener(mCustomMapListener);
        // 设备端语音助手的地图指令（选择、翻页、缩放、退出）经 InnerAmapNaviProxy 作用于本页
        InnerAmapNaviProxy.getInstance().setCustomMapListener(mDeviceMapListener);
        //第一次显示界面，检查权限
        if (count == 1) {
            Log.i(TAG, "第一次显示界面，需要检查权限");
            requestPermission();
            // 页面打开前设备端已答复的搜索：显示设备端持有的结果（设备端的选择按它选）
            com.quavador.dev.assistant.service.map.manager.CustomMapManager.getInstance().showPoiListDirectly(new ShowPoiListBean());
        } else {
            int result = checkPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
            if (result != PackageManager.PERMISSION_GRANTED) {
                permissionFailNotWarn(REQUEST_CODE_PERMISSION);
            }
        }
        // After the increment, every later resume takes the permission-check branch.
        count++;
        //高精度模式
        mPresenter.highAccuracyLocateMode();
        if (!GpsUtil.isOPen(getContext())) {
            openGPS(getString(com.quavador.companion.sdk.R.string.map_start_locate));
        }

        // A destination left pending in CustomMapManager is navigated to once and then cleared, so
        // the next resume does not start it again.
        if (CustomMapManager.getInstance().getTmpDestPoi() != null) {
            CustomMapManager.getInstance().startNavigate(CustomMapManager.getInstance().getTmpDestPoi());
            CustomMapManager.getInstance().setTmpDestPoi(null);
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Lets the map keep its state across recreation together with the fragment.
        mapView.onSaveInstanceState(savedInstanceState);
    }


    /**
     * 方法必须重写
     */

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
        mapView.onPause();
        // Detaching the listener stops presenter callbacks while the page is paused; onResume
        // attaches it again.
        mPresenter.setCustomMapListener(null);
        mPresenter.batterySaveLocateMode();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onDestroyView() {
        Log.d(TAG, "onDestroyView: ");
        // Stops POI search results from reaching this fragment once its view is gone.
        CustomMapManager.getInstance().unRegisterPoiSearchListener(null);
        // Device commands stop reaching this page, so none of them touch destroyed views.
        InnerAmapNaviProxy.getInstance().setCustomMapListener(null);
        if (mapView != null) {
            mapView.onDestroy();
        }

        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        // Resets the counter so the next created view counts its first resume again.
        count = 0;
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        // If the box has text, or the tips or results list is showing, all of it is closed and
        // cleared and true is returned to consume the back press. Example: with results showing,
        // the first back clears the list and the text, and the second back returns false so the
        // caller may leave.
        hideInput();
        if (!TextUtils.isEmpty(autoCompleteTextView.getText()) || input_tips.isShown() || viewpagerLayout.isShown()) {
            showPoiDetailView(-1, null, false);
            mCustomMapListener.hideListPage();
            mCustomMapListener.updateSearchContentWithoutPrompt("");
            mCustomMapListener.hideTipsListPage();
            return true;
        }
        return false;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initView(View view) {

    }

    /**
     * 创建当前的presenter
     */
    @Override
    public CustomMapFragmentPresenter initPresenter() {
        return new CustomMapFragmentPresenter(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id, since the same listener is set on all five buttons.
        int i = v.getId();
        if (i == R.id.btn_locate) {
            // Moves the map back to the presenter's current location.
            mPresenter.startMoveLocationAndMap(mPresenter.getCurrentLatLng());
        } else if (i == R.id.btn_zoomin) {
            mPresenter.zoomMap(true);
        } else if (i == R.id.btn_zoomout) {
            mPresenter.zoomMap(false);
        } else if (i == R.id.btn_search) {
            searchButton();
        } else if (i == R.id.iv_back) {
            // The back arrow acts like the system back: it finishes the activity only when no
            // search state is left to close.
            if (!onBackPressed()) {
                activity.finish();
            }
        }
    }

    /**
     * 输入提示一些动作
     */
    @Override
    public void afterTextChanged(Editable editable) {
        // Example: updateSearchContentWithoutPrompt("park") sets the flag to false. setText then
        // calls this method, which skips the tips query, sets the button colour and turns the flag
        // back on, so the next keystroke queries tips again. Empty text also hides the tips list.
        inputNewText = editable.toString().trim();
        if (isHandleInputTips) {
            if (!AMapUtil.IsEmptyOrNullString(inputNewText)) {
                mPresenter.inputTips(inputNewText, this);
            }
        }
        if (!AMapUtil.IsEmptyOrNullString(inputNewText)) {
            btnSearch.setTextColor(getResources().getColor(R.color.darkgrey2));
        } else {
            btnSearch.setTextColor(getResources().getColor(R.color.darkgrey));
            mCustomMapListener.hideTipsListPage();
        }

        //重置状态
        isHandleInputTips = true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onGetInputtips(List<Tip> list, int i) {
        // Tips are shown only for code 1000 while the box still holds text; any other case goes to
        // ToastUtil.showerror with the code. The list of names follows the order of the returned
        // tips.
        if (!AMapUtil.IsEmptyOrNullString(inputNewText) && i == 1000) {
            List<String> listString = new ArrayList<>();

            for (int j = 0; j < list.size(); j++) {
                listString.add(list.get(j).getName());
            }
            // The typed text is passed to the adapter next to the tip names.
            List<String> listSource = new ArrayList<>();
            listSource.add(inputNewText);
            // Choosing a tip fills the box without a new query, hides the tips and searches at
            // once.
            InputTipsAdapter.Callback cb = new InputTipsAdapter.Callback() {
                @Override
                public void setValue(String value) {
                    mCustomMapListener.updateSearchContentWithoutPrompt(value);
                    mCustomMapListener.hideTipsListPage();
                    btnSearch.performClick();
                }
            };
            InputTipsAdapter adapter = new InputTipsAdapter(getContext(), cb, listString, listSource);
            initRecycleView(input_tips);
            input_tips.setAdapter(adapter);
            input_tips.setVisibility(View.VISIBLE);
        } else {
            ToastUtil.showerror(getContext(), i);
        }
        // In every case the detail panel and the results list are closed, so only the tips list
        // stays.
        showPoiDetailView(-1, null, false);
        mCustomMapListener.hideListPage();
    }

    /**
     * 搜索
     */
    public void searchButton() {
        // An empty keyword only shows a toast. Otherwise the keyboard is hidden and a loading
        // dialog stays up until onPoiSearched dismisses it.
        keyWord = AMapUtil.checkEditText(autoCompleteTextView);
        if ("".equals(keyWord)) {
            ToastUtil.show(getContext(), "请输入搜索关键字");
            return;
        } else {
            hideInput();
            showLoadingDialog();
            mPresenter.doSearchQuery(keyWord);
        }
    }

    /**
     * Sets a vertical LinearLayoutManager. It runs each time an adapter is attached to a list.
     */
    private void initRecycleView(RecyclerView recycleView) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(linearLayoutManager);
    }

    /**
     * Converts a tapped result into a map Poi that holds its title and coordinates, with an empty
     * third argument, and starts navigation. A null item is ignored.
     */
    private PoiListAdapter.Callback startNaviCallback = new PoiListAdapter.Callback() {
        @Override
        public void startNavi(PoiItem poiItem) {
            if (poiItem != null) {
                LatLng latLng = new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude());
                mPresenter.startNavi(new Poi(poiItem.getTitle(), latLng, ""));
            }
        }
    };

    /**
     * Builds one RecyclerView page for each block of PAGE_ITEM_MAX_NUM items. It then sizes the
     * pager, draws the current page's markers and shows the list.
     */
    private void refreshRecycleView(List<PoiItem> list) {
        List<View> views = new ArrayList<>();
        pageList.clear();
        // Example: 12 items at 5 per page give ceil(2.4) = 3 pages.
        int totalPage = (int) Math.ceil(list.size() * 1.0 / CustomMapManager.PAGE_ITEM_MAX_NUM);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View convertView;
        for (int i = 0; i < totalPage; i++) {
            List<PoiItem> pageItem = new ArrayList<>();
            // The last page takes the remainder. With 12 items at 5 per page, page 1 checks 10 >=
            // 12, which is false, so it takes 5 items; page 2 checks 15 >= 12 and takes 12 - 10 =
            // 2. This local count hides the field of the same name.
            int count = (i + 1) * CustomMapManager.PAGE_ITEM_MAX_NUM >= list.size() ? (list.size() - i * CustomMapManager.PAGE_ITEM_MAX_NUM) : CustomMapManager.PAGE_ITEM_MAX_NUM;
            for (int k = 0; k < count; k++) {
                pageItem.add(list.get(i * CustomMapManager.PAGE_ITEM_MAX_NUM + k));
            }
            pageList.put(i, pageItem);

            // Each page gets its own adapter and its own view inflated from viewpager_item_layout,
            // whose root is cast to RecyclerView.
            recycleAdapter = new PoiListAdapter(pageItem, startNaviCallback);
            convertView = inflater.inflate(R.layout.viewpager_item_layout, null, false);
            initRecycleView((RecyclerView) convertView);
            ((RecyclerView) convertView).setAdapter(recycleAdapter);
            views.add((RecyclerView) convertView);
        }

        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(views);
        viewpager.setAdapter(pagerAdapter);

        //计算recycleview高度
        View convertView2 = getLayoutInflater().inflate(R.layout.poi_item_layout, null);
        convertView2.measure(0, 0);
        int listHeight = convertView2.getMeasuredHeight();
        mSearchListHeight = listHeight;
        if (list.size() > CustomMapManager.PAGE_ITEM_MAX_NUM) {
            listHeight = listHeight * CustomMapManager.PAGE_ITEM_MAX_NUM;
            mSearchListHeight = listHeight;
            indicatorView.setVisibility(View.VISIBLE);
        } else {
            listHeight = listHeight * list.size();
            mSearchListHeight = listHeight;
            indicatorView.setVisibility(View.GONE);
        }
        viewpager.getLayoutParams().height = listHeight;
        // The indicator, the presenter's page index and the map markers all start from the pager's
        // current page.
        indicatorView.setIndicatorCount(totalPage);
        indicatorView.setCurrentIndicator(viewpager.getCurrentItem());
        mPresenter.setPageIndex(viewpager.getCurrentItem(), false);

        //在地图上绘制当前页的poi点
        mPresenter.drawSearchedPoiMarker(pageList.get(viewpager.getCurrentItem()));
        //viewpager滑动监听
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mPresenter.setPageIndex(position, false);
                indicatorView.setCurrentIndicator(position);
                showPoiDetailView(-1, null, false);

                hideInput();
                mPresenter.drawSearchedPoiMarker(pageList.get(position));
            }
        });
        // Leaves the results list as the only open panel.
        showPoiDetailView(-1, null, false);
        showSearchListView(true);
        hideInput();
        mCustomMapListener.hideTipsListPage();
    }

    /**
     * Showing the list sets the presenter's map centre to 0.5, 0.7, and hiding it sets the centre
     * back to 0.5, 0.5. If the list was shown by voice, the search box is also emptied without a
     * tips query.
     */
    private void showSearchListView(boolean isShow) {
        if (isShow) {
            //显示列表
            mPresenter.setMapCenter(0.5f, 0.7f);
            viewpagerLayout.setVisibility(View.VISIBLE);
            if (CustomMapManager.getInstance().isShowPoiListPageByVoice()) {
                mCustomMapListener.updateSearchContentWithoutPrompt("");
            }
        } else {
            //显示整个地图，poi列表收起
            if (viewpagerLayout.getVisibility() == View.VISIBLE) {
                //通过语音显示的列表被手动隐藏时，通知音箱结束导航多轮对话
                if (!TextUtils.isEmpty(autoCompleteTextView.getText()) || input_tips.isShown() || viewpagerLayout.isShown()) {
                    if (CustomMapManager.getInstance().isShowPoiListPageByVoice()) {
                        Log.w(TAG, "showSearchListView 通过语音显示的列表，当通过手动点击返回键隐藏poi列表时需要通知音箱结束导航多轮对话！！！");
                        MqttManager.getInstance().publishWechatDialogEndMessage();
                    }
                }

                mPresenter.setMapCenter(0.5f, 0.5f);
                viewpagerLayout.setVisibility(View.INVISIBLE);
                CustomMapManager.getInstance().setShowPoiListPageByVoice(false);
            }
        }
        Log.d(TAG, "showSearchListView: isShow = " + isShow);
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        Log.d(TAG, "onPoiSearched: result = " + poiResult);
        dismissLoadingDialog();
        if (i == 1000) {
            if (poiResult != null && poiResult.getQuery() != null) {
                // 取得第一页的poiitem数据，页数从数字0开始
                List<PoiItem> poiItems = poiResult.getPois();
                if (poiItems != null && poiItems.size() > 0) {
                    if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                        refreshRecycleView(poiItems);
                    }
                } else {
                    ToastUtil.show(getContext(), R.string.no_result);
                }
            } else {
                ToastUtil.show(getContext(), R.string.no_result);
            }
        } else {
            ToastUtil.showerror(getContext(), i);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * Callbacks from the presenter into the UI. The fragment also calls them itself, so user and
     * presenter actions share one set of UI steps.
     */
    private CustomMapFragmentPresenter.ICustomMapListener mCustomMapListener = new CustomMapFragmentPresenter.ICustomMapListener() {

        // Clears the result markers before collapsing the list.
        @Override
        public void hideListPage() {
            //清除列表页面poi点标志
            mPresenter.clearSearchedPoiMarker();
            showSearchListView(false);
        }

        @Override
        public void showPage(int pageIndex) {
            // Scrolls the pager to the page with animation. The page listener then redraws the
            // markers and the indicator.
            Log.i(TAG, "showPage pageIndex = " + pageIndex);
            //更新viewpager界面
            viewpager.setCurrentItem(pageIndex, true);
        }

        @Override
        public void hideSoftKeyBoard() {
            //隐藏软键盘
            hideInput();
        }

        @Override
        public void updateSearchContentWithoutPrompt(String text) {
            Log.d(TAG, "updateSearchContentWithoutPrompt content = " + text);
            //设置搜索框内容，不触发输入提示
            isHandleInputTips = false;
            autoCompleteTextView.setText(text);
            autoCompleteTextView.setSelection(text.length());
        }

        @Override
        public void hideTipsListPage() {
            //隐藏搜索框输入提示列表
            input_tips.setVisibility(View.INVISIBLE);
        }

        @Override
        public void showPoiDetailGroup(int index, PoiItem poiItem, boolean isShow) {
            if (isShow) {
                hideInput();
                hideTipsListPage();
                //隐藏搜索列表
                showSearchListView(false);
            }
            showPoiDetailView(index, poiItem, isShow);
        }

        @Override
        public void mapZoom(boolean isZoomIn) {
        }

        @Override
        public void startNavigate(Poi poi) {
        }

        @Override
        public void refreshLocationPosition(LatLng latLng, boolean b) {
        }

        @Override
        public void naviQuit() {
            // Acts only while the activity is alive and works like back: if search state is open
            // it is closed and the activity stays, otherwise the activity finishes.
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                if (!onBackPressed()) {
                    activity.finish();
                }
            }
        }
    };

    /** 设备端的地图指令：导航、翻页、缩放、退出由本页执行，搜索结果显示在本页的列表里 */
    private final CustomMapActivityPresenter.ICustomMapListener mDeviceMapListener = new CustomMapActivityPresenter.ICustomMapListener() {
        private Poi destination;

        @Override
        public void refreshLocationPosition(LatLng latLng, boolean showInMap) {
            mCustomMapListener.refreshLocationPosition(latLng, showInMap);
        }

        @Override
        public void startNavigate(Poi endPoi) {
            // Stores the target before starting navigation; until the first call,
            // getDestinationPoi returns null.
            destination = endPoi;
            mPresenter.startNavi(endPoi);
        }

        @Override
        public void showPage(int page) {
            mCustomMapListener.showPage(page);
        }

        @Override
        public void naviQuit() {
            // as the phone app's own quit: the route page closes first, then this page
            CustomMapManager.getInstance().naviQuit();
        }

        @Override
        public void mapZoom(boolean isZoomIn) {
            mPresenter.zoomMap(isZoomIn);
        }

        @Override
        public float getMapZoomLevel(int mapZoomInOutTimes) {
            // Adds the requested number of zoom steps to the last finished zoom, so 15 with 2
            // gives 17. The sum is not limited here to the 3–20 range used in
            // onCameraChangeFinish.
            return curZoomLevel + mapZoomInOutTimes;
        }

        @Override
        public int getCurrentPage() {
            return viewpager.getCurrentItem();
        }

        @Override
        public Poi getDestinationPoi() {
            return destination;
        }

        @Override
        public void showPoisOnMap(PoiResult poiResult, int totalCount) {
            // Passes the device's result through the normal success path with code 1000, so it
            // builds the same paged list. The totalCount argument is not read.
            onPoiSearched(poiResult, 1000);
        }
    };

    /**
     * The close icon on the detail panel only hides the panel.
     */
    @OnClick(R.id.iv_close)
    public void clickClosePoiLayout() {
        showPoiDetailView(-1, null, false);
    }

    /**
     * The slide-in animation and its listener are built on first use and then reused for every
     * later show.
     */
    private TranslateAnimation mShowPoiDetailViewAnimation;
    private Animation.AnimationListener mShowPoiDetailViewAnimationListener;

    /**
     * 地图上点击poi点，或者搜索列表导航后弹出的poi详情对话框
     *
     * @param selected
     * @param poiItem
     * @param isShow
     */
    private void showPoiDetailView(int selected, PoiItem poiItem, boolean isShow) {
        // Does nothing while the fragment is detached or not visible, for example while it is
        // hidden.
        if (getActivity() == null || !isVisible()) {
            return;
        }

        if (isShow) {
            if (poiItem != null) {
                poiTitle.setText(poiItem.getTitle());

                // Stays -1 if the distance calculation throws, which leaves the distance text
                // empty.
                int distance = -1;
                try {
                    //计算两点间的距离
                    distance = (int) AMapUtil.calculateLineDistance(CustomMapManager.getInstance().getCurrentLatLng(), new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String distanceText = "";
                StringBuilder sb = new StringBuilder();
                if (distance >= 0) {
                    // Example: 1234 m shows "1.2 km", 999 shows "999 m" and 1000 shows "1.0 km".
                    if (distance > 999) {
                        distanceText = new DecimalFormat("0.0").format(distance / (float) 1000) + " km";
                    } else {
                        distanceText = distance + " m";
                    }
                }

                // The distance is added only in front of a non-empty snippet, for example "850 m |
                // address". With an empty snippet the line stays blank even when a distance
                // exists.
                if (!TextUtils.isEmpty(poiItem.getSnippet())) {
                    if (!TextUtils.isEmpty(distanceText)) {
                        //若POI和当前位置距离有值，就加到文本
                        sb.append(distanceText);
                        sb.append(" | ");
                    }
                    sb.append(poiItem.getSnippet());
                }
                poiSnippet.setText(sb);

                // The navigation listener is replaced on every show, so a tap always navigates to
                // the POI shown last.
                setGroupClickListener(startNaviGroup, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (poiItem != null) {
                            LatLng latLng = new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude());
                            mPresenter.startNavi(new Poi(poiItem.getTitle(), latLng, ""));
                        }
                    }
                });
            } else {
                // A null POI clears both texts and removes the navigation listeners.
                poiTitle.setText("");
                poiSnippet.setText("");
                setGroupClickListener(startNaviGroup, null);
            }

            if (mShowPoiDetailViewAnimation == null) {
                // Slides up from one own-height below its place over 200 ms. The group stays GONE
                // while the animation runs and becomes VISIBLE when it ends. clearAnimation
                // cancels any slide still running before the new one starts.
                mShowPoiDetailViewAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                        0.0f, Animation.RELATIVE_TO_SELF,
                        0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f);
                mShowPoiDetailViewAnimation.setDuration(200L);
                mShowPoiDetailViewAnimationListener = new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        Log.d(TAG, "onAnimationStart: ");
                        poiDetailGroup.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        Log.d(TAG, "onAnimationEnd: ");
                        poiDetailGroup.setVisibility(View.VISIBLE);
                        poiDetailGroup.setAnimation(null);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        Log.d(TAG, "onAnimationRepeat: ");
                    }
                };
            }
            mShowPoiDetailViewAnimation.setAnimationListener(mShowPoiDetailViewAnimationListener);
            poiDetailGroup.clearAnimation();
            poiDetailGroup.startAnimation(mShowPoiDetailViewAnimation);
        } else {
            // Hiding acts only on a visible panel and also clears the marker of the clicked POI.
            if (poiDetailGroup.getVisibility() == View.VISIBLE) {
                poiDetailGroup.setVisibility(View.GONE);
                mPresenter.clearClickedPoiMarker();
            }
        }
    }

    /**
     * A Group cannot take clicks itself, so the listener goes on each view it references that is
     * found in this fragment's view. A null listener removes the listeners.
     */
    public void setGroupClickListener(Group group, View.OnClickListener l) {
        if (group == null || getView() == null) {
            return;
        }
        for (int id : group.getReferencedIds()) {
            View view = getView().findViewById(id);
            if (view != null) {
                view.setOnClickListener(l);
            }
        }
    }

    //隐藏软件盘
    private void hideInput() {
        // Uses the app-wide context from AppSdk and the search box's window token to close the
        // keyboard.
        InputMethodManager manager = (InputMethodManager) AppSdk.get().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(autoCompleteTextView.getWindowToken(), 0);
        }
    }

    /**
     * 监听是否拒绝权限，点击不再提示，如果拒绝，显示提示框，点击按钮到系统设置页面打开权限
     */
    @Override
    public void requestPermission() {
        // Asks only for fine location, using the base class's REQUEST_CODE_PERMISSION.
        requestPermission(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_PERMISSION);
    }

    @Override
    public void permissionFailNotWarn(int requestCode) {
        // Acts only for REQUEST_CODE_PERMISSION. The dialog offers the app settings page, and
        // cancelling, tapping cancel or pressing back finishes the activity, so the page cannot be
        // used without the permission.
        Log.d(TAG, "permissionFailNotWarn: requestCode = " + requestCode);
        if (REQUEST_CODE_PERMISSION == requestCode) {
            if (mCommonDialog != null && mCommonDialog.isShowing()) {
                mCommonDialog.dismiss();
            }
            mCommonDialog = new LibCommonDialog(activity);
            mCommonDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    mCommonDialog.dismiss();
                    if (activity != null) {
                        activity.finish();
                    }
                }
            });
            mCommonDialog.setTitle(getString(R.string.lib_window_title))
                    .setContent(getString(R.string.lib_personal_msg_2))
                    .setOkContent(getString(R.string.lib_window_ok))
                    .setListener(new LibCommonDialog.LibCommonDialogListener() {
                        @Override
                        public void onClickOk() {
                            mCommonDialog.dismiss();
                            startAppSettings();
                        }

                        @Override
                        public void onClickCancel() {
                            mCommonDialog.dismiss();
                            if (activity != null) {
                                activity.finish();
                            }
                        }
                    }).showDialog();
        }
    }

    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Opens the settings page of this package; the result goes to the activity with
        // REQUEST_CODE.
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Height given to the pager, written by refreshRecycleView.
     */
    private int mSearchListHeight;

    /**
     * 弹窗打开GPS使用
     */
    public void openGPS(String content) {
        // Replaces any open dialog. OK opens the system location settings and the activity stays
        // open, while cancelling in either way finishes it.
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
        mCommonDialog = new LibCommonDialog(activity);
        mCommonDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mCommonDialog.dismiss();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        mCommonDialog.setTitle(getString(R.string.lib_window_title))
                .setContent(content)
                .setOkContent(getString(R.string.lib_window_ok))
                .setCancelContent("取消")
                .setListener(new LibCommonDialog.LibCommonDialogListener() {
                    @Override
                    public void onClickOk() {
                        mCommonDialog.dismiss();
                        //打开系统定位设置
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                    }

                    @Override
                    public void onClickCancel() {
                        mCommonDialog.dismiss();
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                }).showDialog();
    }


    /**
     * 地图放大、缩小功能不可用的条件：缩放级别到达最小或最大值时禁用对应按钮，并回调缩放结果
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Acts only when the zoom changed. A zoom of exactly 3 or exactly 20 disables the matching
        // button and reports the min or max code to CustomMapManager's result listener if one is
        // set. Any other level, such as 19.5, enables both buttons and reports success.
        Log.d(TAG, "onCameraChangeFinish: cameraPosition.zoom = " + cameraPosition.zoom + " ,lastZoomLevel = " + curZoomLevel);
        if (curZoomLevel != cameraPosition.zoom) {
            curZoomLevel = cameraPosition.zoom;

            CustomMapManager.ExecuteResultListener executeResultlistener = CustomMapManager.getInstance().getExecuteResultlistener();
            if (curZoomLevel == MINZOONLEVEL) {
                btnZoomout.setEnabled(false);
                if (executeResultlistener != null) {
                    executeResultlistener.mapZoomResult(AmapErroCode.ZOOM_OUT_MIN.getCode(), AmapErroCode.ZOOM_OUT_MIN.getDesc());
                }
            } else if (curZoomLevel == MAXZOOMLEVEL) {
                btnZoomin.setEnabled(false);
                if (executeResultlistener != null) {
                    executeResultlistener.mapZoomResult(AmapErroCode.ZOOM_IN_MAX.getCode(), AmapErroCode.ZOOM_IN_MAX.getDesc());
                }
            } else {//恢复zoomin、zoomout使能
                btnZoomout.setEnabled(true);
                btnZoomin.setEnabled(true);
                if (executeResultlistener != null) {
                    executeResultlistener.mapZoomResult(AmapErroCode.SUCCESS.getCode(), AmapErroCode.SUCCESS.getDesc());
                }
            }
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

}
