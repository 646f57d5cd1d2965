/*
 * Declares the Retrofit calls for picture-book recommendations and their details, reading-record
 * statistics, book info and saving a reading record. Each method returns an unexecuted Call whose
 * response body is parsed straight into the declared type, with no HttpResult wrapper around it.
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

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Picture-book (kids study) endpoints; each answer is the whole body (code, message, content).
 */
public interface KidsApiService {
    @POST("/kids/recommend/getCompleteSystemRecommend")
    Call<PicBookRecommend> getPicBookRecommend(@Body PicBookRecommendRequest request);

    @POST("/kids/recommend/getRecommendDetailed")
    Call<RecommendDetail> getPicBookRecommendDetail(@Body RecommendDetailRequest request);

    /**
     * userId travels as a query parameter, separate from the filter sent as the JSON body.
     */
    @POST("/kids/readrecord/getUserReadRecordStatisticsDetailed")
    Call<ReadingRecordDetail> getUserReadRecordData(@Query("userId") String userId, @Body ReadRecordDataRequest request);

    /**
     * A POST with no body; the userId query parameter is the only input.
     */
    @POST("/kids/readrecord/getUserReadRecordStatistics")
    Call<ReadStatistics> getUserReadRecordStatistics(@Query("userId") String userId);

    @POST("/kids/picbook/getBookInfo")
    Call<PicBookInfo> getPicBookInfo(@Body PicBookInfoRequest request);

    /**
     * Saving a record answers with the same ReadStatistics type that the statistics call returns.
     */
    @POST("/kids/readrecord/savePicBookReadRecord")
    Call<ReadStatistics> saveReadRecordData(@Query("userId") String userId, @Body PicBookRecordRequest request);
}
