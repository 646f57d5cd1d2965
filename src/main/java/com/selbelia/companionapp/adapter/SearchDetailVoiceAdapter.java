/*
 * Feeds a RecyclerView from a list of strings, where an entry equal to "0" becomes a header row
 * and any other entry becomes a body row. getItemViewType picks the type and also stores it in
 * mCurType. onCreateViewHolder uses the type to inflate one of two layouts, and onBindViewHolder
 * reads mCurType right after calling getItemViewType for the same position. Header rows show the
 * entry text with a suffix, while body rows load an image from a fixed URL through Glide and fill
 * in fixed text.
 */
package com.selbelia.companionapp.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.selbelia.companionapp.R;
import com.selbelia.companionapp.maininterface.OnClickCallback;

import java.util.ArrayList;
import java.util.List;

public class SearchDetailVoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<String> mList;
    private OnClickCallback mOnClickCallback;
    private int mCurType;
    /**
     * Gives Glide a launcher-icon placeholder to show in body rows while the image loads.
     */
    private RequestOptions options;
    String url = "http://www.pptbz.com/pptpic/UploadFiles_6909/201203/2012031220134655.jpg";

    public SearchDetailVoiceAdapter(Context context) {
        mContext = context;
        mCurType = 0;
        options = new RequestOptions().placeholder(R.mipmap.ic_launcher);
        // The field is still null at this point, so the adapter starts with an empty list and
        // getItemCount returns 0 until setList is called.
        if (this.mList == null) {
            mList = new ArrayList<>();
        }
    }

    /**
     * The list reference is kept as passed in. A null list makes getItemCount throw, and every row
     * is redrawn after the swap.
     */
    public void setList(List<String> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // an entry of "0" marks a header row, anything else a body row
        if (mList.get(position).equals("0")) {
            // Stored so onBindViewHolder can read the type that was just computed for this
            // position.
            mCurType = 0;
        } else {
            mCurType = 1;
        }
        return mCurType;
    }

    private View getView(int layoutId) {
        // Inflating with no parent means the root's layout_ attributes are ignored.
        return View.inflate(mContext, layoutId, null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // For example, the list ["0", "a"] gives a header holder at position 0 and a body holder
        // at position 1.
        if (i == 0) {
            View view = getView(R.layout.search_detail_item_voice_hearder);
            return new SearchDetailVoiceHearderHolder(view);
        }
        View view = getView(R.layout.search_detail_item_voice_body);
        return new SearchDetailVoiceBodyHolder(view);

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (getItemViewType(position) == 0) {
            ((SearchDetailVoiceHearderHolder) viewHolder).mName.setText(mList.get(position) + "tou");
        } else {
            // This holds on this branch, because getItemViewType set mCurType to 1 on the call
            // just above.
            if (mCurType == 1) {
                RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(mContext).applyDefaultRequestOptions(options).load(url);
                drawableRequestBuilder.into(((SearchDetailVoiceBodyHolder) viewHolder).mImageView);
                ((SearchDetailVoiceBodyHolder) viewHolder).mName.setText("内容1");
                ((SearchDetailVoiceBodyHolder) viewHolder).mSinger.setText("内容11");
            }
        }
    }

    public void setOnItemClickListener(OnClickCallback onItemClickListener) {
        this.mOnClickCallback = onItemClickListener;
    }

    public static class SearchDetailVoiceHearderHolder extends RecyclerView.ViewHolder {
        TextView mName, mMore;

        public SearchDetailVoiceHearderHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder, so rebinding a recycled row needs no
            // further findViewById calls.
            mName = itemView.findViewById(R.id.search_detail_item_voice_hearder_name);
            mMore = itemView.findViewById(R.id.search_detail_item_voice_hearder_more);
        }
    }

    public static class SearchDetailVoiceBodyHolder extends RecyclerView.ViewHolder {
        TextView mName, mSinger;
        ImageView mImageView;

        public SearchDetailVoiceBodyHolder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.search_detail_item_voice_body_iv);
            mName = itemView.findViewById(R.id.search_detail_item_voice_body_name);
            mSinger = itemView.findViewById(R.id.search_detail_item_voice_body_singer);
        }
    }

}
