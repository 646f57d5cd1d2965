/*
 * Verifies a phone number with an SMS code and then logs in through the auth manager, in one of
 * two modes chosen once in onCreate by AppUtils.isLogin(). In logged-in mode the number is
 * prefilled and locked, and a code is requested automatically; otherwise the user types it and the
 * get-code button turns on at 11 characters. The bind button needs an 11-character number and a
 * 6-character code. After login succeeds, auth information is handed to DuiMainProcess and a
 * third-party OAuth bind runs; the bind's result closes the screen. A countdown shares the
 * isCountDown and count fields with the phone watcher through a main-looper handler.
 */
package com.quavador.dev.assistant.ui;

import ai.dui.xiaoting.pbsv.auth.Api;
import ai.dui.xiaoting.pbsv.auth.auth.AuthCallback;
import ai.dui.xiaoting.pbsv.auth.auth.AuthInfoCallback;
import ai.dui.xiaoting.pbsv.auth.auth.BindCallback;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavador.dev.assistant.R;
import com.quavador.dev.assistant.common.AppUtils;
import com.quavador.dev.assistant.dds.AuthInformation;
import com.quavador.dev.assistant.dds.DuiMainProcess;
import com.quavador.dev.assistant.repo.AppSettings;
import com.quavador.dev.core.common.ALog;
import com.quavador.dev.core.ui.dialog.WaitDialog;
import com.quavador.dui.account.AccountManager;
import com.quavador.dui.account.api.bean.User;
import com.alibaba.android.arouter.launcher.ARouter;

public class BindPhoneActivity extends BaseActivity {
    /**
     * Seconds in the resend countdown: the button shows 60 at once, then 59 down to 1 once a
     * second, and is reset on the 60th tick when count reaches 0.
     */
    private static final int GET_CODE_COUNT_DOWN = 60;
    private static final String TAG = "BindPhoneActivity";

    @BindView(R.id.phone_number_ed)
    EditText etPhoneNumber;
    @BindView(R.id.code_ed)
    EditText etCode;
    @BindView(R.id.clear_btn)
    ImageView btnClear;
    @BindView(R.id.get_code_tv)
    TextView btnGetCode;
    @BindColor(R.color.core_color_text_hint)
    int colorDisabled;
    @BindColor(R.color.core_color_text_h1)
    int colorEnabled;
    @BindView(R.id.bind_btn)
    Button btnBind;

    private WaitDialog waitDialog;
    private boolean isLogin;

    /**
     * Read by the phone watcher so that editing the number during a countdown cannot re-enable the
     * get-code button early.
     */
    private boolean isCountDown = false;
    private int count;
    /**
     * Bound to the main looper so queued runnables may touch views; it carries both the countdown
     * ticks and the delayed first code request, and onDestroy clears both.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Countdown tick; it re-posts itself each second until count reaches 0.
     */
    private Runnable updateUiAction = new Runnable() {
        @Override
        public void run() {
            count--;
            if(count == 0) {
                // 重置获取验证码按钮
                stopGetCodeCountDown();
            } else {
                // 倒数计时
                btnGetCode.setText(getString(R.string.login_get_code_count_down, count));
                handler.postDelayed(this, 1000);

            }
        }
    };

    AppSettings appSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        ButterKnife.bind(this);
        // Kept as a field because the login success callback calls setTokenVersion on it.
        appSettings = new AppSettings(getApplication());

        // Start with no clear icon and bind disabled; checkLoginButton or the watchers change
        // these later.
        btnClear.setVisibility(View.GONE);
        btnBind.setEnabled(false);

