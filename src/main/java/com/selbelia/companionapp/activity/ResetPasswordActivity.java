/*
 * Lets the current account set a new password by typing it twice, then sends it straight through
 * the user API client with no presenter. submit checks the fields in a fixed order: first filled,
 * second filled, equal, and length 7 to 20. It stops with a toast at the first failure. Only after
 * that does setPassWord build the request from AccountManager's access token and user id. The
 * pending Call is kept so that onDestroy can cancel it.
 */
package com.selbelia.companionapp.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CusomToast;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.entity.user.UserSetPassword;
import com.quavador.companionapp.sdk.http.Callback;
import com.quavador.companionapp.sdk.util.AILog;
import com.quavador.companionapp.sdk.util.CommonUtil;
import com.quavador.dui.account.AccountManager;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.selbelia.companionapp.R;

import retrofit2.Call;

@Route(path = "/companionapp/Activity/resetPasswordActivity")
public class ResetPasswordActivity extends BaseActivity {

    private static final String TAG = "ResetPasswordActivity";
    @BindView(R.id.cp_password1)
    EditText mCpPass1;
    @BindView(R.id.cp_password2)
    EditText mCpPass2;

    /**
     * Set by setPassWord to the most recent request so that onDestroy can cancel it.
     */
    private Call mCall;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick(value = R.id.cp_layout_back)
    public void goBack() {
        onBackPressed();

    }

    @OnClick(value = R.id.cp_btn_password_ok)
    public void submit() {
        // Hides the soft keyboard first, even when validation below fails.
        CommonUtil.hideKeyboard(ResetPasswordActivity.this);
        String pass1 = mCpPass1.getText().toString();
        String pass2 = mCpPass2.getText().toString();

        if (TextUtils.isEmpty(pass1)) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_LONG).show();
            return;
        }

        if (TextUtils.isEmpty(pass2)) {
            Toast.makeText(this, "请输入确认密码", Toast.LENGTH_LONG).show();
            return;
        }

        // This is checked before length, so two different entries report a mismatch even when both
        // are too short.
        if (!pass1.equals(pass2)) {
            Toast.makeText(this, "两次输入密码不一致", Toast.LENGTH_LONG).show();
            return;
        }

        // Only pass1 is measured, because it now equals pass2. The length counts UTF-16 chars: 6
        // fails, 7 and 20 pass, 21 fails.
        if (pass1.length() < 7 || pass1.length() > 20) {
            Toast.makeText(this, "密码长度必须在7～20位", Toast.LENGTH_LONG).show();
            return;
        }
        setPassWord(pass1);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skips cancel when no request was made or it was already cancelled.
        if (mCall != null && !mCall.isCanceled()) {
            mCall.cancel();
        }
    }

    private void setPassWord(String password) {
        Log.d(TAG, "setPassWord");
        UserSetPassword userSetPassword = new UserSetPassword();
        userSetPassword.setPassword(password);
        userSetPassword.setToken(AccountManager.getInstance().getAccessToken());
        // The numeric user id is sent as its decimal string.
        userSetPassword.setUserId(String.valueOf(AccountManager.getInstance().getUserId()));

        mCall = AppSdk.get().getUserApiClient().setPassword(userSetPassword, new Callback<Object>() {

            @Override
            public void onSuccess(Object resultInfo) {
                AILog.i(TAG, "setPassWord success ");
                // On success both fields are cleared, but the screen stays open.
                CusomToast.showLong(getApplicationContext(), "密码设置成功！");
                mCpPass1.setText("");
                mCpPass2.setText("");
            }

            @Override
            public void onFailure(int errorId, String errMsg) {
                AILog.e(TAG, "setPassWord fail , " + errMsg);
                // A message containing "No address" is replaced by a short poor-network notice;
                // any other message is shown as received.
                if (errMsg.contains("No address")) {
                    errMsg = "网络不给力";
                }
                CusomToast.showLong(getApplicationContext(), errMsg);
            }
        });
    }


    @Override
    public int getContentLayoutResId() {
        return R.layout.change_password_layout;
    }

    /**
     * No presenter is created, because this screen calls the API client directly.
     */
    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
