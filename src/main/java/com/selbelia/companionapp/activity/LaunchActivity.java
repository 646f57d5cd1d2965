/*
 * Runs the app's launch screen: it drops a duplicate launcher start, asks for consent to the
 * privacy and user agreements on first run, checks storage-write permission, then hands off to the
 * presenter, which can show an ad through showAd. The AdView listener decides when to leave,
 * either through the presenter (ODM builds) or through jumpActivity. Agreement HTML is fetched
 * from the server and cached in app-private files, with bundled assets as the last fallback. A
 * single libCommonDialog field holds whichever dialog is showing, and each dialog path dismisses
 * the previous one before creating its own.
 */
package com.selbelia.companionapp.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;

import com.quavador.companion.module.wechat.core.LiveState;
import com.quavador.companionapp.module.commonui.LibCommonDialog;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.sdk.entity.others.Advertisement;
import com.quavador.companionapp.sdk.entity.user.AboutUsBean;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.http.Callback;
import com.quavador.companionapp.sdk.util.AILog;
import com.quavador.companionapp.sdk.util.AppUtils;
import com.quavador.companionapp.sdk.util.FileUtils;
import com.quavador.companionapp.sdk.util.SharedPrefs;
import com.quavador.companionapp.sdk.util.Utils;
import com.quavador.companionapp.sdk.widget.ad.AdView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.selbelia.companionapp.R;
import com.selbelia.companionapp.contact.LaunchContact;
import com.selbelia.companionapp.login.QuavaDorAuthGrant;
import com.selbelia.companionapp.presenter.LaunchPresenter;

import retrofit2.Call;

import skin.support.SkinCompatManager;

@Route(path = "/companionapp/activity/LauncheActivity")
public class LaunchActivity extends BaseActivity<LaunchContact.presenter> implements LaunchContact.view {

