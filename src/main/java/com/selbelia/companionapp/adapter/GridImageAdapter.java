/*
 * Shows a grid of picture paths loaded with Glide, plus one extra trailing slot that acts as an
 * add-picture button while fewer than selectMax pictures are set. getItemCount adds that slot,
 * getItemViewType marks the position equal to the list size as TYPE_CAMERA, and onBindViewHolder
 * wires that slot to the add listener passed to the constructor. Other positions load their path
 * and report image taps and close-button taps by position to the listeners set through
 * setOnItemClickListener and setOnItemDeleteClickListener. Both view types use one layout, so
 * every bind sets the close button's visibility explicitly.
 */
package com.selbelia.companionapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.selbelia.companionapp.R;

import java.util.ArrayList;
import java.util.List;

public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    private final static String TAG = "GridImageAdapter";

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    private onAddPicClickListener mOnAddPicClickListener;
    private Context context;
    private List<String> list = new ArrayList<>();
    /**
     * Picture cap: once the list holds 5 paths, the add slot is no longer counted.
     */
    private int selectMax = 5;

    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;
    private LayoutInflater mInflater;


    private RequestOptions options;

    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        // Memory and disk caching are both off, so each bind loads the path again; the placeholder
        // shows while loading and the error drawable shows on failure.
        options = new RequestOptions()
                .placeholder(R.drawable.img_load)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.drawable.img_load2)
                .fitCenter();
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    /**
     * Replaces the list reference without copying it, then rebinds everything so the add slot
     * appears or disappears to match the new size.
     */
    public void setList(List<String> list) {
        if (list != null) {
            Log.d(TAG, "setList: " + list.toString());
        }

        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // For example, 2 paths give 3 items (pictures at 0 and 1, the add slot at 2), while 5
        // paths give exactly 5 items and no add slot.
        if (list.size() < selectMax) {
            return list.size() + 1;
        } else {
            return list.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The add slot is the position equal to the list size.
        if (isShowAddItem(position)) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.feedback_rv_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * 设置添加图片按钮
     */
    private boolean isShowAddItem(int position) {
        // Both branches yield list.size(); with a full list of 5, positions only reach 4, so no
        // position matches and no add slot is shown.
        int size = list.size() == 0 ? 0 : list.size();
        return position == size;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Hides the image view at position 3 and later; with 3 paths, for example, the add slot
        // sits at position 3 and is hidden too.
        if (position >= 3) {
            holder.mImg.setVisibility(View.GONE);
        } else {
            holder.mImg.setVisibility(View.VISIBLE);
        }
        // The type comes from holder.getItemViewType(), the type this holder was bound for.
        if (holder.getItemViewType() == TYPE_CAMERA) {
            // The add slot shows a fixed drawable and hides the close button, which a recycled
            // picture holder may have left visible.
            holder.mImg.setImageResource(R.drawable.btn_pictures);
            holder.ivClose.setVisibility(View.GONE);
            /**
             * 添加图片
             */
            holder.mImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
        } else {
            // Here position is always below list.size(), because only the position equal to the
            // size is the add slot.
            String loadPath = list.get(position);

            Glide.with(context)
                    .load(loadPath)
                    .apply(options)
                    .into(holder.mImg);

            holder.ivClose.setVisibility(View.VISIBLE);
            // Reports only the position captured at bind time; the adapter removes nothing itself,
            // so the caller must pass an updated list to setList.
            holder.ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    mItemDeleteListener.onItemDeleteClick(position, arg0);
                }
            });

            holder.mImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    mItemClickListener.onItemClick(position, arg0);
                }
            });
        }


    }


    /**
     * Holds the picture view and its close button, looked up once per inflated item.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        ImageView ivClose;

        public ViewHolder(View view) {
            super(view);
            mImg = (ImageView) view.findViewById(R.id.feedback_rv_iv);
            ivClose = view.findViewById(R.id.iv_feedback_close);
        }
    }


    // 接口回调
    protected OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    // 设置接口回调实例
    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }


    private OnItemDeleteClickListener mItemDeleteListener;

    public interface OnItemDeleteClickListener {
        void onItemDeleteClick(int position, View v);
    }

    // 设置接口回调实例
    public void setOnItemDeleteClickListener(OnItemDeleteClickListener mItemDeleteListener) {
        this.mItemDeleteListener = mItemDeleteListener;
    }

}
