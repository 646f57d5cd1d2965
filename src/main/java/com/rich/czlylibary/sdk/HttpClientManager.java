/*
 * Wraps a set of HTTP endpoints as static calls. Each method optionally checks its arguments with
 * ParamChecker, builds a fresh map of string query parameters, and hands the endpoint, the result
 * class, the map and the callback to RequestManager.request, which reports through the callback.
 * uploadMusicPlayInfo instead uses RequestManager.send with no callback, and cancelTag forwards
 * straight to RequestManager. No state is kept between calls: each call builds its own map and
 * date formatter, so the methods can be called in any order.
 */
package com.rich.czlylibary.sdk;

import android.text.TextUtils;

import com.rich.czlylibary.bean.AlbumMusicResult;
import com.rich.czlylibary.bean.BatchMusicinfoResult;
import com.rich.czlylibary.bean.MiguAppFMResult;
import com.rich.czlylibary.bean.MusicinfoResult;
import com.rich.czlylibary.bean.QueryForSDKResult;
import com.rich.czlylibary.bean.RecommendAlikeMusicInfo;
import com.rich.czlylibary.bean.RecommendByGroupResult;
import com.rich.czlylibary.bean.Result;
import com.rich.czlylibary.bean.SearchAlbumsNewResult;
import com.rich.czlylibary.bean.SearchRangeNewReq;
import com.rich.czlylibary.bean.SearchSingerNewResult;
import com.rich.czlylibary.bean.SearchSongsForVoiceBox;
import com.rich.czlylibary.manager.RequestManager;
import com.rich.czlylibary.utils.ParamChecker;
import com.rich.czlylibary.utils.SearchRangeEncoder;
import com.rich.czlylibary.utils.SignUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public final class HttpClientManager {
    /**
     * The private constructor blocks instantiation, so the class is used only through its static
     * methods.
     */
    private HttpClientManager() {
    }

    /**
     * 根据音乐ID批量查询音乐
     */
    public static void batchFindMusicInfoByid(List<String> musicIds, String picSize,
                                              final ResultCallback<BatchMusicinfoResult> resultCallback) {
        // Only null is rejected here; an empty list is not checked and fails later at the
        // substring step.
        ParamChecker.checkNotNull(musicIds, "musicIds");
        ParamChecker.checkNotNull(resultCallback, "resultCallback");
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        StringBuilder sb = new StringBuilder();
        // Every id is followed by a comma, so ["a","b"] builds "a,b," and the next step trims the
        // last character to give "a,b".
        for (String id : musicIds) {
            sb.append(id);
            sb.append(",");
        }
        // This assumes at least one id: for an empty list the builder length is 0, the end index
        // becomes -1, and substring throws StringIndexOutOfBoundsException.
        String musicIdsStr = sb.substring(0, sb.length() - 1);
        // picSize is sent only when it is non-null and non-empty; otherwise the key is left out of
        // the map.
        if (!TextUtils.isEmpty(picSize)) {
            paramsMap.put("picSize", picSize);
        }
        paramsMap.put("musicIds", musicIdsStr);
        RequestManager.request("https://open.migu.cn:98/sportMusic/2.0/rest/music/get/batch",
                BatchMusicinfoResult.class, paramsMap, resultCallback);
    }

    /**
     * 取消指定tag的请求
     */
    public static void cancelTag(String tag) {
        // The tag must be non-null, and the cancellation itself is done entirely by
        // RequestManager.
        ParamChecker.checkNotNull(tag, "tag");
        RequestManager.cancelTag(tag);
    }

    /**
     * 根据音乐ID直接查询音乐
     */
    public static void findMusicInfoByid(String musicId, String picSize,
                                         final ResultCallback<MusicinfoResult> resultCallback) {
        ParamChecker.checkNotNull(musicId, "musicId");
        ParamChecker.checkNotNull(resultCallback, "resultCallback");
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("musicId", musicId);
        if (!TextUtils.isEmpty(picSize)) {
            paramsMap.put("picSize", picSize);
        }
        RequestManager.request("https://open.migu.cn:98/sportMusic/2.0/rest/music/get", MusicinfoResult.class,
                paramsMap, resultCallback);
    }

    /**
     * The callback is not null-checked here, and picSize is put without the emptiness test used by
     * findMusicInfoByid, so a null picSize becomes a map entry with a null value.
     */
    public static void getAlbumMusicByAlbumId(String albumId, int pageNumber, int numberPerPage, String picSize,
                                              ResultCallback<AlbumMusicResult> resultCallback) {
        ParamChecker.checkNotNull(albumId, "albumId");
        // Both paging ints go through the same check, whose accepted range is defined in
        // ParamChecker.
        ParamChecker.checkPageValue(pageNumber);
        ParamChecker.checkPageValue(numberPerPage);
        HashMap<String, String> paramsMap = new HashMap<String, String>(3);
        paramsMap.put("albumId", albumId);
        // The map holds only strings, so the ints are turned into decimal text by concatenation,
        // for example 2 becomes "2".
        paramsMap.put("pageNumber", pageNumber + "");
        paramsMap.put("numberPerPage", numberPerPage + "");
        paramsMap.put("picSize", picSize);

        RequestManager.request("https://open.migu.cn:98/sportMusic/rest/search/music/listbyalbum.do",
                AlbumMusicResult.class, paramsMap, resultCallback);
    }

    /**
     * 获取咪咕fm播放列表
     */
    public static void getMiguFmPlayList(final ResultCallback<MiguAppFMResult> resultCallback) {
        // This endpoint gets an empty parameter map, and nothing here checks the callback.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        RequestManager.request("https://open.migu.cn:98/sportMusic/1.0/rest/migu/app/fm/get", MiguAppFMResult.class,
                paramsMap, resultCallback);
    }

    /**
     * sign由接口路径、当前时间和key计算得出
     */
    public static void queryForSDK(String key, final ResultCallback<QueryForSDKResult> resultCallback) {
        ParamChecker.checkNotNull(resultCallback, "resultCallback");
        ParamChecker.checkNotNull(key, "key");
        HashMap<String, String> paramsMap = new HashMap<String, String>(2);
        // A new SimpleDateFormat is made per call because that class is not thread-safe, so a
        // shared instance could corrupt output when threads call at once.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        // The timestamp is formatted once and used both in the signed string and in the time
        // parameter, so the two always agree; formatting twice could straddle a second boundary.
        String timeNow = sdf.format(new Date());
        // The signed input is the endpoint path, then the 14-digit timestamp, then the key, joined
        // with no separators, and the output is lowercased; the path must stay identical to the
        // one in the URL below.
        paramsMap.put("sign", SignUtil.sign("/sportMusic/2.0/rest/sdm/queryForSDK" + timeNow + key).toLowerCase());
        paramsMap.put("time", timeNow);
        RequestManager.request("https://open.migu.cn:98/sportMusic/2.0/rest/sdm/queryForSDK",
                QueryForSDKResult.class, paramsMap, resultCallback);
    }

    /**
     * 该接口简称相似歌曲接口，主要用于按音乐相似度查询歌曲列表
     */
    public static void recommendALikeMusic(String musicId,
                                           final ResultCallback<RecommendAlikeMusicInfo> resultCallback) {
        // No null checks are done, so a null musicId is stored as a null map value.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("musicId", musicId);
        RequestManager
                .request("https://open.migu.cn:98/sportMusic/1.0/rest/recommend/alike/music",
                        RecommendAlikeMusicInfo.class, paramsMap, resultCallback);
    }

    /**
     * 智能推荐接口是查询智能推荐歌曲的接口
     */
    public static void recommendByGroup(String spallId, String ageType, String sex, String timeRange, String tep,
                                        String weather, final ResultCallback<RecommendByGroupResult> resultCallback) {
        // All six filter values are stored exactly as given, nulls included.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("spallId", spallId);
        paramsMap.put("ageType", ageType);
        paramsMap.put("sex", sex);
        paramsMap.put("timeRange", timeRange);
        paramsMap.put("tep", tep);
        paramsMap.put("weather", weather);
        RequestManager.request("https://open.migu.cn:98/sportMusic/1.0/rest/sdm/gateway/recommendByGroup",
                RecommendByGroupResult.class, paramsMap, resultCallback);
    }

    /**
     * 根据关键字对专辑信息进行查询
     */
    public static void searchAlbumByKey(String keyword, int pageIndex, int pageSize, int isSemantic, int isCorrect,
                                        final ResultCallback<SearchAlbumsNewResult> resultCallback) {
        ParamChecker.checkNotNull(keyword, "keyword");
        ParamChecker.checkNotNull(resultCallback, "resultCallback");
        ParamChecker.checkPageValue(pageIndex);
        ParamChecker.checkPageValue(pageSize);
        // searchSingerByKey uses the same endpoint and parameter set; only the type value and the
        // result class differ.
        HashMap<String, String> paramsMap = new HashMap<String, String>(7);
        paramsMap.put("text", keyword);
        paramsMap.put("type", "2");
        paramsMap.put("pageIndex", pageIndex + "");
        paramsMap.put("pageSize", pageSize + "");
        // The key is spelled issemantic, all in lowercase, unlike isCorrect, so the spelling of
        // each key decides what the request sends.
        paramsMap.put("issemantic", isSemantic + "");
        paramsMap.put("isCorrect", isCorrect + "");
        RequestManager.request("https://open.migu.cn:98/sportMusic/1.0/search/music/new/listbykey",
                SearchAlbumsNewResult.class, paramsMap, resultCallback);
    }

    /**
     * 根据关键字对歌手信息进行查询
     */
    public static void searchSingerByKey(String keyword, int pageIndex, int pageSize, int isSemantic, int isCorrect,
                                         final ResultCallback<SearchSingerNewResult> resultCallback) {
        ParamChecker.checkNotNull(keyword, "keyword");
        ParamChecker.checkNotNull(resultCallback, "resultCallback");
        ParamChecker.checkPageValue(pageIndex);
        ParamChecker.checkPageValue(pageSize);
        HashMap<String, String> paramsMap = new HashMap<String, String>(7);
        paramsMap.put("text", keyword);
        // The type value and SearchSingerNewResult are what set this call apart from
        // searchAlbumByKey.
        paramsMap.put("type", "3");
        paramsMap.put("pageIndex", pageIndex + "");
        paramsMap.put("pageSize", pageSize + "");
        paramsMap.put("issemantic", isSemantic + "");
        paramsMap.put("isCorrect", isCorrect + "");
        RequestManager.request("https://open.migu.cn:98/sportMusic/1.0/search/music/new/listbykey",
                SearchSingerNewResult.class, paramsMap, resultCallback);
    }

    /**
     * 智能语音盒搜索接口，主要用于根据语义搜索歌曲
     */
    public static void searchSongsForVoiceBox(String text, int pageIndex, int pageSize, int searchType, int sort,
                                              int isSemantic, int isCorrect, int isCopyright, String expire, int sortType, String contentFilter,
                                              int matchType, SearchRangeNewReq searchRange,
                                              final ResultCallback<SearchSongsForVoiceBox> resultCallback) {
        // Nothing is validated here; every argument, including null strings, goes into the map as
        // given.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("text", text);
        paramsMap.put("pageIndex", pageIndex + "");
        paramsMap.put("pageSize", pageSize + "");
        paramsMap.put("searchType", searchType + "");
        paramsMap.put("sort", sort + "");
        paramsMap.put("issemantic", isSemantic + "");
        paramsMap.put("isCorrect", isCorrect + "");
        paramsMap.put("isCopyright", isCopyright + "");
        paramsMap.put("expire", expire);
        paramsMap.put("sortType", sortType + "");
        paramsMap.put("contentFilter", contentFilter);
        paramsMap.put("matchType", matchType + "");
        // The searchRange object is turned into a single string by SearchRangeEncoder, with null
        // passed as its second argument.
        paramsMap.put("searchRange", SearchRangeEncoder.encode(searchRange, null));
        RequestManager.request("https://open.migu.cn:98/sportMusic/rest/search/voiceBoxSearchSong",
                SearchSongsForVoiceBox.class, paramsMap, resultCallback);
    }

    /**
     * Same pattern on a different port and path: all thirteen strings are stored as given, with no
     * null checks.
     */
    public static void uploadExceptionLog(String userId, String mobile, String errorCode, String errorInfo,
                                          String reportTime, String productName, String productType, String netmode, String extend1, String extend2,
                                          String extend3, String extend4, String extend5,
                                          final ResultCallback<Result> resultCallback) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("userId", userId);
        paramsMap.put("mobile", mobile);
        paramsMap.put("errorCode", errorCode);
        paramsMap.put("errorInfo", errorInfo);
        paramsMap.put("reportTime", reportTime);
        paramsMap.put("productName", productName);
        paramsMap.put("productType", productType);
        paramsMap.put("netmode", netmode);
        paramsMap.put("extend1", extend1);
        paramsMap.put("extend2", extend2);
        paramsMap.put("extend3", extend3);
        paramsMap.put("extend4", extend4);
        paramsMap.put("extend5", extend5);
        RequestManager.request("https://open.migu.cn:99/sportUpload/upload/log/exception", Result.class, paramsMap,
                resultCallback);
    }

    public static void uploadMusicPlayInfo(String musicId, String userId, String mobile, long startTime,
                                           long stopTime) {
        // A null or empty musicId makes the method return without sending anything.
        if (TextUtils.isEmpty(musicId)) {
            return;
        }
        // A zero or negative duration is dropped: with startTime equal to stopTime, nothing is
        // sent.
        if (stopTime <= startTime) {
            return;
        }
        // The quoted '000' is a literal added after the milliseconds, so 123 ms prints as
        // ".123000"; the millisecond value itself keeps its own precision.
        SimpleDateFormat sdf = new SimpleDateFormat("yyy-MM-dd HH:mm:ss.SSS'000'");
        HashMap<String, String> paramsMap = new HashMap<String, String>(12);
        paramsMap.put("contentId", musicId);
        // toneQuality is always sent as "0".
        paramsMap.put("toneQuality", 0 + "");
        paramsMap.put("startTime", sdf.format(new Date(startTime)) + "");
        // runningTime is the raw difference in milliseconds, for example start 1000 and stop 4500
        // give "3500"; the earlier check keeps it positive.
        paramsMap.put("runningTime", (stopTime - startTime) + "");
        paramsMap.put("stopTime", sdf.format(new Date(stopTime)) + "");
        paramsMap.put("deviceType", "Android");
        // send takes no result class or callback, so the caller gets no report of success or
        // failure.
        RequestManager.send("https://open.migu.cn:99/sportUpload/upload/audition/behavior", paramsMap);
    }
}
