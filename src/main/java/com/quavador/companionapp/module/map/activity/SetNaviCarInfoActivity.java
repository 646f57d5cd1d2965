/*
 * A form for the vehicle details used in navigation. onCreate fills the form from the AMapCarInfo
 * held by the map manager, and the two picker dialogs update the 1-based mCarSizeLevel and
 * mTrunkAxles. The confirm button validates the inputs and stores a new AMapCarInfo back in the
 * manager. Level 1 is a passenger car, saved as car type "0". Levels 2 to 5 are trucks, saved as
 * car type "1" with vehicle size level − 1. Only for trucks is the truck layout shown and are its
 * fields required. The axle value is saved as the 1-based index into TRUNK_AXLES_ITEMS, so saving
 * and reloading give back the same choice.
 */
package com.quavador.companionapp.module.map.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.map.R;
import com.quavador.companionapp.module.map.R2;
import com.quavador.companionapp.module.map.manager.CustomMapManager;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.navi.model.AMapCarInfo;

@Route(path = "/map/Activity/SetNaviCarInfoActivity")
public class SetNaviCarInfoActivity extends BaseActivity {
    //车牌号
    @BindView(R2.id.et_car_num)
    EditText tvCarNum;

    //车辆等级
    @BindView(R2.id.tv_car_size_level)
    TextView tvCarSizeLevel;

    //货车布局
    @BindView(R2.id.layout_trunk_info)
    View mLayoutTrunkInfo;

    //货车总重量
    @BindView(R2.id.et_trunk_total_weight)
    EditText etTrunkTotalWeight;

    //货车重量
    @BindView(R2.id.et_truck_weight)
    EditText etTrunkWeight;

    //货车长度
    @BindView(R2.id.et_truck_length)
    EditText etTrunkLength;

    //货车宽度
    @BindView(R2.id.et_truck_width)
    EditText etTrunkWidth;

    //货车高度
    @BindView(R2.id.et_truck_height)
    EditText etTrunkHeight;

    //货车轴数
    @BindView(R2.id.tv_car_axles)
    TextView tvTrunkAxles;

    /**
     * One toast is reused, so a new message replaces the current text instead of queueing another
     * toast.
     */
    private Toast mToast;

    //保存车辆等级：1 客车、2 微型货车、3 轻型货车、4 中型货车、5 重型货车，默认：客车
    private int mCarSizeLevel = 1;
    //保存货车轴数：1 2轴 2 3轴 ... 6：6以上 默认： 2 轴
    private int mTrunkAxles = 1;
    //车辆等级选项
    private final String CAR_SIZE_LEVEL_ITEMS[] = {"客车", "微型货车", "轻型货车", "中型货车", "重型货车"};
    //货车轴数选项
    private final String TRUNK_AXLES_ITEMS[] = {"2轴", "3轴", "4轴", "5轴", "6轴", "6轴以上"};

