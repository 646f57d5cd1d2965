/*
 * Adapter for the add-reminder options grid. Each CardBean becomes a cell showing its getCardNo
 * text, and the cell at mSelectedPos is drawn as selected. The host supplies the list and the
 * selected position; each setter redraws all cells. Taps reach the host through
 * OnItemClickListener, and the adapter does not change the selection by itself.
 */
package com.quavador.dev.assistant.ui.remind;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavador.dev.assistant.R;
import com.quavador.dev.assistant.repo.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

public class RemindersAddItemAdapter extends RecyclerView.Adapter<RemindersAddItemAdapter.ViewHolder> {
  private static final String TAG = RemindersAddItemAdapter.class.getSimpleName();

  private LayoutInflater mInflater;//用来创建view视图的布局填充器(layoutinflater)
  private Context mContext;
  private List<CardBean> mList = new ArrayList<>();
  /**
   * -1 matches no position, so no cell is highlighted until setSelectedPos is called.
   */
  private int mSelectedPos = -1;
  private OnItemClickListener mListener;

  public RemindersAddItemAdapter(Context context) {
    this.mContext = context;
    mInflater = LayoutInflater.from(context);
  }

  public void setSelectedPos(int pos) {
    mSelectedPos = pos;
    notifyDataSetChanged();
  }

  //设置数据
  public void setArrayList(List<CardBean> arrList) {
    // The given list replaces the current one as passed, and every cell is then rebound.
    mList = arrList;
    notifyDataSetChanged();
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = mInflater.inflate(R.layout.layout_reminders_add_adapter, parent, false);
    return new ViewHolder(view);
  }

  //绑定数据，滑动屏幕时自动调用
  @Override
  public void onBindViewHolder(ViewHolder holder, final int position) {
    CardBean cardBean = mList.get(position);
    holder.seondRecyclerViewItem.setText(cardBean.getCardNo());
    if (position == mSelectedPos) {
      // The selected cell's background depends on the "skin_child" preference, which defaults to
      // false. Selected text is always white, and unselected cells always use one background and
      // the primary color.
      if (SharedPrefs.getValueForever(mContext, "skin_child", false)) {
        holder.linearLayout.setBackgroundResource(R.drawable.shape_white_remind_s_child);
      } else {
        holder.linearLayout.setBackgroundResource(R.drawable.shape_white_remind_s);
      }
      holder.seondRecyclerViewItem.setTextColor(mContext.getResources().getColor(R.color.du4p_white));
    } else {
      holder.linearLayout.setBackgroundResource(R.drawable.shape_white_remind_n);
      holder.seondRecyclerViewItem.setTextColor(mContext.getResources().getColor(R.color.du4p_color_primary));
    }
    //将数据绑定到点击事件中
    holder.linearLayout.setId(position);

    holder.linearLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Reports the position captured when the cell was bound; any selection or data change
        // rebinds every cell, so the captured position is refreshed after those updates.
        mListener.onItemClick(position);
      }
    });

  }

  @Override
  public int getItemCount() {
    return mList.size();
  }

  public interface OnItemClickListener {
    void onItemClick(int position);
  }

  public void setOnItemClickListener(OnItemClickListener listener) {
    mListener = listener;
  }

  public static class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.seond_recyclerView_item)
    TextView seondRecyclerViewItem;
    @BindView(R.id.reminders_add_adapter)
    LinearLayout linearLayout;

    public ViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }
}
