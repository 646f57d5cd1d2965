/*
 * Binds a list of NameBean rows, each showing a name, a checkbox shown only in checked mode, and a
 * delete icon shown only for the white list. The adapter is itself the listener for every row's
 * checkbox and delete icon; it reads the row's bean back from the item view tag and forwards
 * changes to the optional caller callbacks.
 */
package com.quavador.companion.module.wechat.indexlib;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavador.companion.module.wechat.R;

import java.util.List;

public class NameCheckedAdapter extends RecyclerView.Adapter<NameCheckedAdapter.ViewHolder>
    implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
  protected Context mContext;
  protected LayoutInflater mInflater;
  protected List<NameBean> mDatas;

  /**
   * Chosen at construction; when false the checkbox is hidden and its state is not rebound.
   */
  protected boolean mChecked;

  /** 是否为白名单 */
  private final boolean isWhite;

  public NameCheckedAdapter(Context context, boolean checked, boolean isWhite) {
    this.mContext = context;
    this.mChecked = checked;
    this.isWhite = isWhite;
    mInflater = LayoutInflater.from(context);
  }

  public List<NameBean> getDatas() {
    return mDatas;
  }

  public NameCheckedAdapter setDatas(List<NameBean> mDatas) {
    this.mDatas = mDatas;
    return this;
  }

  /**
   * Replaces every entry whose id equals the given bean's id and refreshes each such position;
   * nothing happens when the list is empty or unset, or when no id matches.
   */
  public void updateData(NameBean bean) {
    if ((mDatas == null) || (mDatas.size() == 0) || (bean == null)) {
      return;
    }

    int size = mDatas.size();
    for (int i = 0; i < size; i++) {
      if (mDatas.get(i).getId().equals(bean.getId())) {
        mDatas.set(i, bean);
        notifyItemChanged(i);
      }
    }
  }

  @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = mInflater.inflate(R.layout.list_item_friend_check, parent, false);
    ViewHolder holder = new ViewHolder(view, this, this);
    return holder;
  }

  @Override public void onBindViewHolder(ViewHolder holder, int position) {
    NameBean bean = mDatas.get(position);

    holder.name.setText(bean.getName());
    // Set before setChecked so that the checkbox listener, fired by rebinding, finds this row's
    // bean rather than the previous one.
    holder.itemView.setTag(bean);
    if (mChecked) {
      holder.select.setVisibility(View.VISIBLE);
      holder.select.setChecked(bean.isChecked());
    } else {
      holder.select.setVisibility(View.GONE);
    }
    holder.ivDelete.setVisibility(isWhite ? View.VISIBLE : View.GONE);
  }

  @Override public int getItemCount() {
    return mDatas != null ? mDatas.size() : 0;
  }

  @Override public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
    // Relies on the checkbox being a direct child of the item root that carries the tag.
    View itemView = (View) compoundButton.getParent();
    NameBean item = (NameBean) itemView.getTag();
    // Skips changes that only mirror the bean: binding a bean with checked true calls
    // setChecked(true), which arrives here with b equal to item.isChecked() and is not reported.
    if (item != null && b != item.isChecked()) {
      item.setChecked(b);
      if (listener != null) {
        listener.onCheckedChanged(this, item, b);
      }
    }
  }

  @Override public void onClick(View v) {
    View itemView = (View) v.getParent();
    NameBean item = (NameBean) itemView.getTag();
    if (item != null) {
      if (deleteListener != null) {
        deleteListener.onItemDelete(this, item);
      }
    }
  }

  public class ViewHolder extends RecyclerView.ViewHolder {
    TextView name;
    CheckBox select;
    ImageView ivDelete;
    View content;

    public ViewHolder(View itemView, CompoundButton.OnCheckedChangeListener listener,
        View.OnClickListener clickListener) {
      super(itemView);
      name = (TextView) itemView.findViewById(R.id.name);
      select = (CheckBox) itemView.findViewById(R.id.cb_item_selected);
      content = itemView;
      // A tap on the row flips the checkbox, which then reaches onCheckedChanged just like a
      // direct tap.
      content.setOnClickListener(itemClickLisenter);
      ivDelete = (ImageView) itemView.findViewById(R.id.iv_delete);
      select.setOnCheckedChangeListener(listener);
      ivDelete.setOnClickListener(clickListener);
    }
  }

  private View.OnClickListener itemClickLisenter = new View.OnClickListener() {
    @Override public void onClick(View v) {
      CheckBox cb = (CheckBox) v.findViewById(R.id.cb_item_selected);

      cb.setChecked(!cb.isChecked());
    }
  };

  /**
   * Both callbacks are optional; when null, the bean's checked flag is still updated but nothing
   * is reported.
   */
  private OnItemCheckedListener listener;
  private OnItemDeleteListener deleteListener;

  public interface OnItemCheckedListener {
    void onCheckedChanged(NameCheckedAdapter adapter, NameBean item, boolean checked);
  }

  public void setOnItemCheckedListener(OnItemCheckedListener listener) {
    this.listener = listener;
  }

  public interface OnItemDeleteListener {
    void onItemDelete(NameCheckedAdapter adapter, NameBean item);
  }

  public void setOnItemDeleteListener(OnItemDeleteListener deleteListener) {
    this.deleteListener = deleteListener;
  }
}
