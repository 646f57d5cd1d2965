/*
 * Shows a bottom-anchored login dialog that signs a user in with a mobile number and SMS code, a
 * mobile number and password, or WeChat, and lets a user recover a password by mobile or email
 * code and then set a new one. Each button click goes through onClick, which checks the input and
 * calls one request method on the SDK user client; its callbacks switch screens, start countdowns,
 * or continue into duiComplete. From there queryUserInfo either registers the user on the app
 * server or goes straight to allComplete, which saves the profile, hands a token bundle to the
 * listener and closes the dialog. The fields mobile, mLoginedUser and mNickName carry values
 * between these asynchronous steps, and one Handler runs the three resend countdowns.
 */
package com.selbelia.companionapp.login;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavador.companionapp.module.commonfeature.CommonFeature;
import com.quavador.companionapp.module.commonui.CusomToast;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.entity.user.User;
import com.quavador.companionapp.sdk.entity.user.UserForgetPassword;
import com.quavador.companionapp.sdk.entity.user.UserInfo;
import com.quavador.companionapp.sdk.entity.user.UserLoginBean;
import com.quavador.companionapp.sdk.entity.user.UserSetPassword;
import com.quavador.companionapp.sdk.entity.user.UserVerifyBean;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.http.Callback;
import com.quavador.companionapp.sdk.util.AILog;
import com.quavador.companionapp.sdk.util.ClickUtil;
import com.quavador.companionapp.sdk.util.SharedPrefs;
import com.quavador.companionapp.sdk.widget.float_view.SystemUtils;
import com.quavador.dui.account.utils.CommonUtil;
import com.google.gson.Gson;
import com.selbelia.companionapp.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * Bottom-sheet login dialog with mobile-code, password and WeChat login, plus mobile or email
 * password recovery. Only one of the login, improve-password, forgot-password and change-password
 * screens is visible at a time. Success is reported through
 * QuavaDorDialogInnerListener.onComplete.
 */
public class AccountDialog extends Dialog implements View.OnClickListener {

    private final static String TAG = "AccountDialog";

    /**
     * Message codes for the three resend countdowns, one per countdown label. They must stay
     * distinct so that removeMessages can cancel one countdown without touching the others.
     */
    private static final int LOGIN_VERIFY_COUNT_DOWN_CODE = 1;
    private static final int FORGET_MOBILE_VERIFY_COUNT_DOWN_CODE = 2;
    private static final int FORGET_EMAIL_VERIFY_COUNT_DOWN_CODE = 3;
    private ConstraintLayout mLoginLayout;
    private TextView mGotoAccountTv;
    private TextView mGotoMobileTv;
    private LinearLayout mMobileLoginLayout;
    private LinearLayout mAccountLoginLayout;
    private EditText mMobileLoginEt;
    private EditText mVerifyLoginEt;
    private Button mMobileLoginBtn;
    private Button mAccLoginBtn;
    private ImageView mMobileClear;
    private ImageView mAccClear;
    private EditText mLoginUserName;
    private EditText mLoginPassEt;
    private TextView mForgetPassTv;
    private LinearLayout mImprovePasswordLayout;
    private ImageView mImPassBack;
    private EditText mIpPass1;
    private EditText mIpPass2;
    private Button mIpOkBtn;
    private TextView mIpJumpTv;
    private LinearLayout mForgetPassLayout;
    private LinearLayout mForgetEmailLayout;
    private LinearLayout mForgetMobileLayout;
    private TextView mGotoEmailVerify;
    private TextView mGotoMobileVerify;
    private TextView mMlTime;
    private TextView mGetVeriTv;
    private EditText mEfEmailEt;
    private EditText mEfEmailVeriEt;
    private Button mEmailVerifyBtn;
    private TextView mEfEmailVeriTv;
    private ImageView mFpBack;
    private EditText mFpMobileEt;
    private EditText mFpMobileVeriEt;
    private TextView mFpMobileVerifyTv;
    private Button mMobileVerifyBtn;
    private LinearLayout mChangePassLayout;
    private ImageView mCpBack;
    private EditText mCpPass1;
    private EditText mCpPass2;
    private Button mCpOkBtn;
    private TextView mFpTime;
    private TextView mEfTime;
    private ImageView mPassShowIv;
    private ImageView mPassHideIv;
    /**
     * Last mobile number read on a login or recovery click. Both the login and the recovery mobile
     * flow write to it. The countdown handler and the mobile field's watcher compare it with the
     * current field text to choose the plain or the "again" label for the get-code button.
     */
    private String mobile;
    /**
     * User returned by validateCode. Only that callback assigns it, so it stays null until a
     * recovery code has been validated; setPassWord and the skip link both read it.
     */
    private User mLoginedUser;
    /**
     * Identifier the user signed in or verified with (a mobile number, username or email).
     * duiComplete passes it as the nickname, and registerUserToAppServer uses it to pick the phone
     * or email field.
     */
    private String mNickName;
    private ImageView mQuickWeChat;
    /**
     * The countdown state lives only in the label text, in the form "<n>s". Each tick parses the
     * number, writes n-1, and either schedules the next tick one second later or, at zero, swaps
     * the label back to the get-code button. For example, a send writes "60s"; the first tick
     * writes "59s", and the sixtieth tick writes "0s" and shows the button again.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == LOGIN_VERIFY_COUNT_DOWN_CODE) {
                // Removing the "s" suffix leaves a bare integer. Any other label text would make
                // parseInt throw here.
                int mMlNextTime = Integer.parseInt(mMlTime.getText().toString().replace("s", ""));
                mMlTime.setText((mMlNextTime - 1) + "s");
                if ((mMlNextTime - 1) == 0) {
                    mMlTime.setVisibility(View.GONE);
                    mGetVeriTv.setVisibility(View.VISIBLE);
                    // The button reads "get again" only when the field still holds the number the
                    // code was sent to. After the user edits the number, it reads "get code"
                    // instead.
                    if (TextUtils.equals(mMobileLoginEt.getText().toString(), mobile)) {
                        mGetVeriTv.setText(R.string.get_verification_code_again);
                    } else {
                        mGetVeriTv.setText(R.string.get_verification_code);
                    }
                } else {
                    mHandler.sendEmptyMessageDelayed(LOGIN_VERIFY_COUNT_DOWN_CODE, 1000);
                }
            } else if (msg.what == FORGET_MOBILE_VERIFY_COUNT_DOWN_CODE) {
                int fpNextTime = Integer.parseInt(mFpTime.getText().toString().replace("s", ""));
                mFpTime.setText((fpNextTime - 1) + "s");
                if ((fpNextTime - 1) == 0) {
                    mFpTime.setVisibility(View.GONE);
                    mFpMobileVerifyTv.setVisibility(View.VISIBLE);
                    if (TextUtils.equals(mFpMobileEt.getText().toString(), mobile)) {
                        mFpMobileVerifyTv.setText(R.string.get_verification_code_again);
                    } else {
                        mFpMobileVerifyTv.setText(R.string.get_verification_code);
                    }
                } else {
                    mHandler.sendEmptyMessageDelayed(FORGET_MOBILE_VERIFY_COUNT_DOWN_CODE, 1000);
                }
            } else if (msg.what == FORGET_EMAIL_VERIFY_COUNT_DOWN_CODE) {
                int efNextTime = Integer.parseInt(mEfTime.getText().toString().replace("s", ""));
                mEfTime.setText((efNextTime - 1) + "s");
                if ((efNextTime - 1) == 0) {
                    mEfTime.setVisibility(View.GONE);
                    mEfEmailVeriTv.setVisibility(View.VISIBLE);
                    // The email countdown does no address comparison, so its button always returns
                    // with the "again" text.
                    mEfEmailVeriTv.setText(R.string.get_verification_code_again);
                } else {
                    mHandler.sendEmptyMessageDelayed(FORGET_EMAIL_VERIFY_COUNT_DOWN_CODE, 1000);
                }
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Receives the result bundle in allComplete. The constructor stores it without a null check,
     * and allComplete calls it directly.
     */
    private final QuavaDorDialogInnerListener mListener;