    @Override
    public int getContentLayoutResId() {
        return R.layout.layout_navi_car_info;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults are set before reading stored info, so with no stored record the form shows the
        // first level and the first axle option.
        mCarSizeLevel = 1;
        mTrunkAxles = 1;
        AMapCarInfo mAMapCarInfo = CustomMapManager.getInstance().getAMapCarInfo();
        if (mAMapCarInfo != null) {
            tvCarNum.setText(mAMapCarInfo.getCarNumber());
            // Both strings must hold integers; a non-numeric or null value makes parseInt throw
            // NumberFormatException, which is not caught here.
            int carType = Integer.parseInt(mAMapCarInfo.getCarType());
            int vehicleSize = Integer.parseInt(mAMapCarInfo.getVehicleSize());
            if (carType == 0) {
                mCarSizeLevel = 1;
                mLayoutTrunkInfo.setVisibility(View.GONE);
            } else if (carType == 1) {
                // Truck size maps onto the level one higher. For example, a stored vehicle size of
                // 3 gives level 4, which shows the label at index 3.
                mCarSizeLevel = 1 + vehicleSize;
                mLayoutTrunkInfo.setVisibility(View.VISIBLE);
            }
            // For a car type other than 0 or 1, the level stays 1 and the truck layout keeps its
            // layout visibility.
            tvCarSizeLevel.setText(CAR_SIZE_LEVEL_ITEMS[mCarSizeLevel - 1]);
            if (carType == 1) {
                etTrunkTotalWeight.setText(mAMapCarInfo.getVehicleLoad());
                etTrunkWeight.setText(mAMapCarInfo.getVehicleWeight());
                etTrunkLength.setText(mAMapCarInfo.getVehicleLength());
                etTrunkWidth.setText(mAMapCarInfo.getVehicleWidth());
                etTrunkHeight.setText(mAMapCarInfo.getVehicleHeight());
                String vehicleAxis = mAMapCarInfo.getVehicleAxis();
                if (TextUtils.isEmpty(vehicleAxis)) {
                    // An empty or unparseable axle value falls back to 1. A parsed value outside 1
                    // to 6 is also reset to 1, so "7" shows the first option.
                    vehicleAxis = "1";
                }
                int vehicleAxisInt = 1;
                try {
                    vehicleAxisInt = Integer.valueOf(vehicleAxis);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (!(vehicleAxisInt >= 1 && (vehicleAxisInt <= TRUNK_AXLES_ITEMS.length))) {
                    vehicleAxisInt = 1;
                }
                mTrunkAxles = vehicleAxisInt;
                tvTrunkAxles.setText(TRUNK_AXLES_ITEMS[vehicleAxisInt - 1]);
            }
        }
    }

    @OnClick(R2.id.btn_ensure)
    public void finishTrunkInfo() {
        String carNum = tvCarNum.getText().toString().trim();
        String taType = tvCarSizeLevel.getText().toString().trim();
        String totalWeight = etTrunkTotalWeight.getText().toString().trim();
        String trunkWeight = etTrunkWeight.getText().toString().trim();
        String trunkLength = etTrunkLength.getText().toString().trim();
        String trunkWidth = etTrunkWidth.getText().toString().trim();
        String trunkHeight = etTrunkHeight.getText().toString().trim();
        String carAxle = tvTrunkAxles.getText().toString().trim();
        if (TextUtils.isEmpty(carNum)) {
            showToast(getString(R.string.input_car_num_tips));
            return;
        }
        if (TextUtils.isEmpty(taType)) {
            showToast(getString(R.string.input_car_type_tips));
            return;
        }

        // Truck fields are checked only for levels above 1, in this order. The first empty field
        // shows its hint and returns without saving anything.
        if (mCarSizeLevel > 1) {//货车属性
            if (TextUtils.isEmpty(totalWeight)) {
                showToast(getString(R.string.input_car_total_weight_tips));
                return;
            }
            if (TextUtils.isEmpty(trunkWeight)) {
                showToast(getString(R.string.input_car_load_tips));
                return;
            }
            if (TextUtils.isEmpty(trunkLength)) {
                showToast(getString(R.string.input_car_length_tips));
                return;
            }

            if (TextUtils.isEmpty(trunkWidth)) {
                showToast(getString(R.string.input_car_width_tips));
                return;
            }
            if (TextUtils.isEmpty(trunkHeight)) {
                showToast(getString(R.string.input_car_height_tips));
                return;
            }

            if (TextUtils.isEmpty(carAxle)) {
                showToast(getString(R.string.input_car_axles_tips));
                return;
            }
        }

        // A fresh object is built on each save, so saving a passenger car calls none of the truck
        // setters and no stale truck values carry over.
        AMapCarInfo aMapCarInfo = new AMapCarInfo();
        // 车牌号
        aMapCarInfo.setCarNumber(carNum);
        if (mCarSizeLevel > 1) {//货车属性
            //设置车辆类型：客车为"0"，货车为"1"
            aMapCarInfo.setCarType("1");

            //设置车辆等级：1 微型货车、2 轻型货车、3 中型货车、4 重型货车
            aMapCarInfo.setVehicleSize(String.valueOf(mCarSizeLevel - 1));
            //设置车辆载荷
            aMapCarInfo.setVehicleLoad(totalWeight);
            //设置车辆自重
            aMapCarInfo.setVehicleWeight(trunkWeight);
            //设置车辆宽度
            aMapCarInfo.setVehicleWidth(trunkWidth);
            //设置车辆长度
            aMapCarInfo.setVehicleLength(trunkLength);
            //设置车辆高度
            aMapCarInfo.setVehicleHeight(trunkHeight);
            //设置车辆车轴数
            aMapCarInfo.setVehicleAxis(String.valueOf(mTrunkAxles));
            //开启车辆尺寸/重量限制
            aMapCarInfo.setVehicleLoadSwitch(true);
        } else {
            aMapCarInfo.setCarType("0");
        }
        // After storing, only a done toast is shown; the activity stays open.
        CustomMapManager.getInstance().setAMapCarInfo(aMapCarInfo);
        showToast(getString(R.string.button_done));
    }

    /**
     * The toast is created with the application context, so it does not keep a reference to this
     * activity.
     */
    private void showToast(String msg) {
        if (mToast == null) {
            mToast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.CENTER, 0, 0);
        }
        mToast.setText(msg);
        mToast.show();
    }

    @OnClick(R2.id.tv_car_size_level)
    public void showTrunkTypeDialog(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.choose_car_type_tips));
        //	设置一个单项选择下拉框，默认勾选当前车辆等级
        final int[] chosenLevel = {mCarSizeLevel};
        // The checked row is the 0-based index of the current level.
        builder.setSingleChoiceItems(CAR_SIZE_LEVEL_ITEMS, mCarSizeLevel - 1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The 0-based choice is kept as a 1-based level when it is tapped. OK applies it and
                // refreshes the label and the truck layout.
                chosenLevel[0] = which + 1;
            }
        });
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                mCarSizeLevel = chosenLevel[0];
                if (mCarSizeLevel > 0) {
                    tvCarSizeLevel.setText(CAR_SIZE_LEVEL_ITEMS[mCarSizeLevel - 1]);
                    if (mCarSizeLevel == 1) {
                        mLayoutTrunkInfo.setVisibility(View.GONE);
                    } else if (mCarSizeLevel > 1) {
                        mLayoutTrunkInfo.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        builder.show();
    }

    @OnClick(R2.id.tv_car_axles)
    public void showTrunkAlixsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.choose_car_axles_tips));
        //	设置一个单项选择下拉框，默认勾选当前轴数
        final int[] chosenAxles = {mTrunkAxles};
        builder.setSingleChoiceItems(TRUNK_AXLES_ITEMS, mTrunkAxles - 1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                chosenAxles[0] = which + 1;
            }
        });
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // A tap on row 2 stores 3, which selects the label at index 2 and is later saved
                // as axle value "3".
                mTrunkAxles = chosenAxles[0];
                if (mTrunkAxles > 0) {
                    tvTrunkAxles.setText(TRUNK_AXLES_ITEMS[mTrunkAxles - 1]);
                }
            }
        });
        builder.show();
    }
}
