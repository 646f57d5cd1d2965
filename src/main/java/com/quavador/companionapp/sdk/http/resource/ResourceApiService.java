/*
 * Declares the Retrofit endpoints for resources on the app server: child batches and their
 * details, carousel images, album lists, favourites, story search, news categories and items, and
 * skill search history and categories. Every answer is wrapped in HttpResult. Parameter order and
 * names vary between methods: some put user_id first and others app_id or device_id, and some page
 * by count while others use page_size. Callers must therefore match arguments by position to each
 * signature. Retrofit adds each argument as a query parameter under its annotated name.
 */
package com.quavador.companionapp.sdk.http.resource;

import com.quavador.companionapp.sdk.entity.HttpResult;
import com.quavador.companionapp.sdk.entity.child.AlbumResult;
import com.quavador.companionapp.sdk.entity.child.ChildBatch;
import com.quavador.companionapp.sdk.entity.child.ChildBatchDetail;
import com.quavador.companionapp.sdk.entity.child.MusicBean;
import com.quavador.companionapp.sdk.entity.home.Carousel;
import com.quavador.companionapp.sdk.entity.music.CollectionResponse;
import com.quavador.companionapp.sdk.entity.news.Category;
import com.quavador.companionapp.sdk.entity.news.News;
import com.quavador.companionapp.sdk.entity.skill.SkillSortContentData;
import com.quavador.companionapp.sdk.entity.skill.SkillTypeData;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Resource endpoints of the app server (children's batches and albums, carousel, favourites,
 * news, skill-store lists).
 */
public interface ResourceApiService {
    /**
     * type, page and count are forwarded unchanged; count here is the number of items per page.
     */
    @GET("/mobile-app/api/resource/batch/list")
    Call<HttpResult<List<ChildBatch>>> getChildBatchList(@Query("user_id") String userId, @Query("app_id") String appId,
                                                         @Query("device_id") String deviceId, @Query("type") String type,
                                                         @Query("page") int page, @Query("count") int count);

    /**
     * moduleId is sent as module_id and sits third, between app_id and device_id, which differs
     * from the other batch calls.
     */
    @GET("/mobile-app/api/resource/batch/detail")
    Call<HttpResult<ChildBatchDetail>> getChildBatchDetail(@Query("user_id") String userId, @Query("app_id") String appId,
                                                           @Query("module_id") String moduleId, @Query("device_id") String deviceId,
                                                           @Query("type") String type, @Query("page") int page, @Query("count") int count);

    @GET("/mobile-app/api/resource/carousel")
    Call<HttpResult<List<Carousel>>> getCarouselImg(@Query("user_id") String userId, @Query("app_id") String appId,
                                                    @Query("device_id") String deviceId, @Query("type") String type);

    /**
     * Any of the string filters may be null. Retrofit leaves out a query parameter whose value is
     * null, so the server receives only the filters that were given.
     */
    @GET("/mobile-app/api/resource/album/list")
    Call<HttpResult<AlbumResult>> getChildAlbumList(@Query("user_id") String userId, @Query("app_id") String appId,
                                                    @Query("device_id") String deviceId, @Query("age_range") String ageRange,
                                                    @Query("sort_type") String sortType, @Query("album") String album,
                                                    @Query("category") String category, @Query("page") int page, @Query("count") int count);

    /**
     * Favourites page with page_size rather than count, and list device_id first.
     */
    @GET("/mobile-app/api/collection/list")
    Call<HttpResult<CollectionResponse>> getCollectionByPage(@Query("device_id") String deviceId, @Query("user_id") String userId,
                                                             @Query("app_id") String appId, @Query("page") int page,
                                                             @Query("page_size") int pageSize);

    /**
     * The favourites to add travel as a JSON array in the body; deleteCollection below takes the
     * same shape.
     */
    @POST("/mobile-app/api/collection/add")
    Call<HttpResult<Object>> addCollection(@Query("device_id") String deviceId, @Query("user_id") String userId,
                                           @Query("app_id") String appId, @Body List<MusicBean> list);

    @POST("/mobile-app/api/collection/delete")
    Call<HttpResult<Object>> deleteCollection(@Query("device_id") String deviceId, @Query("user_id") String userId,
                                              @Query("app_id") String appId, @Body List<MusicBean> list);

    /**
     * The search keyword is sent as q.
     */
    @GET("/mobile-app/api/resource/search/story")
    Call<HttpResult<AlbumResult>> searchStory(@Query("app_id") String appId, @Query("user_id") String userId,
                                              @Query("device_id") String deviceId, @Query("q") String q,
                                              @Query("page") int page, @Query("count") int count);

    /**
     * The news calls use uid instead of user_id and send no device id.
     */
    @GET("/mobile-app/api/resource/forward/news/cats")
    Call<HttpResult<List<Category>>> getNewsCategory(@Query("uid") String uid, @Query("app_id") String appId);

    /**
     * page is the only paging input; no page size is sent.
     */
    @GET("/mobile-app/api/resource/forward/news/queryByCatId")
    Call<HttpResult<List<News>>> getNews(@Query("app_id") String appId, @Query("uid") String uid,
                                         @Query("catId") String catId, @Query("page") int page);

    /**
     * This is a POST with no body to the history clean path, unlike the GET list call below it.
     */
    @POST("/mobile-app/api/skill/search/history/clean")
    Call<HttpResult<Object>> getSkillsHotListClean(@Query("app_id") String appId, @Query("user_id") String userId,
                                                   @Query("device_id") String deviceId);

    @GET("/mobile-app/api/skill/search/history/list")
    Call<HttpResult<List<String>>> getSkillsHistoryList(@Query("app_id") String appId, @Query("user_id") String userId,
                                                        @Query("device_id") String deviceId);

    @GET("/mobile-app/api/skill/class/list")
    Call<HttpResult<List<SkillTypeData>>> getSkillsSortList(@Query("app_id") String appId, @Query("user_id") String userId,
                                                            @Query("device_id") String deviceId);

    /**
     * It takes class_id and count but no device_id, unlike the class list call above it.
     */
    @GET("/mobile-app/api/skill/class/content")
    Call<HttpResult<SkillSortContentData>> getSkillsSortContent(@Query("app_id") String appId, @Query("user_id") String userId,
                                                                @Query("class_id") String classId, @Query("count") int count);
}
