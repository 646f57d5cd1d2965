/*
 * Binds a WeChat login to a phone number. getMobileVerifyCode requests a verification code and, on
 * success, starts a countdown kept in the view's time text, which mHandler lowers once a second
 * until the verify button returns. correlate sends the binding request. On success it records the
 * user id and has an AccountDialog query user info; when that dialog completes, it stores the
 * token, opens MainActivity and finishes this activity. detach cancels the tracked requests and
 * the countdown before the base detach.
 */
package com.selbelia.companionapp.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.quavador.companionapp.module.commonui.CusomToast;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.basemvp.BasePresenterImpl;
import com.quavador.companionapp.sdk.entity.user.User;
import com.quavador.companionapp.sdk.entity.user.WeChatCorrelateRequest;
import com.quavador.companionapp.sdk.entity.user.WeChatVerifyBean;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.http.Callback;
import com.quavador.dui.account.AccountManager;
import com.selbelia.companionapp.AppApplication;
import com.selbelia.companionapp.R;
import com.selbelia.companionapp.activity.MainActivity;
import com.selbelia.companionapp.contact.RelevanceContact;
import com.selbelia.companionapp.login.AccountDialog;
import com.selbelia.companionapp.login.AccountDialogError;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class RelevancePresenter extends BasePresenterImpl<RelevanceContact.RelevanceView> implements RelevanceContact.RelevancePresenter {
    private Activity mContext;
    private static final String TAG = "RelevancePresenter";
    private static final int LOGIN_VERIFY_COUNT_DOWN_CODE = 1;
    /**
     * This list hides the inherited mCalls field of the same name, so the calls tracked here are
     * cancelled only by this class's own detach.
     */
    private List<Call> mCalls = new ArrayList<>();

    public RelevancePresenter(RelevanceContact.RelevanceView view, Activity context) {
        super(view);
        this.mContext = context;
    }

    /**
     * Empty body; fromRefresh is ignored.
     */
    @Override
    public void getData(boolean fromRefresh) {
    }

    @Override
    public void getMobileVerifyCode(String phone) {
        WeChatVerifyBean weChatVerifyBean = new WeChatVerifyBean();
        weChatVerifyBean.setUserName(phone);
        weChatVerifyBean.setType(4);
        Call call = AppSdk.get().getUserApiClient().getWeChatVerifyCode(weChatVerifyBean, new Callback<Object>() {
            @Override
            public void onSuccess(Object o) {
                Log.i(TAG, "getVerifyCode success");
                // Seeds the countdown at "60s". The handler parses this text on each tick, so it
                // must stay a number followed by "s".
                view.tvTime().setText("60s");
                view.tvTime().setVisibility(View.VISIBLE);
                view.tvVerify().setVisibility(View.GONE);
                CusomToast.show(AppApplication.getInstance(), AppApplication.getInstance().getString(R.string.str_verification_code));
                if (null != mHandler) {
                    // The first tick comes 1000 ms later; each later tick is posted by the handler
                    // itself.
                    mHandler.sendEmptyMessageDelayed(LOGIN_VERIFY_COUNT_DOWN_CODE, 1000);
                }

            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.e(TAG, "getVerifyCode fail = " + errMsg);
                CusomToast.show(AppApplication.getInstance(), "" + errMsg);
            }
        });
        if (null != call) {
            mCalls.add(call);
        }
    }

    // Counts the verification code timer down once per second
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == LOGIN_VERIFY_COUNT_DOWN_CODE) {
                // Strips the "s" and parses the rest, so "60s" gives 60 and is rewritten as "59s".
                // On the tick that reads "1s", the text becomes "0s", the timer hides and the
                // verify button reappears with no further tick posted, so a full run takes 60
                // ticks.
                int time = Integer.parseInt(view.tvTime().getText().toString().replace("s", ""));
                view.tvTime().setText((time - 1) + "s");
                if ((time - 1) == 0) {
                    view.tvTime().setVisibility(View.GONE);
                    view.tvVerify().setVisibility(View.VISIBLE);
                } else {
                    mHandler.sendEmptyMessageDelayed(LOGIN_VERIFY_COUNT_DOWN_CODE, 1000);
                }
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void correlate(WeChatCorrelateRequest request, String phone, int sex) {
        Call call = AppSdk.get().getUserApiClient().correlate(request, new Callback<User>() {
            @Override
            public void onSuccess(User user) {
                Log.i(TAG, "correlate user = " + user.toString());
                GlobalInfo.setCurrentUserId(user.getUserId() + "", true);
                // The inner listener's onComplete receives the token bundle; its third-platform
                // and error callbacks are empty.
                AccountDialog accountDialog = new AccountDialog(mContext, new AccountDialog.QuavaDorDialogInnerListener() {
                    @Override
                    public void onComplete(Bundle values) {
                        AccountManager.getInstance().storeToken(values);
                        Intent intent = new Intent(mContext, MainActivity.class);
                        // The new-task flag is set before MainActivity starts, and this activity
                        // then finishes so it leaves the back stack.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                        mContext.finish();
                    }

                    @Override
                    public void onClickThirdPlatform(int id) {

                    }

                    @Override
                    public void onError(AccountDialogError accountDialogError) {

                    }
                });
                // Maps sex values 1 and 2 to their two labels; any other value, including 0, gets
                // the third label.
                String sexStr = sex == 1 ? "男" : sex == 2 ? "女" : "保密";
                accountDialog.queryUserInfo(user, phone, sexStr, request.getHeadImgUrl());


            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.e(TAG, "correlate errCode = " + errCode + " , errMsg = " + errMsg);
                // The server's error message is shown to the user as is.
                CusomToast.show(mContext, errMsg);
            }
        });

        if (null != call) {
            mCalls.add(call);
        }

    }

    @Override
    public void detach() {
        if (null != mCalls && mCalls.size() > 0) {
            for (Call c : mCalls) {
                if (null != c && !c.isCanceled()) {
                    c.cancel();
                }
            }
        }
        // Removing the queued tick stops the countdown from touching the view after detach.
        mHandler.removeMessages(LOGIN_VERIFY_COUNT_DOWN_CODE);
        super.detach();
    }


}
