/*
 * Shows picture-book recommendations in a vertical RecyclerView. The list's header holds a grid of
 * category titles, and a tips view is added only in some cases. initData starts loading by asking
 * the presenter for baby info, and the results come back through setClassify (categories) and
 * setDetail (list content). Tapping a title in the grid, or an adapter's "all" item, opens
 * HuibenMoreActivity with the chosen category. A bus subscription made in onCreate rebuilds the
 * views and reloads on the refresh event, and it is disposed in onDestroy.
 */
package com.quavador.companionapp.module.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.R2;
import com.quavador.companionapp.module.home.adapter.HuibenAdapter;
import com.quavador.companionapp.module.home.adapter.HuibenTitleAdapter;
import com.quavador.companionapp.module.home.contact.HuibenContact;
import com.quavador.companionapp.module.home.presenter.HuibenPresenter;
import com.quavador.companionapp.module.home.ui.CustomGridView;
import com.quavador.companionapp.module.home.utils.CommonUtil;
import com.quavador.companionapp.sdk.basemvp.BaseFragment;
import com.quavador.companionapp.sdk.entity.kidsistudy.PicBookRecommend;
import com.quavador.companionapp.sdk.entity.kidsistudy.RecommendDetail;
import com.quavador.companionapp.sdk.rxbus.ConstantRxBus;
import com.quavador.companionapp.sdk.rxbus.RxBus;
import com.quavador.companionapp.sdk.rxbus.RxEvent;
import com.quavador.companionapp.sdk.util.AppUtils;
import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.List;

public class HuibenFragment extends BaseFragment<HuibenContact.Presenter> implements HuibenContact.View {
    @BindView(R2.id.rv_home_huiben)
    RecyclerView mRecyclerView;
    @BindView(R2.id.content_null)
    LinearLayout mLinearLayoutNull;

    private HuibenTitleAdapter mTitleAdapter;
    private HuibenAdapter mHuibenAdapter;
    private View mTipsView;
    private View mHeaderView;
    private CustomGridView mGridView;
    private Disposable mSubscribe;

    /**
     * Categories from the last non-null setClassify call. The title grid's click listener indexes
     * into this list by position, so it must stay the same list that was given to mTitleAdapter.
     */
    private List<PicBookRecommend.ContentBean.RecommendListBean> mClassifylist;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // TAG is assigned before super.onCreate runs, so it is already set by the time the base
        // class creation code executes.
        TAG = "HuibenFragment";
        super.onCreate(savedInstanceState);
        //刷新
        initSubscribe();
    }

    @Override
    protected int setContentView() {
        return R.layout.home_fragment_huiben;
    }

    @Override
    protected void initView(View view) {
        // The header and tips views are inflated with no parent because they are handed to
        // mHuibenAdapter later rather than attached here.
        mHeaderView = LayoutInflater.from(activity).inflate(R.layout.home_child_header, null);
        mGridView = mHeaderView.findViewById(R.id.home_children_header_gv);
        mTitleAdapter = new HuibenTitleAdapter(activity.getApplicationContext());
        mGridView.setAdapter(mTitleAdapter);

        mTipsView = LayoutInflater.from(activity).inflate(R.layout.home_huiben_baby_info_tips, null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mHuibenAdapter = new HuibenAdapter(activity.getApplicationContext());
        mRecyclerView.setAdapter(mHuibenAdapter);
        mTitleAdapter.setOnItemClickListener(new HuibenTitleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int posi) {
                // posi is the grid position and picks the matching category from mClassifylist.
                // The category is passed under "PARAM" to the same route the "all" listener below
                // uses.
                ARouter.getInstance()
                        .build("/home/Activity/HuibenMoreActivity")
                        .withSerializable("PARAM", (Serializable) mClassifylist.get(posi))
                        .navigation();
            }
        });
        mHuibenAdapter.setOnItemAllClickListener(new HuibenAdapter.OnItemAllClickListener() {
            @Override
            public void onItemAllClick(PicBookRecommend.ContentBean.RecommendListBean recommendListBean) {
                ARouter.getInstance()
                        .build("/home/Activity/HuibenMoreActivity")
                        .withSerializable("PARAM", recommendListBean)
                        .navigation();
            }
        });
    }

    @Override
    protected void initData() {
        // Only the baby info request is made here. The category and detail data arrive later
        // through the View callbacks.
        mPresenter.getBabyInfo();
    }

    @Override
    public HuibenContact.Presenter initPresenter() {
        return new HuibenPresenter(this);
    }

    @Override
    public void setClassify(List<PicBookRecommend.ContentBean.RecommendListBean> contentBean, boolean hasYearId) {
        // A null list switches to the empty-content layout through disPlayLayout with FALSE. A
        // non-null list, even an empty one, passes TRUE and fills the header grid.
        if (contentBean == null) {
            CommonUtil.disPlayLayout(Boolean.FALSE, mLinearLayoutNull, mRecyclerView);
        } else {
            CommonUtil.disPlayLayout(Boolean.TRUE, mLinearLayoutNull, mRecyclerView);
            mClassifylist = contentBean;
            mTitleAdapter.setData(mClassifylist);
            mHuibenAdapter.addHeaderView(mHeaderView);
            // The tips view is added only when the caller reports hasYearId as true.
            if (hasYearId) {
                mHuibenAdapter.addTipsView(mTipsView);
            }
        }
    }

    @Override
    public void setDetail(List<RecommendDetail.ContentBean> list) {
        // The detail items go to the main adapter, which shows them under the header added in
        // setClassify.
        mHuibenAdapter.setDatas(list);
    }

    @OnClick(R2.id.btn_retry)
    void retry() {
        // Retry stops with a toast when there is no network. Otherwise it reloads only when
        // CommonUtil.isFastClick() returns true, and in any other case it just logs.
        if (!AppUtils.isNetworkAvailable(activity)) {
            Toast.makeText(activity, "请检查网络", Toast.LENGTH_LONG).show();
            return;
        }
        if (CommonUtil.isFastClick()) {
            initData();
        } else {
            Log.e(TAG, "retry isFastClick : " + CommonUtil.isFastClick());
        }
    }

    private void initSubscribe() {
        // Listens on the default RxBus. The error consumer only logs. The Disposable is kept so
        // onDestroy can end the subscription.
        mSubscribe = RxBus.getDefault().toObservableRxEvent().subscribe(new Consumer<RxEvent>() {
            @Override
            public void accept(RxEvent rxEvent) throws Exception {
                int event = rxEvent.event;
                Log.d(TAG, "event = " + event);
                // 收到事件 7908 后重新初始化界面并加载数据
                if (event == ConstantRxBus.REFRESH_HUIBEN) {
                    // initView never reads its View argument, so null works here. The call
                    // recreates the header, tips view, both adapters and their listeners before
                    // the data is loaded again.
                    initView(null);
                    initData();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Log.e(TAG, "rxSubscription throwable = " + throwable);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing here stops bus events from reaching the fragment after destruction. The null
        // and isDisposed checks let the call be skipped when there is nothing to end.
        if (mSubscribe != null && !mSubscribe.isDisposed()) {
            mSubscribe.dispose();
        }
    }
}
