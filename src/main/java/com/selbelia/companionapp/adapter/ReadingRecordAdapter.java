/*
 * Drives a reading-report list whose first row is a summary header and whose remaining rows each
 * host a nested list of books for one DetailedListBean. setArrayList stores the whole
 * ReadingRecordDetail, takes its detailed list and builds seven weekday chart points from its read
 * trend, while setReadStatistics stores the book count, frequency and duration totals; each
 * refreshes the whole list. Binding reads these shared fields, so whichever data has arrived is
 * shown and the rest keeps its layout defaults. The header's share button opens a dialog that
 * repeats the same figures and hands the share view to the presenter for WeChat sharing or saving
 * as an image.
 */
package com.selbelia.companionapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavador.companionapp.module.commonui.CustomDialog;
import com.quavador.companionapp.module.commonui.SuitLines;
import com.quavador.companionapp.module.commonui.Utils.Unit;
import com.quavador.companionapp.module.device.utils.CustomLinearLayoutManager;
import com.quavador.companionapp.sdk.entity.kidsistudy.DetailedListBean;
import com.quavador.companionapp.sdk.entity.kidsistudy.ReadStatistics;
import com.quavador.companionapp.sdk.entity.kidsistudy.ReadTrendBean;
import com.quavador.companionapp.sdk.entity.kidsistudy.ReadingRecordDetail;
import com.quavador.companionapp.sdk.util.Utils;
import com.selbelia.companionapp.R;
import com.selbelia.companionapp.presenter.ReadingRecordPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReadingRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Positions below mSearchCount use the summary header layout; all others use a book-list row.
     */
    public static final int ITEM_TYPE_SEARCH = 0;
    public static final int ITEM_TYPE_BOTTOM = 1;

    private static final String TAG = "ReadingRecordAdapter";

    private Context mContext;

    private CustomDialog customDialog;

    private ReadingRecordPresenter mPresenter;

    private List<DetailedListBean> mArrayList;
    /**
     * Chart labels in Monday-first order; setArrayList pairs index 0 to 6 with the trend's Monday
     * to Sunday values.
     */
    static String[] dayNames = new String[]{"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    static String[] weekEnglishNames = new String[]{"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};
    /**
     * Seven chart points, rebuilt on each setArrayList call that has a non-null trend; the header
     * feeds them to the chart only when the list is non-empty.
     */
    private List<Unit> lines = new ArrayList<>();
    private ReadingRecordDetail readingRecordDetail;
    private ReadStatistics.ContentBean contentBean;
    /**
     * One child adapter per detail entry, so a row scrolled back into view reuses its adapter and
     * book list instead of building a new one; lookups depend on DetailedListBean's equals and
     * hashCode.
     */
    private HashMap<DetailedListBean, ReadDetailedAdapter> mHashMap = new HashMap<>();
    /**
     * Number of header rows ahead of the detail entries: with 1 header and 3 entries the list has
     * 4 rows, and row 2 shows entry 1.
     */
    private int mSearchCount = 1;

    public ReadingRecordAdapter(Context context, ReadingRecordPresenter presenter) {
        mContext = context;
        mPresenter = presenter;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mSearchCount) {
            return ITEM_TYPE_SEARCH;
        } else {
            return ITEM_TYPE_BOTTOM;
        }
    }

    /**
     * Null-tolerant count, so the header still shows before setArrayList supplies a list.
     */
    public int getContentItemCount() {
        return mArrayList != null ? mArrayList.size() : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = null;
        if (viewType == ITEM_TYPE_SEARCH) {
            inflate = LayoutInflater.from(mContext).inflate(R.layout.adapter_reading_hand_layout, parent, false);
            return new HandViewHolder(inflate);
        }
        inflate = LayoutInflater.from(mContext).inflate(R.layout.adapter_reading_layout, parent, false);
        return new ListViewHolder(inflate);
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == ITEM_TYPE_SEARCH) {
            HandViewHolder handViewHolder = (HandViewHolder) holder;
            // Each data source is checked separately because setReadStatistics and setArrayList
            // can arrive in either order.
            if (contentBean != null) {
                handViewHolder.tvReading1.setText(String.valueOf(contentBean.getReadBookCount()));
                handViewHolder.tvReading2.setText(String.valueOf(contentBean.getReadFrequency()));
                handViewHolder.tvReading3.setText(String.valueOf(contentBean.getReadDuration()));
            }
            if (readingRecordDetail != null) {
                // getContent() is called without a null check, so a stored detail must carry
                // content.
                String string = mContext.getString(R.string.baby_reading_msg1, readingRecordDetail.getContent().getExceedRatio());
                handViewHolder.tvExceedRatio.setText(string);
            }
            if (lines != null && lines.size() > 0) {
                handViewHolder.mSuitLines.feed(lines);
            }
            // Current month from the device clock; parseInt drops any leading zero, so a value
            // such as "03" is formatted as 3.
            String strDate = Utils.stampToDate(System.currentTimeMillis(), "MM");
            String string = mContext.getString(R.string.baby_reading_msg6, Integer.parseInt(strDate));
            Log.d(TAG, "getData strDate : " + string);
            handViewHolder.tvReading.setText(string);

            // The listener captures the month at bind time, so the dialog title uses the month
            // from the last bind.
            handViewHolder.btnReadShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(strDate);
                }
            });


        } else {
            ListViewHolder listViewHolder = (ListViewHolder) holder;
            // Header rows come first, so the entry index is the adapter position minus the header
            // count.
            DetailedListBean detailedListBean = mArrayList.get(position - mSearchCount);
            if (mHashMap.get(detailedListBean) == null) {
                mHashMap.put(detailedListBean, new ReadDetailedAdapter(mContext));
                // setArraylist is called only when the entry has books; an entry without books
                // gets a child adapter that was never given a list.
                if (detailedListBean.getBookCountList() != null && detailedListBean.getBookCountList().size() > 0) {
                    mHashMap.get(detailedListBean).setArraylist(detailedListBean.getBookCountList());
                }
            }
            listViewHolder.rlReading.setAdapter(mHashMap.get(detailedListBean));
        }
    }

    /**
     * Builds a new dialog on each click and stores it in customDialog, which the button callbacks
     * read, so they act on the most recently built dialog. Each share action passes the dialog's
     * share view to the presenter and then hides the dialog.
     */
    private void showDialog(final String shareDate) {

        customDialog = new CustomDialog(mContext).builderShareCreate(new CustomDialog.OnShareBtnListener() {
            @Override
            public void onCircleClick() {
                mPresenter.shareWeChat(customDialog.getRlShareIcon(), false);
                customDialog.unShow();
            }

            @Override
            public void onMomentsClick() {
                mPresenter.shareWeChat(customDialog.getRlShareIcon(), true);
                customDialog.unShow();
            }

            @Override
            public void onSaveClick() {
                mPresenter.viewSaveToImage(customDialog.getRlShareIcon());
                customDialog.unShow();
            }

            @Override
            public void onCancelClick() {
                customDialog.unShow();
            }
        }).setCancelable(true);
        String string = mContext.getString(R.string.baby_share_msg, Integer.parseInt(shareDate));
        customDialog.getTvShareTitle().setText(string);

        if (readingRecordDetail != null) {
            String exceedRatioText = mContext.getString(R.string.baby_share_msg1, readingRecordDetail.getContent().getExceedRatio());
            customDialog.getTvShareExceedRatio().setText(exceedRatioText);
        }
        if (contentBean != null) {
            customDialog.getTvShareReading1().setText(String.valueOf(contentBean.getReadBookCount()));
            customDialog.getTvShareReading2().setText(String.valueOf(contentBean.getReadFrequency()));
            customDialog.getTvShareReading3().setText(String.valueOf(contentBean.getReadDuration()));
        }

        customDialog.show();
    }

    @Override
    public int getItemCount() {
        // Adds one for the header, so an empty or unset list still yields one row.
        return getContentItemCount() + mSearchCount;
    }

    /**
     * The detail and the trend are read through getContent() without null checks. When the
     * detailed list is null or empty, mArrayList and lines keep their previous values, but the
     * detail itself is still replaced, which updates the exceed-ratio text. The trend is used only
     * together with a non-empty list.
     */
    public void setArrayList(ReadingRecordDetail readingRecordDetail) {
        List<DetailedListBean> detailedList = readingRecordDetail.getContent().getDetailedList();
        ReadTrendBean readTrend = readingRecordDetail.getContent().getReadTrend();
        if (detailedList != null && detailedList.size() > 0) {
            mArrayList = detailedList;
            if (readTrend != null) {
                // Cleared first, so repeated calls replace the seven points instead of appending
                // another week.
                if (lines != null && lines.size() > 0) {
                    lines.clear();
                }
                Log.d(TAG, "setArrayList: " + readTrend.toString());
                lines.add(new Unit(readTrend.getMonday(), dayNames[0]));
                lines.add(new Unit(readTrend.getTuesday(), dayNames[1]));
                lines.add(new Unit(readTrend.getWednesday(), dayNames[2]));
                lines.add(new Unit(readTrend.getThursday(), dayNames[3]));
                lines.add(new Unit(readTrend.getFriday(), dayNames[4]));
                lines.add(new Unit(readTrend.getSaturday(), dayNames[5]));
                lines.add(new Unit(readTrend.getSunday(), dayNames[6]));
            }
        }
        this.readingRecordDetail = readingRecordDetail;
        notifyDataSetChanged();
    }

    /**
     * Summary header; chart styling is applied once per holder in the constructor, so binding only
     * feeds data.
     */
    public class HandViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_reading_1)
        TextView tvReading1;
        @BindView(R.id.tv_reading_2)
        TextView tvReading2;
        @BindView(R.id.tv_reading_3)
        TextView tvReading3;
        @BindView(R.id.tv_exceed_ratio)
        TextView tvExceedRatio;
        @BindView(R.id.reading_suit_lines)
        SuitLines mSuitLines;
        @BindView(R.id.tv_reading)
        TextView tvReading;
        @BindView(R.id.btn_read_share)
        Button btnReadShare;

        public HandViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mSuitLines.setCoverLine(true);
            mSuitLines.setLineSize(10);
            mSuitLines.setDefaultOneLineColor(0xffffe14c);
            mSuitLines.setHintColor(0xffffe14c);
            mSuitLines.setShowYGrid(true);
            mSuitLines.setLineStyle(12);
        }
    }

    /**
     * Row hosting a nested vertical list whose layout manager has scrolling turned off, leaving
     * scrolling to the outer list.
     */
    public class ListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rl_reading)
        RecyclerView rlReading;

        public ListViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            CustomLinearLayoutManager manager = new CustomLinearLayoutManager(mContext);
            manager.setScrollEnabled(false);
            manager.setOrientation(OrientationHelper.VERTICAL);
            rlReading.setLayoutManager(manager);
        }
    }

    /**
     * Stores the totals shown in the header and the share dialog; a null value leaves those views
     * unchanged on rebind.
     */
    public void setReadStatistics(ReadStatistics.ContentBean contentBean) {
        this.contentBean = contentBean;
        notifyDataSetChanged();
    }
}
