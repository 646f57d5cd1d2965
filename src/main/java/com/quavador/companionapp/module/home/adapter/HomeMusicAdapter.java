/*
 * Keeps the home screen's list of QPlayBean sections and shows each one as a RecyclerView row
 * whose layout depends on the bean's classify id. Callers push sections one at a time through the
 * set methods. Each push runs remove first when a section with the same classify id is already
 * present, then appends, re-sorts and refreshes the whole view. getItemViewType maps the classify
 * id to a type code, onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder passes the bean and the click callback to the static binder of the matching
 * helper class.
 */
package com.quavador.companionapp.module.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.entity.QPlayBean;
import com.quavador.companionapp.module.home.homeinterface.OnHomeCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HomeMusicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Scratch value for the last computed view type; getItemViewType overwrites it on every call,
     * so outside that method it only reflects the most recent position asked.
     */
    private int mCurType;
    private OnHomeCallback mOnHomeCallback;
    /**
     * Backing list for the rows: position n of the RecyclerView is mList.get(n), and every setter
     * re-sorts it with Collections.sort, so QPlayBean must be Comparable.
     */
    List<QPlayBean> mList = new ArrayList<QPlayBean>();


    public HomeMusicAdapter(Context context) {
        mContext = context;
        mCurType = 0;
    }

    /**
     * Returns true when any section already in the list has the same classify id, compared with
     * equals on the argument's id, so a null id on the argument throws NullPointerException; an
     * empty list gives false.
     */
    private Boolean repeatLoad(QPlayBean onlineMusic) {
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                if (onlineMusic.getClassifyId().equals(mList.get(i).getClassifyId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Inserts or refreshes one section; the remove call drops an element only if one is equal to
     * the new bean under QPlayBean.equals, after which the bean is appended, the list sorted and
     * the entire adapter redrawn.
     */
    public void setOnlineMusicData(QPlayBean onlineMusic) {
        if (repeatLoad(onlineMusic)) {
            mList.remove(onlineMusic);
        }
        mList.add(onlineMusic);
        // Sorting after the append puts the new section at its ordered place rather than at the
        // end, so positions of existing rows can shift; notifyDataSetChanged below redraws all of
        // them.
        Collections.sort(mList);
        notifyDataSetChanged();
    }

    /**
     * Same steps as setOnlineMusicData; the four setters differ only in name.
     */
    public void setSortData(QPlayBean data) {
        if (repeatLoad(data)) {
            mList.remove(data);
        }
        mList.add(data);
        Collections.sort(mList);
        notifyDataSetChanged();
    }


    public void setRadioData(QPlayBean data) {
        if (repeatLoad(data)) {
            mList.remove(data);
        }
        mList.add(data);
        Collections.sort(mList);
        notifyDataSetChanged();
    }

    public void setClassifyData(QPlayBean data) {
        if (repeatLoad(data)) {
            mList.remove(data);
        }
        mList.add(data);
        Collections.sort(mList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();

    }

    @Override
    public int getItemViewType(int position) {
        // Example: a bean whose classify id is "RANK" yields type 1 and is shown with home_sort
        // and SortHolder; any id other than the three listed, including null, yields 4, the
        // classify layout.
        if ("ONLINE_FOLDER".equals(mList.get(position).getClassifyId())) {
            mCurType = 0;
        } else if ("RANK".equals(mList.get(position).getClassifyId())) {
            mCurType = 1;
        } else if ("ONLINE_RADIO".equals(mList.get(position).getClassifyId())) {
            mCurType = 2;
        } else {
            mCurType = 4;
        }
        return mCurType;

    }

    private View getView(int src) {

        // Inflates the layout with no parent ViewGroup, so the row view is created detached and
        // RecyclerView attaches it later.
        return View.inflate(mContext, src, null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The branches cover the codes getItemViewType can return: 0, 1, 2 and 4.
        if (viewType == 0) {
            View view = getView(R.layout.home_recommended);
            return new HomeMusicAdapterRecommend.RecommendHolder(view);
        } else if (viewType == 1) {
            View view = getView(R.layout.home_sort);
            return new HomeMusicAdapterSort.SortHolder(view);

        } else if (viewType == 2) {
            View view = getView(R.layout.home_radio);
            return new HomeMusicAdapterRadio.RadioHolder(view);

        } else if (viewType == 4) {
            View view = getView(R.layout.home_qqmusic_classify);
            return new HomeMusicAdapterClassify.ClassifyHolder(view);

        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch goes by the holder's class rather than by view type, so each holder is bound by
        // the helper whose holder class it is; the callback passed is whatever is held at bind
        // time, null if setItemClickListener has not been called yet.
        if (holder instanceof HomeMusicAdapterRecommend.RecommendHolder) {
            HomeMusicAdapterRecommend.setRecommend(mContext, mList.get(position), (HomeMusicAdapterRecommend.RecommendHolder) holder, mOnHomeCallback);
        } else if (holder instanceof HomeMusicAdapterSort.SortHolder) {
            HomeMusicAdapterSort.setSort(mContext, mList.get(position), (HomeMusicAdapterSort.SortHolder) holder, mOnHomeCallback);
        } else if (holder instanceof HomeMusicAdapterRadio.RadioHolder) {
            HomeMusicAdapterRadio.setRadio(mContext, mList.get(position), (HomeMusicAdapterRadio.RadioHolder) holder, mOnHomeCallback);
        } else if (holder instanceof HomeMusicAdapterClassify.ClassifyHolder) {
            HomeMusicAdapterClassify.setClassify(mContext, mList.get(position), (HomeMusicAdapterClassify.ClassifyHolder) holder, mOnHomeCallback);
        }

    }


    public void setItemClickListener(OnHomeCallback mOnHomeCallback) {
        // Stores the callback that onBindViewHolder hands to every row binder; rows already on
        // screen are not rebound by this call.
        this.mOnHomeCallback = mOnHomeCallback;

    }


}
