/*
 * Shows a list of episodes, marks the one at currPosition in a theme colour, and animates a
 * playing icon on that row. mHandler reposts mRunnable every 300 ms to cycle the three frames in
 * resids. onBindViewHolder stores the current row's holder in mViewHolder, and the runnable draws
 * into that holder. Callers set the position with setCurrPosition and then call updateUi, which
 * starts the animation and rebinds only while setListShowState(true) is in effect. Passing false
 * stops the frames.
 */
package com.quavador.companionapp.module.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.sdk.entity.tvui.TVBatchDataBean;
import com.quavador.companionapp.sdk.util.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

public class TVPlayerListAdapter extends RecyclerView.Adapter<TVPlayerListAdapter.ViewHolder> {

    private static final String TAG = "TVPlayerListAdapter";

    private Context mContext;
    private List<TVBatchDataBean.IqiyiMediaBean.EpInfoBean> mChildrenData = new ArrayList<>();
    /**
     * A value of -1 matches no adapter position, so no row is highlighted or animated until
     * setCurrPosition is called.
     */
    private int currPosition = -1;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the adapter, and
     * mRunnable runs on that thread.
     */
    Handler mHandler = new Handler();

    //播放动画的帧资源id数组
    int[] resids = {R.drawable.ico_playing1, R.drawable.ico_playing2, R.drawable.ico_playing3};

    /**
     * This indexes resids. It is reset to 0 once it reaches resids.length, so the frames cycle 0,
     * 1, 2, 0.
     */
    int frameIndex = 0;

    private boolean mShow = false;


    /**
     * 设置当前正在播放的下标
     *
     * @param currPosition
     */
    public void setCurrPosition(int currPosition) {
        // This only stores the index. Nothing is redrawn until updateUi or another rebind runs
        // onBindViewHolder.
        this.currPosition = currPosition;
    }

    /**
     * 设置 List 列表 显示状态
     *
     * @param show
     */
    public void setListShowState(boolean show) {
        mShow = show;
        if (!mShow) {
            // Hiding the list cancels the pending frame, so the self-reposting runnable stops.
            removeRunnable();
        }
    }

    /**
     * 子项列表的数据
     */
    public void updateChildrenList(List<TVBatchDataBean.IqiyiMediaBean.EpInfoBean> childrenList) {
        Log.d(TAG, "updateChildrenList: " + childrenList.toString());
        // The caller's list is kept by reference, and getItemCount reads its size directly.
        mChildrenData = childrenList;
        notifyDataSetChanged();
    }

    /**
     * 列表显示时刷新界面并启动播放动画
     */
    public void updateUi() {
        if (mShow) {
            Log.i(TAG, "updateUi");
            startRunnable();
            notifyDataSetChanged();
        }
    }


    public void removeRunnable() {
        if (null != mHandler && null != mRunnable) {
            mHandler.removeCallbacks(mRunnable);
        }
    }

    public void startRunnable() {
        // Clearing first keeps a single chain of callbacks. Without it, each call would add
        // another chain, and the frames would advance faster.
        removeRunnable();
        if (null != mHandler && null != mRunnable) {
            // With a zero delay, the first frame is drawn on the handler's next pass. After that,
            // run() reposts itself.
            mHandler.postDelayed(mRunnable, 0);
        }
    }

    /**
     * This holds the row bound at currPosition. onBindViewHolder sets and clears it, and mRunnable
     * draws into it.
     */
    ViewHolder mViewHolder;

    /**
     * Each run shows the icon, sets frame frameIndex, and reposts itself after 300 ms. For
     * example, after three runs frameIndex is 3, so the fourth run resets it to 0 and shows the
     * first frame again.
     */
    Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            if (frameIndex >= resids.length) {
                frameIndex = 0;
            }
            if (null != mViewHolder && null != mViewHolder.mImageView) {
                mViewHolder.mImageView.setVisibility(View.VISIBLE);
                mViewHolder.mImageView.setBackgroundResource(resids[frameIndex]);
            }

            frameIndex++;
            mHandler.postDelayed(this, 300);
        }
    };


    public TVPlayerListAdapter(Context ctx) {
        mContext = ctx;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.home_activity_player_playlist_item, null));
    }

    @Override
    public void onBindViewHolder(TVPlayerListAdapter.ViewHolder holder, int position) {
        TVBatchDataBean.IqiyiMediaBean.EpInfoBean epInfoBean =
                mChildrenData.get(position);
        Log.d(TAG, "onBindViewHolder epInfoBean : " + epInfoBean.getEpName());
        // Every row's icon is hidden at bind time. Only the runnable makes it visible again, and
        // only in mViewHolder, so a reused holder does not keep an old icon.
        holder.mImageView.setVisibility(View.INVISIBLE);
        holder.mSingerName.setText(epInfoBean.getEpName());
        if (currPosition == position) {
            //当前播放项不参与回收复用，以便动画持续更新
            mViewHolder = holder;
            if (holder.isRecyclable()) {
                holder.setIsRecyclable(false);
            }
            int color;
            // The highlight colour follows the stored skin_child flag, which defaults to false and
            // so to btn_background.
            if (SharedPrefs.getValueForever(mContext,"skin_child",false)) {
                color = mContext.getResources().getColor(R.color.btn_background_child);
            } else {
                color = mContext.getResources().getColor(R.color.btn_background);
            }
            holder.mMusicName.setTextColor(color);
            holder.mSingerName.setTextColor(color);

        } else {
            holder.mMusicName.setTextColor(Color.parseColor("#040B29"));
            holder.mSingerName.setTextColor(Color.parseColor("#9B9DA9"));
            // A row that is no longer current becomes recyclable again. This undoes the pinning
            // applied when it was current.
            if (!holder.isRecyclable()) {
                holder.setIsRecyclable(true);
            }
            // This clears the reference so the runnable stops animating a holder that now shows a
            // different episode.
            if (mViewHolder == holder) {
                mViewHolder = null;
            }
        }
        holder.mRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click reports the position captured when this holder was bound.
                mOnItemClickListener.onItemClick(position);
            }
        });


    }

    @Override
    public int getItemCount() {
        return mChildrenData.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mMusicName, mSingerName;
        private RelativeLayout mRelativeLayout;
        private ImageView mImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            mRelativeLayout = itemView.findViewById(R.id.home_activity_player_playlist_item);
            mMusicName = itemView.findViewById(R.id.home_activity_player_playlist_item_musicname);
            mSingerName = itemView.findViewById(R.id.home_activity_player_playlist_item_singername);
            mImageView = itemView.findViewById(R.id.home_activity_player_playlist_item_iv);
        }
    }


    public void setOnClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }


}
