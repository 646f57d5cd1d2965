/*
 * Shows the About screen: at creation it asks the presenter for the about-us content and the
 * update status, opens the user agreement and privacy policy in the web view route, and opens
 * factory mode after two quick taps on the image. Agreement text received through setData is
 * written to app-private files. When a link is tapped with no network and no text in memory, those
 * files are read back, then the bundled assets. The presenter reaches the version views through
 * the getters and asks for storage permission through getRequestPermission; a grant with request
 * code 1 starts downloadVersionUpdate, which binds the download service at once or after a
 * mobile-data confirmation.
 */
package com.selbelia.companionapp.activity;

import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companion.module.wechat.utils.processutil.APPUtil;
import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.commonui.LibCommonDialog;
import com.quavador.companionapp.module.home.ui.RoundRectImageView;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.sdk.entity.user.AboutUsBean;
import com.quavador.companionapp.sdk.util.AILog;
import com.quavador.companionapp.sdk.util.AppUtils;
import com.quavador.companionapp.sdk.util.CommonUtil;
import com.quavador.companionapp.sdk.util.FileUtils;
import com.quavador.companionapp.sdk.util.NetWorkUtils;
import com.quavador.companionapp.sdk.util.SharedPrefs;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selbelia.companionapp.AppApplication;
import com.selbelia.companionapp.R;
import com.selbelia.companionapp.contact.AboutContact;
import com.selbelia.companionapp.presenter.AboutPresenter;
import com.selbelia.companionapp.update.DownLoadManger;

/**
 * 关于我们
 */
@Route(path = "/companionapp/Activity/AboutActivity")
public class AboutActivity extends BaseActivity<AboutContact.AboutPresenter> implements AboutContact.AboutView {

    private static final String TAG = AboutActivity.class.getSimpleName();
    /**
     * 点击关于时用于判断用户是否要进入设备测试模式
     */
    private static final int EFFECTIVE_TIMES = 2;
    /**
     * Window in milliseconds, counted from the first tap, within which the second tap must land;
     * when the delayed timeout message fires, the count goes back to zero.
     */
    private static final int CONTINUE_CLICK_INTERVAL = 10000;
    private static final int MSG_CONTINUE_CLICK_TIMEOUT = 1;
    /**
     * Taps on the image counted in the current window; only 0 and 1 are ever stored, because
     * reaching EFFECTIVE_TIMES - 1 opens factory mode and resets the count instead of
     * incrementing.
     */
    private int mClickCount = 0;
    @BindView(R.id.collect_about_title)
    CommonTitle mCommonTitle;
    @BindView(R.id.collect_about_iv)
    RoundRectImageView mRoundRectImageView;
    @BindView(R.id.collect_about_user)
    RelativeLayout mRelativeLayoutUser;
    @BindView(R.id.collect_about_privacy)
    RelativeLayout mRelativeLayoutPrivacy;
    @BindView(R.id.tv_version_name)
    TextView tvVersion;
    @BindView(R.id.iv_new_icon)
    ImageView ivNewIcon;
    @BindView(R.id.tv_about_version_msg)
    TextView tvVersionMsg;
    @BindView(R.id.collect_about_version)
    LinearLayout llAboutVersion;

