/*
 * Listens to posted status-bar notifications and keeps only those from the WeChat package that
 * pass a chain of gates: earphone or local recording, device support against background state,
 * duplicate post time, call state and the user switch. onNotificationPosted reads sender and text
 * from the notification extras, derives a content type code, then branches on whether the message
 * looks like a group message. Group messages are only stored. One-to-one and summary messages go
 * through sendWxMessageByContentType, which stores them and then passes them to sendToLoudSpeaker
 * for speech. Repository lookups, inserts and speech run on the executor obtained in onCreate.
 */
package com.quavador.dev.assistant.service.wechat;

import ai.dui.sdk.atia.Atia;
import ai.dui.sdk.core.concurrent.ExecutorUtil;

import android.app.Notification;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.quavador.dev.assistant.R;
import com.quavador.dev.assistant.dds.DuiMainProcess;
import com.quavador.dev.assistant.repo.AppSettings;
import com.quavador.dev.assistant.repo.WechatRepository;
import com.quavador.dev.assistant.repo.source.local.WechatListType;
import com.quavador.companion.module.wechat.repo.source.local.WechatMessage;
import com.quavador.companion.module.wechat.repo.source.local.WechatMessageType;
import com.quavador.dev.assistant.service.record.RecorderController;
import com.quavador.dev.core.common.ALog;
import com.quavador.dev.core.global.GlobalInfo;

