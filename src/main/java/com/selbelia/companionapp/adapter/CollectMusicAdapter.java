/*
 * Shows a list of MusicBean rows with a title, a duration formatted by CommonUtil.secToTime and a
 * cover image loaded by Glide. Tapping a row asks DeviceUtil.devicePlayMode whether playback may
 * start. On canPlay, the adapter writes a one-song play list and its flags into the shared
 * PlayerManager state, then routes to the player screen with a "collect" flag. setList swaps in a
 * new list and redraws every row.
 */
package com.selbelia.companionapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavador.companionapp.module.home.ui.RoundRectImageView;
import com.quavador.companionapp.module.home.utils.CommonUtil;
import com.quavador.companionapp.module.home.utils.DeviceUtil;
import com.quavador.companionapp.module.home.utils.PlayerManager;
import com.quavador.companionapp.sdk.entity.child.MusicBean;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.selbelia.companionapp.R;

import java.util.ArrayList;
import java.util.List;

public class CollectMusicAdapter extends RecyclerView.Adapter<CollectMusicAdapter.GrideHolder> {

    private Context mContext;
    /**
     * Rows on screen. setList replaces this reference with the caller's list, so later changes to
     * that list show only after a notify call.
     */
    private List<MusicBean> mList;
    private RequestOptions options;
    /**
     * A single play list object, reused for every tap. It is cleared and refilled with the tapped
     * song, then handed to PlayerManager again.
     */
    private List<MusicBean> mMusicBeanList;
    private Activity mActivity;

    public CollectMusicAdapter(Context context, Activity activity) {
        mContext = context;
        mActivity = activity;
        // Fields start out null, so both lists begin empty here.
        if (mList == null) {
            mList = new ArrayList<>();
        }
        if (mMusicBeanList == null) {
            mMusicBeanList = new ArrayList<>();
        }
        // Shows a placeholder while loading and decodes covers at 500x500. It bypasses the memory
        // cache and keeps only the transformed resource on disk.
        options = new RequestOptions()
                .placeholder(R.drawable.img_load)
                .override(500, 500)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .fitCenter();
    }

    public void setList(List<MusicBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private View getView(int id) {
        // Inflating with no parent means the layout params of the item's root are not applied to
        // the row.
        return View.inflate(mContext, id, null);
    }


    @Override
    public GrideHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = getView(R.layout.activity_collect_item);
        return new GrideHolder(view);
    }

    @Override
    public void onBindViewHolder(GrideHolder holder, int position) {
        // The listener captures the position at bind time and uses it to index mList when tapped.
        holder.mLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleNomal(position);
            }
        });
        MusicBean musicBean = mList.get(position);
        holder.mTextViewName.setText(musicBean.getMusicTitle());
        int duration = musicBean.getDuration();
        holder.mTextViewDes.setText(CommonUtil.secToTime(duration));
        Glide.with(mContext)
                .applyDefaultRequestOptions(options)
                .load(musicBean.getCover_url_middle()).into(holder.mImageVew);
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }


    private void handleNomal(int pos) {
        // Playback starts only if DeviceUtil calls canPlay back; otherwise nothing changes.
        Log.i("==>", "4: devicePlayMode");
        DeviceUtil.devicePlayMode(true, mActivity, new DeviceUtil.OnDeviceCallback() {
            @Override
            public void canPlay() {
                PlayerManager.setPlayerIsTitle(false);
                PlayerManager.setMusicIsSearch(true);
                // Example: tapping row 3 makes the play list [mList[3]] and sets the current index
                // to 0, so the player opens on that song.
                mMusicBeanList.clear();
                mMusicBeanList.add(mList.get(pos));
                PlayerManager.setCurPlayIndex(0);
                PlayerManager.setChildrenPlayList(mMusicBeanList);
                // The true "collect" extra lets the player screen tell that this play list came
                // from the collection.
                ARouter.getInstance()
                        .build("/home/Activity/PlayerActivity")
                        .withBoolean("collect", true)
                        .navigation();
            }
        });

    }

    public static class GrideHolder extends RecyclerView.ViewHolder {

        LinearLayout mLinearLayout;
        TextView mTextViewName;
        TextView mTextViewDes;
        RoundRectImageView mImageVew;

        public GrideHolder(View view) {
            super(view);
            mLinearLayout = (LinearLayout) view.findViewById(R.id.collect_music_item);
            mTextViewName = (TextView) view.findViewById(R.id.collect_music_item_name);
            mTextViewDes = (TextView) view.findViewById(R.id.collect_music_item_des);
            mImageVew = view.findViewById(R.id.collect_music_item_iv);

        }
    }
}
