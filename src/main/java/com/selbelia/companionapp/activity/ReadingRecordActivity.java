/*
 * Shows reading records in a RecyclerView, loading them through a presenter and switching to an
 * empty-state layout when there are no entries. onCreate builds the list and its adapter before
 * asking the presenter for data. The presenter reports back through setData and setReadStatistics,
 * and both feed the same adapter. The adapter is also given the presenter itself, cast to the
 * concrete ReadingRecordPresenter class.
 */
package com.selbelia.companionapp.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.sdk.entity.kidsistudy.DetailedListBean;
import com.quavador.companionapp.sdk.entity.kidsistudy.ReadStatistics;
import com.quavador.companionapp.sdk.entity.kidsistudy.ReadingRecordDetail;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.selbelia.companionapp.R;
import com.selbelia.companionapp.adapter.ReadingRecordAdapter;
import com.selbelia.companionapp.contact.ReadingRecordContact;
import com.selbelia.companionapp.presenter.ReadingRecordPresenter;

import java.util.List;

@Route(path = "/companionapp/Activity/ReadingRecordActivity")
public class ReadingRecordActivity extends BaseActivity<ReadingRecordContact.ReadingRecordPresenter> implements ReadingRecordContact.ReadingRecordView {

    private static final String TAG = "ReadingRecordActivity";

    @BindView(R.id.reading_record_title)
    CommonTitle readingRecordTitle;
    @BindView(R.id.rl_reading_record)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_none_collect)
    LinearLayout llNoneCollect;

    private ReadingRecordAdapter mReadingRecordAdapetr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before getData, because both view callbacks write into
        // mReadingRecordAdapetr, which would otherwise still be null.
        initView();

        mPresenter.getData();
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // The cast succeeds only because initPresenter below returns a ReadingRecordPresenter; any
        // other presenter type there would throw ClassCastException here.
        mReadingRecordAdapetr = new ReadingRecordAdapter(this, (ReadingRecordPresenter) mPresenter);
        mRecyclerView.setAdapter(mReadingRecordAdapetr);
    }

    @Override
    public ReadingRecordContact.ReadingRecordPresenter initPresenter() {
        return new ReadingRecordPresenter(this, this);
    }

    @Override
    public void setData(ReadingRecordDetail detail) {
        // Expects detail and its content to be non-null. A null or empty detailed list hides the
        // RecyclerView and shows llNoneCollect, and the adapter is left holding whatever it had
        // before.
        List<DetailedListBean> detailedListBeans = detail.getContent().getDetailedList();
        if (detailedListBeans != null && detailedListBeans.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            llNoneCollect.setVisibility(View.GONE);
            // The whole detail object goes to the adapter, not only the list that was checked
            // above.
            mReadingRecordAdapetr.setArrayList(detail);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            llNoneCollect.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setReadStatistics(ReadStatistics readStatistics) {
        // A statistics response without content is only logged, so the adapter keeps its previous
        // statistics.
        if (readStatistics.getContent() != null) {
            mReadingRecordAdapetr.setReadStatistics(readStatistics.getContent());
        } else {
            Log.e(TAG, "setReadStatistics: null");
        }
    }

    @OnClick(R.id.back)
    public void onBackIconClickListener() {
        finish();
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_reading_record;
    }
}
