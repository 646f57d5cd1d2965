/*
 * Lists reading records, one row per BookListBean, showing the book name, a frequency line, a
 * duration line and a cover image loaded through Glide. setArraylist replaces the backing list and
 * redraws. onBindViewHolder fills the views that ButterKnife binds in ListViewHolder.
 */
package com.selbelia.companionapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavador.companionapp.module.commonui.GlideRoundTransform;
import com.quavador.companionapp.sdk.entity.kidsistudy.BookListBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.selbelia.companionapp.R;

import java.util.ArrayList;
import java.util.List;

public class ReadDetailedAdapter extends RecyclerView.Adapter<ReadDetailedAdapter.ListViewHolder> {

    private List<BookListBean> mArrayList = new ArrayList<>();
    private Context mContext;
    private RequestOptions options;

    public ReadDetailedAdapter(Context context) {
        mContext = context;
        // Covers are cached on disk, use the same drawable as placeholder and as error image, and
        // are passed through GlideRoundTransform with the context and 6.
        options = new RequestOptions()
                .placeholder(R.drawable.img_load2)
                .error(R.drawable.img_load2)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new GlideRoundTransform(mContext,6));
    }

    @NonNull
    @Override
    public ListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_read_detailed_layout,
                viewGroup, false);
        return new ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ListViewHolder holder, int i) {
        BookListBean item = mArrayList.get(i);
        // A null entry is skipped, so its row keeps whatever a recycled holder last showed.
        if (item != null) {
            holder.tvDetailName.setText(item.getPicBookName());
            // Frequency and duration are formatted into string resources, and these strings are
            // then styled as spans.
            String msg1 = mContext.getString(R.string.baby_reading_msg3,
                    item.getReadFrequency());
            String msg2 = mContext.getString(R.string.baby_reading_msg4,
                    item.getReadDuration());
            SpannableStringBuilder ssb1 = new SpannableStringBuilder(msg1);
            SpannableStringBuilder ssb2 = new SpannableStringBuilder(msg2);
            // Colors from character index 4 to the end, so the first four characters keep the
            // default color; setSpan throws if a formatted string is shorter than 4 characters.
            ssb1.setSpan(new ForegroundColorSpan(Color.parseColor("#FEB800")), 4, ssb1.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb2.setSpan(new ForegroundColorSpan(Color.parseColor("#FEB800")), 4, ssb2.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvReadFrequency.setText(ssb1);
            holder.tvReadDuration.setText(ssb2);

            Glide.with(mContext)
                    .load(item.getImageUrl())
                    .apply(options)
                    .into(holder.ivDetailedIcon);
        }
    }

    @Override
    public int getItemCount() {
        // A null list, which setArraylist can store, yields zero rows instead of failing.
        return mArrayList != null ? mArrayList.size() : 0;
    }

    /**
     * Stores the given list without copying it and rebinds all rows.
     */
    public void setArraylist(List<BookListBean> arraylist) {
        this.mArrayList = arraylist;
        notifyDataSetChanged();
    }

    public class ListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_detailed_icon)
        ImageView ivDetailedIcon;
        @BindView(R.id.tv_detail_name)
        TextView tvDetailName;
        @BindView(R.id.tv_read_frequency)
        TextView tvReadFrequency;
        @BindView(R.id.tv_read_duration)
        TextView tvReadDuration;

        public ListViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
