/*
 * Lists names in one of two modes. When a non-empty TV batch list has been set, it takes
 * precedence over the child batch list for the count, the items and the views. Otherwise child
 * batches are shown. A tap routes through ARouter. TV entries open the TV more-batch screen with
 * the name and type, and child entries open the children album list with the batch passed as a
 * serializable extra.
 */
package com.quavador.companionapp.module.home.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.sdk.entity.child.ChildBatch;
import com.quavador.companionapp.sdk.entity.tvui.TVBatchBean;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

/**
 * @功能描述 儿童全部adapter
 */
public class ChildrenAllAdapter extends BaseAdapter {
    private static final String TAG = "ChildrenAllAdapter";
    List<ChildBatch> mList = new ArrayList<>();
    /**
     * Null until setTVData is called. A null or empty list makes every method fall back to mList.
     */
    ArrayList<TVBatchBean> mTVList;
    Context mContext;
    /**
     * Holds only the text view of the most recently inflated row.
     */
    TextView mTextView;
    private String type;


    public ChildrenAllAdapter(Context context) {
        mContext = context;
    }

    /**
     * Does not clear the TV list, so while that list is non-empty the child data stays hidden.
     */
    public void setData(List<ChildBatch> list) {
        this.mList = list;
        notifyDataSetChanged();
    }


    public void setTVData(String type, ArrayList<TVBatchBean> mTVList) {
        this.mTVList = mTVList;
        this.type = type;
        if (this.mTVList != null && this.mTVList.size() > 0) {
            Log.d(TAG, "getView: " + this.mTVList.get(0).getName());
        }
        // Invalidation rather than a change notice tells the list view that the old data set is no
        // longer valid, so it rebuilds from the newly chosen list.
        notifyDataSetInvalidated();
    }


    @Override
    public int getCount() {
        // getItem and getView use this same test, so all three always agree on which list is in
        // use.
        if (mTVList != null && mTVList.size() > 0) {
            return mTVList.size();
        }
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        if (mTVList != null && mTVList.size() > 0) {
            return mTVList.get(i);
        }
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The recycled view is ignored and every call inflates a new row, so the rows keep no
        // state between calls.
        View itemView = View.inflate(mContext, R.layout.home_activity_childrenall_item, null);
        mTextView = itemView.findViewById(R.id.home_activity_childrenall_item_tv);
        if (mTVList != null && mTVList.size() > 0) {
            Log.d(TAG, "getView: " + mTVList.get(i).getName());
            final TVBatchBean bean = mTVList.get(i);
            mTextView.setText(bean.getName());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The type is read from the field when the tap happens, so a later setTVData
                    // changes the value sent from rows that are already on screen.
                    ARouter.getInstance().build("/home/Activity/tv/TVMoreBatchActivity")
                            .withString("tag", bean.getName())
                            .withString("type", type)
                            .navigation();
                }
            });
        } else {
            final ChildBatch bean = mList.get(i);
            mTextView.setText(bean.getMouldName());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The batch travels whole as a serializable extra, together with its name as
                    // the title and its album type.
                    ARouter.getInstance().build("/home/Activity/ChildrenAlbumListActivity")
                            .withBoolean("setMusicIsSearch", false)
                            .withBoolean("setMusicIsChildren", true)
                            .withBoolean("setPlayerIsTitle", false)
                            .withString("parameterTitle", bean.getMouldName())
                            .withString("albumType", bean.getAlbumType())
                            .withSerializable("parameters", bean)
                            .navigation();
                }
            });
        }
        return itemView;
    }
}
