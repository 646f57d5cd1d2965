/*
 * Supplies the pages of a ViewPager, one rounded, centre-cropped carousel image per Carousel
 * entry, and passes a tapped entry to a registered listener. instantiateItem inflates a page and
 * adds it to the container, then returns that view as the page key. isViewFromObject matches on
 * that key and destroyItem removes it. setData swaps in a new list and notifies the pager. Because
 * getItemPosition reports every page as gone, the pager then rebuilds all pages from the new list.
 */
package com.quavador.companionapp.module.home.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quavador.companionapp.module.commonui.GlideRoundTransform;
import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.sdk.entity.home.Carousel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class HomeHeaderAdapter extends PagerAdapter {

    private List<Carousel> mList;
    private Context mContext;
    private RequestOptions options;
    private OnItemClickListener mOnHomeCallback;


    public HomeHeaderAdapter(Context context, List<Carousel> list) {
        mContext = context;
        mList = list;
        // Images skip Glide's memory cache, so they are reloaded from disk or network. The corners
        // are rounded with radius 10.
        options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.banner_load)
                .skipMemoryCache(true)
                .transform(new GlideRoundTransform(context, 10));
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        if (mList != null && mList.size() != 0) {
            // Maps the pager position onto the list. For example, position 7 with 3 entries gives
            // index 1. Since getCount equals the list size, positions stay below it, so index
            // equals position.
            final int index = position % mList.size();
            String url = mList.get(index).getImgUrl();
            View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_layout_home_header, container, false);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.image);

            Glide.with(mContext)
                    .load(url)
                    .apply(options)
                    .thumbnail(Glide.with(mContext).load(R.drawable.banner_load).apply(options))
                    .into(imageView);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Calls the listener directly, so setOnItemClickListener must be called before
                    // any page is tapped.
                    mOnHomeCallback.onItemClick(mList.get(index));
                }
            });
            container.addView(convertView);
            return convertView;
        } else {
            return null;
        }
    }

    public void setData(List<Carousel> list) {
        // A null list is ignored and the current pages stay.
        if (list != null) {
            mList = list;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and re-create every page, so new data
        // always appears.
        return POSITION_NONE;
    }

    /**
     * @功能描述 首页Header Item 点击回调接口
     */
    public interface OnItemClickListener {
        void onItemClick(Carousel carousel);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnHomeCallback = listener;
    }

}
