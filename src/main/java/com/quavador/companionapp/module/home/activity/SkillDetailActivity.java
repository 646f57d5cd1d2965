/*
 * Shows the detail page for one skill, which arrives as a serialized extra, filling in its icon,
 * title, type, a list of quoted tip phrases and an HTML description. For three specific titles the
 * page also sets up an action button. The vehicle-radio branch looks up, joins and leaves a room
 * through the car-control API client: the lookup stores the reply in roomInfoBean, the leave flow
 * reads its token and name, and a successful join repeats the lookup. The WeChat and phone
 * branches post RxBus events instead. Every HTTP call is kept in calls and cancelled in onDestroy.
 */
package com.quavador.companionapp.module.home.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavador.companionapp.module.commonui.CusomToast;
import com.quavador.companionapp.module.commonui.CustomDialog;
import com.quavador.companionapp.module.commonui.LibCommonDialog;
import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.entity.phone.PhoneResultBean;
import com.quavador.companionapp.sdk.entity.skill.SkillSortContentInfor;
import com.quavador.companionapp.sdk.entity.vehicleradio.ControlResult;
import com.quavador.companionapp.sdk.entity.vehicleradio.MemberBean;
import com.quavador.companionapp.sdk.entity.vehicleradio.RoomInfoBean;
import com.quavador.companionapp.sdk.entity.vehicleradio.VehicleRadioPost;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.mqtt.MqttManager;
import com.quavador.companionapp.sdk.rxbus.ConstantRxBus;
import com.quavador.companionapp.sdk.rxbus.RxBus;
import com.quavador.companionapp.sdk.util.AILog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class SkillDetailActivity extends BaseActivity {
    private ImageView skill_detail_back;
    private ImageView skill_detail_icon;
    private TextView skill_detail_title;
    private TextView skill_detail_type;
    private TextView skill_detail_techniqueOne;
    private TextView skill_detail_techniqueTwo;
    private ListView lvSkillTips;
    /**
     * Looked up only inside the three title branches of onCreate, so for any other skill it stays
     * null; the room callbacks that write to it are started only from the vehicle-radio branch.
     */
    private TextView tvAction;
    private TextView skill_detail_introduce_info;
    private TextView tv_skill_tips_quote;
    private String TAG = SkillDetailActivity.class.getSimpleName();
    /**
     * Each request this page starts is appended here so onDestroy can cancel it; entries are never
     * removed, so the list grows by one per request while the page lives.
     */
    private List<Call> calls = new ArrayList<>();
    /**
     * Last non-null reply from getVehicleRoomInfo; the leave dialog reads its name and the leave
     * request its token, and it is null until such a reply arrives.
     */
    private RoomInfoBean roomInfoBean;

    @Override
    public BasePresenter initPresenter() {
        // No presenter; the page calls the API client directly.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        skill_detail_back = findViewById(R.id.skill_detail_back);
        skill_detail_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        skill_detail_icon = findViewById(R.id.skill_detail_icon);
        skill_detail_title = findViewById(R.id.skill_detail_title);
        skill_detail_type = findViewById(R.id.skill_detail_type);
        lvSkillTips = findViewById(R.id.lv_skill_tips);
        skill_detail_techniqueOne = findViewById(R.id.skill_detail_techniqueOne);
        skill_detail_techniqueTwo = findViewById(R.id.skill_detail_techniqueTwo);
        skill_detail_introduce_info = findViewById(R.id.skill_detail_introduce_info);
        tv_skill_tips_quote = findViewById(R.id.tv_skill_tips_quote);
        // Read under this exact key and dereferenced on the next line without a check, so the
        // starting intent must carry the extra.
        SkillSortContentInfor skill = (SkillSortContentInfor) getIntent().getSerializableExtra("SkillSortContentInfor");
        Log.d(TAG, "skill = " + skill.getTechniqueDescription());
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.skill_detail_bg);
        Glide.with(this).load(skill.getTechniqueUrl()).apply(options).into(skill_detail_icon);
        skill_detail_title.setText(skill.getTechniqueTitle());
        // The type label is the sort title followed by a fixed suffix from resources.
        skill_detail_type.setText(skill.getTechniqueSortTitle() + getString(R.string.skill_detail_tool_sys));
        // Stays empty when techniqueOne is null or empty, which gives the list no rows and hides
        // the quote label below.
        String[] tipArray = new String[0];
        String techniqueOne = skill.getTechniqueOne();
        if (!TextUtils.isEmpty(techniqueOne)) {
            // The ASCII semicolon is tested first, so when both kinds appear only it splits:
            // "a;b；c" gives "a" and "b；c".
            if (techniqueOne.contains(";")) {
                tipArray = techniqueOne.split(";");
            } else if (techniqueOne.contains("；")) {
                tipArray = techniqueOne.split("；");
            } else {
                // No separator at all makes the whole text a single tip.
                tipArray = new String[1];
                tipArray[0] = techniqueOne;
            }
            // Each piece is wrapped in double quotes in place, e.g. "Play;Stop" becomes "\"Play\""
            // and "\"Stop\"". Trailing empty pieces are dropped by split, but an inner one from
            // "a;;b" stays and shows as "\"\"".
            for (int i = 0; i < tipArray.length; i++) {
                String str = tipArray[i];
                tipArray[i] = "\"" + str + "\"";
            }
        }
        // The quote label is shown only when there is at least one tip.
        if (tipArray.length > 0) {
            tv_skill_tips_quote.setVisibility(View.VISIBLE);
        } else {
            tv_skill_tips_quote.setVisibility(View.GONE);
        }
        // Each string is bound to the tv_skill_tip text view inside the item layout.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
                this,
                R.layout.layout_skill_tips_item,
                R.id.tv_skill_tip,
                tipArray);
        lvSkillTips.setAdapter(arrayAdapter);
        String description = skill.getTechniqueDescription();
        AILog.i(TAG, "description =" + description);
        // From API 24 the flagged overload is used; older versions fall back to the one-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            skill_detail_introduce_info.setText(Html.fromHtml(description, Html.FROM_HTML_MODE_COMPACT));
        } else {
            skill_detail_introduce_info.setText(Html.fromHtml(description));
        }
        //如果是个人车载电台，则加入进房间操作
        if (getString(R.string.skill_vehicle_radio).equals(skill.getTechniqueTitle())) {
            // Titles are compared exactly against string resources. The button starts in the join
            // state, and getVehicleRoomInfo may switch it to leave once the room status is known.
            tvAction = findViewById(R.id.tv_skill_action);
            tvAction.setText(R.string.home_enter_room);
            tvAction.setOnClickListener(onClickJoinRoom);
            getVehicleRoomInfo();
        } else if (getString(R.string.skill_wechat).equals(skill.getTechniqueTitle())) {
            tvAction = findViewById(R.id.tv_skill_action);
            tvAction.setText(R.string.lib_window_set);
            tvAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both checks return early after showing a toast: first a missing device id,
                    // then no MQTT connection.
                    if (judgeBindingDevice()) return;
                    // A private-cloud setup skips the connection check here, while the phone
                    // branch below always requires a connected device.
                    if (!GlobalInfo.isPrivateCloud() && !MqttManager.getInstance().isDeviceConnected()) {
                        CusomToast.show(getBaseContext(), getString(R.string.home_tv_unconnected));
                        return;
                    }
                    // The page only posts the event; whatever handles it subscribes elsewhere.
                    RxBus.getDefault().sendRxEvent(ConstantRxBus.SEND_WECHAT, "WECHAT_GO_SET");
                }
            });
        } else if (getString(R.string.skill_phone).equals(skill.getTechniqueTitle())) {
            tvAction = findViewById(R.id.tv_skill_action);
            tvAction.setText(R.string.lib_window_set);
            tvAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (judgeBindingDevice()) return;
                    if (!MqttManager.getInstance().isDeviceConnected()) {
                        CusomToast.show(getBaseContext(), getString(R.string.home_tv_unconnected));
                        return;
                    }
                    // The phone branch wraps the same kind of action string in a PhoneResultBean
                    // rather than sending a bare string.
                    PhoneResultBean phoneResultBean=new PhoneResultBean();
                    phoneResultBean.setAction("PHONE_GO_SET");
                    RxBus.getDefault().sendRxEvent(ConstantRxBus.SHOW_PHONE,phoneResultBean);
                }
            });
        }


    }


    /**
     * 获取房间信息
     */
    private void getVehicleRoomInfo() {
        // The member always carries the current device id, and carries a product id only when a
        // current device bean exists. Join and leave build the same member and then add an action
        // and a token.
        VehicleRadioPost vehicleRadioPost = new VehicleRadioPost();
        MemberBean member = new MemberBean();
        if (GlobalInfo.getCurrentDeviceBean() != null) {
            member.setProductId(GlobalInfo.getCurrentDeviceBean().getProductId());
        }
        member.setDeviceId(GlobalInfo.getCurrentDeviceId());
        vehicleRadioPost.setMember(member);
        Call call = AppSdk.get().getCarControlApiClient().getVehicleRoomInfo(vehicleRadioPost, new com.quavador.companionapp.sdk.http.Callback<RoomInfoBean>() {
                    @Override
                    public void onSuccess(RoomInfoBean vehicleRadioResponse) {
                        // A null reply leaves both roomInfoBean and the button as they were.
                        if (vehicleRadioResponse == null) {
                            return;
                        }
                        roomInfoBean = vehicleRadioResponse;

                        // Only status 1 counts as joined. Any other value puts the button in the
                        // join state, even after an earlier leave.
                        boolean isJoinedRoom = vehicleRadioResponse != null
                                && vehicleRadioResponse.getRoomStatus() == 1;
                        //根据状态判断按钮显示内容
                        tvAction.setText(isJoinedRoom ? R.string.home_leave_room : R.string.home_enter_room);
                        //根据状态判断按钮点击事件
                        tvAction.setOnClickListener(isJoinedRoom ? onClickLeaveRoom : onClickJoinRoom);
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        // Failure only logs, so the button keeps whatever state it had.
                        AILog.e(TAG, "onFailure() called with: errCode = [" + errCode + "], errMsg = [" + errMsg + "]");
                    }
                }
        );
        calls.add(call);
    }

    /**
     * 判断是否绑定设备
     *
     * @return true 未绑定
     */
    private boolean judgeBindingDevice() {
        // A null or empty device id counts as unbound: the method shows a toast and returns true
        // so callers stop.
        if (TextUtils.isEmpty(GlobalInfo.getCurrentDeviceId())) {
            CusomToast.show(this, getString(R.string.not_device));
            return true;
        }
        return false;
    }

    /**
     * 加入房间
     */

    private View.OnClickListener onClickJoinRoom = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A single dialog instance is created per click and dismissed from both buttons.
            final CustomDialog customDialog = new CustomDialog(SkillDetailActivity.this);
            customDialog.buildVerificationCodeDialog(getString(R.string.home_title_join_room), new CustomDialog.CommonInputDialogListener() {
                @Override
                public void onClickOk(String text) {
                    // The code must be non-empty and at least 8 characters: "1234567" is rejected
                    // and "12345678" is sent. The dialog closes in every case, so a rejected code
                    // has to be typed again.
                    if(TextUtils.isEmpty(text)){
                        CusomToast.show(SkillDetailActivity.this, "请输入房间码");
                    }else if(text.length()<8){
                        CusomToast.show(SkillDetailActivity.this, "房间码不足8位");
                    }else {
                        joinVehicleRoom(text);
                    }
                    customDialog.unShow();
                }

                @Override
                public void onClickCancel(String text) {
                    customDialog.unShow();
                }
            });
            customDialog.show();
        }
    };
    /**
     * 离开房间
     */
    private View.OnClickListener onClickLeaveRoom = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The room name from the last lookup fills the placeholder in the content format
            // string.
            String titleContent = String.format(
                    getString(R.string.home_leave_room_content),
                    roomInfoBean.getRoomName());
            final LibCommonDialog libCommonDialog = new LibCommonDialog(SkillDetailActivity.this);
            // The title is the leave label with the room name appended directly.
            libCommonDialog.setTitle(getString(R.string.home_leave_room) + roomInfoBean.getRoomName())
                    .setContent(titleContent)
                    .setOkColor(SkillDetailActivity.this.getResources().getColor(R.color.btn_text2))
                    .setOkContent(getString(R.string.home_leave_room))
                    .setCancelContent(getString(R.string.lib_window_cancel))
                    .setCancelOutside(true)
                    .setListener(new LibCommonDialog.LibCommonDialogListener() {
                        @Override
                        public void onClickOk() {
                            // With no stored room info the click does nothing and the dialog stays
                            // open.
                            if (roomInfoBean != null) {
                                leaveVehicleRoom();
                                libCommonDialog.dismiss();
                            }
                        }

                        @Override
                        public void onClickCancel() {
                            libCommonDialog.dismiss();
                        }
                    });
            libCommonDialog.showDialog();
        }
    };

    /**
     * 离开房间
     */
    private void leaveVehicleRoom() {

        VehicleRadioPost vehicleRadioPost = new VehicleRadioPost();
        MemberBean member = new MemberBean();
        if (GlobalInfo.getCurrentDeviceBean() != null) {
            member.setProductId(GlobalInfo.getCurrentDeviceBean().getProductId());
        }
        member.setDeviceId(GlobalInfo.getCurrentDeviceId());
        vehicleRadioPost.setMember(member);
        // The exit request reuses the token from the last room lookup, not anything the user
        // typed.
        vehicleRadioPost.setAction("EXIT_ROOM");
        vehicleRadioPost.setToken(roomInfoBean.getToken());

        Call call = AppSdk.get().getCarControlApiClient().vehicleRoomMemberControl(vehicleRadioPost, new com.quavador.companionapp.sdk.http.Callback<ControlResult>() {
            @Override
            public void onSuccess(ControlResult result) {
                // Only a non-null result with a non-zero code is an error; a null result is
                // treated as success.
                if (result != null && result.getCode() != 0) {
                    showErrorMessage(result);
                    return;
                }
                CusomToast.show(SkillDetailActivity.this, "已离开房间");
                // On success the button goes back to the join listener directly, without a new
                // room lookup.
                tvAction.setText(R.string.home_title_join_room);
                tvAction.setOnClickListener(onClickJoinRoom);
            }

            // Transport failures are ignored, leaving the button unchanged.
            @Override
            public void onFailure(int errCode, String errMsg) {

            }
        });
        calls.add(call);
    }

    /**
     * 加入房间
     *
     * @param roomToken 房间码
     */
    private void joinVehicleRoom(String roomToken) {

        VehicleRadioPost vehicleRadioPost = new VehicleRadioPost();
        MemberBean member = new MemberBean();
        if (GlobalInfo.getCurrentDeviceBean() != null) {
            member.setProductId(GlobalInfo.getCurrentDeviceBean().getProductId());
        }
        member.setDeviceId(GlobalInfo.getCurrentDeviceId());
        vehicleRadioPost.setMember(member);
        // The code typed in the dialog is sent as the token.
        vehicleRadioPost.setAction("JOIN_ROOM");
        vehicleRadioPost.setToken(roomToken);

        Call call = AppSdk.get().getCarControlApiClient().vehicleRoomMemberControl(vehicleRadioPost, new com.quavador.companionapp.sdk.http.Callback<ControlResult>() {
            @Override
            public void onSuccess(ControlResult result) {
                // Same rule as leaving: a non-zero code shows a mapped message, and a null result
                // counts as success.
                if (result != null && result.getCode() != 0) {
                    showErrorMessage(result);
                    return;
                }
                CusomToast.show(SkillDetailActivity.this, getString(R.string.home_join_room_success));
                // The button switches to the leave flow once the joined room (its name and token,
                // which the leave reads) is looked up.
                getVehicleRoomInfo();

            }

            // A failed join is silent, and the button stays on join.
            @Override
            public void onFailure(int errCode, String errMsg) {

            }
        });
        calls.add(call);
    }

    @Override
    public int getContentLayoutResId() {
        // Layout used for this page; all the view ids looked up in onCreate must exist in it.
        return R.layout.activity_skill_detail;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the superclass teardown, so any reply still in flight is cancelled before it
        // can touch views. Null entries are skipped.
        for (Call call : calls) {
            if (call != null) {
                call.cancel();
            }
        }
    }

    private void showErrorMessage(ControlResult result) {
        // This failure text is the default, used for code 1 and for any code not listed below. For
        // example, code 1008 maps to the room-full text, while 9999 keeps the default.
        String errorMessage = getString(R.string.home_radio_control_fail);
        switch (result.getCode()) {
            case 1: //请求失败
                errorMessage = getString(R.string.home_radio_control_fail);
                break;
            case 1002: //缺少入参
                errorMessage = getString(R.string.home_radio_lack_parameter);
                break;
            case 1004: //房间不存在
                errorMessage = getString(R.string.home_room_not_exist);
                break;
            case 1408: //控制超时
                errorMessage = getString(R.string.home_radio_control_timeout);
                break;
            case 1013: //认证失败
                errorMessage = getString(R.string.home_radio_authentication_fail);
                break;
            case 1008: //房间已满
                errorMessage = getString(R.string.home_room_full_occupied);
                break;
            default:
                break;
        }
        CusomToast.show(SkillDetailActivity.this, errorMessage);
    }
}
