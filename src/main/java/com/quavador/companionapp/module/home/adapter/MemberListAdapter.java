/*
 * List adapter for room members. Each row shows the member's name with an online or offline icon
 * and text color, a tag marking the current device or the room owner, a navigation button and a
 * remove button. Taps on those buttons are forwarded, with the row's MemberBean, to a
 * MemberListActionListener. Rows are recycled through a ViewHolder kept in the view tag, so every
 * state set for one member must be reset or overwritten for the next. Owner status is worked out
 * once, in the constructor.
 */
package com.quavador.companionapp.module.home.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.sdk.entity.vehicleradio.MemberBean;
import com.quavador.companionapp.sdk.global.GlobalInfo;

import java.util.List;

public class MemberListAdapter extends BaseAdapter {

    private MemberListActionListener listActionListener;
    private Context context;
    private List<MemberBean> members;
    private boolean isRoomOwner;
    private String roomOwnerDeviceId;
    private static final String TAG = "MemberListAdapter";

    public void setListActionListener(MemberListActionListener listActionListener) {
        this.listActionListener = listActionListener;
    }

    public MemberListAdapter(Context context, List<MemberBean> memberBeans, String roomOwnerDeviceId) {
        this.members = memberBeans;
        this.context = context;
        this.roomOwnerDeviceId = roomOwnerDeviceId;
        // Computed once from the current device id; TextUtils.equals also returns true when both
        // ids are null.
        isRoomOwner = TextUtils.equals(roomOwnerDeviceId, GlobalInfo.getCurrentDeviceId());

    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public MemberBean getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MemberBean memberBean = getItem(position);
        ViewHolder holder;

        // Only a new row inflates the layout and caches its views in a ViewHolder; a recycled row
        // takes them back from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dialog_member_list_item, null);
            holder = new ViewHolder();
            holder.ivUser = convertView.findViewById(R.id.iv_user);
            holder.ivUserTag = convertView.findViewById(R.id.iv_user_tag);
            holder.tvName = convertView.findViewById(R.id.tv_name);
            holder.ivNavigation = convertView.findViewById(R.id.iv_navi);
            holder.ivRemove = convertView.findViewById(R.id.iv_remove);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Navigation needs both a non-empty latitude and an online member, so an online member
        // with an empty latitude gets a disabled button.
        boolean location = !TextUtils.isEmpty(memberBean.getLatitude());
        holder.ivNavigation.setEnabled(location && memberBean.isOnline());

        holder.tvName.setText(memberBean.getName());

        holder.tvName.setTextColor(memberBean.isOnline() ? context.getResources().getColor(R.color.color_primary) : context.getResources().getColor(R.color.grey) );

        holder.ivUser.setImageResource(memberBean.isOnline() ? R.drawable.icons_car_owner_radio_user_online : R.drawable.icons_car_owner_radio_user_offline);

        if (holder.ivNavigation.isEnabled()) {
            holder.ivNavigation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps made before setListActionListener is called are ignored.
                    if (listActionListener != null)
                        listActionListener.onClickNavi(memberBean);
                }
            });
        }

        holder.ivRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listActionListener != null)
                    listActionListener.onClickRemove(memberBean);
            }
        });

        // Only the room owner's device sees remove buttons; the owner's own row is disabled
        // further down.
        holder.ivRemove.setVisibility(isRoomOwner ? View.VISIBLE : View.GONE);
        // a recycled row may have been the owner's row
        holder.ivRemove.setEnabled(true);

        // Clears any tag left over from a recycled row before this member's tags are applied.
        holder.ivUserTag.setImageDrawable(null);

        if (TextUtils.equals(memberBean.getDeviceId(), GlobalInfo.getCurrentDeviceId()))
            holder.ivUserTag.setImageResource(R.drawable.icons_car_owner_radio_id_tag_myself);
        
        // Checked after the myself tag, so when the current device is the owner, its own row shows
        // the owner tag. Its remove button is also disabled, so that button cannot be tapped.
        if (TextUtils.equals(memberBean.getDeviceId(), roomOwnerDeviceId)) {
            holder.ivRemove.setEnabled(false);
            holder.ivUserTag.setImageResource(R.drawable.icons_car_owner_radio_id_tag_house_owner);
        }

        return convertView;
    }

    /**
     * Callbacks for the row buttons; each receives the MemberBean of the tapped row.
     */
    public interface MemberListActionListener {
        void onClickRemove(MemberBean member);

        void onClickNavi(MemberBean member);
    }

    class ViewHolder {
        ImageView ivUser;
        ImageView ivUserTag;
        TextView tvName;
        ImageView ivNavigation;
        ImageView ivRemove;
    }
}
