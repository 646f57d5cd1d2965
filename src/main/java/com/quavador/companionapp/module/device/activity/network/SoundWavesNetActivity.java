/*
 * Runs the sound-wave network setup screen. It reads a Wi-Fi name and password from the launching
 * intent and hands them to SoundWavesNetPresenter, which can also reach the background image
 * through getIvAnim. Stop and destroy are forwarded to the presenter before the base class handles
 * them. Pressing back does not leave at once; it asks for confirmation in a dialog where only the
 * cancel button closes the screen.
 */
package com.quavador.companionapp.module.device.activity.network;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.commonui.LibCommonDialog;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.contact.network.SoundWavesNetContact;
import com.quavador.companionapp.module.device.presenter.network.SoundWavesNetPresenter;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/device/activity/network/SoundWavesNetActivity")
public class SoundWavesNetActivity extends BaseActivity<SoundWavesNetContact.SoundWavesNetPresenter> implements SoundWavesNetContact.SoundWavesNetView {
    static {
        // Loads the native voiceRecog library when the class is first initialised. If the library
        // cannot be found, loading the class fails and the screen never opens.
        System.loadLibrary("voiceRecog");
    }

    private static final String TAG = "SoundWavesNetActivity";
    @BindView(R.id.ct_sound_waves_net)
    CommonTitle mCommonTitle;
    @BindView(R.id.iv_sound_waves_background)
    ImageView ivSoundWavesBackground;
    @BindView(R.id.iv_sound_waves_undraw)
    ImageView ivSoundWavesUndraw;

    private LibCommonDialog libCommonDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStringExtra returns null for a missing extra, so either value may reach setPlayer as
        // null. Only the name is logged, never the password.
        String wifiName = getIntent().getStringExtra("wifiName");
        String wifiPsw = getIntent().getStringExtra("wifiPsw");
        Log.d(TAG, "onCreate wifiName = " + wifiName);
        mPresenter.setPlayer(wifiName, wifiPsw);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // closeFloatWindow comes from BaseActivity and runs on every resume, not only the first
        // one.
        closeFloatWindow();
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_sound_waves_net;
    }

    @Override
    public SoundWavesNetContact.SoundWavesNetPresenter initPresenter() {
        return new SoundWavesNetPresenter(this, this);
    }

    @Override
    public void setData(String data) {

    }

    @Override
    public ImageView getIvAnim() {
        return ivSoundWavesBackground;
    }

    @Override
    protected void onStop() {
        // The presenter is told about the stop before the base class handles it; onDestroy below
        // follows the same order.
        mPresenter.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        // A new dialog is made on each click and stored in libCommonDialog. The listener dismisses
        // whatever that field holds, so it always acts on the most recent dialog.
        libCommonDialog = new LibCommonDialog(this);
        libCommonDialog.setTitle(getString(R.string.lib_window_title))
                .setContent(getString(R.string.str_network_hint_msg))
                .setOkContent(getString(R.string.str_network_right_btn))
                .setCancelContent(getString(R.string.lib_window_cancel))
                .setListener(libCommonDialogListener).showDialog();
    }


    /**
     * OK only closes the dialog and keeps the setup running. Cancel closes the dialog and also
     * finishes the activity.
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
            finish();
        }
    };

}
