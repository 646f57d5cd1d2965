/*
 * Fills one home-page recommendation section: a title, a "more" button and up to six playlist
 * tiles, each showing a name and a cover picture. setRecommend binds the title and "more" click,
 * records which section the holder now shows, and loads the section's playlists on a pool thread.
 * getClassifyData then shows as many tiles as there are playlists and fills them through
 * setRecommendData, which starts a getBitmap cover load for each tile. A holder may be rebound
 * before a load finishes, so every asynchronous result is checked against the holder's
 * mBoundClassifyId and dropped if the holder now shows another section. The tile count and the
 * click callback are static, so every holder bound through this class shares them.
 */
package com.quavador.companionapp.module.home.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.entity.QPlayBean;
import com.quavador.companionapp.module.home.homeinterface.OnHomeCallback;
import com.quavador.companionapp.module.home.ui.RoundRectImageView;
import com.quavador.companionapp.sdk.util.ThreadManager;
import com.quavador.dev.qplay2.Callback;
import com.quavador.dev.qplay2.MediaItem;
import com.quavador.dev.qplay2.MediaList;
import com.quavador.dev.qplay2.QplayClient;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * 功能描述: 首页中间铺满的布局
 */
public class HomeMusicAdapterRecommend {
    /**
     * 孩子数量
     */
    private static int count;
    /**
     * Shared by all holders; setRecommendData rebuilds it on every call with the demo drawable as
     * placeholder.
     */
    static RequestOptions options;

    /**
     * Static and replaced on every setRecommend call, and the click listeners read it only when
     * clicked, so clicks from every bound section go to the callback passed most recently.
     */
    static OnHomeCallback mOnHomeCallback;

    /**
     * Only static members are used, so no instance is created.
     */
    private HomeMusicAdapterRecommend(){
    }

