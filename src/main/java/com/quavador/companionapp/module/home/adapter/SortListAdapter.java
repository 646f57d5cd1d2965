/*
 * Adapter for a ranking list in which each row stands for one ranking `MediaItem`. Binding a row
 * tags its image view with the item's id and starts an asynchronous `getBitmap` request. On
 * success that request fills in up to three top songs, loads the cover picture and makes the row
 * open the album detail screen. On failure it collapses the row. The id tag and the `mHeight`
 * captured in `ViewHolder` are the shared state that let recycled holders drop late responses and
 * get their full height back.
 */
package com.quavador.companionapp.module.home.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.homeinterface.OnHomeCallback;
import com.quavador.companionapp.module.home.ui.RoundRectImageView;
import com.quavador.dev.qplay2.Callback;
import com.quavador.dev.qplay2.MediaItem;
import com.quavador.dev.qplay2.MediaList;
import com.quavador.dev.qplay2.QplayClient;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.request.RequestOptions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜
 **/
public class SortListAdapter extends RecyclerView.Adapter<SortListAdapter.ViewHolder> {

    private String TAG = SortListAdapter.class.getSimpleName();

    /**
     * Holds the very list passed to `setData`; `position` in `onBindViewHolder` and in the click
     * handler indexes straight into it.
     */
    private List<MediaItem> mList;// 数据集合

    private Context mContext;

    private OnHomeCallback mOnHomeCallback;

    private RequestOptions options;

    public SortListAdapter(Context context) {
        mList = new ArrayList<>();
        mContext = context;
        options = new RequestOptions().placeholder(R.drawable.demo);
    }

