/*
 * Lets the user edit a nickname and submit it through the presenter. onCreate fills the input with
 * the nickname passed in the launching intent, the title's right text submits the trimmed input,
 * and the presenter reaches the same input through etName.
 */
package com.selbelia.companionapp.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.commonui.CusomToast;
import com.quavador.companionapp.module.commonui.EmojiEditText;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.selbelia.companionapp.R;
import com.selbelia.companionapp.contact.ChangeUserNameContact;
import com.selbelia.companionapp.presenter.ChangeUserNamePresenter;

@Route(path = "/companionapp/Activity/ChangeUserNameActivity")
public class ChangeUserNameActivity extends BaseActivity<ChangeUserNameContact.Presenter> implements ChangeUserNameContact.View {
    private String name;
    private static final String TAG = "ChangeUserNameActivity";

    CommonTitle mCommonTitle;
    EmojiEditText et_name;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCommonTitle = (CommonTitle) findViewById(R.id.changeusername_title);
        mCommonTitle.getRightText().setText(R.string.tv_right);
        et_name = (EmojiEditText) findViewById(R.id.et_name);
        // The current nickname is read from the intent extra under the key "NICK_NAME", so the
        // caller must put it there.
        String receive_nickname = getIntent().getStringExtra("NICK_NAME");
        et_name.setText(receive_nickname);
        // Placing the cursor after the last character lets the user append or delete from the end
        // without tapping first.
        et_name.setSelection(et_name.length());
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_changeusername;
    }

    @Override
    public ChangeUserNameContact.Presenter initPresenter() {
        return new ChangeUserNamePresenter(this, this);
    }

    @Override
    public EmojiEditText etName() {
        return et_name;
    }

    @OnClick(R.id.back)
    public void onBackIconClickListener() {
        finish();
    }

    @OnClick(R.id.tv_right)
    public void onRightClickListener() {
        // Trimming sends input such as "  Tom " as "Tom". Input of only spaces becomes empty, so
        // it takes the toast branch and never reaches the presenter.
        name = et_name.getText().toString().trim();
        if (!TextUtils.isEmpty(name)) {
            mPresenter.updateNickName(name);
        } else {
            CusomToast.show(this, getString(R.string.str_update_usr_name));
        }
    }
}
