/*
 * Shows a list of HTML-formatted strings, one TextView per row, and reports the tapped row's
 * position to a registered listener. setList replaces the list and refreshes every row.
 */
package com.selbelia.companionapp.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selbelia.companionapp.R;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<String> mList;
    OnItemClickListener mOnItemClickListener;

    /**
     * mList is always null at this point, so the adapter starts with an empty list and reports
     * zero rows until setList is called.
     */
    public SearchAdapter(Context context) {
        mContext = context;
        if (mList == null) {
            mList = new ArrayList<>();
        }
    }

    /**
     * The list must not be null, since getItemCount calls size() on it.
     */
    public void setList(List<String> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @NonNull
    @Override
    public SearchHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.search_recycleview, parent, false);
        return new SearchHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        SearchHolder searchHolder = ((SearchHolder) holder);
        // Html.fromHtml renders markup in each string as styled text instead of showing the tags.
        searchHolder.mTextView.setText(Html.fromHtml(mList.get(position)));
        searchHolder.mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener must be registered before any row is tapped; the reported position is
                // the one captured at bind time.
                mOnItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is only reused for the same position.
        return position;
    }

    public static class SearchHolder extends RecyclerView.ViewHolder {

        TextView mTextView;

        public SearchHolder(View itemView) {
            super(itemView);
            mTextView = ((TextView) itemView.findViewById(R.id.search_recyclerview_tv));
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
