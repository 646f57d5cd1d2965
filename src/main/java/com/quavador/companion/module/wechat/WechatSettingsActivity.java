/*
 * Hosts the settings fragment under a common title and reports the result of a contact
 * synchronization. onCreate places the fragment, sets a shared state flag to false and subscribes
 * to the app-wide event bus. Events whose payload is a result bean with the success or failure
 * action open a matching dialog. The subscription lasts from onCreate until onDestroy, where it is
 * disposed.
 */
package com.quavador.companion.module.wechat;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.quavador.companion.module.wechat.core.LiveState;
import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.commonui.LibCommonDialog;
import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.entity.wechat.WechatResultBean;
import com.quavador.companionapp.sdk.rxbus.RxBus;
import com.quavador.companionapp.sdk.rxbus.RxEvent;
import com.alibaba.android.arouter.facade.annotation.Route;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

@Route(path = "/wechat/activity/settings", extras = 1)
public class WechatSettingsActivity extends FloatDlgActivity {

    @BindView(R.id.common_title)
    CommonTitle commonTitle;
    /**
     * Event-bus subscription made in onCreate; kept only so onDestroy can dispose it.
     */
    private Disposable wechatDp;

    @Override
    public LinearLayout getCommonTitle() {
        return commonTitle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a restore the fragment manager brings back the old fragment, so adding it only on
        // a fresh start avoids a second copy; commitNow attaches it before onCreate returns.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.id_frag_content, new WechatFragment())
                    .commitNow();
        }
        LiveState.getInDmState().setValue(false);
        wechatDp = RxBus.getDefault().toObservableRxEvent()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RxEvent>() {
                    @Override
                    public void accept(RxEvent rxEvent) throws Exception {
                        // Events with any other payload or action are ignored. The two action
                        // checks are independent, but one string cannot match both.
                        if (rxEvent.obj instanceof WechatResultBean) {
                            WechatResultBean response = (WechatResultBean) rxEvent.obj;
                            if ("WECHAT_CONTACT_SYNCHRONIZE_SUCCESS".equals(response.getAction())) {
                                showWechatSyncResult(true);
                            }
                            if ("WECHAT_CONTACT_SYNCHRONIZE_FAIL".equals(response.getAction())) {
                                showWechatSyncResult(false);
                            }
                        }
                    }
                });
        commonTitle.getBackIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.wechat_settings_activity;
    }

    private void showWechatSyncResult(boolean result) {
        // Declared final so the listener below can dismiss it; both buttons only dismiss the
        // dialog.
        final LibCommonDialog libCommonDialog = new LibCommonDialog(this);
        LibCommonDialog.LibCommonDialogListener listener = new LibCommonDialog.LibCommonDialogListener() {
            @Override
            public void onClickOk() {
                libCommonDialog.dismiss();
            }

            @Override
            public void onClickCancel() {
                libCommonDialog.dismiss();
            }
        };
        // Both cases use the same layout style and OK text. They differ in title, text and tip
        // image, and the failure case sets a background drawable where success sets a main
        // drawable.
        if (result) {
            libCommonDialog.setLayoutStyle(1)
                    .setDrawable(getDrawable(R.drawable.img_dialog_action_success))
                    .setTitle(getString(R.string.wechat_contact_synchronize_success))
                    .setSubContent(getString(R.string.contact_synchronize_success_tips))
                    .setTipDrawable(getDrawable(R.drawable.img_wechat_tips))
                    .setOkContent(getString(R.string.have_known))
                    .setListener(listener);
        } else {
            libCommonDialog.setLayoutStyle(1)
                    .setBgDrawable(getDrawable(R.drawable.lib_shape_border_dialog_image_dark))
                    .setTitle(getString(R.string.wechat_contact_synchronize_fail))
                    .setSubContent(getString(R.string.wechat_synchronize_fail_tips))
                    .setTipDrawable(getDrawable(R.drawable.img_wechat_contact))
                    .setOkContent(getString(R.string.have_known))
                    .setListener(listener);
        }
        libCommonDialog.showDialog();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null if onCreate never reached the subscription; disposing it stops events from opening
        // dialogs on a destroyed activity.
        if (wechatDp != null) {
            wechatDp.dispose();
        }
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
