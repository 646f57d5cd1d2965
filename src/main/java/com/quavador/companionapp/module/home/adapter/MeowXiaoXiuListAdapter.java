/*
 * Lists MeowBean entries in a RecyclerView, showing title, introduction, a state label with a
 * matching background, a start–end date range and a Glide-loaded image. One click listener serves
 * all rows. It reads each row's view id, which is set to its adapter position during binding, and
 * passes it to the ItemAdapterListener. setArrayList replaces the data and refreshes every row.
 */
package com.quavador.companionapp.module.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavador.companionapp.module.commonui.GlideRoundTransform;
import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.sdk.entity.tvui.MeowBean;
import com.quavador.companionapp.sdk.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class MeowXiaoXiuListAdapter extends RecyclerView.Adapter<MeowXiaoXiuListAdapter.ListViewHolder>  {
    /**
     * Date pattern applied to both the begin and end times of the range shown on each row.
     */
    public static final String PATTERN = "MM月dd日";
    private List<MeowBean> mArrayList = new ArrayList<MeowBean>();
    private Context mContext;
    private ItemAdapterListener itemAdapterListener;
    private RequestOptions options;
    private View.OnClickListener onClickListener;

    public MeowXiaoXiuListAdapter(Context context ,ItemAdapterListener listener) {
        mContext = context;
        this.itemAdapterListener = listener;
        // One listener is shared by all rows. It identifies the tapped row by its view id and does
        // nothing when no ItemAdapterListener was supplied.
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemAdapterListener != null) itemAdapterListener.onItemAdapter(v.getId());
            }
        };
        // Loads use the same drawable for loading and failure. DiskCacheStrategy.ALL keeps both
        // the source image and the transformed result on disk.
        options = new RequestOptions()
                .placeholder(R.drawable.img_load2) //正在加载时显示的默认图片
                .error(R.drawable.img_load2)  //加载失败显示的默认图片
                .circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new GlideRoundTransform(mContext, 4));
    }
    @NonNull
    @Override
    public ListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating against the parent with attachToRoot false lets the root take RecyclerView
        // layout params while leaving attachment to RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.home_adapter_meow_layout,viewGroup,false);
        return new ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ListViewHolder listViewHolder, int i) {
        MeowBean bean = mArrayList.get(i);
        listViewHolder.tvTitle.setText(bean.getTitle());
        listViewHolder.tvIntroduction.setText(bean.getIntroduction());
        // States 0 and 1 share the first background and state 2 uses the second. Any other value
        // leaves the label and background the recycled holder last showed.
        if(bean.getState()== 0){
            listViewHolder.tvState.setText(mContext.getString(R.string.home_meow_state1));
            listViewHolder.llTime.setBackgroundResource(R.drawable.shape_state_bg1);
        }else if (bean.getState() ==1){
            listViewHolder.tvState.setText(mContext.getString(R.string.home_meow_state2));
            listViewHolder.llTime.setBackgroundResource(R.drawable.shape_state_bg1);
        }else if (bean.getState() ==2){
            listViewHolder.tvState.setText(mContext.getString(R.string.home_meow_state3));
            listViewHolder.llTime.setBackgroundResource(R.drawable.shape_state_bg2);
        }
        // Both ends use PATTERN and are joined by " - ", giving a month-day to month-day range.
        listViewHolder.tvTime.setText(TimeUtils.getDateToString(bean.getBeginTime(),PATTERN)+" - "+TimeUtils.getDateToString(bean.getEndTime(),PATTERN));
        Glide.with(mContext).load(bean.getImg())
                .apply(options).into(listViewHolder.ivBg);
        // Alpha 160 out of 255 makes the overlay roughly 63% opaque.
        listViewHolder.viewBg.getBackground().setAlpha(160);
        // The view id carries the bound position, so the third row reports 2 to the listener. The
        // value stays as set at bind time until the holder is bound again.
        listViewHolder.itemView.setId(i);
        listViewHolder.itemView.setOnClickListener(onClickListener);
    }

    @Override
    public int getItemCount() {
        // Guards against setArrayList having stored null, reporting an empty list instead.
        return  mArrayList != null ? mArrayList.size() : 0;

    }

    /**
     * Stores the caller's list reference and redraws all rows, with no diffing.
     */
    public void setArrayList(List<MeowBean> arrayList){
        mArrayList = arrayList;
        notifyDataSetChanged();

    }

    public class ListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_introduction)
        TextView tvIntroduction;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.iv_bg)
        ImageView ivBg;
        @BindView(R.id.tv_state)
        TextView tvState;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.view_image)
        View viewBg;
        @BindView(R.id.ll_time)
        LinearLayout llTime;
        /**
         * ButterKnife fills the annotated fields from itemView here, so they are usable once
         * construction ends.
         */
        public ListViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Receives the adapter position of the tapped row, read from the row's view id.
     */
    public interface ItemAdapterListener {
        void onItemAdapter(int id);
    }
}
