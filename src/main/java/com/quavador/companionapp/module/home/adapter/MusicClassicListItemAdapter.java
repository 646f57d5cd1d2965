/*
 * Turns a list of sub-categories into text cells and pads the list with blank entries so its
 * length is a multiple of three, which fills out the last grid row. Taps on named cells go to the
 * registered listener, and taps on blank cells are ignored. setData adds the padding to the list
 * object it receives, so the caller's list grows too.
 */
package com.quavador.companionapp.module.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.entity.ClassifySubCategory;

import java.util.ArrayList;
import java.util.List;

public class MusicClassicListItemAdapter extends BaseAdapter {
    Context mContext;
    List<ClassifySubCategory> mList = new ArrayList<>();
    int curPos;
    int remainder;
    ClassifySubCategory mQQAlbumItemBean;

    public MusicClassicListItemAdapter(Context context) {
        mContext = context;
    }

    public void setData(int pos, List<ClassifySubCategory> list) {
        curPos = pos;
        mList = list;
        //集合补空
        remainder = mList.size() % 3;
        if (remainder != 0) {
            // One shared blank instance is added once or twice. Its empty name is the only thing
            // that marks it as padding.
            mQQAlbumItemBean = new ClassifySubCategory();
            mQQAlbumItemBean.setName("");
        }
        if (remainder == 1) {
            mList.add(mQQAlbumItemBean);
            mList.add(mQQAlbumItemBean);
        }
        if (remainder == 2) {
            mList.add(mQQAlbumItemBean);
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    TextView mTextView;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ClassifySubCategory bean = mList.get(position);
        // A new view is inflated on every call and convertView is ignored, so mTextView only ever
        // holds the most recently built cell.
        View view = View.inflate(mContext, R.layout.home_activity_musicclassiclist_item_item, null);
        mTextView = view.findViewById(R.id.activity_muciscclass_all_item_item_tv);
        mTextView.setText(bean.getName());
        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Padding cells have an empty name, so this check drops their taps.
                if (!TextUtils.isEmpty(bean.getName())) {
                    mOnItemClickListener.onItemClick(bean);
                }

            }
        });

        return view;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(ClassifySubCategory bean);
    }

}
