/*
 * Shows skills as a vertical list of category rows under a tab strip of categories, keeps the
 * selected tab and the scroll position in step, and can float a dragged bitmap above the screen.
 * initData asks the presenter for categories; setSkillData builds one tab per category and then
 * requests each category's skills. Those arrive one at a time in setSkillContenData and are sorted
 * into skillSortContentList for the adapter. Choosing a tab scrolls to its row, and scrolling
 * selects the tab of the top row, with isAutoSelected stopping that selection from scrolling back.
 * startDrag, onDrag and stopDrag add, move and remove an overlay window, which onDestroyView also
 * removes.
 */
package com.quavador.companionapp.module.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavador.companionapp.module.commonui.SpacesItemDecoration;
import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.adapter.SkillRecyclerViewAdapter;
import com.quavador.companionapp.module.home.contact.SkillContact;
import com.quavador.companionapp.module.home.presenter.SkillPresenter;
import com.quavador.companionapp.sdk.basemvp.BaseFragment;
import com.quavador.companionapp.sdk.entity.skill.SkillSortContentData;
import com.quavador.companionapp.sdk.entity.skill.SkillSortContentInfor;
import com.quavador.companionapp.sdk.entity.skill.SkillTypeData;
import com.quavador.companionapp.sdk.util.ArrayUtils;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@Route(path = "/home/Activity/HomeSkillFragment")
public class HomeSkillFragment extends BaseFragment<SkillContact.SkillPresenter> implements SkillContact.SkillView {

    private String TAG = HomeSkillFragment.class.getSimpleName();
    private ImageView back_skill_Img;
    private TabLayout skill_tabLayout;
    private RecyclerView skill_recyclerview;
    private List<SkillTypeData> skillTypeList;
    /**
     * Rows of the list, one SkillSortContentData per category reply, kept sorted by
     * techniqueSortId; it is the list handed to the adapter, so each change here is followed by
     * notifyDataSetChanged.
     */
    private List<SkillSortContentData> skillSortContentList = new ArrayList<>();
    private SkillRecyclerViewAdapter skillRecyclerViewAdapter;
    /**
     * Read by the layout manager's canScrollVertically; while false the list reports that it
     * cannot scroll vertically.
     */
    private boolean mCanVerticalScroll = true;
    private LinearLayoutManager mLayoutManager;
    @Override
    protected int setContentView() {
        return R.layout.fragment_skill_home;
    }

    @Override
    protected void initView(View view) {
        initSkillView(view);
        // skill_tabLayout is first used when setSkillData runs initTabLayout, so it must be found
        // here before the presenter delivers categories.
        skill_tabLayout = (TabLayout)view.findViewById(R.id.skill_tabLayout);
    }

    @Override
    protected void initData() {
        initSkillData();
    }



