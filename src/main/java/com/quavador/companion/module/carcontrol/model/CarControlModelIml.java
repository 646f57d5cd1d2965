/*
 * Answers car-control queries and commands with fixed JSON strings that GsonUtil parses into
 * HttpResultCarCtrl, and passes each result's extra object to the caller's listener. The
 * plate-number query answers at once on the calling thread. The status query waits about 500 ms on
 * a new thread and then answers on the main thread. A command runs a 3-second ValueAnimator that
 * reports progress for the command's category on every frame. The command's outcome is fetched
 * when the animation starts and is held in the animator listener until it ends, and only then is
 * it reported.
 */
package com.quavador.companion.module.carcontrol.model;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.quavador.companion.module.carcontrol.utils.CarControlEnum;
import com.quavador.companion.module.carcontrol.utils.GsonUtil;
import com.quavador.companionapp.sdk.entity.HttpResultCarCtrl;
import com.quavador.companionapp.sdk.entity.HttpResultUser;

public class CarControlModelIml implements ICarControlModel {
    /**
     * Bound to the main looper, so the callbacks that queryStatus posts through it run on the UI
     * thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    private CarControlModelIml() {
    }

    /**
     * Holder idiom: the single instance is created when CarControlModelHolder is first used, and
     * the JVM's class initialisation makes that creation happen once.
     */
    public static CarControlModelIml getInstance() {
        return CarControlModelHolder.instance;
    }

    private static class CarControlModelHolder {
        private static CarControlModelIml instance = new CarControlModelIml();
    }

    @Override
    public void queryCarNumber(CallbackListener listener) {
        String carNumberJson = "{\"code\": 0,\"extra\": {\"code\": 0,\"data\": {\"bindVehicles\": [ { \"bindTime\": \"2018-01-01\", \"btbl\": \"0.1\",\"plateNumber\": \"桂B 66688\",\n" +
                " \"sfzc\": 1, \"unBindTime\": \"2018-03-01\", \"vehicleNickName\": \"桂B 66688\", \"vin\": \"LK6ADCE29\"}]},\"message\": \"发送成功\"},\"message\": \"success\"}";
        HttpResultCarCtrl result = GsonUtil.stringToObject(carNumberJson, HttpResultCarCtrl.class);
        // The listener is called synchronously, before this method returns.
        listener.onSuccess(result.extra);
    }

