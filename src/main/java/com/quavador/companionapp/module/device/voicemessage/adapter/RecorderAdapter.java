/*
 * Binds a list of voice chat messages to ListView rows, with one layout for messages the current
 * user sent and another for messages from others. Each row shows an avatar loaded with Glide, an
 * optional time label, an unread dot on incoming messages, and a voice bar whose width grows with
 * the clip's duration. Tapping a bar plays its clip through MediaManager and stores the row
 * position in currIndex. Every tap and every playback end calls notifyDataSetChanged, so getView
 * runs again and initAnimation animates only the row at currIndex while resetting every other row
 * to a static icon.
 */
package com.quavador.companionapp.module.device.voicemessage.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavador.companionapp.module.commonui.GlideCircleTransform;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.voicemessage.ChatMessageActivity;
import com.quavador.companionapp.module.home.utils.MediaManager;
import com.quavador.companionapp.sdk.entity.device.ChatMessageDataBean;
import com.quavador.companionapp.sdk.entity.user.UserInfo;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.util.SharedPrefs;
import com.quavador.companionapp.sdk.util.TimeUtils;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class RecorderAdapter extends BaseAdapter {

    private static final String TAG = RecorderAdapter.class.getSimpleName();
    /**
     * Kept as the concrete activity so a tap can call its getMessageRead to report the message as
     * read.
     */
    private ChatMessageActivity mContext;
    private List<ChatMessageDataBean> mDatas;
    private LayoutInflater mInflater;
    private int mMinItemWidth;
    private int mMaxIItemWidth;

    /**
     * Built once and shared by both avatar loads: a circle crop, the launcher icon while loading,
     * and the device avatar if the load fails.
     */
    private RequestOptions mOptions;
    private String avatarUrl;
    private String name;

    /**
     * These values double as view type ids, so they must stay in the range 0 to getViewTypeCount()
     * - 1 for ListView to recycle rows correctly.
     */
    public interface IMsgViewType {
        /**
         * 对方发来的消息
         */
        int IMVT_COM_MSG = 0;
        /**
         * 自己发送出去的消息
         */
        int IMVT_TO_MSG = 1;
    }

    public RecorderAdapter(ChatMessageActivity context, List<ChatMessageDataBean> datas) {
        mContext = context;
        mDatas = datas;
        mInflater = LayoutInflater.from(context);
        // The screen width is read only here, so the bar widths keep the values computed when the
        // adapter was created.
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        //语音条的最大、最小宽度
        mMaxIItemWidth = (int) (outMetrics.widthPixels * 0.5f);
        mMinItemWidth = (int) (outMetrics.widthPixels * 0.15f);

        mOptions = new RequestOptions()
                .fitCenter()
                .placeholder(R.mipmap.ic_launcher)
                .error(R.drawable.avatar_device)
                .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存
                .transform(new GlideCircleTransform(mContext));
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Uses the same sender test as isFromCurrentUser, but a null entry is treated as incoming
     * instead of being dereferenced.
     */
    @Override
    public int getItemViewType(int position) {
        ChatMessageDataBean chatMessageDataBean = mDatas.get(position);
        if (chatMessageDataBean != null
                && !TextUtils.isEmpty(chatMessageDataBean.getSenderId())
                && chatMessageDataBean.getSenderId().equals(GlobalInfo.getCurrentUserId())) {
            return IMsgViewType.IMVT_TO_MSG;
        } else {
            return IMsgViewType.IMVT_COM_MSG;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Holds the drawable of the most recently started row so it can be stopped when playback
     * completes or from setAnimationStop.
     */
    private AnimationDrawable animation;
    /**
     * Position of the message whose clip is playing, or -1 when none is playing; initAnimation
     * compares each bound position against it.
     */
    private int currIndex = -1;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ChatMessageDataBean chatMessageBean = mDatas.get(position);

        ViewHolder holder = null;
        // The layout is picked by the same rule as getItemViewType, and ListView only passes back
        // a convertView of the same type, so a recycled row always has the right side's layout.
        if (convertView == null) {
            int type = 0;
            if (isFromCurrentUser(chatMessageBean)) {
                type = IMsgViewType.IMVT_TO_MSG;
            } else {
                type = IMsgViewType.IMVT_COM_MSG;
            }
            if (type == IMsgViewType.IMVT_TO_MSG) {
                convertView = mInflater.inflate(R.layout.chat_item_recorder_right,
                        parent, false);
            } else {
                convertView = mInflater.inflate(R.layout.chat_item_recorder_left,
                        parent, false);
            }
            holder = new ViewHolder();
            holder.seconds = (TextView) convertView
                    .findViewById(R.id.id_recorder_time);
            holder.tvTime = convertView.findViewById(R.id.tv_time_recorder);
            holder.tvUserName = convertView.findViewById(R.id.tv_chat_user_name);
            holder.length = convertView.findViewById(R.id.id_recorder_length);
            holder.icon = (ImageView) convertView.findViewById(R.id.id_icon);
            holder.mAnimView = convertView.findViewById(R.id.id_recorder_anim);
            holder.tvTextMsg = (TextView) convertView.findViewById(R.id.tv_text_msg);
            holder.ivNewMsg = (ImageView) convertView.findViewById(R.id.iv_chat_new_msg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ViewHolder finalHolder = holder;
        if (chatMessageBean != null) {
            // An empty label from TimeUtils hides the time row no matter how far apart the
            // messages are.
            String newChatTime = TimeUtils.getNewChatTime(chatMessageBean.getCreatedTime());
            if (!TextUtils.isEmpty(newChatTime)) {
                holder.tvTime.setText(newChatTime);
                holder.tvTime.setVisibility(View.VISIBLE);
            } else {
                holder.tvTime.setVisibility(View.GONE);
            }
            // Rows after the first show their label only if at least 5 whole minutes passed since
            // the previous message. For example, a gap of 4 min 59 s truncates to 4, so the label
            // is hidden.
            if (position > 0) {
                int time = getTime(chatMessageBean.getCreatedTime(), mDatas.get(position - 1).getCreatedTime());
                Log.e(TAG, "getTime time  = " + time + " position = " + position);
                if (time >= 5 && !TextUtils.isEmpty(newChatTime)) {
                    holder.tvTime.setVisibility(View.VISIBLE);
                } else {
                    holder.tvTime.setVisibility(View.GONE);
                }
            } else {
                Log.d(TAG, "getTime  position = " + position);
            }
            // If no user info is held in memory, it falls back to the JSON stored under the
            // "userinfo" preference key.
            if (isFromCurrentUser(chatMessageBean)) {
                UserInfo userInfo;
                if (GlobalInfo.getCurrentUserInfo() != null) {
                    userInfo = GlobalInfo.getCurrentUserInfo();
                } else {
                    userInfo = JSON.parseObject(SharedPrefs.getValue(mContext, "userinfo", ""), UserInfo.class);
                }
                Glide.with(mContext).load(userInfo.getHead()).apply(mOptions).into(holder.icon);
            } else {
                Glide.with(mContext).load(R.drawable.avatar_device).apply(mOptions).into(holder.icon);
            }
            // Shows the name only when it is set and differs from the current device's alias.
            if (!TextUtils.isEmpty(name) && !GlobalInfo.getCurrentDeviceBean().getDeviceAlias().equals(name)) {
                holder.tvUserName.setText(name);
            }
            // The unread dot is only updated on incoming rows.
            if (!isFromCurrentUser(chatMessageBean)) {
                if (!chatMessageBean.isRead()) {
                    holder.ivNewMsg.setVisibility(View.VISIBLE);
                } else {
                    holder.ivNewMsg.setVisibility(View.GONE);
                }
            }

            // These are reset on every bind because recycled rows keep whatever state the last
            // message left on them.
            holder.mAnimView.setVisibility(View.VISIBLE);
            holder.tvTextMsg.setVisibility(View.GONE);
            holder.seconds.setVisibility(View.VISIBLE);
            // For example, a duration of 7 is shown as 7".
            holder.seconds
                    .setText(chatMessageBean.getDuration() + "\"");
            ViewGroup.LayoutParams lParams = holder.length.getLayoutParams();

            // Bar width is mMinItemWidth plus 1/60 of mMaxIItemWidth per second of duration. On a
            // 1080 px wide screen that is 162 + 9 * duration, so a 10 s clip gets 252 px. The
            // result is capped at mMaxIItemWidth.
            int itemWidth = (int) (mMinItemWidth + (mMaxIItemWidth / 60f)
                    * mDatas.get(position).getDuration());
            Log.d(TAG, "\n chatMessageBean text with = " + itemWidth);
            // Without this cap, clips longer than 60 s would give bars wider than half the screen.
            lParams.width = Math.min(itemWidth, mMaxIItemWidth);

            initAnimation(position, chatMessageBean, holder);

            holder.length.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row that is already playing pauses it and clears currIndex.
                    // Tapping any other row starts that row's clip instead.
                    if (currIndex == position) {
                        currIndex = -1;
                        MediaManager.pause();
                    } else {
                        // The message is marked read even when it has no voice URL, but currIndex
                        // only moves when there is a URL to play.
                        mContext.getMessageRead(chatMessageBean.getId() + "");
                        chatMessageBean.setRead(true);
                        if (!TextUtils.isEmpty(mDatas.get(position).getVoiceUrl())) {
                            currIndex = position;
                            MediaManager.playSound(mDatas.get(position).getVoiceUrl(), new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    if (animation != null) {
                                        animation.stop();
                                    }
                                    setPlayEnd(chatMessageBean, finalHolder);
                                }
                            }, new MediaPlayer.OnErrorListener() {
                                @Override
                                public boolean onError(MediaPlayer mp, int what, int extra) {
                                    // On error, the player is reset and the row is returned to its
                                    // idle state, the same as on completion. Returning false
                                    // reports the error as not handled.
                                    MediaManager.mediaPlayerRset();
                                    setPlayEnd(chatMessageBean, finalHolder);
                                    return false;
                                }
                            }, null);

                        }
                    }
                    // Rebinds every row so the old row's animation is reset and the new currIndex
                    // row starts animating.
                    notifyDataSetChanged();
                }
            });
        } else {
            Log.e(TAG, "chatMessageDataBean null !! ");
        }

        return convertView;

    }

    /**
     * For the playing row, the static frame is set first and then replaced by the side-specific
     * animation list. Its background is cast to AnimationDrawable and started, and it is kept in
     * animation so it can be stopped later.
     */
    private void initAnimation(int position, ChatMessageDataBean chatMessageBean, ViewHolder finalHolder) {
        Log.v(TAG, "\n  currIndex = " + currIndex + " , position = " + position);
        if (currIndex == position) {
            if (finalHolder.mAnimView != null) {
                setAnimviewEnd(chatMessageBean, finalHolder);
            }
            if (isFromCurrentUser(chatMessageBean)) {
                finalHolder.mAnimView
                        .setBackgroundResource(R.drawable.chat_play_voice_animation_right);
            } else {
                finalHolder.mAnimView
                        .setBackgroundResource(R.drawable.chat_play_voice_animation_left);
            }
            animation = (AnimationDrawable) finalHolder.mAnimView
                    .getBackground();
            animation.start();
        } else {
            setAnimviewEnd(chatMessageBean, finalHolder);
        }
    }

    /**
     * Called from the playback callbacks. It clears currIndex before rebinding, so no row restarts
     * the animation.
     */
    private void setPlayEnd(ChatMessageDataBean chatMessageBean, ViewHolder finalHolder) {
        currIndex = -1;
        setAnimviewEnd(chatMessageBean, finalHolder);
        notifyDataSetChanged();
    }

    /**
     * Outgoing and incoming rows use different static voice icons to match their layout's colours.
     */
    private void setAnimviewEnd(ChatMessageDataBean chatMessageBean, ViewHolder finalHolder) {
        if (isFromCurrentUser(chatMessageBean)) {
            finalHolder.mAnimView.setBackgroundResource(R.drawable.img_voice_w1);
        } else {
            finalHolder.mAnimView.setBackgroundResource(R.drawable.img_voice1);
        }
    }

    /**
     * Description: 显示数据
     * 列表前面新增了 type 条数据时，正在播放的位置随之后移
     */
    public void setArryList(List<ChatMessageDataBean> datas, int type) {
        // type is the number of items added at the front. For example, if position 3 is playing
        // and 10 older messages are prepended, currIndex becomes 13.
        if (currIndex != -1 && type > 0) {
            currIndex = type + currIndex;
        }
        Log.v(TAG, "\n temptemp currIndex = " + currIndex + " , datas = " + datas.size());
        mDatas = datas;
        notifyDataSetChanged();
    }

    /**
     * Passing -1 marks nothing as playing. The rebind then resets every row's animation.
     */
    public void setCurrIndex(int currIndex) {
        this.currIndex = currIndex;
        notifyDataSetChanged();
    }

    public int getCurrIndex() {
        return currIndex;
    }

    /**
     * Caches a row's child views, found once at inflation and stored as the row's tag. length is
     * the tappable bar whose width scales with the clip's duration.
     */
    private class ViewHolder {
        TextView tvTime;
        TextView tvUserName;
        TextView seconds;
        View length;
        ImageView icon;
        View mAnimView;
        TextView tvTextMsg;
        ImageView ivNewMsg;
    }

    /**
     * Only stops the drawable; playback and currIndex are left unchanged.
     */
    public void setAnimationStop() {
        if (animation != null) {
            animation.stop();
        }
    }

    /**
     * A message with an empty sender id counts as incoming.
     */
    public boolean isFromCurrentUser(ChatMessageDataBean chatMessageBean) {
        return !TextUtils.isEmpty(chatMessageBean.getSenderId()) && chatMessageBean.getSenderId().equals(GlobalInfo.getCurrentUserId());
    }

    // 两个时间戳相差的分钟数
    private int getTime(long time, long time1) {
        // Takes millisecond timestamps and truncates toward zero. For example, 330000 ms gives 5
        // minutes and 299999 ms gives 4.
        return Long.valueOf((time - time1) / 1000 / 60).intValue();
    }
}
