/*
 * Shows the user panel: an avatar and nickname header plus rows that each open a screen through
 * ARouter. initData runs on every resume and queries the current user's info. On success the info
 * is stored in GlobalInfo and as JSON in SharedPrefs, then drawn. On failure whatever GlobalInfo
 * or the cached JSON holds is drawn instead. Queries are kept in mCalls so onDestroyView can
 * cancel them. A marker on the authority row stays visible until that row is tapped, and the
 * AVATAR_DOT preference remembers this.
 */
package com.selbelia.companionapp.fragment;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.quavador.companionapp.module.commonui.GlideCircleTransform;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.basemvp.BaseFragment;
import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.entity.user.UserInfo;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.http.Callback;
import com.quavador.companionapp.sdk.util.AILog;
import com.quavador.companionapp.sdk.util.SharedPrefs;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.selbelia.companionapp.AppApplication;
import com.selbelia.companionapp.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

@Route(path = "/companionapp/fragment/UserFragment")
public class UserFragment extends BaseFragment implements View.OnClickListener{
    @BindView(R.id.drawer_name)
    LinearLayout ll_drawer_name;
    @BindView(R.id.drawer_favorites)
    LinearLayout ll_drawer_favorites;
    @BindView(R.id.drawer_authority)
    LinearLayout drawer_authority;
    @BindView(R.id.drawer_about)
    LinearLayout ll_drawer_about;
    @BindView(R.id.drawer_feedback)
    LinearLayout ll_drawer_feedback;
    @BindView(R.id.drawer_bind_device_explain)
    LinearLayout ll_drawer_bind_device_explain;
    @BindView(R.id.drawer_connect_bt_setting_explain)
    LinearLayout ll_drawer_connect_bt_setting_explain;
    @BindView(R.id.drawer_skin)
    LinearLayout ll_drawer_skin;
    @BindView(R.id.drawer_profile_child)
    LinearLayout ll_drawer_profile_child;
    @BindView(R.id.drawer_reading_record)
    LinearLayout ll_drawer_reading_record;
    @BindView(R.id.drawer_login_iv)
    ImageView ivUserIcon;

    @BindView(R.id.authority_dot_drawer)
    ImageView authority_dot_drawer;

    @BindView(R.id.drawer_login_name)
    TextView tvUserName;

    /**
     * Gains one entry for each query that returns a non-null Call; onDestroyView cancels any entry
     * not already cancelled.
     */
    private List<Call> mCalls = new ArrayList<>();


    @Override
    protected int setContentView() {
        return R.layout.fragment_user;
    }

    @Override
    protected void initView(View view) {
        ll_drawer_name.setOnClickListener(this);
        ll_drawer_favorites.setOnClickListener(this);
        drawer_authority.setOnClickListener(this);
        ll_drawer_about.setOnClickListener(this);
        ll_drawer_feedback.setOnClickListener(this);
        ll_drawer_bind_device_explain.setOnClickListener(this);
        ll_drawer_connect_bt_setting_explain.setOnClickListener(this);
        ll_drawer_skin.setOnClickListener(this);
        ll_drawer_profile_child.setOnClickListener(this);
        ll_drawer_reading_record.setOnClickListener(this);
        // Defaults to true, so the marker shows until the authority click writes false under the
        // same key.
        boolean isFirstOpen = SharedPrefs.getValue(activity, "AVATAR_DOT", true);
        authority_dot_drawer.setVisibility(isFirstOpen ? View.VISIBLE : View.GONE);

    }

    @Override
    protected void initData() {
        getQueryUserInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        AILog.d(TAG, "onResume");
        // Calling initData on every resume re-queries the user each time this fragment comes back
        // to the front.
        initData();
    }

    //======================================用户基本资料

