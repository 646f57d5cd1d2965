/*
 * Connects the speech skill bus to a music client that targets the QQ Music package and drives
 * playback through a PlayerController. start() registers with EventBus, subscribes a command
 * observer, a request observer and a topic observer on SkillClient, and adds a receiver for play
 * and pause broadcasts; stop() removes each of these again. Commands and requests become either
 * direct controller calls or asynchronous MusicClient queries. A QueryPlayCallback stores the
 * songs each query returns in songList, and playQQ sends them to the player when a
 * "sys.dialog.end" topic arrives. The mNeedPause flag carries a pause request forward, so that
 * playback which starts after the request is paused as well.
 */
package com.quavador.dev.speech.skill.music;

import ai.dui.app.musicbiz.api.Callback;
import ai.dui.app.musicbiz.api.MusicClient;
import ai.dui.app.musicbiz.api.Request;
import ai.dui.app.musicbiz.api.Response;
import ai.dui.app.musicbiz.api.model.AppNoInstallException;
import ai.dui.app.musicbiz.api.model.BindFailureException;
import ai.dui.app.musicbiz.api.model.Data;
import ai.dui.app.musicbiz.api.model.ListBody;
import ai.dui.app.musicbiz.api.model.PlayState;
import ai.dui.app.musicbiz.api.model.UnsupportedException;
import ai.dui.app.musicbiz.api.model.VerifyFailureException;
import ai.dui.app.musicbiz.event.PlayStateEvent;
import ai.dui.xiaoting.pbsv.skillbus.export.CommandObserver;
import ai.dui.xiaoting.pbsv.skillbus.export.RequestExecutor;
import ai.dui.xiaoting.pbsv.skillbus.export.RequestObserver;
import ai.dui.xiaoting.pbsv.skillbus.export.SkillClient;
import ai.dui.xiaoting.pbsv.skillbus.export.TopicObserver;
import ai.dui.xiaoting.pbsv.skillbus.export.model.TextResponse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.quavador.dev.core.common.ALog;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeoutException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One shared instance, created through get(Context). It acts as the ToastHelper that it hands to
 * its own PlayerController.
 */
public class MusicService implements ToastHelper {
    private static final String TAG = "MusicService";
    private static final String ACTION_PLAY = "com.media.action.play";
    private static final String ACTION_PAUSE = "com.media.action.pause";
    /**
     * Volatile so that the double-checked locking in get() never returns a reference to an object
     * that is only partly built.
     */
    private static volatile MusicService instance;
    /**
     * Set by foreground(boolean) and copied into every Request this class builds. Toggling it
     * changes only the requests that are built afterwards.
     */
    private boolean foreground;
    private Context context;
    /**
     * Bound to the main looper so that toast() can show a Toast from whatever thread the music
     * client uses for its callbacks.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private PlayerController controller;
    /**
     * Turns the pending song list into the JSON param of the "play" control request in playQQ.
     */
    private Gson gson = new Gson();
    /**
     * Set by a pause request and cleared by any other command or request. While it is set, a
     * PLAYING state event pauses playback again, so a pause that arrives before playback starts
     * still takes effect.
     */
    private boolean mNeedPause = false;
    /**
     * Fires after a voice dialog ends. Any songs found by the last query are then sent to the
     * player.
     */
    private TopicObserver topicObserver = new TopicObserver() {
        @Override
        public void onReceived(String topic, String[] topicParams) {
            if ("sys.dialog.end".equals(topic)) {
                // An empty list means nothing is pending. The list is cleared once each play
                // request completes or fails, unless a newer query has replaced it, so a second
                // dialog end does not replay it.
                if (songList.size() > 0) {
                    playQQ(songList);
                }
            }
        }
    };

