/*
 * Lists radio media items as cells with an image and a name. Each image is loaded asynchronously:
 * QplayClient is asked for the item's song list, and the picture of the first song in that list is
 * set on the cell. Tapping a cell opens the album detail route through ARouter, passing the item
 * and fixed display flags as extras.
 */
package com.quavador.companionapp.module.home.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.homeinterface.OnHomeCallback;
import com.quavador.dev.qplay2.Callback;
import com.quavador.dev.qplay2.MediaItem;
import com.quavador.dev.qplay2.MediaList;
import com.quavador.dev.qplay2.QplayClient;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class RadioListAdapter extends BaseAdapter {
    Context mContext;
    List<MediaItem> mList = new ArrayList<>();

    public RadioListAdapter(Context context) {
        mContext = context;
        options = new RequestOptions()
                .placeholder(R.drawable.demo);
    }

    public void setData(List<MediaItem> list) {
        mList = list;
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static void getBitmap(String id, final ImageView imageView) {
        // Called with arguments 0 and 1 for the list, and only the first entry of the result is
        // used.
        QplayClient.get().getSongList(id, 0, 1, new Callback<MediaList>() {
            @Override
            public void onResult(int code, MediaList err) {
                // Code 0 counts as success. A failure, a null list or an empty list only logs, and
                // the image stays as it was.
                if (code == 0 && err.getList() != null && err.getList().size() > 0) {
                    QplayClient.get().getSongPic(err.getList().get(0).getId(), new Callback<Bitmap>() {
                        @Override
                        public void onResult(int code, Bitmap bitmap) {
                            // A nonzero code from the picture request leaves the image unchanged.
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

    OnHomeCallback mOnHomeCallback;
    ImageView mImageView;
    TextView mTextView;

    private RequestOptions options;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final MediaItem bean = mList.get(position);
        // Each call inflates its own view, so a late callback writes into an ImageView that
        // belongs only to this position.
        View view = View.inflate(mContext, R.layout.home_activity_radiolist_item, null);
        mImageView = view.findViewById(R.id.home_activity_radiolist_item_iv);
        mTextView = view.findViewById(R.id.home_activity_radiolist_item_tv);

        // The image view is tagged with the item's id, and the fetch starts when the tag matches
        // that id.
        mImageView.setTag(bean.getId());
        if (mImageView.getTag() != null && mImageView.getTag().toString().equals(bean.getId())) {
            getBitmap(bean.getId(), mImageView);
        }
        mTextView.setText(bean.getName());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance()
                        .build("/home/Activity/AlbumDetailActivity")
                        .withBoolean("setPlayerIsTitle", false)
                        .withBoolean("setMusicIsSearch", false)
                        .withBoolean("setMusicIsChildren", false)
                        .withString("parameterTitle", "电台")
                        .withBoolean("parameterNomal", true)
                        .withSerializable("parameters", mList.get(position))
                        .navigation();
            }
        });

        return view;
    }
}
