/*
 * Search results screen: it receives the term under "SearchKey", puts it in the input with the
 * cursor at the end, and runs the search in the fragment for the selected tab. Tab clicks and page
 * swipes both go through selected. That method records the tab in mIndex, recolors the tabs and,
 * if the input is not blank, gives the term to that tab's fragment and starts its search.
 * searchKey is always called before searchData, so the fragment has the term before startSearch
 * runs. The fragment receives an OnCallback that lets it save history, show toasts and swap its
 * empty view and list.
 */
package com.selbelia.companionapp.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.quavador.companionapp.module.home.utils.CommonUtil;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.sdk.basemvp.BaseFragment;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.selbelia.companionapp.R;
import com.selbelia.companionapp.adapter.FragmentAdapter;
import com.selbelia.companionapp.contact.SearchDetailContact;
import com.selbelia.companionapp.fragment.SearchDetailChildrenFragment;
import com.selbelia.companionapp.fragment.SearchDetailMusicFragment;
import com.selbelia.companionapp.presenter.SearchDetailPresenter;
import com.selbelia.companionapp.ui.CustomEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果界面
 */
@Route(path = "/companionapp/Activity/SearchDetailActivity")
public class SearchDetailActivity extends BaseActivity<SearchDetailContact.SearchDetailPresenter> implements SearchDetailContact.SearchDetailView {
    private static final String TAG = "SearchDetailActivity";
    @BindView(R.id.searchdetail_vp)
    ViewPager mViewPager;       //横向滚动视图
    @BindView(R.id.searchdetail_cancel)
    TextView mCancel;           //取消
    @BindView(R.id.searchdetail_et)
    CustomEditText mEditText;  //输入框
    @BindView(R.id.searchdetail_music)
    TextView mMusic;            //音乐
    @BindView(R.id.searchdetail_music_view)
    View mMusicView;
    @BindView(R.id.searchdetail_voice)
    TextView mVoice;
    @BindView(R.id.searchdetail_voice_view)
    View mVoiceView;
    @BindView(R.id.searchdetail_children)
    TextView mChildren; //儿歌故事
    @BindView(R.id.searchdetail_children_view)
    View mChildrenView;
    /**
     * Pages of the ViewPager, in order; initView adds only the children fragment.
     */
    private List<BaseFragment> mFragments;
    private SearchDetailMusicFragment mSearchDetaiMusicFragment;
    private SearchDetailChildrenFragment mSearchDetaiChildrenFragment;

    /**
     * Currently selected tab. 0 routes searchKey and searchData to the music fragment; any other
     * value routes them to the children fragment.
     */
    private int mIndex;
    String SearchKey;
    /**
     * True while a tab click drives selected, so the page change it causes does not call selected
     * a second time; selected resets it.
     */
    Boolean isClickTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SearchKey = getIntent().getStringExtra("SearchKey");
        isClickTitle = false;

