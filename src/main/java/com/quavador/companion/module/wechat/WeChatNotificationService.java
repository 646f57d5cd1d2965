package com.quavador.companion.module.wechat;

import android.app.Notification;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.util.Log;

import com.quavador.companion.module.wechat.repo.AppSettings;
import com.quavador.companion.module.wechat.repo.WechatRepository;
import com.quavador.companion.module.wechat.repo.source.local.WechatMessage;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.mqtt.MqttManager;
import com.quavador.companionapp.sdk.util.AILog;

import dagger.android.AndroidInjection;

import java.util.concurrent.Executor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:微信通知监听
 */
public class WeChatNotificationService extends NotificationListenerService {
    private static final String TAG = "WeChatNotification";

    @Inject
    AppSettings mAppSettings;
    @Inject
    WechatRepository mWechatRepository;
    @Inject
    Executor mExecutor;

    private static final String[] IGNORE_LIST = {
            "[Sticker]", "[Audio]", "[Photo]", "[Video]", "[Location]", "[Voice Call]",
            "[Video Call]", "[Chat History]",
            "[Contact Card]", "[Music]", "[Link]", "[File]", "[Cards & Offers]", "[Mini Program]", "[Application Message]",
            "[动画表情]", "[语音]", "[图片]", "[视频]", "[位置]", "[聊天记录]",
            "[名片]", "[音乐]", "[链接]", "[文件]", "[卡包]", "[小程序]", "[应用程序]",
            "[動態貼圖]", "[語音]", "[相片]", "[影片]", "[位置]", "[聊天記錄]",
            "[名片]", "[音樂]", "[連結]", "[檔案]", "[優惠券訊息]", "[小程式]", "[應用訊息]"};

    private static final String[] HONG_BAO_LIST = {"[微信红包]"};
    private static final String[] ZHUAN_ZHANG_LIST = {"[转账]", "[Transfer]", "[轉賬]"};

    @Override
    public void onCreate() {
        AndroidInjection.inject(this);
        super.onCreate();
        AILog.d(TAG, "onCreate ...");
    }

    @Override
    public IBinder onBind(Intent intent) {
        AILog.d(TAG, "onBind ...");
        return super.onBind(intent);
    }

    private boolean isIgnoredMsg(String message) {
        boolean ignoredMsg = false;
        for(String msgType : IGNORE_LIST){
            if(!TextUtils.isEmpty(message) && message.trim().startsWith(msgType)){
                ignoredMsg = true;
                AILog.e(TAG, "ignoredMsg type ==>" + msgType);
                break;
            }
        }
        return ignoredMsg;
    }

    private boolean isHongBaoMsg(String message) {
        boolean isHongBao = false;
        for(String msgType : HONG_BAO_LIST){
            if(!TextUtils.isEmpty(message) && message.trim().startsWith(msgType)){
                isHongBao = true;
                AILog.e(TAG, "hongbao type ==>" + msgType);
                break;
            }
        }
        return isHongBao;
    }

    private boolean isZhuanZhangMsg(String message) {
        boolean isZhuanZhang = false;
        for(String msgType : ZHUAN_ZHANG_LIST){
            if(!TextUtils.isEmpty(message) && message.trim().startsWith(msgType)){
                isZhuanZhang = true;
                AILog.e(TAG, "hongbao type ==>" + msgType);
                break;
            }
        }
        return isZhuanZhang;
    }

    private boolean isVoiceCallMsg(String title) {
        if(TextUtils.isEmpty(title)){
            return false;
        }
        title = title.trim();
        if(title.equals("语音通话中") || title.equals("视频通话中")){
            AILog.d(TAG,"isVoiceCallMsg() true");
            return true;
        }
        return false;
    }

    private boolean isLongTextMsg(String message) {
        return !TextUtils.isEmpty(message) && message.length() > 100 ? true : false;
    }

    private String urlRegex = "(https?|ftp|file):.*";
    private Pattern urlPattern = Pattern.compile(urlRegex);

    public static void main(String[] args) {
        String patternURL = "((http|ftp|https)(:|：)//)(([a-zA-Z0-9\\._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(:[0-9]{1,4})*(/[a-zA-Z0-9\\&%_\\./-~-]*)?";

        String wxContent = "再说[偷笑][偷笑]明天早上[晕]https： //www.baidu.com";
        String s = wxContent.replaceAll(" ", "");

        Pattern r = Pattern.compile(patternURL, Pattern.CASE_INSENSITIVE);
        Matcher matcher = r.matcher(s);
        int count = 0;
        while (matcher.find()) {
            count++;
            System.out.println("Match number " + count);
            System.out.println("group(): " + matcher.group());
        }
    }