    /**
     * Replaces the whole list and redraws every row, so each visible row sends a new `getSongList`
     * request when it is bound again.
     */
    public void setData(List<MediaItem> rankings) {
        mList = rankings;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.i(TAG, "onCreateViewHolder:" + mList.size());
        // Inflates with the parent so the row gets proper layout params, but does not attach,
        // because RecyclerView attaches the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.home_activity_sortlist_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Asks for the first 6 songs of ranking `id`. On result code 0 with a non-empty list it shows
     * the row, passes the list to `listener`, then loads the first song's picture into
     * `imageView`. Otherwise it collapses the row. Both callbacks write to the views passed in at
     * call time, and only while `imageView` is still tagged with `id`.
     */
    private static void getBitmap(final String id, final LinearLayout linearLayout, final ImageView imageView, final OnItemListener listener) {
        QplayClient.get().getSongList(id, 0, 6, new Callback<MediaList>() {
            @Override
            public void onResult(int i, MediaList mediaList) {
                if (!id.equals(imageView.getTag())) {
                    return;
                }
                if (i == 0 && mediaList.getList() != null && mediaList.getList().size() > 0) {
                    linearLayout.setVisibility(View.VISIBLE);
                    listener.onItem(mediaList);
                    QplayClient.get().getSongPic(mediaList.getList().get(0).getId(), new Callback<Bitmap>() {
                        @Override
                        public void onResult(int i, final Bitmap bitmap) {
                            if (i == 0 && id.equals(imageView.getTag())) {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    });
                } else {
                    Log.d("getClassifyData", "获取失败: ");
                    // Collapses the row by setting its height to 0 and leaves its visibility as it
                    // was. onBindViewHolder restores the height when the holder is bound again.
                    ViewGroup.LayoutParams layoutParams = linearLayout.getLayoutParams();
                    layoutParams.height = 0;
                    linearLayout.setLayoutParams(layoutParams);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Log.i(TAG, "onBindViewHolder:" + mList.size());
        // The item id stored as the tag is the key `getBitmap` compares against. For example, a
        // holder bound to ranking "A" and then rebound to "B" before A's answer arrives now
        // carries tag "B", so A's callback returns without touching the views.
        holder.mImageView.setTag(mList.get(position).getId());
        // Puts back the height read when the holder was created, because a failed load in
        // `getBitmap` may have set it to 0 for an earlier ranking shown in this holder.
        ViewGroup.LayoutParams itemLayoutParams = holder.mLinearLayout.getLayoutParams();
        itemLayoutParams.height = holder.mHeight;
        holder.mLinearLayout.setLayoutParams(itemLayoutParams);
        // Right after the tag is set, this passes whenever the item's id is non-null. A null id
        // leaves the tag null and takes the else branch.
        if (holder.mImageView.getTag() != null && holder.mImageView.getTag().toString().equals(mList.get(position).getId())) {
            getBitmap(mList.get(position).getId(), holder.mLinearLayout, holder.mImageView, new OnItemListener() {
                @Override
                public void onItem(MediaList mediaList) {
                    // The click opens the album detail screen with the ranking item at the bound
                    // position as the serialized parameter and a fixed ranking title.
                    holder.mLinearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ARouter.getInstance().build("/home/Activity/AlbumDetailActivity")
                                    .withBoolean("setPlayerIsTitle", false)
                                    .withBoolean("setMusicIsSearch", false)
                                    .withBoolean("setMusicIsChildren", false)
                                    .withBoolean("parameterNomal", true)
                                    .withString("parameterTitle", "排行榜")
                                    .withSerializable("parameters", (Serializable) mList.get(position))
                                    .navigation();
                        }
                    });
                    // Rank 1 is always filled, because `getBitmap` calls `onItem` only with a
                    // non-empty list. Rows 2 and 3 are hidden first, so a recycled holder does not
                    // keep entries from a longer earlier list.
                    holder.mSort1.setText("1");
                    holder.mName1.setText(mediaList.getList().get(0).getName());
                    holder.mSinger1.setText(" - " + mediaList.getList().get(0).getArtist());
                    holder.mLinearLayout1.setVisibility(View.VISIBLE);
                    holder.mLinearLayout2.setVisibility(View.GONE);
                    holder.mLinearLayout3.setVisibility(View.GONE);
                    // Up to six songs are requested but only the first three are shown. With
                    // exactly two songs, rows 1 and 2 end up visible and row 3 stays gone.
                    if (mediaList.getList().size() > 1) {
                        holder.mLinearLayout2.setVisibility(View.VISIBLE);
                        holder.mLinearLayout3.setVisibility(View.GONE);
                        holder.mSort2.setText("2");
                        holder.mName2.setText(mediaList.getList().get(1).getName());
                        holder.mSinger2.setText(" - " + mediaList.getList().get(1).getArtist());
                    }
                    if (mediaList.getList().size() > 2) {
                        holder.mLinearLayout3.setVisibility(View.VISIBLE);
                        holder.mSort3.setText("3");
                        holder.mName3.setText(mediaList.getList().get(2).getName());
                        holder.mSinger3.setText(" - " + mediaList.getList().get(2).getArtist());
                    }
                }
            });
        } else {
            // Hides the row but keeps its space, unlike the failure path in `getBitmap`, which
            // sets the height to 0.
            holder.mLinearLayout.setVisibility(View.INVISIBLE);
        }
    }

    public void setItemClickListener(OnHomeCallback listener) {
        this.mOnHomeCallback = listener;
    }

    /**
     * Caches the row's views. Each `mSortN`/`mNameN`/`mSingerN` triple sits inside
     * `mLinearLayoutN`, the line toggled for rank N.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout mLinearLayout;

        RoundRectImageView mImageView;

        TextView mSort1;
        TextView mName1;
        TextView mSinger1;

        TextView mSort2;
        TextView mName2;
        TextView mSinger2;

        TextView mSort3;
        TextView mName3;
        TextView mSinger3;

        LinearLayout mLinearLayout1;
        LinearLayout mLinearLayout2;
        LinearLayout mLinearLayout3;

        /**
         * Layout height of the row as declared in the inflated layout, read before any binding
         * changes it. It is the value `onBindViewHolder` restores.
         */
        final int mHeight;

        public ViewHolder(View itemView) {
            super(itemView);
            mLinearLayout = itemView.findViewById(R.id.home_sort_item);
            mHeight = mLinearLayout.getLayoutParams().height;
            mImageView = itemView.findViewById(R.id.home_sort_item_iv);
            mSort1 = itemView.findViewById(R.id.home_sort_item_sort1);
            mName1 = itemView.findViewById(R.id.home_sort_item_name1);
            mSinger1 = itemView.findViewById(R.id.home_sort_item_siger1);

            mSort2 = itemView.findViewById(R.id.home_sort_item_sort2);
            mName2 = itemView.findViewById(R.id.home_sort_item_name2);
            mSinger2 = itemView.findViewById(R.id.home_sort_item_siger2);

            mSort3 = itemView.findViewById(R.id.home_sort_item_sort3);
            mName3 = itemView.findViewById(R.id.home_sort_item_name3);
            mSinger3 = itemView.findViewById(R.id.home_sort_item_siger3);

            mLinearLayout1 = itemView.findViewById(R.id.home_sort_item_sort1_linearlayout);
            mLinearLayout2 = itemView.findViewById(R.id.home_sort_item_sort2_linearlayout);
            mLinearLayout3 = itemView.findViewById(R.id.home_sort_item_sort3_linearlayout);
        }
    }

    /**
     * Called by `getBitmap` only after a result code of 0 with a non-empty song list, and only
     * while the image view still carries the requested id.
     */
    public interface OnItemListener {
        void onItem(MediaList mediaList);
    }
}
