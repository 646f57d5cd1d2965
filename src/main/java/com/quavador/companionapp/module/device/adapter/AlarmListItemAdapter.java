/*
 * Binds a list of AlarmDateBean alarms to rows that show a morning or afternoon label, a 12-hour
 * clock time, a repeat summary, an on/off switch and a delete area. setArrayList supplies the list
 * and triggers a full rebind. onBindViewHolder calls setViewText for the text and stamps the row
 * position as the view id on the row, the switch and the delete area. The shared listener fields
 * read that id back and forward it to the AlarmListItemAdapterListener given at construction, so
 * the owner receives a list position. The weekday table built in the constructor turns repeat
 * codes into day names.
 */
package com.quavador.companionapp.module.device.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.entity.SettingsBean;
import com.quavador.companionapp.sdk.entity.device.AlarmDateBean;
import com.quavador.companionapp.sdk.util.TimeUtils;
import com.quavador.companionapp.sdk.util.Utils;
import com.kyleduo.switchbutton.SwitchButton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AlarmListItemAdapter extends RecyclerView.Adapter<AlarmListItemAdapter.ListViewHolder> {

    private static final String TAG = AlarmListItemAdapter.class.getSimpleName();

    Context mContext;

    /**
     * Alarms to display, replaced by reference in setArrayList; getItemCount treats null as empty.
     */
    List<AlarmDateBean> arrayList = new ArrayList<>();

    /**
     * Weekday table in which each SettingsBean pairs a localized day name with a repeat code from
     * "1" to "7"; setViewText uses it to turn repeat codes into names.
     */
    private List<SettingsBean> mList = new ArrayList<>();

    /**
     * Scratch buffer reused on every custom-repeat bind; it is cleared before filling, so names
     * from a previously bound row never leak into this one.
     */
    private List<String> listRepeatName = new ArrayList<>();
    private String strRepeat;

    public boolean flag = false;

    private AlarmListItemAdapterListener mListener;

    /**
     * The weekday table is built once per adapter. The listener may be null, in which case every
     * click, long press and switch change is ignored.
     */
    public AlarmListItemAdapter(Context context, AlarmListItemAdapterListener lisetener) {
        this.mContext = context;
        mListener = lisetener;

        mList.add(new SettingsBean(mContext.getString(R.string.lib_device_setting_lamp_set6), false, "1"));//周一
        mList.add(new SettingsBean(mContext.getString(R.string.lib_device_setting_lamp_set7), false, "2"));//周二
        mList.add(new SettingsBean(mContext.getString(R.string.lib_device_setting_lamp_set8), false, "3"));//周三
        mList.add(new SettingsBean(mContext.getString(R.string.lib_device_setting_lamp_set9), false, "4"));//周四
        mList.add(new SettingsBean(mContext.getString(R.string.lib_device_setting_lamp_set10), false, "5"));//周五
        mList.add(new SettingsBean(mContext.getString(R.string.lib_device_setting_lamp_set11), false, "6"));//周六
        mList.add(new SettingsBean(mContext.getString(R.string.lib_device_setting_lamp_set5), false, "7"));//周天
    }

    @NonNull
    @Override
    public ListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_alarm_list_item, parent, false);
        return new ListViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ListViewHolder holder, int position) {
        setViewText(holder, arrayList.get(position));

        // Each clickable view's id is overwritten with the current position so the shared listener
        // fields can recover the row from the view alone; because it is reassigned on every bind,
        // a recycled view reports its new row.
        holder.llDel.setId(position);
        holder.llDel.setOnClickListener(mIvDeleteListener);
        holder.sbtAlarmList.setId(position);
        holder.sbtAlarmList.setOnCheckedChangeListener(onCheckedChangeListener);
        holder.itemView.setId(position);
        holder.itemView.setOnClickListener(adapterClickListener);
        holder.itemView.setOnLongClickListener(adapterLongClickListener);

    }

    /**
     * Fills the three text views of a row; the time is expected as "HH:mm:ss" and the date as
     * "yyyyMMdd", matching the pattern used by to12hourFormat.
     */
    private void setViewText(@NonNull ListViewHolder holder, AlarmDateBean alarmDateBean) {
        // 判断上下午
        String[] split = alarmDateBean.getTime().split(":");
        // Hours 12 to 23 get the afternoon label and 0 to 11 the morning one; for "14:30:00",
        // split[0] is "14", so the afternoon label shows. A non-numeric hour throws
        // NumberFormatException.
        if (Integer.parseInt(split[0]) > 11) {
            holder.tvAlarmList.setText("下午");
        } else {
            holder.tvAlarmList.setText("上午");
        }

        String strDateTime = alarmDateBean.getDate() + " " + alarmDateBean.getTime();
        String to12hour = to12hourFormat(strDateTime);
        // to12hourFormat returns null when the date and time do not parse; then the seconds are
        // cut off the raw 24-hour time, so "14:30:00" shows as "14:30" instead of "02:30".
        if (TextUtils.isEmpty(to12hour)) {
            to12hour = alarmDateBean.getTime().substring(0, alarmDateBean.getTime().length() - 3);
        }
        holder.tvTimeAlarmList.setText(to12hour);

        if (!TextUtils.isEmpty(alarmDateBean.getRepeat())) {

            // Repeat codes are day digits each prefixed by "W". A leading "W" yields an empty
            // first element, so "W6W7" splits into "", "6", "7", and every length checked below
            // counts that empty slot.
            String[] splite = alarmDateBean.getRepeat().split("W");
            Log.i(TAG, "splitRepeat = " + splite.length + " getRepeat = " + alarmDateBean.getRepeat() );

            // Eight elements means seven day codes, shown as every day; only the count is checked,
            // not the digits.
            if (splite.length == 8) {
                Log.i(TAG, "splitRepeat  7 = " + splite.toString() + " splitRepeat[1] = " + splite[1]);
                for (String str : splite) {
                    Log.i(TAG, "splitRepeat  7 str = " + str);
                }
                holder.tvRepeatClock.setText(mContext.getString(R.string.lib_repeat_every_day));

            } else if (splite.length == 3 && "6".equals(splite[1]) && "7".equals(splite[2])) {
                Log.i(TAG, "splitRepeat  2 = " + splite[1] + " splitRepeat[2] = " + splite[2]);
                // Reached only for exactly "W6W7", Saturday and Sunday in the weekday table;
                // "W7W6" falls through to the custom branch.
                holder.tvRepeatClock.setText(mContext.getString(R.string.lib_repeat_every_weekend));
            } else if (splite.length == 6
                    && "1".equals(splite[1]) && "2".equals(splite[2])
                    && "3".equals(splite[3]) && "4".equals(splite[4])
                    && "5".equals(splite[5])) {
                Log.i(TAG, "splitRepeat  5 = " + splite[1] + " splitRepeat[2] = " + splite[2]);
                // Reached only for "W1W2W3W4W5", Monday through Friday in that order.
                holder.tvRepeatClock.setText(mContext.getString(R.string.lib_repeat_weekday));
            } else {
                Log.i(TAG, "splitRepeat  = " + splite[0]);
                List<String> list = Arrays.asList(splite);
                Log.i(TAG, "splitRepeat list = " + list.toString());
                listRepeatName.clear();
                // For any other combination, such as "W1W3", each token is looked up in the
                // weekday table, and the empty first token matches no code and is dropped. Names
                // are collected in token order and then passed to Utils.ListToString with a space.
                for (String string : list) {
                    for (SettingsBean settingBean : mList) {
                        if (string.equals(settingBean.getRepeat())) {
                            listRepeatName.add(settingBean.getName());
                        }
                    }
                }
                strRepeat = Utils.ListToString(listRepeatName, " ");
                String time = alarmDateBean.getTime();
                String[] split1 = time.split(":");

                holder.tvRepeatClock.setText(strRepeat);
            }
        } else {
            // Without a repeat string the alarm is one-off, so the row shows its "yyyyMMdd" date
            // as formatted by TimeUtils.getTitleDay.
            String dateToString = TimeUtils.getTitleDay(alarmDateBean.getDate(), "yyyyMMdd");
            Log.i(TAG, "titleDay = " + dateToString + " dateToString = " + alarmDateBean.getDate());
            holder.tvRepeatClock.setText(dateToString);
        }
    }


    @Override
    public int getItemCount() {
        return arrayList != null ? arrayList.size() : 0;
    }

    /**
     * ButterKnife binds these fields from the inflated row by resource id in the constructor.
     */
    public class ListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_alarm_list)
        TextView tvAlarmList;
        @BindView(R.id.tv_time_alarm_list)
        TextView tvTimeAlarmList;
        @BindView(R.id.ll_time)
        LinearLayout llTime;
        @BindView(R.id.tv_clock_msg)
        TextView tvClockMsg;
        @BindView(R.id.tv_repeat_clock)
        TextView tvRepeatClock;
        @BindView(R.id.sbt_alarm_list)
        SwitchButton sbtAlarmList;
        @BindView(R.id.iv_del)
        ImageView ivDel;
        @BindView(R.id.ll_del)
        LinearLayout llDel;

        public ListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }


    /**
     * Parses "yyyyMMdd HH:mm:ss" and reformats it as "hh:mm", so 14:30:00 becomes "02:30". The
     * pattern has no AM/PM marker; the row's separate label carries it. Returns null on
     * ParseException, and both formatters use the default locale.
     */
    private String to12hourFormat(String time24) {
        String time12 = null;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HH:mm:ss", Locale.getDefault());
        SimpleDateFormat sdf1 = new SimpleDateFormat("hh:mm", Locale.getDefault());

        try {
            Date date = sdf.parse(time24);
            time12 = sdf1.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time12;
    }

    /**
     * Row click: the view id holds the position set in onBindViewHolder.
     */
    private View.OnClickListener adapterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.alarmListItemOnClick(v.getId());
            }
        }
    };

    /**
     * Returning true consumes the long press, so the row's click listener does not also fire.
     */
    private View.OnLongClickListener adapterLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (mListener != null) {
                mListener.alarmListItemOnLongClick(v.getId());
            }
            return true;
        }
    };

    /**
     * Delete-area click: forwards the position read from the view id.
     */
    private View.OnClickListener mIvDeleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mListener != null) {

                mListener.alarmListDeleteClick(v.getId());
            }
        }
    };

    /**
     * CompoundButton fires this for user toggles and for programmatic setChecked calls alike,
     * forwarding the position and the new state.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (mListener != null) {
                mListener.onSwitchItemClick(buttonView.getId(), isChecked);
            }
        }
    };

    /**
     * Keeps the caller's list by reference, so changes the caller makes later appear only after
     * another notify call; null is accepted and yields zero rows.
     */
    public void setArrayList(List<AlarmDateBean> alarmSettingList) {
        this.arrayList = alarmSettingList;
        notifyDataSetChanged();
    }

    /**
     * Every callback receives a list position, even where the parameter is named id.
     */
    public interface AlarmListItemAdapterListener {
        void onSwitchItemClick(int pos, boolean isChecked);

        void alarmListItemOnClick(int id);

        void alarmListItemOnLongClick(int id);

        void alarmListDeleteClick(int id);
    }

}