    /** 用于过滤与前一条通知时间完全相同的重复消息 */
    long lastNotificationTime = 0;

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        super.onNotificationPosted(sbn);
        AILog.d(TAG, "onNotificationPosted packageName:" + sbn.getPackageName() + ",time:" + sbn.getPostTime());
        if(!"com.tencent.mm".equals(sbn.getPackageName())){
            return;
        }

        //保护措施：无论如何都不让监听到和自己时间完全一次的消息
        if(sbn.getPostTime() == lastNotificationTime){
            Log.e(TAG, "onNotificationPosted: 和前一条通知的时间完全一样，是重复消息过滤");
            return;
        }
        lastNotificationTime = sbn.getPostTime();

        boolean isWechatOn = mAppSettings.isReceiveWechatMsg();
        if (!isWechatOn) {
            AILog.d(TAG, "onNotificationPosted user close wechat switch...");
            return;
        }

        Notification notification = sbn.getNotification();
        if (null == notification) {
            return;
        }
        Bundle extras = notification.extras;
        if (null != extras) {
            String wxName = extras.getString(Notification.EXTRA_TITLE, "").replaceAll(" ", "");
            String wxContent = extras.getString(Notification.EXTRA_TEXT, "").replaceAll(" ", "");
            long time = sbn.getPostTime();
            AILog.i(TAG, "title:" + wxName + "    content:" + wxContent);
            int index = wxContent.lastIndexOf(wxName + ":");
            String sendWx = wxName;
            String msgContent = wxContent;
            if(index > 0){
                sendWx = wxContent.substring(0, wxName.length()+index);
                if(!TextUtils.isEmpty(sendWx) && sendWx.contains("[") && sendWx.contains("]")) {
                    String[] split = sendWx.split("]");
                    if(split.length > 0){
                        sendWx = wxContent.substring(split[0].length()+1, wxName.length()+index);
                    }
                }
                msgContent = wxContent.substring(wxName.length()+index+1);
            }
            AILog.d(TAG, "onNotificationPosted wxName:" + sendWx + ",wxContent:" + msgContent);

            if (TextUtils.isEmpty(wxName) || TextUtils.isEmpty(wxContent)) {
                return;
            }

            //过滤接受微信内容 内容为微信撤回一条消息
            if (!TextUtils.isEmpty(wxContent) && (
                    wxContent.contains("撤回一条消息") || wxContent.contains("撤回了一条消息") || wxContent.contains("已回收一則訊息") || wxContent.contains("recalledamessage"))
                    ) {
                AILog.e(TAG, "onNotificationPosted wechat msg ignore,because user recalled a message.");
                return;
            }

            //内容类型：2 红包，3 转账，4 长文本，5 语音/视频通话，6 通知未显示消息详情
            int contentType = 1;

                if (TextUtils.equals(wxName, "微信") || TextUtils.equals(wxName, "WeChat")){
                    int index1 = wxContent.indexOf("个联系人发来");
                    if (index1 <= 0) {
                        index1 = wxContent.indexOf("個聯絡人發來");
                        if (index1 <= 0) {
                            index1 = wxContent.indexOf("friend(s)sentyou");
                        }
                    }
                    int index2 = wxContent.indexOf("条消息");
                    if (index2 <= 0) {
                        index2 = wxContent.indexOf("條訊息");
                        if (index2 <= 0) {
                            index2 = wxContent.indexOf("message(s)");
                        }
                    }
                    if (index1 > 0 && index2 > 0) {
                        AILog.e(TAG, "onNotificationPosted wechat msg ignore,because user close read wechat detial,index1:" +
                                index1 + ",index2:" + index2);
                        contentType = 6;
                    }
                }

            //内容为向你推荐了名片的消息
            if (!TextUtils.isEmpty(wxContent) && (wxContent.contains("向你推荐了") || wxContent.contains("向你推薦了") || wxContent.indexOf("recommended") > 0 && wxContent.indexOf("to you") > 0)) {
                contentType = 1;
            }

            //内容为请求添加好友的消息
            if (wxContent.contains("请求添加你为朋友") || wxContent.contains("sent you a friend invitation") || wxContent.contains("請求新增你為好友")) {
                contentType = 1;
            }

            //内容为发起了位置共享的消息
            if (wxContent.contains("我发起了位置共享") || wxContent.contains("Location sharing...") || wxContent.contains("我開始了位置共享")) {
                contentType = 1;
            }

            if (!TextUtils.isEmpty(msgContent)) {
                    Log.d(TAG, "onNotificationPosted: jugeurl1" + " wxContent = "+msgContent);
                    msgContent = msgContent.replaceAll("(http|ftp|https)(:|：)\\/\\/[\\w\\-_]+(\\.[\\w\\-_]+)+([\\w\\-\\.,@?^=%&amp;:/~\\+#]*[\\w\\-\\@?^=%&amp;/~\\+#])",
                            "[网址]");
                    Log.d(TAG, "onNotificationPosted: jugeurl2" + " wxContent = "+msgContent);
                    if (contentType != 6) {
                        contentType = 1;
                    }

                //识别联系人的语音通话与视频通话
                if (isVoiceCallMsg(wxContent)) {
                    contentType = 5;
                }
            }

            if(isIgnoredMsg(msgContent)){
                contentType = 1;
            }

            boolean isHongBao = isHongBaoMsg(msgContent);
            boolean isZhuanZhang = isZhuanZhangMsg(msgContent);
            if(isHongBao || isZhuanZhang){
                if(isHongBao){
                    contentType = 2;
                }else {
                    contentType = 3;
                }
            }

            if (!TextUtils.isEmpty(sendWx) && !TextUtils.equals(wxName,sendWx)){
                if (mAppSettings.isBlockSpeakWechatGroup()) {
                    AILog.e(TAG, "onNotificationPosted filter wechat group msg...");
                    return;
                }
                if (isLongTextMsg(msgContent)) {
                    if (mAppSettings.isBlockSpeakWechatLongText()) {
                        AILog.e(TAG, "onNotificationPosted filter wechat group long txt msg...");
                        return;
                    } else {
                        contentType = 4;
                    }
                }

                WechatMessage wechatMessage = new WechatMessage();
                wechatMessage.setGroup(wxName);
                wechatMessage.setSender(sendWx);
                wechatMessage.setContent(msgContent);
                wechatMessage.setPostTime(time);
                wechatMessage.setMsgType(2);
                wechatMessage.setContentType(contentType);
                wechatMessage.setIsRead((short) 0);

                mExecutor.execute(() -> {
                    int listType = mWechatRepository.getGroupListTypeSync(wxName);
                    if (1 != listType) {
                        AILog.e(TAG, "onNotificationPosted filter wechat group out white list...");
                        return;
                    }
                    wechatMessage.setListType(listType);
                    mWechatRepository.insertMessageSync(wechatMessage);
                });

            } else {
                if (isLongTextMsg(msgContent)) {
                    if (mAppSettings.isBlockSpeakWechatLongText()) {
                        AILog.e(TAG, "onNotificationPosted filter wechat personal long txt msg...");
                        return;
                    } else {
                        contentType = 4;
                    }
                }
                sendWxMessageByContentType(wxName, time, sendWx, msgContent, contentType);
            }
        }
    }

    private void sendWxMessageByContentType(String wxName, long time, String sendWx, String wxContent, int contentType) {
        if (contentType == 0) {
            wxContent = "";
        } else if (contentType == 2) {
            wxContent = getString(R.string.wechat_hongbao);
        } else if (contentType == 3) {
            wxContent = getString(R.string.wechat_zhuanzhang);
        }

        WechatMessage wechatMessage = new WechatMessage();
        wechatMessage.setGroup(wxName);
        wechatMessage.setSender(sendWx);
        wechatMessage.setContent(wxContent);
        wechatMessage.setPostTime(time);
        wechatMessage.setMsgType(1);
        if (contentType == 6)
            wechatMessage.setMsgType(3);
        wechatMessage.setContentType(contentType);
        wechatMessage.setIsRead((short) 0);

        mExecutor.execute(() -> {
            int listType = mWechatRepository.getGroupListTypeSync(wxName);
            if (1 != listType && wechatMessage.getMsgType() != 3) {
                AILog.e(TAG, "onNotificationPosted filter wechat person out white list...");
                return;
            }
            wechatMessage.setListType(listType);
            mWechatRepository.insertMessageSync(wechatMessage);
            sendToLoudSpeaker(wechatMessage);
        });
    }

    private void sendToLoudSpeaker(WechatMessage wechatMessage) {
        JSONObject mqttWxMsg = new JSONObject();
        try {
            mqttWxMsg.put("do", "device_cloud_tts_play_skill_do");
            mqttWxMsg.put("name", "toy");
            mqttWxMsg.put("wechat_msg", 1);
            JSONObject data = new JSONObject();
            data.put("priority", 0);
            String from = !TextUtils.isEmpty(wechatMessage.getSender()) ? wechatMessage.getSender() : wechatMessage.getGroup();
            boolean isVoice = wechatMessage.getMsgType() == 3;
            String content = TextUtils.isEmpty(wechatMessage.getContent()) ? "" : ":" + wechatMessage.getContent();
            data.put("tts_play", isVoice ? wechatMessage.getContent() : from + getString(R.string.get_wechat_message) + content);
            data.put("from", from);
            data.put("task", "接收微信");
            mqttWxMsg.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AILog.e(TAG, "mqttWechat:" + "   deviceID:" + GlobalInfo.getCurrentDeviceId() + "\n" + mqttWxMsg.toString());
        MqttManager.getInstance().publishMessage(GlobalInfo.getCurrentDeviceId(), mqttWxMsg.toString(), 1, false);
    }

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
}
