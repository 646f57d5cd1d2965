/*
 * Presenter for a car-control screen that sends queries and control commands through the SDK's car
 * control client and pushes parsed results to a weakly held view. For a control command, ope runs
 * a three-second progress animation: at its start carControlOpe shows an in-progress state and
 * sends the request, whose callback stores the outcome in opeResult, opeErrCode and opeErrMsg; at
 * its end dealResult reports and clears those fields, polling each second if nothing has arrived
 * yet. Those result fields belong to the presenter, not to one call. closeHB sends its light
 * command directly and delays its error toasts by two seconds. Calling detach drops the view,
 * cancels the animator and removes pending handler posts.
 */
package com.quavador.companion.module.carcontrol;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.quavador.companion.module.carcontrol.utils.CarControlEnum;
import com.quavador.companion.module.carcontrol.utils.Utils;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.entity.HttpResultUser;
import com.quavador.companionapp.sdk.http.Callback;
import com.quavador.companionapp.sdk.util.CommonUtil;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车控控制层
 */
public class CarControlPresenterV2 implements CarControlContract.Presenter {

    private static final String TAG = "CarControlPresenterV2";

    /**
     * Main-looper handler that runs ope's one-second result polling and closeHB's delayed toasts;
     * detach removes everything posted to it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Animator of the latest ope call, kept so detach can cancel it.
     */
    private ValueAnimator mOpeAnimator;

    private Context mContext;
    /**
     * Outcome of the request sent by ope: written by its callback, read and then reset by
     * dealResult. A non-null opeErrMsg marks a failure and a non-null opeResult marks a response.
     */
    private String opeErrMsg;
    private int opeErrCode;
    private HttpResultUser opeResult;
    /**
     * A weak reference does not keep the view reachable, and detach sets this field to null, so
     * callers check both the reference and get() before using the view.
     */
    protected WeakReference<CarControlContract.View> mViewRef;

    /**
     * The activity is kept as the Context for toasts and string lookups.
     */
    public CarControlPresenterV2(CarControlContract.View view, Activity activity) {
        mViewRef = new WeakReference<CarControlContract.View>(view);
        mContext = activity;
    }

