/*
 * Shows the rules from a shared list whose group matches the one passed to update(), and binds
 * each rule's name, description and enabled state into a reusable row. The list given to the
 * constructor is kept by reference, so after it is refilled, update() must run again before the
 * rows reflect the change. One checked-change listener serves every switch and finds its rule
 * through the switch's tag.
 */
package com.quavador.companionapp.module.device.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.sdk.entity.device.PushControlBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Push-control rules of one group (the category page opened) with a switch each. Each switch
 * carries its rule as a tag keyed by R.integer.push_control_type.
 */
public class PushControlAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * All rules; the activity refills this same list.
     */
    private final List<PushControlBean.RulesBean> mAllRules;
    /**
     * The filtered rows; positions in getCount(), getItem() and getView() index this list, not
     * mAllRules.
     */
    private final List<PushControlBean.RulesBean> mShown = new ArrayList<>();
    private CompoundButton.OnCheckedChangeListener mCheckChangedListener;

    public PushControlAdapter(Context context, List<PushControlBean.RulesBean> list) {
        this.mContext = context;
        this.mAllRules = list;
    }

    public void setCheckChangedListener(CompoundButton.OnCheckedChangeListener listener) {
        this.mCheckChangedListener = listener;
    }

    /**
     * Shows the rules whose group is the given one.
     */
    public void update(String group) {
        mShown.clear();
        for (PushControlBean.RulesBean rule : mAllRules) {
            // TextUtils.equals treats two nulls as equal, so update(null) shows the rules that
            // have no group.
            if (TextUtils.equals(group, rule.getGroup())) {
                mShown.add(rule);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mShown.size();
    }

    @Override
    public PushControlBean.RulesBean getItem(int position) {
        return mShown.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_push_control_item, parent, false);
        }
        PushControlBean.RulesBean rule = mShown.get(position);
        ((TextView) convertView.findViewById(R.id.tv_push_control_name)).setText(rule.getName());
        ((TextView) convertView.findViewById(R.id.tv_push_control_desc)).setText(rule.getDescription());
        SwitchButton switchButton = (SwitchButton) convertView.findViewById(R.id.sb_push_control);
        // The listener is detached while a recycled row is set to the rule's stored state, so
        // setChecked does not report a change the user did not make. The tag is set first, so a
        // later toggle reads this row's rule.
        switchButton.setOnCheckedChangeListener(null);
        switchButton.setTag(R.integer.push_control_type, rule);
        switchButton.setChecked(rule.isEnable());
        switchButton.setOnCheckedChangeListener(mCheckChangedListener);
        return convertView;
    }
}