    /**
     * Handles the two media broadcasts registered in start(). A pause broadcast pauses only while
     * the state is PLAYING. A play broadcast resumes a paused song and otherwise starts playback
     * with play().
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ALog.d(TAG, "broadcast:" + intent.getAction());
            if (ACTION_PAUSE.equals(intent.getAction())) {
                Data.Status status = controller.getCurrentStatus();
                if (status.getState() == PlayState.PLAYING) {
                    ALog.d(TAG, "broadcast:" + intent.getAction() + ",pause");
                    controller.pause();
                }
            } else if (ACTION_PLAY.equals(intent.getAction())) {
                Data.Status status = controller.getCurrentStatus();
                // Resuming keeps the paused song and its position. Every other state, including a
                // null state, falls through to play().
                if (status.getState() != null && status.getState() == PlayState.PAUSE) {
                    ALog.d(TAG, "broadcast:" + intent.getAction() + ",resume");
                    controller.resume();
                } else {
                    ALog.d(TAG, "broadcast:" + intent.getAction() + ",pause");
                    controller.play();
                }

            }
        }
    };

    /**
     * Fire-and-forget commands. No RequestExecutor exists here, so every QueryPlayCallback gets a
     * null executor. Query results are kept in songList for the dialog-end topic, and no reply is
     * sent.
     */
    private CommandObserver observer = new CommandObserver() {
        @Override
        public void onCall(String key, String param) {
            ALog.d(TAG, "command:" + key + ",params:" + param);
            // Clears any pending pause before each command, so an earlier pause cannot swallow
            // playback this command starts. The pause command sets the flag again in its own case.
            setNeedPause(false);
            TextResponse response=new TextResponse();
            switch (key) {
                case "com.ileja.music.searchAndPlay":
                    ALog.d(TAG, param);
                    break;
                case "com.ileja.music.playapp":
                    String[] driveKey = new String[]{
                            "list/recommend",
                            "list/collection",
                            "list/playing",
                            "list/local"};
                    // Math.random() lies in [0, 1), so the cast yields 0 to 3 and picks one of the
                    // four lists. For example, 0.73 * 4 = 2.92 becomes 2, which selects
                    // "list/playing".
                    int next = (int) (Math.random() * 4);
                    // The filled response is discarded because the callback has no executor. Only
                    // songList keeps the result.
                    queryQqPath(driveKey[next], new QueryPlayCallback(null, response));
                    break;
                case "com.ileja.launcher.exit":
                case "toy.control.exit":
                    controller.stop();
                    break;
                case "toy.control.pause":
                    setNeedPause(true);
                    break;
                case "toy.control.play":
                    Data.Status status = controller.getCurrentStatus();
                    if (status != null && status.getState() == PlayState.PAUSE) {
                        controller.resume();
                    } else {
                        controller.play();
                    }
                    break;
                case "toy.control.replay":
                    // Replay resumes the current item; it does not restart it.
                    controller.resume();
                    break;
                case "toy.control.change":
                    controller.change();
                    break;
                case "toy.control.next":
                    controller.skipToNext();
                    break;
                case "toy.control.prev":
                    controller.skipToPrevious();
                    break;
                // 播放模式: 0 顺序, 1 单曲循环, 2 随机
                case "toy.control.random":
                    controller.setPlayMode(2);
                    break;
                case "toy.control.sequence":
                    controller.setPlayMode(0);
                    break;
                case "toy.control.loop":
                    controller.setPlayMode(1);
                    break;
                // Cancelling the loop returns to mode 0, the same as the sequence command.
                case "toy.control.cancelloop":
                    controller.setPlayMode(0);
                    break;
                case "toy.control.orderplay":
                    controller.setNextMode();
                    break;
                case "toy.control.collect":
                    controller.collectionAdd();
                    break;
                case "toy.control.collect.cancel":
                    controller.collectionRemove();
                    break;
                // The car playlist and car radio commands both play the hot chart.
                case "com.ileja.music.play.car.musiclist":
                case "com.ileja.music.play.car.radio":
                    queryQqPath("rank/hot", new QueryPlayCallback(null, response));
                    break;
                case "com.ileja.music.play.mymusic":
                    queryQqPath("list/collection", new QueryPlayCallback(null, response));
                    break;
                case "com.ileja.music.play.history":
                    queryQqPath("list/history", new QueryPlayCallback(null, response));
                    break;
                case "com.ileja.music.play.local":
                    queryQqPath("list/local", new QueryPlayCallback(null, response));
                    break;
                case "com.ileja.music.reSearchSinger":
                    // Stays empty when param is empty or is not valid JSON. The search below is
                    // still issued, with an empty key.
                    String singerName="";
                    if (!TextUtils.isEmpty(param)) {
                        try {
                            JSONObject object = new JSONObject(param);
                            singerName = object.optString("singerName");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    searchMusic(singerName, new QueryPlayCallback(null, response));
                    break;
            }
        }
    };

    /**
     * Stores the flag and, when it is true, pauses at once. The flag stays set after the pause, so
     * onPlayStateEventChanged can pause a later PLAYING state one more time.
     */
    private void setNeedPause(boolean needPause) {
        this.mNeedPause = needPause;
        ALog.d(TAG, "setNeedPause = " + this.mNeedPause);
        if(mNeedPause){
            controller.pause();
        }
    }

    /**
     * Forwards the flag to the controller first, then stores it for the requests this class builds
     * later.
     */
    public void foreground(boolean foreground) {
        ALog.d(TAG, "foreground " + foreground);
        controller.foreground(foreground);
        this.foreground = foreground;
    }

    /**
     * Runs for each Request object delivered through EventBus. Request types other than pause,
     * stop and state clear the pending pause. A status query or the pause itself therefore leaves
     * the flag alone, while a play or skip cancels it.
     */
    @Subscribe
    public void onRequestEventPerform(Request event) {
        if (event != null) {
            String type = event.getType();
            ALog.d(TAG, "onRequestEventPerform " + type);
            if (!TextUtils.equals(type, "pause") && !TextUtils.equals(type, "stop") && !TextUtils.equals(type, "state")) {
                setNeedPause(false);
            }
        }
    }

    /**
     * Acts once per pause request. On the first PLAYING event while the flag is set, it pauses and
     * then clears the flag; setNeedPause(false) does not pause again.
     */
    @Subscribe
    public void onPlayStateEventChanged(PlayStateEvent event) {
        ALog.d(TAG, "onPlayStateEventChanged " + event.state + " ,mNeedPause = " + mNeedPause);
        if (event.state == PlayState.PLAYING) {
            if (mNeedPause) {
                controller.pause();
                setNeedPause(false);
            }
        }
    }

    /**
     * Private, so instances come only from get(). The controller receives the shared MusicClient
     * and this instance as its ToastHelper.
     */
    private MusicService(Context context) {
        this.context = context;
        this.controller = new PlayerController(MusicClient.get(), this);
    }

    public void start() {
        EventBus.getDefault().register(this);
        // Several keys, such as toy.control.play and toy.control.pause, appear both here and in
        // the request list below. The command path acts on the controller directly. The request
        // path first checks player state and then replies through the executor.
        SkillClient.get()
                .subscribe(observer, "toy.control.pause", "com.ileja.music.searchAndPlay", "com.ileja.music.playapp", "toy.control.play", "toy.control.change",
                        "toy.control.exit", "toy.control.next", "toy.control.prev",
                        "toy.control.random", "toy.control.sequence", "toy.control.loop",
                        "toy.control.cancelloop", "toy.control.orderplay",
                        "toy.control.collect", "toy.control.collect.cancel",
                        "com.ileja.music.play.local", "com.ileja.launcher.exit", "com.ileja.music.play.mymusic", "com.ileja.music.play.history",
                        "com.ileja.music.play.car.musiclist", "com.ileja.music.play.car.radio","com.ileja.music.reSearchSinger","com.ileja.music.playControl"
                );
        SkillClient.get()
                .subscribe(requestObserver,
                        "music.migu", "com.ileja.music.searchAndPlay", "com.quavador.music.search.album", "toy.control.local.source", "com.quavador.music.search.history",
                        "toy.control.collect.play", "com.quavador.music.info.current", "com.quavador.music.query.playlist",
                        "audio.info.search", "media.ctrl", "media.ctrl.currentInfo",
                        "toy.control.play", "toy.control.change", "toy.control.exit", "toy.control.next", "toy.control.pause",
                        "toy.control.prev", "toy.control.replay",
                        "toy.control.random", "toy.control.sequence", "toy.control.loop",
                        "toy.control.cancelloop", "toy.control.orderplay",
                        "toy.control.collect", "toy.control.collect.cancel"
                );
        // The dialog-end topic is what starts the pending songList; see topicObserver.
        SkillClient.get().subscribe(topicObserver, "sys.dialog.end");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_PAUSE);
        intentFilter.addAction(ACTION_PLAY);
        // Registered on the Context given to get(), so that same Context must still be valid when
        // stop() unregisters.
        context.registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * Reverses start(): it leaves EventBus, drops all three skill-bus observers and unregisters
     * the broadcast receiver.
     */
    public synchronized void stop() {
        EventBus.getDefault().unregister(this);
        SkillClient.get().unsubscribe(observer);
        SkillClient.get().unsubscribe(requestObserver);
        SkillClient.get().unsubscribe(topicObserver);
        context.unregisterReceiver(broadcastReceiver);
    }

    /**
     * Double-checked lazy creation. Only the Context of the first call is kept; later calls return
     * the same instance and ignore their argument.
     */
    public static MusicService get(Context context) {
        if (instance == null) {
            synchronized (MusicService.class) {
                if (instance == null) {
                    instance = new MusicService(context);
                }
            }
        }
        return instance;
    }

    /**
     * Asynchronous "search" query to the QQ Music host with the key as param. The callback
     * receives a ListBody of songs and decides whether to shuffle them.
     */
    private void searchMusic(String key, QueryPlayCallback callback) {
        MusicClient.get()
                .newCall(new Request.Builder().newQuery().host("com.tencent.qqmusic").type("search").param(key).foreground(foreground).build())
                .queue(callback);
    }

    /**
     * Builds the caller's request and queues it with a non-shuffling QueryPlayCallback that
     * replies through requestExecutor.
     */
    private void PlayMusic(Request.Builder builder, RequestExecutor requestExecutor, TextResponse widget) {
        MusicClient.get()
                .newCall(builder.build())
                .queue(new QueryPlayCallback(requestExecutor, widget, false));
    }

    /**
     * Same as the overload above, but it also passes the parsed search so the callback can mark a
     * partial ("relaxed") match.
     */
    private void PlayMusic(Request.Builder builder, RequestExecutor requestExecutor, TextResponse widget, MusicSearchParam param) {
        MusicClient.get()
                .newCall(builder.build())
                .queue(new QueryPlayCallback(requestExecutor, widget, false, param));
    }

    /**
     * Handles a "media.ctrl" request and always replies once through requestExecutor. With nothing
     * loaded it replies content "0" without an errId. Otherwise it applies the operate field, then
     * the mode field, then the number field, and replies errId 0 if any of them took effect.
     */
    private void handleMediaCtrl(String param, RequestExecutor requestExecutor) {
        TextResponse textResponse=new TextResponse();
        // This is a synchronous state query. It blocks the calling thread until the music client
        // answers or throws.
        if (!hasContentPlay()) {
            textResponse.putExtra("content", "0");
            requestExecutor.response(textResponse);
            return;
        }
        String operate = "";
        String mode = "";
        String number = null;
        String object = null;
        String song = null;
        // optString returns "" for a missing key, so after a successful parse none of these are
        // null. If param is not valid JSON, operate and mode stay "" and number stays null. Then
        // no branch acts and errId stays 78208.
        try {
            JSONObject jsonObject = new JSONObject(param);
            operate = jsonObject.optString("operate");
            mode = jsonObject.optString("mode");
            number = jsonObject.optString("number");
            object = jsonObject.optString("object");
            song = jsonObject.optString("song");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 78208: 不支持的操作, 0: 已处理
        int errId = 78208;
        switch (operate) {
            case "播放":
            case "继续":
            case "收听":
            case "演唱":
            case "查找":
                // A request aimed at "收藏列表" is left unhandled: nothing plays and errId keeps its
                // unsupported value.
                if (object != null && object.equals("收藏列表")) {
                    break;
                }
                errId = 0;
                controller.play();
                break;
            case "重新播放":
                errId = 0;
                controller.play();
                break;
            case "停止":
            case "停止播放":
                errId = 0;
                controller.stop();
                break;
            case "收藏":
            case "取消收藏":
            case "快进":
            case "快退":
            case "清晰度":
            case "弹幕":
            case "全屏":
                break;
            case "列表循环":
                errId = 0;
                controller.setPlayMode(0);
                break;
            // When a song is named, this picks single-song loop (1); otherwise it picks list order
            // (0).
            case "顺序循环":
            case "循环播放":
                errId = 0;
                if (!TextUtils.isEmpty(song)) {
                    controller.setPlayMode(1);
                } else {
                    controller.setPlayMode(0);
                }
                break;
            case "单曲循环":
            case "重复播放":
                errId = 0;
                controller.setPlayMode(1);
                break;
            case "随机播放":
            case "随机循环":
                errId = 0;
                controller.setPlayMode(2);
                break;
            case "切换":
            case "下一首":
                errId = 0;
                controller.skipToNext();
                break;
            case "上一首":
                errId = 0;
                controller.skipToPrevious();
                break;
            case "顺序播放":
                errId = 0;
                controller.setPlayMode(0);
                break;
            case "暂停":
            case "暂停播放":
                errId = 0;
                setNeedPause(true);
                break;
            // Playback always stops here. errId becomes 0 only when mode names one of the four
            // play modes, in which case setNextMode runs first. For example, operate "退出" with
            // mode "" stops playback but replies 78208.
            case "退出":
            case "取消":
            case "关闭":
                switch (mode) {
                    case "列表循环":
                    case "单曲循环":
                    case "随机播放":
                    case "顺序播放":
                        errId = 0;
                        controller.setNextMode();
                        break;
                }
                controller.stop();
                break;
            // An unrecognised operate falls back to mode alone. An empty or unknown mode leaves
            // errId at 78208.
            default:
                switch (mode) {
                    case "随机播放":
                        errId = 0;
                        controller.setPlayMode(2);
                        break;
                    case "单曲循环":
                        errId = 0;
                        controller.setPlayMode(1);
                        break;
                    case "顺序播放":
                    case "列表循环":
                        errId = 0;
                        controller.setPlayMode(0);
                        break;
                }
                break;
        }

        // Checked after operate, so both can act. For example, operate "播放" with number "+1" calls
        // play() and then skipToNext(), and errId is 0.
        if (!TextUtils.isEmpty(number)) {
            switch (number) {
                case "上一个":
                case "-1":
                    errId = 0;
                    controller.skipToPrevious();
                    break;
                case "下一个":
                case "+1":
                    errId = 0;
                    controller.skipToNext();
                    break;
            }
        }
        textResponse.putExtra("errId",errId);
        ALog.d(TAG, "handleMediaCtrl: " + errId);
        requestExecutor.response(textResponse);
    }

    /**
     * 判断是否已经在播放内容
     */
    private boolean hasContentPlay() {
        try {
            Response resp =
                    MusicClient.get().newCall(
                            new Request.Builder().newQuery()
                                    .type("state").foreground(foreground).build()
                    ).excute();
            if (resp.isSuccess()) {
                return (resp.getBody() != null && ((Data.Status) resp.getBody()).getSong() != null)
                        ? !TextUtils.isEmpty(((Data.Status) resp.getBody()).getSong().getTitle()) : false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 榜单名映射为QQ音乐排行路径, 未知榜单返回null
     */
    private String mapRankPath(String toplist) {
        // TextUtils.equals is null-safe, so a null name falls through every test and returns null.
        if (TextUtils.equals("新歌榜", toplist)) {
            return "rank/latest";
        } else if (TextUtils.equals("原创榜", toplist)) {
            return "rank/original";
        } else if (TextUtils.equals("苹果音乐榜", toplist)) {
            return "rank/itunes";
        } else if (TextUtils.equals("飙升榜", toplist)) {
            return "rank/popular";
        } else if (TextUtils.equals("热歌榜", toplist)) {
            return "rank/hot";
        }
        return null;
    }

    /**
     * Every request gets exactly one reply. Most cases reply from an asynchronous callback; the
     * query.playlist case replies at once, and media.ctrl replies inside handleMediaCtrl.
     */
    private RequestObserver requestObserver = new RequestObserver() {
        @Override
        public void onRequest(String type, String param, RequestExecutor requestExecutor) {
            ALog.d(TAG, "RequestObserver api " + type + ",param:" + param);
            // Clears any pending pause before dispatching. The pause request sets it again later
            // through controlMusic.
            setNeedPause(false);
            TextResponse response=new TextResponse();
            switch (type) {
                case "toy.control.play":
                case "toy.control.change":
                case "toy.control.exit":
                case "toy.control.next":
                case "toy.control.pause":
                case "toy.control.prev":
                case "toy.control.random":
                case "toy.control.sequence":
                case "toy.control.loop":
                case "toy.control.cancelloop":
                case "toy.control.orderplay":
                case "toy.control.collect":
                case "toy.control.collect.cancel":
                case "toy.control.replay":
                    // Checks player state first, then runs the control and replies with err_code.
                    controlMusic(type, requestExecutor, response);
                    break;
                case "com.ileja.music.searchAndPlay":
                    MusicSearchParam musicSearchParam = parsePlayAndSearch(param);
                    // parsePlayAndSearch returns null only when param is not valid JSON.
                    if(musicSearchParam==null){
                        response.putExtra("error", "no_data");
                        requestExecutor.response(response);
                        return;
                    }
                    // shuffle is false, so the first result stays the best search hit, and that
                    // song's title goes into the reply.
                    searchMusic(musicSearchParam.getSearchKey(), new QueryPlayCallback(requestExecutor, response, false));
                    break;
                case "music.migu":
                    MusicSearchParam searchParam = parsePlayAndSearch(param);
                    String key="";
                    if(searchParam!=null){
                        key = searchParam.getSearchKey();
                    }
                    ALog.d(TAG, "topic:" + type + ",key:" + key);
                    // Falls back to the shuffled hot chart when param was unusable, when the
                    // search key is empty, or when the song slot is "dontcare".
                    if (searchParam==null||TextUtils.isEmpty(key)||"dontcare".equals(searchParam.song)) {
                        queryQqPath("rank/hot", new QueryPlayCallback(requestExecutor, response));
                        ALog.d(TAG, "topic:" + type + ",rank/hot");
                        return;
                    } else {
                        // A chart name takes priority over the search key. A known chart maps to
                        // its rank path; any other chart name is used as search text.
                        if (!TextUtils.isEmpty(searchParam.toplist)) {
                            String path=mapRankPath(searchParam.toplist);
                            if(!TextUtils.isEmpty(path)){
                                queryQqPath(path, new QueryPlayCallback(requestExecutor, response));
                            }else {
                                searchMusic(searchParam.toplist,new QueryPlayCallback(requestExecutor, response));
                            }
                            ALog.d(TAG, "topic:" + type + ",toplist:" + searchParam.toplist);
                            return;
                        }
                        ALog.d(TAG, "topic:" + type + ",search:" + key);
                        // Passing searchParam lets QueryPlayCallback compare the first hit with
                        // the requested song, album and singer.
                        searchMusic(key, new QueryPlayCallback(requestExecutor, response, false, searchParam));
                    }
                    break;
                case "toy.control.local.source":
                    queryQqPath("list/local", new QueryPlayCallback(requestExecutor, response));
                    break;
                case "com.quavador.music.search.history":
                    queryQqPath("list/history", new QueryPlayCallback(requestExecutor, response));
                    break;
                case "toy.control.collect.play":
                    queryQqPath("list/collection", new QueryPlayCallback(requestExecutor, response));
                    break;
                case "com.quavador.music.info.current":
                case "audio.info.search":
                case "media.ctrl.currentInfo":
                    queryCurrentSong(requestExecutor, response);
                    break;
                case "com.quavador.music.query.playlist":
                    response.putExtra("err_code","no_support");
                    requestExecutor.response(response);
                    break;
                case "com.quavador.music.search.album":
                    String album = null;
                    try {
                        JSONObject object = new JSONObject(param);
                        // The null fallback applies when the key is absent. A present but empty
                        // value gives "", and that searches with an empty key.
                        album = object.optString("album", null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (album == null) {
                        response.putExtra("error", "no_data");
                        requestExecutor.response(response);
                        return;
                    }
                    // An album slot can also hold a chart name, so the chart map is tried before a
                    // text search.
                    String albumPath = mapRankPath(album);
                    if (!TextUtils.isEmpty(albumPath)) {
                        queryQqPath(albumPath, new QueryPlayCallback(requestExecutor, response));
                    } else {
                        searchMusic(album, new QueryPlayCallback(requestExecutor, response));
                    }
                    break;
                case "media.ctrl":
                    handleMediaCtrl(param, requestExecutor);
                    // handleMediaCtrl sends its own reply, so this case returns instead of
                    // breaking.
                    return;
            }
        }
    };

    /**
     * Holds the songs from the last successful query, waiting for the dialog-end topic. Each
     * non-empty QueryPlayCallback result replaces it, and playQQ's callback clears it once played.
     */
    private List<Data.Song> songList = new ArrayList<>();

    /**
     * Does nothing for an empty list. Otherwise it first sends a synchronous "stop" control to
     * this app's own package; that result is only logged and a failure is ignored. Then it queues
     * a "play" control for QQ Music carrying the songs as JSON.
     */
    private void playQQ(List<Data.Song> songs) {
        if (songs == null || songs.size() == 0) {
            return;
        }
        try {
            Response stopResponse = MusicClient.get().newCall(
                    new Request.Builder().newControl()
                            .host(context.getPackageName())
                            .type("stop")
                            .build()
            ).excute();
            ALog.d(TAG, "stop local: " + stopResponse.getCode());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The snapshot lets the callback use List.equals to compare element by element. If a newer
        // query has refilled songList in the meantime, the lists differ and the newer songs
        // survive.
        final List<Data.Song> pending = new ArrayList<>(songs);
        MusicClient.get()
                .newCall(new Request.Builder().newControl()
                        .host("com.tencent.qqmusic")
                        .type("play")
                        .param(gson.toJson(songs))
                        .foreground(foreground)
                        .build())
                .queue(new Callback<Object>() {
                    @Override
                    public void onResult(Response<Object> response) {
                        ALog.d(TAG, "play songs:" + songList.size() + " onResult:" + response.isSuccess() + ",code=" + response.getCode() + "," +
                                "result:" + response.getBody());
                        if (songList.equals(pending)) {
                            songList.clear();
                        }
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        if (songList.equals(pending)) {
                            songList.clear();
                        }
                    }
                });
    }

    /**
     * Acts only when the asynchronous state query succeeds and Util.isActive accepts the Status;
     * otherwise it replies err_code -1. Here orderplay sets mode 0, while the command path calls
     * setNextMode. A client exception replies "no_data" instead.
     */
    private void controlMusic(String type, RequestExecutor requestExecutor, TextResponse widget) {
        MusicClient.get()
                .newCall(
                        new Request.Builder().newQuery()
                                .type("state").foreground(foreground).build()
                )
                .queue(new Callback<Data.Status>() {
                    @Override
                    public void onResult(Response<Data.Status> response) {
                        if (response.isSuccess() && com.quavador.dev.speech.skill.music.Util.isActive(response.getBody())) {
                            Data.Status status = response.getBody();
                            switch (type) {
                                case "toy.control.play":
                                    controller.play();
                                    widget.putExtra("err_code",0);
                                    break;
                                case "toy.control.change":
                                    controller.change();
                                    widget.putExtra("err_code",0);
                                    break;
                                case "toy.control.exit":
                                    controller.stop();
                                    widget.putExtra("err_code",0);
                                    break;
                                case "toy.control.next":
                                    controller.skipToNext();
                                    widget.putExtra("err_code",0);
                                    break;
                                case "toy.control.pause":
                                    setNeedPause(true);
                                    widget.putExtra("err_code",0);
                                    break;
                                case "toy.control.prev":
                                    controller.skipToPrevious();
                                    widget.putExtra("err_code",0);
                                    break;
                                case "toy.control.sequence":
                                case "toy.control.cancelloop":
                                    controller.setPlayMode(0);
                                    widget.putExtra("err_code",0);
                                    break;
                                case "toy.control.loop":
                                    controller.setPlayMode(1);
                                    widget.putExtra("err_code",0);
                                    break;
                                case "toy.control.random":
                                    controller.setPlayMode(2);
                                    widget.putExtra("err_code",0);
                                    break;
                                case "toy.control.orderplay":
                                    controller.setPlayMode(0);
                                    widget.putExtra("err_code",0);
                                    break;
                                case "toy.control.collect":
                                    controller.collectionAdd();
                                    // Both collection controls reply err_code 1, unlike the other
                                    // controls here, which reply 0.
                                    widget.putExtra("err_code",1);
                                    break;
                                case "toy.control.collect.cancel":
                                    controller.collectionRemove();
                                    widget.putExtra("err_code",1);
                                    break;
                                case "toy.control.replay":
                                    controller.resume();
                                    // Replay puts "bluetooth" 0 into the reply instead of an
                                    // err_code.
                                    widget.putExtra("bluetooth", 0);
                                    break;
                                default:
                                    break;
                            }
                        }else {
                            widget.putExtra("err_code",-1);
                        }
                        requestExecutor.response(widget);
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        widget.putExtra("error", "no_data");
                        requestExecutor.response(widget);
                    }
                });
    }

    /**
     * Asynchronous query to the QQ Music host by path, such as "rank/hot" or "list/local". The
     * callback receives the song list.
     */
    private void queryQqPath(String path, QueryPlayCallback callback) {
        MusicClient.get()
                .newCall(
                        new Request.Builder().newQuery()
                                .host("com.tencent.qqmusic")
                                .path(path)
                                .foreground(foreground)
                                .build()
                )
                .queue(callback);
    }

    /**
     * Replies with details of the current song, or "no_data" when the state query fails, is
     * inactive or throws. The singer title is written first, under both "artist" and "singer".
     */
    private void queryCurrentSong(RequestExecutor requestExecutor, TextResponse widget) {
        MusicClient.get()
                .newCall(
                        new Request.Builder().newQuery()
                                .type("state").foreground(foreground).build()
                )
                .queue(new Callback<Data.Status>() {
                    @Override
                    public void onResult(Response<Data.Status> response) {
                        if (response.isSuccess() && Util.isActive(response.getBody())) {
                            Data.Song song = response.getBody().getSong();
                            if (!TextUtils.isEmpty(song.getTitle())) {
                                widget.putExtra("title", song.getTitle());
                            }
                            if (song.getSinger() != null && !TextUtils.isEmpty(song.getSinger().getTitle())) {
                                String singer = song.getSinger().getTitle();
                                widget.putExtra("artist", singer);
                                widget.putExtra("singer", singer);
                            }
                            // Extra entries are copied as strings, and empty keys are skipped. An
                            // "author" entry always wins; "artist" fills author and artist only if
                            // they are still unset. For example, with singer "A", extra artist "B"
                            // and extra author "C", the reply has artist "A" and author "C" in
                            // either iteration order.
                            HashMap extraMap = song.getExtraMap();
                            if (extraMap != null && extraMap.size() > 0) {
                                for (Object key : extraMap.keySet()) {
                                    ALog.d(TAG, "queryCurrentSong key:" + key + ",value:" + extraMap.get(key));
                                    if (TextUtils.isEmpty((String) key)) {
                                        continue;
                                    }
                                    if ("author".equals(key)) {
                                        String author = (String) extraMap.get(key);
                                        widget.putExtra("author", author);
                                    } else if ("artist".equals(key)) {
                                        String artist = (String) extraMap.get(key);
                                        if (!widget.getExtra().containsKey("author")) {
                                            widget.putExtra("author", artist);
                                        }
                                        if (!widget.getExtra().containsKey("artist")) {
                                            widget.putExtra("artist", artist);
                                        }
                                    } else if ("sectionAmount".equals(key)) {
                                        String sectionAmount = (String) extraMap.get(key);
                                        widget.putExtra("sectionAmount", sectionAmount);
                                    } else {
                                        widget.putExtra((String) key, (String) extraMap.get(key));
                                    }
                                }
                            }
                        } else {
                            widget.putExtra("error", "no_data");
                        }
                        ALog.d(TAG, "queryCurrentSong final:" + widget.getExtra().toString());
                        requestExecutor.response(widget);
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        widget.putExtra("error", "no_data");
                        requestExecutor.response(widget);
                    }
                });
    }

    /**
     * Posted to the main thread and shown with the application context.
     */
    @Override
    public void toast(String s) {
        handler.post(() -> Toast.makeText(getAppContext(), s, Toast.LENGTH_SHORT).show());
    }

    /**
     * Turns a song-list query result into a reply and stores the songs in songList. The
     * two-argument constructor shuffles; the others take shuffle explicitly. With a null executor
     * the reply is built but never sent.
     */
    private class QueryPlayCallback implements Callback<ListBody<Data.Song>> {
        private final RequestExecutor executor;
        private final ai.dui.xiaoting.pbsv.skillbus.export.model.Response widget;
        private final boolean shuffle;
        private MusicSearchParam musicSearchParam = null;

        public QueryPlayCallback(RequestExecutor executor, ai.dui.xiaoting.pbsv.skillbus.export.model.Response widget) {
            this.executor = executor;
            this.widget = widget;
            this.shuffle = true;
        }

        public QueryPlayCallback(RequestExecutor executor, ai.dui.xiaoting.pbsv.skillbus.export.model.Response widget, boolean shuffle) {
            this.executor = executor;
            this.widget = widget;
            this.shuffle = shuffle;
        }

        public QueryPlayCallback(RequestExecutor executor, ai.dui.xiaoting.pbsv.skillbus.export.model.Response widget, boolean shuffle, MusicSearchParam param) {
            this.executor = executor;
            this.widget = widget;
            this.shuffle = shuffle;
            this.musicSearchParam = param;
        }

        @Override
        public void onResult(Response<ListBody<Data.Song>> response) {
            if (response.isSuccess()) {
                ListBody<Data.Song> body = response.getBody();
                if (body != null && body.getData() != null && body.getData().size() > 0) {
                    List<Data.Song> songs = body.getData();
                    if (shuffle) {
                        Collections.shuffle(songs);
                    }
                    songList.clear();
                    songList.addAll(songs);
                    Data.Song song = songs.get(0);
                    String title = song.getTitle();
                    boolean hasSinger = song.getSinger() != null
                            && !TextUtils.isEmpty(song.getSinger().getTitle());
                    String singer = hasSinger ? song.getSinger().getTitle() : null;
                    // Compares the first song with the request. For example, asking for song "X"
                    // by "Y" and getting "X" by "Z" marks relaxed "singer". Asking only for singer
                    // "Y" and getting a song by "Y" marks relaxed "title". A full match, or no
                    // match at all, adds no mark.
                    if (musicSearchParam != null) {
                        boolean isSong = !TextUtils.isEmpty(musicSearchParam.song) && musicSearchParam.song.equals(title);
                        boolean isAlbum = !TextUtils.isEmpty(musicSearchParam.album) && musicSearchParam.album.equals(title);
                        boolean isSinger = !TextUtils.isEmpty(musicSearchParam.singer) && musicSearchParam.singer.equals(singer);
                        Log.d(TAG, "song:" + musicSearchParam.song + ",qq title:" + title + ",isSong:" + isSong + "\n"
                                + " album:" + musicSearchParam.album + ",qq title:" + title + ",isAlbum:" + isAlbum + "\n"
                                + " singer:" + musicSearchParam.singer + ",qq singer:" + singer + ",isSinger:" + isSinger
                        );
                        if (!isSong && !isAlbum) {
                            if (isSinger) {
                                widget.putExtra("relaxed", "title");
                            }
                        } else {
                            if (!isSinger) {
                                widget.putExtra("relaxed", "singer");
                            }
                        }
                    }
                    widget.putExtra("count", songs.size());
                    widget.putExtra("title", title);
                    if (hasSinger) {
                        widget.putExtra("subTitle", singer);
                    }

                    feedbackNative();
                } else {
                    widget.putExtra("error", "no_data");
                    feedbackNative();
                }
            } else {
                int code = response.getCode();
                ALog.e(TAG, "query callback error: " + code);
                // 7: QQ音乐未登录
                if (7 == code) {
                    widget.putExtra("error", "qq_no_login");
                    // This login failure is the only non-success code with its own err_code. Every
                    // other code replies "no_data".
                    widget.putExtra("err_code",6);
                }else {
                    widget.putExtra("error", "no_data");
                }
                feedbackNative();
            }
        }


        /**
         * Maps each exception to an error key and err_code: not installed gives 4 and also opens
         * the uninstalled page through ARouter. Unsupported sets only the error key. All other
         * exceptions, including a timeout, give 5.
         */
        @Override
        public void onException(Throwable e) {
            if (e instanceof AppNoInstallException) {
                widget.putExtra("error","qq_no_installed");
                widget.putExtra("err_code",4);
                ARouter.getInstance().build("/speechsdk_main/activity/uninstalled")
                        .withString("appName", "QQ音乐")
                        .withString("packageName", "com.tencent.qqmusic").navigation();
            } else if (e instanceof BindFailureException) {
                widget.putExtra("error","qq_disconnected");
                widget.putExtra("err_code",5);
            } else if (e instanceof VerifyFailureException) {
                widget.putExtra("error","qq_disconnected");
                widget.putExtra("err_code",5);
            } else if (e instanceof UnsupportedException) {
                widget.putExtra("error","no_support");
            } else if (e instanceof TimeoutException) {
                widget.putExtra("error","qq_disconnected");
                widget.putExtra("err_code",5);
            } else {
                widget.putExtra("error","qq_disconnected");
                widget.putExtra("err_code",5);
            }
            feedbackNative();
        }

        /**
         * The only place the reply is sent. It is skipped when the callback came from the command
         * path with no executor.
         */
        private void feedbackNative() {
            ALog.d(TAG, "feedbackNative:" + widget.getExtra().toString());
            if(executor!=null) {
                executor.response(widget);
            }
        }
    }

    private Context getAppContext() {
        return context.getApplicationContext();
    }

    /**
     * Returns null only when param is not valid JSON. Every missing field becomes null, and the
     * parsed values are handed to MusicSearchParam.obtain in a fixed order.
     */
    private MusicSearchParam parsePlayAndSearch(String param) {
        try {
            JSONObject jsonObject = new JSONObject(param);
            String song = jsonObject.optString("song", null);   //歌曲名
            String singer = jsonObject.optString("singer", null);  //歌手
            String type = jsonObject.optString("type", null);    //乐器类型对应的乐曲名
            String album = jsonObject.optString("album", null);   //专辑名
            String language = jsonObject.optString("language", null); //语言
            String style = jsonObject.optString("style", null);    //风格
            String gender = jsonObject.optString("gender", null);   //歌手性别
            String film = jsonObject.optString("film", null);     //影视剧名
            //年代
            String age = jsonObject.optString("age", null);
            //主题
            String themeSong = jsonObject.optString("themesong", null);
            // A non-empty themesong wins; otherwise the theme key is used.
            String theme = TextUtils.isEmpty(themeSong) ? jsonObject.optString("theme", null) : themeSong;

            String type_yueqi = jsonObject.optString("type_yueqi", null);  //乐器类型
            String emotion = jsonObject.optString("emotion", null); //歌曲情感

            String episode = jsonObject.optString("episode", null);   //集数
            String toplist = jsonObject.optString("toplist", null); //榜单
            String people = jsonObject.optString("people", null);  //使用场景
            // When an instrument key is present, its value replaces the type read above.
            if (jsonObject.has("instrument")) {
                type = jsonObject.optString("instrument");
            }

            return MusicSearchParam.obtain(
                    song, singer, type, album, language, style, gender, film, age, theme, type_yueqi, emotion, episode, toplist, people
            );
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
