package com.quavador.companionapp.module.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.sdk.entity.tvui.TVBatchDataBean;
import com.bumptech.glide.request.RequestOptions;

import java.util.LinkedList;
import java.util.List;

public class TVSelectionAdapter extends RecyclerView.Adapter<TVSelectionAdapter.ViewHolder> {

    private static final String TAG = "TVSelectionAdapter";

    private OnItemClickListener mOnItemClickListener;

    private Context mContext;
    private List<TVBatchDataBean.IqiyiMediaBean.EpInfoBean> mChildrenList = new LinkedList<>();
    /**
     * A value of -1 matches no position, so no cell is highlighted at first.
     */
    private int mCurPos = -1;
    private RequestOptions options;

    public TVSelectionAdapter(Context context) {
        mContext = context;
        options = new RequestOptions().placeholder(R.drawable.img_load2);
    }

    public void setData(List<TVBatchDataBean.IqiyiMediaBean.EpInfoBean> childrenList) {
        mChildrenList = childrenList;
        notifyDataSetChanged();
    }

    public void setCurPos(int curPos) {
        // A full rebind recolours both the old and the new current cell.
        mCurPos = curPos; notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mChildrenList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attach false applies its layout params, and RecyclerView
        // attaches the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.home_tv_selection_item,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        TVBatchDataBean.IqiyiMediaBean.EpInfoBean epInfoBean = mChildrenList.get(i);
        // The number is passed as text. The int overload of setText would treat it as a string
        // resource id.
        viewHolder.mSelection.setText(""+epInfoBean.getEpOrder());
        if(mCurPos == i) {
            viewHolder.mSelection.setTextColor(mContext.getResources().getColor(R.color.btn_background));//手动根据pos更改
        } else {
            viewHolder.mSelection.setTextColor(mContext.getResources().getColor(R.color.color_primary));
        }
        // The position is stored as the view's id so the click handler can read it back. For
        // example, cell 4 reports 4.
        viewHolder.itemView.setId(i);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(v.getId());
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView mSelection;
        public ViewHolder(View itemView) {
            super(itemView);
            mSelection = (TextView)itemView.findViewById(R.id.tv_selection_item);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

}
