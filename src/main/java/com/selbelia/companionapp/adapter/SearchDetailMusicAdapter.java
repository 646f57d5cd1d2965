/*
 * Lists music results from one of two sources, a list of player MediaItems or a list of
 * MusicBeans, with an optional header view at the top. Whichever of setList or setChildrenList ran
 * last sets mCurType, which picks the source for counting, binding and click routing. MediaItem
 * covers are fetched asynchronously from the connected QPlay client, while MusicBean covers load
 * through Glide. Row taps go to one of two static callbacks that are shared by every instance.
 */
package com.selbelia.companionapp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavador.companionapp.module.home.ui.RoundRectImageView;
import com.quavador.companionapp.sdk.entity.child.MusicBean;
import com.quavador.dev.qplay2.Callback;
import com.quavador.dev.qplay2.MediaItem;
import com.quavador.dev.qplay2.QplayClient;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.selbelia.companionapp.R;
import com.selbelia.companionapp.maininterface.OnClickCallback;

import java.util.ArrayList;
import java.util.List;

public class SearchDetailMusicAdapter extends RecyclerView.Adapter<SearchDetailMusicAdapter.SearchDetailBodyMusicHolder> {

    private Context mContext;
    private List<MediaItem> mQQmusicList;
    private List<MusicBean> mChildrenList;
    private View mHeaderView;
    static OnClickCallback mQQmusicCallback;
    static OnClickCallback mChildrenCallback;
    /**
     * 0 shows the MediaItem list and 1 shows the MusicBean list; it starts at 0.
     */
    int mCurType;
    /**
     * Glide options: a placeholder until the load finishes, images sized to 500 by 500, no memory
     * cache, and only the transformed resource kept on disk.
     */
    private RequestOptions options;


    public SearchDetailMusicAdapter(Context context) {
        mContext = context;
        options = new RequestOptions()
                .placeholder(R.drawable.img_load)//加载成功之前占位图
                .override(500, 500)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .fitCenter();
        // Both fields are null here, so each list starts empty and getItemCount returns 0, or 1
        // with a header, before data arrives.
        if (mQQmusicList == null) {
            mQQmusicList = new ArrayList<>();
        }
        if (mChildrenList == null) {
            mChildrenList = new ArrayList<>();
        }
    }

    public static final int TYPE_HEADER = 0;  //说明是带有Header的
    public static final int TYPE_NOMAL = 1;  //说明是不带有header和footer的

    /**
     * Converts a layout position to a data index; with a header, layout position 3 maps to index
     * 2.
     */
    private int getRealPosition(SearchDetailBodyMusicHolder holder) {
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }


    public void setList(List<MediaItem> list) {
        mQQmusicList = list;
        mCurType = 0;
        notifyDataSetChanged();
    }

    public void setChildrenList(List<MusicBean> childrenList) {
        mChildrenList = childrenList;
        mCurType = 1;
        notifyDataSetChanged();
    }

    /**
     * TYPE_HEADER is 0, so the insertion is reported at position 0, where the header sits.
     */
    public void addHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyItemInserted(TYPE_HEADER);
    }

    @Override
    public int getItemCount() {
        // Counts only the active source, plus one for a header; for example, 5 MediaItems with a
        // header gives 6 rows.
        if (mHeaderView == null) {
            if (mCurType == 0)
                return mQQmusicList.size();
            else
                return mChildrenList.size();
        } else {
            if (mCurType == 0)
                return mQQmusicList.size() + 1;
            else
                return mChildrenList.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null) {
            return TYPE_NOMAL;
        }
        if (position == 0) {  //第一个item应该加载Header
            return TYPE_HEADER;
        }
        return TYPE_NOMAL;
    }

    @Override
    public SearchDetailBodyMusicHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        // The header holder wraps the supplied view; its view lookups go unused because
        // onBindViewHolder returns early for the header.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new SearchDetailBodyMusicHolder(mHeaderView);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_detail_item_music_body_music, parent, false);
        return new SearchDetailBodyMusicHolder(view);
    }

    @Override
    public void onBindViewHolder(final SearchDetailBodyMusicHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) return;

        final int pos = getRealPosition(holder);

        if (mCurType == 0) {
            final Object songId = mQQmusicList.get(pos).getId();
            // Tagging the image view with the song id lets the async callback tell whether this
            // holder still shows the same song.
            holder.mImageView.setTag(songId);
            if (holder.mImageView.getTag() != null && holder.mImageView.getTag().toString().equals(mQQmusicList.get(pos).getId()) && QplayClient.get().isConnected()) {
                // The cover is requested only while the QPlay client reports a connection. The
                // bitmap is applied only on error code 0 and while the tag still matches, so a
                // holder rebound to another song keeps its new image.
                QplayClient.get().getSongPic(mQQmusicList.get(pos).getId(), new Callback<Bitmap>() {
                    @Override
                    public void onResult(int errorCode, Bitmap bitmap) {
                        if (errorCode == 0 && songId.equals(holder.mImageView.getTag())) {
                            holder.mImageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
            holder.mName.setText(mQQmusicList.get(pos).getName());
            holder.mSinger.setText(mQQmusicList.get(pos).getArtist());

            holder.mLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first argument is TYPE_HEADER (0) for MediaItem taps and TYPE_NOMAL (1)
                    // for MusicBean taps, matching mCurType; pos is the data index, not the layout
                    // position.
                    mQQmusicCallback.onItemClick(TYPE_HEADER, pos);
                }
            });

        } else {
            Glide.with(mContext)
                    .applyDefaultRequestOptions(options)
                    .load(mChildrenList.get(pos).getCover_url_middle())
                    .into(holder.mImageView);
            holder.mName.setText(mChildrenList.get(pos).getMusicTitle());
            holder.mSinger.setText(mChildrenList.get(pos).getAlbumName());

            holder.mLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mChildrenCallback.onItemClick(TYPE_NOMAL, pos);
                }
            });
        }

    }

    public static class SearchDetailBodyMusicHolder extends RecyclerView.ViewHolder {

        RoundRectImageView mImageView;
        TextView mName;
        TextView mSinger;
        LinearLayout mLinearLayout;

        public SearchDetailBodyMusicHolder(View itemView) {
            super(itemView);
            mLinearLayout = ((LinearLayout) itemView.findViewById(R.id.search_detail_item_music_item));
            mImageView = ((RoundRectImageView) itemView.findViewById(R.id.search_detail_item_music_body_music_iv));
            mName = ((TextView) itemView.findViewById(R.id.search_detail_item_music_body_music_name));
            mSinger = ((TextView) itemView.findViewById(R.id.search_detail_item_music_body_music_singer));

        }
    }

    /**
     * Both callbacks are static, so setting one on any instance replaces it for all instances.
     */
    public void setOnQQMusicItemListener(OnClickCallback onClickCallback) {
        mQQmusicCallback = onClickCallback;
    }

    public void setOnChildrenItemListener(OnClickCallback onClickCallback) {
        mChildrenCallback = onClickCallback;
    }
}
