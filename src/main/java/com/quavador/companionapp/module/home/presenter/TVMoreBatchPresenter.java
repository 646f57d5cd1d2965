/*
 * Fetches one page of a TV batch's detail list by type and component id. A loading dialog is shown
 * before the request and dismissed on success or failure. The view then gets the result, or null
 * to signal failure. The returned Call is stored in the inherited mCalls list.
 */
package com.quavador.companionapp.module.home.presenter;

import android.app.Activity;
import android.util.Log;

import com.quavador.companionapp.module.home.contact.TVMoreBatchContact;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.basemvp.BasePresenterImpl;
import com.quavador.companionapp.sdk.entity.tvui.TVMoreBatchBean;
import com.quavador.companionapp.sdk.http.Callback;

import retrofit2.Call;

public class TVMoreBatchPresenter extends BasePresenterImpl<TVMoreBatchContact.View>
    implements TVMoreBatchContact.Presenter {
  private static final String TAG = "TVMoreBatchPresenter";
  private Activity mContext;

  public TVMoreBatchPresenter(TVMoreBatchContact.View view, Activity activity) {
    super(view);
    mContext = activity;
  }

  /**
   * currentPage is passed through unchanged, and the page size is fixed at 30 items.
   */
  @Override
  public void getData(String typeId, String componentId, int currentPage) {

    if (view!=null){

      view.showLoadingDialog(null);
    }
    Call<TVMoreBatchBean> tvBatchDetailList =
        AppSdk.get()
            .getmTvuiApiClient()
            .getTVBatchDetailList(
                typeId,
                componentId,
                    currentPage,
                    30,
                new Callback<TVMoreBatchBean>() {
                  @Override
                  public void onSuccess(TVMoreBatchBean tvMoreBatchBean) {
                    Log.d(TAG, "getTVBatchDetailList onSuccess: " + tvMoreBatchBean.toString());
                    if (view != null) {

                      // The dialog is dismissed before the data is set, in both callbacks.
                      view.dismissLoadingDialog();
                      view.setData(tvMoreBatchBean);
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
                      // Null tells the view that the page failed to load, which is distinct from
                      // an empty result.
                      view.setData(null);
                    }
                  }
                });
        // Only non-null calls are stored in the inherited list.
        if (tvBatchDetailList!=null){
          mCalls.add(tvBatchDetailList);
        }
  }
}
