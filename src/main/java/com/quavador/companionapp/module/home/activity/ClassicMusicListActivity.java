/*
 * Lists music categories read from a bundled JSON asset in a RecyclerView. onCreate builds the
 * views, shows a loading dialog, then passes the asset text to the presenter. The presenter calls
 * back setTitleName and setData. setData closes the dialog and fills the adapter.
 */
package com.quavador.companionapp.module.home.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.adapter.MusicClassicListAdapter;
import com.quavador.companionapp.module.home.contact.ClassicMusicListContact;
import com.quavador.companionapp.module.home.entity.ClassifyCategory;
import com.quavador.companionapp.module.home.entity.QPlayBean;
import com.quavador.companionapp.module.home.presenter.ClassicMusicListPresenter;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

@Route(path = "/home/Activity/ClassicMusicListActivity")
public class ClassicMusicListActivity extends BaseActivity<ClassicMusicListContact.ClassicMusicListPresenter> implements ClassicMusicListContact.ClassicMusicListView {
    CommonTitle mCommonTitle;
    RecyclerView mRecyclerView;
    QPlayBean mQPlayBean;
    private MusicClassicListAdapter mMusicClassicListAdapter;
    private String TAG = ClassicMusicListActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read from the "parameters" extra; null if the caller sent none.
        mQPlayBean = (QPlayBean) getIntent().getSerializableExtra("parameters");
        // Must run before getData so the adapter and title view exist when the presenter calls
        // setTitleName or setData.
        initView();

        // Stays open until setData runs.
        showLoadingDialog();
        mPresenter.getData(getFromAssets("QQMusicCategory.json"));
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.activity_musicclassic_all_recyclerview);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mMusicClassicListAdapter = new MusicClassicListAdapter(getApplicationContext());
        mRecyclerView.setAdapter(mMusicClassicListAdapter);

        mCommonTitle = findViewById(R.id.activity_musicclassic_all_title);
        mCommonTitle.getBackIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Called after mCommonTitle is assigned, so setTitleName never sees a null title view.
        mPresenter.getTitleName();
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.home_activity_musicclassiclist;
    }

    @Override
    public ClassicMusicListPresenter initPresenter() {
        // Gets the launching Intent, so it can read the caller's extras itself.
        return new ClassicMusicListPresenter(this, getIntent());
    }

    /**
     * Joins lines with no separator, so the newlines are lost; two lines `{"a":` and `1}` become
     * `{"a":1}`. A missing asset or any read error prints the stack trace and returns an empty
     * string instead of throwing.
     */
    public String getFromAssets(String fileName) {
        String results = "";
        // try-with-resources closes the reader, and with it the asset stream, on both success and
        // failure.
        try (BufferedReader bufReader = new BufferedReader(new InputStreamReader(getResources().getAssets().open(fileName)))) {
            String line = "";
            while ((line = bufReader.readLine()) != null)
                results += line;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return results;
    }

    @Override
    public void setTitleName(String mTitle) {
        mCommonTitle.getTitle().setText(mTitle);
    }

    @Override
    public void setData(List<ClassifyCategory> list) {
        // Closes the dialog even when the list is null or empty.
        dismissLoadingDialog();
        // A null or empty list leaves the adapter's current items unchanged.
        if (list != null && list.size() > 0) {
            mMusicClassicListAdapter.setList(list);
        }
    }
}
