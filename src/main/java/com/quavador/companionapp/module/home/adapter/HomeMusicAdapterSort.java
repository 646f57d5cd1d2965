/*
 * Fills a home-screen row for one music category: a title, a "more" link and up to three
 * cover-and-song groups. setSort stores the category id on the holder and runs getClassifyData on
 * the shared thread pool. getClassifyData fetches the category's entries, shows one group per
 * entry (at most three), and setSquareData then fetches a song list for each entry through
 * getMusic and the first song's cover through getBitmap. Every asynchronous result is checked
 * against the holder's current mClassifyId before it touches views, so a recycled holder drops
 * answers meant for its earlier category. The click callback is one static field that each setSort
 * call overwrites.
 */
package com.quavador.companionapp.module.home.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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
 * Holds only static helpers; the private constructor keeps it from being instantiated.
 */
public class HomeMusicAdapterSort {
    private HomeMusicAdapterSort() {

    }


    /**
     * Shared by every holder bound through setSort, and each call replaces it. Listeners read it
     * only at click time, so listeners created earlier also report to the most recently set
     * callback.
     */
    static OnHomeCallback mOnHomeCallback;

    /**
     * Views of one category row: the title, the "more" link and three identical groups. Each group
     * has a cover image and three rows of rank, name and artist text. mClassifyId is the category
     * currently bound, and every pending callback compares its captured id against it.
     */
    public static class SortHolder extends RecyclerView.ViewHolder {

        TextView mVSquareName; // 名称
        TextView mVSquareMore; // 更多
        LinearLayout mVSquareItem1;
        RoundRectImageView mVSquareItem1Iv;
        TextView mVSquareItem1TvSort1;
        TextView mVSquareItem1TvName1;
        TextView mVSquareItem1TvSiger1;
        TextView mVSquareItem1TvSort2;
        TextView mVSquareItem1TvName2;
        TextView mVSquareItem1TvSiger2;
        TextView mVSquareItem1TvSort3;
        TextView mVSquareItem1TvName3;
        TextView mVSquareItem1TvSiger3;
        LinearLayout mVSquareItem2;
        RoundRectImageView mVSquareItem2Iv;
        TextView mVSquareItem2TvSort1;
        TextView mVSquareItem2TvName1;
        TextView mVSquareItem2TvSiger1;
        TextView mVSquareItem2TvSort2;
        TextView mVSquareItem2TvName2;
        TextView mVSquareItem2TvSiger2;
        TextView mVSquareItem2TvSort3;
        TextView mVSquareItem2TvName3;
        TextView mVSquareItem2TvSiger3;
        LinearLayout mVSquareItem3;
        RoundRectImageView mVSquareItem3Iv;
        TextView mVSquareItem3TvSort1;
        TextView mVSquareItem3TvName1;
        TextView mVSquareItem3TvSiger1;
        TextView mVSquareItem3TvSort2;
        TextView mVSquareItem3TvName2;
        TextView mVSquareItem3TvSiger2;
        TextView mVSquareItem3TvSort3;
        TextView mVSquareItem3TvName3;
        TextView mVSquareItem3TvSiger3;
        String mClassifyId;

