/*
 * Lists music categories in a RecyclerView. Each row shows a category name, an icon picked from a
 * fixed set of six, and a GridView of its subcategories. Every holder owns its own subcategory
 * grid adapter, which is fed the row's position and subcategories on bind. Tapping a subcategory
 * opens the album detail route through ARouter, carrying fixed flags, a title and the tapped item.
 */
package com.quavador.companionapp.module.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.entity.ClassifyCategory;
import com.quavador.companionapp.module.home.entity.ClassifySubCategory;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

public class MusicClassicListAdapter extends RecyclerView.Adapter<MusicClassicListAdapter.GrideHolder> {
    List<ClassifyCategory> mList;
    private Context mContext;
    /**
     * Icons repeat every six rows. For example, position 7 gives 7 % 6 = 1 and shows
     * ico_category2.
     */
    int[] icons = {R.drawable.ico_category1, R.drawable.ico_category2, R.drawable.ico_category3,
            R.drawable.ico_category4, R.drawable.ico_category5, R.drawable.ico_category6};

    public MusicClassicListAdapter(Context context) {
        mContext = context;
        // The field has no initializer, so this always creates an empty list, letting getItemCount
        // return 0 before setList runs.
        if (mList == null) {
            mList = new ArrayList<>();
        }
    }

    public void setList(List<ClassifyCategory> list) {
        // Replaces the list reference and triggers a full refresh of every row.
        mList = list;

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is only reused for the same position.
        // onCreateViewHolder ignores the type and inflates the same layout for all.
        return position;
    }

    private View getView(int id) {
        // Inflates with no parent, so the item's root layout attributes are not resolved against
        // the RecyclerView.
        return View.inflate(mContext, id, null);
    }

    @Override
    public GrideHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = getView(R.layout.home_activity_musicclassiclist_item);
        return new GrideHolder(mContext, view);
    }

    @Override
    public void onBindViewHolder(GrideHolder holder, final int position) {
        holder.mTextView.setText(mList.get(position).getCategoryName());
        holder.mImageView.setImageResource(icons[position % icons.length]);
        holder.mGridView.setAdapter(holder.mMusicClassAllAcitivityItemAdapter);
        // Passes the row's position and subcategory list to the holder's own grid adapter.
        holder.mMusicClassAllAcitivityItemAdapter.setData(position, mList.get(position).getSubCategory());
        // A new listener is set on every bind, replacing the one from the holder's previous
        // binding.
        holder.mMusicClassAllAcitivityItemAdapter.setOnItemClickListener(new MusicClassicListItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ClassifySubCategory item) {
                // Opens the album detail screen with four false flags, a title from the song-list
                // string resource and the tapped subcategory as a serializable extra.
                ARouter.getInstance()
                        .build("/home/Activity/AlbumDetailActivity")
                        .withBoolean("setPlayerIsTitle", false)
                        .withBoolean("setMusicIsSearch", false)
                        .withBoolean("setMusicIsChildren", false)
                        .withString("parameterTitle", mContext.getString(R.string.home_song_list))
                        .withBoolean("parameterNomal", false)
                        .withSerializable("parameters", item)
                        .navigation();
            }
        });
    }

    public static class GrideHolder extends RecyclerView.ViewHolder {
        TextView mTextView;
        GridView mGridView;
        ImageView mImageView;
        private MusicClassicListItemAdapter mMusicClassAllAcitivityItemAdapter;

        public GrideHolder(Context context, View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.activity_musicclassic_all_tv);
            mGridView = itemView.findViewById(R.id.activity_musicclassic_all_gv);
            mImageView = itemView.findViewById(R.id.activity_musicclassic_all_iv);
            // Created once per holder, so each row's grid keeps a separate adapter instead of
            // sharing one across rows.
            mMusicClassAllAcitivityItemAdapter = new MusicClassicListItemAdapter(context);
        }
    }
}
