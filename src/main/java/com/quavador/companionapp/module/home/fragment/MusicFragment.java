/*
 * Shows a home tab of music categories served through QplayClient, or, when that is not possible,
 * one of three prompt panels: first-time connect, app not installed, or connection failed. Each
 * onResume checks install and connection state to pick the panel, and when connected with no data
 * yet it asks MusicPresenter for the categories. The presenter answers through setClassify, which
 * turns each known category id into a QPlayBean and hands it to a matching slot of
 * HomeMusicAdapter. Taps on the adapter's "more" links and items are turned into ARouter
 * navigations. The fragment registers with ObservableManager in initView and unregisters in
 * onDestroy.
 */
package com.quavador.companionapp.module.home.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.adapter.HomeMusicAdapter;
import com.quavador.companionapp.module.home.contact.MusicContact;
import com.quavador.companionapp.module.home.entity.QPlayBean;
import com.quavador.companionapp.module.home.homeinterface.OnHomeCallback;
import com.quavador.companionapp.module.home.player.ObservableManager;
import com.quavador.companionapp.module.home.player.ObserverState;
import com.quavador.companionapp.module.home.presenter.MusicPresenter;
import com.quavador.companionapp.module.home.utils.CommonUtil;
import com.quavador.companionapp.sdk.basemvp.BaseFragment;
import com.quavador.companionapp.sdk.util.AppUtils;
import com.quavador.dev.qplay2.Callback;
import com.quavador.dev.qplay2.MediaItem;
import com.quavador.dev.qplay2.QplayClient;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

public class MusicFragment extends BaseFragment<MusicContact.MusicPresenter> implements MusicContact.MusicView,ObserverState{

    private static final String TAG = "MusicFragment";

    /**
     * Empty-content panel; it is switched by CommonUtil.disPlayLayout, not by the display* methods
     * below.
     */
    private LinearLayout mLinearLayoutNull;
    private LinearLayout mLinearLayoutUninstall;
    private LinearLayout mLinearLayoutConnectfailed;
    private LinearLayout mLinearLayoutFirst;

    private Button mButtonInstall;
    private Button mButtonConnect;
    private Button mButtonFirst;

    private RecyclerView mMusicRecyclerView;
    private HomeMusicAdapter mHomeMusicAdapter;
    /**
     * Becomes true after the first non-null category list and stays true, so later resumes do not
     * reload data and a failed reload does not hide the list already shown.
     */
    private boolean isHaveData;
    /**
     * Static, so it is shared by every instance and survives fragment recreation; once any connect
     * callback fires, later resumes show the connection-failed panel instead of the first-time
     * panel.
     */
    private static boolean isFirstConnectQQ = true;

    /**
     * Replaced with a fresh bean for each category in setClassify, so each adapter slot keeps its
     * own object.
     */
    QPlayBean mQPlayBean = new QPlayBean();

    @Override
    protected int setContentView() {
        return R.layout.home_fragment_music;
    }

    @Override
    protected void initData() {

    }

    /**
     * 初装
     */
    private void displayFirst(){
            mLinearLayoutFirst.setVisibility(View.VISIBLE);
            mLinearLayoutUninstall.setVisibility(View.INVISIBLE);
        mLinearLayoutConnectfailed.setVisibility(View.INVISIBLE);
        mMusicRecyclerView.setVisibility(View.INVISIBLE);
    }

    /**
     * 未安装QQ音乐
     */
    private void displayUninstall(){
        mLinearLayoutFirst.setVisibility(View.INVISIBLE);
        mLinearLayoutUninstall.setVisibility(View.VISIBLE);
        mLinearLayoutConnectfailed.setVisibility(View.INVISIBLE);
        mMusicRecyclerView.setVisibility(View.INVISIBLE);
    }

    /**
     * 连接失败
     */
    private void displayConnectfailed(){
        mLinearLayoutFirst.setVisibility(View.INVISIBLE);
        mLinearLayoutUninstall.setVisibility(View.INVISIBLE);
        mLinearLayoutConnectfailed.setVisibility(View.VISIBLE);
        mMusicRecyclerView.setVisibility(View.INVISIBLE);
    }

