/*
 * Serves a list of fragments to a view pager. setFragments swaps the whole set by first removing
 * the old fragments from the FragmentManager. Because getItemPosition returns POSITION_NONE, every
 * notify makes the pager drop and re-create all pages.
 */
package com.quavador.companionapp.module.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.ViewGroup;

import com.quavador.companionapp.sdk.basemvp.BaseFragment;

import java.util.List;

public class HomeContentAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> list;
    public static final String TAG = "HomeContentAdapter";
    private FragmentManager fm;

    public HomeContentAdapter(FragmentManager fm, List<BaseFragment> list) {
        super(fm);
        this.fm = fm;
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        Log.i(TAG, "getItem : " + position);
        return list.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Log.i(TAG, "instantiateItem : " + position);
        return super.instantiateItem(container, position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * The old fragments are removed before the new list is installed. Otherwise
     * FragmentPagerAdapter, which finds existing fragments by tag per position, would reattach an
     * old fragment at that position instead of asking getItem.
     */
    public void setFragments(List<BaseFragment> fragments) {
        if (this.list != null) {
            FragmentTransaction ft = fm.beginTransaction();
            for (Fragment f : this.list) {
                ft.remove(f);
            }
            ft.commit();
            // Runs the removal at once, so it is finished before notifyDataSetChanged re-creates
            // the pages.
            fm.executePendingTransactions();
        }
        this.list = fragments;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every page as gone, so each notify rebuilds all pages from the current list.
        return POSITION_NONE;
    }
}