    /**
     * 查询当前用户的基本资料
     */
    public void getQueryUserInfo() {
        String userId = GlobalInfo.getCurrentUserId();
        // On success, GlobalInfo and the "userinfo" preference are written before initUserInfo
        // runs, so initUserInfo reads the fresh object. It is saved with Gson and read back with
        // fastjson.
        final Call call = AppSdk.get().getUserApiClient().queryUserInfo(userId, new Callback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                if (userInfo != null) {
                    Log.d(TAG, "queryUserInfo userInfo = " + userInfo.toString());
                    GlobalInfo.setCurrentUserInfo(userInfo);
                    Gson gson = new Gson();
                    String userInfoJson = gson.toJson(userInfo);
                    SharedPrefs.putValue(AppApplication.getInstance(), "userinfo", userInfoJson);
                    initUserInfo();
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.d(TAG, "queryUserInfo errCode = " + errCode + " , errMsg = " + errMsg);
                // A failed query still redraws the header from the current GlobalInfo or from the
                // cached JSON.
                initUserInfo();
            }
        });

        if (call != null) {
            mCalls.add(call);
        }

    }

    /**
     * Uses GlobalInfo first. If that is null, it parses the cached "userinfo" JSON and stores the
     * result in GlobalInfo. If the result is still null, the header is left unchanged.
     */
    public void initUserInfo() {
        UserInfo userInfo;
        if (GlobalInfo.getCurrentUserInfo() != null) {
            userInfo = GlobalInfo.getCurrentUserInfo();
        } else {
            String oldUser = SharedPrefs.getValue(activity, "userinfo", "");
            userInfo = JSON.parseObject(oldUser, UserInfo.class);
            GlobalInfo.setCurrentUserInfo(userInfo);
        }
        // The avatar is cropped to a circle, its transformed image is cached on disk, and
        // drawer_login_bj is shown if loading fails.
        RequestOptions mRequestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(R.drawable.drawer_login_bj)
                .fitCenter()
                .dontAnimate()
                .transform(new GlideCircleTransform(activity));

        if (userInfo != null) {
            Log.d(TAG, "queryUserInfo currentUserInfo = " + userInfo.toString());
            Glide.with(this).load(userInfo.getHead()).apply(mRequestOptions).into(ivUserIcon);
            tvUserName.setText(userInfo.getNickName());
        }
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Each row opens its own route. The authority row also sets AVATAR_DOT to false and hides
        // the marker, so it stays hidden from then on.
        switch (v.getId()) {
            case R.id.drawer_name:
                ARouter.getInstance().build("/companionapp/Activity/BasicInfoActivity").navigation();
                break;
            case R.id.drawer_favorites:
                ARouter.getInstance().build("/companionapp/Activity/CollectActivity").navigation();
                break;
            case R.id.drawer_authority:
                SharedPrefs.putValue(activity, "AVATAR_DOT", false);
                authority_dot_drawer.setVisibility(View.GONE);
                ARouter.getInstance().build("/wechat/activity/AuthorityActivity").navigation();
                break;
            case R.id.drawer_about:
                ARouter.getInstance().build("/companionapp/Activity/AboutActivity").navigation();
                break;
            case R.id.drawer_feedback:
                ARouter.getInstance().build("/companionapp/Activity/FeedbackActivity").navigation();
                break;
            case R.id.drawer_bind_device_explain:
                // The explain screen receives its page address and title as string extras; the
                // connect-setting row below uses the same route with other values.
                ARouter.getInstance().build("/companionapp/Activity/ExplainActivity")
                        .withString("EXPLAIN_URL", "http://help.example/download/bind_illustration.html")
                        .withString("TITLE_NAME", getString(R.string.bind_device_content_keyword2)).navigation();
                break;
            case R.id.drawer_connect_bt_setting_explain:
                ARouter.getInstance().build("/companionapp/Activity/ExplainActivity")
                        .withString("EXPLAIN_URL", "http://help.example/download/bluetooth_setting.html")
                        .withString("TITLE_NAME", getString(R.string.bt_connect_illustration2)).navigation();
                break;
            case R.id.drawer_profile_child:
                ARouter.getInstance().build("/companionapp/Activity/BabyInformationActivity").navigation();
                break;
            case R.id.drawer_reading_record:
                ARouter.getInstance().build("/companionapp/Activity/ReadingRecordActivity").navigation();
                break;
            default:
                break;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending queries are cancelled so their callbacks do not run initUserInfo against a view
        // that has been destroyed.
        if (mCalls != null && mCalls.size() > 0) {
            for (Call call : mCalls) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
            }
        }
    }
}
