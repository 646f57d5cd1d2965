/*
 * Pages a list of BaseFragment items with FragmentPagerAdapter, returning the fragment at each
 * position and the list size as the page count. instantiateItem and getItemPosition only pass
 * through to the superclass, so the default paging behaviour applies. FragmentPagerAdapter reuses
 * fragments already attached to the manager, so getItem is called only for pages that have not
 * been created yet.
 */
package com.selbelia.companionapp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.quavador.companionapp.sdk.basemvp.BaseFragment;

import java.util.List;

public class FragmentAdapter extends FragmentPagerAdapter {

    /**
     * Held by reference. Changing the page count means changing this list and then notifying the
     * adapter.
     */
    private List<BaseFragment> list;

    public FragmentAdapter(FragmentManager fm, List<BaseFragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }
}
