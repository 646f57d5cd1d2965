/*
 * Shows the members of a vehicle radio room as markers on an AMap map and handles the room
 * actions: navigating to a member, removing a member, changing the room type, sharing, and
 * leaving. onCreate asks for location permission, sets up the map and asks the presenter for the
 * member list by room token. The presenter answers through onRoomMembersInfo and the other on*
 * callbacks, which refresh the title, the room-type button, the member list and the markers. A
 * marker tap swaps the marker icon, starts a reverse geocode and opens a dialog, and the geocode
 * result fills in that dialog's address. The userControl flag is shared across these paths:
 * touches and button presses set it, it clears 5 seconds after the last interaction, and while it
 * is set the refresh callback leaves the camera alone.
 */
package com.quavador.companionapp.module.home.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CusomToast;
import com.quavador.companionapp.module.commonui.CustomDialog;
import com.quavador.companionapp.module.commonui.LibCommonDialog;
import com.quavador.companionapp.module.commonui.Utils.DpUtils;
import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.R2;
import com.quavador.companionapp.module.home.adapter.MemberListAdapter;
import com.quavador.companionapp.module.home.contact.VehicleRadioMapContact;
import com.quavador.companionapp.module.home.presenter.VehicleRadioMapPresenter;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.sdk.entity.vehicleradio.ControlResult;
import com.quavador.companionapp.sdk.entity.vehicleradio.MemberBean;
import com.quavador.companionapp.sdk.entity.vehicleradio.RoomInfoBean;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.util.AILog;
import com.quavador.companionapp.sdk.util.ClickUtil;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

@Route(path = "/home/Activity/VehicleRadioMapActivity")
public class VehicleRadioMapActivity extends BaseActivity<VehicleRadioMapContact.RadioMapPresenter> implements VehicleRadioMapContact.RadioMapView {

    private static final String TAG = "VehicleRadioMapActivity";

    @BindView(R2.id.map_view)
    MapView mapView;

