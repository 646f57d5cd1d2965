/*
 * Presents an album detail screen: it picks a title from a numeric source, loads a page of child
 * albums over the resource HTTP API, and loads a page of songs from a Qplay client on a pool
 * thread. Results and failures both reach the view through its setters, with null standing for no
 * data, and each setter call first checks that the view is still attached. When a Qplay page comes
 * back non-empty, the first song's id drives a second Qplay request for a picture. HTTP calls are
 * kept in a list so detach() can cancel them; Qplay requests are not tracked there.
 */
package com.quavador.companionapp.module.home.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.contact.AlbumDetailContact;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.basemvp.BasePresenterImpl;
import com.quavador.companionapp.sdk.entity.child.AlbumResult;
import com.quavador.companionapp.sdk.util.ThreadManager;
import com.quavador.dev.qplay2.Callback;
import com.quavador.dev.qplay2.MediaList;
import com.quavador.dev.qplay2.QplayClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class AlbumDetailPresenter extends BasePresenterImpl<AlbumDetailContact.ToAlbumDetailView> implements AlbumDetailContact.ToAlbumDetailPresenter {
    private static final String TAG = "AlbumDetailPresenter";
    /**
     * Holds each Call returned by getChildrenData so detach() can cancel those still pending.
     */
    private List<Call> mCalls = new ArrayList<>();
    private Intent getIntent;

    public AlbumDetailPresenter(AlbumDetailContact.ToAlbumDetailView view, Intent intent) {
        super(view);
        getIntent = intent;
    }

    @Override
    public void getTitleName(int source) {
        // Source 0 reads its title from a string resource, which needs the view to be an Activity
        // or the cast throws ClassCastException; 1 and 2 use fixed labels, and any other value,
        // e.g. 5 or -1, falls to the default label.
        switch (source) {
            case 0:
                if (view != null) {
                    view.setTitleName(((Activity) view).getString(R.string.home_song_list));
                }
                break;
            case 1:
                if (view != null) {
                    view.setTitleName("排行榜");
                }
                break;
            case 2:
                if (view != null) {
                    view.setTitleName("电台");
                }
                break;
            default:
                if (view != null) {
                    view.setTitleName("分类");
                }
                break;
        }
    }

    @Override
    public void getQQData(final String id, final int page) {
        // Runs the Qplay lookup on a pool thread rather than the caller's; when the client is
        // disconnected, the immediate null answer to the view is also made from that pool thread.
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                getClassifyItemData(id, page);
            }
        });
    }

    /**
     * Fetches the cover for one song id; result code 0 passes the bitmap to the view, while any
     * other code only logs, so the view keeps whatever picture it already had.
     */
    public void getQQMusicPic(final String id) {
        QplayClient.get().getSongPic(id, new Callback<Bitmap>() {
            @Override
            public void onResult(int i, Bitmap bitmap) {
                if (i == 0) {
                    if (view != null) {
                        view.setQQMusicPic(bitmap);
                    }
                } else {
                    Log.d(TAG, "getSongPic 获取失败: " + id);
                }
            }
        });
    }

    @Override
    public void getChildrenData(String batchId, String batchType, String category1, String category2, int currPage) {
        // Requests a page of 30 albums for the batch and its two category filters; currPage is
        // passed through unchanged.
        Call childrenData = AppSdk.get().getResourceApiClient().getChildAlbumList(batchId, batchType, category1, category2, currPage, 30, new com.quavador.companionapp.sdk.http.Callback<AlbumResult>() {
            @Override
            public void onSuccess(AlbumResult albumSongResult) {
                // A null body and a failure both end as setChildrenData(null), so the view sees
                // one empty state for both cases.
                if (albumSongResult != null) {
                    if (view != null) {
                        view.setChildrenData(albumSongResult);
                    }
                } else {
                    if (view != null) {
                        view.setChildrenData(null);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                Log.i(TAG, "getChildrenData errCode:" + errorCode);
                if (view != null) {
                    view.setChildrenData(null);
                }
            }
        });
        // Stored after the request is queued so detach() can cancel it if the view goes away
        // first.
        mCalls.add(childrenData);
    }

    /**
     * 通过 Qplay 客户端取到分类歌曲列表
     */
    private void getClassifyItemData(final String id, final int page) {
        // Without a connected client no request is sent and the view gets null at once.
        if (QplayClient.get().isConnected()) {
            // Pages hold 20 songs, unlike the 30 used for albums.
            QplayClient.get().getSongList(id, page, 20, new Callback<MediaList>() {
                @Override
                public void onResult(int errorCode, MediaList mediaList) {
                    // Only code 0 with a non-empty list counts as data; an empty page, e.g. one
                    // past the last, reports null the same as an error.
                    if (errorCode == 0 && mediaList != null && mediaList.getList() != null && mediaList.getList().size() > 0) {
                        if (view != null) {
                            view.setQQData(mediaList);
                            // The picture lookup uses the first song's id and runs only while the
                            // view is still attached.
                            getQQMusicPic(mediaList.getList().get(0).getId());
                        }
                    } else {
                        if (view != null) {
                            view.setQQData(null);
                        }
                    }
                }
            });
        } else {
            if (view != null) {
                view.setQQData(null);
            }
        }
    }

    @Override
    public void detach() {
        // Calls already cancelled are skipped; the list itself is not cleared afterwards.
        for (Call call : mCalls) {
            if (call != null && !call.isCanceled()) {
                call.cancel();
            }
        }
        super.detach();
    }
}
