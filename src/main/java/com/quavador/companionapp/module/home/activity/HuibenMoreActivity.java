/*
 * Lists the recommended books of one theme in a grid. The injected theme entry sets the title and
 * is passed to the presenter, whose result arrives in setData. setData passes true or false to
 * CommonUtil.disPlayLayout to switch between the grid and the empty-content layout, with false
 * only for a null result.
 */
package com.quavador.companionapp.module.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.adapter.HuibenMoreAdapter;
import com.quavador.companionapp.module.home.contact.HuibenMoreContact;
import com.quavador.companionapp.module.home.presenter.HuibenMorePresenter;
import com.quavador.companionapp.module.home.utils.CommonUtil;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.sdk.entity.kidsistudy.PicBookRecommend;
import com.quavador.companionapp.sdk.entity.kidsistudy.RecommendDetail;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

@Route(path = "/home/Activity/HuibenMoreActivity")
public class HuibenMoreActivity extends BaseActivity<HuibenMoreContact.Presenter> implements HuibenMoreContact.View{
    private CommonTitle mCommonTitle;
    private GridView mGridView;
    private HuibenMoreAdapter mHuibenAdapter;
    private LinearLayout mLinearLayoutNull;

    /**
     * Injected under PARAM; initView and setData both call getThemeValue on it.
     */
    @Autowired(name = PARAM)
    PicBookRecommend.ContentBean.RecommendListBean mRecommendBean;
    public final static String PARAM = "PARAM";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        mGridView = (GridView) findViewById(R.id.home_activity_childrenalbumlist_gv);
        // The adapter starts with no data and is filled in setData.
        mHuibenAdapter = new HuibenMoreAdapter(getApplicationContext());
        mGridView.setAdapter(mHuibenAdapter);

        //标题栏
        mCommonTitle = (CommonTitle) findViewById(R.id.home_activity_childrenalbumlist_title);
        //设置默认的返回监听
        mCommonTitle.getBackIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Title text is the theme value of the injected entry.
        mCommonTitle.getTitle().setText(mRecommendBean.getThemeValue());

        //这里需要处理为空的界面
        mLinearLayoutNull = (LinearLayout) findViewById(R.id.content_null);
        CommonUtil.disPlayLayout(true, mLinearLayoutNull, mGridView);

        // setData dismisses this dialog whether the result is null or not.
        showLoadingDialog(null);
        mPresenter.getData(mRecommendBean);
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_huiben_more;
    }

    @Override
    public HuibenMoreContact.Presenter initPresenter() {
        return new HuibenMorePresenter(this);
    }

    /**
     * An empty list counts as data here: it goes to the adapter and the grid stays shown, and only
     * null switches the layout.
     */
    @Override
    public void setData(List<RecommendDetail.ContentBean.RecommendBooksListBean> data) {
        dismissLoadingDialog();
        if(data != null){
            mHuibenAdapter.setData(data);
            mHuibenAdapter.setThemeValue(mRecommendBean.getThemeValue());
            CommonUtil.disPlayLayout(true, mLinearLayoutNull, mGridView);
        }else {
            CommonUtil.disPlayLayout(false, mLinearLayoutNull, mGridView);
        }
    }
}