import java.util.concurrent.Executor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WeChatNotificationService extends NotificationListenerService {
    private static final String TAG = "WeChatNotification";

    private String urlRegex = "(https?|ftp|file):.*";//匹配网址
    private Pattern urlPattern = Pattern.compile(urlRegex);
    /**
     * Prefixes of non-text message placeholders in English, simplified and traditional Chinese.
     * isIgnoredMsg matches them against the start of the trimmed text, and a match forces content
     * type 1. Repeated entries only cost an extra comparison.
     */
    private static final String[] IGNORE_LIST = {
            "[Sticker]",
            "[Audio]",
            "[Photo]",
            "[Video]",
            "[Location]",
            "[Voice Call]",
            "[Video Call]",
            "[Chat History]",
            "[Contact Card]",
            "[Music]",
            "[Link]",
            "[File]",
            "[Cards & Offers]",
            "[Mini Program]",
            "[Application Message]",
            "[动画表情]",
            "[语音]",
            "[图片]",
            "[视频]",
            "[位置]",
            "[聊天记录]",
            "[名片]",
            "[音乐]",
            "[链接]",
            "[文件]",
            "[卡包]",
            "[小程序]",
            "[应用程序]",
            "[動態貼圖]",
            "[語音]",
            "[相片]",
            "[影片]",
            "[位置]",
            "[聊天記錄]",
            "[名片]",
            "[音樂]",
            "[連結]",
            "[檔案]",
            "[優惠券訊息]",
            "[小程式]",
            "[應用訊息]"
    };

    /**
     * Prefix checked by isHongBaoMsg. A match sets content type 2, and for one-to-one messages the
     * text is then replaced by the R.string.wechat_hongbao string.
     */
    private static final String[] HONG_BAO_LIST = {
            "[微信红包]"
    };
    /**
     * Prefixes checked by isZhuanZhangMsg. A match sets content type 3, and for one-to-one
     * messages the text becomes the R.string.wechat_zhuanzhang string.
     */
    private static final String[] ZHUAN_ZHANG_LIST = {
            "[转账]",
            "[Transfer]",
            "[轉賬]"
    };

    /**
     * The service lifecycle runs this before any notification callback, so the settings, executor
     * and repository used by onNotificationPosted are ready by then.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        ALog.d(TAG, "onCreate ...");
        mAppSettings = new AppSettings(getApplication());
        mExecutor = ExecutorUtil.getSingleThreadExecutor();
        mWechatRepository = WechatRepository.getInstance();
    }

    @Override
    public IBinder onBind(Intent intent) {
        ALog.d(TAG, "onBind ...");
        return super.onBind(intent);
    }

    /**
     * 是否是要忽略的微信消息
     */
    private boolean isIgnoredMsg(String msg) {
        // Null or empty text is never ignored. Otherwise the first entry that prefixes the trimmed
        // text wins: "  [Photo]" trims to "[Photo]" and returns true, while "see [Photo]" returns
        // false.
        for (String ignoredMsg : IGNORE_LIST) {
            if (!TextUtils.isEmpty(msg) && msg.trim().startsWith(ignoredMsg)) {
                ALog.e(TAG, "ignoredMsg type ==>" + ignoredMsg);
                return true;
            }
        }
        return false;
    }

    /**
     * 是否是红包消息
     */
    private boolean isHongBaoMsg(String msg) {
        for (String hongbaoMsg : HONG_BAO_LIST) {
            if (!TextUtils.isEmpty(msg) && msg.trim().startsWith(hongbaoMsg)) {
                ALog.e(TAG, "hongbao type ==>" + hongbaoMsg);
                return true;
            }
        }
        return false;
    }

    /**
     * 是否是转账消息
     */
    private boolean isZhuanZhangMsg(String msg) {
        for (String zhuanzhangMsg : ZHUAN_ZHANG_LIST) {
            if (!TextUtils.isEmpty(msg) && msg.trim().startsWith(zhuanzhangMsg)) {
                ALog.e(TAG, "hongbao type ==>" + zhuanzhangMsg);
                return true;
            }
        }
        return false;
    }

    /**
     * 是否是语音/视频通话中
     */
    private boolean isVoiceCallMsg(String msg) {
        // Unlike the prefix checks, this needs an exact match after trimming, so call text
        // followed by anything else is not a call message.
        if (TextUtils.isEmpty(msg)) {
            return false;
        }
        msg = msg.trim();
        if (msg.equals("语音通话中") || msg.equals("视频通话中")) {
            ALog.d(TAG, "isVoiceCallMsg() true");
            return true;
        }
        return false;
    }

    /**
     * 是否是过长的文本
     */
    private boolean isLongTextMsg(String msg) {
        // Counts Java chars: 101 characters is long, exactly 100 is not.
        if (!TextUtils.isEmpty(msg) && msg.length() > 100) {
            return true;
        }
        return false;
    }

    /**
     * Standalone entry point that strips spaces from a sample text and prints each match of a URL
     * pattern that also accepts a full-width colon after the scheme. The service's own URL
     * replacement uses a different expression.
     */
    public static void main(String[] args) {
        String wxContent = "再说[偷笑][偷笑]明天早上[晕]https： //www.baidu.com";
        wxContent = wxContent.replaceAll(" ", "");
        String regex = "((http|ftp|https)(:|：)//)(([a-zA-Z0-9\\._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(:[0-9]{1,4})*(/[a-zA-Z0-9\\&%_\\./-~-]*)?";

        Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(wxContent);
        int matchCount = 0;
        while (matcher.find()) {
            matchCount++;
            System.out.println("Match number " + matchCount);
            System.out.println("group(): " + matcher.group());
        }
    }


    /**
     * Assigned in onCreate. Work submitted to the executor runs outside the notification callback.
     */
    AppSettings mAppSettings;
    Executor mExecutor;

    WechatRepository mWechatRepository;

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        super.onNotificationPosted(sbn);
        ALog.d(TAG, "onNotificationPosted packageName:" + sbn.getPackageName() + ",time:" + sbn.getPostTime());
        //仅处理微信的消息通知
        if (!"com.tencent.mm".equals(sbn.getPackageName())) {
            return;
        }

        //仅耳机播报
        if (!RecorderController.get().isEarConnected() && !RecorderController.OPEN_LOCAL_RECORD) {
            ALog.d(TAG, "onNotificationPosted  isEarConnected is false &&  OPEN_LOCAL_RECORD false,speech false");
            return;
        }
        //是DUI支持的设备可以开启唤醒时，从唤醒里来的。
        boolean isDeviceSupport = Atia.isDeviceSupportVoiceFunc();
        boolean isAppBackgroud = GlobalInfo.isAppBackground();
        // Drops the notification only when both hold: the device lacks voice support and the app
        // is in the background.
        if (!isDeviceSupport && isAppBackgroud) {
            ALog.d(TAG, "onNotificationPosted  isDeviceSupport source from app  &&  app is Backgroud");
            return;
        }

        // Compares only with the single previous stored post time, so two equal times separated by
        // another notification are both handled. The time is stored before the call-state,
        // user-switch and parsing checks, so a notification dropped by those still becomes the
        // reference.
        if (sbn.getPostTime() == lastNotificationTime) {
            ALog.e(TAG, "onNotificationPosted: 和前一条通知的时间完全一样，是重复消息过滤");
            return;
        } else {
            lastNotificationTime = sbn.getPostTime();
        }

        // 在通话中时不播报微信消息
        int currentState = GlobalInfo.getPhoneState();
        // States 5 and 2 are the ones treated as a call here. Any other value lets the message
        // through.
        if (currentState == 5 || currentState == 2) {
            ALog.e(TAG, "onNotificationPosted: 通话中,过滤该消息播放");
            return;
        }

        //微信消息 逻辑处理
        if (!mAppSettings.isReceiveWechatMsg()) {
            ALog.d(TAG, "onNotificationPosted user close wechat switch...");
            return;
        }

        Notification notification = sbn.getNotification();
        if (notification == null) {
            return;
        }

        Bundle extras = notification.extras;
        if (extras == null) {
            return;
        }

        // Missing keys default to empty. The title is only trimmed, but the text loses every
        // space, so all later matching runs on space-free content, as with "recalledamessage"
        // below.
        String title = extras.getString("android.title", "").trim();
        String content = extras.getString("android.text", "").replaceAll(" ", "");
        long postTime = sbn.getPostTime();

        ALog.i(TAG, "title:" + title + "    content:" + content);

        //解析发送者名称和消息内容，格式为 "XXX:内容"
        String wxTitle = title;
        String wxName = wxTitle;
        String wxContent = content;
        // 1: 普通消息
        int wxContentType = 1;
        // Parsing runs only when the title followed by ':' is found past index 0. Example: title
        // "Bob" and content "[2条]Bob:hi" give index 4 and wxName "[2条]Bob", which the bracket step
        // trims to "Bob", and wxContent "hi". Content "Bob:hi" gives index 0, so wxName stays the
        // title and wxContent keeps the whole text.
        int userTitleFlag = content.lastIndexOf(title + ":");
        if(userTitleFlag > 0){
            wxName = content.substring(0, userTitleFlag + title.length());
            // 群内昵称
            if (!TextUtils.isEmpty(wxName) && wxName.contains("[") && wxName.contains("]")) {
                // Drops everything up to and including the first ']'. If other text such as "X:"
                // remains before the title, wxName differs from the title and the message is later
                // handled as a group message.
                String[] msgs = wxName.split("]");
                if(msgs.length > 0){
                    wxName = content.substring(msgs[0].length() + 1, userTitleFlag + title.length());
                }
            }
            wxContent = content.substring(userTitleFlag + wxTitle.length() + 1);
        }

        ALog.d(TAG, "onNotificationPosted wxName:" + wxName + ",wxContent:" + wxContent);


        // Uses the full content rather than wxContent, so a message whose parsed body is empty
        // still continues.
        if (TextUtils.isEmpty(wxTitle) || TextUtils.isEmpty(content)) {
            return;
        }

        //撤回的消息直接过滤
        if (!TextUtils.isEmpty(content) &&
                (content.contains("撤回一条消息") ||
                 content.contains("撤回了一条消息") ||
                 content.contains("已回收一則訊息") ||
                 content.contains("recalledamessage"))){
            ALog.e(TAG, "onNotificationPosted wechat msg ignore,because user recalled a message.");
            return;
        }

        // Exact matches on the parsed body only. Call text in the full content is classified later
        // by isVoiceCallMsg(content).
        if (TextUtils.equals(wxContent, "语音通话中") || TextUtils.equals(wxContent, "[语音通话]") ||
                TextUtils.equals(wxContent, "视频通话中") || TextUtils.equals(wxContent, "[视频通话]")) {
            ALog.e(TAG, "onNotificationPosted wechat msg ignore,because voice msg not need play, wxContent = " + wxContent);
            return;
        }


        //是否是微信汇总的多人消息
        if (TextUtils.equals(wxTitle, "微信") || TextUtils.equals(wxTitle, "WeChat")) {
            int index = content.indexOf("个联系人发来");
            if (index <= 0) {
                index = content.indexOf("個聯絡人發來");
                if (index <= 0) {
                    index = content.indexOf("friend(s)sentyou");
                }
            }
            int index2 = content.indexOf("条消息");
            if (index2 <= 0) {
                index2 = content.indexOf("條訊息");
                if (index2 <= 0) {
                    index2 = content.indexOf("message(s)");
                }
            }
            //微信消息中包含2个联系人发来  5条消息
            if (index > 0 && index2 > 0) {
                ALog.e(TAG, "onNotificationPosted wechat msg ignore,because user close read wechat detial,index1:" + index+",index2:"+index2);
                // 6: 多人消息
                wxContentType = 6;
            }
        }


        if (!TextUtils.isEmpty(content) &&
           ((content.contains("向你推荐了")) ||
            (content.contains("向你推薦了")) ||
                (content.indexOf("recommended") > 0 && content.indexOf("to you") > 0) )) {
            wxContentType = 1;
        }

        if (content.contains("请求添加你为朋友")
                || content.contains("sent you a friend invitation")
                || content.contains("請求新增你為好友")) {
            wxContentType = 1;
        }

        if (content.contains("我发起了位置共享")
                || content.contains("Location sharing...")
                || content.contains("我開始了位置共享")) {
            wxContentType = 1;
        }


        //如果是URL，那么只播放[网址]
        if (!TextUtils.isEmpty(wxContent)) {
            // Every http, https or ftp link, with an ASCII or full-width colon, becomes "[网址]" in
            // both storage and speech. Any non-empty body also resets the type to 1 unless it is
            // 6, so only the checks below can still produce types 2 to 5.
            ALog.d(TAG, "onNotificationPosted: jugeurl1 wxContent = " + wxContent);
            // 替换网址
            wxContent = wxContent.replaceAll("(http|ftp|https)(:|：)\\/\\/[\\w\\-_]+(\\.[\\w\\-_]+)+([\\w\\-\\.,@?^=%&amp;:/~\\+#]*[\\w\\-\\@?^=%&amp;/~\\+#])", "[网址]");
            ALog.d(TAG, "onNotificationPosted: jugeurl2 wxContent = " + wxContent);
            if (wxContentType != 6) {
                wxContentType = 1;
            }
        }

        //是否播读消息
        // 5: 语音/视频通话
        wxContentType = isVoiceCallMsg(content) ? 5 : wxContentType;
        wxContentType = isIgnoredMsg(wxContent) ? 1 : wxContentType;
        boolean isHongBao = isHongBaoMsg(wxContent);
        boolean isZhuanZhang = isZhuanZhangMsg(wxContent);
        if (isHongBao || isZhuanZhang) {
            // 2: 红包, 3: 转账
            wxContentType = isHongBao ? 2 : 3;
        }

        // Treated as a group message only when parsing left a sender name that differs from the
        // title. The title then serves as the group name.
        boolean isGroup = !TextUtils.isEmpty(wxName) && !TextUtils.equals(wxTitle, wxName);
        //群消息
        if (isGroup) {
            if (mAppSettings.isBlockSpeakWechatGroup()) {
                ALog.e(TAG, "onNotificationPosted filter wechat group msg...");
                return;
            }
            if (isLongTextMsg(wxContent)) {
                if (mAppSettings.isBlockSpeakWechatLongText()) {
                    ALog.e(TAG, "onNotificationPosted filter wechat group long txt msg...");
                    return;
                } else {
                    // 4: 长文本
                    wxContentType = 4;
                }
            }

            WechatMessage msg = new WechatMessage();
            msg.setGroup(wxTitle);
            msg.setSender(wxName);
            msg.setContent(wxContent);
            msg.setPostTime(postTime);
            msg.setMsgType(WechatMessageType.GROUP);
            msg.setContentType(wxContentType);
            // 0: 未读
            msg.setIsRead((short) 0);

            // Group messages are stored only when the repository reports the group as WHITE, and
            // they are never spoken. The synchronous lookup and insert run on the executor.
            mExecutor.execute(() -> {
                int type = mWechatRepository.getGroupListTypeSync(wxTitle);
                if (WechatListType.WHITE != type) {
                    ALog.e(TAG, "onNotificationPosted filter wechat group out white list...");
                    return;
                }
                msg.setListType(type);
                mWechatRepository.insertMessageSync(msg);
            });
        }
        //二人消息
        else {
            // Same long-text rule as the group branch, but one-to-one and summary messages go on
            // to storage and speech.
            if (isLongTextMsg(wxContent)) {
                if (mAppSettings.isBlockSpeakWechatLongText()) {
                    ALog.e(TAG, "onNotificationPosted filter wechat personal long txt msg...");
                    return;
                } else {
                    wxContentType = 4;
                }
            }
            sendWxMessageByContentType(wxTitle, postTime, wxName, wxContent, wxContentType);
        }
    }

    /**
     * Types 2 and 3 replace the text with resource strings and type 0 empties it, so stored and
     * spoken content follows the type. Summary type 6 is stored with message type 3, which the
     * executor task and sendToLoudSpeaker both check.
     */
    private void sendWxMessageByContentType(String wxTitle, long postTime, String wxName, String wxContent, int wxContentType) {
        //不读详细消息
		if (wxContentType == 0) {
            wxContent = "";
        } else if (wxContentType == 2) {
            wxContent = getString(R.string.wechat_hongbao);
        } else if (wxContentType == 3) {
            wxContent = getString(R.string.wechat_zhuanzhang);
        }

        WechatMessage msg = new WechatMessage();
        msg.setGroup(wxTitle);
        msg.setSender(wxName);
        msg.setContent(wxContent);
        msg.setPostTime(postTime);
        msg.setMsgType(WechatMessageType.PERSON);
        if(wxContentType == 6){
            // 3: 多人消息
            msg.setMsgType(3);
        }
        msg.setContentType(wxContentType);
        msg.setIsRead((short) 0);

        mExecutor.execute(() -> {
            int type = mWechatRepository.getGroupListTypeSync(wxTitle);
            ALog.d(TAG, "sendWxMessageByContentType: GroupListType = " + type + " ,msg.getMsgType() = " + msg.getMsgType());
            // A one-to-one sender must be WHITE in the list lookup, while a summary (message type
            // 3) passes regardless. The message is inserted before it is spoken.
            if (WechatListType.WHITE != type && msg.getMsgType() != 3) {
                ALog.e(TAG, "onNotificationPosted filter wechat person out white list...");
                return;
            }

            msg.setListType(type);
            mWechatRepository.insertMessageSync(msg);

            sendToLoudSpeaker(msg);
        });
    }


    /**
     * 播报微信消息
     */
    private void sendToLoudSpeaker(WechatMessage msg) {
        // Speaks the sender, then R.string.get_wechat_message, then ":" and the content, falling
        // back to the group when the sender is empty. The colon part is dropped when the content
        // is empty, so sender "Bob" with content "hi" ends with ":hi". Summaries speak their
        // content alone.
        String title = !TextUtils.isEmpty(msg.getSender()) ? msg.getSender() : msg.getGroup();

        String contentInfo = "";
        boolean isMultiPerson = (msg.getMsgType() == 3);
        if(!TextUtils.isEmpty(msg.getContent())){
            contentInfo = ":" + msg.getContent();
        }

        String speakText = title + getString(R.string.get_wechat_message) + contentInfo;
        if(isMultiPerson){
            speakText = msg.getContent();
        }

        ALog.e(TAG, "mqttWechat: " + "  deviceID:" + GlobalInfo.getDeviceId() + "\n" + speakText);
        /** 播报微信消息 */
        DuiMainProcess.get().speak(GlobalInfo.getDeviceId(), speakText);
    }

    /**
     * Removal, connection and disconnection only defer to the base class, and no state here
     * changes on them.
     */
    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        super.onNotificationRemoved(sbn);
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
    }

    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
    }

    /**
     * Post time of the last notification that reached the duplicate check. It starts at 0, so a
     * first notification with post time 0 would be dropped.
     */
    long lastNotificationTime = 0;
}
