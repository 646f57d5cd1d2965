/*
 * Defines the resource calls offered to callers: child content batches and their details, carousel
 * images, album lists, story search, paged favourites with add and delete, and the skill-store
 * search history, categories and category content. Each method takes a Callback typed to its
 * result and returns a Call. Unlike ResourceApiService, no app, user or device id appears in these
 * signatures, except the userId that getChildBatchDetail takes.
 */
package com.quavador.companionapp.sdk.http.resource;

import com.quavador.companionapp.sdk.entity.child.AlbumResult;
import com.quavador.companionapp.sdk.entity.child.ChildBatch;
import com.quavador.companionapp.sdk.entity.child.ChildBatchDetail;
import com.quavador.companionapp.sdk.entity.child.MusicBean;
import com.quavador.companionapp.sdk.entity.home.Carousel;
import com.quavador.companionapp.sdk.entity.music.CollectionResponse;
import com.quavador.companionapp.sdk.entity.skill.SkillSortContentData;
import com.quavador.companionapp.sdk.entity.skill.SkillTypeData;
import com.quavador.companionapp.sdk.http.Callback;
import java.util.List;
import retrofit2.Call;

/**
 * Children's content, favourites, news and skill-store lists (AppSdk.get().getResourceApiClient()).
 */
public interface IResourceApiClient {
    Call getChildBatchList(int page, int size, String contentType, Callback<List<ChildBatch>> callback);

    /**
     * This is the only method here that takes a userId from the caller; it also takes the postId
     * of the batch.
     */
    Call getChildBatchDetail(String postId, String userId, int page, int size, Callback<ChildBatchDetail> callback);

    Call getCarouselImg(String type, Callback<List<Carousel>> callback);

    /**
     * Four string filters precede the page and size.
     */
    Call getChildAlbumList(String ageRange, String sortType, String album, String category, int page, int size, Callback<AlbumResult> callback);

    Call getCollectionByPage(int page, int pageSize, Callback<CollectionResponse> callback);

    /**
     * Add and delete both take a list of MusicBean, so several favourites can change in one call.
     */
    Call addCollection(List<MusicBean> list, Callback<Object> callback);

    Call deleteCollection(List<MusicBean> list, Callback<Object> callback);

    Call searchStory(String keyword, int page, int size, Callback<AlbumResult> callback);

    Call skillsHotListClean(Callback<Object> callback);

    Call getSkillsHistoryList(Callback<List<String>> callback);

    Call getSkillsSortList(Callback<List<SkillTypeData>> callback);

    /**
     * classId selects one category from the list returned by getSkillsSortList's SkillTypeData
     * entries.
     */
    Call getSkillsSortContent(String classId, Callback<SkillSortContentData> callback);
}
