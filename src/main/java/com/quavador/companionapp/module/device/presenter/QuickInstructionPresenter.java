/*
 * Presenter for the quick-instruction list screen: it loads the instruction list into the view,
 * and deletes entries after the user confirms. Deletion runs from showDeleteDialog to getDelete
 * and back to getData. The ok button triggers the server delete, and a successful delete closes
 * any open swipe rows and reloads the list. Each request's Call is added to the inherited mCalls
 * list, and every view callback is skipped when the inherited view field is null.
 */
package com.quavador.companionapp.module.device.presenter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.quavador.companionapp.module.commonui.LibCommonDialog;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.contact.QuickInstructionContact;
import com.quavador.companionapp.module.device.widget.SwipeItemLayout;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.basemvp.BasePresenterImpl;
import com.quavador.companionapp.sdk.entity.device.QuickListResult;
import com.quavador.companionapp.sdk.http.Callback;

import java.util.List;

import retrofit2.Call;

/**
 * 快捷指令界面的Presenter实现层
 */
public class QuickInstructionPresenter extends
        BasePresenterImpl<QuickInstructionContact.QuickInstructionView> implements QuickInstructionContact.QuickInstructionPresenter {
    private static final String TAG = "QuickInstructionPresent";
    private Activity mContext;
    /**
     * Replaced on every showDeleteDialog call; the listener closes over this field rather than a
     * local, so dismiss always acts on the most recently built dialog.
     */
    private LibCommonDialog libCommonDialog;

    public QuickInstructionPresenter(QuickInstructionContact.QuickInstructionView view, Activity context) {
        super(view);
        mContext = context;
    }

    @Override
    public void showDeleteDialog(final String instructionId, final RecyclerView mRecyclerView) {
        // A fresh dialog is built per delete request, so the captured instructionId and
        // RecyclerView always belong to the row the user swiped.
        libCommonDialog = new LibCommonDialog(mContext);

        libCommonDialog.setTitle(mContext.getString(R.string.lib_window_title))
                .setContent(mContext.getString(R.string.lib_quick_delete_msg))
                .setOkContent(mContext.getString(R.string.lib_window_delete))
                .setOkColor(mContext.getResources().getColor(R.color.btn_text2))
                .setCancelContent(mContext.getString(R.string.lib_window_cancel))
                .setListener(new LibCommonDialog.LibCommonDialogListener() {
                    @Override
                    public void onClickOk() {
                        Log.i(TAG, "libCommonDialogListener onClickOk ");
                        // The dialog is dismissed before the request starts, so the loading dialog
                        // shown by getDelete is not stacked under the confirmation.
                        libCommonDialog.dismiss();
                        getDelete(instructionId, mRecyclerView);
                    }

                    @Override
                    public void onClickCancel() {
                        Log.i(TAG, "libCommonDialogListener onClickCancel!!");
                        libCommonDialog.dismiss();
                    }
                }).showDialog();
    }

    @Override
    public void getData() {

        // The list comes back through the callback; a null result is passed to setData unchanged
        // and is only skipped for logging.
        Call init = AppSdk.get().getDeviceApiClient().getInstruction(new Callback<List<QuickListResult>>() {
            @Override
            public void onSuccess(List<QuickListResult> quickListResults) {
                if (quickListResults != null) {
                    Log.d(TAG, "onSuccess getInstruction : " + quickListResults.toString());
                }
                if (view != null) {
                    view.setData(quickListResults);
                }
            }

            @Override
            public void onFailure(int i, String s) {
                // Failures are only logged; the view keeps whatever list it already shows.
                Log.e(TAG, "getInstruction errCode = " + i + " , errMsg = " + s);
            }
        });
        // Only a non-null Call is kept in mCalls, so the inherited list never receives a null
        // entry.
        if (init != null) {
            mCalls.add(init);
        }
    }

    @Override
    public void getDelete(final String instructionId, final RecyclerView mRecyclerView) {
        if (view != null) {
            // The loading dialog opened here is closed in both callbacks, so it never stays up
            // after the request finishes either way.
            view.showLoadingDialog(null);
        }
        Call deleteInstruction = AppSdk.get().getDeviceApiClient().deleteInstruction(instructionId, new Callback<Object>() {
            @Override
            public void onSuccess(Object o) {
                if (view != null) {
                    view.dismissLoadingDialog();
                }
                Log.d(TAG, "deleteInstruction o : " + o);
                // Open swipe rows are closed before reloading, so no row stays slid open over an
                // item that may have moved or vanished.
                SwipeItemLayout.closeAllItems(mRecyclerView);
                // The list is refetched from the server rather than edited locally, so the view
                // shows the server's state after the delete.
                getData();
            }

            @Override
            public void onFailure(int i, String s) {
                Log.e(TAG, "deleteInstruction errCode = " + i + " , errMsg = " + s);
                if (view != null) {
                    view.dismissLoadingDialog();
                }
            }
        });
        if (deleteInstruction != null) {
            mCalls.add(deleteInstruction);
        }
    }
}
