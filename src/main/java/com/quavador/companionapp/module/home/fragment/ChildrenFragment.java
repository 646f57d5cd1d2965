/*
 * Shows children's content batches in a vertical list and opens an album list screen when the
 * adapter reports an item-all click on a batch. initView builds the list and clears the loaded
 * flag, and initData then asks the presenter for the classification, with a loading dialog, unless
 * data has already arrived. setClassify takes the result, hides the dialog, and either fills the
 * adapter or, if nothing was ever loaded, shows the empty layout that holds the retry button.
 * Retry reloads only when the network is available.
 */
package com.quavador.companionapp.module.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CusomToast;
import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.adapter.ChildrenAdapter;
import com.quavador.companionapp.module.home.contact.ChildrenContact;
import com.quavador.companionapp.module.home.presenter.ChildrenPresenter;
import com.quavador.companionapp.module.home.utils.CommonUtil;
import com.quavador.companionapp.sdk.basemvp.BaseFragment;
import com.quavador.companionapp.sdk.entity.child.ChildBatch;
import com.quavador.companionapp.sdk.util.AppUtils;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

/**
 * Describe :首页Children数据
 */
public class ChildrenFragment extends BaseFragment<ChildrenContact.ChildrenPresenter> implements ChildrenContact.ChildrenView {

    private RecyclerView mRecyclerView;
    private LinearLayout mLinearLayoutNull;
    ChildrenAdapter mChildrenAdapter;
    /**
     * Set once any list has arrived; it stops initData from reloading and keeps the current list
     * on screen when a later result is null.
     */
    private boolean isHaveData = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // TAG is assigned before super.onCreate, so anything run from that call already sees this
        // value.
        TAG = "ChildrenFragment";
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setContentView() {
        return R.layout.home_fragment_children;
    }

    @Override
    protected void initView(View view) {
        Log.i(TAG, "======>>>initView:");
        mLinearLayoutNull = view.findViewById(R.id.content_null);
        mRecyclerView = view.findViewById(R.id.home_children_content_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mChildrenAdapter = new ChildrenAdapter(activity.getApplicationContext());
        mRecyclerView.setAdapter(mChildrenAdapter);
        // The route extras tell the target screen that this is a children's list, not a search or
        // a titled player, and the batch itself travels as a Serializable.
        mChildrenAdapter.setOnItemAllClickListener((title, childBatch) -> {
            ARouter.getInstance().build("/home/Activity/ChildrenAlbumListActivity")
                    .withBoolean("setMusicIsSearch", false)
                    .withBoolean("setMusicIsChildren", true)
                    .withBoolean("setPlayerIsTitle", false)
                    .withString("parameterTitle", title)
                    .withString("albumType",childBatch.getAlbumType())
                    .withSerializable("parameters", childBatch)
                    .navigation();
        });

        // Reset on each view creation, so a newly built view triggers a fresh load in initData.
        isHaveData = false;
    }

    @Override
    protected void initData() {
        if (!isHaveData) {
            Log.i(TAG, "======>>>showProgress:");
            showLoadingDialog(null);
            mPresenter.getClassify();
        }
    }

    @Override
    public ChildrenPresenter initPresenter() {
        return new ChildrenPresenter(this);
    }

    @Override
    public void setClassify(List<ChildBatch> list) {
        Log.i(TAG, "setClassify:" + (list == null));
        Log.i(TAG, "======>>>showProgress:");
        dismissLoadingDialog();
        if (list != null) {
            isHaveData = true;
            CommonUtil.disPlayLayout(true, mLinearLayoutNull, mRecyclerView);
            mLinearLayoutNull.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            isHaveData = true;
            mChildrenAdapter.setDatas(list);
        } else {
            // A null result after an earlier success leaves the shown list in place; only a
            // failure before any data shows the empty layout.
            if (!isHaveData) {
                CommonUtil.disPlayLayout(false, mLinearLayoutNull, mRecyclerView);
            }
        }
    }

    @OnClick(R.id.btn_retry)
    void retry() {
        // Without a network the request is skipped and a toast asks the user to check the
        // connection.
        if (AppUtils.isNetworkAvailable(activity)) {
            initData();
        } else {
            CusomToast.show(activity, getString(R.string.please_check_network));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissed once the view is gone so that a dialog still open from an unfinished load does
        // not outlive it.
        dismissLoadingDialog();
    }
}
