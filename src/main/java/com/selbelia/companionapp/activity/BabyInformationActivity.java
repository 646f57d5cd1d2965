/*
 * Lets the user add or edit a baby's relation, birthday and sex. Each row tap asks the presenter
 * to open a picker or dialog, and setRelation, setBron and setSex put given text into the matching
 * labels. getData loads the initial content at creation, and the title's right text starts the add
 * request.
 */
package com.selbelia.companionapp.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.selbelia.companionapp.R;
import com.selbelia.companionapp.contact.BabyInformationContact;
import com.selbelia.companionapp.presenter.BabyInformationPresenter;

import java.util.List;

/**
 * 宝宝信息添加与编辑
 */
@Route(path = "/companionapp/Activity/BabyInformationActivity")
public class BabyInformationActivity extends BaseActivity<BabyInformationContact.BabyInformationPresenter> implements BabyInformationContact.BabyInformationView {
    @BindView(R.id.tv_baby_relation)
    TextView tvBabyRelation;
    @BindView(R.id.tv_baby_bron)
    TextView tvBabyBron;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.baby_information_title)
    CommonTitle babyInformationTitle;
    @BindView(R.id.ll_baby_relation)
    LinearLayout llBabyRelation;
    @BindView(R.id.ll_baby_bron)
    LinearLayout llBabyBron;
    @BindView(R.id.ll_baby_sex)
    LinearLayout llBabySex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Labels the title's right text; its click, through R.id.tv_right, goes to
        // onAddInfoClickListener.
        babyInformationTitle.getRightText().setText(R.string.tv_right);
        mPresenter.getData();
    }

    @Override
    public BabyInformationContact.BabyInformationPresenter initPresenter() {
        return new BabyInformationPresenter(this, this);
    }

    @Override
    public void setData(List<String> strings) {
    }

    /**
     * @param relation 赋值
     */
    @Override
    public void setRelation(String relation) {
        // Only replaces the label text; nothing is stored in this activity.
        tvBabyRelation.setText(relation);
    }

    /**
     * @param bron 赋值
     */
    @Override
    public void setBron(String bron) {
        tvBabyBron.setText(bron);
    }

    /**
     * @param sex 赋值
     */
    @Override
    public void setSex(String sex) {
        tvSex.setText(sex);
    }

    /**
     * 获取性别
     */
    @Override
    public TextView getTvSex() {
        // Hands the sex label itself to the presenter, so it can read or change the view directly,
        // beyond what setSex does.
        return tvSex;
    }

    /**
     * 返回
     */
    @OnClick(R.id.back)
    public void onBackIconClickListener() {
        finish();
    }

    /**
     * 添加宝宝信息
     */
    @OnClick(R.id.tv_right)
    public void onAddInfoClickListener() {
        // No values are passed from here; building and sending the request is left to the
        // presenter.
        mPresenter.postAddBabyInfo();
    }

    /**
     * 与宝宝关系选择
     */
    @OnClick(R.id.ll_baby_relation)
    public void onRelationClickListener() {
        // Each row handler only delegates; the picker or dialog is created and owned by the
        // presenter.
        mPresenter.initCustomOptionPicker();
    }

    /**
     * 性别选择
     */
    @OnClick(R.id.ll_baby_sex)
    public void onSexClickListener() {
        mPresenter.initSexDialog();
    }

    /**
     * 宝宝生日选择
     */
    @OnClick(R.id.ll_baby_bron)
    public void onBronClickListener() {
        mPresenter.initTimePickerView();
    }


    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_baby_information;
    }
}
