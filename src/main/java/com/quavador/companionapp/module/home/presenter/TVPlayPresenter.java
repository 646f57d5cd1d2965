/*
 * Requests the TV batch list for the fixed category "tv". A loading dialog is shown first and
 * dismissed on either outcome. The view receives the list, or null on failure. The returned Call
 * is stored in the inherited mCalls list.
 */
package com.quavador.companionapp.module.home.presenter;

import android.util.Log;

import com.quavador.companionapp.module.home.contact.TVPlayContact;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.basemvp.BasePresenterImpl;
import com.quavador.companionapp.sdk.entity.tvui.TVBatchBean;
import com.quavador.companionapp.sdk.http.Callback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class TVPlayPresenter extends BasePresenterImpl<TVPlayContact.View>
    implements TVPlayContact.Presenter {
  private static final String TAG = "TVPlayPresenter";

  public TVPlayPresenter(TVPlayContact.View view) {
    super(view);
  }

  @Override
  public void getData() {

    if (view!=null){
      view.showLoadingDialog(null);
    }
    Call<ArrayList<TVBatchBean>> tvBatchList =
        AppSdk.get()
            .getmTvuiApiClient()
            .getTVBatchList(
                "tv",
                new Callback<ArrayList<TVBatchBean>>() {
                  @Override
                  public void onSuccess(ArrayList<TVBatchBean> tvBatchBeans) {
                    Log.d(TAG, "getTVBatchList onSuccess: " + tvBatchBeans.toString());
                    if (view != null) {
                      view.dismissLoadingDialog();
                      // Setting the data follows the dialog dismissal, as in the failure path.
                      view.setData(tvBatchBeans);
                    }
                  }

                  @Override
                  public void onFailure(int errorCode, String errorMessage) {
                    Log.d(
                        TAG,
                        "getTVBatchList "
                            + "onFailure errCode : "
                            + errorCode
                            + " , errMsg ； "
                            + errorMessage);
                    if (view != null) {
                      view.dismissLoadingDialog();
                      // Null signals failure, so the view must handle a null list separately from
                      // an empty one.
                      view.setData(null);
                    }
                  }
                });
    // Only a non-null call is stored in the inherited list.
    if (tvBatchList!=null){

      mCalls.add(tvBatchList);
    }

    List<String> list = new ArrayList<>();
    list.add("热播榜");
    list.add("悬疑");
    list.add("悬疑");
    list.add("悬疑");
    list.add("悬疑");
    list.add("悬疑");
  }
}
