/*
 * Sends two independent requests to the media-control API: one for the current player mode and one
 * for a page of the music playlist. Each success passes a single field to the view. Failures are
 * ignored, so the view keeps whatever it last showed. Both calls are stored in mCalls.
 */
package com.quavador.companionapp.module.home.presenter;

import android.util.Log;

import com.quavador.companionapp.module.home.contact.PlayerContact;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.basemvp.BasePresenterImpl;
import com.quavador.companionapp.sdk.entity.music.PlayerListResponse;
import com.quavador.companionapp.sdk.entity.music.PlayerMode;
import com.quavador.companionapp.sdk.http.Callback;

import retrofit2.Call;

public class PlayerPresenter extends BasePresenterImpl<PlayerContact.PlayerView> implements PlayerContact.PlayerPresenter {

    private static final String TAG = "PlayerPresenter";

    public PlayerPresenter(PlayerContact.PlayerView view) {
        super(view);
    }

    @Override
    public void getPlayerMode() {
        Call call = AppSdk.get().getMediaCtrlApiClient().getPlayerMode(new Callback<PlayerMode>() {
            @Override
            public void onSuccess(PlayerMode data) {
                if (view != null) {
                    // data must be non-null on success. Only its curmodel value reaches the view.
                    view.setPlayerMode(data.getCurmodel());
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {

            }
        });
        mCalls.add(call);
    }

    @Override
    public void getPlayList(int pageNum, int pageSize) {
        // pageNum and pageSize are passed through unchanged, and the view receives only that
        // page's getData() result, not an accumulated list.
        Call call = AppSdk.get().getMediaCtrlApiClient().getMusicPlayList(pageNum,
                pageSize,
                new Callback<PlayerListResponse>() {
                    @Override
                    public void onSuccess(PlayerListResponse data) {
                        if (view != null) {
                            // The log sits inside the view check, so nothing is logged once the
                            // view is gone. data must be non-null.
                            Log.d(TAG, "onSuccess getMusicPlayList : " + data.toString());
                            view.setPlayerList(data.getData());
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg) {

                    }
                });
        mCalls.add(call);
    }
}
