/*
 * Backs the About screen: it reads the cached upgrade record from GlobalInfo to choose between an
 * "up to date" dialog and an upgrade dialog, and to set the new-version icon and text. It also
 * requests the About Us data from the user API and fills in the installed version label. Both
 * dialogs are created on demand and stored in fields, because the listener fields below dismiss
 * them through those fields. A click on OK in the upgrade dialog hands control back to the view to
 * request permissions. Pending requests go into the base class's mCalls list.
 */
package com.selbelia.companionapp.presenter;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.quavador.companionapp.module.commonui.LibCommonDialog;
import com.quavador.companionapp.module.commonui.VersionDialog;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.basemvp.BasePresenterImpl;
import com.quavador.companionapp.sdk.entity.user.AboutUsBean;
import com.quavador.companionapp.sdk.entity.user.UpgradeDataBean;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.http.Callback;
import com.quavador.companionapp.sdk.util.AppUtils;
import com.selbelia.companionapp.R;
import com.selbelia.companionapp.contact.AboutContact;

import retrofit2.Call;

/**
 * desc   : 关于相关实现
 */
public class AboutPresenter extends BasePresenterImpl<AboutContact.AboutView>
        implements AboutContact.AboutPresenter {
    private static final String TAG = "AboutPresenter";
    /**
     * Used to build dialogs, resolve string resources and read the app version name.
     */
    private Activity mContext;
    /**
     * Set only in the "up to date" branch of showDialog, and dismissed through this field by
     * libCommonDialogListener.
     */
    private LibCommonDialog libCommonDialog;
    /**
     * Set only in the upgrade branch of showDialog, and dismissed through this field by
     * dialogListener.
     */
    private VersionDialog versionDialog;

    public AboutPresenter(AboutContact.AboutView view, Activity context) {
        super(view);
        mContext = context;
    }

    @Override
    public void showDialog() {
        UpgradeDataBean upgradeDataBean = GlobalInfo.getUpgradeDataBean();
        // An upgrade counts as available only when a record exists and its status is exactly 1. A
        // null record or any other status, such as 0 or 2, is treated as the current version.
        if (upgradeDataBean == null || upgradeDataBean.getStatus() != 1) {
            // 是最新版本
            libCommonDialog = new LibCommonDialog(mContext);
            libCommonDialog.setTitle(mContext.getString(R.string.lib_window_title))
                    .setContent(mContext.getString(R.string.str_curr_new_version))
                    .setOkContent(mContext.getString(R.string.lib_window_ok))
                    .setListener(libCommonDialogListener)
                    .showDialog();
        } else {
            // 更新版本
            versionDialog = new VersionDialog(mContext, upgradeDataBean.getVersion(), upgradeDataBean.getChange_notes(), true);
            versionDialog.setListener(dialogListener);
            versionDialog.setCancelable(false);
            versionDialog.showDialog();
        }
    }

    @Override
    public void isUpdate() {
        UpgradeDataBean upgradeDataBean = GlobalInfo.getUpgradeDataBean();
        // Applies the same availability rule as showDialog, so the icon and the dialog always
        // agree for the same cached record.
        if (upgradeDataBean == null || upgradeDataBean.getStatus() != 1) {
            // 是最新版本
            view.getIvNewIcon().setVisibility(View.GONE);
            view.getTvVersionMsg().setText(mContext.getString(R.string.about_curr_version_new));
        } else {
            // 更新版本
            view.getIvNewIcon().setVisibility(View.VISIBLE);
            // When an upgrade exists, the label shows the offered version string rather than the
            // "latest version" text.
            view.getTvVersionMsg().setText(upgradeDataBean.getVersion());
        }
    }

    @Override
    public void getAboutUs() {
        Call call = AppSdk.get().getUserApiClient().getAboutUs(new Callback<AboutUsBean>() {
            @Override
            public void onSuccess(AboutUsBean aboutUsBean) {
                // A null body still reaches view.setData, so the view must accept null.
                if (aboutUsBean != null) {
                    Log.d(TAG, "getAboutUs aboutUsBean = " + aboutUsBean.toString());
                }
                if (view != null) {
                    view.setData(aboutUsBean);
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.d(TAG, "getAboutUs errCode = " + errCode + " , errMsg = " + errMsg);
            }
        });
        // Stored so the base presenter can cancel the request if the screen goes away before the
        // callback arrives.
        if (call != null) {
            mCalls.add(call);
        }

        // The version label is set at once and does not wait for the About Us response. If
        // formatting or the version lookup throws, a fixed "V1.0.0" text is shown instead.
        try {
            String strVersion = String.format(mContext.getString(R.string.about_version), AppUtils.getAppVersionName(mContext));
            view.getTextViewVersion().setText(strVersion);
        } catch (Exception e) {
            e.printStackTrace();
            view.getTextViewVersion().setText("版本: V1.0.0");
        }
    }

    /**
     * Initialised before the constructor body runs. Both buttons only dismiss the dialog, which is
     * safe because showDialog assigns libCommonDialog before it shows the dialog.
     */
    LibCommonDialog.LibCommonDialogListener libCommonDialogListener = new LibCommonDialog.LibCommonDialogListener() {
        @Override
        public void onClickOk() {
            Log.i(TAG, "libCommonDialogListener onClickOk ");
            libCommonDialog.dismiss();
        }

        @Override
        public void onClickCancel() {
            Log.i(TAG, "libCommonDialogListener onClickCancel!!");
            libCommonDialog.dismiss();
        }
    };

    VersionDialog.DialogListener dialogListener = new VersionDialog.DialogListener() {
        @Override
        public void onClickOk() {
            // The dialog is dismissed first. Then, if the view is still attached, the permission
            // request is delegated to it.
            versionDialog.dismiss();
            if (view != null) {
                view.getRequestPermission();
            }
        }

        @Override
        public void onClickCancel() {
            versionDialog.dismiss();
        }
    };
}
