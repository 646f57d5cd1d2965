/*
 * Stand-in for AMap (com.amap.api): the vehicle that route planning must respect (plate, type, size,
 * weights and axles as text, whether the load counts, whether plate restrictions apply); Parcelable,
 * so that the app can keep it.
 */
package com.amap.api.navi.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AMapCarInfo implements Parcelable {

    private String carNumber = "";
    private String carType = "";
    private String vehicleSize = "0";   // the app reads it as a number, for a bus too
    private String vehicleLoad = "";
    private String vehicleWeight = "";
    private String vehicleWidth = "";
    private String vehicleLength = "";
    private String vehicleHeight = "";
    private String vehicleAxis = "";
    private boolean vehicleLoadSwitch;
    private boolean restriction;

    public AMapCarInfo() {
    }

    protected AMapCarInfo(Parcel in) {
        carNumber = in.readString();
        carType = in.readString();
        vehicleSize = in.readString();
        vehicleLoad = in.readString();
        vehicleWeight = in.readString();
        vehicleWidth = in.readString();
        vehicleLength = in.readString();
        vehicleHeight = in.readString();
        vehicleAxis = in.readString();
        vehicleLoadSwitch = in.readInt() != 0;
        restriction = in.readInt() != 0;
    }

    public static final Creator<AMapCarInfo> CREATOR = new Creator<AMapCarInfo>() {
        @Override
        public AMapCarInfo createFromParcel(Parcel in) {
            return new AMapCarInfo(in);
        }

        @Override
        public AMapCarInfo[] newArray(int size) {
            return new AMapCarInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(carNumber);
        dest.writeString(carType);
        dest.writeString(vehicleSize);
        dest.writeString(vehicleLoad);
        dest.writeString(vehicleWeight);
        dest.writeString(vehicleWidth);
        dest.writeString(vehicleLength);
        dest.writeString(vehicleHeight);
        dest.writeString(vehicleAxis);
        dest.writeInt(vehicleLoadSwitch ? 1 : 0);
        dest.writeInt(restriction ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getVehicleSize() {
        return vehicleSize;
    }

    public void setVehicleSize(String vehicleSize) {
        this.vehicleSize = vehicleSize;
    }

    public String getVehicleLoad() {
        return vehicleLoad;
    }

    public void setVehicleLoad(String vehicleLoad) {
        this.vehicleLoad = vehicleLoad;
    }

    public String getVehicleWeight() {
        return vehicleWeight;
    }

    public void setVehicleWeight(String vehicleWeight) {
        this.vehicleWeight = vehicleWeight;
    }

    public String getVehicleWidth() {
        return vehicleWidth;
    }

    public void setVehicleWidth(String vehicleWidth) {
        this.vehicleWidth = vehicleWidth;
    }

    public String getVehicleLength() {
        return vehicleLength;
    }

    public void setVehicleLength(String vehicleLength) {
        this.vehicleLength = vehicleLength;
    }

    public String getVehicleHeight() {
        return vehicleHeight;
    }

    public void setVehicleHeight(String vehicleHeight) {
        this.vehicleHeight = vehicleHeight;
    }

    public String getVehicleAxis() {
        return vehicleAxis;
    }

    public void setVehicleAxis(String vehicleAxis) {
        this.vehicleAxis = vehicleAxis;
    }

    public void setVehicleLoadSwitch(boolean vehicleLoadSwitch) {
        this.vehicleLoadSwitch = vehicleLoadSwitch;
    }

    public void setRestriction(boolean restriction) {
        this.restriction = restriction;
    }
}