    /**
     * Set just before a tab is selected from the scroll listener and cleared by the next
     * onTabSelected or onTabReselected, so a tab chosen because of scrolling does not jump the
     * list back to the start of its category row.
     */
    private boolean isAutoSelected;
    private void initTabLayout() {
        skill_tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A selected tab gets 20dp text and the selected state; onTabUnselected sets 18dp,
                // the same sizes given when tabs are built.
                View view = tab.getCustomView();
                if (view instanceof TextView) {
                    ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                    view.setSelected(true);
                }
                if (isAutoSelected) {
                    isAutoSelected = false;
                    return;
                }
                ((LinearLayoutManager) skill_recyclerview.getLayoutManager()).scrollToPositionWithOffset(positionOf(tab.getPosition()), 0);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view instanceof TextView) {
                    ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    view.setSelected(false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // TabLayout calls this when the already selected tab is selected again, which
                // happens whenever scrolling stays within the current category, so the flag must
                // be cleared here too or the next user tap would be skipped.
                if (isAutoSelected) {
                    isAutoSelected = false;
                    return;
                }
                ((LinearLayoutManager) skill_recyclerview.getLayoutManager()).scrollToPositionWithOffset(positionOf(tab.getPosition()), 0);
            }
        });
        // Drops tabs from an earlier call so tab indices again match skillTypeList indices.
        skill_tabLayout.removeAllTabs();
        for (int i = 0; i < skillTypeList.size(); i++) {
            TabLayout.Tab newTab = skill_tabLayout.newTab();
            // The listener is already attached, and adding a tab to an empty layout selects it
            // before its custom view is set, so onTabSelected sees no TextView and the first tab
            // is styled by hand below.
            skill_tabLayout.addTab(newTab);
            View view = newTab.setCustomView(R.layout.layout_skill_tab).getCustomView();
            TextView textView = (TextView) view.findViewById(R.id.tab_item_textview);
            if(i==0){
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                textView.setSelected(true);
            }else {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                textView.setSelected(false);
            }
            // Tab index i is the index of its category in skillTypeList; tabOf and positionOf
            // match it to the adapter row holding that category's skills.
            textView.setText(skillTypeList.get(i).getTechniqueSortTitle());
        }

        skill_recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int scrollDistance;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE://滑动停止
                        // findFirstCompletelyVisibleItemPosition returns -1 when no item fits
                        // fully on screen, tabOf(-1) is -1 and getTabAt(-1) gives null, so the
                        // first partly visible item is used instead.
                        TabLayout.Tab tabCurrent = skill_tabLayout.getTabAt(tabOf(mLayoutManager.findFirstCompletelyVisibleItemPosition()));
                        if (tabCurrent != null) {
                            isAutoSelected = true;
                            tabCurrent.select();
                        }else {
                            tabCurrent = skill_tabLayout.getTabAt(tabOf(mLayoutManager.findFirstVisibleItemPosition()));
                            if (tabCurrent != null) {
                                isAutoSelected = true;
                                tabCurrent.select();
                            }
                        }
                        break;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Tab sync runs only after at least 100 pixels of movement build up: with dy of 30
                // per event the sum goes 30, 60, 90, 120 over four early returns, and the fifth
                // event resets it and syncs.
                if (scrollDistance < 100) {
                    scrollDistance += Math.abs(dy);
                    return;//控制滑动频次
                } else {
                    scrollDistance = 0;
                }
                TabLayout.Tab tabCurrent = skill_tabLayout.getTabAt(tabOf(mLayoutManager.findFirstCompletelyVisibleItemPosition()));
                if (tabCurrent != null) {
                    isAutoSelected = true;
                    tabCurrent.select();
                }else {
                    tabCurrent = skill_tabLayout.getTabAt(tabOf(mLayoutManager.findFirstVisibleItemPosition()));
                    if (tabCurrent != null) {
                        isAutoSelected = true;
                        tabCurrent.select();
                    }
                }
            }
        });
    }

    /**
     * The tab of the category whose skills the adapter row at position shows, matched by the
     * skills' techniqueSortId; -1 for no row or a row without skills.
     */
    private int tabOf(int position) {
        // Rows with an empty skill list, which setSkillContenData keeps and sorts to the top,
        // belong to no category and map to no tab.
        if (position < 0 || position >= skillSortContentList.size() || ArrayUtils.isEmpty(skillSortContentList.get(position).getData())) {
            return -1;
        }
        // Only the first skill is checked: a row whose first skill has techniqueSortId "7" maps to
        // the tab i whose category id equals "7", and a sort id matching no category gives -1.
        String sortId = skillSortContentList.get(position).getData().get(0).getTechniqueSortId();
        for (int i = 0; i < skillTypeList.size(); i++) {
            if (TextUtils.equals(sortId, skillTypeList.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    /** The adapter row of the tab's category, or NO_POSITION while none has come. */
    private int positionOf(int tab) {
        // Calls tabOf for each row in order, so the cost grows with rows times categories; the
        // first matching row is returned.
        for (int position = 0; position < skillSortContentList.size(); position++) {
            if (tabOf(position) == tab) {
                return position;
            }
        }
        return RecyclerView.NO_POSITION;
    }

    @Override
    public SkillContact.SkillPresenter initPresenter() {
        return new SkillPresenter(this);
    }

    private void initSkillData() {
        // The presenter answers through setSkillData.
        mPresenter.getSkillData();
    }

    private void initSkillView(View view) {
        skill_recyclerview = view.findViewById(R.id.skill_recyclerview);
        // Subclassed so vertical scrolling can be switched off through mCanVerticalScroll and
        // horizontal scrolling is always refused; the scroll listener reads visible positions from
        // this same instance.
        mLayoutManager = new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                if (!mCanVerticalScroll) {
                    return false;
                }
                return super.canScrollVertically();
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        skill_recyclerview.setLayoutManager(mLayoutManager);
        skillRecyclerViewAdapter = new SkillRecyclerViewAdapter(activity, skillSortContentList);
        skill_recyclerview.setAdapter(skillRecyclerViewAdapter);
        // Spacing between rows is the dp_36 dimension converted to pixels.
        skill_recyclerview.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp_36)));
        skillRecyclerViewAdapter.setOnItemClickListener(new SkillRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, SkillSortContentInfor data) {
                String techniqueTitle = data.getTechniqueTitle();
                // Three titles matched against string resources open their own routed screens; any
                // other skill opens SkillDetailActivity with the whole SkillSortContentInfor as
                // the "SkillSortContentInfor" extra.
                if (!TextUtils.isEmpty(techniqueTitle) && techniqueTitle.equals(activity.getString(R.string.skill_wechat))){
                    ARouter.getInstance()
                            .build("/wechat/activity/settings")
                            .navigation();
                } else if (!TextUtils.isEmpty(techniqueTitle) && techniqueTitle.equals(activity.getString(R.string.main_phone_title))){
                    ARouter.getInstance()
                            .build("/wechat/Activity/PhoneSettingActivity")
                            .navigation();
                }else if (!TextUtils.isEmpty(techniqueTitle) && techniqueTitle.equals(activity.getString(R.string.skill_homesmart))){
                    ARouter.getInstance()
                            .build("/smartHome/Activity/SmartHomeActivity")
                            .navigation();
                }else if (data != null) {
                    Intent intent = new Intent(activity, SkillDetailActivity.class);
                    intent.putExtra("SkillSortContentInfor", data);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

    }


    //设置技能分类数据
    @Override
    public void setSkillData(List<SkillTypeData> skillData) {
        // A null reply is treated as no categories: the tabs are cleared and no content is
        // requested.
        if (skillData==null) {
            skillData = new ArrayList<>();
        }
        skillTypeList = skillData;
        initTabLayout();
        // One content request per category id, turned into a string; each reply is sorted in on
        // arrival, so row order does not depend on the order replies come in.
        for (int i = 0; i < skillData.size(); i++) {
            mPresenter.getSkillContent(skillData.get(i).getId() + "");
        }
    }

    @Override
    public void onDestroyView() {
        // A window added through WindowManager stays on screen after the fragment's views are
        // gone, so any overlay is removed here.
        stopDrag();
        super.onDestroyView();
    }

    private void stopDrag() {
        // Acts only while an overlay exists, so calling it with no drag running changes nothing;
        // it also restores the list opacity lowered by startDrag.
        if (dragImageView != null) {
            windowManager.removeView(dragImageView);
            dragImageView.setVisibility(View.VISIBLE);
            dragImageView = null;
            skill_recyclerview.setAlpha(1);
        }
    }

    private void onDrag(int x, int y) {
        if (dragImageView != null) {
            // The overlay moves by the offset of (x, y) from the down point: with viewRawX 200,
            // downX 50 and x 80, windowParams.x becomes 230.
            windowParams.x = viewRawX + (x - downX);
            windowParams.y = viewRawY + (y - downY);
            windowManager.updateViewLayout(dragImageView, windowParams);
        }
    }

    //缩放比例
    private float dragScale = 1;
    /**
     * Non-null exactly while an overlay window is added; stopDrag and onDrag test it before
     * touching the window.
     */
    private View dragImageView = null;
    private WindowManager windowManager = null;
    private WindowManager.LayoutParams windowParams = null;
    /**
     * Screen position of the overlay when the drag began; onDrag adds the pointer's offset from
     * downX and downY to it.
     */
    public int viewRawX;
    public int viewRawY;
    public int downX;
    public int downY;
    public void startDrag(Bitmap bitmap, int viewRawX, int viewRawY) {
        // Removes any earlier overlay first, so at most one exists.
        stopDrag();

        windowParams = new WindowManager.LayoutParams();
        // TOP|START gravity together with FLAG_LAYOUT_IN_SCREEN makes x and y absolute screen
        // coordinates, matching the raw values passed in.
        windowParams.gravity = Gravity.TOP|Gravity.START;//默认是左上角x，y
        this.viewRawX = viewRawX;
        this.viewRawY = viewRawY;
        windowParams.x = viewRawX;
        windowParams.y = viewRawY;

        // The window is the bitmap's size times dragScale: at 1 a 120×80 bitmap gives 120×80, and
        // at 1.5 it would give 180×120.
        windowParams.width = (int) (dragScale * bitmap.getWidth());
        windowParams.height = (int) (dragScale * bitmap.getHeight());
        // FLAG_NOT_TOUCHABLE and FLAG_NOT_FOCUSABLE let touches and keys pass through to the
        // screen below, so the overlay never takes input from the views under it.
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        windowParams.format = PixelFormat.TRANSLUCENT;
        windowParams.windowAnimations = 0;

        ImageView imageView = new ImageView(activity);
        imageView.setImageBitmap(bitmap);
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(imageView, windowParams);
        dragImageView = imageView;
        // Dims the list while the overlay shows; stopDrag sets it back to 1.
        skill_recyclerview.setAlpha(0.3f);
    }


    @Override
    public void setSkillContenData(SkillSortContentData skillData) {
        // A null reply or one with null data is dropped, but a non-null empty list is kept as a
        // row.
        if (skillData==null){
            return;
        }
        if(skillData.getData()!=null){
            skillSortContentList.add(skillData);
            // The whole list is re-sorted after each addition, by the first skill's
            // techniqueSortId parsed as an integer, with rows that have empty skill lists placed
            // first.
            Collections.sort(skillSortContentList, new Comparator<SkillSortContentData>() {
                @Override
                public int compare(SkillSortContentData o1, SkillSortContentData o2) {
                    if (ArrayUtils.isEmpty(o1.getData()) || ArrayUtils.isEmpty(o2.getData())) {
                        if (ArrayUtils.isEmpty(o1.getData()) && ArrayUtils.isEmpty(o2.getData())) {
                            return 0;
                        } else if (ArrayUtils.isEmpty(o1.getData())) {
                            return -1;
                        } else {
                            return 1;
                        }
                    }
                    // First ids "3" and "1" give 3 - 1 = 2, so the "3" row follows the "1" row; an
                    // id that is not a decimal integer makes parseInt throw NumberFormatException.
                    return Integer.parseInt(o1.getData().get(0).getTechniqueSortId())
                            - Integer.parseInt(o2.getData().get(0).getTechniqueSortId());
                }
            });
            // A full refresh is used because sorting can move every row.
            skillRecyclerViewAdapter.notifyDataSetChanged();
        }
    }
}