    @Override
    public void queryStatus(final String dialogTag, final CallbackListener listener) {
        // Each call starts its own thread, so overlapping calls each deliver their own callback.
        Thread mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // If the sleep is interrupted, the stack trace is printed and the result is
                    // still posted early.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        HttpResultCarCtrl result;
                        // Door and tail-door dialogs get the same door-status response. Any other
                        // tag matches no case, so the listener is never called.
                        switch (dialogTag) {
                            case "carDoorDialog":
                            case "tailDoorDialog":
                                String doorStatusJson = "{\"message\": \"success\", \"extra\": { \"code\": 0,\"data\": { \"leftFrontDoor\": \"0\",\"rightFrontDoor\": \"0\",\n" +
                                        "\"backDoor\": \"0\", \"driverDoorLock\": \"0\",  \"collectTime\": \"2020-02-07 18:08:59\",\"openDoorNames\": [],\n" +
                                        "\"openDoorNamesLength\": 0}, \"message\": \"请求成功\" }, \"code\": 0}";
                                result = GsonUtil.stringToObject(doorStatusJson, HttpResultCarCtrl.class);
                                listener.onSuccess(result.extra);
                                break;
                            case "carLightDialog":
                                String lightStatusJson = "{\"message\": \"success\", \"extra\": { \"code\": 0, \"data\": {\"lowBeamLight\": \"1\", \"dipHeadLight\": \"0\",\n" +
                                        " \"leftTurnLight\": \"0\", \"rightTurnLight\": \"0\",\"positionLight\": \"0\", \"frontFogLight\": \"1\", \n" +
                                        " \"rearFogLight\": \"0\", \"collectTime\": \"2020-02-07 17:40:23\" },\"message\": \"请求成功\" },\"code\": 0}";
                                result = GsonUtil.stringToObject(lightStatusJson, HttpResultCarCtrl.class);
                                listener.onSuccess(result.extra);
                                break;
                        }
                    }
                });
            }
        });
        mThread.start();
    }

    @Override
    public void ope(final CarControlEnum carControlEnum, final OnLoadListener listener) {
        // Progress runs from 0 to 1 over 3000 ms. With ValueAnimator's default
        // accelerate-decelerate interpolator it is not linear in time: it is near 0.5 at 1500 ms
        // but near 0.1 at 600 ms. start() needs a thread with a Looper, which ValueAnimator
        // requires.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(3000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float progerss = (float) valueAnimator.getAnimatedValue();
                listener.onLoading(carControlEnum.getCategory(), progerss);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            // Holds this operation's outcome from animation start to animation end.
            HttpResultUser executeResult;
            // Together with executeMsg, these fields are per-call state, because each ope call
            // creates a new listener object.
            int executeErrCode;
            String executeMsg;

            @Override
            public void onAnimationStart(Animator animation) {
                // carControlOpe calls back synchronously, so the outcome is already stored when
                // onAnimationStart returns, yet the caller only sees it at onAnimationEnd, 3 s
                // later.
                carControlOpe(carControlEnum, new CallbackListener() {
                    @Override
                    public void onSuccess(HttpResultUser result) {
                        executeResult = result;
                    }

                    @Override
                    public void onFail(int errcode) {
                        executeErrCode = errcode;
                        // A non-null executeMsg marks that a failure happened, because
                        // executeErrCode may legitimately be 0.
                        executeMsg = "";
                    }
                });
                Log.d("xyj", "onAnimationStart");
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // ValueAnimator.cancel() also fires onAnimationEnd after this, so a stored outcome
                // is still delivered on cancellation.
                super.onAnimationCancel(animation);
                Log.d("xyj", "onAnimationCancel");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Log.d("xyj", "onAnimationEnd");
                // A success is reported only if carControlOpe called onSuccess. Categories without
                // a case leave every field unset, so neither callback fires.
                if (executeResult != null) {
                    listener.onSuccess(executeResult);
                }
                if (executeMsg != null) {
                    listener.onFail(executeErrCode);
                }
                // The fields are reset so that a restart of this same animator does not report the
                // previous outcome again.
                executeResult = null;
                executeErrCode = 0;
                executeMsg = null;
            }
        });
        valueAnimator.start();
    }

    /**
     * Picks a response by the enum's category. At present all four branches parse the same JSON
     * and call onSuccess, and they never call onFail.
     */
    private void carControlOpe(CarControlEnum carControlEnum, final CallbackListener listener) {
        HttpResultCarCtrl result;
        String opeResultJson = "";
        CarControlEnum.Category category = carControlEnum.getCategory();
        switch (category) {
            case SearchCar:
                opeResultJson = "{\"message\": \"success\",\"extra\": {\"code\": 0, \"data\": { \"vintime\": \"2020-02-07 18:11:39.619\"},\"message\": \"请求成功\"},\"code\": 0}";
                result = GsonUtil.stringToObject(opeResultJson, HttpResultCarCtrl.class);
                listener.onSuccess(result.extra);
                break;
            case CarDoor:
                opeResultJson = "{\"message\": \"success\",\"extra\": {\"code\": 0, \"data\": { \"vintime\": \"2020-02-07 18:11:39.619\"},\"message\": \"请求成功\"},\"code\": 0}";
                result = GsonUtil.stringToObject(opeResultJson, HttpResultCarCtrl.class);
                listener.onSuccess(result.extra);
                break;
            case CarLight_HB:
            case CarLight_LB:
                opeResultJson = "{\"message\": \"success\",\"extra\": {\"code\": 0, \"data\": { \"vintime\": \"2020-02-07 18:11:39.619\"},\"message\": \"请求成功\"},\"code\": 0}";
                result = GsonUtil.stringToObject(opeResultJson, HttpResultCarCtrl.class);
                listener.onSuccess(result.extra);
                break;
            case TailDoor:
                opeResultJson = "{\"message\": \"success\",\"extra\": {\"code\": 0, \"data\": { \"vintime\": \"2020-02-07 18:11:39.619\"},\"message\": \"请求成功\"},\"code\": 0}";
                result = GsonUtil.stringToObject(opeResultJson, HttpResultCarCtrl.class);
                listener.onSuccess(result.extra);
                break;
        }

    }
}
