/*
 * Shows a vertical list on the voice side of search, connected to SearchDetailVoicePresenter
 * through the contract's view interface. initView builds the adapter and routes item clicks to
 * handleMore or handleNomal. It then fills the adapter with a fixed list of "0"/"1" strings, so
 * what the list shows comes from that list and not from the presenter.
 */
package com.selbelia.companionapp.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.quavador.companionapp.sdk.basemvp.BaseFragment;
import com.quavador.companionapp.sdk.entity.home.HomeMusicBean;
import com.quavador.companionapp.sdk.entity.home.HomeMusicItemBean;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.selbelia.companionapp.R;
import com.selbelia.companionapp.adapter.SearchDetailVoiceAdapter;
import com.selbelia.companionapp.contact.SearchDetailVoiceContact;
import com.selbelia.companionapp.maininterface.OnClickCallback;
import com.selbelia.companionapp.presenter.SearchDetailVoicePresenter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/companionapp/fragment/SearchDetaiVoiceFragment")
public class SearchDetailVoiceFragment extends BaseFragment<SearchDetailVoiceContact.SearchDetailVoicePresenter> implements SearchDetailVoiceContact.SearchDetailVoiceView {
    private static final String TAG = "SearchDetailVoiceFragment";

    @BindView(R.id.search_detail_voice_recyclerView)
    RecyclerView mMusicRecyclerView;
    SearchDetailVoiceAdapter mSearchDetailVoiceAdapter;

    private HomeMusicBean mHomeMusicRecommendedBean;
    private List<HomeMusicBean> mBeanList;
    private HomeMusicItemBean mHomeMusicRecommendedItemBean;
    private List<HomeMusicItemBean> mHomeMusicRecommendedItemBeanList;

    @Override
    protected int setContentView() {
        return R.layout.search_detail_voice;
    }

    @Override
    protected void initView(View view) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        //设置为线性布局
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mMusicRecyclerView.setLayoutManager(layoutManager);
        mSearchDetailVoiceAdapter = new SearchDetailVoiceAdapter(activity.getApplicationContext());
        mMusicRecyclerView.setAdapter(mSearchDetailVoiceAdapter);
        mSearchDetailVoiceAdapter.setOnItemClickListener(new OnClickCallback() {
            @Override
            public void onItemClick(int type, int position) {
                Log.i(TAG, "onItemClick,type:" + type + ",position:" + position);
                // Unlike the music fragment, every type is routed: position -1 goes to handleMore
                // and any other position to handleNomal.
                if (position == -1) {
                    handleMore(type);
                } else {
                    handleNomal(type, position);
                }
            }
        });
        // Fourteen fixed entries of "0" or "1" are passed as the adapter's rows; how each value is
        // drawn is up to SearchDetailVoiceAdapter.
        List<String> list = new ArrayList<>();
        list.add("0");
        list.add("1");
        list.add("1");
        list.add("1");
        list.add("0");
        list.add("0");
        list.add("1");
        list.add("0");
        list.add("1");
        list.add("1");
        list.add("1");
        list.add("0");
        list.add("0");
        list.add("1");
        if (list.size() > 0) {
            mSearchDetailVoiceAdapter.setList(list);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public SearchDetailVoiceContact.SearchDetailVoicePresenter initPresenter() {
        // The presenter is given this fragment as its view, which matches the generic type
        // declared on BaseFragment.
        return new SearchDetailVoicePresenter(this);
    }

    public void getData(String code) {

    }

    @Override
    public void setData(List<String> list) {

    }

    private void handleNomal(int type, int position) {

    }

    private void handleMore(int type) {
    }

    @Override
    public void setTitleName(String titleName) {
    }

}
