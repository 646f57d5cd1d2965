/*
 * Lists picture-book recommendation themes in a RecyclerView. Each normal row shows a theme name,
 * a "more" link and a grid of books fed by its own HuibenItemAdapter. Up to two optional rows sit
 * before the data: a dismissable tips view at position 0 and a header view after it.
 * getItemViewType, getItemCount and getRealPosition must all agree on that offset.
 */
package com.quavador.companionapp.module.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.ui.CustomGridView;
import com.quavador.companionapp.sdk.entity.kidsistudy.PicBookRecommend;
import com.quavador.companionapp.sdk.entity.kidsistudy.RecommendDetail;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

public class HuibenAdapter extends RecyclerView.Adapter<HuibenAdapter.MyViewHolder> {
    private Context mContext;
    private List<RecommendDetail.ContentBean> mList = new ArrayList<>();
    private View mHeaderView;
    private View mTipsView;

    private OnItemAllClickListener mAllListener;

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NOMAL = 1;
    public static final int TYPE_TIPS = 2;

    public HuibenAdapter(Context context) {
        mContext = context;
    }

    /**
     * Header and tips rows wrap the single view instances passed in through addHeaderView and
     * addTipsView. Every other view type inflates a fresh theme row.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mHeaderView != null && viewType == TYPE_HEADER)
            return new MyViewHolder(mHeaderView);
        else if (mTipsView != null && viewType == TYPE_TIPS) {
            return new MyViewHolder(mTipsView);
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_child_content, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The header needs no binding. The tips row gets its listeners here: the close button
        // removes the row, and a tap anywhere else on it navigates through ARouter.
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        } else if (getItemViewType(position) == TYPE_TIPS) {
            mTipsView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    removeTipsView();
                }
            });
            mTipsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ARouter.getInstance().build("/companionapp/Activity/BabyInformationActivity").navigation();
                }
            });
            return;
        }
        // Converts the adapter position to an index into mList by removing the tips and header
        // rows.
        int pos = getRealPosition(holder);
        final RecommendDetail.ContentBean data = mList.get(pos);


        holder.mTextViewName.setText(data.getRecommendListBean().getThemeValue());
        // Each bind reattaches the holder's own grid adapter and hands it the new theme's books,
        // so a recycled row shows the current theme.
        holder.mGridView.setAdapter(holder.mHuibenItemAdapter);
        holder.mHuibenItemAdapter.setData(data.getRecommendBooksList());

        // 传递主题名称
        holder.mHuibenItemAdapter.setThemeValue(data.getRecommendListBean().getThemeValue());

        // mAllListener must be set before any "more" click, because it is called without a null
        // check.
        holder.mTextViewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAllListener.onItemAllClick(data.getRecommendListBean());
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(int tab, int itemIndex);
    }

    public interface OnItemAllClickListener {
        void onItemAllClick(PicBookRecommend.ContentBean.RecommendListBean bean);
    }

    /**
     * The order is tips, then header, then data. Example: with both extras set, position 0 is
     * TYPE_TIPS, position 1 is TYPE_HEADER and positions from 2 on are TYPE_NOMAL. With only a
     * header, position 0 is TYPE_HEADER.
     */
    @Override
    public int getItemViewType(int position) {
        if (mTipsView != null) {
            if (position == 0)
                return TYPE_TIPS;
            else if (mHeaderView != null && position == 1)
                return TYPE_HEADER;
        } else {
            if (mHeaderView != null && position == 0)
                return TYPE_HEADER;
        }
        return TYPE_NOMAL;
    }

    /**
     * Subtracts one for each extra row shown. With both extras, layout position 2 maps to mList
     * index 0. With one extra, position 1 maps to 0.
     */
    private int getRealPosition(MyViewHolder viewHolder) {
        int position = viewHolder.getLayoutPosition();
        if (mHeaderView != null && mTipsView != null)
            return position - 2;
        else
        if (mHeaderView == null && mTipsView == null)
            return position;
        else
            return position - 1;
    }

    @Override
    public int getItemCount() {
        // mList is read directly, so setDatas must never be given null.
        int count = mList.size();
        if (mHeaderView != null) {
            count++;
        }
        if (mTipsView != null) {
            count++;
        }
        return count;
    }

    public void addHeaderView(View headerView) {
        this.mHeaderView = headerView;
        notifyItemInserted(0);
    }

    public void addTipsView(View view) {
        this.mTipsView = view;
        notifyItemInserted(0);
    }

    /**
     * A full refresh is needed because every later row moves up by one once the tips row is gone.
     */
    public void removeTipsView() {
        this.mTipsView = null;
        notifyDataSetChanged();
    }

    public void setDatas(List<RecommendDetail.ContentBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setOnItemAllClickListener(OnItemAllClickListener listener) {
        mAllListener = listener;
    }

    /**
     * Declared as an inner class so it can compare against the adapter's header and tips views and
     * use mContext. For those two views the constructor returns early and leaves every field null,
     * which is why onBindViewHolder returns before reaching them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTextViewName;
        TextView mTextViewMore;
        CustomGridView mGridView;

        HuibenItemAdapter mHuibenItemAdapter;

        public MyViewHolder(View itemView) {
            super(itemView);

            if (itemView == mHeaderView || itemView == mTipsView) {
                return;
            }

            mGridView = (CustomGridView) itemView.findViewById(R.id.home_child_content_gv);
            mTextViewName = (TextView) itemView.findViewById(R.id.home_child_content_name);
            mTextViewMore = (TextView) itemView.findViewById(R.id.home_child_content_more);
            mHuibenItemAdapter = new HuibenItemAdapter(mContext);

        }
    }


}
