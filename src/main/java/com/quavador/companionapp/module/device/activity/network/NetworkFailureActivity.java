/*
 * Shows the network-failure screen, whose button and back key both open WiFiInputActivity and
 * close this screen. It implements the Wi-Fi input view contract and creates a WiFiInputPresenter,
 * but its view getters return null and its data setters do nothing, so presenter calls that need
 * views get no widgets from here.
 */
package com.quavador.companionapp.module.device.activity.network;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.R2;
import com.quavador.companionapp.module.device.contact.network.WifiInputContact;
import com.quavador.companionapp.module.device.presenter.network.WiFiInputPresenter;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/device/activity/network/NetworkFailureActivity")
public class NetworkFailureActivity extends BaseActivity<WifiInputContact.WifiInputPresenter>
		implements WifiInputContact.WifiInputView{
	@BindView(R2.id.iv_network_failure)
	ImageView ivNetworkFailure;
	@BindView(R2.id.btn_again_network)
	Button btnAgainNetwork;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, not only on the first show.
		closeFloatWindow();
	}

	@Override
	public int getContentLayoutResId() {
		return R.layout.activity_network_failure;
	}

	@Override
	public WifiInputContact.WifiInputPresenter initPresenter() {
		return new WiFiInputPresenter(this, this);
	}

	@OnClick(R2.id.btn_again_network)
	public void onViewClicked() {
		// finish follows navigation so this screen leaves the back stack and Wi-Fi input becomes
		// the next screen.
		ARouter.getInstance().build("/device/activity/network/WiFiInputActivity").navigation();
		finish();
	}

	@Override
	public void onBackPressed() {
		onViewClicked();
	}

	/**
	 * Returns null. Any caller through the contract must handle a missing view.
	 */
	@Override
	public ImageView getConnectView() {
		return null;
	}

	@Override
	public EditText getWifiName() {
		return null;
	}

	@Override
	public EditText getWifiPsk() {
		return null;
	}

	@Override
	public void setData() {

	}

	@Override
	public void setWifiNameAndPsk(String wifiName, String wifiPwd) {

	}
}
