/*
 * Declares the fleet-radio map contract. Each presenter call that acts on the room takes a token.
 * getRoomMembersInfo ends in onRoomMembersInfo with a RoomInfoBean, and toggleRoomType,
 * removeRoomMember and leaveRadioRoom each have an on-callback carrying a ControlResult.
 * naviToRoomMate and shareRoomInfo act on a member or room already in hand and have no view
 * callback.
 */
package com.quavador.companionapp.module.home.contact;

import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.basemvp.BaseView;
import com.quavador.companionapp.sdk.entity.vehicleradio.ControlResult;
import com.quavador.companionapp.sdk.entity.vehicleradio.MemberBean;
import com.quavador.companionapp.sdk.entity.vehicleradio.RoomInfoBean;

/**
 * Fleet-radio room on the map: members and their positions, room type, removing a member, leaving.
 */
public interface VehicleRadioMapContact {

    interface RadioMapView extends BaseView {
        void onRoomMembersInfo(RoomInfoBean roomInfo);

        void onToggleRoomType(ControlResult controlResult);

        void onRemoveRoomMember(ControlResult controlResult);

        void onLeaveRadioRoom(ControlResult controlResult);
    }

    interface RadioMapPresenter extends BasePresenter {
        void getRoomMembersInfo(String token);

        void toggleRoomType(String token, int roomType);

        void removeRoomMember(String token, MemberBean member);

        void leaveRadioRoom(String token);

        void naviToRoomMate(MemberBean member);

        void shareRoomInfo(RoomInfoBean roomInfo);
    }
}
