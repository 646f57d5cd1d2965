/*
 * Declares the HTTP endpoints that Retrofit turns into request objects. Each annotation gives the
 * method and path: @Query values become URL query parameters, @Path fills the {type} segment, and
 * @Body is serialized by the converter the Retrofit instance is built with. Paths that begin with
 * a slash resolve from the root of the base URL's host, while endpoints declared with a full URL
 * ignore the base URL. Most responses are wrapped in HttpResult, the four endpoints under
 * /mobile-app/api/leting are wrapped twice, and the full-URL endpoints return their types bare.
 * Each method only builds a Call; the request runs when the caller executes or enqueues it.
 */
package com.quavador.dca.resource;

import com.quavador.dca.HttpResult;
import com.quavador.dca.entity.child.AlbumResult;
import com.quavador.dca.entity.child.ChildBatch;
import com.quavador.dca.entity.child.ChildBatchDetail;
import com.quavador.dca.entity.kidsistudy.PicBookInfo;
import com.quavador.dca.entity.kidsistudy.PicBookInfoRequest;
import com.quavador.dca.entity.kidsistudy.PicBookRecommend;
import com.quavador.dca.entity.kidsistudy.PicBookRecommendRequest;
import com.quavador.dca.entity.kidsistudy.PicBookRecordRequest;
import com.quavador.dca.entity.kidsistudy.PicBookRecordResponse;
import com.quavador.dca.entity.kidsistudy.ReadRecordDataRequest;
import com.quavador.dca.entity.kidsistudy.ReadStatistics;
import com.quavador.dca.entity.kidsistudy.ReadingRecordDetail;
import com.quavador.dca.entity.kidsistudy.RecommendDetail;
import com.quavador.dca.entity.kidsistudy.RecommendDetailRequest;
import com.quavador.dca.entity.tvui.MeowBean;
import com.quavador.dca.entity.tvui.TVBatchBean;
import com.quavador.dca.entity.tvui.TVMoreBatchBean;
import com.quavador.dca.resource.bean.comm.Category;
import com.quavador.dca.resource.bean.comm.CategoryResult;
import com.quavador.dca.resource.bean.comm.CommAlbumResult;
import com.quavador.dca.resource.bean.comm.TrackResult;
import com.quavador.dca.resource.bean.leting.Catalog;
import com.quavador.dca.resource.bean.leting.Feedback;
import com.quavador.dca.resource.bean.leting.VideoResult;
import com.quavador.dca.resource.bean.news.News;
import com.quavador.dca.resource.bean.radio.Radio;
import com.quavador.dca.resource.bean.radio.RadioCategory;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit builds the implementation of this interface at run time, and every parameter of every
 * method must carry a Retrofit annotation, or creating the service fails.
 */
public interface ResourceService {

    //音频类型树
    @GET("/mobile-app/api/resource/forward/liveradio/cat")
    Call<HttpResult<List<RadioCategory>>> getRadioCategory(@Query("app_id") String productId);

    //通用 专辑列表
    @GET("/mobile-app/api/resource/forward/{type}/album/list")
    Call<HttpResult<CommAlbumResult>> getAlbumList(@Path("type") String type,
                                                   @Query("page") int page,
                                                   @Query("pageSize") int pageSize,
                                                   @Query("tags") String catId,
                                                   @Query("app_id") String productId,
                                                   @Query("source") String source
    );

    //知识列表
    @GET("/mobile-app/api/resource/forward/news/cats")
    Call<HttpResult<List<Category>>> getNewsCategory(@Query("uid") String uid, @Query("app_id") String appId);

    /**
     * Album search that sends the keyword as the title query value, with page and pageSize. Unlike
     * the generic album list, the path fixes the breeze segment instead of taking a type.
     */
    @GET("/mobile-app/api/resource/forward/breeze/album/list")
    Call<HttpResult<CommAlbumResult>> searchBreezeAlbums(@Query("app_id") String productId,
                                                         @Query("title") String keyword,
                                                         @Query("page") int page,
                                                         @Query("pageSize") int pageSize);

