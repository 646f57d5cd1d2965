/*
 * Shows a numbered list of music tracks in a RecyclerView, each row holding the title, the
 * formatted duration and a 1-based index. The rows come only from the list passed to
 * setChildrenData, which also switches the adapter into list-playback mode. In that mode a row tap
 * hands the position and the whole list to PlayerManager, then passes the position and play URL to
 * the registered click listener. setData switches back to mode 0, where taps do nothing.
 */
package com.quavador.companionapp.module.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.utils.CommonUtil;
import com.quavador.companionapp.module.home.utils.PlayerManager;
import com.quavador.companionapp.sdk.entity.child.MusicBean;
import com.quavador.dev.qplay2.MediaItem;
import com.bumptech.glide.request.RequestOptions;

import java.util.LinkedList;
import java.util.List;

public class AlbumDetailActivityAdapter extends RecyclerView.Adapter<AlbumDetailActivityAdapter.ViewHolder> {
    private String TAG = AlbumDetailActivityAdapter.class.getSimpleName();
    private Context mContext;
    private List<MusicBean> mChildrenList = new LinkedList<>();
    private RequestOptions options;
    /**
     * Read by every row click: 1 makes a tap start list playback and 0 makes taps do nothing.
     */
    private int mCurType = 0;//0 代表是根据指定songId播放   1代表根据集合播放


    public AlbumDetailActivityAdapter(Context mContext) {
        this.mContext = mContext;
        options = new RequestOptions().placeholder(R.drawable.demo);
    }

    /**
     * Resets the mode to 0 and redraws. The argument is not read, so the rows still come from the
     * list last given to setChildrenData.
     */
    public void setData(List<MediaItem> mList) {
        //设置状态 根据songId播放
        mCurType = 0;
        notifyDataSetChanged();
    }

    public void reSort(Boolean flag) {
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes by the caller show on
     * the next redraw and are also what the click handler passes to PlayerManager.
     */
    public void setChildrenData(List<MusicBean> mList) {
        this.mChildrenList = mList;
        //设置状态 根据集合播放
        mCurType = 1;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The count follows only the children list, which starts empty, so there are no rows until
        // setChildrenData is called.
        return this.mChildrenList.size();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mItemView = LayoutInflater.from(mContext).inflate(R.layout.home_activity_album_detail_item, parent, false);
        return new ViewHolder(mItemView);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.mName.setText(mChildrenList.get(position).getMusicTitle());
        // The field named mSiger shows the track duration formatted by CommonUtil.secToTime.
        holder.mSiger.setText(CommonUtil.secToTime(mChildrenList.get(position).getDuration()));
        // The index is 1-based, so position 0 shows "1" and position 4 shows "5".
        holder.mSort.setText((position + 1) + "");
        holder.mRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mode is read when the tap happens, not at bind time, so a later setData
                // turns off clicks on rows that are already bound.
                if (mCurType == 1) {
                    Log.i("sortlog", "setCurPlayIndex:" + position);
                    // The player gets its index first and then the list, and the listener is
                    // called only after both are set. The position is the one captured when the
                    // row was bound.
                    PlayerManager.setCurPlayIndex(position);
                    PlayerManager.setChildrenPlayList(mChildrenList);
                    mOnItemClickListener.onItemClick(position, mChildrenList.get(position).getPlay_url());
                }
            }
        });
    }

    /**
     * Must be set through setItemClickListener before any row is tapped in mode 1, because the
     * click handler calls it without a null check.
     */
    private OnItemClickListener mOnItemClickListener;

    public static class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout mRelativeLayout;
        TextView mSort;
        TextView mSiger;
        TextView mName;

        public ViewHolder(View view) {
            super(view);
            mRelativeLayout = (RelativeLayout) view.findViewById(R.id.activity_all_sort_item_detail_item);
            mSort = (TextView) view.findViewById(R.id.activity_all_sort_item_detail_item_sort);
            mName = (TextView) view.findViewById(R.id.activity_all_sort_item_detail_item_name);
            mSiger = (TextView) view.findViewById(R.id.activity_all_sort_item_detail_item_singer);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String url);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

}
