/*
 * Wraps a Retrofit service so that each method sends one asynchronous request to the resource
 * backend, covering child content, carousels, collections, story search, news and skills. Every
 * method first runs one of ApiClient's static login checks. If the check fails, it reports a
 * negative code through the callback at once and returns null. Otherwise it builds the call from
 * the caller's arguments plus the shared static ApiClient.USER_ID, ApiClient.DEVICE_ID and the
 * dynamic app id, enqueues it with an adapter around the caller's Callback, and returns the Call.
 * Several methods write into ApiClient.DEVICE_ID, so that shared state changes for every later
 * request.
 */
package com.quavador.companionapp.sdk.http.resource;

import android.util.Log;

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
import com.quavador.companionapp.sdk.http.ApiClient;
import com.quavador.companionapp.sdk.http.Callback;

import java.util.List;

import retrofit2.Call;

public class ResourceApiClient implements IResourceApiClient {

    /**
     * Builds every HTTP call made here; it is set only by the constructor and is used without a
     * null check.
     */
    private ResourceApiService mApiService;

    public ResourceApiClient(ResourceApiService service) {
        mApiService = service;
    }

    @Override
    public Call getChildBatchList(int page, int size, String contentType, Callback<List<ChildBatch>> callback) {
        // When the login check fails, the callback runs synchronously on the caller's thread with
        // code -2 and the method returns null, so callers must handle a null Call.
        if (!ApiClient.checkUserId()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        // Arguments go in the positional order the service method declares, and that order differs
        // between endpoints, so check each service signature before reordering. The result arrives
        // later through CallbackImpl, which adapts the Retrofit response to the SDK Callback.
        Call call = mApiService.getChildBatchList(ApiClient.USER_ID, ApiClient.getDynamicAppId(), ApiClient.DEVICE_ID, contentType, page, size);
        call.enqueue(new ApiClient.CallbackImpl<List<ChildBatch>>(callback));
        return call;
    }

    @Override
    public Call getChildBatchDetail(String postId, String userId, int page, int size, Callback<ChildBatchDetail> callback) {
        if (!ApiClient.checkUserId()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        // The caller's userId is passed separately from the logged-in ApiClient.USER_ID, so both
        // reach the service.
        Call call = mApiService.getChildBatchDetail(ApiClient.USER_ID, ApiClient.getDynamicAppId(), postId, ApiClient.DEVICE_ID, userId, page, size);
        call.enqueue(new ApiClient.CallbackImpl<ChildBatchDetail>(callback));
        return call;
    }

    @Override
    public Call getCarouselImg(String type, Callback<List<Carousel>> callback) {
        if (!ApiClient.checkUserId()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        Call call = mApiService.getCarouselImg(ApiClient.USER_ID, ApiClient.getDynamicAppId(), ApiClient.DEVICE_ID, type);
        call.enqueue(new ApiClient.CallbackImpl<List<Carousel>>(callback));
        return call;
    }

    @Override
    public Call getChildAlbumList(String ageRange, String sortType, String album, String category, int page, int size, Callback<AlbumResult> callback) {
        if (!ApiClient.checkUserId()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        // The filters (ageRange, sortType, album, category) are forwarded unchanged, so any null
        // or empty handling happens in the service layer.
        Call call = mApiService.getChildAlbumList(ApiClient.USER_ID, ApiClient.getDynamicAppId(), ApiClient.DEVICE_ID, ageRange, sortType, album, category, page, size);
        call.enqueue(new ApiClient.CallbackImpl<AlbumResult>(callback));
        return call;
    }


    @Override
    public Call getCollectionByPage(int page, int pageSize, Callback<CollectionResponse> callback) {
        // The collection, search, news and skill methods use failure code -4 instead of the -2
        // used above, which matters to callers that branch on the code.
        if (!ApiClient.checkUserId()) {
            callback.onFailure(-4, "please check login info.");
            return null;
        }
        // This writes the shared static field, so after one call a null device id stays "" for
        // every later request, including methods that never do this substitution themselves.
        if (ApiClient.DEVICE_ID == null) {
            ApiClient.DEVICE_ID = "";
        }
        Log.d("testtt", "getCollectionByPage DEVICE_ID : " + ApiClient.DEVICE_ID);
        // Here DEVICE_ID is the first argument rather than USER_ID, matching this endpoint's
        // service signature.
        Call call = mApiService.getCollectionByPage(ApiClient.DEVICE_ID, ApiClient.USER_ID, ApiClient.getDynamicAppId(), page, pageSize);
        call.enqueue(new ApiClient.CallbackImpl<CollectionResponse>(callback));
        return call;
    }

    @Override
    public Call addCollection(List<MusicBean> list, Callback<Object> callback) {
        // This uses checkId instead of checkUserId, and its failure message names both user and
        // device info.
        if (!ApiClient.checkId()) {
            callback.onFailure(-4, "user or device info err.");
            return null;
        }
        // The MusicBean list is passed straight to the service. addCollection and deleteCollection
        // share the same argument shape and differ only in the service method they call.
        Call call = mApiService.addCollection(ApiClient.DEVICE_ID, ApiClient.USER_ID, ApiClient.getDynamicAppId(), list);
        call.enqueue(new ApiClient.CallbackImpl<Object>(callback));
        return call;
    }

    @Override
    public Call deleteCollection(List<MusicBean> list, Callback<Object> callback) {
        if (!ApiClient.checkId()) {
            callback.onFailure(-4, "user or device info err.");
            return null;
        }
        Call call = mApiService.deleteCollection(ApiClient.DEVICE_ID, ApiClient.USER_ID, ApiClient.getDynamicAppId(), list);
        call.enqueue(new ApiClient.CallbackImpl<Object>(callback));
        return call;
    }

    @Override
    public Call searchStory(String keyword, int page, int size, Callback<AlbumResult> callback) {
        if (!ApiClient.checkUserId()) {
            callback.onFailure(-4, "user or device info err.");
            return null;
        }
        // For search, the app id comes first, then the user id and device id.
        Call call = mApiService.searchStory(ApiClient.getDynamicAppId(),ApiClient.USER_ID, ApiClient.DEVICE_ID, keyword, page,
                size);
        call.enqueue(new ApiClient.CallbackImpl<AlbumResult>(callback));
        return call;
    }

    public Call getNewsCategory(Callback<List<Category>> callback) {
        if (!ApiClient.checkUserId()) {
            callback.onFailure(-4, "user or device info err.");
            return null;
        }
        Call call = mApiService.getNewsCategory(ApiClient.USER_ID, ApiClient.getDynamicAppId());
        // The news endpoints use CallbackNewsImpl rather than CallbackImpl, so their responses are
        // parsed by a different adapter from all the other methods.
        call.enqueue(new ApiClient.CallbackNewsImpl<List<Category>>(callback));
        return call;
    }

    public Call getNews(String fieldIds, int page, Callback<List<News>> callback) {
        if (!ApiClient.checkUserId()) {
            callback.onFailure(-4, "user or device info err.");
            return null;
        }
        // No device id is sent with news requests.
        Call call = mApiService.getNews(ApiClient.getDynamicAppId(), ApiClient.USER_ID, fieldIds, page);
        call.enqueue(new ApiClient.CallbackNewsImpl<List<News>>(callback));
        return call;
    }

    @Override
    public Call skillsHotListClean(Callback<Object> callback) {
        if (!ApiClient.checkUserId()) {
            callback.onFailure(-4, "please check login info.");
            return null;
        }
        // This applies the same null-to-empty device id substitution as getCollectionByPage,
        // before the skills requests that need DEVICE_ID.
        if (ApiClient.DEVICE_ID == null) {
            ApiClient.DEVICE_ID = "";
        }
        Call call = mApiService.getSkillsHotListClean(ApiClient.getDynamicAppId(), ApiClient.USER_ID, ApiClient.DEVICE_ID);
        call.enqueue(new ApiClient.CallbackImpl<Object>(callback));
        return call;
    }

    @Override
    public Call getSkillsHistoryList(Callback<List<String>> callback) {
        if (!ApiClient.checkUserId()) {
            callback.onFailure(-4, "please check login info.");
            return null;
        }
        if (ApiClient.DEVICE_ID == null) {
            ApiClient.DEVICE_ID = "";
        }
        Call call = mApiService.getSkillsHistoryList(ApiClient.getDynamicAppId(), ApiClient.USER_ID, ApiClient.DEVICE_ID);
        call.enqueue(new ApiClient.CallbackImpl<List<String>>(callback));
        return call;
    }

    @Override
    public Call getSkillsSortList(Callback<List<SkillTypeData>> callback) {
        if (!ApiClient.checkUserId()) {
            callback.onFailure(-4, "please check login info.");
            return null;
        }
        if (ApiClient.DEVICE_ID == null) {
            ApiClient.DEVICE_ID = "";
        }
        Call call = mApiService.getSkillsSortList(ApiClient.getDynamicAppId(), ApiClient.USER_ID, ApiClient.DEVICE_ID);
        call.enqueue(new ApiClient.CallbackImpl<List<SkillTypeData>>(callback));
        return call;
    }

    @Override
    public Call getSkillsSortContent(String classId, Callback<SkillSortContentData> callback) {
        if (!ApiClient.checkUserId()) {
            callback.onFailure(-4, "please check login info.");
            return null;
        }
        // The last argument is always the constant 40 and cannot be set by the caller, and no
        // device id is sent.
        Call call = mApiService.getSkillsSortContent(ApiClient.getDynamicAppId(), ApiClient.USER_ID, classId, 40);
        call.enqueue(new ApiClient.CallbackImpl<SkillSortContentData>(callback));
        return call;
    }
}