    //通用 音频列表
    @GET("/mobile-app/api/resource/forward/{type}/track/getByAlbumId")
    Call<HttpResult<TrackResult>> getTracksByAlbumId(@Path("type") String type,
                                                     @Query("albumId") String albumId,
                                                     @Query("page") int page,
                                                     @Query("pageSize") int pageSize,
                                                     @Query("source") String source,
                                                     @Query("app_id") String productId);

    @GET("/mobile-app/api/leting/catalogs")
    Call<HttpResult<HttpResult<List<Catalog>>>> getLetingCatalogs(@Query("app_id") String product_id,
                                                                  @Query("uid") String uid,
                                                                  @Query("pid") String pid);

    /**
     * Sends productId and app_id as separate parameters. free is an int, so it is always sent,
     * even when it is 0.
     */
    @GET("/mobile-app/api/resource/forward/idaddy/cat/list")
    Call<HttpResult<CategoryResult>> getIDaddyCategory(@Query("productId") String productId,
                                                       @Query("deviceId") String deviceId,
                                                       @Query("app_id") String appId,
                                                       @Query("free") int free);

    /**
     * POST that puts app_id, uid and pid in the URL and the Feedback object in the body. The inner
     * HttpResult has no type argument, so its payload stays untyped.
     */
    @POST("/mobile-app/api/leting/feedback")
    Call<HttpResult<HttpResult>> letingFeedback(@Query("app_id") String product_id,
                                                @Query("uid") String uid,
                                                @Query("pid") String pid,
                                                @Body Feedback feedback);

    /**
     * Declares ArrayList as the wrapped type, which ResourceManager.getTVBatchList also passes on
     * to its callback.
     */
    @GET("/mobile-app/api/resource/tv/batch/list")
    Call<HttpResult<ArrayList<TVBatchBean>>> getTVBatchList(@Query("app_id") String app_id,
                                                          @Query("device_id") String device_id,
                                                          @Query("user_id") String user_id,
                                                          @Query("type") String type);

    /**
     * Every id here is a String, so callers holding int ids must convert them first. page and
     * count are ints and are always sent.
     */
    @GET("/mobile-app/api/resource/batch/list")
    Call<HttpResult<List<ChildBatch>>> getBatchList(@Query("user_id") String user_id,
                                                    @Query("app_id") String app_id,
                                                    @Query("device_id") String device_id,
                                                    @Query("type") String type,
                                                    @Query("page") int page,
                                                    @Query("count") int count);

    /**
     * Paged by offset and limit rather than page and pageSize. catIds is one String value, and
     * free is an int sent on every call.
     */
    @GET("/mobile-app/api/resource/forward/idaddy/work/list")
    Call<HttpResult<CommAlbumResult>> getIDaddyAlbum(@Query("productId") String productId,
                                                     @Query("app_id") String appId,
                                                     @Query("deviceId") String deviceId,
                                                     @Query("catIds") String catIds,
                                                     @Query("offset") int offset,
                                                     @Query("limit") int limit,
                                                     @Query("free") int free);

    /**
     * Takes the same query parameters as getIDaddyAlbum, with keyword in place of catIds and an
     * added matching int. Every int parameter is always sent.
     */
    @GET("/mobile-app/api/resource/forward/idaddy/work/search")
    Call<HttpResult<CommAlbumResult>> searchIDaddyAlbum(@Query("productId") String productId,
                                                        @Query("app_id") String appId,
                                                        @Query("deviceId") String deviceId,
                                                        @Query("keyword") String keyword,
                                                        @Query("offset") int offset,
                                                        @Query("limit") int limit,
                                                        @Query("free") int free,
                                                        @Query("matching") int matching);

    /**
     * Track search that takes the album-search parameters plus catIds and a scoped int, and
     * returns a TrackResult instead of a CommAlbumResult.
     */
    @GET("/mobile-app/api/resource/forward/idaddy/audio/search")
    Call<HttpResult<TrackResult>> searchIDaddyTrack(@Query("productId") String productId,
                                                    @Query("app_id") String appId,
                                                    @Query("deviceId") String deviceId,
                                                    @Query("keyword") String keyword,
                                                    @Query("offset") int offset,
                                                    @Query("limit") int limit,
                                                    @Query("free") int free,
                                                    @Query("matching") int matching,
                                                    @Query("catIds") String catIds,
                                                    @Query("scoped") int scoped);

