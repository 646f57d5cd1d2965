/*
 * Declares the app's content-fetching operations as asynchronous calls. Each method takes its
 * query values and a callback whose type argument names the decoded result, and returns the
 * retrofit2 Call so the caller can keep it, for example to cancel the request. The operations
 * cover media and story search, news, skill search history, album and track listings, batch lists
 * and their details, PicBook reading records and recommendations, Leting catalogs and video search
 * with feedback, and radio. Some methods take plain parameters and others take a request object.
 */
package com.quavador.dca.resource;

import com.quavador.dca.Callback;
import com.quavador.dca.Callback2;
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
import com.quavador.dca.resource.bean.comm.CommAlbum;
import com.quavador.dca.resource.bean.comm.ResCommType;
import com.quavador.dca.resource.bean.comm.Track;
import com.quavador.dca.resource.bean.idaddy.IDaddyAlbumRequest;
import com.quavador.dca.resource.bean.idaddy.IDaddySearchAlbumRequest;
import com.quavador.dca.resource.bean.idaddy.IDaddySearchTrackRequest;
import com.quavador.dca.resource.bean.idaddy.IDaddyTrackRequest;
import com.quavador.dca.resource.bean.leting.Catalog;
import com.quavador.dca.resource.bean.leting.Feedback;
import com.quavador.dca.resource.bean.leting.GetVideoRequest;
import com.quavador.dca.resource.bean.leting.SearchVideoRequest;
import com.quavador.dca.resource.bean.leting.VideoResult;
import com.quavador.dca.resource.bean.news.News;
import com.quavador.dca.resource.bean.radio.Radio;
import com.quavador.dca.resource.bean.radio.RadioCategory;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * The Call is returned raw, without a type argument, so its response type is not checked at the
 * call site.
 */
public interface ResourceManager {
    /**
     * Paged by page number and page size, like most listing methods here.
     */
    Call searchMediaResource(String key, int page, int pageSize, Callback<AlbumResult> cb);

    Call getNews(String catId, int pageSize, Callback<List<News>> cb);

    Call getNewsCategory(Callback<List<Category>> cb);

    Call getSkillsHistoryList(Callback<List<String>> cb);

    Call getIDaddyCategory(String productId, String deviceId, Callback<List<Category>> cb);

    Call getIDaddyAlbum(IDaddyAlbumRequest request, Callback<List<CommAlbum>> callback);

    Call getIDaddyTrack(IDaddyTrackRequest request, Callback<List<Track>> callback);

    Call searchAlbums(String keyword, int page, int pageSizes, Callback<List<CommAlbum>> cb);

    Call searchTracks(String albumId, int page, int pageSize, Callback<List<Track>> cb);

    Call getAlbumList(String tags, String source, String appId, String type, int page,
                      int pageSize, Callback<AlbumResult> cb);

    Call getTracksBySearchAlbumId(String searchAlbumId, int page, int pageSize, Callback<List<Track>> cb);

    Call searchStory(String key, String source, int page, int pageSize, Callback<List<Track>> cb);

    /**
     * Picks the album source through the ResCommType value rather than a type string.
     */
    Call getCommResAlbums(ResCommType resType, int page, int pageSize, Callback<List<CommAlbum>> cb);

    /**
     * Takes the whole album plus a start and a limit, instead of page and pageSize.
     */
    Call getCommResTracks(CommAlbum album, int start, int limit, Callback<List<Track>> cb);

    /**
     * Uses Callback2, which has no type argument, so this clearing call declares no result value.
     */
    Call skillsHotListClean(Callback2 cb);

    /**
     * Declares an ArrayList result rather than a List, the same wrapped type as the
     * ResourceService method of this name.
     */
    Call getTVBatchList(String tag, Callback<ArrayList<TVBatchBean>> callback);

    /**
     * user_id and app_id are ints here, while the ResourceService endpoint of the same name takes
     * them as strings.
     */
    Call getBatchList(int user_id, int app_id, String device_id, Callback<List<ChildBatch>> callback);

    Call getBatchDetail(String device_id, String tag, int user_id, int page, Callback<ChildBatchDetail> callback);

    // 认读
    Call getPicBookInfo(PicBookInfoRequest request, Callback<PicBookInfo> callback);

    /**
     * The ResourceService methods with these names return their types directly, with no HttpResult
     * wrapper.
     */
    Call getPicBookRecommend(PicBookRecommendRequest request, Callback<PicBookRecommend> cb);

    Call saveReadRecordData(PicBookRecordRequest picBookRecordRequest, Callback<PicBookRecordResponse> cb);

    Call getPicBookRecommendDetail(RecommendDetailRequest recommendDetailRequest, Callback<RecommendDetail> cb);

    Call getUserReadRecordData(ReadRecordDataRequest readRecordRequest, Callback<ReadingRecordDetail> cb);

    /**
     * Takes only the callback; the ResourceService method of the same name sends no parameters.
     */
    Call getUserReadRecordStatistics(Callback<ReadStatistics> cb);

    Call searchIDaddyTrack(IDaddySearchTrackRequest request, Callback<List<Track>> callback);

    Call searchIDaddyAlbum(IDaddySearchAlbumRequest request, Callback<List<CommAlbum>> callback);

    Call getLetingCatalogs(String province, String city, Callback<List<Catalog>> cb);

    /**
     * Sends province and city along with the Feedback object; Callback2 declares no typed result.
     */
    Call letingFeedback(String province, String city, Feedback feedback, Callback2 cb);

    Call searchLetingVideo(SearchVideoRequest request, Callback<VideoResult> cb);

    Call getLetingVideoByCatalogId(GetVideoRequest request, Callback<VideoResult> cb);

    Call getRadioCategory(Callback<List<RadioCategory>> cb);

    Call getRadio(String category, Callback<List<Radio>> cb);
    /**
     * Paged by page and count rather than page and pageSize.
     */
    Call getTVBatchDetailList(String user_id, String tag, int page, int count, Callback<TVMoreBatchBean> callback);
    Call getTVShowList(Callback<List<MeowBean>> callback);
}