    /**
     * Log tag used by the android.util.Log calls below.
     */
    private final String TAG = "LaunchActivity";
    /**
     * Holds only the most recent dialog; every path that builds a new one dismisses the old one
     * first, so two dialogs never overlap.
     */
    private LibCommonDialog libCommonDialog;
    private Handler mHandler = new Handler();
    /**
     * Only storage write is checked; checkPermissions compares the result against
     * PERMISSION_GRANTED.
     */
    private final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Set true when this instance finishes as a duplicate launcher start; onDestroy reads it to
     * skip the AdView and handler teardown.
     */
    private boolean mTagRepeatStartFinish = false;
    /**
     * Filled from the "showOfflineTips" intent extra and read by the presenter through
     * getFlagShowOfflineTips.
     */
    private boolean mShowOfflineTips = false;
    @BindView(R.id.ad_view)
    AdView mAdView;
    /**
     * In-memory agreement HTML; an empty string means "not loaded yet" and makes a link tap
     * trigger a fetch instead of opening the page.
     */
    private String secrecyProtocol = "";
    private String userProtocol = "";
    /**
     * The in-flight about-us request, kept so it can be cancelled before a new fetch and in
     * onDestroy.
     */
    private Call mCall;
    /**
     * Type codes passed from the link spans through getPrivacyProtocal and parsePrivacyVariable to
     * jumpPage.
     */
    private static final int PRIVACY = 0x01;
    private static final int USER = 0x02;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        // Reset on every create so a fresh instance never inherits the duplicate-start marker.
        mTagRepeatStartFinish = false;
        // A launcher MAIN intent on an activity that is not the task root means the app's task is
        // already running. Finishing here returns the user to that task, and the early return
        // skips the ad listener and the privacy dialog.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    Log.e(TAG, "repeat launch!!!");
                    mTagRepeatStartFinish = true;
                    finish();
                    return;
                }
            }
        }

        // The extra is read only when present; otherwise the flag keeps its false default.
        if(getIntent().hasExtra("showOfflineTips")){
            mShowOfflineTips = getIntent().getBooleanExtra("showOfflineTips",false);
        }
        // ODM builds persist the "child" skin flag and load that skin before any view is styled.
        if (GlobalInfo.itIsOdm) {
            SharedPrefs.putValueForever(this, "skin_child", true);
            SkinCompatManager.getInstance().loadSkin("child", 1);
        }
        hideBar();
        // Both the countdown end and an ad error leave the screen the same way, so a failed ad
        // never strands the user on the launch page.
        mAdView.setListener(new AdView.AdViewListener() {

            @Override
            public void onCountDownEnd() {
                if (GlobalInfo.itIsOdm) {
                    mPresenter.presenterJumpActivity();
                } else {
                    jumpActivity();
                }
            }

            @Override
            public void onClick(Advertisement advertisement) {
                // Mode 1 opens the in-app detail page and closes the launch screen. Mode 2 hands
                // the URL to an external viewer and leaves this screen running. Any other mode
                // does nothing.
                if (advertisement.getMode() == 1) {
                    ARouter.getInstance().build("/companionapp/activity/AdDetailActivity").withString("url", advertisement.getUrl()).navigation();
                    finish();
                } else if (advertisement.getMode() == 2) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    String url = advertisement.getUrl();
                    if (!url.startsWith("http")) {
                        url = "https://" + url;
                    }
                    Log.d(TAG, "url is : " + url);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                }
            }

            @Override
            public void onReady() {
                // Stops the presenter's timer and reveals the view that showAd had set to
                // INVISIBLE while the ad loaded.
                mPresenter.cancelTimer();
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError() {
                // Stops the presenter's timer before navigating, just as onReady does.
                mPresenter.cancelTimer();
                if (GlobalInfo.itIsOdm) {
                    mPresenter.presenterJumpActivity();
                } else {
                    jumpActivity();
                }
            }
        });

        // 首次启动弹窗
        showPrivacyDialog();
    }

    /**
     * 首次启动弹窗
     */
    private void showPrivacyDialog() {
        // The flag defaults to true, so a fresh install shows the dialog. It becomes false only
        // when the user taps OK.
        if (SharedPrefs.getValueForever(this, "first_open_privay_page", true)) {
            if (libCommonDialog != null) libCommonDialog.dismiss();
            libCommonDialog = new LibCommonDialog(this);
            // The dialog cannot be dismissed by back or by an outside tap, so the user must either
            // accept or quit.
            libCommonDialog.setCancelable(false);
            libCommonDialog.setCancelOutside(false);
            libCommonDialog.setOkContent(getString(R.string.privacy_str_ok));
            libCommonDialog.setOkColor(Color.parseColor("#FF3480A5"));
            libCommonDialog.setCancelContent(getString(R.string.privacy_str_cancel));
            libCommonDialog.setCancelColor(Color.parseColor("#FF9B9DA9"));
            libCommonDialog.setTitle(getString(R.string.privacy_str_title));
            libCommonDialog.setTitleColor(Color.parseColor("#FF040B29"));
            String contentDesc = getString(R.string.privacy_str_content);
            String contentKeyword1 = getString(R.string.privacy_str_content_keyword1);
            String contentKeyword2 = getString(R.string.privacy_str_content_keyword2);
            // Both keyword strings must occur inside the content text. indexOf returns -1 for a
            // missing keyword, and setSpan does not accept a negative start. For example, content
            // "Read A and B" with keyword1 "A" gives the span 5 to 6.
            int mIndexPrivacyPolicyFirst = contentDesc.indexOf(contentKeyword1);
            int mIndexPrivacyPolicyEndFirst = mIndexPrivacyPolicyFirst + contentKeyword1.length();
            int mIndexPrivacyPolicySec = contentDesc.indexOf(contentKeyword2);
            int mIndexPrivacyPolicyEndSec = mIndexPrivacyPolicySec + contentKeyword2.length();
            SpannableString spannString = new SpannableString(contentDesc);
            spannString.setSpan(new ClickableSpan() {

                @Override
                public void onClick(@NonNull View view) {
                    // The first tap fetches the agreement; later taps reuse the loaded text.
                    if (TextUtils.isEmpty(secrecyProtocol)) {
                        getPrivacyProtocal(PRIVACY);
                    } else {
                        jumpPage(PRIVACY);
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(Color.parseColor("#FF3480A5"));
                    ds.setUnderlineText(true);
                }
            }, mIndexPrivacyPolicyFirst, mIndexPrivacyPolicyEndFirst, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    if (TextUtils.isEmpty(userProtocol)) {
                        getPrivacyProtocal(USER);
                    } else {
                        jumpPage(USER);
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(Color.parseColor("#FF3480A5"));
                    ds.setUnderlineText(true);
                }
            }, mIndexPrivacyPolicySec, mIndexPrivacyPolicyEndSec, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            libCommonDialog.setContentColor(Color.parseColor("#FF040B29"));
            libCommonDialog.setContentGravity(Gravity.LEFT);
            libCommonDialog.setContent(spannString);
            // Without LinkMovementMethod, taps on the ClickableSpans are not delivered and the
            // links do nothing.
            libCommonDialog.setContentMovementMethod(LinkMovementMethod.getInstance());
            libCommonDialog.setListener(new LibCommonDialog.LibCommonDialogListener() {
                @Override
                public void onClickOk() {
                    // Accepting persists consent and then moves on to the permission check. Cancel
                    // finishes without saving, so the dialog appears again on the next launch.
                    libCommonDialog.dismiss();
                    SharedPrefs.putValueForever(LaunchActivity.this, "first_open_privay_page", false);
                    checkpermission();
                }

                @Override
                public void onClickCancel() {
                    libCommonDialog.dismiss();
                    finish();
                }
            });
            libCommonDialog.show();
        } else {
            checkpermission();
        }
    }

    private void checkpermission() {
        if (checkPermissions(PERMISSIONS) == PackageManager.PERMISSION_GRANTED) {
            checkDds();
        } else {
            // The outcome comes back through permissionSuccess or permissionFail, both overridden
            // below.
            requestPermission(PERMISSIONS, REQUEST_CODE_PERMISSION);
        }
    }

    /**
     * 获取隐私协议
     */
    private void getPrivacyProtocal(int type) {
        // When offline, the network step is skipped and the local fallback in parsePrivacyVariable
        // runs directly.
        if (AppUtils.isNetworkAvailable(this)) {
            // Cancelling any earlier request keeps at most one fetch in flight, for example when
            // the user taps both links in quick succession.
            if (mCall != null && !mCall.isCanceled()) {
                mCall.cancel();
                mCall = null;
            }
            mCall = AppSdk.get().getUserApiClient().getAboutUs(new Callback<AboutUsBean>() {
                @Override
                public void onSuccess(AboutUsBean aboutUsBean) {
                    if (aboutUsBean != null) {
                        Log.d(TAG, "getAboutUs aboutUsBean = " + aboutUsBean.toString());
                        // A null field becomes "". Non-empty text is also written to a private
                        // file so a later offline tap can still show it.
                        secrecyProtocol = aboutUsBean.getSecrecyProtocol() == null ? "" : String.valueOf(aboutUsBean.getSecrecyProtocol());
                        if (!TextUtils.isEmpty(secrecyProtocol)) {
                            FileUtils.writeToAppPrivateFile("secrecyProtocol.html", secrecyProtocol.getBytes());
                        }
                        userProtocol = aboutUsBean.getUserProtocol() == null ? "" : String.valueOf(aboutUsBean.getUserProtocol());
                        if (!TextUtils.isEmpty(userProtocol)) {
                            FileUtils.writeToAppPrivateFile("userProtocol.html", userProtocol.getBytes());
                        }

                    }
                    // parsePrivacyVariable runs on success, on failure and with a null body. It
                    // fills whichever field is still empty from local copies and then opens the
                    // requested page.
                    parsePrivacyVariable(type);
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    Log.d(TAG, "getAboutUs errCode = " + errCode + " , errMsg = " +  errMsg);
                    parsePrivacyVariable(type);
                }
            });
        } else {
            parsePrivacyVariable(type);
        }
    }

    /**
     * 获取隐私协议加载变量异常(变量为空)时
     */
    private void parsePrivacyVariable(int type) {
        // Fallback order per field: the in-memory value, then the private cached file, then the
        // bundled asset. An empty file counts as missing. If every source yields nothing, the
        // field stays "" and the page opens with empty content.
        if (TextUtils.isEmpty(secrecyProtocol)) {
            byte[] data = FileUtils.readAppPrivateFile("secrecyProtocol.html");
            if (data == null || data.length == 0) {
                data = FileUtils.readAssetsFile("secrecyProtocol.html");
            }
            if (data != null) {
                // new String(byte[]) decodes the bytes with the platform default charset.
                secrecyProtocol = new String(data);
            }
        }
        if (TextUtils.isEmpty(userProtocol)) {
            byte[] data = FileUtils.readAppPrivateFile("userProtocol.html");
            if (data == null || data.length == 0) {
                data = FileUtils.readAssetsFile("userProtocol.html");
            }
            if (data != null) {
                userProtocol = new String(data);
            }
        }
        jumpPage(type);
    }

    /**
     * Opens WebViewActivity with a title and the HTML, passed under an extra whose key equals the
     * route path. Type values other than PRIVACY or USER open nothing.
     */
    private void jumpPage(int type) {
        if ( type == PRIVACY) {
            ARouter.getInstance().build("/companionapp/activity/WebViewActivity").withString("TITLE_NAME",
                getString(R.string.about_privacy)).withString("/companionapp/activity/WebViewActivity", secrecyProtocol).navigation();
        } else if (type == USER){
            ARouter.getInstance().build("/companionapp/activity/WebViewActivity").withString("TITLE_NAME",
                getString(R.string.about_user)).withString("/companionapp/activity/WebViewActivity", userProtocol).navigation();
        }
    }

    private void checkDds() {
        // Logs the current WeChat-enable LiveState value, then continues to the presenter launch.
        AILog.i(TAG, "getWechatAppEnable:" + LiveState.getWechatAppEnable().getValue());
        goToMainOrLogin();
    }

    /**
     * 通过登录状态来跳转登录还是主页
     */
    private void goToMainOrLogin() {

        // The presenter decides between login and main page; the fullscreen flag is then cleared
        // from the window.
        mPresenter.launch();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }

    @Override
    public void permissionSuccess(int requestCode) {
        // A grant moves straight on to the presenter launch.
        super.permissionSuccess(requestCode);
        checkDds();
    }

    @Override
    public void permissionFail(int requestCode) {
        super.permissionFail(requestCode);

        // On denial, "go to settings" opens the app detail page and re-checks in onActivityResult.
        // Cancel, or dismissing the dialog, proceeds without the permission, so the permission is
        // not required to continue.
        if (REQUEST_CODE_PERMISSION == requestCode) {
            if (libCommonDialog != null) libCommonDialog.dismiss();
            libCommonDialog = new LibCommonDialog(this);
            libCommonDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    libCommonDialog.dismiss();
                    checkDds();
                }
            });
            libCommonDialog
                    .setTitle(getString(R.string.lib_window_title))
                    .setContent(getString(R.string.tips_to_get_primary_permission))
                    .setCancelContent(getString(R.string.lib_window_cancel))
                    .setOkContent(getString(R.string.lib_window_gonto_set))
                    .setListener(new LibCommonDialog.LibCommonDialogListener() {
                        @Override
                        public void onClickOk() {
                            libCommonDialog.dismiss();
                            // The settings page result comes back with REQUEST_CODE_PERMISSION,
                            // which onActivityResult uses to repeat the check.
                            startActivityForResult(Utils.getAppDetailSettingIntent(LaunchActivity.this), REQUEST_CODE_PERMISSION);

                        }

                        @Override
                        public void onClickCancel() {
                            libCommonDialog.dismiss();
                            checkDds();
                        }
                    })
                    .showDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult: requestCode = " + requestCode);
        // Re-running the check either continues with a grant or requests again, which can show the
        // denial dialog once more.
        if (requestCode == REQUEST_CODE_PERMISSION) {
            checkpermission();
        }
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_launch;
    }

   @Override
    protected boolean isLaunchActivity() {
        return true;
    }

    private void hideBar() {
        // The bar is rebuilt only when the base class has already created one; the old instance is
        // destroyed before a new one that hides the status bar is initialised.
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
            mImmersionBar = ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_STATUS_BAR);
            mImmersionBar.init();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the launch screen returns to the foreground.
        closeFloatWindow();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public LaunchPresenter initPresenter() {
        return new LaunchPresenter(this,this);
    }

    @Override
    public void showAd(Advertisement advertisement) {
        // INVISIBLE keeps the view's layout space while the ad loads; onReady later makes it
        // VISIBLE.
        mAdView.setVisibility(View.INVISIBLE);
        mAdView.setData(advertisement);
    }

    @Override
    public void jumpActivity() {
        // The "first_open" flag defaults to true and is not cleared here. MainActivity is started
        // with FLAG_ACTIVITY_NEW_TASK. Both branches finish the launch screen.
        if (SharedPrefs.getValueForever(this, "first_open", true)) {
            ARouter.getInstance().build("/wechat/activity/WecomeChatActivity").navigation();
        } else {
            ARouter.getInstance().build("/companionapp/activity/MainActivity")
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Pending handler messages are dropped before finishing, so nothing queued runs after the
        // user backs out.
        super.onBackPressed();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy");
        // A duplicate-start instance returned from onCreate before the ad listener was set, so its
        // AdView teardown is skipped.
        if(!mTagRepeatStartFinish) {
            mAdView.destroy();
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
        }
        // Cancelling the pending request keeps its callback from opening a page after the activity
        // is gone.
        if (mCall != null && !mCall.isCanceled()) {
            mCall.cancel();
            mCall = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean getFlagShowOfflineTips() {
        Log.d(TAG,"getFlagShowOfflineTips = " + mShowOfflineTips);
        return mShowOfflineTips;
    }

    @Override
    public void showOfflineTips() {
        Log.d(TAG,"showOfflineTips");
        // Both buttons only dismiss this notice; leaving the dialog open blocks nothing else in
        // the flow.
        if(libCommonDialog != null){
            libCommonDialog.dismiss();
        }
        libCommonDialog = new LibCommonDialog(this);
        libCommonDialog.setCancelOutside(false);
        libCommonDialog.setTitle(R.string.lib_window_title);
        libCommonDialog.setContent(getString(R.string.repeat_login_tips));
        libCommonDialog.setOkContent(getString(R.string.lib_window_ok));
        libCommonDialog.setOkColor(getResources().getColor(R.color.btn_background));
        libCommonDialog.setListener(new LibCommonDialog.LibCommonDialogListener() {
            @Override
            public void onClickOk() {
                libCommonDialog.dismiss();
            }

            @Override
            public void onClickCancel() {
                libCommonDialog.dismiss();
            }
        });
        libCommonDialog.showDialog();
    }

    public void closeAccountDialog() {
        // Delegates to the QuavaDorAuthGrant singleton.
        QuavaDorAuthGrant.getInstance().closeAccountDialog();
    }
}