        mEditText.setText(SearchKey);
        // Places the cursor after the received term so further typing appends to it.
        mEditText.setSelection(mEditText.getText().length());
        initView();
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_searchdetail;
    }

    private void initView() {
        mFragments = new ArrayList<BaseFragment>();

        mSearchDetaiChildrenFragment = new SearchDetailChildrenFragment();
        mFragments.add(mSearchDetaiChildrenFragment);
        /**
         * 切换到不同视图
         */
        mViewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), mFragments));

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes reach selected here. A page change raised by a tab click is skipped
                // because isClickTitle is still true.
                if (!isClickTitle) {
                    selected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The indexes 0 and 1 given here match the cases of selected's i % 2 switch; the voice tab
        // gets no listener.
        mMusic.setOnClickListener(new txListener(0));
        mChildren.setOnClickListener(new txListener(1));

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtil.hideKeyboard(mEditText);
                finish();
            }
        });

        mEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.i(TAG, "keyCode:" + keyCode + ",KeyEvent:" + event.getAction());
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {

                    // Passes the untrimmed text, then starts the search and hides the keyboard;
                    // Enter is consumed so no newline reaches the input.
                    searchKey(mEditText.getText().toString());
                    searchData();
                    CommonUtil.hideKeyboard(mEditText);
                    return true;
                }
                return false;
            }
        });

        mEditText.setRightPicOnclickListener(new CustomEditText.RightPicOnclickListener() {
            @Override
            public void rightPicClick() {
                mEditText.setText("");
            }
        });
        /**
         * 默认选中儿歌故事
         */
        selected(1);
    }

    private void searchKey(String key) {
        if (mIndex != 0) {
            mSearchDetaiChildrenFragment.setSearchKey(key);
        } else {
            mSearchDetaiMusicFragment.setSearchKey(key);
        }
    }

    private void searchData() {
        Log.i(TAG, "searchData");
        if (mIndex != 0) {
            // A new callback is built on every search and handed to the fragment before
            // startSearch, so the fragment can report back during that search.
            mSearchDetaiChildrenFragment.setOnItemClickListener(new OnCallback() {
                @Override
                public void onSaveHistorty(String key) {
                    // Saves the key the fragment reports into the shared search history that
                    // SearchActivity shows as tags.
                    CommonUtil.setHistory(SearchDetailActivity.this, key);
                }

                @Override
                public void onToast(String msg) {
                    Toast.makeText(SearchDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onShowLoading() {

                }

                @Override
                public void onDisplayRecycleView(Boolean b, LinearLayout linearLayout, RecyclerView recyclerView) {
                    // The layout swap runs only when the fragment supplies both views.
                    if (null != linearLayout && null != recyclerView) {
                        CommonUtil.disPlayLayout(b, linearLayout, recyclerView);
                    }
                }

                @Override
                public void onHideLoading() {

                }
            });

            // The fragment gets the same index this branch was chosen by.
            mSearchDetaiChildrenFragment.startSearch(1);
        } else {
            mSearchDetaiMusicFragment.setOnItemClickListener(new OnCallback() {
                @Override
                public void onSaveHistorty(String key) {
                    CommonUtil.setHistory(SearchDetailActivity.this, key);
                }

                @Override
                public void onToast(String msg) {
                    Toast.makeText(SearchDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onShowLoading() {

                }

                @Override
                public void onDisplayRecycleView(Boolean b, LinearLayout linearLayout, RecyclerView recyclerView) {
                    if (null != linearLayout && null != recyclerView) {
                        CommonUtil.disPlayLayout(b, linearLayout, recyclerView);
                    }
                }

                @Override
                public void onHideLoading() {

                }
            });
            mSearchDetaiMusicFragment.startSearch(0);
        }
    }

    @Override
    public SearchDetailContact.SearchDetailPresenter initPresenter() {
        return new SearchDetailPresenter(this, getIntent());
    }

    /**
     * 切换视图
     */
    private void selected(int i) {
        // Set first, because searchKey and searchData below pick the fragment from mIndex.
        mIndex = i;
        // Every tab is reset to grey text and a white underline before the selected one is colored
        // again.
        mMusicView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        mMusic.setTextColor(Color.parseColor("#9B9DA9"));
        mVoiceView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        mVoice.setTextColor(Color.parseColor("#9B9DA9"));
        mChildrenView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        mChildren.setTextColor(Color.parseColor("#9B9DA9"));

        mViewPager.setCurrentItem(i);

        // The search runs only when the trimmed input has text, yet the untrimmed text is what
        // gets passed on.
        if (!TextUtils.isEmpty(mEditText.getText().toString().trim())) {
            Log.i("<<==>>", "searchData:" + mEditText.getText().toString());
            searchKey(mEditText.getText().toString());
            searchData();
        }

        isClickTitle = false;
        // Example: selected(1) gives 1 % 2 = 1, so the children tab and its underline take the
        // accent color. 0 gives the music tab; no case colors the voice tab.
        switch (i % 2) {
            case 0:
                mMusicView.setBackgroundColor(Color.parseColor("#3480A5"));
                mMusic.setTextColor(Color.parseColor("#3480A5"));
                break;
            case 1:
                mChildrenView.setBackgroundColor(Color.parseColor("#3480A5"));
                mChildren.setTextColor(Color.parseColor("#3480A5"));
                break;
            default:
                break;
        }
    }


    private class txListener implements View.OnClickListener {

        /**
         * Tab position this listener passes to selected.
         */
        private int index = 0;

        public txListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            // Set before selected, so the page change raised by setCurrentItem is ignored by
            // onPageSelected.
            isClickTitle = true;
            selected(index);
        }
    }

    /**
     * Implemented by searchData for each search. Both loading methods are left empty there, and
     * onDisplayRecycleView acts only when both views are non-null.
     */
    public interface OnCallback {
        void onSaveHistorty(String key);

        void onToast(String msg);

        void onShowLoading();

        void onDisplayRecycleView(Boolean switchBoolean, LinearLayout linearLayout, RecyclerView recyclerView);

        void onHideLoading();
    }
}
