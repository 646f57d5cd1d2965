/*
 * Shows a loading dialog, requests the TV batch list for the "movie" kind, and in both outcomes
 * dismisses the dialog before passing the data, or null, to the view. On a failure whose message
 * contains "NumberFormatException", it also hides the view's button.
 */
package com.quavador.companionapp.module.home.presenter;

import android.util.Log;
import android.view.View;

import com.quavador.companionapp.module.home.contact.MovieContact;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.basemvp.BasePresenterImpl;
import com.quavador.companionapp.sdk.entity.tvui.TVBatchBean;
import com.quavador.companionapp.sdk.http.Callback;

import java.util.ArrayList;

import retrofit2.Call;

public class MoviePresenter extends BasePresenterImpl<MovieContact.View>
        implements MovieContact.Presenter {

    private static final String TAG = "MoviePresenter";
    public MoviePresenter(MovieContact.View view) {
        super(view);
    }

    @Override
    public void getData() {
        if (view != null) {
            view.showLoadingDialog(null);
        }
        Call call = AppSdk.get().getmTvuiApiClient()
                .getTVBatchList("movie", new Callback<ArrayList<TVBatchBean>>() {
                    @Override
                    public void onSuccess(ArrayList<TVBatchBean> dataList) {
                        // dataList is dereferenced here before any null check, so this branch
                        // expects a non-null list.
                        Log.d(TAG, "getTVBatchList onSuccess: " + dataList.toString());
                        if (view != null) {
                            // The dialog is dismissed before setData so it closes in both
                            // outcomes. Both steps are skipped once the view is null.
                            view.dismissLoadingDialog();
                            view.setData(dataList);
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        Log.d(TAG, "getTVBatchList onFailure errCode : " + errCode + " , errMsg ； " + errMsg);
                        if (view != null) {
                            view.dismissLoadingDialog();
                            view.setData(null);
                            // This relies on errMsg being non-null and on the exception name
                            // appearing in its text.
                            if (errMsg.contains("NumberFormatException")) {
                                // INVISIBLE hides the button but keeps its space in the layout.
                                view.button().setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                });
        if (call != null) {
            mCalls.add(call);
        }
    }
}