    /**
     * Takes both a module_id and a type, and is paged by page and count like getBatchList.
     */
    @GET("/mobile-app/api/resource/batch/detail")
    Call<HttpResult<ChildBatchDetail>> getBatchDetail(@Query("user_id") String user_id,
                                                      @Query("app_id") String app_id,
                                                      @Query("module_id") String module_id,
                                                      @Query("device_id") String device_id,
                                                      @Query("type") String type,
                                                      @Query("page") int page,
                                                      @Query("count") int count);

    /**
     * Double-wrapped like getLetingCatalogs. catalogId selects the catalog, and distinct and size
     * are ints that are always sent.
     */
    @GET("/mobile-app/api/leting/catalogsById")
    Call<HttpResult<HttpResult<VideoResult>>> getLetingVideoByCatalogId(@Query("app_id") String product_id,
                                                                        @Query("catalogId") String catalogId,
                                                                        @Query("uid") String uid,
                                                                        @Query("pid") String pid,
                                                                        @Query("province") String province,
                                                                        @Query("city") String city,
                                                                        @Query("keyword") String keyword,
                                                                        @Query("distinct") int distinct,
                                                                        @Query("size") int size);

    /**
     * Same wrapping and most of the same parameters as getLetingVideoByCatalogId, but takes
     * catalog instead of catalogId and adds a date String, which is left out when null.
     */
    @GET("/mobile-app/api/leting/search")
    Call<HttpResult<HttpResult<VideoResult>>> searchLetingVideo(@Query("app_id") String product_id,
                                                                @Query("uid") String uid,
                                                                @Query("pid") String pid,
                                                                @Query("catalog") String catalog,
                                                                @Query("province") String province,
                                                                @Query("city") String city,
                                                                @Query("keyword") String keyword,
                                                                @Query("distinct") int distinct,
                                                                @Query("size") int size,
                                                                @Query("date") String date);

    //知识大咖 音频列表
    @GET("/mobile-app/api/resource/forward/story/track/list")
    Call<HttpResult<TrackResult>> getStoryTrackList(@Query("title") String title,
                                                    @Query("page") int page,
                                                    @Query("pageSize") int pageSize,
                                                    @Query("tags") String catId,
                                                    @Query("app_id") String productId,
                                                    @Query("source") String source
    );

    //电台列表
    @GET("/mobile-app/api/resource/forward/liveradio/queryByCatId")
    Call<HttpResult<List<Radio>>> getRadio(@Query("app_id") String productId,
                                     @Query("catId") String source
    );

    /**
     * Track list for one album under the fixed breeze path. The generic getTracksByAlbumId also
     * takes a type path segment and a source.
     */
    @GET("/mobile-app/api/resource/forward/breeze/track/getByAlbumId")
    Call<HttpResult<TrackResult>> getBreezeTracksByAlbumId(@Query("app_id") String productId,
                                                           @Query("albumId") String albumId,
                                                           @Query("page") int page,
                                                           @Query("pageSize") int pageSize
                                              );

    /**
     * POST that carries only query parameters and no body. The raw HttpResult declares no payload
     * type, so callers get no typed data back.
     */
    @POST("/mobile-app/api/skill/search/history/clean")
    Call<HttpResult> cleanSkillsHistory(@Query("app_id") String appId,
                                        @Query("user_id") String userId,
                                        @Query("device_id") String deviceId);

    //知识列表
    @GET("/mobile-app/api/resource/forward/news/queryByCatId")
    Call<HttpResult<List<News>>> getNews(@Query("app_id") String productId,
                                         @Query("uid") String uid,
                                         @Query("catId") String catId,
                                         @Query("PageSize") int pageSize);

    //搜索知识库音频
    @GET("/mobile-app/api/resource/search/story")
    Call<HttpResult<AlbumResult>> searchStory(@Query("app_id") String app_id,
                                              @Query("user_id") String user_id,
                                              @Query("device_id") String deviceId,
                                              @Query("q") String q,
                                              @Query("page") int page,
                                              @Query("count") int count);

