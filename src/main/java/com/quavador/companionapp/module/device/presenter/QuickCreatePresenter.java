/*
 * Manages the quick-create screen, where the user builds an instruction from two lists kept in
 * GlobalInfo: operation commands and sentences (claims). initView sets up two RecyclerViews that
 * never scroll on their own, and update copies the global lists into their adapters, adding a
 * trailing "add" row to each non-empty list. Commands are edited on a separate activity opened
 * through ARouter, while sentences are edited in a CustomDialog built by initCustomDialog. submit
 * and updateInstruction send both lists to the server as a new or existing instruction, then clear
 * the lists and finish the activity on success.
 */
package com.quavador.companionapp.module.device.presenter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import com.quavador.companionapp.module.commonui.CusomToast;
import com.quavador.companionapp.module.commonui.CustomDialog;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.adapter.QuickOperateAdapter;
import com.quavador.companionapp.module.device.contact.QuickCreateContact;
import com.quavador.companionapp.module.device.widget.SwipeItemLayout;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.basemvp.BasePresenterImpl;
import com.quavador.companionapp.sdk.entity.device.AddQuickResult;
import com.quavador.companionapp.sdk.entity.device.QuickCreateRequest;
import com.quavador.companionapp.sdk.entity.device.QuickListResult;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.http.Callback;
import com.quavador.companionapp.sdk.util.Utils;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class QuickCreatePresenter extends BasePresenterImpl<QuickCreateContact.QuickCreateView> implements QuickCreateContact.QuickCreatePresenter {
    private static final String TAG = "QuickCreatePresenter";
    private Activity mContext;
    private QuickOperateAdapter mQuickOperateAdapter;
    /**
     * Display copy of GlobalInfo's operation list, plus a trailing "add" label when the list is
     * non-empty; rebuilt on every update.
     */
    private List<String> mData = new ArrayList<>();

    private QuickOperateAdapter mQuickOperateAdapterClaim;
    /**
     * Display copy of GlobalInfo's claim list, built the same way as mData.
     */
    private List<String> mDataClaim = new ArrayList<>();
    /**
     * Latest sentence dialog. The listeners created in initCustomDialog read this field, so
     * opening another dialog changes what they act on.
     */
    private CustomDialog dialog;
    /**
     * Index of the sentence being edited in the dialog, or -1 when a new sentence is added; set by
     * the claim list's click listener before the dialog opens.
     */
    private int samplePosition = -1;

    public QuickCreatePresenter(QuickCreateContact.QuickCreateView viewImpl, Activity context) {
        super(viewImpl);
        this.mContext = context;
    }

    @Override
    public void initView() {
        //设置NestedScrollView里面recycleview滑动冲突
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false){
            @Override
            public boolean canScrollVertically() {
                //禁止竖向滑动
                return false;
            }
        };
        // With nested scrolling off and the layout manager refusing vertical scrolling, the
        // enclosing scroll view does all scrolling. setHasFixedSize lets RecyclerView skip
        // re-measuring itself when adapter contents change.
        view.getRecyclerView().setNestedScrollingEnabled(false);
        view.getRecyclerView().setHasFixedSize(true);
        view.getRecyclerView().setLayoutManager(layoutManager);
        view.getRecyclerView().addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(mContext));


        mQuickOperateAdapter = new QuickOperateAdapter(mContext,1);
        view.getRecyclerView().setAdapter(mQuickOperateAdapter);

        //设置NestedScrollView里面recycleview滑动冲突
        LinearLayoutManager layoutManagerClaim = new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false){
            @Override
            public boolean canScrollVertically() {
                //禁止竖向滑动
                return false;
            }
        };
        view.getRecyclerViewAddClaim().setNestedScrollingEnabled(false);
        view.getRecyclerViewAddClaim().setHasFixedSize(true);
        view.getRecyclerViewAddClaim().setLayoutManager(layoutManagerClaim);
        view.getRecyclerViewAddClaim().addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(mContext));

        mQuickOperateAdapterClaim = new QuickOperateAdapter(mContext,2);
        view.getRecyclerViewAddClaim().setAdapter(mQuickOperateAdapterClaim);
        // update runs once both adapters exist, so they receive the current lists on first
        // display.
        update();

        mQuickOperateAdapter.setOnItemClickListener(new QuickOperateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The last row is the "add" label appended by update, so only earlier positions
                // are real commands. Example: commands [x, y] show as [x, y, add]. Tapping 0 opens
                // the add activity with "x" and position 0 for in-place editing, while tapping 2
                // opens it empty.
                if (position < mData.size()-1){
                    //传递点击的值
                    ARouter.getInstance().build("/device/activity/QuickAddOperationActivity")
                            .withString("SampleRightItem", mData.get(position)).withInt("SampleRightItemPosition",position).navigation();
                }else{
                    ARouter.getInstance().build("/device/activity/QuickAddOperationActivity").navigation();
                }

            }

            // The same index is removed from the global list; because the add row is last,
            // positions of real entries match the global list. update then rebuilds the display.
            @Override
            public void onItemDelClick(int position) {
                //删除完成列表后，更新界面
                GlobalInfo.getListOperate().remove(position);
                update();
                Log.d(TAG, "onItemDelClick: " + GlobalInfo.getListOperate());
            }
        });

        mQuickOperateAdapterClaim.setOnItemClickListener(new QuickOperateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Uses the same row layout as the commands: earlier positions edit an existing
                // sentence in the dialog, and the last row opens an empty dialog with
                // samplePosition reset to -1.
                if (position < mDataClaim.size()-1){
                    //传递点击的值
                    samplePosition = position;
                    initCustomDialog(mDataClaim.get(position));
                }else{
                    samplePosition = -1;
                    initCustomDialog("");
                }
            }

            @Override
            public void onItemDelClick(int position) {
                //删除完成列表后，更新界面
                GlobalInfo.getListClaim().remove(position);
                update();
                Log.d(TAG, "onItemDelClick: " + GlobalInfo.getListClaim());
            }
        });
    }

    @Override
    public void update() {

        // Both display lists are rebuilt from scratch on each call, so edits and deletions made
        // through GlobalInfo appear. When a global list is empty, no add row is appended and the
        // matching placeholder layout is shown instead.
        if (mData.size()>0){
            mData.clear();
        }
        List<String> listOperate = GlobalInfo.getListOperate();
        Log.d(TAG, "update: " + listOperate);
        mData.addAll(listOperate);
        if (mData != null && mData.size()>0){
            view.getLlAddOperation().setVisibility(View.GONE);
            // Inserting at listOperate.size() puts the add label right after the copied entries,
            // as the last row.
            mData.add(listOperate.size(),mContext.getString(R.string.quick_add_operation));
        }else{
            view.getLlAddOperation().setVisibility(View.VISIBLE);
        }
        //更新操作指令列表
        if (mQuickOperateAdapter != null){
            // Skipped when initView has not yet created the adapter; update then only changes
            // placeholder visibility.
            mQuickOperateAdapter.setArrList(mData);
        }

        if (mDataClaim.size()>0){
            mDataClaim.clear();
        }
        List<String> listClaim = GlobalInfo.getListClaim();
        Log.d(TAG, "listClaim: " + listClaim);
        mDataClaim.addAll(listClaim);
        if (mDataClaim != null && mDataClaim.size()>0){
            view.getLlAddClaim().setVisibility(View.GONE);
            mDataClaim.add(listClaim.size(),mContext.getString(R.string.quick_add_claim));
        }else{
            view.getLlAddClaim().setVisibility(View.VISIBLE);
        }
        //更新语句列表
        if (mQuickOperateAdapterClaim != null){
            mQuickOperateAdapterClaim.setArrList(mDataClaim);
        }

    }

    @Override
    public void submit() {
        // A submit needs at least one sentence, and an empty or null sentence list only shows a
        // toast. The command list may be empty.
        List<String> listSentences = GlobalInfo.getListClaim();
        Log.d(TAG, "submit listSentences : " + listSentences);
        if (listSentences != null && listSentences.size() > 0){
            if (view!=null) {
                view.showLoadingDialog(null);
            }

            QuickCreateRequest quickCreateRequest = new QuickCreateRequest();
            quickCreateRequest.setSentences(listSentences);
            quickCreateRequest.setCommands(GlobalInfo.getListOperate());
            Log.d(TAG, "submit quickCreateRequest : " + quickCreateRequest.toString());

           Call call = AppSdk.get().getDeviceApiClient().addInstruction(quickCreateRequest,new Callback<AddQuickResult>() {
                @Override
                public void onSuccess(AddQuickResult addQuickResult) {
                    // On success the result is only logged. Both global lists are cleared before
                    // finishing, so the next quick-create session starts empty.
                    if (addQuickResult != null) {
                        Log.d(TAG, "addInstruction onSuccess: " + addQuickResult.toString());
                    }
                    if (view!=null) {
                        view.dismissLoadingDialog();
                    }
                    //发送成功后，清空集合
                    GlobalInfo.getListOperate().clear();
                    GlobalInfo.getListClaim().clear();
                    //关闭当前页面，返回列表页面
                    mContext.finish();

                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    Log.e(TAG, "onFailure errCode = " + errCode + " , errMsg = " + errMsg);
                    if (view!=null) {
                        view.dismissLoadingDialog();
                    }
                    // Two specific server error codes map to their own string resources; any other
                    // failure shows the server's message as given.
                    if (errCode == 108918) {
                        CusomToast.show(mContext, mContext.getString(R.string.quick_create_msg6));
                    }else if (errCode == 108919){
                        CusomToast.show(mContext, mContext.getString(R.string.quick_create_msg8));
                    }else {
                        CusomToast.show(mContext, errMsg);
                    }
                }

            });

            // Only a non-null Call is added to mCalls.
            if(call != null){
                mCalls.add(call);
            }
        }else {
            CusomToast.show(mContext,mContext.getString(R.string.quick_create_msg7));
        }
    }

    /**
     * Same flow as submit, but updates the existing instruction identified by
     * mQuickListRes.getInstructionId(). mQuickListRes and the global sentence list must be
     * non-null, since both are dereferenced without a check.
     */
    @Override
    public void updateInstruction(QuickListResult mQuickListRes) {
        List<String> listSentences = GlobalInfo.getListClaim();
        Log.d(TAG, "updateInstruction listSentences : " + listSentences);
        if (listSentences.size() > 0){
            if (view!=null) {
                view.showLoadingDialog(null);
            }
            QuickCreateRequest quickCreateRequest = new QuickCreateRequest();
            quickCreateRequest.setSentences(listSentences);
            quickCreateRequest.setCommands(GlobalInfo.getListOperate());
            Log.d(TAG, "updateInstruction instructionId = " + mQuickListRes.getInstructionId() + " , quickCreateRequest : " + quickCreateRequest.toString());
            Call call = AppSdk.get().getDeviceApiClient().updateInstruction(mQuickListRes.getInstructionId(),quickCreateRequest,new Callback<Object>() {

                @Override
                public void onSuccess(Object obj) {
                    Log.d(TAG, "updateInstruction onSuccess: " + obj);
                    if (view!=null) {
                        view.dismissLoadingDialog();
                    }
                    //发送成功后，清空集合
                    GlobalInfo.getListOperate().clear();
                    GlobalInfo.getListClaim().clear();
                    //关闭当前页面，返回列表页面
                    mContext.finish();
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    Log.e(TAG, "onFailure errCode = " + errCode + " , errMsg = " + errMsg);
                    if (view!=null) {
                        view.dismissLoadingDialog();
                    }
                    if (errCode == 108918) {
                        CusomToast.show(mContext, mContext.getString(R.string.quick_create_msg6));
                    }else if (errCode == 108919){
                        CusomToast.show(mContext, mContext.getString(R.string.quick_create_msg8));
                    }else {
                        CusomToast.show(mContext, errMsg);
                    }
                }

            });

            if(call != null){
                mCalls.add(call);
            }

        }else {
            CusomToast.show(mContext,mContext.getString(R.string.quick_create_msg7));
        }
    }

    /**
     * Opens the sentence dialog prefilled with contentDfault, where an empty string means a new
     * sentence. The up button only hides the keyboard; the down button saves.
     */
    @Override
    public void initCustomDialog(String contentDfault) {
        dialog = new CustomDialog(mContext)
                .builderQuickCreate("", contentDfault, new CustomDialog.OnUpDownBtnListener() {
                    @Override
                    public void onUpClick() {
                        Utils.hideKeyboard(dialog.getEtQuickCreate());
                    }

                    @Override
                    public void onDownClick() {
                        String sentence = dialog.getEtQuickCreate().getText().toString().trim();
                        if (view == null || TextUtils.isEmpty(sentence)) {
                            return;
                        }
                        //过滤已经添加了的指令
                        int index = GlobalInfo.getListClaim().indexOf(sentence);
                        // Uses the same duplicate rule as the operation screen: a sentence is
                        // accepted when absent, or when it only matches the entry at
                        // samplePosition, which is then replaced in place. Otherwise a toast is
                        // shown and the dialog stays open.
                        if (index == -1 || index == samplePosition){
                            Log.d(TAG, "onDownClick: " + samplePosition);
                            if (samplePosition != -1){
                                //先移除,又添加
                                GlobalInfo.getListClaim().remove(samplePosition);
                                GlobalInfo.getListClaim().add(samplePosition, sentence);
                            }else {
                                GlobalInfo.getListClaim().add(sentence);
                            }
                            GlobalInfo.setListClaim(GlobalInfo.getListClaim());
                            Log.d(TAG, "onDownClick getListClaim : " + GlobalInfo.getListClaim());
                            Utils.hideKeyboard(dialog.getEtQuickCreate());
                            update();
                            dialog.unShow();

                        }else {
                            CusomToast.show(mContext,mContext.getString(R.string.quick_add_operation_sample7));
                        }

                    }
                })
                .setCancelable(true);
        dialog.show();

        dialog.getEtQuickCreate().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //去掉特殊符号
                String content = s.toString();
                String clearLimitStr = Utils.clearLimitStr(content);
                // The watcher removes itself before s.replace, because replacing the text would
                // trigger afterTextChanged again; it is re-added right after.
                dialog.getEtQuickCreate().removeTextChangedListener(this);
                // Text is cleaned by clearLimitStr in place. Surrounding spaces are trimmed when
                // the sentence is saved.
                s.replace(0, s.length(), clearLimitStr);
                dialog.getEtQuickCreate().addTextChangedListener(this);
                //设置状态
                int postion = clearLimitStr.trim().length();
                setState(postion);
            }
        });

        // The watcher fires only on edits, so a prefilled dialog gets its state set once here. An
        // empty dialog just shows a count of zero.
        if (!TextUtils.isEmpty(dialog.getEtQuickCreate().getText().toString().trim())){
            setState(dialog.getEtQuickCreate().getText().toString().trim().length());
        }else{
            dialog.getEtQuickNumber().setText(mContext.getString(R.string.lib_window_edit_number,0));
        }
    }

    /**
     * Updates the dialog for a trimmed length. Above zero it shows the message view, uses the
     * text_color6 save color and shows the count. At zero it hides the message and uses
     * text_color8, leaving the count text unchanged.
     */
    private void setState(int postion) {
        if (postion > 0) {
            dialog.getTvNumberMsg().setVisibility(View.VISIBLE);
            dialog.getTvSave().setTextColor(mContext.getResources().getColor(R.color.text_color6));
            dialog.getEtQuickNumber().setText(mContext.getString(R.string.lib_window_edit_number,postion));
        } else {
            dialog.getTvNumberMsg().setVisibility(View.GONE);
            dialog.getTvSave().setTextColor(mContext.getResources().getColor(R.color.text_color8));
        }
    }

}