    /**
     * Built with no Looper argument, so it runs on the thread that created the activity; the
     * timeout message it handles ends a tap window that never got its second tap.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_CONTINUE_CLICK_TIMEOUT) {
                Log.d(TAG, "MSG_CONTINUE_CLICK_TIMEOUT");
                mClickCount = 0;
            }
        }
    };

    /**
     * Agreement HTML held in memory; filled by setData or by the offline fallback in the click
     * handlers, and passed on as an empty string while still null.
     */
    private String userProtocol;//用户协议
    private String secrecyProtocol;//隐私条款
    private LibCommonDialog mLibCommonDialog;
    private AboutUsBean usBean;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The about-us result comes back through setData.
        super.onCreate(savedInstanceState);
        //获取关于我们
         mPresenter.getAboutUs();
        //是否更新
        mPresenter.isUpdate();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Resetting here and in onPause stops a tap made before leaving the screen from counting
        // toward factory mode after returning.
        resetContinualClick();
    }

    @Override
    protected void onPause() {
        super.onPause();
        resetContinualClick();
    }

    @Override
    public AboutPresenter initPresenter() {
        return new AboutPresenter(this, this);
    }


    /**
     * 标题栏返回查看
     */
    @OnClick(R.id.back)
    public void onBackIconClickListener() {
        finish();
    }

    /**
     * 用户服务条款
     */
    @OnClick(R.id.collect_about_user)
    public void onUserClickListener() {
        // 没有网络时先读取本地缓存，缓存为空再读取 asset 包下面的协议文件
        if(TextUtils.isEmpty(userProtocol) && !AppUtils.isNetworkAvailable(this)) {
            // The fallback runs only when nothing is in memory and the network is down. A null or
            // zero-length private file falls through to the bundled asset, and a null asset leaves
            // the field as it was, so the web page gets an empty string. The bytes are decoded
            // with the platform default charset, the same one getBytes uses in setData.
            byte[] buffer = FileUtils.readAppPrivateFile("userProtocol.html");
            if (buffer == null || buffer.length == 0) {
                buffer = FileUtils.readAssetsFile("userProtocol.html");
            }

            if (buffer != null) {
                userProtocol = new String(buffer);
            }
        }

        //跳转到用户服务条款页面
        ARouter.getInstance().build("/companionapp/activity/WebViewActivity")
                .withString("TITLE_NAME", getString(R.string.about_user))
                .withString("/companionapp/activity/WebViewActivity", userProtocol == null ? "":userProtocol)
                .navigation();
    }

    /**
     * 隐私条款
     */
    @OnClick(R.id.collect_about_privacy)
    public void onPrivacyClickListener() {
        // 没有网络时先读取本地缓存，缓存为空再读取 asset 包下面的协议文件
        if(TextUtils.isEmpty(secrecyProtocol) && !AppUtils.isNetworkAvailable(this)) {
            // Same offline order as the user agreement: the private copy first, then the asset of
            // the same name.
            byte[] buffer = FileUtils.readAppPrivateFile("secrecyProtocol.html");
            if (buffer == null || buffer.length == 0) {
                buffer = FileUtils.readAssetsFile("secrecyProtocol.html");
            }

            if (buffer != null) {
                secrecyProtocol = new String(buffer);
            }
        }
        //隐私条款
        ARouter.getInstance().build("/companionapp/activity/WebViewActivity")
                .withString("TITLE_NAME",getString(R.string.about_privacy) )
                .withString("/companionapp/activity/WebViewActivity", secrecyProtocol == null ? "":secrecyProtocol)
                .navigation();
    }


    /**
     * 版本号
     */
    @OnClick(R.id.collect_about_version)
    public void onLlVersionClickListener() {
        // Version row taps are handled entirely by the presenter.
        mPresenter.showDialog();
    }

    /**
     * 进入工厂设置页面
     */
    @OnClick(R.id.collect_about_iv)
    public void onJumpToFactoryMode() {
        Log.d(TAG, "onJumpToFactoryMode mClickCount = " + mClickCount);
        // With EFFECTIVE_TIMES at 2, this branch matches the second tap. Tap one finds 0,
        // schedules the 10000 ms timeout and becomes 1. Tap two within that time finds 1, resets
        // the count and opens factory mode without incrementing.
        if (mClickCount == EFFECTIVE_TIMES - 1) {
            resetContinualClick();
            //跳转到工厂模式页面
            ARouter.getInstance().build("/companionapp/Activity/FactoryModeActivity").navigation();
            return;
        } else if (mClickCount == 0) {
            // Removing any pending timeout first keeps at most one timeout queued per window.
            mHandler.removeMessages(MSG_CONTINUE_CLICK_TIMEOUT);
            mHandler.sendEmptyMessageDelayed(MSG_CONTINUE_CLICK_TIMEOUT, CONTINUE_CLICK_INTERVAL);
        }
        mClickCount++;
    }



    /**
     * 重置连续点击
     */
    private void resetContinualClick() {
        Log.d(TAG, "resetContinualClick");
        mClickCount = 0;
        // Clearing the pending message stops an old timeout from zeroing a later window early.
        mHandler.removeMessages(MSG_CONTINUE_CLICK_TIMEOUT);
    }



    /**
     * @param usBean 赋值
     */

    @Override
    public void setData(AboutUsBean usBean) {
        // A null bean changes nothing. A null protocol inside a non-null bean keeps the earlier
        // text instead of overwriting it; otherwise String.valueOf turns the getter result into
        // the stored text.
        this.usBean = usBean;
        if(this.usBean != null) {
            userProtocol = this.usBean.getUserProtocol() == null ? userProtocol : String.valueOf(this.usBean.getUserProtocol());
            // 将协议内容保存到手机文件中
            if(!TextUtils.isEmpty(userProtocol)) {
                // Saving non-empty text gives the offline fallback in the click handlers something
                // to read the next time there is no network.
                FileUtils.writeToAppPrivateFile("userProtocol.html", userProtocol.getBytes());
            }

            secrecyProtocol = this.usBean.getSecrecyProtocol() == null ? secrecyProtocol : String.valueOf(this.usBean.getSecrecyProtocol());
            // 将协议内容保存到手机文件中
            if(!TextUtils.isEmpty(secrecyProtocol)) {
                FileUtils.writeToAppPrivateFile("secrecyProtocol.html", secrecyProtocol.getBytes());
            }
        }
    }

    /**
     * 申请存储权限
     */
    @Override
    public void getRequestPermission() {
        // Request code 1 is the code that permissionSuccess and permissionFailNotWarn check to
        // send the storage result to the update download.
        requestPermission(new String[]{
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"
        }, 1);
    }

    /**
     * 获取版本号信息的文档对象
     * @return 返回获取版本号信息的文档对象
     */
    @Override
    public TextView getTextViewVersion() {
        return tvVersion;
    }

    /**
     * 获取新版本的小图标
     * @return 返回获取新版本的小图标
     */

    @Override
    public ImageView getIvNewIcon() {
        return ivNewIcon;
    }

    /**
     * 获取版本信息文本
     * @return 返回版本信息文本
     */
    @Override
    public TextView getTvVersionMsg() {
        return tvVersionMsg;
    }

    /**
     * @param requestCode 赋值
     */
    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        // Only the storage request, code 1, leads to the download; other codes reach only the
        // super call.
        if (1 == requestCode) { // 存储权限
            downloadVersionUpdate();
        }
    }


    /**
     * @param requestCode  赋值
     */

    @Override
    public void permissionFailNotWarn(int requestCode) {
        if (1 == requestCode) { // 存储权限
            // 权限被拒绝 并且勾选了不再提示
            if (!isFinishing() && !isDestroyed()) {
                // The dialog is built only while the activity is alive. OK dismisses it and opens
                // the app settings page.
                mLibCommonDialog = getLibCommonDialog();
                mLibCommonDialog.setContent(getString(R.string.device_storage_permission))
                        .setOkContent(getString(R.string.lib_window_set))
                        .setCancelContent(getString(R.string.lib_window_cancel))
                        .setListener(new LibCommonDialog.LibCommonDialogListener() {
                            @Override
                            public void onClickOk() {
                                mLibCommonDialog.dismiss();
                                //去应用设置页面
                                CommonUtil.startSetting(AboutActivity.this);

                            }

                            @Override
                            public void onClickCancel() {
                                mLibCommonDialog.dismiss();
                                // When the stored compulsory flag is "1", declining closes this
                                // screen as well; any other value only closes the dialog.
                                if("1".equals(SharedPrefs.getValue(AboutActivity.this, "compulsory", ""))) {  // 强制更新
                                    finish();
                                }
                            }
                        }).showDialog();
            }
        }
    }

    /**
     * 当Activity onDestroy 时解绑下载服务
     */
    @Override
    protected void onDestroy() {
        // accordBindService is given this activity, so the binding is released here before the
        // activity goes away.
        DownLoadManger.unBindService();
        super.onDestroy();
    }

    /**
     * 下载应用更新
     */
    public void downloadVersionUpdate() {
        // Downloads start with no prompt on Wi-Fi, or on mobile data when the stored WIFIOR4G
        // preference is "WIFI4G". Its default "WIFI" means mobile data needs confirmation. Any
        // other network state also falls to the else branch, where the dialog is shown only while
        // the app is in the foreground; in the background nothing happens.
        if(NetWorkUtils.getNetWorkState(AppApplication.getInstance()) == ConnectivityManager.TYPE_WIFI
                || (NetWorkUtils.getNetWorkState(AppApplication.getInstance()) == ConnectivityManager.TYPE_MOBILE &&
                        SharedPrefs.getValue(this, "WIFIOR4G", "WIFI").equals("WIFI4G"))) {  // 当前网络Wifi 或者 用户设置了wifi4G
            Log.i(TAG, "downloadVersionUpdate 当前网络Wifi 或者 用户设置了wifi4G");
            DownLoadManger.accordBindService(AboutActivity.this);
        }else {
            // 当APP在后台或者锁屏状态下不用显示弹选择框。
            if (APPUtil.isAPPRunningForeground(AppApplication.getInstance())) {
                Log.i(TAG, "downloadVersionUpdate 弹选择框");
                mLibCommonDialog = getLibCommonDialog();
                mLibCommonDialog.setContent(getString(R.string.download_request_mobile_network))
                        .setOkContent(getString(R.string.lib_window_ok))
                        .setCancelContent(getString(R.string.lib_window_cancel))
                        .setListener(new LibCommonDialog.LibCommonDialogListener() {
                            @Override
                            public void onClickOk() {
                                mLibCommonDialog.dismiss();
                                DownLoadManger.accordBindService(AboutActivity.this);
                            }
                            @Override
                            public void onClickCancel() {
                                mLibCommonDialog.dismiss();
                                // Cancel follows the same compulsory rule as the permission
                                // dialog.
                                if("1".equals(SharedPrefs.getValue(AboutActivity.this, "compulsory", ""))) {  // 强制更新
                                    finish();
                                }
                            }
                        }).showDialog();
            }
        }
    }


    /**
     * 获取一个 LibCommonDialog
     * @return 返回 LibCommonDialog
     */
    private LibCommonDialog getLibCommonDialog() {
        // A dialog still showing is dismissed before the field is replaced, so a new dialog does
        // not stack on top of it while the activity is alive.
        dismissLibCommonDialog();
        mLibCommonDialog = new LibCommonDialog(this);
        return mLibCommonDialog;
    }

    /**
     * 关闭 LibCommonDialog
     */
    private void dismissLibCommonDialog() {
        AILog.d(TAG, "dismissLibCommonDialog");
        // Nothing is dismissed when no dialog is showing or the activity is finishing or
        // destroyed; in those cases the field keeps its old reference until getLibCommonDialog
        // overwrites it.
        if (mLibCommonDialog != null && mLibCommonDialog.isShowing()) {
            // 仅在当前activity未结束时关闭dialog
            if (!this.isFinishing() && !isDestroyed()) {
                mLibCommonDialog.dismiss();
                mLibCommonDialog = null;
            }
        }
    }
    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_about;
    }
}
