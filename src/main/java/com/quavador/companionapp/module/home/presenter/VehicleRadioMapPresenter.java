/*
 * Sends fleet-radio room requests through the car-control API client and routes each answer to the
 * matching view callback. It also runs two local actions: opening the AMap route page to a member,
 * and sharing room details through a chooser. Each request body comes from post, built from an
 * action name and the room token. The three control actions share control, which carries an index
 * that deliver maps to the view method. Each returned Call is added to the base class's mCalls.
 */
package com.quavador.companionapp.module.home.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.AmapPageType;
import com.amap.api.navi.AmapRouteActivity;
import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.contact.VehicleRadioMapContact;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.basemvp.BasePresenterImpl;
import com.quavador.companionapp.sdk.entity.vehicleradio.ControlResult;
import com.quavador.companionapp.sdk.entity.vehicleradio.MemberBean;
import com.quavador.companionapp.sdk.entity.vehicleradio.RoomInfoBean;
import com.quavador.companionapp.sdk.entity.vehicleradio.VehicleRadioPost;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.http.Callback;
import com.quavador.companionapp.sdk.util.AILog;

import retrofit2.Call;

/**
 * Fleet-radio room calls of the car-control client: member positions, room type, remove member,
 * leave room; navigation to a member and sharing the room.
 */
public class VehicleRadioMapPresenter extends BasePresenterImpl<VehicleRadioMapContact.RadioMapView> implements VehicleRadioMapContact.RadioMapPresenter {
    private static final String TAG = "VehicleRadioMapPresenter";
    private Activity mActivity;

    public VehicleRadioMapPresenter(VehicleRadioMapContact.RadioMapView view) {
        super(view);
        // The view must also be the Activity; any other implementation throws ClassCastException
        // here. The activity supplies strings, the share chooser and the application context for
        // navigation.
        mActivity = (Activity) view;
    }

    /**
     * Every request body carries an action name the server reads, such as "QUERY_ROOM", plus the
     * room token.
     */
    private VehicleRadioPost post(String action, String token) {
        VehicleRadioPost vehicleRadioPost = new VehicleRadioPost();
        vehicleRadioPost.setAction(action);
        vehicleRadioPost.setToken(token);
        return vehicleRadioPost;
    }

    @Override
    public void getRoomMembersInfo(String token) {
        Call call = AppSdk.get().getCarControlApiClient().getVehicleRoomMemberLocation(post("QUERY_ROOM", token), new Callback<RoomInfoBean>() {
            @Override
            public void onSuccess(RoomInfoBean data) {
                if (view != null) {
                    view.onRoomMembersInfo(data);
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                // A failed query is only logged; the view receives no onRoomMembersInfo call.
                AILog.w(TAG, "getRoomMembersInfo errCode = " + errCode + " errMsg = " + errMsg);
            }
        });
        // Each Call created here is kept in the base class's mCalls list.
        mCalls.add(call);
    }

    @Override
    public void toggleRoomType(String token, int roomType) {
        VehicleRadioPost vehicleRadioPost = post("CHANGE_ROOM_TYPE", token);
        vehicleRadioPost.setRoomType(roomType);
        control(vehicleRadioPost, 0);
    }

    @Override
    public void removeRoomMember(String token, MemberBean member) {
        VehicleRadioPost vehicleRadioPost = post("REMOVE_MEMBER", token);
        vehicleRadioPost.setMember(member);
        control(vehicleRadioPost, 1);
    }

    @Override
    public void leaveRadioRoom(String token) {
        control(post("EXIT_ROOM", token), 2);
    }

    /** which: 0 room type, 1 remove member, 2 leave; a failure reaches the view as a ControlResult with its code. */
    private void control(VehicleRadioPost vehicleRadioPost, final int which) {
        Call call = AppSdk.get().getCarControlApiClient().vehicleRoomMemberControl(vehicleRadioPost, new Callback<ControlResult>() {
            @Override
            public void onSuccess(ControlResult data) {
                // Success and failure both go through deliver, so the view gets exactly one
                // callback per control request.
                deliver(which, data);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                AILog.w(TAG, "vehicleRoomMemberControl errCode = " + errCode + " errMsg = " + errMsg);
                ControlResult result = new ControlResult();
                // A failure is never passed on with code 0; a reported 0 becomes -1. For example,
                // errCode 0 gives -1 and errCode 500 stays 500.
                result.setCode(errCode == 0 ? -1 : errCode);
                deliver(which, result);
            }
        });
        mCalls.add(call);
    }

    private void deliver(int which, ControlResult result) {
        // Answers that arrive after the view is null are dropped.
        if (view == null) {
            return;
        }
        // Any value other than 0 or 1 is treated as leave-room.
        if (which == 0) {
            view.onToggleRoomType(result);
        } else if (which == 1) {
            view.onRemoveRoomMember(result);
        } else {
            view.onLeaveRadioRoom(result);
        }
    }

    @Override
    public void naviToRoomMate(MemberBean member) {
        // Returns without notice when a coordinate is missing. A non-numeric coordinate still
        // makes Double.valueOf below throw NumberFormatException.
        if (member == null || TextUtils.isEmpty(member.getLatitude()) || TextUtils.isEmpty(member.getLongitude())) {
            return;
        }
        LatLng latLng = new LatLng(Double.valueOf(member.getLatitude()), Double.valueOf(member.getLongitude()));
        // No start point and no waypoints are given. The member is the only end point and is named
        // after them, with a driving route page.
        AmapNaviParams params = new AmapNaviParams(null, null, new Poi(member.getName(), latLng, ""),
                AmapNaviType.DRIVER, AmapPageType.ROUTE);
        // Started with the application context rather than the activity.
        AmapNaviPage.getInstance().showRouteActivity(mActivity.getApplicationContext(), params, null, AmapRouteActivity.class);
    }

    @Override
    public void shareRoomInfo(RoomInfoBean roomInfo) {
        if (roomInfo == null) {
            return;
        }
        // Stays "" when no member's device id matches this device. The loop doesn't break, so if
        // the id appears twice the last match wins.
        String selfAlias = "";
        if (roomInfo.getMembers() != null) {
            for (MemberBean memberBean : roomInfo.getMembers()) {
                if (TextUtils.equals(memberBean.getDeviceId(), GlobalInfo.getCurrentDeviceId())) {
                    selfAlias = memberBean.getName();
                }
            }
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Argument order (alias, room name, secret key, token) must match the placeholders in the
        // string resource.
        intent.putExtra(Intent.EXTRA_TEXT, String.format(mActivity.getString(R.string.home_share_content_vehicle_radio), selfAlias, roomInfo.getRoomName(), roomInfo.getSecretKey(), roomInfo.getToken()));
        mActivity.startActivity(Intent.createChooser(intent, mActivity.getString(R.string.please_select_app_to_share)));
    }
}
