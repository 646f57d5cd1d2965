/*
 * Shows the friend list from a view model as a checkable list with letter headers and an index
 * bar, and lets the user filter it through a search box. initView builds both adapters, the header
 * decoration and the index bar, and initData then subscribes observers to the view model's live
 * lists, so the views exist before data arrives. Typing posts a delayed message to a main-thread
 * handler, which asks the view model to search, and the search observer swaps between the search
 * list and the full list. Checking or unchecking a row in either list tells the view model to
 * start or stop listening for that friend's messages, and changes made in the search list are
 * copied into the full list.
 */
package com.quavador.companion.module.wechat;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.constraint.Group;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.quavador.companion.module.wechat.indexlib.IndexBar.widget.IndexBar;
import com.quavador.companion.module.wechat.indexlib.NameBean;
import com.quavador.companion.module.wechat.indexlib.NameCheckedAdapter;
import com.quavador.companion.module.wechat.indexlib.suspension.SuspensionDecoration;
import com.quavador.companion.module.wechat.repo.source.local.WechatFriend;
import com.quavador.companion.module.wechat.viewmodel.WechatListViewModel;
import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.commonui.EmptyRecyclerView;
import com.quavador.companionapp.module.commonui.Utils.DpUtils;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.sdk.basemvp.BaseFragment;
import com.quavador.companionapp.sdk.basemvp.BasePresenter;

