package com.quavador.companionapp.sdk.http;

import retrofit2.Call;
import retrofit2.Response;

/**
 * For endpoints whose whole body is the result (no envelope): a body is a success, an empty
 * body reports the HTTP status, a transport error -1; a cancelled call reports nothing.
 */
public class RawCallback<T> implements retrofit2.Callback<T> {
    private final Callback<T> mCallback;

    public RawCallback(Callback<T> callback) {
        mCallback = callback;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.body() != null) {
            mCallback.onSuccess(response.body());
        } else {
            mCallback.onFailure(response.code(), response.message());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (!call.isCanceled()) {
            mCallback.onFailure(-1, t.getMessage());
        }
    }
}