    /**
     * Back navigation between the inner screens is handled by the OnKeyListener set in handleBack.
     * That listener sees key events before this method does.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Applies AccountDialogTheme and keeps the listener. Views are not built here; they are
     * created in onCreate.
     */
    public AccountDialog(Context context, QuavaDorDialogInnerListener listener) {
        super(context, R.style.AccountDialogTheme);
        this.mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before content is added, so this call has to come
        // before initView, which calls addContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        initView();
        // Registered after initView because the key listener reads the layout fields that initView
        // assigns.
        handleBack();
    }

    /**
     * Makes Back step through the inner screens instead of closing the dialog. Change-password
     * returns to forgot-password, while forgot-password and improve-password return to login, and
     * each step clears that screen's inputs. If no earlier branch matches and the login screen is
     * also hidden, everything is reset to login.
     */
    private void handleBack() {
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Only ACTION_UP is consumed, so each press moves back one screen. The
                    // ACTION_DOWN event returns false and falls through to the dialog.
                    if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                        if (mChangePassLayout.getVisibility() == View.VISIBLE) {
                            mImprovePasswordLayout.setVisibility(View.GONE);
                            mLoginLayout.setVisibility(View.GONE);
                            mForgetPassLayout.setVisibility(View.VISIBLE);
                            mChangePassLayout.setVisibility(View.GONE);
                            mCpPass1.setText("");
                            mCpPass2.setText("");
                            return true;
                        } else if (mForgetPassLayout.getVisibility() == View.VISIBLE) {
                            mImprovePasswordLayout.setVisibility(View.GONE);
                            mLoginLayout.setVisibility(View.VISIBLE);
                            mForgetPassLayout.setVisibility(View.GONE);
                            mChangePassLayout.setVisibility(View.GONE);
                            mFpMobileEt.setText("");
                            mFpMobileVeriEt.setText("");
                            return true;
                        } else if (mImprovePasswordLayout.getVisibility() == View.VISIBLE) {
                            mImprovePasswordLayout.setVisibility(View.GONE);
                            mLoginLayout.setVisibility(View.VISIBLE);
                            mForgetPassLayout.setVisibility(View.GONE);
                            mChangePassLayout.setVisibility(View.GONE);
                            mIpPass1.setText("");
                            mIpPass2.setText("");
                            return true;
                        } else if (mLoginLayout.getVisibility() != View.VISIBLE) {
                            mImprovePasswordLayout.setVisibility(View.GONE);
                            mLoginLayout.setVisibility(View.VISIBLE);
                            mForgetPassLayout.setVisibility(View.GONE);
                            mChangePassLayout.setVisibility(View.GONE);
                            mIpPass1.setText("");
                            mIpPass2.setText("");
                            mFpMobileEt.setText("");
                            mFpMobileVeriEt.setText("");
                            mCpPass1.setText("");
                            mCpPass2.setText("");
                            return true;
                        }
                    }
                }
                // Reached on the login screen or on key-down events. Returning false lets Dialog
                // apply its default Back handling, which closes the dialog.
                return false;
            }
        });
    }

    /**
     * Inflates the login layout, finds every view, attaches this dialog as the click listener,
     * then sizes the window and adds the content. Every field used by onClick and handleBack is
     * assigned here, so this must run before any interaction.
     */
    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.login, null);
        //跳转到账号登录
        mGotoAccountTv = view.findViewById(R.id.ml_tv_goto_account);
        mGotoAccountTv.setOnClickListener(this);
        //跳转到手机号登录
        mGotoMobileTv = view.findViewById(R.id.al_tv_goto_mobile);
        mGotoMobileTv.setOnClickListener(this);
        //手机登录布局
        mMobileLoginLayout = view.findViewById(R.id.mobile_login_layout);
        //账号登录布局
        mAccountLoginLayout = view.findViewById(R.id.account_login_layout);
        mMobileClear = view.findViewById(R.id.ml_iv_mobile_clear);
        mMobileClear.setOnClickListener(this);
        //输入手机号
        mMobileLoginEt = view.findViewById(R.id.ml_et_mobile_login);
        // Watches the login mobile field so the get-code label and the clear icon follow what the
        // user types.
        mMobileLoginEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // At 11 or more characters, a number that differs from the one the last code went
                // to turns an "again" label back into the plain one. For example, a code sent to
                // number A followed by typing a different 11-digit number B resets the label.
                if (s.length() >= 11) {
                    if (!TextUtils.equals(mobile, s.toString())) {
                        if (getContext().getString(R.string.get_verification_code_again).equals(mGetVeriTv.getText().toString())) {
                            mGetVeriTv.setText(R.string.get_verification_code);
                        }
                    }
                }
                // The clear icon is visible only while the field has text; onClick empties the
                // field when the icon is tapped.
                if (s.length() > 0) {
                    mMobileClear.setVisibility(View.VISIBLE);
                } else if (s.length() == 0) {
                    mMobileClear.setVisibility(View.GONE);
                }
            }
        });
        //输入验证码
        mVerifyLoginEt = view.findViewById(R.id.ml_et_verify_login);
        //验证码登录
        mMobileLoginBtn = view.findViewById(R.id.ml_btn_mobile_login);
        mMobileLoginBtn.setOnClickListener(this);
        //获取验证码
        mGetVeriTv = view.findViewById(R.id.ml_tv_get_verify);
        mGetVeriTv.setOnClickListener(this);
        mPassShowIv = view.findViewById(R.id.al_login_show_icon);
        mPassShowIv.setOnClickListener(this);
        //密码可见/隐藏
        mPassHideIv = view.findViewById(R.id.al_login_hide_icon);
        mPassHideIv.setOnClickListener(this);
        mLoginPassEt = view.findViewById(R.id.al_et_login_password);
        //账号登录
        mAccLoginBtn = view.findViewById(R.id.al_btn_account_login);
        mAccLoginBtn.setOnClickListener(this);
        //输入用户名
        mLoginUserName = view.findViewById(R.id.al_et_login_username);
        // Same clear-icon toggle as the mobile field, for the username field; mAccClear is
        // assigned a few lines later, before any text can be entered.
        mLoginUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    mAccClear.setVisibility(View.VISIBLE);
                } else if (s.length() == 0) {
                    mAccClear.setVisibility(View.GONE);
                }
            }
        });
        //忘记密码
        mForgetPassTv = view.findViewById(R.id.al_tv_forget_password);
        mForgetPassTv.setOnClickListener(this);
        mAccClear = view.findViewById(R.id.al_login_clear2);
        mAccClear.setOnClickListener(this);
        mMlTime = view.findViewById(R.id.ml_tv_time);
        //完善密码布局
        mImprovePasswordLayout = view.findViewById(R.id.improve_password_layout);
        //登录主布局
        mLoginLayout = view.findViewById(R.id.login_layout);
        mImPassBack = view.findViewById(R.id.ip_layout_back);
        mImPassBack.setOnClickListener(this);
        //完善新密码
        mIpPass1 = view.findViewById(R.id.ip_password1);
        //确认完善密码
        mIpPass2 = view.findViewById(R.id.ip_password2);
        mIpOkBtn = view.findViewById(R.id.ip_btn_password_ok);
        mIpOkBtn.setOnClickListener(this);
        mIpJumpTv = view.findViewById(R.id.ip_tv_jump);
        mIpJumpTv.setOnClickListener(this);
        //忘记密码布局
        mForgetPassLayout = view.findViewById(R.id.forget_password_layout);
        //邮箱忘记密码布局
        mForgetEmailLayout = view.findViewById(R.id.email_forget_password);
        //手机忘记密码布局
        mForgetMobileLayout = view.findViewById(R.id.forget_password_mobile);
        mGotoMobileVerify = view.findViewById(R.id.ef_goto_mobile_veri);
        mGotoMobileVerify.setOnClickListener(this);
        mGotoEmailVerify = view.findViewById(R.id.fp_goto_email_veri);
        mGotoEmailVerify.setOnClickListener(this);
        mFpBack = view.findViewById(R.id.pi_layout_back);
        mFpBack.setOnClickListener(this);
        //手机忘记密码下一步
        mMobileVerifyBtn = view.findViewById(R.id.fp_btn_mobile_veri);
        mMobileVerifyBtn.setOnClickListener(this);
        //邮箱忘记密码下一步
        mEmailVerifyBtn = view.findViewById(R.id.ef_btn_veri);
        mEmailVerifyBtn.setOnClickListener(this);
        mFpMobileVerifyTv = view.findViewById(R.id.fp_tv_get_verify_mobile);
        mFpMobileVerifyTv.setOnClickListener(this);
        mFpMobileEt = view.findViewById(R.id.fp_et_verify_mobile);
        mFpMobileVeriEt = view.findViewById(R.id.fp_et_verify);
        mEfEmailEt = view.findViewById(R.id.ef_et_email);
        mEfEmailVeriEt = view.findViewById(R.id.ef_et_verify);
        mEfEmailVeriTv = view.findViewById(R.id.ef_tv_get_verify);
        mEfEmailVeriTv.setOnClickListener(this);
        mFpTime = view.findViewById(R.id.fp_tv_time);
        mEfTime = view.findViewById(R.id.ef_tv_time);
        //修改密码布局
        mChangePassLayout = view.findViewById(R.id.change_password_layout);
        mCpBack = view.findViewById(R.id.cp_layout_back);
        mCpBack.setOnClickListener(this);
        mCpOkBtn = view.findViewById(R.id.cp_btn_password_ok);
        mCpOkBtn.setOnClickListener(this);
        mCpPass1 = view.findViewById(R.id.cp_password1);
        mCpPass2 = view.findViewById(R.id.cp_password2);

        mQuickWeChat = view.findViewById(R.id.iv_quick_wechat);
        mQuickWeChat.setOnClickListener(this);

        // Sizes the window as a full-width sheet at the bottom, as tall as the screen minus the
        // status bar, with no dim and a transparent background. If getWindow returns null, the
        // content view is never added.
        Window window = this.getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = SystemUtils.getScreenHeight(getContext(), false) - SystemUtils.getStatusBarHeight(getContext());
            lp.dimAmount = 0.0f;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
            window.getDecorView().setBackgroundColor(Color.TRANSPARENT);

            // The same layout params are used for the content, so the inflated view fills the
            // sized window.
            addContentView(view, lp);
        }
    }

    /**
     * Routes each click by comparing the view against the stored fields. One branch runs per
     * click, and a view that matches no field is ignored.
     */
    @Override
    public void onClick(View view) {
        if (view == mGotoAccountTv) {
            //切换到账号登录布局
            mMobileLoginLayout.setVisibility(View.GONE);
            mAccountLoginLayout.setVisibility(View.VISIBLE);
        } else if (view == mGotoMobileTv) {
            //切换到手机登录布局
            mMobileLoginLayout.setVisibility(View.VISIBLE);
            mAccountLoginLayout.setVisibility(View.GONE);
        } else if (view == mMobileClear) {
            mMobileLoginEt.setText("");
        } else if (view == mAccClear) {
            mLoginUserName.setText("");
        } else if (view == mMobileLoginBtn) {
            //手机验证码登录
            hideSoftKeyboard();
            // The number is saved to the shared field before validation, so the countdown and the
            // watcher compare against what the user last submitted.
            mobile = mMobileLoginEt.getText().toString();
            String code = mVerifyLoginEt.getText().toString();
            if (!CommonUtil.isMobile(mobile)) {
                Toast.makeText(getContext(), "请输入正确的手机号码", Toast.LENGTH_LONG).show();
                return;
            }
            if (TextUtils.isEmpty(code)) {
                Toast.makeText(getContext(), "请输入验证码", Toast.LENGTH_LONG).show();
                return;
            }
            // Reached only when the number passes CommonUtil.isMobile and the code is not empty.
            loginWithMobileVerifyCode(mobile, code);
        } else if (view == mGetVeriTv) {
            //获取手机验证码
            hideSoftKeyboard();
            // The saved number becomes the reference for the countdown's "again" label once the
            // send succeeds.
            mobile = mMobileLoginEt.getText().toString();
            if (!CommonUtil.isMobile(mobile)) {
                Toast.makeText(getContext(), "请输入正确的手机号码", Toast.LENGTH_LONG).show();
                return;
            }
            getLoginMobileVerifyCode(mobile);
            hideSoftKeyboard();
        } else if (view == mPassShowIv) {
            // Switches the password field to the visible input type and swaps the eye icons. The
            // paired branch below switches it back.
            mLoginPassEt.setInputType(0x90);
            // Changing the input type can move the caret, so it is put back at the end of the
            // current text.
            mLoginPassEt.setSelection(mLoginPassEt.getText().length());
            mPassShowIv.setVisibility(View.GONE);
            mPassHideIv.setVisibility(View.VISIBLE);
        } else if (view == mPassHideIv) {
            mLoginPassEt.setInputType(0x81);
            mLoginPassEt.setSelection(mLoginPassEt.getText().length());
            mPassHideIv.setVisibility(View.GONE);
            mPassShowIv.setVisibility(View.VISIBLE);
        } else if (view == mAccLoginBtn) {
            //账号密码登录
            hideSoftKeyboard();
            String username = mLoginUserName.getText().toString();
            String password = mLoginPassEt.getText().toString();
            // Both fields must be non-empty, and the username must also pass the mobile check
            // before a password login is sent.
            if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
                Toast.makeText(getContext(), "请输入用户名或密码", Toast.LENGTH_LONG).show();
                return;
            }
            if (!CommonUtil.isMobile(username)) {
                Toast.makeText(getContext(), "请输入正确的手机号码", Toast.LENGTH_LONG).show();
                return;
            }
            loginWithPassword(username, password);
        } else if (view == mForgetPassTv) {
            //忘记密码
            mImprovePasswordLayout.setVisibility(View.GONE);
            mLoginLayout.setVisibility(View.GONE);
            mForgetPassLayout.setVisibility(View.VISIBLE);
            mChangePassLayout.setVisibility(View.GONE);
        } else if (view == mImPassBack) {
            // Leaving improve-password clears both inputs so they are empty on the next visit.
            mImprovePasswordLayout.setVisibility(View.GONE);
            mLoginLayout.setVisibility(View.VISIBLE);
            mForgetPassLayout.setVisibility(View.GONE);
            mChangePassLayout.setVisibility(View.GONE);
            mIpPass1.setText("");
            mIpPass2.setText("");
        } else if (view == mGotoMobileVerify) {
            // These two branches only swap the mobile and email sub-layouts inside the recovery
            // screen; other screens keep their visibility.
            mForgetEmailLayout.setVisibility(View.GONE);
            mForgetMobileLayout.setVisibility(View.VISIBLE);
        } else if (view == mGotoEmailVerify) {
            mForgetEmailLayout.setVisibility(View.VISIBLE);
            mForgetMobileLayout.setVisibility(View.GONE);
        } else if (view == mFpBack) {
            mImprovePasswordLayout.setVisibility(View.GONE);
            mLoginLayout.setVisibility(View.VISIBLE);
            mForgetPassLayout.setVisibility(View.GONE);
            mChangePassLayout.setVisibility(View.GONE);
            mFpMobileEt.setText("");
            mFpMobileVeriEt.setText("");
        } else if (view == mCpBack) {
            mImprovePasswordLayout.setVisibility(View.GONE);
            mLoginLayout.setVisibility(View.GONE);
            mForgetPassLayout.setVisibility(View.VISIBLE);
            mChangePassLayout.setVisibility(View.GONE);
            mCpPass1.setText("");
            mCpPass2.setText("");
        } else if (view == mMobileVerifyBtn) {
            //手机号忘记密码下一步
            hideSoftKeyboard();
            // The recovery number is also stored in the shared mobile field, which the recovery
            // countdown compares against.
            mobile = mFpMobileEt.getText().toString();
            if (!CommonUtil.isMobile(mobile)) {
                Toast.makeText(getContext(), "请输入手机号或验证码", Toast.LENGTH_LONG).show();
                return;
            }
            String code = mFpMobileVeriEt.getText().toString();
            if (TextUtils.isEmpty(code)) {
                Toast.makeText(getContext(), "请输入验证码", Toast.LENGTH_LONG).show();
                return;
            }
            // On success, validateCode stores the returned user and opens change-password.
            validateCode(mobile, code);
        } else if (view == mIpOkBtn) {
            //完善密码
            hideSoftKeyboard();
            String iPass1 = mIpPass1.getText().toString();
            String iPass2 = mIpPass2.getText().toString();
            if (TextUtils.isEmpty(iPass1) || TextUtils.isEmpty(iPass2)) {
                Toast.makeText(getContext(), "请输入密码", Toast.LENGTH_LONG).show();
                return;
            }
            if (!iPass1.equals(iPass2)) {
                Toast.makeText(getContext(), "两次输入密码不一致", Toast.LENGTH_LONG).show();
                return;
            }
            // setPassWord returns early when mLoginedUser is null, so this only sends a request
            // after a recovery code has been validated.
            setPassWord(mLoginedUser,iPass1);
        } else if (view == mIpJumpTv) {
            //跳过完善密码
            duiComplete(mLoginedUser);
        } else if (view == mFpMobileVerifyTv) {
            //忘记密码获取手机验证码
            hideSoftKeyboard();
            mobile = mFpMobileEt.getText().toString();
            if (!CommonUtil.isMobile(mobile)) {
                Toast.makeText(getContext(), "请输入正确的手机号码", Toast.LENGTH_LONG).show();
                return;
            }
            // A successful send starts the 60-second recovery countdown in the Handler.
            getForgetPasswordMobileVerifyCode(mobile);
        } else if (view == mEfEmailVeriTv) {
            //邮箱验证找回密码
            hideSoftKeyboard();
            String email = mEfEmailEt.getText().toString();
            if (!CommonUtil.isEmail(email)) {
                Toast.makeText(getContext(), "请输入正确的邮箱", Toast.LENGTH_LONG).show();
                return;
            }
            // The email address is not stored in any field; the email countdown does not compare
            // it.
            getForgetPasswordEmailVerifyCode(email);
        } else if (view == mEmailVerifyBtn) {
            //邮箱验证找回密码
            hideSoftKeyboard();
            String email = mEfEmailEt.getText().toString();
            if (!CommonUtil.isEmail(email)) {
                Toast.makeText(getContext(), "请输入正确的邮箱", Toast.LENGTH_LONG).show();
                return;
            }
            String code = mEfEmailVeriEt.getText().toString();
            if (TextUtils.isEmpty(code)) {
                Toast.makeText(getContext(), "请输入验证码", Toast.LENGTH_LONG).show();
                return;
            }
            // The email is passed as the identifier, so validateCode and later registration
            // receive an address instead of a number.
            validateCode(email, code);
        } else if (view == mCpOkBtn) {
            hideSoftKeyboard();
            //设置新密码
            String cpPass1 = mCpPass1.getText().toString();
            String cpPass2 = mCpPass2.getText().toString();
            // Checks in order: first field empty, second empty, mismatch, then length. The first
            // failing check shows its toast and stops.
            if (TextUtils.isEmpty(cpPass1)) {
                Toast.makeText(getContext(), "请输入密码", Toast.LENGTH_LONG).show();
                return;
            }
            if (TextUtils.isEmpty(cpPass2)) {
                Toast.makeText(getContext(), "请输入确认密码", Toast.LENGTH_LONG).show();
                return;
            }
            if (!cpPass1.equals(cpPass2)) {
                Toast.makeText(getContext(), "两次输入密码不一致", Toast.LENGTH_LONG).show();
                return;
            }
            // Accepts 7 to 20 characters inclusive. For example, 6 characters are rejected, while
            // 7 and 20 pass.
            if (cpPass1.length() < 7 || cpPass1.length() > 20) {
                Toast.makeText(getContext(), "密码长度必须在7～20位", Toast.LENGTH_LONG).show();
                return;
            }
            setPassWord(mLoginedUser, cpPass1);
        }else if(view == mQuickWeChat){
            // Ignores rapid repeat taps so WeChat receives one auth request.
            if (ClickUtil.isFastClick()) {
                return;
            }
            // Without the WeChat app, sendReq cannot reach it, so a toast is shown and nothing is
            // sent.
            if (!CommonFeature.getInstance().getWxApi().isWXAppInstalled()) {
                CusomToast.show(getContext(), getContext().getString(R.string.wechat_login_no_wechat_app_tip));
                return;
            }
            // send oauth request
            final SendAuth.Req req = new SendAuth.Req();
            // Requests the user-info scope. The state string is returned unchanged with the auth
            // response.
            req.scope = "snsapi_userinfo";
            //第三方自定义,微信会原样返回
            req.state = "diandi_wx_login";
            // This only hands the request to WeChat; the dialog stays open and this class does not
            // handle the response.
            CommonFeature.getInstance().getWxApi().sendReq(req);
        }
    }

    /**
     * Shows only improve-password and hides the other three screens, keeping the
     * one-screen-at-a-time rule.
     */
    private void goToImprovePasswordLayout() {
        mImprovePasswordLayout.setVisibility(View.VISIBLE);
        mLoginLayout.setVisibility(View.GONE);
        mForgetPassLayout.setVisibility(View.GONE);
        mChangePassLayout.setVisibility(View.GONE);
    }

    /**
     * Shows only change-password; validateCode calls this after a recovery code is accepted.
     */
    private void goToChangePasswordLayout() {
        mImprovePasswordLayout.setVisibility(View.GONE);
        mLoginLayout.setVisibility(View.GONE);
        mForgetPassLayout.setVisibility(View.GONE);
        mChangePassLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Asks the SDK to send a login SMS code: type 1, the app name as signature and a fixed
     * template. On success it writes "60s", hides the get-code button and starts the one-second
     * ticks.
     */
    private void getLoginMobileVerifyCode(String mobile) {
        UserVerifyBean user = new UserVerifyBean();
        user.setUserName(mobile);
        user.setType(1);
        user.setSignName(getContext().getString(R.string.app_name));
        user.setTemplateCode("SMS_175490835");
        AppSdk.get().getUserApiClient().getVerifyCode(user, new Callback() {
            @Override
            public void onSuccess(Object o) {
                AILog.i(TAG, "getLoginMobileVerifyCode success");
                mMlTime.setText("60s");
                mMlTime.setVisibility(View.VISIBLE);
                mGetVeriTv.setVisibility(View.GONE);
                Toast.makeText(getContext(), "验证码发送成功", Toast.LENGTH_LONG).show();
                // The Handler is null after dismiss, so a callback that arrives after closing does
                // not schedule ticks.
                if (mHandler != null) {
                    // Pending ticks are removed first so repeated sends never run two countdowns
                    // on one label, which would make it count down twice as fast.
                    mHandler.removeMessages(LOGIN_VERIFY_COUNT_DOWN_CODE);
                    mHandler.sendEmptyMessageDelayed(LOGIN_VERIFY_COUNT_DOWN_CODE, 1000);
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                AILog.e(TAG, "getLoginMobileVerifyCode fail , " + errMsg);

                // An error text containing "No address" is replaced with a short network message
                // before the toast.
                if (errMsg.contains("No address")) {
                    errMsg = "网络不给力";
                }
                Toast.makeText(getContext(), "" + errMsg, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Sends mobile plus SMS code as a login. The button is unclickable until a callback re-enables
     * it, which blocks duplicate submissions.
     */
    private void loginWithMobileVerifyCode(String mobile, String code) {
        UserLoginBean user = new UserLoginBean();
        user.setUserName(mobile);
        user.setSmsCode(code);

        mMobileLoginBtn.setClickable(false);
        AppSdk.get().getUserApiClient().login(user, new Callback<User>() {
            @Override
            public void onSuccess(User user) {
                mMobileLoginBtn.setClickable(true);
                // The number becomes the nickname used if the user has to be registered on the app
                // server.
                mNickName = mobile;
                AILog.i(TAG, "loginWithMobileVerifyCode success ");
                duiComplete(user);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                AILog.e(TAG, "loginWithMobileVerifyCode fail , " + errMsg);
                mMobileLoginBtn.setClickable(true);
                if (errMsg.contains("No address")) {
                    errMsg = "网络不给力";
                }
                Toast.makeText(getContext(), "" + errMsg, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Password login with the same flow as the SMS login. On success the username becomes the
     * nickname and duiComplete continues.
     */
    private void loginWithPassword(String username, String password) {
        UserLoginBean user = new UserLoginBean();
        user.setUserName(username);
        user.setPassword(password);
        mAccLoginBtn.setClickable(false);
        AppSdk.get().getUserApiClient().login(user, new Callback<User>() {
            @Override
            public void onSuccess(User user) {
                AILog.i(TAG, "loginWithPassword success ");
                mAccLoginBtn.setClickable(true);
                mNickName = username;
                duiComplete(user);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                AILog.e(TAG, "loginWithPassword fail , " + errMsg);
                mAccLoginBtn.setClickable(true);
                if (errMsg.contains("No address")) {
                    errMsg = "网络不给力";
                }
                Toast.makeText(getContext(), "" + errMsg, Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Same as the login code request, but with type 2, the recovery countdown code and the
     * recovery label.
     */
    private void getForgetPasswordMobileVerifyCode(String mobile) {
        UserVerifyBean user = new UserVerifyBean();
        user.setUserName(mobile);
        user.setType(2);
        user.setSignName(getContext().getString(R.string.app_name));
        user.setTemplateCode("SMS_175490835");
        AppSdk.get().getUserApiClient().getVerifyCode(user, new Callback() {
            @Override
            public void onSuccess(Object o) {
                AILog.i(TAG, "getForgetPasswordMobileVerifyCode success");
                mFpTime.setText("60s");
                mFpTime.setVisibility(View.VISIBLE);
                mFpMobileVerifyTv.setVisibility(View.GONE);
                if (mHandler != null) {
                    // Unlike the login request, pending ticks are not removed first; a repeat send
                    // while a countdown is running adds a second chain of ticks.
                    mHandler.sendEmptyMessageDelayed(FORGET_MOBILE_VERIFY_COUNT_DOWN_CODE, 1000);
                }
                Toast.makeText(getContext(), "验证码发送成功", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                AILog.e(TAG, "getForgetPasswordMobileVerifyCode fail , " + errMsg);
                if (errMsg.contains("No address")) {
                    errMsg = "网络不给力";
                }
                Toast.makeText(getContext(), "" + errMsg, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Email recovery request: type 2 with no signature or template. Success starts the email
     * countdown.
     */
    private void getForgetPasswordEmailVerifyCode(String email) {
        UserVerifyBean user = new UserVerifyBean();
        user.setUserName(email);
        user.setType(2);
        AppSdk.get().getUserApiClient().getVerifyCode(user, new Callback() {
            @Override
            public void onSuccess(Object o) {
                AILog.i(TAG, "getForgetPasswordEmailVerifyCode success");
                mEfTime.setText("60s");
                mEfTime.setVisibility(View.VISIBLE);
                mEfEmailVeriTv.setVisibility(View.GONE);
                if (mHandler != null) {
                    mHandler.sendEmptyMessageDelayed(FORGET_EMAIL_VERIFY_COUNT_DOWN_CODE, 1000);
                }
                Toast.makeText(getContext(), "验证码发送成功", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                AILog.e(TAG, "getForgetPasswordEmailVerifyCode fail , " + errMsg);
                if (errMsg.contains("No address")) {
                    errMsg = "网络不给力";
                }
                Toast.makeText(getContext(), "" + errMsg, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Checks a recovery code for a mobile number or email (the parameter holds either). On success
     * it stores the returned user and identifier for setPassWord and duiComplete, then opens
     * change-password.
     */
    private void validateCode(final String mobile, String code) {
        UserForgetPassword user = new UserForgetPassword();
        user.setUserName(mobile);
        user.setCode(code);
        AppSdk.get().getUserApiClient().validateCode(user, new Callback<User>() {
            @Override
            public void onSuccess(User user) {
                Log.d(TAG, "validateCode success");
                mLoginedUser = user;
                mNickName = mobile;
                goToChangePasswordLayout();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                AILog.e(TAG, "validateCode fail , " + errMsg);
                if (errMsg.contains("No address")) {
                    errMsg = "网络不给力";
                }
                Toast.makeText(getContext(), "" + errMsg, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The parameter shadows the field. The user's token value and user id authorise the new
     * password, and success continues to duiComplete and then closes the dialog. Failure shows the
     * message and keeps the current screen.
     */
    private void setPassWord(User mLoginedUser, String password) {
        if(mLoginedUser == null ){
            AILog.e(TAG, "setPassWord fail ,user == null !");
            return;
        }
        UserSetPassword userSetPassword = new UserSetPassword();
        userSetPassword.setPassword(password);
        userSetPassword.setToken(mLoginedUser.getTOKEN().getValue());
        userSetPassword.setUserId(mLoginedUser.getUserId()+ "");
        AppSdk.get().getUserApiClient().setPassword(userSetPassword, new Callback<Object>() {
            @Override
            public void onSuccess(Object o) {
                AILog.i(TAG, "setPassWord success ");
                duiComplete(mLoginedUser);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                AILog.e(TAG, "setPassWord fail , " + errMsg);
                if (errMsg.contains("No address")) {
                    errMsg = "网络不给力";
                }
                Toast.makeText(getContext(), errMsg, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Looks up the app-server profile by user id. A null profile leads to registration, an
     * existing one goes to allComplete. A failed lookup still completes the login, with no
     * profile.
     */
    public void queryUserInfo(final User user, final String nickname, final String sex, final String head) {
        AppSdk.get().getUserApiClient().queryUserInfo(user.getUserId() + "", new Callback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                if (userInfo == null) {
                    AILog.e(TAG, "userInfo is null register nickname " + nickname + " , sex = " + sex + " , head = " + head);
                    registerUserToAppServer(user, nickname, sex, head);
                } else {
                    AILog.e(TAG, "userInfo = " + userInfo.toString());
                    allComplete(user, userInfo);
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                AILog.e(TAG, "queryUserInfo errMsg = " + errMsg);
                allComplete(user, null);
            }
        });
    }


    /**
     * Picks the contact fields from the identifier. A plain number such as 13800000000 is sent as
     * both phone and email. An identifier ending in ".com" clears the phone and removes a fixed
     * suffix from the email. Failure only shows a toast, and the dialog stays open.
     */
    private void registerUserToAppServer(User user, final String nickname, String sex, String head) {
        String phone = nickname;
        String email = nickname;
        if (nickname.endsWith(".com")) {
            phone = "";
            email = nickname.replace("@vendor.example", "");
        }

        AppSdk.get().getUserApiClient().register(user.getUserId() + "", email, phone, sex, head, new Callback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                Log.d(TAG, "onSuccess userInfo = " + userInfo.toString());
                allComplete(user, userInfo);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                if (errMsg.contains("No address")) {
                    errMsg = "网络不给力";
                }
                Toast.makeText(getContext(), errMsg, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Every successful path ends here. Sex and head are sent empty, so a newly registered profile
     * starts without them.
     */
    private void duiComplete(final User user) {
        queryUserInfo(user, mNickName, "", "");
    }

    /**
     * Does nothing when user is null. Otherwise it builds the bundle (token, userId, rmemAuth and
     * the token's expiry as a string) and stores name and head only when present. userInfo may be
     * null here: GlobalInfo then gets null, and Gson writes the text "null" under "userinfo".
     */
    private void allComplete(final User user, UserInfo userInfo) {
        if (user != null) {
            Bundle bundle = new Bundle();
            bundle.putString("token", user.getTOKEN().getValue());
            bundle.putString("userId", user.getUserId() + "");
            bundle.putString("rmemAuth", user.getRmemauth().getValue());
            bundle.putString("expire", user.getTOKEN().getExpire_in()+"");
            if (userInfo != null && userInfo.getNickName() != null) {
                // Stored under the key "nick_ame" exactly as written; any reader must use the same
                // key.
                SharedPrefs.putValue(getContext(), "nick_ame", userInfo.getNickName());
            }
            if (userInfo != null && userInfo.getHead() != null) {
                SharedPrefs.putValue(getContext(), "head", userInfo.getHead());
            }

            GlobalInfo.setCurrentUserInfo(userInfo);
            String json = new Gson().toJson(userInfo);
            SharedPrefs.putValue(getContext(), "userinfo", json);
            // The listener is notified before dismiss, while the dialog and its context are still
            // live.
            mListener.onComplete(bundle);
            dismiss();
        }
    }

    /**
     * Cancels all three countdowns and drops the Handler. The null checks in the send callbacks
     * rely on this to skip scheduling ticks after the dialog is closed.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (mHandler != null) {
            mHandler.removeMessages(LOGIN_VERIFY_COUNT_DOWN_CODE);
            mHandler.removeMessages(FORGET_MOBILE_VERIFY_COUNT_DOWN_CODE);
            mHandler.removeMessages(FORGET_EMAIL_VERIFY_COUNT_DOWN_CODE);
            mHandler = null;
        }
    }

    /**
     * Hides the keyboard only when input is active and a focused view with a window token exists;
     * otherwise it does nothing.
     */
    private void hideSoftKeyboard() {
        InputMethodManager imm =
                (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Callback pair for completion or an AccountDialogError. This class takes no listener of this
     * type.
     */
    public interface AccountThirdPlatformListener {
        void onComplete();

        void onError(AccountDialogError error);
    }

    /**
     * Adds a third-platform click callback, carrying an int auth type, to the completion and error
     * pair.
     */
    public interface AccountDialogListener {
        void onComplete();

        void onError(AccountDialogError error);

        void onClickThirdPlatform(int authType);
    }

    /**
     * The listener this dialog takes. onComplete receives the bundle built in allComplete; onError
     * and onClickThirdPlatform are not called in this class.
     */
    public interface QuavaDorDialogInnerListener {
        void onComplete(Bundle values);

        void onError(AccountDialogError error);

        void onClickThirdPlatform(int authType);
    }
}
