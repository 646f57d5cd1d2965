/*
 * Shows skill categories, one row per SkillSortContentData. Each row takes its heading from the
 * first entry's getTechniqueSortTitle() and fills its SkillGridView with a new
 * DragRecycleGridAdapter over that category's entries. A grid item click is forwarded with the
 * tapped SkillSortContentInfor. A long press is forwarded with the item's on-screen position. Two
 * divider views mark the first and last rows.
 */
package com.quavador.companionapp.module.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.quavador.companionapp.module.commonui.SkillGridView;
import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.sdk.entity.skill.SkillSortContentData;
import com.quavador.companionapp.sdk.entity.skill.SkillSortContentInfor;

import java.util.List;

public class SkillRecyclerViewAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Held by reference; setData swaps it without notifying, so the caller must refresh the
     * adapter itself.
     */
    private List<SkillSortContentData> mEntityList;
    /**
     * Overwritten on every bind, so it only ever refers to the grid adapter of the row bound most
     * recently.
     */
    private DragRecycleGridAdapter dragRecycleGridAdapter;

    public SkillRecyclerViewAdapter(Context context, List<SkillSortContentData> entityList) {
        this.mContext = context;
        this.mEntityList = entityList;
    }

    public void setData(List<SkillSortContentData> entityList) {
        this.mEntityList = entityList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_skill_recycler, parent, false);
        return new RecyclerViewViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SkillSortContentData bean = mEntityList.get(position);
        final List<SkillSortContentInfor> list = bean.getData();
        // The heading comes from the first entry only; for a null or empty category the text view
        // keeps its previous content.
        if (list != null && list.size() > 0) {
            ((RecyclerViewViewHolder) holder).mText.setText(list.get(0).getTechniqueSortTitle());
        }
        // A new grid adapter is built on each bind, so a recycled grid always shows the category
        // at the current position.
        dragRecycleGridAdapter = new DragRecycleGridAdapter(mContext, bean.getData(), false);
        ((RecyclerViewViewHolder) holder).all_skill_grid_view.setAdapter(dragRecycleGridAdapter);
        ((RecyclerViewViewHolder) holder).all_skill_grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int newPosition, long id) {
                if (mOnItemClickListener != null) {
                    // newPosition indexes into this category's list, which the listener captured
                    // when the row was bound.
                    mOnItemClickListener.onItemClick(view, newPosition, list.get(newPosition));  //点击事件
                }
            }
        });


        // view1 shows only on the first row and view2 only on the last, and a single row shows
        // both. With 3 rows: row 0 shows view1, row 1 shows neither, row 2 shows view2.
        if (position == 0) {
            ((RecyclerViewViewHolder) holder).view1.setVisibility(View.VISIBLE);
            ((RecyclerViewViewHolder) holder).view2.setVisibility(getItemCount() == 1 ? View.VISIBLE : View.GONE);
        } else if (position == getItemCount() - 1) {
            ((RecyclerViewViewHolder) holder).view1.setVisibility(View.GONE);
            ((RecyclerViewViewHolder) holder).view2.setVisibility(View.VISIBLE);
        } else {
            ((RecyclerViewViewHolder) holder).view1.setVisibility(View.GONE);
            ((RecyclerViewViewHolder) holder).view2.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mEntityList.size();
    }

    private class RecyclerViewViewHolder extends RecyclerView.ViewHolder {

        private SkillGridView all_skill_grid_view;
        private TextView mText;
        private View view1, view2;

        public RecyclerViewViewHolder(final View view) {
            super(view);
            mText = (TextView) view.findViewById(R.id.item_text);
            all_skill_grid_view = (SkillGridView) view.findViewById(R.id.all_skill_grid_view);
            view1 = view.findViewById(R.id.item_view1);
            view2 = view.findViewById(R.id.item_view2);
            // Registered once per holder, so it survives rebinding; the item is read through
            // parent.getItemAtPosition from whichever grid adapter is current.
            all_skill_grid_view.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int newPosition, long id) {
                    //长按编辑按钮
                    view.destroyDrawingCache();
                    // Destroying the cache before enabling it forces the drawing cache to be
                    // rebuilt from the item's current appearance.
                    view.setDrawingCacheEnabled(true);
                    int[] location = new int[2];
                    // Fills location with the item's top-left screen coordinates, which are passed
                    // on as x and y.
                    view.getLocationOnScreen(location);
                    if (mOnItemLongClickListener != null) {
                        mOnItemLongClickListener.onItemLongClick(view, newPosition, location[0], location[1], (SkillSortContentInfor) parent.getItemAtPosition(newPosition));  //点击事件
                    }
                    // Returning true consumes the long press, so the grid does not also fire an
                    // item click.
                    return true;
                }
            });

        }


    }


    private OnItemClickListener mOnItemClickListener;// 声明自定义的接口


    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * 定义一个点击事件接口
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, SkillSortContentInfor infor);

        void onItemLongClick(View view, int position);

    }

    private OnItemLongClickListener mOnItemLongClickListener;


    public void setOnItemLongClickListener(OnItemLongClickListener
                                                   longClickListener) {
        this.mOnItemLongClickListener = longClickListener;
    }

    /**
     * Separate from OnItemClickListener; this is the only listener this adapter calls on a long
     * press, and it receives screen coordinates and the pressed entry.
     */
    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position, float x, float y, SkillSortContentInfor infor);

    }

}
