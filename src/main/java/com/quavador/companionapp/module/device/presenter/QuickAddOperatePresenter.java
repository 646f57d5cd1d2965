/*
 * Drives the screen for adding or editing one quick operation command in GlobalInfo's shared
 * operation list. getData fills a three-column grid with six sample commands, each copied into the
 * input field when tapped. quickAddOperateSave checks the typed text, inserts or replaces it in
 * the shared list and closes the activity. The position being edited comes from the launching
 * intent, which QuickCreatePresenter supplies when an existing command is tapped.
 */
package com.quavador.companionapp.module.device.presenter;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;

import com.quavador.companionapp.module.commonui.CusomToast;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.adapter.QuickAddOperateAdapter;
import com.quavador.companionapp.module.device.contact.QuickAddOperateContact;
import com.quavador.companionapp.sdk.basemvp.BasePresenterImpl;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class QuickAddOperatePresenter extends BasePresenterImpl<QuickAddOperateContact.QuickAddOperateView> implements QuickAddOperateContact.QuickAddOperatePresenter {
    private static final String TAG = "QuickAddOperatePresente";
    private Activity mContext;
    private QuickAddOperateAdapter mQuickAddOperateAdapter;
    /**
     * Index of the command being edited, read from the "SampleRightItemPosition" extra; -1 means a
     * new command is appended.
     */
    private int samplePosition;

    public QuickAddOperatePresenter(QuickAddOperateContact.QuickAddOperateView viewImpl, Activity context) {
        super(viewImpl);
        this.mContext = context;
        samplePosition = mContext.getIntent().getIntExtra("SampleRightItemPosition",-1);
        Log.d(TAG, "QuickAddOperatePresenter: " + samplePosition);
    }

    @Override
    public void getData() {
        final List<String> list = new ArrayList<>();
        list.add(mContext.getString(R.string.quick_add_operation_sample1));
        list.add(mContext.getString(R.string.quick_add_operation_sample2));
        list.add(mContext.getString(R.string.quick_add_operation_sample3));

        list.add(mContext.getString(R.string.quick_add_operation_sample4));
        list.add(mContext.getString(R.string.quick_add_operation_sample5));
        list.add(mContext.getString(R.string.quick_add_operation_sample6));

        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        view.getRlQuickAdd().setLayoutManager(gridLayoutManager);
        mQuickAddOperateAdapter = new QuickAddOperateAdapter(mContext);
        view.getRlQuickAdd().setAdapter(mQuickAddOperateAdapter);
        mQuickAddOperateAdapter.setNomalData(list);
        mQuickAddOperateAdapter.setOnItemClickListener(new QuickAddOperateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Tapping a sample copies it into the input and places the cursor after its last
                // character.
                view.getEetQuickAdd().setText(list.get(position));
                view.getEetQuickAdd().setSelection(list.get(position).length());
            }
        });
    }

    @Override
    public void quickAddOperateSave() {
        String operation = view.getEetQuickAdd().getText().toString().trim();

        // Blank or whitespace-only input is ignored without any message.
        if (TextUtils.isEmpty(operation)) {
            return;
        }
        //过滤已经添加了的指令
        int index = GlobalInfo.getListOperate().indexOf(operation);
        // Text is accepted if it is not yet in the list or if it only matches the entry being
        // edited. Example: with list [a, b] and samplePosition 1, typing "b" replaces entry 1 in
        // place. Typing "a" finds index 0 and shows the duplicate toast instead.
        if (index == -1 || index == samplePosition){
            if (samplePosition != -1){
                //先移除,又添加
                GlobalInfo.getListOperate().remove(samplePosition);
                GlobalInfo.getListOperate().add(samplePosition, operation);
            }else {
                GlobalInfo.getListOperate().add(operation);
            }
            // The modified list is handed back to GlobalInfo.setListOperate before the keyboard is
            // hidden and the activity finishes.
            GlobalInfo.setListOperate(GlobalInfo.getListOperate());
            Log.d(TAG, "quickAddOperateSave: " + GlobalInfo.getListOperate());
            Utils.hideKeyboard(view.getEetQuickAdd());
            mContext.finish();
        }else{
            CusomToast.show(mContext,mContext.getString(R.string.quick_add_operation_sample7));
        }
    }

}