    /**
     * RecyclerView
     */
    private void displayRecyclerView(){
        mLinearLayoutFirst.setVisibility(View.INVISIBLE);
        mLinearLayoutUninstall.setVisibility(View.INVISIBLE);
        mLinearLayoutConnectfailed.setVisibility(View.INVISIBLE);
        mMusicRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initView(View mRootView) {
        Log.i(TAG, " ======>>>initView");
        mLinearLayoutNull = (LinearLayout)mRootView.findViewById(R.id.content_null);

        mLinearLayoutUninstall = (LinearLayout)mRootView.findViewById(R.id.home_fragment_music_uninstall);
        mLinearLayoutConnectfailed = (LinearLayout)mRootView.findViewById(R.id.home_fragment_music_connetcfailed);
        mLinearLayoutFirst = (LinearLayout)mRootView.findViewById(R.id.home_fragment_music_first);


        mButtonInstall = (Button)mRootView.findViewById(R.id.home_fragment_music_uninstall_btn);
        mButtonConnect = (Button)mRootView.findViewById(R.id.home_fragment_music_connetcfailed_btn);
        mButtonFirst = (Button)mRootView.findViewById(R.id.home_fragment_music_first_btn);

        mMusicRecyclerView = (RecyclerView)mRootView.findViewById(R.id.home_fragment_music_recyclerView);


        // A vertical linear layout manager must be set before the adapter or the RecyclerView lays
        // out nothing.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mMusicRecyclerView.setLayoutManager(layoutManager);
        mHomeMusicAdapter = new HomeMusicAdapter(activity);
        mMusicRecyclerView.setAdapter(mHomeMusicAdapter);

        mButtonFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //启动qq音乐
                AppUtils.startApplication(activity,"com.tencent.qqmusic");
                QplayClient.get().connect(new Callback<String>() {
                    @Override
                    public void onResult(int resultCode, String s) {
                        // Cleared whatever the result, so even a failed first attempt moves later
                        // resumes to the connection-failed panel.
                        isFirstConnectQQ = false;
                        Log.i("checkQQMusicConnected","checkQQMusicConnected:" + resultCode);
                        // A result code of 0 means connected: after a 200 ms pause the fragment
                        // relaunches its own app through its launch intent to come back from the
                        // music app.
                        if (resultCode == 0){
                            try {
                                Thread.sleep(200);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.quavador.companionapp");
                            activity.startActivity(intent);
                        }
                    }
                });

            }
        });

