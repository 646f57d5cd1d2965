/*
 * Adapter that shows a list of actor names, each next to an icon. The icon is drawn by Glide
 * through a centre-crop, circular request that loads the `img_load2` placeholder drawable itself.
 * `setData` swaps in a new name list and redraws every row.
 */
package com.quavador.companionapp.module.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavador.companionapp.module.commonui.GlideCircleTransform;
import com.quavador.companionapp.module.home.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.LinkedList;
import java.util.List;

public class TVActorAdapter extends RecyclerView.Adapter<TVActorAdapter.ViewHolder> {

    private static final String TAG = "TVActorAdapter";

    /**
     * Starts empty, so `getItemCount` returns 0 until `setData` is called.
     */
    private List<String> mChildrenList = new LinkedList<>();
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private int mCurType = 0;

    private RequestOptions options;

    public TVActorAdapter(Context context) {
        mContext = context;
        // Placeholder and error use the same drawable, so a load that is pending, one that failed
        // and one that succeeded all show it cropped into a circle.
        options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.img_load2)
                .error(R.drawable.img_load2)
                .transform(new GlideCircleTransform(mContext));
    }

    public void setData(List<String> childrenList) {
        mChildrenList = childrenList;
        // Switches from the initial 0 to 1 once any data has been supplied.
        mCurType = 1;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mChildrenList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.home_tv_actor_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.mSelection.setText(mChildrenList.get(position));
        // The row view's id becomes its adapter position at bind time, so row 3 gets id 3.
        holder.itemView.setId(position);

        // The loaded image is the placeholder drawable itself, passed through the circle transform
        // from `options`.
        Glide.with(mContext).applyDefaultRequestOptions(options)
                .load(R.drawable.img_load2)
                .into(holder.mIcon);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView mSelection;
        ImageView mIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            mSelection = itemView.findViewById(R.id.tv_actor_name);
            mIcon = itemView.findViewById(R.id.iv_actor_icon);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int parentPosition, String name);
    }
}
