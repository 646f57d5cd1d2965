/*
 * Supplies the album cells for a grid, each showing an image, a name and a source text. Tapping a
 * cell opens the album detail screen through ARouter with the album and the adapter-wide album
 * type. Images load through loadImageWithExpire, which appends a per-URL timestamp stored in
 * BasicCache and renews it after one day. Glide therefore sees the same address for up to 24 hours
 * and a new one after that. setData replaces the list without notifying, so it is called before
 * the adapter is drawn.
 */
package com.quavador.companionapp.module.home.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.ui.RoundRectImageView;
import com.quavador.companionapp.sdk.entity.child.AlbumBean;
import com.quavador.companionapp.sdk.http.cache.BasicCache;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class ChildrenItemAdapter extends BaseAdapter {
    public static final String TAG = "ChildrenItemAdapter";
    //缓存时间, 默认:1天
    public static final long CACHE_EXPIRE_TIME = 1000 * 60 * 60 * 24L;
    List<AlbumBean> mList = new ArrayList<>();
    /**
     * Shared with loadImageWithExpire, which draws into whichever view this field holds when it is
     * called.
     */
    RoundRectImageView mImageView;
    TextView mTextViewName;
    TextView mTextViewDes;
    Context mContext;
    /**
     * One type for all cells, set by setData and read when a cell is tapped.
     */
    String albumType;
    OnItemClickListener mOnItemClickListener;
    private RequestOptions options;

    public ChildrenItemAdapter(Context context) {
        mContext = context;
        // 请求图片
        options = new RequestOptions()
                .placeholder(R.drawable.img_load)
                .error(R.drawable.img_load2);
    }

    /**
     * A null or empty list changes nothing and keeps both the earlier type and the earlier albums.
     */
    public void setData(String type, List<AlbumBean> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        albumType = type;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final AlbumBean bean = mList.get(i);
        // The recycled view is not reused, so every call inflates a new cell.
        View itemView = View.inflate(mContext, R.layout.home_child_content_item, null);
        mImageView = (RoundRectImageView) itemView.findViewById(R.id.home_child_content_item_iv);
        // Must run after the image view field is assigned on the line above, because the loader
        // targets that field.
        loadImageWithExpire(bean.getFront_url());
        mTextViewName = (TextView) itemView.findViewById(R.id.home_child_content_item_name);
        mTextViewName.setText(bean.getName());

        mTextViewDes = (TextView) itemView.findViewById(R.id.home_child_content_item_description);
        mTextViewDes.setText(bean.getSource());

        //item中具体的某个项目跳转
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // albumType is read when the tap happens, so a later setData changes what earlier
                // cells send.
                Log.d(TAG, "albumType = " + albumType);
                ARouter.getInstance().build("/home/Activity/AlbumDetailActivity")
                        .withBoolean("setMusicIsSearch", false)
                        .withBoolean("setPlayerIsTitle", false)
                        .withBoolean("setMusicIsChildren", true)
                        .withString("parameterTitle", mContext.getString(R.string.home_song_list))
                        .withString("albumType", albumType)
                        .withSerializable("parameters", bean)
                        .navigation();
            }
        });
        return itemView;
    }

    /**
     * 带缓存时间的加载图片, 图片地址带有时间戳, 将会在24小时内缓存;<br/>
     *
     * @param url 图片地址
     */
    private void loadImageWithExpire(String url) {
        //根据图片url获取缓存中保存的时间
        String ms = BasicCache.getInstance().getCache(url);
        //如果不存在缓存数据, 缓存图片加载时间戳
        if (null == ms) {
            // With no stored stamp, the current time becomes the stamp. A URL "a.png" first seen
            // at 12345 ms loads as "a.png?12345" until the stamp expires.
            ms = String.valueOf(System.currentTimeMillis());
            BasicCache.getInstance().addCache(url, ms);
        } else {//如果已经有缓存数据, 判断缓存是否过期, 如果过期创建新的时间戳
            long currentTime = System.currentTimeMillis();
            // The stored value is parsed back as milliseconds, and a non-numeric entry would throw
            // NumberFormatException here.
            long cacheTime = Long.valueOf(ms);
            // The limit is 86,400,000 ms. For a stamp of 1,000,000, a current time of 86,400,999
            // keeps it (difference 85,400,999), while 87,400,001 renews it (difference
            // 86,400,001).
            boolean isExpire = (currentTime - cacheTime) > CACHE_EXPIRE_TIME;
            if (isExpire) {
                // Storing the new stamp makes the next day's loads share this fresh address.
                ms = String.valueOf(currentTime);
                BasicCache.getInstance().addCache(url, ms);
            }
        }
        //加载图片:携带图片地址与缓存时间戳
        Glide.with(mContext).applyDefaultRequestOptions(options)
                .load(url + "?" + ms)
                .into(mImageView);
    }

    public interface OnItemClickListener {
        void onItemClick(int pos, int index);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

}
