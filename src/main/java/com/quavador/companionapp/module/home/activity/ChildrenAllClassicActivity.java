/*
 * Shows all categories in a grid, preferring a list handed over by the caller. initView reads the
 * tvBatchBeans list and a type string from the intent. A non-empty list goes straight to the
 * adapter's TV data path. Otherwise a loading dialog is shown and the presenter is asked for the
 * categories, which come back through setClassify into the adapter's other data path. The title is
 * fixed text set in code rather than a string resource.
 */
package com.quavador.companionapp.module.home.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.GridView;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.adapter.ChildrenAllAdapter;
import com.quavador.companionapp.module.home.contact.ChildrenAllContact;
import com.quavador.companionapp.module.home.presenter.ChildrenAllPresenter;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.sdk.entity.child.ChildBatch;
import com.quavador.companionapp.sdk.entity.tvui.TVBatchBean;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/home/Activity/ChildrenAllClassicActivity")
public class ChildrenAllClassicActivity  extends BaseActivity<ChildrenAllContact.ChildrenAllPresenter> implements ChildrenAllContact.ChildrenAllView{
    GridView mGridView;
    CommonTitle mCommonTitle;
    private ChildrenAllAdapter mChildrenAllAdapter;
    private static final String TAG = "ChildrenAllClassicActiv";

    /**
     * The empty list set here is replaced by the intent extra in initView.
     */
    private ArrayList<TVBatchBean> tvBatchBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        mGridView = findViewById(R.id.home_activity_childrenall_gv);

        mChildrenAllAdapter = new ChildrenAllAdapter(getApplicationContext());
        mGridView.setAdapter(mChildrenAllAdapter);

        mCommonTitle = findViewById(R.id.home_activity_childrenall_title);
        mCommonTitle.getBackIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mCommonTitle.getTitle().setText("全部分类");

        tvBatchBeans= (ArrayList<TVBatchBean>) getIntent().getSerializableExtra("tvBatchBeans");
        String type=getIntent().getStringExtra("type");
        // Example: a caller passing two TVBatchBeans skips the presenter request entirely, while
        // an empty list triggers getClassify.
        if (tvBatchBeans.size()>0)
        {
            Log.d(TAG, "initView: "+tvBatchBeans.toString());
            mChildrenAllAdapter.setTVData(type,tvBatchBeans);
        }else{
            showLoadingDialog();
            mPresenter.getClassify();
        }


    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.home_activity_childrenallclassic;
    }

    @Override
    public ChildrenAllPresenter initPresenter() {
        return new ChildrenAllPresenter(this);
    }

    /**
     * Presenter callback; it closes the dialog opened in initView and hands the list to the
     * adapter without checking it.
     */
    @Override
    public void setClassify(List<ChildBatch> list) {
        dismissLoadingDialog();
        mChildrenAllAdapter.setData(list);
    }
}
