/*
 * Stand-in for GraceViewPager (com.lancewu.graceviewpager): a PagerAdapter over a list whose pages
 * the subclass makes and binds; the page the pager shows is bound as selected, and a data change
 * rebinds every page.
 */
package com.lancewu.graceviewpager;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class GracePagerAdapter<T> extends PagerAdapter {

    private final List<T> data;
    /** The pages made and not yet destroyed, by position. */
    private final SparseArray<View> pages = new SparseArray<>();
    private int selected = -1;

    public GracePagerAdapter(@NonNull List<T> data) {
        this.data = data;
    }

    @NonNull
    protected abstract View instantiateItemView(@NonNull ViewGroup container, T item, int position);

    protected abstract void bindItemView(@NonNull View view, T item, int position, boolean isSelected);

    @Override
    public int getCount() {
        return data.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        T item = data.get(position);
        View view = instantiateItemView(container, item, position);
        pages.put(position, view);
        bindItemView(view, item, position, position == selected);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (pages.get(position) == object) {
            pages.remove(position);
        }
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /** Every page is made again after a data change, so the list's new content shows. */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        if (position == selected || position >= data.size()) {
            return;
        }
        selected = position;
        for (int i = 0; i < pages.size(); i++) {
            int p = pages.keyAt(i);
            if (p < data.size()) {
                bindItemView(pages.valueAt(i), data.get(p), p, p == selected);
            }
        }
    }
}
