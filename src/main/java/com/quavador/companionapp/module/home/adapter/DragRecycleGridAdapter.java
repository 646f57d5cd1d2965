/*
 * Shows a grid of skill entries, each cell holding the entry's title and its image, which Glide
 * loads from the entry's URL. The grid reads channelList directly for its count and items, so
 * whoever changes that public list decides what the next redraw shows. getView builds a new cell
 * on every call and runs each cell through the shared image options made in the constructor.
 */
package com.quavador.companionapp.module.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.sdk.entity.skill.SkillSortContentInfor;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * @功能描述 Drag GridView的adapter
 */
public class DragRecycleGridAdapter extends BaseAdapter {
    private static final String TAG = "DragAdapter";
    private Context context;
    /**
     * Public and held by reference, so code outside the adapter may change it; getCount and
     * getItem read it live.
     */
    public List<SkillSortContentInfor> channelList;
    /**
     * Overwritten on every getView call, so it only refers to the cell built most recently.
     */
    private TextView item_text;
    private ImageView icon_item;

    private RequestOptions requestOptions;

    public DragRecycleGridAdapter(Context context, List<SkillSortContentInfor> channelList, boolean editable) {
        this.context = context;
        this.channelList = channelList;
        // Glide keeps both the original and the resized image on disk and shows home_skill_bg
        // until the download finishes.
        requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.home_skill_bg);
    }

    @Override
    public int getCount() {
        return channelList == null ? 0 : channelList.size();
    }

    @Override
    public SkillSortContentInfor getItem(int position) {
        // A null or empty list gives null. Otherwise an index outside the list throws from
        // List.get.
        if (channelList != null && channelList.size() != 0) {
            return channelList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new layout is inflated on every call instead of reusing convertView.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_draggrid_item, null);
        item_text = (TextView) view.findViewById(R.id.text_item);
        icon_item = (ImageView) view.findViewById(R.id.icon_item);
        item_text.setText(getItem(position).getTechniqueTitle());
        Glide.with(context)
                .load(getItem(position).getTechniqueUrl())
                .apply(requestOptions)
                .into(icon_item);
        return view;
    }

}
