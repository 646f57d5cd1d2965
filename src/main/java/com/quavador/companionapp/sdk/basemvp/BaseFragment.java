/*
 * Base fragment for MVP screens, with the same loading-dialog and permission helpers as
 * BaseActivity. Lifecycle order: onAttach stores the host, onCreateView inflates the layout,
 * builds the presenter and binds ButterKnife, onViewCreated calls initView, and onActivityCreated
 * calls initData. The presenter and binder are released in onDestroyView, so they follow the
 * view's lifetime, not the fragment's. Permissions are requested through
 * Fragment.requestPermissions, so results arrive in this fragment's onRequestPermissionsResult.
 */
package com.quavador.companionapp.sdk.basemvp;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quavador.companionapp.module.commonui.LibCommonLoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：BaseFragment
 */

public abstract class BaseFragment<P extends BasePresenter> extends Fragment
        implements BaseView{

    private Unbinder mUnbinder;
    protected P mPresenter;
    /**
     * Set in onAttach and used as the context for dialogs and permission checks. It is null before
     * attach.
     */
    protected AppCompatActivity activity;
    private LibCommonLoadingDialog loadingDialog;
    /**
     * Not final, so subclasses can set their own log tag.
     */
    protected String TAG="BaseFragment";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not an AppCompatActivity makes this cast throw ClassCastException.
        activity = (AppCompatActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(setContentView(), container, false);
        // Built before initView and initData so both can use it. It is rebuilt on each view
        // creation because onDestroyView clears it.
        mPresenter=initPresenter();
        mUnbinder = ButterKnife.bind(this,view);
        Log.i(TAG,"onCreateView");

        return view;
    }

    @Override
    public void onViewCreated(View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        Log.i(TAG,"onViewCreated");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after initView, so the views are ready when data loading starts.
        initData();
        Log.i(TAG,"onActivityCreated");
    }

    @Override
    public void onDestroyView() {
        Log.i(TAG,"onDestroyView");
        // The presenter is detached while the view still exists, and before super.onDestroyView.
        if (mPresenter != null) {
            mPresenter.detach();
                mPresenter = null;
            }
        if(mUnbinder!=null){
            mUnbinder.unbind();
            mUnbinder=null;
        }

        super.onDestroyView();
    }

    /**
     * 初始化数据
     */
    protected abstract void initData();
    /**
     * 初始化view
     */
    protected abstract void initView(View view);
    /**
     * 初始化Presenter,用于绑定view层
     *
     * @return p 为P的实例
     */
    public abstract P initPresenter();


    /**
     * 设置布局ID
     */
    protected abstract int setContentView();



    /**
     * fragment 的响应
     * Consume this back button event in this Activity
     *
     * @return
     */
    public boolean onBackPressed() {
        // Returns false by default, meaning the back event is not consumed; subclasses return true
        // when they handle it.
        return false;
    }

    /**
     * 加载框显示
     */
    @Override
    public void showLoadingDialog(){
        if (this.loadingDialog != null) {
            this.loadingDialog.hideLoading();
        }
        // Uses the stored activity as context, so it relies on onAttach having run.
        this.loadingDialog = new LibCommonLoadingDialog(this.activity, null);
        this.loadingDialog.showLoading();
    }

    /**
     * 显示加载框
     */
    @Override
    public void showLoadingDialog(LibCommonLoadingDialog.Callback callback,String msg) {
        if (this.loadingDialog != null) {
            this.loadingDialog.hideLoading();
        }
        this.loadingDialog = new LibCommonLoadingDialog(this.activity, callback, msg);
        this.loadingDialog.showLoading();
    }

    /**
     * 显示加载框
     */
    @Override
    public void showLoadingDialog(LibCommonLoadingDialog.Callback callback) {
        if (this.loadingDialog != null) {
            this.loadingDialog.hideLoading();
        }
        this.loadingDialog = new LibCommonLoadingDialog(this.activity, callback);
        this.loadingDialog.showLoading();
    }

    /**
     * 取消加载框
     */
    @Override
    public void dismissLoadingDialog(){
        if (this.loadingDialog != null) {
            this.loadingDialog.hideLoading();
        }
    }

    
    /**
     * 记录请求的权限
     */
    public int REQUEST_CODE_PERMISSION = 9;

    /**
     * 申请权限
     */
    public void requestPermission(String[] permissions, int code) {
        Log.e(TAG, "requestPermission");
        /*记录请求的权限*/
        REQUEST_CODE_PERMISSION = code;
        int checkPermissons = checkPermissions(permissions);
        if (checkPermissons == 0) {
            permissionSuccess(REQUEST_CODE_PERMISSION);
        } else if (1 == checkPermissons) {
            List<String> needPermissions = getDeniedPermissions(permissions);
            // Fragment.requestPermissions delivers the result to this fragment rather than only to
            // the host activity.
            requestPermissions(needPermissions.toArray(new String[needPermissions.size()]), REQUEST_CODE_PERMISSION);
        }
    }

    /**
     * 检测所有的权限是否都已授权
     * @return
     */
    protected int checkPermissions(String[] permissions) {
        // Returns 0 when all are held and 1 at the first missing one. Below API 23, or for an
        // empty array, it returns 0.
        int result = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0才用动态权限
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    result = 1;
                    Log.d(TAG, "checkPermissions: not granted permission = " + permission);
                    break;
                }
            }
        }
        Log.d(TAG, "checkPermissions: result = " + result);
        return result;
    }

    /**
     * 确认所有的权限是否都已授权
     * @param grantResults
     * @return
     */
    protected int verifyPermissions(String[] strings, int[] grantResults) {
        // Returns 0 when all are granted, including an empty grantResults. It returns 1 when a
        // denied permission can still show a rationale, and 2 when it cannot. The first denial
        // decides the result.
        int result = 0;
        String permisstion = "";

        for (int i = 0; i < grantResults.length; i++) {
            int item = grantResults[i];
            if (i < strings.length) {
                permisstion = strings[i];
            }
            if (item != PackageManager.PERMISSION_GRANTED) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permisstion)) {
                    result = 2;
                } else {
                    result = 1;
                }
                break;
            }
        }
        Log.d(TAG, "verifyPermissions: result = " + result);
        return result;
    }

    /**
     * 获取权限集中需要申请权限的列表
     *
     * @param strings
     * @return
     */
    protected List<String> getDeniedPermissions(String[] strings) {
        Log.e(TAG, "getDeniedPermissions");
        List<String> needRequestPermissionList = new ArrayList<>();
        for (String permission : strings) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                needRequestPermissionList.add(permission);
            }
        }
        return needRequestPermissionList;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e(TAG, "onRequestPermissionsResult");
        // Replies with any other request code are ignored apart from super.
        if (requestCode == REQUEST_CODE_PERMISSION) {
            int verifyPermissionResult = verifyPermissions(permissions,grantResults);
            if (verifyPermissionResult == 0) {
                permissionSuccess(REQUEST_CODE_PERMISSION);
            } else if (1 == verifyPermissionResult) {
                permissionFail(REQUEST_CODE_PERMISSION);
            } else if (2 == verifyPermissionResult) {
                permissionFailNotWarn(REQUEST_CODE_PERMISSION);
            }
        }
    }

    public void requestPermission() {
        // The no-argument version only logs and requests nothing.
        Log.e(TAG, "requestPermission()");
    }


    /**
     * @Description: 成功获取权限
     * @param code
     */
    public void permissionSuccess(int code) {
        // The default callbacks only log; subclasses override them.
        Log.e(TAG, "permissionSuccess");
    }

    /**
     * @Description: 获取权限失败
     * @param code
     */
    public void permissionFail(int code) {
        Log.e(TAG, "permissionFail");
    }

    /**
     * @Description: 请求权限失败且勾选了不再询问
     * @param code
     */
    public  void permissionFailNotWarn(int code){
        Log.e(TAG, "permissionFailNotWarn");
        // Also calls permissionFail, so an override of permissionFail alone covers both kinds of
        // denial.
        permissionFail(code);
    }
}
