package com.quavador.companion.module.carcontrol.utils;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.quavador.companion.module.carcontrol.R;
import com.quavador.companion.module.carcontrol.view.DownloadProgressButton;

/**
 * 车控弹窗的状态：每个状态属于一类操作（寻车、车门、远光灯、近光灯、尾门），
 * 点击按钮时执行的操作（进行中的状态为 DISABLE，不可点击），以及显示用的图片、文字和颜色。
 */
public enum CarControlEnum {
    SearchCar_FAIL(Category.SearchCar, OpeCode.START_SEARCHCAR,
            new Resource(R.drawable.carcontrol_car_normal, R.string.carcontrol_searchcar_desc, R.color.dark_grey, R.color.golden, R.string.carcontrol_btn_searchcar, ButtonState.NORMAL)),
    SearchCar_ONGOING(Category.SearchCar, OpeCode.DISABLE,
            new Resource(R.drawable.carcontrol_car_active, R.string.carcontrol_searchcar_ongoing, R.color.dark_grey, R.color.dark_grey, R.string.carcontrol_btn_searching, ButtonState.LOADING)),
    SearchCar_SUCCESS(Category.SearchCar, OpeCode.START_SEARCHCAR,
            new Resource(R.drawable.carcontrol_car_active, R.string.carcontrol_searchcar_success, R.color.dark_grey, R.color.golden, R.string.carcontrol_btn_searchcar, ButtonState.NORMAL)),

    CarDoor_INIT_LOCKED(Category.CarDoor, OpeCode.UNLOCK_CARDOOR,
            new Resource(R.drawable.carcontrol_car_normal, R.string.carcontrol_cardoor_locked, R.color.dark_grey, R.color.golden, R.string.carcontrol_btn_unlock, ButtonState.NORMAL)),
    CarDoor_INIT_UNLOCK(Category.CarDoor, OpeCode.LOCK_CARDOOR,
            new Resource(R.drawable.carcontrol_car_active, R.string.carcontrol_cardoor_unlocked, R.color.dark_grey, R.color.golden, R.string.carcontrol_btn_lock, ButtonState.NORMAL)),
    CarDoor_LOCK_ONGOING(Category.CarDoor, OpeCode.DISABLE,
            new Resource(R.drawable.carcontrol_car_active, R.string.carcontrol_cardoor_locking, R.color.dark_grey, R.color.dark_grey, R.string.carcontrol_btn_lock, ButtonState.LOADING)),
    CarDoor_UNLOCK_ONGOING(Category.CarDoor, OpeCode.DISABLE,
            new Resource(R.drawable.carcontrol_car_normal, R.string.carcontrol_cardoor_unlocking, R.color.dark_grey, R.color.dark_grey, R.string.carcontrol_btn_unlock, ButtonState.LOADING)),
    CarDoor_LOCK_SUCCESS(Category.CarDoor, OpeCode.UNLOCK_CARDOOR,
            new Resource(R.drawable.carcontrol_car_normal, R.string.carcontrol_cardoor_locked, R.color.dark_grey, R.color.golden, R.string.carcontrol_btn_unlock, ButtonState.NORMAL)),
    CarDoor_LOCK_FAIL(Category.CarDoor, OpeCode.LOCK_CARDOOR,
            new Resource(R.drawable.carcontrol_car_active, R.string.cardoor_lock_fail, R.color.golden, R.color.golden, R.string.carcontrol_btn_lock, ButtonState.NORMAL)),
    CarDoor_UNLOCK_SUCCESS(Category.CarDoor, OpeCode.LOCK_CARDOOR,
            new Resource(R.drawable.carcontrol_car_active, R.string.carcontrol_cardoor_unlocked, R.color.dark_grey, R.color.golden, R.string.carcontrol_btn_lock, ButtonState.NORMAL)),
    CarDoor_UNLOCK_FAIL(Category.CarDoor, OpeCode.UNLOCK_CARDOOR,
            new Resource(R.drawable.carcontrol_car_normal, R.string.cardoor_unlock_fail, R.color.golden, R.color.golden, R.string.carcontrol_btn_unlock, ButtonState.NORMAL)),