        public SortHolder(View itemView) {
            super(itemView);
            mVSquareName = itemView.findViewById(R.id.home_sort_name); // 名称
            mVSquareMore = itemView.findViewById(R.id.home_sort_more); // 更多
            mVSquareItem1 = itemView.findViewById(R.id.home_sort_item1);
            mVSquareItem1Iv = itemView.findViewById(R.id.home_sort_item1_iv);
            mVSquareItem1TvSort1 = itemView.findViewById(R.id.home_sort_item1_sort1);
            mVSquareItem1TvName1 = itemView.findViewById(R.id.home_sort_item1_name1);
            mVSquareItem1TvSiger1 = itemView.findViewById(R.id.home_sort_item1_siger1);
            mVSquareItem1TvSort2 = itemView.findViewById(R.id.home_sort_item1_sort2);
            mVSquareItem1TvName2 = itemView.findViewById(R.id.home_sort_item1_name2);
            mVSquareItem1TvSiger2 = itemView.findViewById(R.id.home_sort_item1_siger2);
            mVSquareItem1TvSort3 = itemView.findViewById(R.id.home_sort_item1_sort3);
            mVSquareItem1TvName3 = itemView.findViewById(R.id.home_sort_item1_name3);
            mVSquareItem1TvSiger3 = itemView.findViewById(R.id.home_sort_item1_siger3);
            mVSquareItem2 = itemView.findViewById(R.id.home_sort_item2);
            mVSquareItem2Iv = itemView.findViewById(R.id.home_sort_item2_iv);
            mVSquareItem2TvSort1 = itemView.findViewById(R.id.home_sort_item2_sort1);
            mVSquareItem2TvName1 = itemView.findViewById(R.id.home_sort_item2_name1);
            mVSquareItem2TvSiger1 = itemView.findViewById(R.id.home_sort_item2_siger1);
            mVSquareItem2TvSort2 = itemView.findViewById(R.id.home_sort_item2_sort2);
            mVSquareItem2TvName2 = itemView.findViewById(R.id.home_sort_item2_name2);
            mVSquareItem2TvSiger2 = itemView.findViewById(R.id.home_sort_item2_siger2);
            mVSquareItem2TvSort3 = itemView.findViewById(R.id.home_sort_item2_sort3);
            mVSquareItem2TvName3 = itemView.findViewById(R.id.home_sort_item2_name3);
            mVSquareItem2TvSiger3 = itemView.findViewById(R.id.home_sort_item2_siger3);
            mVSquareItem3 = itemView.findViewById(R.id.home_sort_item3);
            mVSquareItem3Iv = itemView.findViewById(R.id.home_sort_item3_iv);
            mVSquareItem3TvSort1 = itemView.findViewById(R.id.home_sort_item3_sort1);
            mVSquareItem3TvName1 = itemView.findViewById(R.id.home_sort_item3_name1);
            mVSquareItem3TvSiger1 = itemView.findViewById(R.id.home_sort_item3_siger1);
            mVSquareItem3TvSort2 = itemView.findViewById(R.id.home_sort_item3_sort2);
            mVSquareItem3TvName2 = itemView.findViewById(R.id.home_sort_item3_name2);
            mVSquareItem3TvSiger2 = itemView.findViewById(R.id.home_sort_item3_siger2);
            mVSquareItem3TvSort3 = itemView.findViewById(R.id.home_sort_item3_sort3);
            mVSquareItem3TvName3 = itemView.findViewById(R.id.home_sort_item3_name3);
            mVSquareItem3TvSiger3 = itemView.findViewById(R.id.home_sort_item3_siger3);
        }
    }

    /**
     * Number of entries from the latest successful category fetch, capped at six. It is shared by
     * all holders and is read only right after getClassifyData sets it.
     */
    private static int count = 0;

    /**
     * Maps the last index of the fetched list to the groups that are shown: 0 shows one group, 1
     * shows two, anything larger shows all three. INVISIBLE, unlike GONE, keeps the hidden groups'
     * space in the layout. Example: a list of 2 entries gives index 1, so groups 1 and 2 show and
     * group 3 is hidden.
     */
    private static void setSquareDisplay(SortHolder holder, int index) {
        switch (index) {
            case 0:
                holder.mVSquareItem1.setVisibility(View.VISIBLE);
                holder.mVSquareItem2.setVisibility(View.INVISIBLE);
                holder.mVSquareItem3.setVisibility(View.INVISIBLE);
                break;
            case 1:
                holder.mVSquareItem1.setVisibility(View.VISIBLE);
                holder.mVSquareItem2.setVisibility(View.VISIBLE);
                holder.mVSquareItem3.setVisibility(View.INVISIBLE);
                break;
            default:
                holder.mVSquareItem1.setVisibility(View.VISIBLE);
                holder.mVSquareItem2.setVisibility(View.VISIBLE);
                holder.mVSquareItem3.setVisibility(View.VISIBLE);
                break;

        }
    }

