/*
 * Feeds a grid with one cell per AlbumBean. setData swaps in the list along with an album type,
 * and getView fills each cell with the cover (loaded by Glide), the album name and its source
 * text. A tap goes through ARouter to the album detail screen and passes the tapped bean. The
 * album type it passes is whatever was last given to setData.
 */
package com.quavador.companionapp.module.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.ui.RoundRectImageView;
import com.quavador.companionapp.sdk.entity.child.AlbumBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid cells for all the albums of one category, page after page. Clicking a cell opens its album detail.
 */
public class ChildrenAlbumListAdapter extends BaseAdapter {
    public static final String TAG = "ChildrenAlbumListAdapter";
    /**
     * Starts empty, so getCount returns 0 until the first setData.
     */
    private List<AlbumBean> mList = new ArrayList<>();
    private Context mContext;
    private String albumType;
    /**
     * Built once in the constructor and applied to every Glide request, so each cover shows
     * img_load while it loads and img_load2 if the load fails.
     */
    private RequestOptions options;

    public ChildrenAlbumListAdapter(Context context) {
        mContext = context;
        options = new RequestOptions()
                .placeholder(R.drawable.img_load)
                .error(R.drawable.img_load2);
    }

    /**
     * Replaces the whole list instead of appending to it, so a caller that shows several pages
     * must pass all of them together. A null list becomes an empty list, which shows no cells.
     */
    public void setData(List<AlbumBean> list, String type) {
        albumType = type;
        mList = list == null ? new ArrayList<AlbumBean>() : list;
        notifyDataSetChanged();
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
        // A recycled cell is reused as it is, so the layout is inflated only when the grid has no
        // spare cell to hand back.
        View itemView = view != null ? view : View.inflate(mContext, R.layout.home_child_content_item, null);
        RoundRectImageView imageView = (RoundRectImageView) itemView.findViewById(R.id.home_child_content_item_iv);
        // Glide clears any earlier request on the same ImageView, so a recycled cell doesn't end
        // up showing the previous album's cover.
        Glide.with(mContext).applyDefaultRequestOptions(options).load(bean.getFront_url()).into(imageView);
        ((TextView) itemView.findViewById(R.id.home_child_content_item_name)).setText(bean.getName());
        ((TextView) itemView.findViewById(R.id.home_child_content_item_description)).setText(bean.getSource());
        // The listener is set again on every bind, so a recycled cell opens the album it now shows
        // and not the one it showed before.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three booleans mark the detail screen as opened for a children's album
                // rather than from a search. The title comes from a string resource, and the bean
                // travels as a Serializable extra.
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
}
