/*
 * Routes the user out of the launch screen. launch() writes a preference flag and, when
 * AccountManager reports a logged-in account, records the user id and routes at once; otherwise
 * login() opens the authorization dialog and routes from its completion callback. Every routing
 * point branches on GlobalInfo.itIsOdm. When it is set, presenterJumpActivity queries the device
 * list and picks the next screen through ARouter before finishing the activity; when it is clear,
 * the view's jumpActivity decides. The MSG_JUMP_ACTIVITY handler message carries a delayed
 * fallback jump that getAd posts and that cancelTimer and detach withdraw.
 */
package com.selbelia.companionapp.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.basemvp.BasePresenterImpl;
import com.quavador.companionapp.sdk.entity.others.Advertisement;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.http.Callback;
import com.quavador.companionapp.sdk.util.SharedPrefs;
import com.quavador.dca.bean.DeviceBean;
import com.quavador.dui.account.AccountManager;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selbelia.companionapp.contact.LaunchContact;
import com.selbelia.companionapp.login.QuavaDorAuthGrant;
import com.selbelia.companionapp.login.AccountDialog;
import com.selbelia.companionapp.login.AccountDialogError;

import java.util.List;

import retrofit2.Call;

public class LaunchPresenter extends BasePresenterImpl<LaunchContact.view> implements LaunchContact.presenter {
    private static final String TAG = "LaunchPresenter";
    /**
     * Host activity used for preferences, for the authorization dialog and for finish() once the
     * next screen has been opened.
     */
    private Activity mActivity;
    private static final int MSG_JUMP_ACTIVITY = 1;

    public LaunchPresenter(LaunchContact.view view, Activity activity) {
        super(view);
        this.mActivity = activity;
    }

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates the presenter. It takes the same itIsOdm branch as launch, so the fallback timer and
     * the ad callbacks lead to the same destination.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_JUMP_ACTIVITY) {
                if (GlobalInfo.itIsOdm) {
                    presenterJumpActivity();
                } else {
                    if (view != null) view.jumpActivity();
                }
            }
        }
    };

    @Override
    public void launch() {
        // Written before the login check, so the value 1 is stored on both the logged-in path and
        // the login path.
        SharedPrefs.putValue(mActivity, "COME_FROM_SPLASH", 1);
        if (AccountManager.getInstance().isLogined()) {
            // Turns the numeric id into a string by concatenation. This path passes false, while
            // the path after a fresh authorization in login passes true.
            GlobalInfo.setCurrentUserId(AccountManager.getInstance().getUserId() + "", false);
            if (GlobalInfo.itIsOdm) {
                presenterJumpActivity();
            } else {
                if (view != null) view.jumpActivity();
            }

        } else {
            login();
        }

    }

    @Override
    public void cancelTimer() {
        // Only removes a jump that is still queued; a jump already delivered is not undone.
        mHandler.removeMessages(MSG_JUMP_ACTIVITY);
    }

    @Override
    public void presenterJumpActivity() {
        // Every outcome of the device query opens a screen and finishes the activity. A non-empty
        // list leads to the main screen, while a null or empty list and a failed query both lead
        // to one of the two welcome screens.
        AppSdk.get().getDeviceApiClient().innerQueryDevices(new Callback<List<DeviceBean>>() {
            @Override
            public void onSuccess(List<DeviceBean> deviceBeans) {
                if (deviceBeans != null && deviceBeans.size() > 0) {
                    ARouter.getInstance().build("/companionapp/activity/MainActivity").navigation();
                    mActivity.finish();
                } else {
                    // The default of true sends a device whose first_open key was never written to
                    // the chat welcome screen. Once the key holds false, the plain welcome page is
                    // used instead.
                    if (SharedPrefs.getValueForever(mActivity, "first_open", true)) {
                        ARouter.getInstance().build("/wechat/activity/WecomeChatActivity").navigation();
                    } else {
                        ARouter.getInstance().build("/companionapp/activity/WelcomePageActivity").navigation();
                    }
                    mActivity.finish();
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.e(TAG, "queryDevices errCode = " + errCode + " , errMsg = " + errMsg);
                if (SharedPrefs.getValueForever(mActivity, "first_open", true)) {
                    ARouter.getInstance().build("/wechat/activity/WecomeChatActivity").navigation();
                } else {
                    ARouter.getInstance().build("/companionapp/activity/WelcomePageActivity").navigation();
                }
                mActivity.finish();
            }
        });
    }


    /**
     * Starts the authorization flow with two listeners. onComplete records the new user id and
     * routes the same way launch does, and the dismiss listener closes the activity; the
     * third-platform and error callbacks do nothing.
     */
    private void login() {
        QuavaDorAuthGrant.getInstance().authorize(mActivity, new AccountDialog.AccountDialogListener() {
            @Override
            public void onComplete() {
                Log.i(TAG, "onComplete");
                GlobalInfo.setCurrentUserId(AccountManager.getInstance().getUserId() + "", true);
                if (GlobalInfo.itIsOdm) {
                    presenterJumpActivity();
                } else {
                    if (view != null) view.jumpActivity();
                }

            }

            @Override
            public void onClickThirdPlatform(int id) {

            }

            @Override
            public void onError(AccountDialogError accountDialogError) {

            }
        }, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Log.i(TAG, "onDismiss");
                // Finishes the activity 300 ms after the dialog is dismissed rather than at once;
                // this Handler is bound to the thread running onDismiss.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mActivity.finish();
                    }
                }, 300);

            }
        });
        // Runs as soon as authorize returns, so the offline tip appears alongside the dialog, not
        // after the user is done with it.
        if (view.getFlagShowOfflineTips()) {
            view.showOfflineTips();
        }
    }


    /**
     * Posts the 4-second fallback jump before requesting the ad, so the screen still moves on if
     * the request never answers. An ad with content is shown; a null ad, empty content or a failed
     * request routes at once.
     */
    private void getAd() {
        mHandler.sendEmptyMessageDelayed(MSG_JUMP_ACTIVITY, 4000);
        Call call = AppSdk.get().getDeviceApiClient().getAdvertisement(new Callback<Advertisement>() {
            @Override
            public void onSuccess(Advertisement advertisement) {
                if (view != null) {
                    if (advertisement == null || TextUtils.isEmpty(advertisement.getContent())) {
                        if (GlobalInfo.itIsOdm) {
                            presenterJumpActivity();
                        } else {
                            view.jumpActivity();
                        }

                    } else {
                        view.showAd(advertisement);
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                if (GlobalInfo.itIsOdm) {
                    presenterJumpActivity();
                } else {
                    if (view != null) view.jumpActivity();
                }

            }
        });
        mCalls.add(call);

    }

    @Override
    public void detach() {
        // Calls cancelTimer after the base detach so that a still-queued fallback jump is not
        // delivered after detach.
        super.detach();
        cancelTimer();
    }

}
