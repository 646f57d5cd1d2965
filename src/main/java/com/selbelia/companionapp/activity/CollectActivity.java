/*
 * Shows a two-tab header over a ViewPager of collection pages. Clicking a tab label and swiping
 * the pager both route to selected. selected records the index, moves the pager and recolors the
 * two tabs, so the header and pager stay in step whichever side starts the change. The pager's
 * adapter is built from a list holding a single CollectChildrenFragment.
 */
package com.selbelia.companionapp.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.sdk.basemvp.BaseFragment;
import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.selbelia.companionapp.R;
import com.selbelia.companionapp.adapter.FragmentAdapter;
import com.selbelia.companionapp.fragment.CollectChildrenFragment;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/companionapp/Activity/CollectActivity")
public class CollectActivity extends BaseActivity {
    private static final String TAG = "CollectActivity";
    @BindView(R.id.collect_vp)
    ViewPager mViewPager;
    private List<BaseFragment> mFragments;
    private CollectChildrenFragment mCollectChildrenFragment;
    @BindView(R.id.collect_music_view)
    View mMusicView;
    @BindView(R.id.collect_music)
    TextView mMusic;
    @BindView(R.id.collect_children_view)
    View mChildrenView;
    @BindView(R.id.collect_children)
    TextView mChildren;
    @BindView(R.id.collect_title)
    CommonTitle mCommonTitle;


    private int mIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        mFragments = new ArrayList<>();
        mCollectChildrenFragment = new CollectChildrenFragment();
        mFragments.add(mCollectChildrenFragment);
        mViewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), mFragments));
        // Only page selection is handled here, and it goes through the same selected method the
        // tab labels use; scroll progress and scroll-state changes are ignored.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                selected(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // The mMusic label selects index 0 and the mChildren label selects index 1. These indexes
        // must agree with the index == 0 branch in selected, or a label would highlight the other
        // tab.
        mMusic.setOnClickListener(new txListener(0));
        mChildren.setOnClickListener(new txListener(1));
        mCommonTitle.getBackIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CollectActivity.this.finish();
            }
        });
        // Sets the starting state, with tab 0 highlighted and the pager on page 0, before any user
        // input.
        selected(0);
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_collect;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    /**
     * Both tabs are first reset to the inactive white background and grey text, and only then is
     * the chosen one colored. This leaves exactly one tab highlighted. Any index other than 0, for
     * example 1, highlights the mChildren tab.
     */
    private void selected(int index) {
        mIndex = index;
        mMusicView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        mMusic.setTextColor(Color.parseColor("#9B9DA9"));
        mChildrenView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        mChildren.setTextColor(Color.parseColor("#9B9DA9"));
        mViewPager.setCurrentItem(index);
        // The tab matching the selected index is highlighted
        if (index == 0) {
            mMusicView.setBackgroundColor(Color.parseColor("#3480A5"));
            mMusic.setTextColor(Color.parseColor("#3480A5"));
        } else {
            mChildrenView.setBackgroundColor(Color.parseColor("#3480A5"));
            mChildren.setTextColor(Color.parseColor("#3480A5"));
        }
    }

    /**
     * Keeps a fixed tab index for each label, so one listener class serves both labels, and
     * clicking a label behaves like a swipe to that page.
     */
    private class txListener implements View.OnClickListener {
        private int index = 0;

        public txListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View view) {
            selected(index);
        }
    }


}
