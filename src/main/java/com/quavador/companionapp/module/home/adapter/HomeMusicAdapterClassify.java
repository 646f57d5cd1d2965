/*
 * Binds one home-screen row of the classify kind: it sets the section title and the more button,
 * then fetches the section's songs in the background and fills the row's grid with them.
 * setClassify is the entry point; it records which classify id the holder now shows and queues
 * getClassifyData on the shared thread pool. When the song list returns, the result is applied
 * only if the holder is still bound to that id, because RecyclerView reuses holders while requests
 * are in flight. Grid item clicks and the more button go to a static callback shared by all rows.
 */
package com.quavador.companionapp.module.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.entity.QPlayBean;
import com.quavador.companionapp.module.home.homeinterface.OnHomeCallback;
import com.quavador.companionapp.module.home.ui.CustomGridView;
import com.quavador.companionapp.sdk.util.ThreadManager;
import com.quavador.dev.qplay2.Callback;
import com.quavador.dev.qplay2.MediaItem;
import com.quavador.dev.qplay2.MediaList;
import com.quavador.dev.qplay2.QplayClient;
import com.bumptech.glide.request.RequestOptions;

public class HomeMusicAdapterClassify {
    /**
     * Shared by every ClassifyHolder and overwritten on each setClassify call; the click listeners
     * read it when clicked, so they use the callback from the most recent bind.
     */
    static OnHomeCallback mOnHomeCallback;
    static RequestOptions options;



    private HomeMusicAdapterClassify() {

    }

    private static void getClassifyData(String songId, Context context, ClassifyHolder homeMusicClassifyAdapter) {
        // Requests the song list for songId from the QplayClient singleton, passing 0 and 8 as its
        // further arguments; the reply arrives through the Callback below.
        QplayClient.get().getSongList(songId, 0, 8, new Callback<MediaList>() {
            @Override
            public void onResult(int code, MediaList mediaList) {
                // Stale-result guard: if the holder was rebound to another section while this
                // request ran, mBoundClassifyId no longer matches and the result is dropped, so a
                // late reply cannot show another section's songs.
                if (!TextUtils.equals(songId, homeMusicClassifyAdapter.mBoundClassifyId)) {
                    return;
                }
                if (code == 0 && mediaList.getList() != null && mediaList.getList().size() > 0) {
                    // A new grid adapter per successful result replaces whatever the grid showed
                    // from an earlier bind.
                    homeMusicClassifyAdapter.mHomeMusicClassifyAdapter = new HomeMusicClassifyAdapter(context);
                    homeMusicClassifyAdapter.mCustomGridView.setAdapter(homeMusicClassifyAdapter.mHomeMusicClassifyAdapter);
                    homeMusicClassifyAdapter.mHomeMusicClassifyAdapter.setData(mediaList.getList());
                    homeMusicClassifyAdapter.mHomeMusicClassifyAdapter.setOnItemClickListener(new OnHomeCallback() {
                        @Override
                        public void onClickItem(int sectionType, int postion, int type, MediaItem data) {
                            // Grid item clicks are forwarded unchanged to the shared callback;
                            // onClickMore coming from the grid is ignored.
                            mOnHomeCallback.onClickItem(sectionType, postion, type, data);
                        }

                        @Override
                        public void onClickMore(int sectionType, int artistType, QPlayBean qPlayBean) {
                        }
                    });
                } else {
                    // A non-zero code or an empty or null song list is only logged, and the grid
                    // keeps whatever adapter it had.
                    Log.d("getClassifyData", "获取失败: ");
                }
            }
        });

    }


    public static void setClassify(Context context, final QPlayBean data, final ClassifyHolder homeMusicClassifyAdapter, final OnHomeCallback onHomeCallback) {
        mOnHomeCallback = onHomeCallback;
        // Recorded before the fetch is queued so the reply in getClassifyData can compare against
        // it.
        homeMusicClassifyAdapter.mBoundClassifyId = data.getClassifyId();
        homeMusicClassifyAdapter.mClassicName.setText(data.getClassifyName());
        homeMusicClassifyAdapter.mClassicMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The more button sends the bound bean with the fixed arguments 0 and 3.
                mOnHomeCallback.onClickMore(0, 3, data);

            }
        });

        // The fetch runs on ThreadManager's pool rather than the calling thread; each bind queues
        // a new request, even when the holder is rebound to the same id.
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                getClassifyData(data.getClassifyId(), context, homeMusicClassifyAdapter);
            }
        });
    }

    public static class ClassifyHolder extends RecyclerView.ViewHolder {
        TextView mClassicName, mClassicMore;//头部布局
        CustomGridView mCustomGridView;
        HomeMusicClassifyAdapter mHomeMusicClassifyAdapter;
        /**
         * Classify id of the section currently bound; written by setClassify and read by the fetch
         * reply to discard results for an earlier binding.
         */
        String mBoundClassifyId;

        public ClassifyHolder(View view) {
            super(view);
            mCustomGridView = (CustomGridView) view.findViewById(R.id.home_classic_music_gv);
            mClassicMore = (TextView) view.findViewById(R.id.home_classic_music_more);
            mClassicName = (TextView) view.findViewById(R.id.home_classic_music_name);
        }


    }
}
