/*
 * Turns server responses wrapped in HttpResultUser into values the car-control screens use, plus
 * two helpers for screen size in pixels. parseCarNumber pulls the plate of the first bound
 * vehicle, parseOpeResult maps an operation and the response code to a success or fail
 * CarControlEnum, and parseQueryResult reads status flags for one dialog and returns the initial
 * states to show. All three treat response code 0 as success. parseCarNumber and parseQueryResult
 * catch exceptions from the JSON lookups and log them, leaving null or an empty list.
 */
package com.quavador.companion.module.carcontrol.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.quavador.companionapp.sdk.entity.HttpResultUser;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class Utils {

    /**
     * description：解析车牌号
     * @param result
     * @return
     */
    static public String parseCarNumber(HttpResultUser result) {
        // Stays null when the code is non-zero or the lookup fails, so callers must handle a null
        // plate.
        String carNumber = null;
        int code = result.getCode();

        // The cast sits outside the try, so data that is not a JsonObject throws
        // ClassCastException to the caller.
        JsonObject data = (JsonObject) result.getData();
        if (code == 0) {
            try {
                // Reads data.bindVehicles[0].plateNumber, so only the first vehicle counts; an
                // empty array, a missing key or a JSON null throws and is logged.
                carNumber = data.getAsJsonArray("bindVehicles").get(0).getAsJsonObject().get("plateNumber").getAsString();
            } catch (Exception e) {
                Log.e("error", e.getMessage());
            }
        }
        return carNumber;
    }

    /**
     * description：解析网络请求返回的结果
     * @param opeCode 具体的操作
     * @param result http请求返回的结果
     * @return CarControlEnum
     */
    static public CarControlEnum parseOpeResult(CarControlEnum.OpeCode opeCode, HttpResultUser result){
        // The response code only chooses between the SUCCESS and FAIL entry of each pair: 0 gives
        // success and any other value failure, e.g. LOCK_CARDOOR with code 3 gives
        // CarDoor_LOCK_FAIL.
        int code = result.getCode();
        CarControlEnum ret = null;
        switch (opeCode) {
            case START_SEARCHCAR :
                ret = code == 0 ? CarControlEnum.SearchCar_SUCCESS : CarControlEnum.SearchCar_FAIL;
                break;
            case LOCK_CARDOOR:
                ret = code == 0 ? CarControlEnum.CarDoor_LOCK_SUCCESS : CarControlEnum.CarDoor_LOCK_FAIL;
                break;
            case UNLOCK_CARDOOR:
                ret = code == 0 ? CarControlEnum.CarDoor_UNLOCK_SUCCESS : CarControlEnum.CarDoor_UNLOCK_FAIL;
                break;
            case OPEN_CARLIGHT_HB:
                ret = code == 0 ? CarControlEnum.CarLight_HB_OPEN_SUCCESS : CarControlEnum.CarLight_HB_OPEN_FAIL;
                break;
            case OPEN_CARLIGHT_LB:
                ret = code == 0 ? CarControlEnum.CarLight_LB_OPEN_SUCCESS : CarControlEnum.CarLight_LB_OPEN_FAIL;
                break;
            case CLOSE_CARLIGHT_HB:
                ret = code == 0 ? CarControlEnum.CarLight_HB_CLOSE_SUCCESS : CarControlEnum.CarLight_HB_CLOSE_FAIL;
                break;
            case CLOSE_CARLIGHT_LB:
                ret = code == 0 ? CarControlEnum.CarLight_LB_CLOSE_SUCCESS : CarControlEnum.CarLight_LB_CLOSE_FAIL;
                break;
            // Tail door lock and unlock map to the TailDoor CLOSE and OPEN entries respectively.
            case LOCK_TAILDOOR:
                ret = code == 0 ? CarControlEnum.TailDoor_CLOSE_SUCCESS : CarControlEnum.TailDoor_CLOSE_FAIL;
                break;
            case UNLOCK_TAILDOOR:
                ret = code == 0 ? CarControlEnum.TailDoor_OPEN_SUCCESS : CarControlEnum.TailDoor_OPEN_FAIL;
                break;
            // Operations without a case leave ret null, so callers get null rather than a FAIL
            // value.
            default:
                break;
        }
        return ret;
    }

    /**
     * Builds the initial state list for the dialog named by dialogName from string flags in the
     * response data, where "1" is the active value. The list holds zero, one or two entries in the
     * order first, second; an unknown dialog name, a missing key or a thrown lookup happens before
     * any state is set and so yields an empty list.
     */
    static public List<CarControlEnum> parseQueryResult(String dialogName, HttpResultUser result){
        JsonObject data = (JsonObject) result.getData();
        // Capacity two because at most two states are ever added.
        List<CarControlEnum> list = new ArrayList<>(2);
        CarControlEnum first = null;
        CarControlEnum second = null;
        try {
            switch (dialogName) {
                case "carDoorDialog" :
                    String leftFrontDoor = data.get("leftFrontDoor").getAsString();
                    String rightFrontDoor = data.get("rightFrontDoor").getAsString();
                    // Either front door reporting "1" counts the car as unlocked; only both
                    // non-"1" gives locked, e.g. left "0" and right "1" gives CarDoor_INIT_UNLOCK.
                    if ("1".equals(leftFrontDoor) || "1".equals(rightFrontDoor)) {
                        first = CarControlEnum.CarDoor_INIT_UNLOCK;
                    } else {
                        first = CarControlEnum.CarDoor_INIT_LOCKED;
                    }
                    break;
                case "carLightDialog":
                    String dipHeadLight = data.get("dipHeadLight").getAsString(); // 远光灯
                    String lowBeamLight = data.get("lowBeamLight").getAsString();
                    // Branches are tried in order: both "0" gives both lights unopened; otherwise
                    // dipHeadLight "1" wins even when lowBeamLight is also "1", giving LB unopened
                    // then HB opened; otherwise lowBeamLight "1". Other combinations, such as "0"
                    // and "2", match no branch and leave the list empty.
                    if ("0".equals(dipHeadLight) && "0".equals(lowBeamLight)) {
                        // 两个都为0
                        first = CarControlEnum.CarLight_HB_INIT_UNOPEN;
                        second = CarControlEnum.CarLight_LB_INIT_UNOPEN;
                    } else if ("1".equals(dipHeadLight)){
                        // 远光灯为1
                        first = CarControlEnum.CarLight_LB_INIT_UNOPEN;
                        second = CarControlEnum.CarLight_HB_INIT_OPENED;
                    } else if ("1".equals(lowBeamLight)) {
                        // 近光灯为1
                        first = CarControlEnum.CarLight_HB_INIT_UNOPEN;
                        second = CarControlEnum.CarLight_LB_INIT_OPENED;
                    }
                    break;
                case "tailDoorDialog" :
                    String backDoor = data.get("backDoor").getAsString();
                    // Only "1" means unlocked; any other string, including "0", is treated as
                    // locked.
                    if ("1".equals(backDoor)) {
                        first = CarControlEnum.TailDoor_INIT_UNLOCK;
                    } else {
                        first = CarControlEnum.TailDoor_INIT_LOCKED;
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            Log.e("error:", e.getMessage());
        }
        // Null states are skipped, so the list size equals the number of states resolved.
        if (first != null) list.add(first);
        if (second != null) list.add(second);
        return list;
    }

    /**
     * Height in pixels of the default display, read from DisplayMetrics through the application
     * context.
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager)context.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        return dm.heightPixels;
    }

    /**
     * Width in pixels of the default display, obtained the same way as getScreenHeight.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager)context.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        return dm.widthPixels;
    }

}
