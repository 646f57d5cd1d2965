/*
 * Wraps the picture-book endpoints: each method builds a Call from KidsApiService, enqueues it
 * with a RawCallback so that the parsed body itself is the result, and returns the Call so it can
 * be cancelled. The three reading-record calls first check the stored user through ApiClient and
 * send ApiClient.USER_ID as the user. The recommendation and book-info calls need no user.
 */
package com.quavador.companionapp.sdk.http.kids;

import com.quavador.companionapp.sdk.entity.kidsistudy.PicBookInfo;
import com.quavador.companionapp.sdk.entity.kidsistudy.PicBookInfoRequest;
import com.quavador.companionapp.sdk.entity.kidsistudy.PicBookRecommend;
import com.quavador.companionapp.sdk.entity.kidsistudy.PicBookRecordRequest;
import com.quavador.companionapp.sdk.entity.kidsistudy.PicBookRecommendRequest;
import com.quavador.companionapp.sdk.entity.kidsistudy.ReadRecordDataRequest;
import com.quavador.companionapp.sdk.entity.kidsistudy.ReadStatistics;
import com.quavador.companionapp.sdk.entity.kidsistudy.ReadingRecordDetail;
import com.quavador.companionapp.sdk.entity.kidsistudy.RecommendDetail;
import com.quavador.companionapp.sdk.entity.kidsistudy.RecommendDetailRequest;
import com.quavador.companionapp.sdk.http.ApiClient;
import com.quavador.companionapp.sdk.http.Callback;
import com.quavador.companionapp.sdk.http.RawCallback;

import retrofit2.Call;

/**
 * Picture-book recommendations and the user's reading records. The reading-record calls need
 * a logged-in user (-2 otherwise, with a null Call).
 */
public class KidsApiClient {
    private final KidsApiService mApiService;

    public KidsApiClient(KidsApiService apiService) {
        mApiService = apiService;
    }

    public Call getPicBookRecommend(PicBookRecommendRequest request, Callback<PicBookRecommend> callback) {
        Call<PicBookRecommend> call = mApiService.getPicBookRecommend(request);
        call.enqueue(new RawCallback<>(callback));
        return call;
    }

    public Call getPicBookRecommendDetail(RecommendDetailRequest request, Callback<RecommendDetail> callback) {
        Call<RecommendDetail> call = mApiService.getPicBookRecommendDetail(request);
        call.enqueue(new RawCallback<>(callback));
        return call;
    }

    public Call getUserReadRecordData(ReadRecordDataRequest request, Callback<ReadingRecordDetail> callback) {
        // When the check fails, the callback runs synchronously on the calling thread before null
        // is returned, so a caller must not expect onFailure to come later or the returned Call to
        // be non-null.
        if (!ApiClient.checkUserId()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        // The user id is read when the call is built, so a later change to ApiClient.USER_ID does
        // not affect a call that is already enqueued.
        Call<ReadingRecordDetail> call = mApiService.getUserReadRecordData(ApiClient.USER_ID, request);
        call.enqueue(new RawCallback<>(callback));
        return call;
    }

    public Call getUserReadRecordStatistics(Callback<ReadStatistics> callback) {
        if (!ApiClient.checkUserId()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        Call<ReadStatistics> call = mApiService.getUserReadRecordStatistics(ApiClient.USER_ID);
        call.enqueue(new RawCallback<>(callback));
        return call;
    }

    /**
     * Like the recommendation calls, book info needs no login and passes the request through
     * unchanged.
     */
    public Call getPicBookInfo(PicBookInfoRequest request, Callback<PicBookInfo> callback) {
        Call<PicBookInfo> call = mApiService.getPicBookInfo(request);
        call.enqueue(new RawCallback<>(callback));
        return call;
    }

    /**
     * Saving a record answers with ReadStatistics, the same type that getUserReadRecordStatistics
     * returns, parsed by RawCallback without any envelope.
     */
    public Call saveReadRecordData(PicBookRecordRequest request, Callback<ReadStatistics> callback) {
        if (!ApiClient.checkUserId()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        Call<ReadStatistics> call = mApiService.saveReadRecordData(ApiClient.USER_ID, request);
        call.enqueue(new RawCallback<>(callback));
        return call;
    }
}