        // Opens the app store page for the music app so the user can install it.
        mButtonInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //去安装qq音乐
                AppUtils.goToMarket(activity,"com.tencent.qqmusic");
            }
        });

        // Same connect sequence as the first-time button, offered again after a failed connection.
        mButtonConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //启动qq音乐
                AppUtils.startApplication(activity,"com.tencent.qqmusic");
                QplayClient.get().connect(new Callback<String>() {
                    @Override
                    public void onResult(int resultCode, String s) {
                        Log.i("checkQQMusicConnected","checkQQMusicConnected:" + resultCode);
                        isFirstConnectQQ = false;
                        if (resultCode == 0){
                            try {
                                Thread.sleep(200);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.quavador.companionapp");
                            activity.startActivity(intent);
                        }
                    }
                });
            }
        });



        mHomeMusicAdapter.setItemClickListener(new OnHomeCallback() {
            @Override
            public void onClickMore(int flag, int position, QPlayBean qPlayBean) {
                // Only flag 0 is handled; the position is the category row, 0 to 3, in the order
                // setClassify assigns as sort values.
                if (flag == 0){
                    String path = "";
                    switch (position){
                        case 0:
                            path = "/home/Activity/RecommendedListActivity";
                            break;
                        case 1:
                            path = "/home/Activity/SortListActivity";
                            break;
                        case 2:
                            path = "/home/Activity/RadioListActivity";
                            break;
                        case 3:
                            path = "/home/Activity/ClassicMusicListActivity";
                            break;
                    }

                    // A position outside 0 to 3 leaves the path empty, so no navigation happens.
                    if (!TextUtils.isEmpty(path)) {
                        ARouter.getInstance()
                                .build(path)
                                .withBoolean("setMusicIsSearch", false)
                                .withBoolean("setMusicIsChildren", false)
                                .withBoolean("setPlayerIsTitle", false)
                                .withSerializable("parameters", qPlayBean)
                                .navigation();
                    }
                }
            }

            // Opens the album detail screen for the tapped item; the title comes from the row
            // position, and a position outside 0 to 3 still navigates, with an empty title.
            @Override
            public void onClickItem(int flag, int position, int childPosition, MediaItem item) {
                Log.i(TAG, "onClickItem: " + position);
                if (flag == 0) {

                    String title = "";
                    switch (position) {
                        case 0:
                            title = "推荐歌单";
                            break;
                        case 1:
                            title = "排行榜";
                            break;
                        case 2:
                            title = "在线电台";
                            break;
                        case 3:
                            title = "在线分类";
                            break;
                    }

                    ARouter.getInstance()
                            .build("/home/Activity/AlbumDetailActivity")
                            .withBoolean("setMusicIsSearch", false)
                            .withBoolean("setMusicIsChildren", false)
                            .withBoolean("setPlayerIsTitle", false)
                            .withString("parameterTitle", title)
                            .withBoolean("parameterNomal", true)
                            .withSerializable("parameters", item)
                            .navigation();
                }
            }
        });
        // Reset on each view creation so a rebuilt view loads its data again on the next resume.
        isHaveData = false;
        // Registers this fragment for player events; the matching removeState is in onDestroy.
        ObservableManager.getInstance().addState(this);
    }

    @Override
    public MusicPresenter initPresenter() {
        return new MusicPresenter(this);
    }

    /**
     * Picks a panel in order: not installed, then connected, then first attempt or failure. For
     * example, installed but not connected with isFirstConnectQQ still true shows the first-time
     * panel.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (AppUtils.isAppAvailable(activity,"com.tencent.qqmusic")) {//检测qq音乐是否已经安装

            if (QplayClient.get().isConnected()){
                displayRecyclerView();
                // Loads only until the first successful list; the loading dialog is dismissed in
                // setClassify.
                if (!isHaveData){
                    Log.i(TAG, "showProgress");
                    showLoadingDialog();
                    mPresenter.getClassify();
                    mPresenter.getConnectState();
                }
            }else {
                if (isFirstConnectQQ){
                    displayFirst();
                }else {
                    displayConnectfailed();
                }
            }
        } else {
            displayUninstall();
        }
    }

    /**
     * Receives the presenter's category list; a null list means the request failed.
     */
    @Override
    public void setClassify(List<MediaItem> items) {

        Log.i(TAG, "hideProgress");
        dismissLoadingDialog();

        if (items == null) {

            // On failure the empty panel is shown only if nothing has loaded yet, so an earlier
            // list stays visible.
            if (!isHaveData) {
                CommonUtil.disPlayLayout(false, mLinearLayoutNull, mMusicRecyclerView);
            }

        } else {
            isHaveData = true;
            CommonUtil.disPlayLayout(true, mLinearLayoutNull, mMusicRecyclerView);

            // Each id maps to a fixed sort value, name and adapter setter; for example "RANK"
            // becomes sort 1 in the ranking slot. Ids not listed are skipped.
            for (int i = 0 ; i < items.size() ; i++){
                mQPlayBean = new QPlayBean();

                mQPlayBean.setClassifyId(items.get(i).getId());

                switch (items.get(i).getId()){

                    case "ONLINE_FOLDER":
                        mQPlayBean.setSort(0);
                        mQPlayBean.setClassifyName("推荐歌单");
                        mHomeMusicAdapter.setOnlineMusicData(mQPlayBean);
                        break;

                    case "RANK":
                        mQPlayBean.setSort(1);
                        mQPlayBean.setClassifyName("排行榜");
                        mHomeMusicAdapter.setSortData(mQPlayBean);
                        break;

                    case "ONLINE_RADIO":
                        mQPlayBean.setSort(2);
                        mQPlayBean.setClassifyName("精选电台");
                        mHomeMusicAdapter.setRadioData(mQPlayBean);
                        break;
                    case "ASSORTMENT":
                        mQPlayBean.setSort(3);
                        mQPlayBean.setClassifyName("分类歌单");
                        mHomeMusicAdapter.setClassifyData(mQPlayBean);
                        break;

                }

            }
        }
    }

    /**
     * Connection state from the presenter is only logged; the panels are not switched here.
     */
    @Override
    public void setConnectState(boolean isConnected) {
        Log.i(TAG, "setConnectState " + isConnected);
        if (!isConnected){   //连接断开
            Log.i(TAG,"3");
        }
    }

    @Override
    public void onA2dpDisconnect() {

    }

    @Override
    public void onMQTTDisconnect() {

    }

    /**
     * Unregisters from ObservableManager so the manager no longer holds a reference to the
     * destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ObservableManager.getInstance().removeState(this);
    }

    @Override
    public void onPlayMode(int state) {

    }
}
