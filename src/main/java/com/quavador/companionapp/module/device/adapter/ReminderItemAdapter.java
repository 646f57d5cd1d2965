/*
 * Shows reminders as RecyclerView rows, each with a date label, a time and an event text, and
 * reports row taps, long presses and delete taps to a single listener. setArrayList swaps in the
 * whole list and redraws every row. On each bind, the row's adapter position is written into the
 * view id of both the row and its delete area. The three shared click handlers read that id back,
 * so callers receive a position rather than a real view id.
 */
package com.quavador.companionapp.module.device.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.R2;
import com.quavador.companionapp.sdk.entity.device.ScheduleDateBean;
import com.quavador.companionapp.sdk.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class ReminderItemAdapter extends RecyclerView.Adapter<ReminderItemAdapter.ListViewHolder> {

    Context mContext;
    /**
     * Starts empty, so getItemCount is 0 before the first setArrayList call; if setArrayList is
     * given null, getItemCount reports zero rows.
     */
    List<ScheduleDateBean> arrayList = new ArrayList<>();
    private ReminderItemAdapterListener mListener;


    public ReminderItemAdapter(Context context, ReminderItemAdapterListener listener) {
        this.mContext = context;
        this.mListener = listener;

        // One handler per event kind is built once and shared by every row; each does nothing when
        // no listener was passed in.
        adapterClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null)
                    mListener.reminderItemOnClick(v.getId());
            }
        };
        adapterLongClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mListener != null)
                    mListener.reminderItemOnLongClick(v.getId());
                // Returning true consumes the long press, so the same touch is not also delivered
                // as an ordinary click.
                return true;
            }
        };
        deleteClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null)
                    mListener.deleteOnClick(v.getId());
            }
        };
    }

    @NonNull
    @Override
    public ListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.layout_reminder_item_adapter, parent, false);
        return new ListViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ListViewHolder viewHolder, int i) {
        ScheduleDateBean scheduleDateBean = arrayList.get(i);
        String dateStr;
        // A repeat value that holds all seven day codes, W1 to W7, shows the every-day text; any
        // other value shows the date parsed with the yyyyMMdd pattern.
        if ("W1W2W3W4W5W6W7".equals(scheduleDateBean.getRepeat())) {
            dateStr = mContext.getString(R.string.lib_repeat_every_day);
        } else {
            dateStr = TimeUtils.getTitleDay(scheduleDateBean.getDate(), "yyyyMMdd");
        }
        if (!TextUtils.isEmpty(scheduleDateBean.getTime())) {
            String time = scheduleDateBean.getTime();
            // Drops the last three characters, so a time such as "08:30:00" is shown as "08:30".
            time = time.substring(0, time.length() - 3);
            viewHolder.tvTimeReminder.setText(time);
        } else {
            // Row views are recycled, so the text is cleared here to keep an earlier row's time
            // from showing.
            viewHolder.tvTimeReminder.setText("");
        }
        viewHolder.tvDateReminder.setText(dateStr);
        viewHolder.tvEventReminder.setText(scheduleDateBean.getEvent());
        // Ids are set again on every bind, so after recycling or a new list the handlers still get
        // the current position.
        viewHolder.llReminderDel.setId(i);
        viewHolder.llReminderDel.setOnClickListener(deleteClickListener);
        viewHolder.itemView.setId(i);
        viewHolder.itemView.setOnClickListener(adapterClickListener);
        viewHolder.itemView.setOnLongClickListener(adapterLongClickListener);
    }

    @Override
    public int getItemCount() {
        return arrayList != null ? arrayList.size() : 0;
    }

    public void setArrayList(List<ScheduleDateBean> beanList) {
        this.arrayList = beanList;
        notifyDataSetChanged();
    }

    public class ListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.tv_date_reminder)
        TextView tvDateReminder;
        @BindView(R2.id.tv_time_reminder)
        TextView tvTimeReminder;
        @BindView(R2.id.tv_event_reminder)
        TextView tvEventReminder;
        @BindView(R2.id.iv_reminder_del)
        ImageView ivReminderDel;
        @BindView(R2.id.ll_reminder_del)
        LinearLayout llReminderDel;

        public ListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private View.OnClickListener adapterClickListener;
    private View.OnLongClickListener adapterLongClickListener;
    private View.OnClickListener deleteClickListener;

    /**
     * Each callback receives the row position taken from the view id set during binding.
     */
    public interface ReminderItemAdapterListener {
        void reminderItemOnClick(int id);

        void reminderItemOnLongClick(int id);

        void deleteOnClick(int id);
    }
}