import dagger.android.support.AndroidSupportInjection;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class WechatListFragment extends BaseFragment<BasePresenter> implements NameCheckedAdapter.OnItemCheckedListener
        , View.OnClickListener {

    /**
     * Filled in by Dagger in onAttach, before onCreate reads it to build the view model.
     */
    @Inject
    ViewModelProvider.Factory mViewModelProviderFactory;

    private NameCheckedAdapter mSearchAdapter;
    private NameCheckedAdapter mAdapter;
    private SuspensionDecoration mDecoration;
    private LinearLayoutManager mManager;
    @BindView(R.id.rv)
    protected RecyclerView mRv;
    @BindView(R.id.search_list)
    protected EmptyRecyclerView mSearchRv;
    @BindView(R.id.gp_list)
    protected android.support.constraint.Group mFriendGroup;
    @BindView(R.id.indexBar)
    protected IndexBar mIndexBar;
    @BindView(R.id.tvSideBarHint)
    protected TextView mTvSideBarHint;
    @BindView(R.id.search_input)
    protected EditText searchIpt;
    @BindView(R.id.layout_empty)
    protected View emptyView;
    @BindView(R.id.tv_not_found_list)
    protected TextView tvEmpty;

    /**
     * Debounce window in milliseconds between the last keystroke and the search request.
     */
    private static final int SEARCH_DELAY = 500;
    private static final int MSG_SEARCH = 101;
    private String searchText;
    private WorkHandler workHandler;

    /**
     * Runs on the main looper and reaches the fragment only through a weak reference, so pending
     * delayed searches do not keep the fragment reachable; once the fragment is collected,
     * messages are dropped.
     */
    private static class WorkHandler extends Handler {

        private WeakReference<WechatListFragment> weakReference;

        WorkHandler(WechatListFragment fragment) {
            super(Looper.getMainLooper());
            weakReference = new WeakReference<WechatListFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (weakReference.get() != null) {
                weakReference.get().handleMessage(msg);
            }
        }
    }


    WechatListViewModel mViewModel;
    /**
     * Turns each friend into a row whose box is ticked when its list type is 1; a null list is
     * ignored and the current rows stay as they are.
     */
    private Observer<List<WechatFriend>> friendsObserver = new Observer<List<WechatFriend>>() {
        @Override
        public void onChanged(@Nullable List<WechatFriend> wechatFriends) {
            if (wechatFriends == null) {
                return;
            }
            List<NameBean> names = new ArrayList<>();
            for (WechatFriend friend : wechatFriends) {
                NameBean nameBean = new NameBean(friend.getWechatId(), friend.getName());
                nameBean.setChecked(friend.getListType() == 1);
                names.add(nameBean);
            }
            // Every new list triggers a refresh, so changed names or checked states are shown even
            // when the list size stays the same.
            // The index bar, header decoration and adapter must all receive the same list, or
            // headers and index letters fall out of step with the rows.
            mIndexBar.setmSourceDatas(names).invalidate();
            mDecoration.setData(names);
            mAdapter.setDatas(names).notifyDataSetChanged();

        }
    };

    /**
     * 白名单
     */
    private Observer<List<WechatFriend>> whitesObserver = new Observer<List<WechatFriend>>() {
        @Override
        public void onChanged(@Nullable List<WechatFriend> wechatFriends) {
            List<String> white = new ArrayList<>();
            if (wechatFriends != null) {
                for (WechatFriend friend : wechatFriends) {
                    white.add(friend.getName());
                }
            }
            Collections.sort(white);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so the same view model instance is returned for this fragment
        // across configuration changes.
        mViewModel = ViewModelProviders.of(this, mViewModelProviderFactory).get(WechatListViewModel.class);
        workHandler = new WorkHandler(this);
    }

    @Override
    public void onClick(View v) {
        // Both the title's right text and the back icon close the screen through the activity's
        // back handling.
        if (v.getId() == R.id.tv_right || v.getId() == R.id.back) {
            activity.onBackPressed();
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            searchText = s.toString();
            // Removing the pending search before posting a new one means only the last text typed
            // within 500 ms is searched; for example, typing a, ab, abc 100 ms apart sends one
            // search for abc, 500 ms after the last key.
            workHandler.removeMessages(MSG_SEARCH);
            workHandler.sendMessageDelayed(workHandler.obtainMessage(MSG_SEARCH, searchText), SEARCH_DELAY);
        }
    };

    /**
     * Called on the main thread by WorkHandler; message types other than MSG_SEARCH are ignored.
     */
    private void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_SEARCH:
                mViewModel.searchFriendByKey((String) msg.obj);
                break;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the search key held by the view model, which lives longer than this view.
        mViewModel.searchFriendByKey("");
    }

    /**
     * A null result is treated as no active search and brings back the full indexed list; any
     * non-null result, even an empty one, shows the search list and hides the full list.
     */
    private Observer<List<WechatFriend>> searchObserver = new Observer<List<WechatFriend>>() {
        @Override
        public void onChanged(@Nullable List<WechatFriend> wechatFriends) {
            if (wechatFriends == null) {
                mSearchRv.setVisibility(View.GONE);
                mFriendGroup.setVisibility(View.VISIBLE);
                return;
            }
            mSearchRv.setVisibility(View.VISIBLE);
            mFriendGroup.setVisibility(View.GONE);
            List<NameBean> friends = new ArrayList<NameBean>();
            // An empty result still reaches the adapter as an empty list, and the empty view gets
            // a message naming the searched text.
            if (!wechatFriends.isEmpty()) {
                for (WechatFriend wechatFriend : wechatFriends) {
                    NameBean nameBean = new NameBean(wechatFriend.getWechatId(), wechatFriend.getName());
                    nameBean.setChecked(wechatFriend.getListType() == 1);
                    friends.add(nameBean);
                }
            }else{
                // The message is formatted from the text currently in the search box rather than
                // from the key carried by the result.
                String emptyTip = String.format(getString(R.string.wechat_no_white_found), searchIpt.getText().toString());
                tvEmpty.setText(emptyTip);
            }
            mSearchAdapter.setDatas(friends).notifyDataSetChanged();
        }
    };

    @Override
    public void onCheckedChanged(NameCheckedAdapter adapter, NameBean data, boolean isChecked) {
        if (isChecked) {
            mViewModel.listenerMessageOf(data.getId());
        } else {
            mViewModel.unlistenerMessageOf(data.getId());
        }
        if (adapter == mSearchAdapter) {
            data.setChecked(isChecked);
            mAdapter.updateData(data);
        }
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_wechat_list;
    }

    @Override
    protected void initView(View view) {
        // The host activity is cast to BaseActivity to reach its title bar; any other activity
        // type makes this throw ClassCastException.
        CommonTitle commonTitle = (CommonTitle) ((BaseActivity) activity).getCommonTitle();
        commonTitle.getTitle().setText(R.string.wechat_speak_white_list);
        commonTitle.getRightText().setText(R.string.button_done);
        commonTitle.getRightText().setOnClickListener(this);
        commonTitle.getBackIcon().setOnClickListener(this);
        mSearchRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Same constructor flags as the full list's adapter, so rows look and behave alike in both
        // lists.
        mSearchAdapter = new NameCheckedAdapter(getContext(), true, false);
        mSearchAdapter.setOnItemCheckedListener(this);
        mSearchRv.addItemDecoration(new ComRvItemDecoration(getResources().getDrawable(R.drawable.divider_light),
                DpUtils.dp2px(getContext(), 41), DpUtils.dp2px(getContext(), 20)));
        mSearchRv.setEmptyView(emptyView);
        mSearchRv.setAdapter(mSearchAdapter);

        searchIpt.addTextChangedListener(textWatcher);
        // The layout manager is kept in mManager because the index bar is given this same manager
        // at the end of initView.
        mRv.setLayoutManager(mManager = new LinearLayoutManager(getContext()));
        mAdapter = new NameCheckedAdapter(getContext(), true, false);
        mAdapter.setOnItemCheckedListener(this);
        mRv.setAdapter(mAdapter);
        // Header height of 25 dp converted to pixels; on a screen with density 2.0 this gives 50
        // px.
        int mTitleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                25, getResources().getDisplayMetrics());
        mDecoration = new SuspensionDecoration(getContext())
                .setTitleHeight(mTitleHeight)
                .setColorTitleBg(getResources().getColor(R.color.speed_normal_text_color))
                .setColorTitleFont(getResources().getColor(R.color.text_color8))
                .setDivider(getResources().getDrawable(R.drawable.divider_light));

        // Headers are drawn by this decoration, and the divider decoration that follows is given
        // 25 dp as its last argument, the same value used for the header height.
        mRv.addItemDecoration(mDecoration);
        mRv.addItemDecoration(new ComRvItemDecoration(getResources().getDrawable(R.drawable.divider_light),
                DpUtils.dp2px(getContext(), 41),
                DpUtils.dp2px(getContext(), 20),
                DpUtils.dp2px(getContext(), 25)));
        // The index bar shows the pressed letter in mTvSideBarHint and works on the main list's
        // layout manager; its letters come from the data set in friendsObserver.
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)
                .setNeedRealIndex(true)
                .setmLayoutManager(mManager);

    }

    @Override
    protected void initData() {
        // Each observer is bound to the fragment's lifecycle, so updates arrive only while it is
        // started and stop when it is destroyed.
        mViewModel.getWhiteWechatFriend().observe(this, whitesObserver);
        mViewModel.getAllWechatFriend().observe(this, friendsObserver);
        mViewModel.getSearchResult().observe(this, searchObserver);
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach so the factory field is set by the time onCreate
        // asks for the view model.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }
}