    @Override
    public void detach() {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
        // Stops the running operation animation without running its end handler.
        if (mOpeAnimator != null) {
            // Listeners are removed before cancel so that onAnimationEnd, and with it dealResult
            // or the polling, does not run after detach.
            mOpeAnimator.removeAllListeners();
            mOpeAnimator.removeAllUpdateListeners();
            mOpeAnimator.cancel();
            mOpeAnimator = null;
        }
        // A null token removes every pending Runnable on this handler, including a running poll
        // loop and any delayed closeHB toast.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 查询车牌信息
     */
    @Override
    public void queryCarNumber() {
        final JSONObject baseRequestBody = getBaseRequestBody();
        AppSdk.get().getCarControlApiClient().queryCarNumber(baseRequestBody, new Callback<HttpResultUser>() {
            @Override
            public void onSuccess(HttpResultUser result) {
                // Failures below are only logged, so the view never hears about a failed plate
                // query.
                String carNumber = Utils.parseCarNumber(result);
                if (mViewRef != null && mViewRef.get() != null) {
                    mViewRef.get().refreshCarNumber(carNumber);
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.d(TAG, "errCode =" + errCode + " ,errMsg =" + errMsg);
            }
        });
    }

    /**
     * 查询车门、尾门或车灯状态
     * @param dialogTag 发起查询的弹窗标识
     */
    @Override
    public void queryState(String dialogTag) {
        final JSONObject baseRequestBody = getBaseRequestBody();
        Callback callback = new Callback<HttpResultUser>() {
            @Override
            public void onSuccess(HttpResultUser result) {
                Log.d(TAG, "onSuccess:\n" + result);
                // A non-zero code shows its message, yet the result is still parsed and pushed to
                // the view.
                if (result.getCode() != 0) {
                    Toast.makeText(mContext, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
                // Each state parsed from the response is pushed to the view on its own.
                for (CarControlEnum carControlEnum : Utils.parseQueryResult(dialogTag, result)) {
                    if (mViewRef != null && mViewRef.get() != null) {
                        mViewRef.get().refreshState(carControlEnum);
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.d(TAG, "onFailure, errCode:" + errCode + ",errMsg:" + errMsg);
                // Error code -1 selects network_error, -4 selects lib_personal_msg1, any other
                // code user_error; dealResult and closeHB use the same mapping.
                int ErrorMsgID = R.string.user_error;
                if (errCode == -1) {
                    ErrorMsgID = R.string.network_error;
                } else if (errCode == -4) {
                    ErrorMsgID = R.string.lib_personal_msg1;
                }
                Toast.makeText(mContext, mContext.getString(ErrorMsgID), Toast.LENGTH_SHORT).show();
            }
        };
        // Door and tail door dialogs share the door-state query. Any other tag sends nothing, so
        // the callback never runs.
        switch (dialogTag) {
            case "carDoorDialog":
            case "tailDoorDialog":
                AppSdk.get().getCarControlApiClient().queryCarDoorState(baseRequestBody, callback);
                break;
            case "carLightDialog":
                AppSdk.get().getCarControlApiClient().queryCarLightState(baseRequestBody, callback);
                break;
            default:
                break;
        }

    }

    /**
     * 车控操作
     * @param carControlEnum 车控枚举
     */
    @Override
    public void ope(final CarControlEnum carControlEnum) {
        // Captured when ope is called so the callbacks and the end handler compare against this
        // operation's code.
        final CarControlEnum.OpeCode clickedOpeCode = carControlEnum.getOpeCode();
        // Animated value goes from 0 to 1 over 3000 ms and is forwarded to showLoading as the
        // progress of the operation's category.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(3 * 1000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                if (mViewRef != null && mViewRef.get() != null) {
                    mViewRef.get().showLoading(carControlEnum.getCategory(), animatedValue);
                }
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animator) {
                Log.d(TAG, "onAnimationStart");
                // The request is sent as the animation starts, so its answer usually arrives
                // before the three seconds end.
                carControlOpe(carControlEnum, new Callback<HttpResultUser>() {
                    @Override
                    public void onSuccess(HttpResultUser result) {
                        opeResult = result;
                        // After a response to closing HB, closeLB sends a second light command
                        // whose outcome is only logged. This runs for any response, including one
                        // with a non-zero code.
                        if (clickedOpeCode == CarControlEnum.OpeCode.CLOSE_CARLIGHT_HB) {
                            closeLB();
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        Log.d(TAG, "onFailure, errCode:" + errCode + ",errMsg:" + errMsg);
                        opeErrCode = errCode;
                        opeErrMsg = errMsg;
                    }
                });
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                Log.d(TAG, "onAnimationEnd");
                // 正常情况，动画时间长于请求响应耗时，onAnimationEnd中结果已赋值
                if (opeResult != null || opeErrMsg != null) {
                    dealResult();
                } else if (clickedOpeCode == CarControlEnum.OpeCode.LOCK_TAILDOOR
                        || clickedOpeCode == CarControlEnum.OpeCode.DISABLE) {
                    // 未发送请求，不会有结果回调
                    Log.d(TAG, "no request sent for " + clickedOpeCode);
                } else {
                    // 异常情况，onAnimationEnd 结果未被赋值(耗时长)
                    // 迫不得已，用每隔1秒判断一次的方式
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (opeResult == null && opeErrMsg == null) {
                                handler.postDelayed(this, 1000);
                            } else {
                                dealResult();
                            }
                        }
                    }, 1000);
                }
            }

            // Reports the stored outcome, then clears all three fields so the next ope starts with
            // no leftover result.
            private void dealResult() {
                Log.d(TAG, "dealResult");
                if (opeResult != null) {
                    if (opeResult.getCode() != 0) {
                        Toast.makeText(mContext, opeResult.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    // Maps the response to the state to show, using the code captured for this
                    // operation.
                    CarControlEnum parseResult = Utils.parseOpeResult(clickedOpeCode, opeResult);
                    if (mViewRef != null && mViewRef.get() != null) {
                        mViewRef.get().refreshState(parseResult);
                    }
                }
                // On failure the view is told the operation failed so it can leave the in-progress
                // state.
                if (opeErrMsg != null) {
                    int ErrorMsgID = R.string.user_error;
                    if (opeErrCode == -1) {
                        ErrorMsgID = R.string.network_error;
                    } else if (opeErrCode == -4) {
                        ErrorMsgID = R.string.lib_personal_msg1;
                    }
                    Toast.makeText(mContext, mContext.getString(ErrorMsgID), Toast.LENGTH_SHORT).show();
                    if (mViewRef != null && mViewRef.get() != null) {
                        mViewRef.get().showOpeFail(carControlEnum);
                    }
                }
                // Reset runs on both paths; without it the next ope's end handler would see an old
                // outcome and report at once.
                opeResult = null;
                opeErrCode = 0;
                opeErrMsg = null;
            }
        });
        mOpeAnimator = valueAnimator;
        valueAnimator.start();
    }

    /**
     * 关闭会车灯
     * @param carControlEnum 车控操作枚举
     */
    @Override
    public void closeHB(final CarControlEnum carControlEnum) {
        // Skips the animation and shared result fields: sends param 0 and lightParam 1 straight to
        // the light control and handles the answer in its own callback.
        final CarControlEnum.OpeCode clickedOpeCode = carControlEnum.getOpeCode();
        JSONObject baseRequestBody = getBaseRequestBody();
        try {
            baseRequestBody.put("param", 0);
            baseRequestBody.put("lightParam", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The view is put into the closing state before the request is sent, using the
        // two-argument refreshState with false.
        mViewRef.get().refreshState(CarControlEnum.CarLight_HB_CLOSING, false);
        AppSdk.get().getCarControlApiClient().carLightControl(baseRequestBody, new Callback<HttpResultUser>() {

            @Override
            public void onSuccess(final HttpResultUser result) {
                if (result.getCode() != 0) {
                    // Message toast waits 2000 ms, while the parsed result below goes to the view
                    // at once.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mContext, result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }, 2000);
                }
                // Parsed with the CLOSE_CARLIGHT_HB code, while the view also receives the code of
                // the clicked item.
                CarControlEnum parseResult = Utils.parseOpeResult(CarControlEnum.OpeCode.CLOSE_CARLIGHT_HB, result);
                if (mViewRef != null && mViewRef.get() != null) {
                    mViewRef.get().refreshCloseHBResult(parseResult, clickedOpeCode);
                }
            }

            @Override
            public void onFailure(final int errCode, String errMsg) {
                // Error toast waits 2000 ms; the failure is shown on the view immediately below.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int ErrorMsgID = R.string.user_error;
                        if (errCode == -1) {
                            ErrorMsgID = R.string.network_error;
                        } else if (errCode == -4) {
                            ErrorMsgID = R.string.lib_personal_msg1;
                        }
                        Toast.makeText(mContext, mContext.getString(ErrorMsgID), Toast.LENGTH_SHORT).show();
                    }
                }, 2000);
                if (mViewRef != null && mViewRef.get() != null) {
                    mViewRef.get().showOpeFail(carControlEnum);
                }
            }
        });
    }

    /**
     * 关闭双闪灯
     */
    private void closeLB() {
        // Same request as closeHB but with lightParam 0; ope calls it after a close-HB response.
        JSONObject baseRequestBody = getBaseRequestBody();
        try {
            baseRequestBody.put("param", 0);
            baseRequestBody.put("lightParam", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppSdk.get().getCarControlApiClient().carLightControl(baseRequestBody, new Callback<HttpResultUser>() {
            @Override
            public void onSuccess(HttpResultUser result) {
                Log.d(TAG, "onSuccess:\n" + result);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.d(TAG, "onFailure, errCode:" + errCode + ",errMsg:" + errMsg);
            }
        });
    }

    /**
     * 根据操作码刷新界面状态并发送对应的车控请求
     */
    private void carControlOpe(CarControlEnum car, Callback<HttpResultUser> callback) {
        CarControlEnum.OpeCode opeCode = car.getOpeCode();
        JSONObject baseRequestBody = getBaseRequestBody();
        try {
            // A value of -1 in param or lightParam means that field is left out of the request body.
            if (opeCode.param != -1) {
                baseRequestBody.put("param", opeCode.param);
            }
            if (opeCode.lightParam != -1) {
                baseRequestBody.put("lightParam", opeCode.lightParam);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // With no attached view nothing is sent and the callback never runs.
        if (mViewRef != null && mViewRef.get() != null) {
            // Each sending case first shows an in-progress state on the view, then calls the
            // client method for that device with the shared callback.
            switch (opeCode) {
                case OPEN_CARLIGHT_HB:
                    mViewRef.get().refreshState(CarControlEnum.CarLight_HB_OPENING);
                    AppSdk.get().getCarControlApiClient().carLightControl(baseRequestBody, callback);
                    break;
                case CLOSE_CARLIGHT_HB:
                    mViewRef.get().refreshState(CarControlEnum.CarLight_HB_CLOSING);
                    AppSdk.get().getCarControlApiClient().carLightControl(baseRequestBody, callback);
                    break;
                case LOCK_TAILDOOR:
                    // Shows a toast and sends nothing, matching the end handler's skip for
                    // LOCK_TAILDOOR.
                    Toast.makeText(mContext, "尾门暂不支持锁闭操作", Toast.LENGTH_SHORT).show();
                    break;
                case UNLOCK_TAILDOOR:
                    mViewRef.get().refreshState(CarControlEnum.TailDoor_OPENING);
                    AppSdk.get().getCarControlApiClient().tailDoorControl(baseRequestBody, callback);
                    break;
                case OPEN_CARLIGHT_LB:
                    mViewRef.get().refreshState(CarControlEnum.CarLight_LB_OPENING);
                    AppSdk.get().getCarControlApiClient().carLightControl(baseRequestBody, callback);
                    break;
                case CLOSE_CARLIGHT_LB:
                    mViewRef.get().refreshState(CarControlEnum.CarLight_LB_CLOSING);
                    AppSdk.get().getCarControlApiClient().carLightControl(baseRequestBody, callback);
                    break;
                case START_SEARCHCAR:
                    mViewRef.get().refreshState(CarControlEnum.SearchCar_ONGOING);
                    AppSdk.get().getCarControlApiClient().carSearching(baseRequestBody, callback);
                    break;
                case LOCK_CARDOOR:
                    mViewRef.get().refreshState(CarControlEnum.CarDoor_LOCK_ONGOING);
                    AppSdk.get().getCarControlApiClient().carDoorControl(baseRequestBody, callback);
                    break;
                case UNLOCK_CARDOOR:
                    mViewRef.get().refreshState(CarControlEnum.CarDoor_UNLOCK_ONGOING);
                    AppSdk.get().getCarControlApiClient().carDoorControl(baseRequestBody, callback);
                    break;
                // DISABLE, like any unlisted code, sends no request.
                case DISABLE:
                    Log.d(TAG, "carControlOpe 不可点击状态");
                    break;
                default:
                    break;
            }
        }


    }

    /**
     * Every request in this presenter starts from this base body; callers then add their own param
     * and lightParam values.
     */
    private JSONObject getBaseRequestBody() {
        return CommonUtil.getCarControlBaseRequestBody();
    }

}