    /**
     * Starts as the room passed in and is replaced by each non-null RoomInfoBean from
     * onRoomMembersInfo. Its token goes with every presenter request, and its getMember() device
     * id is compared with the current device id to set the isOwner flag.
     */
    @Autowired
    RoomInfoBean roomInfo;
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.btn_member_list)
    View btnMemberList;
    @BindView(R2.id.btn_room_type)
    Button btnRoomType;
    @BindView(R2.id.btn_share)
    View btnShare;
    @BindView(R2.id.btn_zoom_in)
    ImageView btnZoomIn;
    /**
     * Zoom-out button; zoomMap disables it at the minimum zoom level and drawMarkers enables it
     * again.
     */
    @BindView(R2.id.btn_zoon_out)
    ImageView btnZoonOut;

    //地图
    private AMap mAMap;

    /**
     * Pending one-second timer that closes the screen; exitRoom disposes the old one before
     * starting another, and onDestroy disposes it.
     */
    private Disposable closeDp;
    /**
     * Marker last tapped; showMarkerDialog copies it into a final local so the dismiss handler
     * restores that exact marker.
     */
    private Marker selectedMarker;
    /**
     * Member the current dialogs act on, set by a marker tap or by Remove in the member list. The
     * geocode listener reads it to match results, and onRemoveRoomMember reads it to find which
     * device id to drop. It is nulled after a successful removal.
     */
    private MemberBean selectedMember;
    /**
     * Created on the first marker tap and reused after that.
     */
    private GeocodeSearch geocodeSearch;
    /**
     * Backs MemberListAdapter, so it is refilled in place with clear and addAll and never
     * reassigned; an adapter built earlier keeps seeing the current contents.
     */
    private List<MemberBean> memberList = new ArrayList<>();
    //将要切换的房间类型，如果成功切换则按钮显示该类型的文案
    private int newRoomType = -1;

    //定位权限
    private int LOCATION_EQUEST_CODE = 983;
    /**
     * Request code for the app settings screen, checked in onActivityResult.
     */
    private int RESULT_EQUEST_CODE = 984;
    /**
     * Marker info dialog currently shown; each marker tap hides the old one and builds a new one,
     * and the geocode listener writes the address into it.
     */
    private CustomDialog customDialog;
    /**
     * Built again on every member-list button press; its showing state decides whether the adapter
     * is notified after a refresh.
     */
    private Dialog memberListDialog;
    private MemberListAdapter memberListAdapter;
    //成员自身的位置
    private LatLng memberSelfPosition;
    /**
     * True while the user is steering the map by touch or with the zoom and locate buttons;
     * onRoomMembersInfo then skips drawMarkers so its camera move does not override the user.
     */
    private volatile boolean userControl;
    /**
     * Message that clears userControl; it is only ever sent delayed, after an interaction ends.
     */
    private final int MSG_IDLE = 1613;
    /**
     * Idle delay in ms. Each interaction removes the pending message first, so the countdown
     * restarts: lift a finger at 0 s and again at 3 s, and the flag clears at 8 s.
     */
    private final int TIME_MSG_IDLE_DELAY = 5 * 1000;
    /**
     * Runs on the main looper, so userControl is cleared on the UI thread; onDestroy removes
     * anything still queued.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_IDLE) {
                userControl = false;
            }
        }
    };
    /**
     * Listener for the permission-denied dialog: OK closes it and opens this app's settings page,
     * Cancel only logs.
     */
    private LibCommonDialog.LibCommonDialogListener libCommonDialogListener = new LibCommonDialog.LibCommonDialogListener() {
        @Override
        public void onClickOk() {
            Log.i(TAG, "libCommonDialogListener onClickOk!!");
            libCommonDialog.dismiss();
            startAppSettings();
        }

        @Override
        public void onClickCancel() {
            Log.i(TAG, "libCommonDialogListener onClickCancel!!");
        }
    };
    /**
     * Only the permission dialog uses this field; the remove and leave dialogs use their own
     * locals.
     */
    private LibCommonDialog libCommonDialog;
    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_vehicle_radio_map;
    }

    //初始化Presenter
    @Override
    public VehicleRadioMapContact.RadioMapPresenter initPresenter() {
        // The presenter is given this activity as its view, and its results come back through the
        // on* callbacks below.
        return new VehicleRadioMapPresenter(this);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarFullTransparent(this, false);
        requestPermission();
        initMap(savedInstanceState);

        AILog.d(TAG, roomInfo == null ? "roomInfo = null" : roomInfo.toString());

        if (roomInfo != null && roomInfo.getMembers() != null) {
            // The count is the full member list size, offline members included, although
            // drawMarkers only draws online ones.
            String title = String.format(getString(R.string.home_radio_room_title), roomInfo.getRoomName(), roomInfo.getMembers().size());
            tvTitle.setText(title);

            // Fetches the current members for this token; the reply comes through
            // onRoomMembersInfo.
            mPresenter.getRoomMembersInfo(roomInfo.getToken());

            roomInfo.setRoomType(roomInfo.getRoomType());
            roomInfo.setRoomName(roomInfo.getRoomName());
            roomInfo.setPassword(roomInfo.getPassword());
            roomInfo.setToken(roomInfo.getToken());

        }

    }

    /**
     * Asks for fine location under LOCATION_EQUEST_CODE; onActivityResult calls it again if the
     * settings screen returns without the grant.
     */
    public void requestPermission() {
        requestPermission(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_EQUEST_CODE);
    }

    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
    }

    @Override
    public void permissionFail(int requestCode) {
        // On a denied location request, shows a dialog whose OK button leads to the app settings
        // page through libCommonDialogListener.
        super.permissionFail(requestCode);
        Log.d(TAG, "permission Fail " + " requestCode = " + requestCode);
        libCommonDialog = new LibCommonDialog(this);
        libCommonDialog.setTitle(getString(R.string.lib_window_title))
                .setContent(getString(R.string.lib_personal_msg_2))
                .setOkContent(getString(R.string.lib_window_ok))
                .setListener(libCommonDialogListener)
                .showDialog();
    }

    private void startAppSettings() {
        // Opens the system details page for this package so the user can grant location there; it
        // is started for a result so the grant can be checked on return.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, RESULT_EQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Going by the branch comments, a result of 0 from checkPermissions means granted; any
        // other result starts the request again.
        if (requestCode == RESULT_EQUEST_CODE) {
            //重新判断是否获得了定位权限
            if (checkPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}) == 0) {
                //授权成功——执行授权成功自己需要执行的代码
            } else {
                //授权失败——执行授权失败自己需要执行的代码
                requestPermission();
            }
        }
    }

    private void initMap(Bundle savedInstanceState) {
        // The MapView gets the saved state before getMap is called; its lifecycle is forwarded in
        // onResume, onPause and onDestroy.
        mapView.onCreate(savedInstanceState);
        mAMap = mapView.getMap();
        //使用自定义的btnZoomIn和btnZoomOut，而不用高德默认的
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        // The built-in location layer is off; the user's own position is shown by the member
        // marker drawn in drawMarkers.
        mAMap.setMyLocationEnabled(false);
        mAMap.setMyLocationStyle(new MyLocationStyle().myLocationType(1));
        mAMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                // Sets zoom 15 once tiles are loaded; drawMarkers may later refit the camera to
                // the members.
                mAMap.moveCamera(CameraUpdateFactory.zoomTo(15));
            }
        });
        mAMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent event) {
                // Every touch event sets the flag, but only ACTION_UP or ACTION_CANCEL schedules
                // the clear, so it stays set for the whole drag and clears 5 s after the finger
                // lifts.
                userControl = true;
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    handler.removeMessages(MSG_IDLE);
                    handler.sendEmptyMessageDelayed(MSG_IDLE, TIME_MSG_IDLE_DELAY);
                }
            }
        });
    }

    @Override
    public void onRoomMembersInfo(RoomInfoBean roomInfo) {
        AILog.d(TAG, "onRoomMembersInfo() called with: roomInfo = [" + roomInfo + "]");
        if (roomInfo == null) {
            return;
        }
        this.roomInfo = roomInfo;
        memberList.clear();
        if (roomInfo.getMembers() != null) {
            memberList.addAll(roomInfo.getMembers());
        }
        if (memberListDialog != null && memberListDialog.isShowing()) {
            memberListAdapter.notifyDataSetChanged();
        }

        btnRoomType.setText(getRoomType(roomInfo.getRoomType()));
        if (roomInfo.getMembers() != null) {
            String title = String.format(getString(R.string.home_radio_room_title), this.roomInfo.getRoomName(), roomInfo.getMembers().size());
            tvTitle.setText(title);
        }
        //用户手动控制地图操作时不主动定位
        if (userControl) {
            return;
        }
        drawMarkers(roomInfo.getMembers());
    }

    /**
     * Shows the exit toast and closes the screen one second later on the main thread.
     */
    private void exitRoom() {
        CusomToast.show(this, getString(R.string.home_tips_exit_radio_room));
        if (closeDp != null) {
            //避免2次点击，生成多个东西
            closeDp.dispose();
        }
        closeDp = Observable.timer(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        onBackPressed();
                    }
                });
    }

    /**
     * Positions of the markers added by the latest drawMarkers call; it is cleared at the start of
     * each draw.
     */
    private List<LatLng> pointList = new ArrayList<>();

    /**
     * A null or empty list returns at once and leaves the old markers on the map. Otherwise all
     * overlays are cleared, and one marker is added for each online member with a latitude. The
     * camera is then fitted to those points with 50 dp padding. If self is known, the fit is
     * centred on self, and a single point is set to zoom 15 instead.
     */
    private synchronized void drawMarkers(List<MemberBean> members) {
        if (members == null || members.isEmpty()) {
            return;
        }
        mAMap.clear();
        pointList.clear();
        for (MemberBean member : members) {

            // Offline members get no marker and add no point to the camera fit.
            if (!member.isOnline()) {
                continue;
            }

            // A fresh view for each member, because BitmapDescriptorFactory.fromView turns the
            // view into the marker's bitmap.
            View view = LayoutInflater.from(this).inflate(R.layout.home_marker_layout_normal, null);
            TextView tvAlias = view.findViewById(R.id.tv_alias);
            ImageView ivMarker = view.findViewById(R.id.iv_marker);

            // The member whose device id matches this phone is labelled as myself and gets the
            // distinct dot icon.
            if (TextUtils.equals(member.getDeviceId(), GlobalInfo.getCurrentDeviceId())) {
                tvAlias.setText(getString(R.string.home_radio_member_myself));
                if (member.getLatitude() != null) {
                    // Saved so the camera fit can be centred on this device; longitude is read
                    // whenever latitude is present.
                    memberSelfPosition = new LatLng(Double.valueOf(member.getLatitude()), Double.valueOf(member.getLongitude()));
                    ivMarker.setImageResource(R.drawable.icons_car_owner_radio_user_poi_dot_selected);
                }
            } else {
                tvAlias.setText(member.getName());
            }


            if (member.getLatitude() != null) {
                LatLng position = new LatLng(Double.valueOf(member.getLatitude()), Double.valueOf(member.getLongitude()));
                pointList.add(position);
                MarkerOptions markerOption = new MarkerOptions()
                        .position(position)
                        .icon(BitmapDescriptorFactory.fromView(view))
                        .anchor(0.5f, 0.5f);
                Marker marker = mAMap.addMarker(markerOption);
                // Attaches the member so the click listener and the dismiss handler can read it
                // back from the marker.
                marker.setObject(member);
            }
        }

        if (!pointList.isEmpty()) {
            LatLngBounds bounds;
            // When self is known, the mirrored bounds from the second getLatLngBounds keep self in
            // the middle of the view.
            if (memberSelfPosition == null) {
                bounds = getLatLngBounds(pointList);
            } else {
                bounds = getLatLngBounds(memberSelfPosition, pointList);
            }
            //还原比例尺
            mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, DpUtils.dp2px(this, 50)));
        }
        // Bounds around one point have no extent, so a fixed zoom of 15 is used.
        if (pointList.size() == 1) {
            mAMap.moveCamera(CameraUpdateFactory.zoomTo(15));
        }

        // Fitting the bounds changes the zoom, so both zoom buttons are enabled again.
        btnZoonOut.setEnabled(true);
        btnZoomIn.setEnabled(true);
        mAMap.setOnMarkerClickListener(onMarkerClickListener);
    }

    /**
     * Takes the member from the tapped marker, recycles the current icon bitmap and sets an icon
     * from the selected layout. It then starts a reverse geocode of the member's coordinates and
     * opens the info dialog. Returning true marks the tap as handled, so AMap skips its default
     * marker behaviour.
     */
    private AMap.OnMarkerClickListener onMarkerClickListener = new AMap.OnMarkerClickListener() {
        //标记点点击监听回调函数
        @Override
        public boolean onMarkerClick(Marker marker) {
            //获取信息
            if (marker.getObject() instanceof MemberBean) {
                selectedMember = (MemberBean) marker.getObject();
            }
            selectedMarker = marker;
            // The old icon's bitmap is recycled before a new one replaces it.
            marker.getOptions().getIcon().recycle();
            View view = LayoutInflater.from(VehicleRadioMapActivity.this).inflate(R.layout.home_marker_layout_selected, null);
            TextView tvAlias = view.findViewById(R.id.tv_alias);
            boolean isSelf = TextUtils.equals(selectedMember.getDeviceId(), GlobalInfo.getCurrentDeviceId());
            String alias = isSelf ? getString(R.string.home_radio_member_myself) : selectedMember.getName();
            tvAlias.setText(alias);
            ImageView ivMarker = view.findViewById(R.id.iv_marker);
            if (isSelf) {
                ivMarker.setImageResource(R.drawable.icons_car_owner_radio_user_poi_dot_selected);
            }
            marker.setIcon(BitmapDescriptorFactory.fromView(view));

            //逆向地理编码查询
            LatLonPoint latLonPoint = new LatLonPoint(Double.valueOf(selectedMember.getLatitude()), Double.valueOf(selectedMember.getLongitude()));
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 100, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
            if (geocodeSearch == null) {
                geocodeSearch = new GeocodeSearch(VehicleRadioMapActivity.this);
            }
            // The lookup is asynchronous; its result arrives in geocodeSearchListener, possibly
            // after another marker has been tapped.
            geocodeSearch.setOnGeocodeSearchListener(geocodeSearchListener);
            geocodeSearch.getFromLocationAsyn(query);

            // The isOwner flag compares the room's getMember() device with this phone, and the
            // dialog builder receives it along with the self and online flags.
            boolean isOwner = TextUtils.equals(roomInfo.getMember().getDeviceId(), GlobalInfo.getCurrentDeviceId());
            showMarkerDialog(selectedMember, isOwner);

            return true;
        }
    };

    /**
     * Applies a result only while the marker dialog is showing and the queried point equals
     * selectedMember's coordinates, so a reply for an earlier tap is dropped. A missing address
     * shows the unlocated text. A found address is stored on the member and shown. The int code is
     * only logged.
     */
    private GeocodeSearch.OnGeocodeSearchListener geocodeSearchListener = new GeocodeSearch.OnGeocodeSearchListener() {
        @Override
        public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
            AILog.d(TAG, "onRegeocodeSearched() called with: regeocodeResult = ["
                    + (regeocodeResult.getRegeocodeAddress() == null ? null : regeocodeResult.getRegeocodeAddress().getFormatAddress())
                    + "], i = [" + i + "]");
            LatLonPoint latLonPoint = regeocodeResult.getRegeocodeQuery().getPoint();
            if (customDialog.isShowing()) {
                if (Double.valueOf(selectedMember.getLatitude()) == latLonPoint.getLatitude()
                        && Double.valueOf(selectedMember.getLongitude()) == latLonPoint.getLongitude()) {
                    if (regeocodeResult.getRegeocodeAddress() == null || regeocodeResult.getRegeocodeAddress().getFormatAddress() == null) {
                        customDialog.getTvPosition().setText(getString(R.string.home_unlocation));
                    } else {
                        selectedMember.setAddress(regeocodeResult.getRegeocodeAddress().getFormatAddress());
                        customDialog.getTvPosition().setText(regeocodeResult.getRegeocodeAddress().getFormatAddress());
                    }

                }
            }
        }

        @Override
        public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
            AILog.d(TAG, "onGeocodeSearched() called with: geocodeResult = [" + geocodeResult + "], i = [" + i + "]");
        }
    };


    /**
     * Hides any previous dialog and builds a new one. Its Navigate action goes to the presenter,
     * Remove opens the confirmation, and Close hides it. On dismiss the marker gets its normal
     * icon back.
     */
    private void showMarkerDialog(final MemberBean member, boolean isOwner) {
        if (customDialog != null) {
            customDialog.unShow();
        }
        customDialog = new CustomDialog(this);
        boolean isSelf = TextUtils.equals(selectedMember.getDeviceId(), GlobalInfo.getCurrentDeviceId());
        customDialog.buildMarkerInfoDialog(member.getName(), isOwner, isSelf, member.isOnline(), new CustomDialog.MarkerActionListener() {
            @Override
            public void onClickNavi() {
                mPresenter.naviToRoomMate(member);
                customDialog.unShow();
            }

            @Override
            public void onClickRemove() {
                customDialog.unShow();
                showRemoveDialog(member);
            }

            @Override
            public void onClickClose() {
                customDialog.unShow();
            }
        });
        // Captured now, so a later tap that changes selectedMarker cannot make this dialog restore
        // the wrong marker.
        final Marker marker = selectedMarker;
        customDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //将marker还原回去
                if (marker != null) {
                    // Rebuilds the same normal icon drawMarkers uses, including the dot for this
                    // device's own marker.
                    marker.getOptions().getIcon().recycle();
                    View view = LayoutInflater.from(VehicleRadioMapActivity.this).inflate(R.layout.home_marker_layout_normal, null);
                    TextView tvAlias = view.findViewById(R.id.tv_alias);
                    ImageView ivMarker = view.findViewById(R.id.iv_marker);
                    MemberBean memberBean = (MemberBean) marker.getObject();
                    boolean isSelf = TextUtils.equals(memberBean.getDeviceId(), GlobalInfo.getCurrentDeviceId());
                    String alias = isSelf ? getString(R.string.home_radio_member_myself) : memberBean.getName();
                    tvAlias.setText(alias);

                    if (isSelf) {
                        ivMarker.setImageResource(R.drawable.icons_car_owner_radio_user_poi_dot_selected);
                    }


                    marker.setIcon(BitmapDescriptorFactory.fromView(view));
                }
            }
        });
        customDialog.show();
    }

    /**
     * Asks for confirmation and, on OK, sends the removal with the room token. onRemoveRoomMember
     * removes by selectedMember's device id, so both callers set selectedMember before coming
     * here.
     */
    private void showRemoveDialog(final MemberBean member) {
        String title = String.format(getString(R.string.home_remove_room_member), member.getName());
        String content = String.format(getString(R.string.home_remove_room_member_content), member.getName());
        final LibCommonDialog libCommonDialog = new LibCommonDialog(this);
        libCommonDialog.setTitle(title)
                .setContent(content)
                .setOkColor(getResources().getColor(R.color.btn_text2))
                .setOkContent(getString(R.string.home_remove))
                .setCancelContent(getString(R.string.lib_window_cancel))
                .setCancelOutside(true)
                .setListener(new LibCommonDialog.LibCommonDialogListener() {
                    @Override
                    public void onClickOk() {
                        mPresenter.removeRoomMember(roomInfo.getToken(), member);
                        libCommonDialog.dismiss();
                    }

                    @Override
                    public void onClickCancel() {
                        libCommonDialog.dismiss();
                    }
                })
        .showDialog();
    }

    @Override
    public void onToggleRoomType(ControlResult controlResult) {
        if (controlResult != null && controlResult.getCode() != 0) {
            showErrorMessage(controlResult);
        } else {
            String roomtype = getRoomType(newRoomType);
            roomInfo.setRoomType(newRoomType);
            roomInfo.setRoomType(newRoomType);
            btnRoomType.setText(roomtype);
            CusomToast.showLong(this, getRoomTypeTips(newRoomType));
        }
    }

    /**
     * Type 1 and type 2 get their own tips; every other value, such as 3 or -1, gets the free-mode
     * tip.
     */
    private String getRoomTypeTips(int roomType) {
        if (roomType == 1) {
            return  getString(R.string.home_radio_room_type_intercom_tips);
        } else if (roomType == 2) {
            return  getString(R.string.home_radio_room_type_host_tips);
        } else {
            return  getString(R.string.home_radio_room_type_free_tips);
        }
    }

    /**
     * Same mapping as getRoomTypeTips, but for the button label: 1, 2, or anything else.
     */
    private String getRoomType(int roomType) {
        if (roomType == 1) {
            return  getString(R.string.home_radio_room_type_intercom);
        } else if (roomType == 2) {
            return  getString(R.string.home_radio_room_type_host);
        } else {
            return  getString(R.string.home_radio_room_type_free);
        }
    }

    @Override
    public void onRemoveRoomMember(ControlResult controlResult) {
        if (controlResult != null && controlResult.getCode() != 0) {
            showErrorMessage(controlResult);
        } else {
            //移除成功
            List<MemberBean> members = roomInfo.getMembers();
            Iterator iterator = members.iterator();

            while (iterator.hasNext()) {
                MemberBean member = (MemberBean) iterator.next();
                if (TextUtils.equals(member.getDeviceId(), selectedMember.getDeviceId())) {
                    iterator.remove();
                }
            }
            selectedMember = null;
            roomInfo.setMembers(members);
            memberList.clear();
            memberList.addAll(members);
            if (memberListDialog != null && memberListDialog.isShowing()) {
                memberListAdapter.notifyDataSetChanged();
            }

            String title = String.format(getString(R.string.home_radio_room_title), roomInfo.getRoomName(), roomInfo.getMembers().size());
            tvTitle.setText(title);

            //成员为空时直接退出房间
            if (members.isEmpty()) {
                CusomToast.show(this, getString(R.string.home_tips_exit_radio_room));
                closeDp = Observable.timer(1000, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                onBackPressed();
                            }
                        });
            }
        }
    }

    @Override
    public void onLeaveRadioRoom(ControlResult controlResult) {
        if (controlResult != null && controlResult.getCode() != 0) {
            showErrorMessage(controlResult);
        } else {
            onBackPressed();
        }
    }

    /**
     * Picks a message by server code: 1002, 1004, 1008, 1013 and 1408 have their own strings, and
     * 1 or any unlisted code shows the generic failure text.
     */
    private void showErrorMessage(ControlResult controlResult) {
        String toastContent = getString(R.string.home_radio_control_fail);
        int errorCode = controlResult.getCode();
        switch (errorCode) {
            case 1:
                toastContent = getString(R.string.home_radio_control_fail);
                break;
            case 1002:
                toastContent = getString(R.string.home_radio_lack_parameter);
                break;
            case 1004:
                toastContent = getString(R.string.home_room_not_exist);
                break;
            case 1008:
                toastContent = getString(R.string.home_radio_control_timeout);
                break;
            case 1013:
                toastContent = getString(R.string.home_radio_authentication_fail);
                break;
            case 1408:
                toastContent = getString(R.string.home_room_full_occupied);
                break;
            default:
                break;
        }
        CusomToast.show(this, toastContent);
    }


    @OnClick(R2.id.btn_room_type)
    public void onClickRoomType() {

        if (roomInfo == null) {
            return;
        }
        boolean isOwner = TextUtils.equals(GlobalInfo.getCurrentDeviceId(), roomInfo.getMember().getDeviceId());
        if (isOwner) {
            newRoomType = toggleRoomType(roomInfo.getRoomType());
            mPresenter.toggleRoomType(roomInfo.getToken(), newRoomType);
        }
    }

    @OnClick(R2.id.btn_member_list)
    public void onClickMemberList() {
        if (roomInfo == null || roomInfo.getMembers() == null) {
            return;
        }
        showMemberListDialog();
    }

    /**
     * Each open builds a new dialog and adapter over the shared memberList. The count in the title
     * is fixed when it opens. The window is centred and 334 dp tall, and its width is the screen
     * width minus 20 dp on each side: with 1080 px and 60 px for 20 dp, that is 960 px.
     */
    private void showMemberListDialog() {
        memberListDialog = new Dialog(this, com.quavador.companionapp.module.commonui.R.style.AlertDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_member_list, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        String title = String.format(getString(R.string.radio_room_member_list_title), memberList.size());
        tvTitle.setText(title);
        ListView lvMemberList = view.findViewById(R.id.lv_member_list);
        memberListAdapter = new MemberListAdapter(this, memberList, roomInfo.getMember().getDeviceId());
        memberListAdapter.setListActionListener(new MemberListAdapter.MemberListActionListener() {
            @Override
            public void onClickNavi(MemberBean member) {
                mPresenter.naviToRoomMate(member);
                memberListDialog.dismiss();
            }

            @Override
            public void onClickRemove(MemberBean member) {
                // Set first, because onRemoveRoomMember uses selectedMember to pick what to drop.
                selectedMember = member;
                memberListDialog.dismiss();
                showRemoveDialog(member);
            }
        });
        lvMemberList.setAdapter(memberListAdapter);
        memberListDialog.setContentView(view);
        view.findViewById(R.id.iv_close).setOnClickListener(view1 -> memberListDialog.dismiss());

        Window dialogWindow = memberListDialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = getResources().getDisplayMetrics().widthPixels - DpUtils.dp2px(this, 20) * 2;
            lp.height = DpUtils.dp2px(this, 334);
            dialogWindow.setAttributes(lp);
        }
        memberListDialog.show();
    }


    @OnClick(R2.id.btn_share)
    public void onClickShare() {

        if (roomInfo == null) {
            return;
        }
        mPresenter.shareRoomInfo(roomInfo);

    }

    @OnClick(R2.id.btn_locate)
    public void onClickLocate() {
        setUserControl();
        if (ClickUtil.isFastClick()) {
            return;
        }
        if (roomInfo == null) {
            return;
        }

        //定位房间成员的位置
        drawMarkers(roomInfo.getMembers());
    }

    @OnClick(R2.id.btn_zoom_in)
    public void onClickZoomIn() {
        setUserControl();
        if (ClickUtil.isFastClick()) {
            return;
        }
        zoomMap(true);
    }

    /**
     * Same effect as lifting a finger from the map: set the flag and restart the 5 s clear.
     */
    private void setUserControl() {
        userControl = true;
        handler.removeMessages(MSG_IDLE);
        handler.sendEmptyMessageDelayed(MSG_IDLE, TIME_MSG_IDLE_DELAY);
    }

    @OnClick(R2.id.btn_zoon_out)
    public void onClickZoomOut() {
        setUserControl();
        if (ClickUtil.isFastClick()) {
            return;
        }
        zoomMap(false);
    }

    @OnClick(R2.id.tv_leave_room)
    public void onClickLeaveRoom() {
        if (roomInfo == null) {
            AILog.e(TAG, "onClickLeaveRoom error, roomInfo ==null");
            exitRoom();
            return;
        }

        String content = String.format(getString(R.string.home_leave_room_content), roomInfo.getRoomName());

        final LibCommonDialog libCommonDialog = new LibCommonDialog(this);
        libCommonDialog.setTitle(getString(R.string.home_leave_room) + roomInfo.getRoomName())
                .setContent(content)
                .setOkColor(getResources().getColor(R.color.btn_text2))
                .setOkContent(getString(R.string.home_leave_room))
                .setCancelContent(getString(R.string.lib_window_cancel))
                .setCancelOutside(true)
                .setListener(new LibCommonDialog.LibCommonDialogListener() {
                    @Override
                    public void onClickOk() {
                        mPresenter.leaveRadioRoom(roomInfo.getToken());
                        libCommonDialog.dismiss();
                    }

                    @Override
                    public void onClickCancel() {
                        libCommonDialog.dismiss();

                    }
                })
        .showDialog();
    }

    @OnClick(R2.id.tv_back)
    public void onClickBack() {
        onBackPressed();
    }

    /**
     * 在activity执行onResume时执行mapView.onResume ()，实现地图生命周期管理
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * 在activity执行onPause时执行mapView.onPause ()，实现地图生命周期管理
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();

    }

    /**
     * 在activity执行onDestroy时执行mapView.onDestroy()，实现地图生命周期管理
     */
    @Override
    protected void onDestroy() {
        // Disposes the pending close timer and clears handler messages, so neither runs after the
        // activity is gone.
        mapView.onDestroy();
        if (closeDp != null) {
            closeDp.dispose();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    /**
     * 根据自定义内容获取缩放bounds
     * LatLngBounds是矩形的地理坐标边界，其表现形式为矩形的西南和东北坐标点。
     */
    private LatLngBounds getLatLngBounds(List<LatLng> points) {
        // Smallest rectangle holding all points; drawMarkers only calls this with a non-empty
        // list.
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (int i = 0; i < points.size(); i++) {
            builder.include(points.get(i));//把所有点都include进去（LatLng类型）
        }
        return builder.build();
    }

    /**
     * Adds each point p and its mirror 2c - p, so the box is symmetric about c. With c at (30,
     * 120) and p at (31, 121), the mirror is (29, 119) and the box spans 29 to 31 and 119 to 121,
     * centred on c.
     */
    private LatLngBounds getLatLngBounds(LatLng centerPoint, List<LatLng> points) {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        if (centerPoint != null) {
            for (int i = 0; i < points.size(); i++) {
                LatLng point = points.get(i);
                LatLng mirror = new LatLng(centerPoint.latitude * 2 - point.latitude,
                        centerPoint.longitude * 2 - point.longitude);
                builder.include(point);
                builder.include(mirror);
            }
        }
        return builder.build();
    }

    /**
     * 调整地图缩放级别
     * @param isZoomIn 是否放大
     */
    public void zoomMap(boolean isZoomIn) {
        if (mAMap == null) {
            return;
        }
        CameraUpdate cameraUpdate = isZoomIn ? CameraUpdateFactory.zoomIn() : CameraUpdateFactory.zoomOut();
        mAMap.animateCamera(cameraUpdate, 300, null);
        boolean tag = mAMap.getCameraPosition().zoom == mAMap.getMaxZoomLevel();
        AILog.d(TAG, "zoom:" + mAMap.getCameraPosition().zoom + "maxZoomLevel:" + mAMap.getMaxZoomLevel());
        btnZoomIn.setEnabled(!tag);

        tag = mAMap.getCameraPosition().zoom == mAMap.getMinZoomLevel();
        btnZoonOut.setEnabled(!tag);
    }

    /**
     * Steps the room type 1 to 2, 2 to 3 and 3 to 1; a value below 3, such as 0, goes up by one,
     * and a value of 3 or more returns to 1.
     */
    private int toggleRoomType(int roomType) {
        return roomType < 3 ? ++roomType : 1;
    }

}