    CarLight_HB_INIT_UNOPEN(Category.CarLight_HB, OpeCode.OPEN_CARLIGHT_HB,
            new Resource(R.drawable.carcontrol_car_normal, R.string.carcontrol_carlight_closed, R.color.dark_grey, R.color.golden, R.string.carcontrol_btn_hb_open, ButtonState.NORMAL)),
    CarLight_HB_INIT_OPENED(Category.CarLight_HB, OpeCode.CLOSE_CARLIGHT_HB,
            new Resource(R.drawable.carcontrol_car_active, R.string.carcontrol_carlight_hb_opened, R.color.dark_grey, R.color.dark_grey, R.string.carcontrol_btn_hb_close, ButtonState.NORMAL)),
    CarLight_HB_OPENING(Category.CarLight_HB, OpeCode.DISABLE,
            new Resource(R.drawable.carcontrol_car_normal, R.string.carcontrol_carlight_hb_opening, R.color.dark_grey, R.color.dark_grey, R.string.carcontrol_btn_hb_open, ButtonState.LOADING)),
    CarLight_HB_CLOSING(Category.CarLight_HB, OpeCode.DISABLE,
            new Resource(R.drawable.carcontrol_car_active, R.string.carcontrol_carlight_hb_closing, R.color.dark_grey, R.color.dark_grey, R.string.carcontrol_btn_hb_close, ButtonState.LOADING)),
    CarLight_HB_OPEN_SUCCESS(Category.CarLight_HB, OpeCode.CLOSE_CARLIGHT_HB,
            new Resource(R.drawable.carcontrol_car_active, R.string.carcontrol_carlight_hb_opened, R.color.dark_grey, R.color.dark_grey, R.string.carcontrol_btn_hb_close, ButtonState.NORMAL)),
    CarLight_HB_OPEN_FAIL(Category.CarLight_HB, OpeCode.OPEN_CARLIGHT_HB,
            new Resource(R.drawable.carcontrol_car_normal, R.string.carlight_hb_open_fail, R.color.golden, R.color.golden, R.string.carcontrol_btn_hb_open, ButtonState.NORMAL)),
    CarLight_HB_CLOSE_SUCCESS(Category.CarLight_HB, OpeCode.OPEN_CARLIGHT_HB,
            new Resource(R.drawable.carcontrol_car_normal, R.string.carcontrol_carlight_closed, R.color.dark_grey, R.color.golden, R.string.carcontrol_btn_hb_open, ButtonState.NORMAL)),
    CarLight_HB_CLOSE_FAIL(Category.CarLight_HB, OpeCode.CLOSE_CARLIGHT_HB,
            new Resource(R.drawable.carcontrol_car_active, R.string.carlight_hb_close_fail, R.color.golden, R.color.dark_grey, R.string.carcontrol_btn_hb_close, ButtonState.NORMAL)),

    CarLight_LB_INIT_UNOPEN(Category.CarLight_LB, OpeCode.OPEN_CARLIGHT_LB,
            new Resource(R.drawable.carcontrol_car_normal, R.string.carcontrol_carlight_closed, R.color.dark_grey, R.color.golden, R.string.carcontrol_btn_lb_open, ButtonState.NORMAL)),
    CarLight_LB_INIT_OPENED(Category.CarLight_LB, OpeCode.CLOSE_CARLIGHT_LB,
            new Resource(R.drawable.carcontrol_car_active, R.string.carcontrol_carlight_lb_opened, R.color.dark_grey, R.color.dark_grey, R.string.carcontrol_btn_lb_close, ButtonState.NORMAL)),
    CarLight_LB_OPENING(Category.CarLight_LB, OpeCode.DISABLE,
            new Resource(R.drawable.carcontrol_car_normal, R.string.carcontrol_carlight_lb_opening, R.color.dark_grey, R.color.dark_grey, R.string.carcontrol_btn_lb_open, ButtonState.LOADING)),
    CarLight_LB_CLOSING(Category.CarLight_LB, OpeCode.DISABLE,
            new Resource(R.drawable.carcontrol_car_active, R.string.carcontrol_carlight_lb_closing, R.color.dark_grey, R.color.dark_grey, R.string.carcontrol_btn_lb_close, ButtonState.LOADING)),
    CarLight_LB_OPEN_SUCCESS(Category.CarLight_LB, OpeCode.CLOSE_CARLIGHT_LB,
            new Resource(R.drawable.carcontrol_car_active, R.string.carcontrol_carlight_lb_opened, R.color.dark_grey, R.color.dark_grey, R.string.carcontrol_btn_lb_close, ButtonState.NORMAL)),
    CarLight_LB_OPEN_FAIL(Category.CarLight_LB, OpeCode.OPEN_CARLIGHT_LB,
            new Resource(R.drawable.carcontrol_car_normal, R.string.carlight_lb_open_fail, R.color.golden, R.color.golden, R.string.carcontrol_btn_lb_open, ButtonState.NORMAL)),
    CarLight_LB_CLOSE_SUCCESS(Category.CarLight_LB, OpeCode.OPEN_CARLIGHT_LB,
            new Resource(R.drawable.carcontrol_car_normal, R.string.carcontrol_carlight_closed, R.color.dark_grey, R.color.golden, R.string.carcontrol_btn_lb_open, ButtonState.NORMAL)),
    CarLight_LB_CLOSE_FAIL(Category.CarLight_LB, OpeCode.CLOSE_CARLIGHT_LB,
            new Resource(R.drawable.carcontrol_car_active, R.string.carlight_lb_close_fail, R.color.golden, R.color.dark_grey, R.string.carcontrol_btn_lb_close, ButtonState.NORMAL)),

