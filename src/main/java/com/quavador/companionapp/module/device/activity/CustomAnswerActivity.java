/*
 * Custom answer screen whose content and page steps are handled by the presenter. Each resume
 * hides the no-service panel, shows the title's add button and asks the presenter for data. The
 * presenter then drives the title, the add button and the no-service panel through the view
 * methods. Back first goes to the presenter through goBack, and the screen closes when goBack
 * returns false or when the no-service panel is showing.
 */
package com.quavador.companionapp.module.device.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.contact.CustomAnswerContact;
import com.quavador.companionapp.module.device.presenter.CustomAnswerPresenter;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/device/activity/CustomAnswerActivity")
public class CustomAnswerActivity extends BaseActivity<CustomAnswerContact.CustomAnswerPresenter> implements CustomAnswerContact.CustomAnswerView {

  private static final String TAG = "CustomAnswerActivity";
  @BindView(R.id.ct_custom)
  CommonTitle ctCustom;
  @BindView(R.id.layout_no_service)
  RelativeLayout mNoServiceLayout;
  @BindView(R.id.ll_custom_answer_layout)
  LinearLayout llCustomAnswerLayout;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // ADJUST_PAN shifts the window instead of resizing it when the soft keyboard appears.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Reset before each load, so a no-service panel shown earlier does not stay up after returning
    // to the screen.
    mNoServiceLayout.setVisibility(View.GONE);
    ctCustom.getLLRightAdd().setVisibility(View.VISIBLE);
    mPresenter.getData();
  }

  @Override
  public int getContentLayoutResId() {
    return R.layout.activity_custom_answer;
  }

  @Override
  public CustomAnswerContact.CustomAnswerPresenter initPresenter() {
    return new CustomAnswerPresenter(this, this);
  }

  @Override
  public void setTitle(String title, boolean canEdit) {
    Log.d(TAG, "name = " + title + " , visible = " + canEdit);
    ctCustom.getTitle().setText(title);
    // The add button is shown only when the title is editable.
    ctCustom.getLLRightAdd().setVisibility(canEdit?View.VISIBLE:View.GONE);
  }

  @Override
  public void setShowTitleAdd(boolean showAdd) {
    ctCustom.getLLRightAdd().setVisibility(showAdd?View.VISIBLE:View.GONE);
  }

  @Override
  public void showNoServiceLayout() {
    mNoServiceLayout.setVisibility(View.VISIBLE);
    // Adding is hidden while the service is unavailable.
    ctCustom.getLLRightAdd().setVisibility(View.GONE);
  }

  @OnClick(R.id.back)
  public void onBackViewClicked() {
    onBackPressed();
  }

  @OnClick(R.id.ll_add)
  public void onAddViewClicked() {
    mPresenter.gotoCreatePage();
  }

  @Override
  public void onBackPressed() {
    // A false result from goBack closes the screen.
    if (!mPresenter.goBack()) {
      finish();
    }

    // isShown is true only when the panel and all of its ancestors are visible and attached.
    if (mNoServiceLayout.isShown()) {
      finish();
    }
  }

  @Override
  public void setData() {
  }


  @OnClick(2131492934)
  public void retry() {
    // Hides the panel and reloads, as onResume does, but without showing the add button again.
    mNoServiceLayout.setVisibility(View.GONE);
    mPresenter.getData();
  }
}
