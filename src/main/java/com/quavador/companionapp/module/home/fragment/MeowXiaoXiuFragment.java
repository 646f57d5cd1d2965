/*
 * Lists meow items in a vertical RecyclerView and opens a detail activity for the tapped item.
 * initView creates the adapter with this fragment as its item listener, and initData asks the
 * presenter for data. The presenter's setData call replaces both the local list and the adapter's
 * contents. onItemAdapter reads from the local list, so the positions the adapter reports are
 * expected to match the list last passed to setData.
 */
package com.quavador.companionapp.module.home.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.R2;
import com.quavador.companionapp.module.home.adapter.MeowXiaoXiuListAdapter;
import com.quavador.companionapp.module.home.contact.MeowXiaoXiuContact;
import com.quavador.companionapp.module.home.presenter.MeowXiaoXiuPresenter;
import com.quavador.companionapp.sdk.basemvp.BaseFragment;
import com.quavador.companionapp.sdk.entity.tvui.MeowBean;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

public class MeowXiaoXiuFragment extends BaseFragment<MeowXiaoXiuContact.Presenter>
        implements MeowXiaoXiuContact.View, MeowXiaoXiuListAdapter.ItemAdapterListener {
    @BindView(R2.id.rl_meow_fragment)
    RecyclerView mRecyclerView;
    private MeowXiaoXiuListAdapter mMeowXiaoXiuListAdapter;
    /**
     * Starts empty, so a tap before any data arrives sees size 0 and does nothing.
     */
    private List<MeowBean> meowBeans = new ArrayList<>();

    @Override
    public void setData(List<MeowBean> mMeowBeans) {
        // Empties the previous list before the reference is switched to the new one; the incoming
        // list itself is used as given.
        if (meowBeans != null && meowBeans.size() > 0) {
            meowBeans.clear();
        }
        this.meowBeans = mMeowBeans;
        mMeowXiaoXiuListAdapter.setArrayList(mMeowBeans);
    }

    @Override
    protected int setContentView() {
        return R.layout.home_fragment_meow_xiao_xiu_layout;
    }

    @Override
    protected void initView(View view) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mMeowXiaoXiuListAdapter = new MeowXiaoXiuListAdapter(activity, this);
        mRecyclerView.setAdapter(mMeowXiaoXiuListAdapter);
    }

    @Override
    protected void initData() {
        mPresenter.getData();
    }

    @Override
    public MeowXiaoXiuContact.Presenter initPresenter() {
        return new MeowXiaoXiuPresenter(this);
    }

    @Override
    public void onItemAdapter(int position) {
        // A null or empty list makes the tap a no-op. Otherwise the item at position is passed as
        // a Parcelable under the WEB_VIEW_URL key.
        if (meowBeans != null && meowBeans.size() > 0) {
            ARouter.getInstance()
                    .build("/home/Activity/tv/MeowDateActivity")
                    .withParcelable("WEB_VIEW_URL", meowBeans.get(position))
                    .navigation();
        }
    }
}
