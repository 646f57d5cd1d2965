/*
 * Stores WeChat messages, friends and contact-upload records through three DAOs and syncs contact
 * names to a bound device. Most writes are posted to the injected Executor, while methods ending
 * in Sync call the DAO directly on the caller's thread. State is shared between calls:
 * setWechatFriends rebuilds splitContacts on the executor, and realSetFriendsToWhite later reads
 * that list when isSync is true. So the uploaded names come from the last friend refresh, not from
 * the names passed in. A single registered WechatMqttListener receives the result of the
 * private-cloud contact upload.
 */
package com.quavador.companion.module.wechat.repo;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Transformations;
import android.text.TextUtils;
import android.util.Log;

import com.quavador.companion.module.phone.StringUtils;
import com.quavador.companion.module.wechat.repo.source.local.WechatFriend;
import com.quavador.companion.module.wechat.repo.source.local.WechatFriendDao;
import com.quavador.companion.module.wechat.repo.source.local.WechatFriendUploadHistory;
import com.quavador.companion.module.wechat.repo.source.local.WechatFriendUploadHistoryDao;
import com.quavador.companion.module.wechat.repo.source.local.WechatMessage;
import com.quavador.companion.module.wechat.repo.source.local.WechatMessageDao;
import com.quavador.companion.module.wechat.utils.TimeUtils;
import com.quavador.companionapp.module.commonui.Utils.Md5Util;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.entity.HttpResultLyra;
import com.quavador.companionapp.sdk.entity.vehicleflowcard.TempDataResult;
import com.quavador.companionapp.sdk.entity.wechat.PayloadBean;
import com.quavador.companionapp.sdk.entity.wechat.SpeakerDeviceInfo;
import com.quavador.companionapp.sdk.entity.wechat.WechatConstant;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.http.Callback;
import com.quavador.companionapp.sdk.mqtt.MqttManager;
import com.quavador.companionapp.sdk.mqtt.wechat.WechatMqttListener;
import com.quavador.companionapp.sdk.util.AILog;
import com.quavador.companionapp.sdk.util.CommonUtil;
import com.quavador.companionapp.sdk.util.SharedPrefs;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executor;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class WechatRepository {
    private static final String TAG = "WechatRepository";
    private WechatMessageDao mMessageDao;
    private WechatFriendDao mFriendDao;
    private WechatFriendUploadHistoryDao mUploadHistoryDao;
    private Executor mExecutor;
    /**
     * Holds one listener at a time, so a new registration replaces the old one. It is only read
     * inside the private-cloud upload callbacks.
     */
    private WechatMqttListener wechatMqttListener;//微信的类型mqtt回调

    @Inject
    public WechatRepository(WechatMessageDao msgDao, WechatFriendDao friendDao,
                            WechatFriendUploadHistoryDao uploadHistoryDao,
                            Executor executor) {
        mMessageDao = msgDao;
        mFriendDao = friendDao;
        mUploadHistoryDao = uploadHistoryDao;
        mExecutor = executor;
    }

    /**
     * Runs on the calling thread, unlike the executor-backed writes below.
     */
    public void insertMessageSync(WechatMessage msg) {
        mMessageDao.insertOrUpdate(msg);
    }

    public void setSpeakMessage(WechatMessage msg){

    }

    public int getGroupListTypeSync(String groupName) {
        return mFriendDao.queryListTypeWhereNameSync(groupName);
    }

    private static final String WECHAT_TEAM = "微信团队";
    private static final String WECHAT = "微信";
    //保存拆分后的联系人名称，用于同步；热词禁用列表中的词不会被加入
    private List<String> splitContacts = new ArrayList<String>() {

        // Drops any word that has a non-null entry in HOTWORD_BAN_LIST and returns false, so the
        // list stays unchanged. Every other word is appended as usual.
        @Override
        public boolean add(String object) {
            if (WechatConstant.HOTWORD_BAN_LIST.get(object) != null) {
                return false;
            }
            return super.add(object);
        }
    };

    /**
     * 将对应的群消息插入黑名单
     *
     * @param groupName :对应的群组名字
     */
    public void moveToBlackList(String groupName) {
        // The friend row is addressed by the MD5 of the group name, while messages are addressed
        // by the plain name. Type 0 marks the group blocked, and its stored messages are deleted
        // in the same task.
        mExecutor.execute(() -> {
            mFriendDao.setType(0, Md5Util.md5Of(groupName));
            mMessageDao.deleteWhereGroupName(groupName);
        });
    }

    /**
     * 将对应的群消息插入白名单
     *
     * @param groupName :对应的群组名字
     */
    public void moveToWhiteList(String groupName) {
        mExecutor.execute(() -> {
            // Type 1 whitelists the group. Existing messages of that group are then given list
            // type 1 as well, so earlier messages match the group's new state.
            mFriendDao.setType(1, Md5Util.md5Of(groupName));
            //还需要将消息列表中的该组的所有消息转换为白名单
            WechatMessage[] messages = mMessageDao.queryWhereGroup(groupName);
            // When the DAO returns null, no update is made. Otherwise all matching messages are
            // written back in one batch call.
            if (messages != null) {
                for (int i = messages.length - 1; i >= 0; i--) {
                    messages[i].setListType(1);
                }
                mMessageDao.updateMessages(messages);
            }

        });
    }

    public LiveData<List<WechatMessage>> queryMessages() {
        return mMessageDao.queryMessages();
    }

    public LiveData<Integer> queryUnreadMessageCount() {
        return mMessageDao.queryUnreadCount();
    }

    public WechatMessage getOldestMessageSync() {
        return mMessageDao.queryOldest();
    }

    public void deleteMessageSync(WechatMessage message) {
        mMessageDao.delete(message);
    }

    /**
     * 删除直到某条消息为止的消息,并返回剩余消息中最旧的一条
     *
     * @param locateMsgId 消息的id
     */
    public WechatMessage getAndDeleteUntilSync(int locateMsgId) {
        // Deletes messages up to locateMsgId, as defined by the DAO query, and then reads the
        // oldest message that remains, so the two steps run in this order on the caller's thread.
        mMessageDao.deleteWhereMsgIdUntil(locateMsgId);
        return mMessageDao.queryOldest();
    }

    public void readMessageSync(int messageId) {
        mMessageDao.readWhereMessageId(messageId);
    }

    public void clearMessage() {
        mExecutor.execute(() -> mMessageDao.deleteRead());
    }

    public void clearAllMessages() {
        mExecutor.execute(() -> mMessageDao.deleteAll());
    }

    public WechatMessage queryNextDiffGroupSync(String currentGroup, int currentMsgId) {
        return mMessageDao.queryNextDiffGroup(currentGroup, currentMsgId);
    }

    public List<WechatMessage> queryContinuousSameGroupSync(String currentGroup, int currentMsgId) {
        // Finds where the run of currentGroup ends. Example: ids 5(A), 6(A), 7(B) with current A
        // and id 5 gives diff id 7, so queryMessagesBetween(5, 7) is used. If no later message
        // from another group exists, every message from currentMsgId onward is returned.
        WechatMessage diffMessage = mMessageDao.queryNextDiffGroup(currentGroup, currentMsgId);
        if (diffMessage == null) {
            return mMessageDao.queryMessagesBiggerEqualThan(currentMsgId);
        } else {
            return mMessageDao.queryMessagesBetween(currentMsgId, diffMessage.getMsgId());
        }
    }

    /**
     * 获取最近一次上传联系人的记录,未上传为null
     *
     * @param userDeviceId 用户id+设备id,此用户登录所使用的设备,uploadTime==null可认为未上传
     */
    public LiveData<String> getLatestUploadHistory(String userDeviceId) {
        // Maps the latest history row to its time string, and to null when no row exists for this
        // key.
        return Transformations.map(mUploadHistoryDao.queryLatest(userDeviceId), history -> {
            if (history == null) {
                return null;
            } else {
                return history.getTime();
            }
        });
    }

    /**
     * 刷新联系人:记录上传历史,用新的联系人替换全部已有联系人,并拆分联系人名称以备同步
     *
     * @param sync    未使用
     * @param friends 新的联系人列表
     */
    public void setWechatFriends(boolean sync, WechatFriend... friends) {
        // Returning early on empty input keeps the existing friend table from being wiped.
        if (friends == null || friends.length == 0) {
            return;
        }

        //上传记录
        WechatFriendUploadHistory history = new WechatFriendUploadHistory();
        // The key is the user id directly followed by the device id, with no separator. Readers
        // such as getLatestUploadHistory must build the same string to find this record.
        history.setUserDeviceId(GlobalInfo.getCurrentUserId() + GlobalInfo.getCurrentDeviceId());
        history.setSize(friends.length);
        history.setSuccess(true);
        // The record is built on the caller's thread, so the time is when the call was made, and
        // success is set before anything is stored.
        history.setTime(TimeUtils.formatDate(new Date()));

        mExecutor.execute(() -> {
            //insert history
            mUploadHistoryDao.insertOrReplace(history);
            // Sets the synced flag together with the history insert, before the friend table is
            // replaced.
            SharedPrefs.putValue(AppSdk.get().getContext(), "WECHAT_CONTACT_SYNCED", true);

            //clear
            mFriendDao.deleteAll();

            //insert all
            mFriendDao.insertOrReplace(friends);

            // splitContacts is rebuilt from scratch on the executor thread.
            // StringUtils.splitContacts adds name parts into it, and banned words are filtered by
            // the add override.
            splitContacts.clear();
            for (int i = 0; i < friends.length; i++) {
                StringUtils.splitContacts(friends[i].getName(), splitContacts);
            }
        });
    }

    /**
     * 上传拆分后的联系人,成功后将返回的key推送到mqtt
     */
    private void splitAndPushlishContacts() {
        // Nothing is sent when no split names exist, for example before any setWechatFriends task
        // has run.
        if (splitContacts == null || splitContacts.size() == 0) {
            return;
        }

        JSONArray array = new JSONArray();
        for (int i = 0; i < splitContacts.size(); i++) {
            array.put(splitContacts.get(i));
        }

        // The request body wraps the JSON array string of split names, and the same object is
        // reused for the MQTT message on success.
        JSONObject jsonObject = CommonUtil.getTempDataRequestBody(array.toString());
        AppSdk.get().getCarControlApiClient().setTempDataToServer(jsonObject, new Callback<HttpResultLyra<TempDataResult>>() {
            @Override
            public void onSuccess(HttpResultLyra<TempDataResult> data) {
                AILog.d(TAG, "splitAndPushlishContacts onSuccess code = " + data.code);
                // Publishing happens only for code 0 with a non-empty key. Every other outcome is
                // logged or ignored without publishing.
                if (data.code == 0) {
                    if (data.extra != null) {
                        String key = data.extra.getKey();
                        if (!TextUtils.isEmpty(key)) {
                            try {
                                //publish到MQTT
                                jsonObject.remove("data");
                                jsonObject.put("key", key);
                                MqttManager.getInstance().publishContactsMessage("wechat", jsonObject, true);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.w(TAG, "splitAndPushlishContacts onFailure errCode = " + errCode + " ,errMsg = " + errMsg);
            }
        });
    }

    /**
     * 计算某个字符串所使用空间大小
     *
     * @param str 某个字符串
     * @return 该字符串的UTF-8字节数
     */
    private int getUf8Bytes(String str) {
        // Null or empty input gives 0. Example: "微信" encodes to 3 UTF-8 bytes per character, so it
        // returns 6.
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        return str.getBytes(StandardCharsets.UTF_8).length;
    }


    /**
     * 将联系人设为白名单
     *
     * @param isSync 是否同步到灵镜中
     * @param names  联系人
     */
    public void setFriendsToWhite(boolean isSync, String... names) {
        if (names == null || names.length == 0) {
            return;
        }
        realSetFriendsToWhite(isSync, names);
    }

    private void realSetFriendsToWhite(boolean isSync, String... names) {
        Log.d(TAG, "realSetFriendsToWhite");
        mExecutor.execute(() -> {
            // The local type change always happens first. The rest of the task only syncs when
            // isSync is true.
            mFriendDao.setType(1, names);

            if (!isSync) {
                return;
            }

            //以下为同步到灵镜部分
            if (GlobalInfo.getCurrentDeviceBean() == null) {
                AILog.e(TAG, "当前未绑定设备，取消联系人同步");
                return;
            }

            //推送MQTT
            if (!GlobalInfo.isPrivateCloud()) {
                splitAndPushlishContacts();
            } else {
                //同步到灵镜
                SpeakerDeviceInfo speakerDeviceInfo = new SpeakerDeviceInfo();
                speakerDeviceInfo.setProductId(GlobalInfo.getCurrentDeviceBean().getProductId());
                speakerDeviceInfo.setDeviceName(GlobalInfo.getCurrentDeviceBean().getDeviceName());
                String aliasKey = GlobalInfo.getSpAliasKey();
                // An empty alias key falls back to "prod".
                if (TextUtils.isEmpty(aliasKey)) {
                    aliasKey = "prod";
                }
                speakerDeviceInfo.setAliasKey(aliasKey);
                if (!TextUtils.isEmpty(GlobalInfo.getCurrentUserId())) {
                    // Integer.valueOf throws NumberFormatException for a non-numeric user id, and
                    // that ends this executor task before the upload.
                    speakerDeviceInfo.setUserId(Integer.valueOf(GlobalInfo.getCurrentUserId()));
                }

                PayloadBean payloadBean = new PayloadBean();
                // Sends the current split names as vocabulary to be merged, per the type and mode
                // values below.
                payloadBean.setData(splitContacts.toArray(new String[splitContacts.size()]));
                payloadBean.setType("vocab");
                payloadBean.setMode("merge");
                Gson gson = new Gson();
                // Gson serializes the bean, and the string is parsed back into a JSONObject so it
                // can be nested under "payload".
                String wechatListStr = gson.toJson(payloadBean);

                JSONObject contactDTO = new JSONObject();
                try {
                    contactDTO.put("payload", new JSONObject(wechatListStr));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                AILog.e(TAG, contactDTO.toString());
                AppSdk.get().getWechatApiClient().uploadWechatContacts(speakerDeviceInfo, contactDTO.toString(), new Callback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        AILog.i(TAG, "uploadWechatContacts for speaker success!");
                        // The listener is read when the callback fires, so a result arriving after
                        // unregistering is dropped.
                        if (wechatMqttListener != null) {
                            wechatMqttListener.onContactSyncResult(true);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        AILog.i(TAG, "uploadwechatcontacts for speaker fail,errcode = " + errorCode + " errMsg = " + errorMsg);
                        if (wechatMqttListener != null) {
                            wechatMqttListener.onContactSyncResult(false);
                        }
                    }
                });
            }

        });
    }

    /**
     * 设置不支持状态,只是单纯的改变联系人的状态,未读列表中的该联系人的状态不会改变.
     *
     * @param names 联系人
     */
    public void setFriendsToUndefine(String... names) {
        if (names == null || names.length == 0) {
            return;
        }
        mExecutor.execute(() -> {
            // Only friend rows change to type 0, as the Javadoc notes. Messages keep their list
            // type.
            mFriendDao.setType(0, names);
        });
    }


    /**
     * 从上传历史中判断联系人是否上传
     */
    public LiveData<Boolean> isWechatContactUploaded(String userDeviceId) {
        // Emits true whenever a latest history row exists for the key, whatever its size or
        // success value.
        return Transformations.map(mUploadHistoryDao.queryLatest(userDeviceId), history -> history != null);
    }

    /**
     * 同步检查是否上传联系人
     */
    public boolean isWechatContactUploadedSync(String userDeviceId) {
        // Blocking variant of the check above, querying on the caller's thread.
        return mUploadHistoryDao.queryLatestSync(userDeviceId) != null;
    }

    public List<WechatFriend> searchNameLike(String name) {
        return mFriendDao.queryWhereNameLikeSync(name);
    }

    public List<WechatFriend> searchNamePyLike(String name) {
        return mFriendDao.queryWhereNamePyLikeSync(name);
    }

    public List<WechatFriend> searchNamePinyinLike(String name) {
        return mFriendDao.queryWhereNamePinyinLikeSync(name);
    }

    public LiveData<List<WechatFriend>> queryFriends() {
        return mFriendDao.queryAll();
    }

    public List<WechatFriend> queryFriendsSync() {
        return mFriendDao.queryAllFriends();
    }

    public LiveData<List<WechatFriend>> queryWhiteFriends() {
        return mFriendDao.queryWhite();
    }

    /**
     * 更新微信好友
     *
     * @param friend 要更新的好友
     */
    public void updateWechatFriend(WechatFriend friend) {
        mExecutor.execute(() -> {
            // insertOrReplace overwrites the stored friend that matches this one's key.
            mFriendDao.insertOrReplace(friend);
        });
    }

    public LiveData<Integer> countWhiteFriend() {
        return mFriendDao.countWhite();
    }

    /**
     * 注册微信的mqtt回调
     */
    public void registerWechatListener(WechatMqttListener wechatMqttListener) {
        this.wechatMqttListener = wechatMqttListener;
    }

    /**
     * 注销微信的mqtt回调
     */
    public void unRegisterWechatListener(WechatMqttListener wechatMqttListener) {
        // Clears the slot whatever listener is passed, so unregistering any listener removes the
        // current one.
        this.wechatMqttListener = null;
    }
}