    /**
     * Resets a group before its new data arrives. The cover goes back to the placeholder drawable
     * and every text row is blanked, so a recycled holder does not keep showing songs from its
     * previous category. Rows beyond the number of fetched songs stay empty.
     */
    private static void clearGroup(RoundRectImageView iv, TextView... rows) {
        iv.setImageResource(R.drawable.demo);
        for (TextView row : rows) {
            row.setText("");
        }
    }

    private static RequestOptions options;

    /**
     * Fills each visible group from one entry of the category list: index 0 fills group 1, index 1
     * fills group 2 and index 2 fills group 3. Entries past the third fall through the switch and
     * change nothing. For each group it clears the views and wires the click. It then asks
     * getMusic for that entry's song list, writes up to three rank/name/artist rows when the list
     * arrives, and requests the first song's cover.
     */
    private static void setSquareData(Context context, SortHolder holder, List<MediaItem> list) {
        options = new RequestOptions()
                .placeholder(R.drawable.demo);
        // Captured once, so every callback below can tell whether the holder has since been bound
        // to another category.
        final String boundId = holder.mClassifyId;
        for (int index = 0; index < list.size(); index++) {
            switch (index) {
                case 0:
                    clearGroup(holder.mVSquareItem1Iv, holder.mVSquareItem1TvSort1, holder.mVSquareItem1TvName1, holder.mVSquareItem1TvSiger1,
                            holder.mVSquareItem1TvSort2, holder.mVSquareItem1TvName2, holder.mVSquareItem1TvSiger2,
                            holder.mVSquareItem1TvSort3, holder.mVSquareItem1TvName3, holder.mVSquareItem1TvSiger3);
                    // Passes the group's index together with the category entry itself, not one of
                    // its songs.
                    holder.mVSquareItem1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnHomeCallback.onClickItem(0, 1, 0, list.get(0));
                        }
                    });
                    // getMusic calls this only with a non-null, non-empty list, so the first song
                    // always exists inside the callback.
                    getMusic(list.get(index).getId(), new OnItemListener() {
                                @Override
                                public void onItem(MediaList mediaList) {
                                    // Returns early when the holder now shows a different
                                    // category, so a slow answer cannot overwrite newer content.
                                    if (mediaList.getList() == null || mediaList.getList().size() == 0
                                            || !TextUtils.equals(boundId, holder.mClassifyId)) {
                                        return;
                                    }
                                    // Rows fill from the bottom up. With two songs, the size > 2
                                    // block is skipped, rows 2 and 1 are written, and row 3 keeps
                                    // the blank text set by clearGroup.
                                    if (mediaList.getList().size() > 2) {
                                        holder.mVSquareItem1TvSort3.setText("3");
                                        holder.mVSquareItem1TvName3.setText(mediaList.getList().get(2).getName());
                                        holder.mVSquareItem1TvSiger3.setText(" - " + mediaList.getList().get(2).getArtist());
                                    }
                                    if (mediaList.getList().size() > 1) {
                                        holder.mVSquareItem1TvSort2.setText("2");
                                        holder.mVSquareItem1TvName2.setText(mediaList.getList().get(1).getName());
                                        holder.mVSquareItem1TvSiger2.setText(" - " + mediaList.getList().get(1).getArtist());
                                    }
                                    holder.mVSquareItem1TvSort1.setText("1");
                                    holder.mVSquareItem1TvName1.setText(mediaList.getList().get(0).getName());
                                    holder.mVSquareItem1TvSiger1.setText(" - " + mediaList.getList().get(0).getArtist());
                                    // The group's cover is the first song's picture. It arrives in
                                    // a second, later callback, so the bound id is checked again
                                    // there.
                                    getBitmap(mediaList.getList().get(0).getId(), new OnBpListener() {
                                        @Override
                                        public void onBitmap(Bitmap bitmap) {
                                            if (!TextUtils.equals(boundId, holder.mClassifyId)) {
                                                return;
                                            }
                                            holder.mVSquareItem1Iv.setImageBitmap(bitmap);
                                        }
                                    });
                                }
                            }
                    );
                    break;
                case 1:
                    clearGroup(holder.mVSquareItem2Iv, holder.mVSquareItem2TvSort1, holder.mVSquareItem2TvName1, holder.mVSquareItem2TvSiger1,
                            holder.mVSquareItem2TvSort2, holder.mVSquareItem2TvName2, holder.mVSquareItem2TvSiger2,
                            holder.mVSquareItem2TvSort3, holder.mVSquareItem2TvName3, holder.mVSquareItem2TvSiger3);
                    // Same flow as group 1, applied to the second category entry.
                    holder.mVSquareItem2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnHomeCallback.onClickItem(0, 1, 1, list.get(1));
                        }
                    });
                    getMusic(list.get(index).getId(), new OnItemListener() {
                                @Override
                                public void onItem(MediaList mediaList) {
                                    // Only the id needs checking here, because getMusic already
                                    // guarantees a non-empty list before onItem runs.
                                    if (!TextUtils.equals(boundId, holder.mClassifyId)) {
                                        return;
                                    }
                                    if (mediaList.getList().size() > 2) {
                                        holder.mVSquareItem2TvName3.setText(mediaList.getList().get(2).getName());
                                        holder.mVSquareItem2TvSiger3.setText(" - " + mediaList.getList().get(2).getArtist());
                                        holder.mVSquareItem2TvSort3.setText("3");
                                    }
                                    if (mediaList.getList().size() > 1) {
                                        holder.mVSquareItem2TvName2.setText(mediaList.getList().get(1).getName());
                                        holder.mVSquareItem2TvSiger2.setText(" - " + mediaList.getList().get(1).getArtist());
                                        holder.mVSquareItem2TvSort2.setText("2");
                                    }
                                    holder.mVSquareItem2TvName1.setText(mediaList.getList().get(0).getName());
                                    holder.mVSquareItem2TvSiger1.setText(" - " + mediaList.getList().get(0).getArtist());
                                    holder.mVSquareItem2TvSort1.setText("1");
                                    getBitmap(mediaList.getList().get(0).getId(), new OnBpListener() {
                                        @Override
                                        public void onBitmap(Bitmap bitmap) {
                                            if (!TextUtils.equals(boundId, holder.mClassifyId)) {
                                                return;
                                            }
                                            holder.mVSquareItem2Iv.setImageBitmap(bitmap);
                                        }
                                    });
                                }
                            }
                    );
                    break;
                case 2:
                    clearGroup(holder.mVSquareItem3Iv, holder.mVSquareItem3TvSort1, holder.mVSquareItem3TvName1, holder.mVSquareItem3TvSiger1,
                            holder.mVSquareItem3TvSort2, holder.mVSquareItem3TvName2, holder.mVSquareItem3TvSiger2,
                            holder.mVSquareItem3TvSort3, holder.mVSquareItem3TvName3, holder.mVSquareItem3TvSiger3);
                    // Same flow again for the third entry. Group 3 is visible only when the
                    // category list has three or more entries.
                    holder.mVSquareItem3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnHomeCallback.onClickItem(0, 1, 2, list.get(2));
                        }
                    });
                    getMusic(list.get(index).getId(), new OnItemListener() {
                                @Override
                                public void onItem(MediaList mediaList) {
                                    if (!TextUtils.equals(boundId, holder.mClassifyId)) {
                                        return;
                                    }
                                    if (mediaList.getList().size() > 2) {
                                        holder.mVSquareItem3TvName3.setText(mediaList.getList().get(2).getName());
                                        holder.mVSquareItem3TvSiger3.setText(" - " + mediaList.getList().get(2).getArtist());
                                        holder.mVSquareItem3TvSort3.setText("3");
                                    }
                                    if (mediaList.getList().size() > 1) {
                                        holder.mVSquareItem3TvName2.setText(mediaList.getList().get(1).getName());
                                        holder.mVSquareItem3TvSiger2.setText(" - " + mediaList.getList().get(1).getArtist());
                                        holder.mVSquareItem3TvSort2.setText("2");
                                    }
                                    holder.mVSquareItem3TvName1.setText(mediaList.getList().get(0).getName());
                                    holder.mVSquareItem3TvSiger1.setText(" - " + mediaList.getList().get(0).getArtist());
                                    holder.mVSquareItem3TvSort1.setText("1");
                                    getBitmap(mediaList.getList().get(0).getId(), new OnBpListener() {
                                        @Override
                                        public void onBitmap(Bitmap bitmap) {
                                            if (!TextUtils.equals(boundId, holder.mClassifyId)) {
                                                return;
                                            }
                                            holder.mVSquareItem3Iv.setImageBitmap(bitmap);
                                        }
                                    });
                                }
                            }
                    );
                    break;
            }
        }
    }

    /**
     * Fetches the song list for one category entry. It forwards the list only when the error code
     * is 0 and the list is non-null and non-empty. Any other result is only logged, which leaves
     * the group as clearGroup left it.
     */
    private static void getMusic(String id, OnItemListener listener) {
        QplayClient.get().getSongList(id, 0, 3, new Callback<MediaList>() {
            @Override
            public void onResult(int errorId, MediaList mediaList) {
                if (errorId == 0 && mediaList.getList() != null && mediaList.getList().size() > 0) {
                    listener.onItem(mediaList);
                } else {
                    Log.d("getClassifyData", "获取失败: ");
                }
            }
        });

    }

    /**
     * Forwards the cover only when the code is 0 and the bitmap is non-null. Failures are dropped
     * without a log, so the placeholder set by clearGroup stays.
     */
    private static void getBitmap(String id, OnBpListener listener) {
        QplayClient.get().getSongPic(id, new Callback<Bitmap>() {
            @Override
            public void onResult(int i, Bitmap bitmap) {
                if (i == 0 && bitmap != null) {
                    listener.onBitmap(bitmap);
                }
            }
        });
    }

    /**
     * Receives a song list from getMusic, which guarantees the list holds at least one entry.
     */
    public interface OnItemListener {
        void onItem(MediaList mediaList);
    }

    public interface OnBpListener {
        void onBitmap(Bitmap bitmap);
    }

    /**
     * Loads the category's entries and lays the row out from them. It first discards any result
     * whose requested id no longer matches the holder's mClassifyId. On success it counts the
     * entries, shows that many groups and fills them. On an error code or an empty list it only
     * logs, and the groups keep whatever they showed before.
     */
    private static void getClassifyData(String id, Context context, SortHolder holder) {
        QplayClient.get().getSongList(id, 0, 3, new Callback<MediaList>() {
            @Override
            public void onResult(int errorId, MediaList mediaList) {
                if (!TextUtils.equals(id, holder.mClassifyId)) {
                    return;
                }
                if (errorId == 0 && mediaList.getList() != null && mediaList.getList().size() > 0) {
                    // Example: 4 entries give count 4 and display index 3, which shows all three
                    // groups. 9 entries are capped at 6, which still shows three.
                    count = mediaList.getList().size() < 7 ? mediaList.getList().size() : 6;
                    setSquareDisplay(holder, count - 1);
                    setSquareData(context, holder, mediaList.getList());
                } else {
                    Log.d("getClassifyData", "获取失败: ");
                }
            }
        });

    }

    /**
     * Binds one category row. The id must be stored on the holder before the fetch starts, because
     * every callback compares against it. The title and the "more" link are set right away, and
     * the groups fill in later.
     */
    public static void setSort(Context context, QPlayBean bean, final SortHolder holder, OnHomeCallback callback) {
        mOnHomeCallback = callback;
        holder.mClassifyId = bean.getClassifyId();

        holder.mVSquareName.setText(bean.getClassifyName());
        holder.mVSquareMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "more" link reports the whole category bean rather than a single entry.
                mOnHomeCallback.onClickMore(0, 1, bean);
            }
        });

        // Every call starts a new fetch. Its results are written into the holder passed here while
        // it is still bound to this category.
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                getClassifyData(bean.getClassifyId(), context, holder);
            }
        });
    }

}
