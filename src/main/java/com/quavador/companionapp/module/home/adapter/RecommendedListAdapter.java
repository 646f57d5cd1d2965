/*
 * Lists recommended media items as cells with a cover and two text lines. The first line is the
 * item's name. The second line and the cover are filled asynchronously from the first song that
 * QplayClient returns for the item. Tapping a cell opens the album detail route through ARouter
 * with the item and fixed flags as extras.
 */
package com.quavador.companionapp.module.home.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.ui.RoundRectImageView;
import com.quavador.dev.qplay2.Callback;
import com.quavador.dev.qplay2.MediaItem;
import com.quavador.dev.qplay2.MediaList;
import com.quavador.dev.qplay2.QplayClient;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

public class RecommendedListAdapter extends BaseAdapter {
    Context mContext;
    List<MediaItem> list = new ArrayList<>();

    public RecommendedListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the given list by reference and redraws right away.
     */
    public void setData(List<MediaItem> li) {
        list = li;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * Two chained requests run here: the song list comes first, then, from its first song, the
     * album text is set and the picture request starts.
     */
    private static void getBitmap(String id, final TextView textDes, final ImageView imageView) {
        QplayClient.get().getSongList(id, 0, 1, new Callback<MediaList>() {
            @Override
            public void onResult(int code, MediaList err) {
                // Code 0 with a non-empty list counts as success. Otherwise the attempt is only
                // logged, and both the text and the image keep their layout defaults.
                if (code == 0 && err.getList() != null && err.getList().size() > 0) {
                    textDes.setText(err.getList().get(0).getAlbum());
                    QplayClient.get().getSongPic(err.getList().get(0).getId(), new Callback<Bitmap>() {
                        @Override
                        public void onResult(int code, Bitmap bitmap) {
                            // The picture is set only on code 0.
                            if (code == 0) {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    });

                } else {
                    Log.d("getClassifyData", "获取失败: ");
                }
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    RoundRectImageView mImageView;
    TextView mTextView1;
    TextView mTextView2;
    LinearLayout mLinearLayout;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MediaItem bean = list.get(position);
        // A new view is built on every call and convertView is ignored, so each async result
        // targets views that belong to one position only.
        View view = View.inflate(mContext, R.layout.home_activity_recommendedlist_item, null);

        mImageView = view.findViewById(R.id.all_recommended_item_iv);
        mTextView1 = view.findViewById(R.id.all_recommended_item_tv1);
        mTextView2 = view.findViewById(R.id.all_recommended_item_tv2);
        mTextView1.setText(bean.getName());
        // The cover is tagged with the item's id, and the fetch runs when the tag matches that id.
        mImageView.setTag(bean.getId());
        if (mImageView.getTag() != null && mImageView.getTag().toString().equals(bean.getId())) {
            getBitmap(bean.getId(), mTextView2, mImageView);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance()
                        .build("/home/Activity/AlbumDetailActivity")
                        .withBoolean("setPlayerIsTitle", false)
                        .withBoolean("setMusicIsSearch", false)
                        .withBoolean("setMusicIsChildren", false)
                        .withString("parameterTitle", "推荐歌单")
                        .withBoolean("parameterNomal", true)
                        .withSerializable("parameters", bean)
                        .navigation();
            }
        });

        return view;
    }


}
