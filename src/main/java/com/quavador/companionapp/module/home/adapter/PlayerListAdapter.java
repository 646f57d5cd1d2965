/*
 * Shows a list of MusicBean rows with the title and either the album or the artist name. The row
 * whose isIsplay() is true is drawn in a color chosen by the skin setting, and its icon runs a
 * three-frame animation. The animation is a Handler runnable that reposts itself every 300 ms
 * while PlayerManager.getChilrenState() returns 1. The order of calls matters:
 * setListShowState(true) must come before updateUi() does anything, and updateChildrenList() only
 * swaps the list, so updateUi() is what redraws the rows.
 */
package com.quavador.companionapp.module.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.utils.PlayerManager;
import com.quavador.companionapp.sdk.entity.child.MusicBean;
import com.quavador.companionapp.sdk.util.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

public class PlayerListAdapter extends RecyclerView.Adapter<PlayerListAdapter.ViewHolder> {
    private static final String TAG = PlayerListAdapter.class.getSimpleName();
    private Context mContext;
    /**
     * Replaced by reference in updateChildrenList; getItemCount and every bind read whatever list
     * was last passed in.
     */
    private List<MusicBean> mChildrenData = new ArrayList<>();

    public PlayerListAdapter(Context context) {
        this.mContext = context;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout mRelativeLayout;
        private TextView mMusicName, mSingerName;
        private ImageView mImageView;

        public ViewHolder(View view) {
            super(view);
            mRelativeLayout = (RelativeLayout) view.findViewById(R.id.home_activity_player_playlist_item);
            mMusicName = (TextView) view.findViewById(R.id.home_activity_player_playlist_item_musicname);
            mSingerName = (TextView) view.findViewById(R.id.home_activity_player_playlist_item_singername);
            mImageView = (ImageView) view.findViewById(R.id.home_activity_player_playlist_item_iv);

        }
    }

    /**
     * Gates updateUi; setting it false also cancels any queued animation frame.
     */
    private boolean mShow = false;

    public void setListShowState(boolean show) {
        this.mShow = show;
        if (!mShow) {
            removeRunnable();
        }
    }

    /**
     * Does not notify the RecyclerView; call updateUi afterwards to redraw the rows.
     */
    public void updateChildrenList(List<MusicBean> list) {
        mChildrenData = list;
    }

    /**
     * Holds the playing row's holder, set and cleared in onBindViewHolder; the runnable draws its
     * frames into this holder's icon.
     */
    ViewHolder mViewHolder;

    public void updateUi() {
        if (mShow) {
            Log.i(TAG, "updateUi");
            // A nonzero state restarts the animation; state 0 starts nothing, but it also does not
            // cancel a frame that is already queued.
            if (PlayerManager.getChilrenState() != 0) {
                startRunnable();
            }
            notifyDataSetChanged();
        }
    }

    Handler mHandler = new Handler();

    public void removeRunnable() {
        if (mHandler != null && mRunnable != null)
            mHandler.removeCallbacks(mRunnable);
    }

    public void startRunnable() {
        // Removing first keeps at most one runnable queued, so repeated calls don't stack loops
        // that would advance the frames faster than every 300 ms.
        removeRunnable();
        if (mHandler != null && mRunnable != null)
            mHandler.postDelayed(mRunnable, 0);
    }

    int[] resids = new int[]{
            R.drawable.ico_playing1,
            R.drawable.ico_playing2,
            R.drawable.ico_playing3

    };
    /**
     * Persists across restarts; after frame 2 it increments to 3, and the next run wraps it to 0.
     */
    int frameIndex = 0;
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (frameIndex >= resids.length) {
                //跑马灯逻辑
                frameIndex = 0;
            }
            // With no playing row bound, nothing is drawn, but the index still advances while the
            // state is 1.
            if (mViewHolder != null && mViewHolder.mImageView != null) {
                mViewHolder.mImageView.setVisibility(View.VISIBLE);
                mViewHolder.mImageView.setBackgroundResource(resids[frameIndex]);

            }

            // state 1: playing, keep animating
            if (PlayerManager.getChilrenState() == 1) {
                frameIndex++;
                // Self-repost; the loop stops once the state is no longer 1 or removeRunnable
                // runs.
                mHandler.postDelayed(this, 300);
            }
        }
    };

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_activity_player_playlist_item, null));
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Hidden on every bind, so a recycled holder doesn't keep an old animation frame; only the
        // runnable shows the icon again.
        holder.mImageView.setVisibility(View.INVISIBLE);
        //MusicName
        holder.mMusicName.setText(mChildrenData.get(position).getMusicTitle());
        //SingerName
        holder.mSingerName.setText("- " + (TextUtils.isEmpty(mChildrenData.get(position).getAlbumName()) ? mChildrenData.get(position).getArtistsName() : mChildrenData.get(position).getAlbumName()));
        if (mChildrenData.get(position).isIsplay()) {
            mViewHolder = holder;
            // The playing row's holder is pinned so the runnable's target isn't reused for another
            // position.
            if (holder.isRecyclable()) {
                holder.setIsRecyclable(false);
            }
            int color;
            // The skin_child preference (default false) picks the highlight color, shared by the
            // title and singer text.
            if (SharedPrefs.getValueForever(mContext, "skin_child", false)) {
                color = mContext.getResources().getColor(R.color.btn_background_child);
            } else {
                color = mContext.getResources().getColor(R.color.btn_background);
            }
            holder.mMusicName.setTextColor(color);
            holder.mMusicName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.mSingerName.setTextColor(color);
        } else {
            holder.mMusicName.setTextColor(Color.parseColor("#040B29"));
            holder.mMusicName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.mSingerName.setTextColor(Color.parseColor("#9B9DA9"));
            // Unpins a holder that was playing earlier and is now bound to a non-playing row.
            if (!holder.isRecyclable()) {
                holder.setIsRecyclable(true);
            }
            // Drops the stale reference so animation frames stop landing on a row that no longer
            // plays.
            if (mViewHolder == holder) {
                mViewHolder = null;
            }
        }

        holder.mRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is captured at bind time; clicking the row that is already playing does
                // nothing.
                if (mChildrenData.get(position).isIsplay()) return;
                PlayerManager.setCurPlayIndex(position);
                mOnItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mChildrenData.size();
    }

    /**
     * Must be set before any row is clicked; onClick calls it without a null check.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnClickListener(OnItemClickListener onClickListener) {
        this.mOnItemClickListener = onClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

}
