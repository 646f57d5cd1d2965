/*
 * Shows the children's audio area: a list of child batches in a RecyclerView, topped by a grid
 * header of batch titles. initData asks PhonicPresenter for the batches until one request
 * succeeds, and setClassify fills both adapters and adds the header. Taps on grid titles or on a
 * row's "all" link open album screens through ARouter, with the "all" title tile going to a
 * separate screen. PhonicFragment_ViewBinding fills the annotated fields and routes the retry
 * button to retry.
 */
package com.quavador.companionapp.module.home.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CusomToast;
import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.adapter.ChildrenAdapter;
import com.quavador.companionapp.module.home.adapter.PhonicTitleAdapter;
import com.quavador.companionapp.module.home.contact.PhonicContact;
import com.quavador.companionapp.module.home.presenter.PhonicPresenter;
import com.quavador.companionapp.module.home.ui.CustomGridView;
import com.quavador.companionapp.module.home.utils.CommonUtil;
import com.quavador.companionapp.sdk.basemvp.BaseFragment;
import com.quavador.companionapp.sdk.entity.child.ChildBatch;
import com.quavador.companionapp.sdk.util.AppUtils;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

/**
 * 儿童模块音频专区
 */
public class PhonicFragment extends BaseFragment<PhonicContact.PhonicPresenter> implements PhonicContact.PhonicView {
    private static final String TAG = "PhonicFragment";
    /**
     * These fields are package-private because the generated binding class assigns them directly.
     */
    @BindView(R.id.content_null)
    LinearLayout mLinearLayoutNull;
    @BindView(R.id.rv_home_phonic)
    RecyclerView mRecyclerView;
    private PhonicTitleAdapter mPhonicTitleAdapter;
    private CustomGridView mGridView;
    ChildrenAdapter mChildrenAdapter;
    private List<ChildBatch> titleBatches;
    /**
     * Inflated without a parent and added to the children adapter only after data arrives.
     */
    View mHeaderView;
    /**
     * Set after the first non-null response so later initData calls skip the request and failures
     * keep the loaded list visible.
     */
    private boolean isHaveData = false;
    @Override
    protected int setContentView() {
        return R.layout.home_fragment_phonic;
    }

    @Override
    protected void initView(View view) {
        mHeaderView = LayoutInflater.from(activity).inflate(R.layout.home_child_header, null);
        mGridView = mHeaderView.findViewById(R.id.home_children_header_gv);
        mPhonicTitleAdapter = new PhonicTitleAdapter(activity.getApplicationContext());
        mGridView.setAdapter(mPhonicTitleAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mChildrenAdapter = new ChildrenAdapter(activity.getApplicationContext());
        mRecyclerView.setAdapter(mChildrenAdapter);

        mPhonicTitleAdapter.setOnItemClickListener(new PhonicTitleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String parameterTitle, ChildBatch childBatch) {
                // The synthetic "all" tile added in setClassify is recognised by its name matching
                // the home_str_all string, so a real batch with that name would also open the
                // all-categories screen.
                if (childBatch.getMouldName().equals(getString(R.string.home_str_all))){
                    ARouter.getInstance().build("/home/Activity/ChildrenAllClassicActivity").navigation();
                }else {
                    ARouter.getInstance().build("/home/Activity/ChildrenAlbumListActivity").withBoolean("setMusicIsSearch", false).withBoolean("setMusicIsChildren", true).withBoolean("setPlayerIsTitle", false)
                            .withString("parameterTitle", parameterTitle).withString("albumType", childBatch.getAlbumType()).withSerializable("parameters", childBatch).navigation();
                }


            }
        });
        mChildrenAdapter.setOnItemAllClickListener(new ChildrenAdapter.OnItemAllClickListener() {
            @Override
            public void onItemAllClick(String parameterTitle, ChildBatch childBatch) {
                ARouter.getInstance().build("/home/Activity/ChildrenAlbumListActivity").withBoolean("setMusicIsSearch",false).withBoolean("setMusicIsChildren",true).withBoolean("setPlayerIsTitle",false)
                                    .withString("parameterTitle",parameterTitle).withString("albumType", childBatch.getAlbumType()).withSerializable("parameters",childBatch).navigation();
            }
        });

        isHaveData = false;

    }

    @Override
    public PhonicContact.PhonicPresenter initPresenter() {
        return new PhonicPresenter(this);
    }

    /**
     * Also called from retry, so a retry after data has loaded does nothing.
     */
    @Override
    protected void initData() {
            if (!isHaveData) {
                Log.i(TAG,"======>>>showProgress:");
                mPresenter.getClassify();
            }
    }


    @Override
    public void setClassify(List<ChildBatch> datas) {
        Log.i(TAG,"setClassify hideProgress!");
        dismissLoadingDialog();
        // A null list means the request failed; any non-null list, even an empty one, counts as
        // loaded.
        if (datas != null){
            isHaveData = true;
            CommonUtil.disPlayLayout(true,mLinearLayoutNull,mRecyclerView);
            mLinearLayoutNull.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            isHaveData = true;
            mChildrenAdapter.setDatas(datas);
            // The grid header shows at most eight tiles: with 10 batches, tiles 0 to 6 are copied
            // and an eighth "all" tile is appended; with 7 or fewer, every batch is shown and no
            // "all" tile is added.
            if (datas.size() > 7){
                titleBatches = new ArrayList<>();
                for (int i = 0; i<7; i++){
                    titleBatches.add(datas.get(i));
                }
                titleBatches.add(new ChildBatch(getString(R.string.home_str_all)));
                mPhonicTitleAdapter.setData(titleBatches);
            }else {
                mPhonicTitleAdapter.setData(datas);
            }

            // The header is added after the data is set, on each non-null response.
            mChildrenAdapter.addHeaderView(mHeaderView);
        }else {
            if (!isHaveData){
                CommonUtil.disPlayLayout(false,mLinearLayoutNull,mRecyclerView);
            }
        }
    }

    /**
     * Reloads only when the network is available; otherwise it shows a toast and leaves the
     * current panel as it is.
     */
    @OnClick(R.id.btn_retry)
    void retry(){
        if (AppUtils.isNetworkAvailable(activity)) {//检测网络连接
            initData();
        }else {
            CusomToast.show(activity,getString(R.string.please_check_network));
        }
    }
}