    /**
     * Binds one section to a holder; the tiles fill in later, when the playlist request answers,
     * so the caller gets control back before any tile changes.
     */
    public static void setRecommend(final Context context,final QPlayBean bean, final RecommendHolder holder, OnHomeCallback onHomeCallback){
        mOnHomeCallback = onHomeCallback;

        holder.mSquareName.setText(bean.getClassifyName());
        //更多按钮
        holder.mSquareMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "more" click always sends zeros for the two index arguments, together with
                // the whole section bean.
                mOnHomeCallback.onClickMore(0, 0, bean);
            }
        });

        // This must be set before the request is queued, because each later callback compares its
        // own id against this field to tell whether the holder still shows this section.
        holder.mBoundClassifyId = bean.getClassifyId();
        // The playlist request is started on a ThreadManager pool thread rather than on the thread
        // that called setRecommend.
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                getClassifyData(bean.getClassifyId(), context, holder);
            }
        });
    }

    /**
     * Loads a tile's cover in two requests: the first song of the playlist, then that song's
     * picture, which goes into the given image view.
     */
    private static void getBitmap(String id, final ImageView imageView, final RecommendHolder holder) {
        // Taken when the request starts, so the picture callback can tell whether the holder was
        // rebound to another section while the two requests were running.
        final String boundId = holder.mBoundClassifyId;
        // Asks for a single entry from the start of the list, since only the first song's picture
        // is used as the cover.
        QplayClient.get().getSongList(id, 0, 1, new Callback<MediaList>() {
            @Override
            public void onResult(int i, MediaList mediaList) {
                // A non-zero code, a null list or an empty list skips the picture request, and the
                // tile keeps its current image.
                if (i == 0 && mediaList.getList() != null && mediaList.getList().size() > 0) {
                    QplayClient.get().getSongPic(mediaList.getList().get(0).getId(), new Callback<Bitmap>() {
                        @Override
                        public void onResult(int i, Bitmap bitmap) {
                            // The bitmap is applied only on result code 0 while the holder still
                            // shows the same section. Otherwise the image view keeps what it showed.
                            if (i == 0 && TextUtils.equals(boundId, holder.mBoundClassifyId)) {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    });
                } else {
                    // Failure is only logged; no view is changed.
                    Log.d("getClassifyData", "获取失败: ");
                }
            }
        });
    }

    /**
     * 主题
     * @param classifyId
     * @param context
     * @param holder
     */
    private static void getClassifyData(final String classifyId, Context context, final RecommendHolder holder) {
        // Asks for at most six playlists, one per tile.
        QplayClient.get().getSongList(classifyId, 0, 6, new Callback<MediaList>() {
            @Override
            public void onResult(int i, MediaList mediaList) {
                // A result for a section the holder no longer shows is dropped, so it cannot
                // overwrite the newer section's tiles.
                if (!TextUtils.equals(classifyId, holder.mBoundClassifyId)) {
                    return;
                }
                // On a non-zero code or an empty or null list the holder's tiles stay as they
                // were; only a log line is written.
                if (i == 0 && mediaList.getList() != null && mediaList.getList().size() > 0) {
                    // Caps the tile count at six: for example 4 playlists give count 4, while 9
                    // would give 6, so the loop in setRecommendData never indexes past the list or
                    // past the sixth tile.
                    count = mediaList.getList().size() < 7 ? mediaList.getList().size() : 6;
                    // Passes the index of the last visible tile, so count 4 passes 3 and shows
                    // tiles 1 to 4.
                    setRecommendDisplay(holder, count - 1);
                    // count is static, and setRecommendData reads it for its loop bound, so it
                    // must be set just before this call.
                    setRecommendData(context, holder, mediaList.getList());

                } else {
                    Log.d("getClassifyData", "获取失败: ");
                }
            }
        });
    }

    /**
     * 设置歌单布局
     *
     * @param holder
     * @param number 最后一个显示的歌单下标
     */
    private static void setRecommendDisplay(RecommendHolder holder, int number) {
        // Shows tiles 1 to number+1 and sets the rest to INVISIBLE, which hides them but keeps
        // their space in the layout. A number outside 0 to 5 changes nothing; getClassifyData only
        // passes 0 to 5.
        switch (number) {
            case 5:
                holder.mSquareItem1.setVisibility(View.VISIBLE);
                holder.mSquareItem2.setVisibility(View.VISIBLE);
                holder.mSquareItem3.setVisibility(View.VISIBLE);
                holder.mSquareItem4.setVisibility(View.VISIBLE);
                holder.mSquareItem5.setVisibility(View.VISIBLE);
                holder.mSquareItem6.setVisibility(View.VISIBLE);
                break;
            case 4:
                holder.mSquareItem1.setVisibility(View.VISIBLE);
                holder.mSquareItem2.setVisibility(View.VISIBLE);
                holder.mSquareItem3.setVisibility(View.VISIBLE);
                holder.mSquareItem4.setVisibility(View.VISIBLE);
                holder.mSquareItem5.setVisibility(View.VISIBLE);
                holder.mSquareItem6.setVisibility(View.INVISIBLE);
                break;
            case 3:
                holder.mSquareItem1.setVisibility(View.VISIBLE);
                holder.mSquareItem2.setVisibility(View.VISIBLE);
                holder.mSquareItem3.setVisibility(View.VISIBLE);
                holder.mSquareItem4.setVisibility(View.VISIBLE);
                holder.mSquareItem5.setVisibility(View.INVISIBLE);
                holder.mSquareItem6.setVisibility(View.INVISIBLE);
                break;
            case 2:
                holder.mSquareItem1.setVisibility(View.VISIBLE);
                holder.mSquareItem2.setVisibility(View.VISIBLE);
                holder.mSquareItem3.setVisibility(View.VISIBLE);
                holder.mSquareItem4.setVisibility(View.INVISIBLE);
                holder.mSquareItem5.setVisibility(View.INVISIBLE);
                holder.mSquareItem6.setVisibility(View.INVISIBLE);
                break;
            case 1:
                holder.mSquareItem1.setVisibility(View.VISIBLE);
                holder.mSquareItem2.setVisibility(View.VISIBLE);
                holder.mSquareItem3.setVisibility(View.INVISIBLE);
                holder.mSquareItem4.setVisibility(View.INVISIBLE);
                holder.mSquareItem5.setVisibility(View.INVISIBLE);
                holder.mSquareItem6.setVisibility(View.INVISIBLE);
                break;
            // One playlist: only the first tile is shown.
            case 0:
                holder.mSquareItem1.setVisibility(View.VISIBLE);
                holder.mSquareItem2.setVisibility(View.INVISIBLE);
                holder.mSquareItem3.setVisibility(View.INVISIBLE);
                holder.mSquareItem4.setVisibility(View.INVISIBLE);
                holder.mSquareItem5.setVisibility(View.INVISIBLE);
                holder.mSquareItem6.setVisibility(View.INVISIBLE);
            default:
                break;
        }

    }

    /**
     * 设置精选歌单
     *
     * @param context
     * @param holder
     */
    private static void setRecommendData(Context context, RecommendHolder holder, final List<MediaItem> list) {
        //默认占位图片
        options = new RequestOptions()
                .placeholder(R.drawable.demo);

        // Bounded by the static count set in getClassifyData, so only the tiles made visible by
        // setRecommendDisplay are filled; hidden tiles are not rewritten.
        for (int i = 0; i < count; i++) {
            switch (i) {
                case 0:
                    // Each tile's listener reports its own fixed position (0 to 5) and the
                    // playlist at that position in the list.
                    holder.mSquareItem1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnHomeCallback.onClickItem(0, 0, 0,
                                    list.get(0));
                        }
                    });
                    holder.mSquareItem1Tv.setText(list.get(i).getName());
                    // Each tile starts its own pair of requests, so covers can arrive in any
                    // order; each checks the holder's section on its own.
                    getBitmap(list.get(i).getId(), holder.mSquareItem1Iv, holder);
                    break;
                case 1:
                    holder.mSquareItem2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnHomeCallback.onClickItem(0, 0, 1,
                                    list.get(1));
                        }
                    });
                    holder.mSquareItem2Tv.setText(list.get(i).getName());
                    getBitmap(list.get(i).getId(), holder.mSquareItem2Iv, holder);
                    break;
                case 2:
                    holder.mSquareItem3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnHomeCallback.onClickItem(0, 0, 2,
                                    list.get(2));
                        }
                    });
                    holder.mSquareItem3Tv.setText(list.get(i).getName());
                    getBitmap(list.get(i).getId(), holder.mSquareItem3Iv, holder);
                    break;
                case 3:
                    holder.mSquareItem4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnHomeCallback.onClickItem(0, 0, 3,
                                    list.get(3));
                        }
                    });
                    holder.mSquareItem4Tv.setText(list.get(i).getName());
                    getBitmap(list.get(i).getId(), holder.mSquareItem4Iv, holder);
                    break;
                case 4:
                    holder.mSquareItem5.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnHomeCallback.onClickItem(0, 0, 4,
                                    list.get(4));
                        }
                    });
                    holder.mSquareItem5Tv.setText(list.get(i).getName());
                    getBitmap(list.get(i).getId(), holder.mSquareItem5Iv, holder);
                    break;
                case 5:
                    holder.mSquareItem6.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnHomeCallback.onClickItem(0, 0, 5,
                                    list.get(5));
                        }
                    });
                    holder.mSquareItem6Tv.setText(list.get(i).getName());
                    getBitmap(list.get(i).getId(), holder.mSquareItem6Iv, holder);
                    break;
                // Not reached, because count is at most six.
                default:
                    break;
            }
        }

    }



    /**
     * Holds the views of one section: a title, a "more" label and six tiles, each a container with
     * a rounded image and a name.
     */
    public static class RecommendHolder extends RecyclerView.ViewHolder {
        //精选歌单
        TextView mSquareName;
        TextView mSquareMore;

        /**
         * Written on the binding thread and read inside the request callbacks, which may run on
         * other threads; volatile makes the latest written id visible to them.
         */
        volatile String mBoundClassifyId;

        LinearLayout mSquareItem1;
        LinearLayout mSquareItem2;
        LinearLayout mSquareItem3;
        LinearLayout mSquareItem4;
        LinearLayout mSquareItem5;
        LinearLayout mSquareItem6;

        RoundRectImageView mSquareItem1Iv;
        RoundRectImageView mSquareItem2Iv;
        RoundRectImageView mSquareItem3Iv;
        RoundRectImageView mSquareItem4Iv;
        RoundRectImageView mSquareItem5Iv;
        RoundRectImageView mSquareItem6Iv;

        TextView mSquareItem1Tv;
        TextView mSquareItem2Tv;
        TextView mSquareItem3Tv;
        TextView mSquareItem4Tv;
        TextView mSquareItem5Tv;
        TextView mSquareItem6Tv;

        /**
         * Looks up every child view once, so the item layout must contain all fourteen ids used
         * here.
         */
        public RecommendHolder(View itemView) {
            super(itemView);

            mSquareName = (TextView) itemView.findViewById(R.id.home_recommended_name);
            mSquareMore = (TextView) itemView.findViewById(R.id.home_recommended_more);

            mSquareItem1 = (LinearLayout) itemView.findViewById(R.id.home_recommended_item1);
            mSquareItem2 = (LinearLayout) itemView.findViewById(R.id.home_recommended_item2);
            mSquareItem3 = (LinearLayout) itemView.findViewById(R.id.home_recommended_item3);
            mSquareItem4 = (LinearLayout) itemView.findViewById(R.id.home_recommended_item4);
            mSquareItem5 = (LinearLayout) itemView.findViewById(R.id.home_recommended_item5);
            mSquareItem6 = (LinearLayout) itemView.findViewById(R.id.home_recommended_item6);

            mSquareItem1Iv = (RoundRectImageView) itemView.findViewById(R.id.home_recommended_item1_iv);
            mSquareItem2Iv = (RoundRectImageView) itemView.findViewById(R.id.home_recommended_item2_iv);
            mSquareItem3Iv = (RoundRectImageView) itemView.findViewById(R.id.home_recommended_item3_iv);
            mSquareItem4Iv = (RoundRectImageView) itemView.findViewById(R.id.home_recommended_item4_iv);
            mSquareItem5Iv = (RoundRectImageView) itemView.findViewById(R.id.home_recommended_item5_iv);
            mSquareItem6Iv = (RoundRectImageView) itemView.findViewById(R.id.home_recommended_item6_iv);

            mSquareItem1Tv = (TextView) itemView.findViewById(R.id.home_recommended_item1_tv);
            mSquareItem2Tv = (TextView) itemView.findViewById(R.id.home_recommended_item2_tv);
            mSquareItem3Tv = (TextView) itemView.findViewById(R.id.home_recommended_item3_tv);
            mSquareItem4Tv = (TextView) itemView.findViewById(R.id.home_recommended_item4_tv);
            mSquareItem5Tv = (TextView) itemView.findViewById(R.id.home_recommended_item5_tv);
            mSquareItem6Tv = (TextView) itemView.findViewById(R.id.home_recommended_item6_tv);

        }
    }
}