    /**
     * Track list for one work, selected by workId and paged by offset and limit like the other
     * idaddy endpoints.
     */
    @GET("/mobile-app/api/resource/forward/idaddy/audio/list")
    Call<HttpResult<TrackResult>> getIDaddyTrack(@Query("productId") String productId,
                                                 @Query("app_id") String appId,
                                                 @Query("deviceId") String deviceId,
                                                 @Query("workId") String workId,
                                                 @Query("offset") int offset,
                                                 @Query("limit") int limit,
                                                 @Query("free") int free);

    /**
     * Selects the album by id along with its source, its type and an information string. Any of
     * these passed as null is dropped from the query, while page and count are always sent.
     */
    @GET("/mobile-app/api/resource/album/browse")
    Call<HttpResult<AlbumResult>> browseAlbum(@Query("user_id") String user_id,
                                              @Query("app_id") String app_id,
                                              @Query("device_id") String device_id,
                                              @Query("album_id") String album_id,
                                              @Query("album_source") String album_source,
                                              @Query("album_type") String album_type,
                                              @Query("information") String information,
                                              @Query("page") int page,
                                              @Query("count") int count);

    /**
     * Track search by title under the fixed breeze path, paged by page and pageSize.
     */
    @GET("/mobile-app/api/resource/forward/breeze/track/list")
    Call<HttpResult<TrackResult>> getBreezeTrackList(@Query("app_id") String productId,
                                                 @Query("title") String title,
                                                 @Query("page") int page,
                                                 @Query("pageSize") int pageSize
    );

    /**
     * Lists search history strings for one user and device. cleanSkillsHistory posts the same
     * three values to clear that history.
     */
    @GET("/mobile-app/api/skill/search/history/list")
    Call<HttpResult<List<String>>> getSkillsHistoryList(@Query("app_id") String productId,
                                                        @Query("user_id") String uid,
                                                        @Query("device_id") String deviceId);

    /**
     * Selected by tag and type and paged by page and count. Unlike getTVBatchList and
     * getTVShowList, it takes no device_id.
     */
    @GET("/mobile-app/api/resource/tv/batch/detail")
    Call<HttpResult<TVMoreBatchBean>> getTVBatchDetailList(@Query("app_id") String productId,
                                                    @Query("user_id") String uid,
                                                    @Query("tag") String tag,
                                                    @Query("type") String type,
                                                    @Query("page") int page,
                                                    @Query("count") int count);

    //tv show 列表
    @GET("/mobile-app/api/resource/show/list")
    Call<HttpResult<List<MeowBean>>> getTVShowList(@Query("user_id") String uid,
                                                   @Query("app_id") String productId,
                                                   @Query("device_id") String deviceId
                                                    );



    //获取完整版推荐
    @POST("https://api.kidsistudy.com/recommend/getCompleteSystemRecommend")
    Call<PicBookRecommend> getPicBookRecommend(@Body PicBookRecommendRequest request);


    //保存阅读记录
    @POST("https://api.kidsistudy.com/readrecord/savePicBookReadRecord")
    Call<PicBookRecordResponse> saveReadRecordData(@Body PicBookRecordRequest request);

    //获取阅读记录详情
    @POST("https://api.kidsistudy.com/readrecord/getUserReadRecordStatisticsDetailed")
    Call<ReadingRecordDetail> getUserReadRecordData(@Body ReadRecordDataRequest request);

    //完整版推荐查看更多
    @POST("https://api.kidsistudy.com/recommend/getRecommendDetailed")
    Call<RecommendDetail> getPicBookRecommendDetail(@Body RecommendDetailRequest request);

    //获取绘本信息
    @POST("https://mp.kidsistudy.com/mpPicbook/getMiniProgramBookInfo")
    Call<PicBookInfo> getPicBookInfo(@Body PicBookInfoRequest request);


    //获取统计信息
    @POST("https://api.kidsistudy.com/readrecord/getUserReadRecordStatistics ")
    Call<ReadStatistics> getUserReadRecordStatistics();

}
