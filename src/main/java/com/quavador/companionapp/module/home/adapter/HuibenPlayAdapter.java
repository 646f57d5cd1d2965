/*
 * Pager adapter that inflates one page per list entry, loads the entry's image URL into it with
 * Glide and adds the page view to the pager container, using that view itself as the page key.
 */
package com.quavador.companionapp.module.home.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.sdk.entity.kidsistudy.PicBookInfo;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class HuibenPlayAdapter extends PagerAdapter {
    List<PicBookInfo.ContentBean.PicBookListBean> mList = new ArrayList<>();
    private Context mContext;

    public HuibenPlayAdapter(Context context, List<PicBookInfo.ContentBean.PicBookListBean> list) {
        mList = list;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The key returned by instantiateItem is the page view itself, so an identity comparison
        // matches a page to its view.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (mList == null || mList.size() == 0) {
            return null;
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_huiben_play, container, false);
        ImageView imageView = view.findViewById(R.id.image);
        // Because getCount equals the list size, the modulo leaves the position unchanged; for
        // example, position 2 of 4 maps to index 2.
        int index = position % mList.size();

        Glide.with(mContext).load(mList.get(index).getImageUrl()).into(imageView);
        container.addView(view);
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged, so
        // all pages are destroyed and rebuilt.
        return POSITION_NONE;
    }

}
