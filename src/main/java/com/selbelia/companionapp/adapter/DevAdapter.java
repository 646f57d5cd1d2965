/*
 * Shows the device list in a RecyclerView, where the last row is always treated as an "add new
 * device" entry rather than a real device. setNomalData takes the caller's list, appends that
 * entry, publishes the list through GlobalInfo and an RxBus refresh event, then redraws.
 * updateSelectColor marks one position as current so its text uses the highlight color. Taps on
 * every row, including the add row, are passed by position to the listener registered with
 * setOnItemClickListener, so that listener has to be set before any row can be tapped.
 */
package com.selbelia.companionapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.rxbus.ConstantRxBus;
import com.quavador.companionapp.sdk.rxbus.RxBus;
import com.quavador.companionapp.sdk.util.SharedPrefs;
import com.quavador.dca.bean.DeviceBean;
import com.selbelia.companionapp.R;

import java.util.ArrayList;
import java.util.List;

public class DevAdapter extends RecyclerView.Adapter<DevAdapter.ViewHolder> {

    private static final String TAG = "DevAdapter";
    private List<DeviceBean> mNomalData = new ArrayList<>();
    private Context mContext;
    /**
     * Index of the highlighted row; the constructor's -1 matches no position, because positions
     * start at 0.
     */
    private int mCurPos;

    public DevAdapter(Context context) {
        this.mContext = context;
        this.mCurPos = -1;
    }

    /**
     * The list is stored by reference and the add entry is appended to it, so the caller's own
     * list grows by one element.
     */
    public void setNomalData(List<DeviceBean> nomalData) {
        mNomalData = nomalData;
        // trailing "add new device" entry
        mNomalData.add(new DeviceBean("1","No_device_added","添加新设备","-1"));
        // Publishes the list with the add entry already in it, so readers of GlobalInfo see the
        // same last element that this adapter treats as the add row.
        GlobalInfo.setDevList(mNomalData);
        RxBus.getDefault().sendEmptyRxEvent(ConstantRxBus.REFRESH_DEVICE_FRAGMENT_BIND_LIST);
        notifyDataSetChanged();
    }

    /**
     * Rebinds every row, not just the old and new positions, so the previous highlight is cleared
     * as well.
     */
    public void updateSelectColor(int pos) {
        mCurPos = pos;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.main_dev_item, parent, false);

        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Only the last index is the add entry; for example, three devices plus the add entry give
        // size 4, so positions 0 to 2 show aliases and position 3 shows the add row.
        if (position < mNomalData.size() - 1) {
            // The row whose position equals mCurPos gets the highlight color and every other row
            // gets the normal color; with mCurPos at -1 no row is highlighted.
            if (SharedPrefs.getValueForever(mContext, "skin_child", false)){
                holder.mHomeDevItemNomal.setTextColor(Color.parseColor(mCurPos == position ? "#E6161A" : "#040B29"));
            }else {
                holder.mHomeDevItemNomal.setTextColor(Color.parseColor(mCurPos == position ? "#E6161A" : "#040B29"));
            }
            // Device rows and the add row share one layout, so a recycled holder may still show
            // the add views and they must be hidden here.
            holder.mHomeDevItemAdd.setVisibility(View.INVISIBLE);
            holder.mHomeDevItemAddImageView.setVisibility(View.INVISIBLE);
            holder.mHomeDevItemNomal.setVisibility(View.VISIBLE);
            holder.mHomeDevItemNomal.setText(mNomalData.get(position).getDeviceAlias());
            holder.mLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind time.
                    mOnItemClickListener.onItemClick(position);
                }
            });

        } else {
            // The listener receives getItemCount() - 1 for this row, and that is how it can tell
            // the add row apart from a device.
            holder.mHomeDevItemNomal.setVisibility(View.INVISIBLE);
            holder.mHomeDevItemAdd.setVisibility(View.VISIBLE);
            holder.mHomeDevItemAddImageView.setVisibility(View.VISIBLE);
            holder.mHomeDevItemAdd.setText(R.string.add_new_device);
            holder.mLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(position);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // The count includes the appended add entry.
        return mNomalData.size();
    }


    /**
     * Looks up the row's four views once when the row is inflated, and binding then reuses them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mHomeDevItemNomal;
        private TextView mHomeDevItemAdd;
        LinearLayout mLinearLayout;
        private ImageView mHomeDevItemAddImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            mLinearLayout = (LinearLayout) itemView.findViewById(R.id.main_dev_item);
            mHomeDevItemNomal = (TextView) itemView.findViewById(R.id.main_dev_item_nomal);
            mHomeDevItemAdd = (TextView) itemView.findViewById(R.id.main_dev_item_add);
            mHomeDevItemAddImageView = (ImageView) itemView.findViewById(R.id.iv_add);
        }
    }


    /********************  设置点击事件外放 *************************/
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