    TailDoor_INIT_LOCKED(Category.TailDoor, OpeCode.UNLOCK_TAILDOOR,
            new Resource(R.drawable.carcontrol_car_normal, R.string.carcontrol_taildoor_locked, R.color.dark_grey, R.color.golden, R.string.carcontrol_btn_taildoor_open, ButtonState.NORMAL)),
    TailDoor_INIT_UNLOCK(Category.TailDoor, OpeCode.LOCK_TAILDOOR,
            new Resource(R.drawable.carcontrol_car_active, R.string.carcontrol_taildoor_opened, R.color.dark_grey, R.color.dark_grey, R.string.carcontrol_btn_taildoor_close, ButtonState.NORMAL)),
    TailDoor_OPENING(Category.TailDoor, OpeCode.DISABLE,
            new Resource(R.drawable.carcontrol_car_normal, R.string.carcontrol_taildoor_opening, R.color.dark_grey, R.color.dark_grey, R.string.carcontrol_btn_taildoor_open, ButtonState.LOADING)),
    TailDoor_OPEN_SUCCESS(Category.TailDoor, OpeCode.LOCK_TAILDOOR,
            new Resource(R.drawable.carcontrol_car_active, R.string.carcontrol_taildoor_opened, R.color.dark_grey, R.color.dark_grey, R.string.carcontrol_btn_taildoor_close, ButtonState.NORMAL)),
    TailDoor_OPEN_FAIL(Category.TailDoor, OpeCode.UNLOCK_TAILDOOR,
            new Resource(R.drawable.carcontrol_car_normal, R.string.taildoor_open_fail, R.color.golden, R.color.golden, R.string.carcontrol_btn_taildoor_open, ButtonState.NORMAL)),
    TailDoor_CLOSE_SUCCESS(Category.TailDoor, OpeCode.UNLOCK_TAILDOOR,
            new Resource(R.drawable.carcontrol_car_normal, R.string.carcontrol_taildoor_locked, R.color.dark_grey, R.color.golden, R.string.carcontrol_btn_taildoor_open, ButtonState.NORMAL)),
    TailDoor_CLOSE_FAIL(Category.TailDoor, OpeCode.LOCK_TAILDOOR,
            new Resource(R.drawable.carcontrol_car_active, R.string.carcontrol_taildoor_close_fail, R.color.golden, R.color.dark_grey, R.string.carcontrol_btn_taildoor_close, ButtonState.NORMAL));

    /**
     * 操作类别
     */
    public enum Category {
        SearchCar, CarDoor, CarLight_HB, CarLight_LB, TailDoor
    }

    /**
     * 点击按钮时执行的操作。param 为请求中的 param（1 开 / 0 关），lightParam 为请求中的 lightParam
     * （1 远光灯 / 0 近光灯），-1 表示请求中不带该字段
     */
    public enum OpeCode {
        OPEN_CARLIGHT_HB(1, 1),
        CLOSE_CARLIGHT_HB(0, 1),
        OPEN_CARLIGHT_LB(1, 0),
        CLOSE_CARLIGHT_LB(0, 0),
        LOCK_CARDOOR(0, -1),
        UNLOCK_CARDOOR(1, -1),
        LOCK_TAILDOOR(0, -1),
        UNLOCK_TAILDOOR(1, -1),
        START_SEARCHCAR(1, -1),
        DISABLE(-1, -1);

        public final int param;
        public final int lightParam;

        OpeCode(int param, int lightParam) {
            this.param = param;
            this.lightParam = lightParam;
        }
    }

    /**
     * 按钮状态，对应 DownloadProgressButton 的 STATE_NORMAL / STATE_LOADING
     */
    public enum ButtonState {
        NORMAL(DownloadProgressButton.STATE_NORMAL), LOADING(DownloadProgressButton.STATE_LOADING);

        private final int value;

        ButtonState(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    /**
     * 显示用资源：车图、描述文字与颜色、按钮背景色、按钮文字与状态
     */
    public static class Resource {
        private final int carPicRes;
        private final int descRes;
        private final int color;
        private final int buttonColor;
        private final int textRes;
        private final ButtonState state;

        Resource(@DrawableRes int carPicRes, @StringRes int descRes, @ColorRes int color,
                 @ColorRes int buttonColor, @StringRes int textRes, ButtonState state) {
            this.carPicRes = carPicRes;
            this.descRes = descRes;
            this.color = color;
            this.buttonColor = buttonColor;
            this.textRes = textRes;
            this.state = state;
        }

        public int getCarPicRes() {
            return carPicRes;
        }

        public int getDescRes() {
            return descRes;
        }

        public int getColor() {
            return color;
        }

        public int getButtonColor() {
            return buttonColor;
        }

        public int getTextRes() {
            return textRes;
        }

        public ButtonState getState() {
            return state;
        }
    }

    private final Category category;
    private final OpeCode opeCode;
    private final Resource resource;

    CarControlEnum(Category category, OpeCode opeCode, Resource resource) {
        this.category = category;
        this.opeCode = opeCode;
        this.resource = resource;
    }

    public Category getCategory() {
        return category;
    }

    public OpeCode getOpeCode() {
        return opeCode;
    }

    public Resource getResource() {
        return resource;
    }
}
