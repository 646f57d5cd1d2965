/*
 * Links a WeChat user, passed in through the intent, to a mobile number that is confirmed by an
 * SMS code. The user types a number, asks the presenter for a code, then submits the number and
 * the code. Both steps first check the number with CommonUtil.isMobile and show a toast when it
 * fails. tvTime and tvVerify hand the presenter the two TextViews beside the code field. setData
 * does nothing.
 */
package com.selbelia.companionapp.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CusomToast;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.sdk.entity.user.WeChatCorrelateRequest;
import com.quavador.companionapp.sdk.entity.user.WeiXinUserBean;
import com.quavador.dui.account.utils.CommonUtil;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.selbelia.companionapp.R;
import com.selbelia.companionapp.contact.RelevanceContact;
import com.selbelia.companionapp.presenter.RelevancePresenter;

@Route(path = "/companionapp/activity/RelevanceActivity")
public class RelevanceActivity extends BaseActivity<RelevanceContact.RelevancePresenter> implements RelevanceContact.RelevanceView{
    private static final String TAG = "RelevanceActivity";

    // 界面控件
    @BindView(R.id.iv_relevance_logo)
    ImageView ivRelevanceLogo;
    @BindView(R.id.et_mobile_relevance)
    EditText etMobileRelevance;
    @BindView(R.id.iv_mobile_clear)
    ImageView ivMobileClear;
    @BindView(R.id.et_verify_relevance)
    EditText etVerifyRelevance;
    @BindView(R.id.tv_get_verify)
    TextView tvGetVerify;
    @BindView(R.id.tv_time_relevance)
    TextView tvTimeRelevance;
    @BindView(R.id.btn_mobile_relevance)
    Button btnMobileRelevance;
    @BindView(R.id.tv_relevance)
    TextView tvRelevance;

    /**
     * Read once in initEvent from the intent extra "WeiXinUserBean"; it stays null if that extra
     * is absent.
     */
    private WeiXinUserBean weiXinUserBean;

    @Override
    public RelevanceContact.RelevancePresenter initPresenter() {
        return new RelevancePresenter(this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEvent();
    }

    private void initEvent() {
        weiXinUserBean= (WeiXinUserBean) getIntent().getSerializableExtra("WeiXinUserBean");
        etMobileRelevance.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear icon whenever the field holds text and hides it once the field
                // is empty. This includes the case where the clear icon itself empties the field.
                if (s.length() > 0) {
                    ivMobileClear.setVisibility(View.VISIBLE);
                } else if (s.length() == 0) {
                    ivMobileClear.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick({R.id.iv_mobile_clear, R.id.tv_get_verify, R.id.btn_mobile_relevance})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_mobile_clear:
                // Setting empty text triggers afterTextChanged above, which hides this icon.
                etMobileRelevance.setText("");
                break;
            case R.id.tv_get_verify:
                // 获取验证码
                String mobileStr = etMobileRelevance.getText().toString();
                // An invalid number shows a toast and returns before the presenter is called.
                if (!CommonUtil.isMobile(mobileStr)) {
                    CusomToast.show(this, getString(R.string.str_correct_phone_number));
                    return;
                }
                mPresenter.getMobileVerifyCode(mobileStr);
                break;
            case R.id.btn_mobile_relevance:
                // 关联手机号
                mobileStr = etMobileRelevance.getText().toString();
                String strVerifyCode = etVerifyRelevance.getText().toString();
                Log.d(TAG, "correlate mobileStr = " + mobileStr);
                if (!CommonUtil.isMobile(mobileStr)) {
                    CusomToast.show(this, getString(R.string.str_correct_phone_number));
                    return;
                }
                // Only emptiness of the code is checked here, not its format.
                if (TextUtils.isEmpty(strVerifyCode)) {
                    CusomToast.show(this, getString(R.string.str_input_verification_code));
                    return;
                }
                // Without a WeiXinUserBean no request is built and no message is shown, so the
                // click ends after validation.
                if (weiXinUserBean!=null){
                    // Copies the WeChat union id, open id, nickname and avatar URL into the
                    // request, plus the entered number and code. The number is also passed
                    // separately to correlate, together with the user's sex.
                    WeChatCorrelateRequest bean=new WeChatCorrelateRequest();
                    bean.setUnionId(weiXinUserBean.getUnionid());
                    bean.setOpenId(weiXinUserBean.getOpenid());
                    bean.setNickName(weiXinUserBean.getNickname());
                    bean.setHeadImgUrl(weiXinUserBean.getHeadimgurl());
                    bean.setMobile(mobileStr);
                    bean.setSmsCode(strVerifyCode);
                    mPresenter.correlate(bean,mobileStr ,weiXinUserBean.getSex());
                }

                break;
        }
    }


    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_relevance;
    }

    @Override
    public void setData(String data) {

    }

    @Override
    public TextView tvTime() {
        return tvTimeRelevance;
    }

    @Override
    public TextView tvVerify() {
        return tvGetVerify;
    }
}