        isLogin = AppUtils.isLogin();
        if (isLogin) {
            // Logged-in mode reuses the account's stored mobile, so the field is made non-editable
            // and non-focusable.
            String mobile = Api.get().getAuthManager().getUserInfo().getMobile();
            etPhoneNumber.setText(mobile);
            etPhoneNumber.setClickable(false);
            etPhoneNumber.setEnabled(false);
            etPhoneNumber.setFocusable(false);
            etPhoneNumber.setFocusableInTouchMode(false);
            enableGetCodeBtn();
            checkLoginButton();
            // Requests a code without a tap after 800 ms; because it is posted on the handler,
            // closing the screen before then cancels it.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getCode();
                }
            }, 800);

        } else {
            etPhoneNumber.requestFocus();
            disableGetCodeBtn();
            // Only in logged-out mode does typing drive the clear icon and the get-code button.
            etPhoneNumber.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    int length = s.toString().length();
                    if (length > 0) {
                        btnClear.setVisibility(View.VISIBLE);
                    } else {
                        btnClear.setVisibility(View.GONE);
                    }
                    // Exactly 11 characters are needed: with 10 or 12 the button is disabled, and
                    // it also stays disabled while a countdown runs.
                    if (length == 11 && !isCountDown) {
                        enableGetCodeBtn();
                    } else {
                        disableGetCodeBtn();
                    }
                    checkLoginButton();
                }
            });
        }
        /* 输入验证码回车登录 */
        etCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The Done key on the code field starts binding directly when bind is enabled.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (btnBind.isEnabled()) {
                        bind();
                    }
                    return true;
                }
                return false;
            }
        });
        // Each code edit re-evaluates whether bind can be pressed.
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkLoginButton();
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Checks only the lengths of the trimmed text, not digits: " 13800000000 " with "123456"
     * enables bind, while a 5-character code disables it.
     */
    private void checkLoginButton() {
        if (etPhoneNumber.getText().toString().trim().length() == 11 &&
                etCode.getText().toString().trim().length() == 6) {
            btnBind.setEnabled(true);
        } else {
            btnBind.setEnabled(false);
        }
    }

    @Override
    protected int statusColor() {
        return getResources().getColor(R.color.color_background);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Calls finish after the default back handling.
        closeActivity();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending countdown tick and the delayed code request so they do not touch views
        // after destroy.
        handler.removeCallbacksAndMessages(null);
    }

    @OnClick(R.id.close_btn)
    public void closeActivity() {
        finish();
    }

    @OnClick(R.id.clear_btn)
    public void clearPhone() {
        // Clearing fires the phone watcher in logged-out mode, which hides the clear icon,
        // disables get-code and bind.
        etPhoneNumber.setText(null);
    }

    @OnClick(R.id.get_code_tv)
    public void getCode() {
        // The countdown starts before the request so the button is disabled at once; a failed send
        // stops it and re-enables the button.
        startGetCodeCountDown();
        String phoneNumber = etPhoneNumber.getText().toString();
        // Each callback switches to the UI thread with runOnUiThread before touching views.
        Api.get().getAuthManager().sendCode(phoneNumber, new AuthCallback() {

            @Override
            public void onSuccess() {
                BindPhoneActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(BindPhoneActivity.this, "短信发送成功", Toast.LENGTH_SHORT).show();
                        etCode.requestFocus();
                    }
                });
            }

            @Override
            public void onError(String code, String errMsg) {
                BindPhoneActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(BindPhoneActivity.this, errMsg, Toast.LENGTH_SHORT).show();
                        // Resetting here removes the pending tick and re-enables the button
                        // whatever the number's length.
                        stopGetCodeCountDown();
                    }
                });
            }
        });
    }

    /**
     * Sets count, disables and grays the button, shows the first value, and schedules the first
     * tick one second later.
     */
    private void startGetCodeCountDown() {
        isCountDown = true;
        count = GET_CODE_COUNT_DOWN;
        btnGetCode.setEnabled(false);
        btnGetCode.setTextColor(colorDisabled);
        btnGetCode.setText(getString(R.string.login_get_code_count_down, count));
        handler.postDelayed(updateUiAction, 1000);
    }

    /**
     * Removing the pending tick is what stops the self-reposting runnable; without it the
     * countdown would keep rewriting the label.
     */
    private void stopGetCodeCountDown() {
        isCountDown = false;
        handler.removeCallbacks(updateUiAction);
        btnGetCode.setEnabled(true);
        btnGetCode.setTextColor(colorEnabled);
        btnGetCode.setText(R.string.login_get_code);
    }

    /**
     * Only changes enabled state and color; the label is left as it is.
     */
    private void disableGetCodeBtn() {
        btnGetCode.setEnabled(false);
        btnGetCode.setTextColor(colorDisabled);
    }

    private void enableGetCodeBtn() {
        btnGetCode.setEnabled(true);
        btnGetCode.setTextColor(colorEnabled);
    }

    @OnClick(R.id.bind_btn)
    public void bind() {
        String phoneNumber = etPhoneNumber.getText().toString();
        String code = etCode.getText().toString();
        dismissSoftInput();
        showWaitDialog();
        // On success two requests start one after the other without waiting for each other; only
        // the OAuth bind's result calls onLoginSuccess, so the auth information query may finish
        // after the screen has closed.
        Api.get().getAuthManager().login(phoneNumber, code, new AuthCallback() {
            @Override
            public void onSuccess() {
                appSettings.setTokenVersion();
                // 使用ouath获取授权信息发送给DUI AuthInfo是获取的DUI授权的相关信息
                Api.get().getAuthManager().queryDuiDialogServiceAuthInformation(new AuthInfoCallback() {
                    @Override
                    public void onSuccess(String verifyCode, String authCode) {
                        AuthInformation authInfo = new AuthInformation();
                        int userId = Api.get().getAuthManager().getCurrUserId();
                        authInfo.setUserId(String.valueOf(userId));
                        authInfo.setClientId("YOUR_DUI_CLIENT_ID");
                        authInfo.setVerifyCode(verifyCode);
                        authInfo.setAuthCode(authCode);
                        sendToDuiService(authInfo, userId);
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        // On failure a null AuthInformation is still passed to DuiMainProcess.
                        sendToDuiService(null, Api.get().getAuthManager().getCurrUserId());
                    }
                });

                // Both outcomes go to onLoginSuccess; a failed bind is logged and only changes the
                // toast shown in logged-in mode.
                Api.get().getAuthManager().bind3rdOauth("YOUR_OAUTH_APP_ID",
                        new BindCallback() {
                            @Override
                            public void onSuccess() {
                                onLoginSuccess(true);
                            }

                            @Override
                            public void onFailure(String code, String errMsg) {
                                ALog.e(TAG, "bind 3rd oauth: " + code);
                                onLoginSuccess(false);
                            }
                        });

            }

            @Override
            public void onError(String code, String errMsg) {
                // A login error dismisses the wait dialog and keeps the screen open for another
                // try.
                BindPhoneActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissWaitDialog();
                        Toast.makeText(BindPhoneActivity.this, errMsg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * The flag matters only in logged-in mode, where it picks the success or failure toast; in
     * logged-out mode tokens are stored and the main screen opens. The screen finishes in both
     * cases.
     */
    private void onLoginSuccess(boolean bindKugou) {
        runOnUiThread(() -> {
            dismissWaitDialog();
            if (isLogin) {
                Toast.makeText(this, bindKugou ? R.string.bind_success : R.string.bind_failure, Toast.LENGTH_SHORT).show();
            } else {
                storeDcaToken();
                gotoMain();
            }
            finish();
        });
    }

    /**
     * Builds a User from the auth manager's current tokens and user id and stores it through
     * AccountManager; the refresh token gets expiry 604800 and the access token 1800.
     */
    private void storeDcaToken() {
        User user = new User();

        User.RmemauthBean rm = new User.RmemauthBean();
        rm.setExpire_in(604800);
        rm.setValue(Api.get().getAuthManager().getDCARefreshToken());
        user.setRmemauth(rm);


        User.TOKENBean token = new User.TOKENBean();
        token.setExpire_in(1800);
        token.setValue(Api.get().getAuthManager().getDCAToken());
        user.setTOKEN(token);

        user.setUserId(Api.get().getAuthManager().getCurrUserId());

        AccountManager.getInstance().storeToken(user);
    }

    /**
     * Only the auth information reaches DuiMainProcess; the userId argument is not used here.
     */
    private void sendToDuiService(AuthInformation authInfo, int userId) {
        DuiMainProcess.get().setAuthInfo(authInfo);
    }

    private void gotoMain() {
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK with CLEAR_TASK empties the existing task, so back from MainActivity cannot
        // return to this screen or earlier ones.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Uses the decor view's window token, so the keyboard is hidden whichever field has focus.
     */
    private void dismissSoftInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService
                (INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Shows the bundled user agreement asset under its localized title.
     */
    @OnClick(R.id.policy_user_tv)
    public void onUserAgreementClicked() {
        openAgreement(getString(R.string.settings_about_user_protocol),
                Uri.parse("file:///android_asset/user_agreement.html"));
    }

    /**
     * Shows the bundled privacy agreement asset under its localized title.
     */
    @OnClick(R.id.policy_pri_tv)
    public void onPrivacyAgreementClicked() {
        openAgreement(getString(R.string.settings_about_privacy_protocol),
                Uri.parse("file:///android_asset/privacy_agreement.html"));
    }

    private void openAgreement(String title, Uri uri) {
        // Opens the web screen by route path, passing title and asset URL as the extras it reads.
        ARouter.getInstance().build("/companionapp/activity/WebViewActivity").withString("TITLE_NAME", title)
                .withString("/companionapp/activity/WebViewActivity", uri.toString()).navigation();
    }


    /**
     * The dialog is created once and reused for later bind attempts.
     */
    private void showWaitDialog() {
        if (waitDialog == null) {
            waitDialog = new WaitDialog(this);
        }
        waitDialog.show();
    }

    private void dismissWaitDialog() {
        // The null and isShowing checks let the error and success paths call this without knowing
        // whether the dialog was ever shown.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }
}
