/*
 * A two-pane picker of sample instructions, all loaded from string resources: the left pane lists
 * seven categories and the right pane lists the samples in the selected one. onCreate must call
 * initData, initView and initEvent in that order. The adapters are fed the filled lists, and the
 * click listeners attach to adapters that initView creates. Tapping a category swaps the right
 * adapter's data and highlights that row. Tapping a sample sends its text to the add-operation
 * screen and closes this one.
 */
package com.quavador.companionapp.module.device.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.R2;
import com.quavador.companionapp.module.device.adapter.QuickSampleLeftAdapter;
import com.quavador.companionapp.module.device.adapter.QuickSampleRightAdapter;
import com.quavador.companionapp.module.device.contact.QuickSampleContact;
import com.quavador.companionapp.module.device.presenter.QuickSamplePresenter;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/device/activity/QuickSampleActivity")
public class QuickSampleActivity extends BaseActivity<QuickSampleContact.QuickSamplePresenter>
        implements QuickSampleContact.QuickSampleView {
    @BindView(R2.id.ct_quick_sample)
    CommonTitle ctQuickSample;
    @BindView(R2.id.rl_sample_left)
    RecyclerView rlSampleLeft;
    @BindView(R2.id.rl_sample_right)
    RecyclerView rlSampleRight;

    /**
     * These are the category names. Left index i is paired with listRight(i+1) through the switch
     * in initEvent.
     */
    private List<String> listLeft = new ArrayList<>();
    /**
     * These hold the samples for each category. initData fixes their sizes at 5, 5, 5, 5, 4, 2 and
     * 1 for lists 1 to 7.
     */
    private List<String> listRight1 = new ArrayList<>();
    private List<String> listRight2 = new ArrayList<>();
    private List<String> listRight3 = new ArrayList<>();
    private List<String> listRight4 = new ArrayList<>();
    private List<String> listRight5 = new ArrayList<>();
    private List<String> listRight6 = new ArrayList<>();
    private List<String> listRight7 = new ArrayList<>();
    private QuickSampleLeftAdapter mQuickSampleLeftAdapter;
    private QuickSampleRightAdapter mQuickSampleRightAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
        initEvent();
    }

    /**
     * Fills each list from resources exactly once. Nothing clears the lists first, so a second
     * call would append duplicates.
     */
    private void initData() {
        listLeft.add(getString(R.string.quick_sample_left1));
        listLeft.add(getString(R.string.quick_sample_left2));
        listLeft.add(getString(R.string.quick_sample_left3));
        listLeft.add(getString(R.string.quick_sample_left4));
        listLeft.add(getString(R.string.quick_sample_left5));
        listLeft.add(getString(R.string.quick_sample_left6));
        listLeft.add(getString(R.string.quick_sample_left7));

        listRight1.add(getString(R.string.quick_sample_right1_1));
        listRight1.add(getString(R.string.quick_sample_right1_2));
        listRight1.add(getString(R.string.quick_sample_right1_3));
        listRight1.add(getString(R.string.quick_sample_right1_4));
        listRight1.add(getString(R.string.quick_sample_right1_5));

        listRight2.add(getString(R.string.quick_sample_right2_1));
        listRight2.add(getString(R.string.quick_sample_right2_2));
        listRight2.add(getString(R.string.quick_sample_right2_3));
        listRight2.add(getString(R.string.quick_sample_right2_4));
        listRight2.add(getString(R.string.quick_sample_right2_5));

        listRight3.add(getString(R.string.quick_sample_right3_1));
        listRight3.add(getString(R.string.quick_sample_right3_2));
        listRight3.add(getString(R.string.quick_sample_right3_3));
        listRight3.add(getString(R.string.quick_sample_right3_4));
        listRight3.add(getString(R.string.quick_sample_right3_5));

        listRight4.add(getString(R.string.quick_sample_right4_1));
        listRight4.add(getString(R.string.quick_sample_right4_2));
        listRight4.add(getString(R.string.quick_sample_right4_3));
        listRight4.add(getString(R.string.quick_sample_right4_4));
        listRight4.add(getString(R.string.quick_sample_right4_5));

        listRight5.add(getString(R.string.quick_sample_right5_1));
        listRight5.add(getString(R.string.quick_sample_right5_2));
        listRight5.add(getString(R.string.quick_sample_right5_3));
        listRight5.add(getString(R.string.quick_sample_right5_4));

        listRight6.add(getString(R.string.quick_sample_right6_1));
        listRight6.add(getString(R.string.quick_sample_right6_2));

        listRight7.add(getString(R.string.quick_sample_right7_1));
    }

    /**
     * Required by the view contract but left empty, since all content comes from initData.
     */
    @Override
    public void setData() {

    }

    private void initView() {
        LinearLayoutManager leftLinearLayoutManager = new LinearLayoutManager(this);
        leftLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlSampleLeft.setLayoutManager(leftLinearLayoutManager);
        mQuickSampleLeftAdapter = new QuickSampleLeftAdapter(this);
        rlSampleLeft.setAdapter(mQuickSampleLeftAdapter);
        // This depends on initData having already run; called earlier, the adapter would receive
        // an empty list.
        mQuickSampleLeftAdapter.setNomalData(listLeft);

        LinearLayoutManager rightLinearLayoutManager = new LinearLayoutManager(this);
        rightLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlSampleRight.setLayoutManager(rightLinearLayoutManager);
        mQuickSampleRightAdapter = new QuickSampleRightAdapter(this);
        rlSampleRight.setAdapter(mQuickSampleRightAdapter);
        // The start state matches tapping category 0: the right pane shows listRight1 and left row
        // 0 is highlighted, the same pair of calls as case 0 below.
        mQuickSampleRightAdapter.setNomalData(listRight1);
        mQuickSampleLeftAdapter.updateSelectColor(0);
    }

    private void initEvent() {
        mQuickSampleLeftAdapter.setOnItemClickListener(new QuickSampleLeftAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Maps the tapped left position to its list and highlight; for example, position 4
                // shows listRight5's four samples and highlights row 4. A position outside 0 to 6
                // matches no case and leaves both panes unchanged.
                switch (position) {
                    case 0:
                        mQuickSampleRightAdapter.setNomalData(listRight1);
                        mQuickSampleLeftAdapter.updateSelectColor(0);
                        break;
                    case 1:
                        mQuickSampleRightAdapter.setNomalData(listRight2);
                        mQuickSampleLeftAdapter.updateSelectColor(1);
                        break;
                    case 2:
                        mQuickSampleRightAdapter.setNomalData(listRight3);
                        mQuickSampleLeftAdapter.updateSelectColor(2);
                        break;
                    case 3:
                        mQuickSampleRightAdapter.setNomalData(listRight4);
                        mQuickSampleLeftAdapter.updateSelectColor(3);
                        break;
                    case 4:
                        mQuickSampleRightAdapter.setNomalData(listRight5);
                        mQuickSampleLeftAdapter.updateSelectColor(4);
                        break;
                    case 5:
                        mQuickSampleRightAdapter.setNomalData(listRight6);
                        mQuickSampleLeftAdapter.updateSelectColor(5);
                        break;
                    case 6:
                        mQuickSampleRightAdapter.setNomalData(listRight7);
                        mQuickSampleLeftAdapter.updateSelectColor(6);
                        break;
                }
            }
        });

        mQuickSampleRightAdapter.setOnItemClickListener(new QuickSampleRightAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The text is read from the right adapter's current data rather than from a fixed
                // list, so a tap resolves against whichever category is showing. For example,
                // after choosing category 6 only position 0 exists, giving listRight7's single
                // string, which is sent under the key "SampleRightItem".
                ARouter.getInstance().build("/device/activity/QuickAddOperationActivity")
                        .withString("SampleRightItem", mQuickSampleRightAdapter.getmData().get(position))
                        .navigation();
                // Finishing after navigation removes this picker from the back stack, so going
                // back from the add-operation screen skips it.
                finish();
            }
        });
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_quick_sample;
    }

    @Override
    public QuickSampleContact.QuickSamplePresenter initPresenter() {
        return new QuickSamplePresenter(this, this);
    }

    @OnClick(R2.id.back)
    public void onBackViewClicked() {
        finish();
    }
}
