/*
 * Serves as the single entry point a host app uses to bring up the voice assistant. init sets up
 * logging, activity tracking and Bluetooth state, then runs initApp, which picks client settings
 * from the DDS product id, starts the skill, navigation, account and network helpers, and finally
 * applies the saved dds enable state. Starting the engine goes through startDui: it needs the
 * record-audio permission and waits for an init broadcast before it starts location, phone,
 * WechatManager, MQTT and alarm sync. Skill output from the skill bus reaches the host through the
 * setSpeechSkillCallBack callback. Contact sync results travel from a topic observer through a
 * Handler to the sync callback. State is shared through this singleton's fields, GlobalInfo and
 * AppSettings, so init must run before most public methods.
 */
package com.quavador.dev.assistant.speechSdk;

import ai.dui.app.musicbiz.api.MusicClient;
import ai.dui.sdk.atia.Atia;
import ai.dui.sdk.atia.AudioSource;
import ai.dui.xiaoting.pbsv.auth.Api;
import ai.dui.xiaoting.pbsv.skillbus.DuiAgent;
import ai.dui.xiaoting.pbsv.skillbus.export.SkillClient;
import ai.dui.xiaoting.pbsv.skillbus.export.TopicObserver;
import ai.dui.xiaoting.ui.du4w.UiPlayer;
import ai.dui.xiaoting.ui.du4w.export.State;
import ai.dui.xiaoting.ui.du4w.export.model.TextOutputWidget;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.le.ScanCallback;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.quavador.ailog.AILog;
import com.quavador.dca.DcaSdk;
import com.quavador.dui.account.AccountSdk;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.dev.assistant.R;
import com.quavador.dev.assistant.common.AppUtils;
import com.quavador.dev.assistant.common.CrashManager;
import com.quavador.dev.assistant.dds.DuiDialogMainProcessService;
import com.quavador.dev.assistant.dds.DuiMainProcess;
import com.quavador.dev.assistant.di.AppModule;
import com.quavador.dev.assistant.eventBus.BleCommandEvent;
import com.quavador.dev.assistant.repo.AppSettings;
import com.quavador.dev.assistant.repo.SharedPrefs;
import com.quavador.dev.assistant.service.ForegroundService;
import com.quavador.dev.assistant.service.accessibility.SimulatedClickApi;
import com.quavador.dev.assistant.service.accessibility.SimulatedClickResManager;
import com.quavador.dev.assistant.service.accessibility.VirtualClickClient;
import com.quavador.dev.assistant.service.map.callback.IShowOnOutMapNaviPageCallback;
import com.quavador.dev.assistant.service.map.manager.CustomMapManager;
import com.quavador.dev.assistant.service.navi.AmapManager;
import com.quavador.dev.assistant.service.phone.PhoneManager;
import com.quavador.dev.assistant.service.phone.PhonePlugin;
import com.quavador.dev.speech.skill.bluetooth.BTSkill;
import com.quavador.dev.speech.skill.music.MusicService;
import com.quavador.dev.speech.skill.alarm.ReminderAlarmSynManager;
import com.quavador.dev.speech.skill.remind.RemindPlugin;
import com.quavador.dev.assistant.service.upgrade.UpgradeManager;
import com.quavador.dev.assistant.service.wechat.WechatAccessibilityReceiver;
import com.quavador.dev.assistant.service.wechat.WechatManager;
import com.quavador.dev.assistant.ui.ActionBarActivity;
import com.quavador.dev.assistant.ui.profile.wechat.WechatFragment;
import com.quavador.dev.core.common.ALog;
import com.quavador.dev.core.common.AssetsDatabaseManager;
import com.quavador.dev.core.common.TimeUtils;
import com.quavador.dev.core.event.EmptyPhoneContacts;
import com.quavador.dev.core.event.ShowVoiceSettingPageEvent;
import com.quavador.dev.core.global.GlobalInfo;
import com.quavador.dev.core.mqtt.MqttManager;
import com.quavador.dev.core.phone.ContactSync;
import com.quavador.dev.speech.sdk.mqtt.MqttBusiness;
import com.quavador.dev.speech.skill.navi.NaviConfig;
import com.quavador.dev.speech.skill.navi.NaviHelper;
import com.quavador.dui.dds.DDS;
import com.quavador.dui.dds.DDSErrorListener;
import com.quavador.dui.dds.exceptions.DDSNotInitCompleteException;
import com.quavador.dui.dsk.duiwidget.TextWidget;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lzf.easyfloat.enums.SidePattern;
import com.permissionx.guolindev.PermissionX;
import com.squareup.picasso.Picasso;
import com.tmall.wireless.tangram.TangramBuilder;
import com.tmall.wireless.tangram.util.IInnerImageSetter;
import com.yadea.smartmoto.crashprocessor.CrashProcessor;
import com.yadea.smartmoto.crashprocessor.ExceptionHandler;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;

import skin.support.SkinCompatManager;

/**
 * Process-wide singleton. Its public methods assume init has already set mApplication and
 * appSettings.
 */
public class SpeechInnerManager {

    private static final String TAG = "SpeechInnerManager";
    /**
     * Request code that syncContact passes to Activity.requestPermissions, so the outcome arrives
     * in that activity's onRequestPermissionsResult under this value.
     */
    public static final int SPEECH_PERMISSION_CODE=100;

    private Application mApplication;
    private Notification mNotification;
    /**
     * Only stored and logged; getSoPath is the only other place in this class that reads it.
     */
    private String mDDSSoWholePath;//so库的全路径地址
    /**
     * Set by initApp from the product profile and changeable later through
     * setNeedLoginSpeechAccount.
     */
    private boolean mIsNeedLoginSpeechAccount = false;//是否需要游客登陆

    //区分sdk需要的权限
    private final String[] PHONEPERMISSIONS = Build.VERSION.SDK_INT<26?new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE,Manifest.permission.READ_PHONE_STATE}
            :new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE,Manifest.permission.ANSWER_PHONE_CALLS,Manifest.permission.READ_PHONE_STATE,Manifest.permission.READ_CALL_LOG};
    /**
     * Created in initApp. setBackgroundBleWakeUp, setDeviceMode3Enable, setDdsEnable and
     * getDdsEnable use it without a null check, so they require init to have run.
     */
    private AppSettings appSettings;
    private boolean mHasVehicleBtFunc = false;//是否具备车机蓝牙功能

    /**
     * Created in init with the no-argument Handler constructor, so it is bound to the looper of
     * the thread that calls init; record-mode updates are posted through it.
     */
    private Handler mMainHandler;
    /**
     * Also read by onShowVoiceSettingPage, which drops the event while this is null.
     */
    private SpeechManager.ISpeechSkillCallBack mISpeechSkillCallBack;
    private SpeechManager.ICallbackRealRecordMode mICallbackRealRecordMode;
    private SpeechManager.ICallbackExpectRecordMode mIExpectRecordModeCallback;
    /**
     * Non-null only after a syncContact call that found every permission granted, and until
     * clearSyncContactAction. Both the upload observer and the handler drop results while it is
     * null.
     */
    private SpeechManager.ISyncContactCallBack mSyncCallback;
    private String mChannel_id;
    /**
     * Held so that a later setSpeechSkillCallBack call can unsubscribe this observer before it
     * subscribes the replacement.
     */
    private TopicObserver mSkillObserver;
    /**
     * Shared by initApp, syncContact and clearSyncContactAction, so mUpdateVocabtObserver is
     * subscribed at most once until clearSyncContactAction resets the flag.
     */
    private boolean mUpdateVocabSubscribed = false;
    /**
     * Makes startDui register ddsInitReceiver only on the first call that finds DDS not yet
     * inited.
     */
    private boolean mDdsInitReceiverRegistered = false;

    private SpeechInnerManager() {
        EventBus.getDefault().register(this);
    }

    /**
     * Holder-class idiom: the instance is created lazily on the first call, and JVM class
     * initialization guarantees it is created once, even when callers run concurrently.
     */
    public static SpeechInnerManager getInstance() {
        return SpeechManagerHolder.INSTANCE;
    }

    private static class SpeechManagerHolder {
        private static final SpeechInnerManager INSTANCE = new SpeechInnerManager();
    }

    /**
     * Call this once, before the other methods. Logging is configured before anything logs, and
     * the activity tracker before later code asks for the current activity. initApp runs last
     * because it may call setDdsEnable, which starts the foreground service and DDS.
     */
    public void init(Application application, boolean checkPermission, int logLevel) {
        mApplication = application;
        mMainHandler = new Handler();
        ALog.setLogLevel(logLevel);
        ALog.init(mApplication);
        ActivityLifeCycleManager.getInstance().init(application);
        BTStateManager.getInstance().init(mApplication, checkPermission);
        initApp();
    }

    /**
     * Only startForegroundService reads these values. Values set after init do not affect a
     * service start that initApp has already made; a null notification or an empty channel id just
     * leaves that extra off the intent.
     */
    public void setNotification(Notification notification, String channelId) {
        mNotification = notification;
        mChannel_id = channelId;
    }

    /**
     * 设置so库的全路径地址
     * 已经废弃
     * @param path
     */
    @Deprecated
    public void setSoPath(String path) {
        mDDSSoWholePath = path;
        ALog.d(TAG, "setSoPath: " + mDDSSoWholePath);
    }

    public String getSoPath() {
        ALog.d(TAG, "getSoPath: " + mDDSSoWholePath);
        return mDDSSoWholePath;
    }

    /**
     * 设置是否开启崩溃保护
     * 
     * @param isOpen
     */
    public void setCrashProtection(boolean isOpen) {
        // Does nothing before init, because both fields are set there. Turning protection on saves
        // the flag and installs the crash processor right away. Turning it off only saves the
        // flag, so an installed processor stays for this process; initApp reads the flag on the
        // next start.
        if (mApplication != null && appSettings != null) {
            appSettings.setCrashProtection(isOpen);
            if (isOpen) {
                installCrash(mApplication);
            }
        }
    }

    /**
     * 获取扫描的回调（21以上的方法）
     * 
     * @return
     */
    public ScanCallback getScanCallback() {
        return BTStateManager.getInstance().getMainScanCallback();
    }

    /**
     * 获取扫描的回调（21以前的方法）
     * 
     * @return
     */
    public BluetoothAdapter.LeScanCallback getScanCallbackBelow21() {
        return BTStateManager.getInstance().getMainScanCallbackBelow21();
    }

    /**
     * 获取BluetoothGattCallback
     * 
     * @return
     */
    public BluetoothGattCallback getBluetoothGattCallback() {
        return BTStateManager.getInstance().getMainBluetoothGattCallback();
    }

    /**
     * 语音助手需要的手机权限请求，会弹框显示请求原因
     */
    public void requestPermissions(FragmentActivity activity) {
        // Passing null lets requestPermission fall back to the current FragmentActivity.
        requestPermission(activity);
    }

    /**
     * 权限申请完毕之后回调为true
     * @param isFinished
     */
    public void setRequestPermissionFinished(boolean isFinished) {
        ALog.d(TAG, "setRequestPermissionFinished "+isFinished);
        // Passing false does nothing. Passing true tries to start DDS, and startDui still checks
        // the record-audio permission itself.
        if(isFinished){
            startDui();
        }
    }

    /**
     * 创建并显示语音悬浮窗
     */
    public void createAndShowFloatWindow(Activity activity) {
        SpeechFloatWindow.createAndShowFloatWindow(activity);
    }

    /**
     * 创建并显示语音悬浮窗 + 自定义样式
     */
    public void createAndShowFloatWindow(Activity activity, int layoutId) {
        SpeechFloatWindow.createAndShowFloatWindow(activity, layoutId);
    }

    public void createAndShowFloatWindow(Activity activity, int layoutId ,
                                         SidePattern sidePattern,int x, int y, int activeTop) {
        SpeechFloatWindow.createAndShowFloatWindow(activity, layoutId,sidePattern,x,y,activeTop);
    }

    public boolean isFloatWindowShow() {
        return SpeechFloatWindow.isFloatWindowShow();
    }

    public void dismissFloatWindow() {
        SpeechFloatWindow.dismissFloatWindow();
    }

    public void showFloatWindow() {
        SpeechFloatWindow.showFloatWindow();
    }

    public void hideFloatWindow() {
        SpeechFloatWindow.hideFloatWindow();
    }

    //region//////////////////////////////////////////////////////回调设置/////////////////////////////////////////////////////////

    /**
     * 提供给SDK侧设置的接口，用于处理部分skill回调
     * @param speechSkillCallBack
     */
    public void setSpeechSkillCallBack(SpeechManager.ISpeechSkillCallBack speechSkillCallBack) {
        // A null callback is rejected, and the existing callback and observer stay in place.
        if(speechSkillCallBack == null){
            ALog.e(TAG, "setSpeechSkillCallBack input callback is null!");
            return;
        }
        mISpeechSkillCallBack = speechSkillCallBack;
        String[] tags = new String[]{"dm.output"};
        // Unsubscribing the previous observer first keeps only one dm.output observer from this
        // class active, so repeated calls do not deliver each message to several host callbacks.
        if (mSkillObserver != null) {
            SkillClient.get().unsubscribe(mSkillObserver);
        }
        mSkillObserver = new TopicObserver() {
            @Override
            public void onReceived(String topic, String[] args) {
                // Only the first argument is read, as the JSON message; a missing or empty
                // argument skips all handling.
                String msg = null;
                if(args != null&& args.length>0){
                    msg = args[0];
                }
                if(!TextUtils.isEmpty(msg)){

                    try {
                        JSONObject jsonObject = new JSONObject(msg);
                        String skillId = jsonObject.optString("skillId");
                        // getJSONObject throws when the message has no dm object, and the catch
                        // below swallows that, so such messages are ignored.
                        JSONObject js = jsonObject.getJSONObject("dm");
                        String task = js.optString("task");
                        String intentName = js.optString("intentName");
                        // Sets GlobalInfo.musicResource from the task or intent name. A 新闻 match
                        // in either field is checked first. Otherwise 曲艺 in either field, or 有声书
                        // in the task, selects the other value, and any other message leaves the
                        // previous value. Example: task 有声书 with intentName 播放 selects the second
                        // value.
                        if(task.contains("新闻")||intentName.contains("新闻")){
                            GlobalInfo.musicResource = "lttt";
                        }else if(task.contains("曲艺")||intentName.contains("曲艺")||task.contains("有声书")){
                            GlobalInfo.musicResource = "kuwo";
                        }
                        // Only this one skill id is forwarded to the host; messages with any other
                        // skill id stop after the music-resource step.
                        if (TextUtils.equals(skillId,"2021031000000017")){//车控
                            String api = js.optString("api");
                            ALog.d(TAG,"carControlCommands = "+api);
                            // An empty api and the two api names checked below return before the
                            // host is asked, so no native api result is fed back for them.
                            if (TextUtils.isEmpty(api))return;
                            if ("com.vehicle.battery.type".equals(api))return;
                            if ("com.vehicle.sensitivity.ctrl".equals(api)) return;
                            // The host's return value becomes err_code on the widget. For example,
                            // a return of 2 sends a widget with err_code=2, while -1 sends a
                            // widget with no extras.
                            int error_code = speechSkillCallBack.onCarControlCommand(api);
                            TextWidget textWidget = new TextWidget();
                            // -1 时不附带错误码
                            if (error_code!=-1){
                                textWidget.addExtra("err_code",error_code);
                            }
                            ALog.d(TAG,"widget:"+textWidget.toString());
                            // Feeds the widget back under the same api name the command arrived
                            // with.
                            DDS.getInstance().getAgent().feedbackNativeApiResult(api, textWidget);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        SkillClient.get().subscribe(mSkillObserver, tags);
    }

    /**
     * 跳转OTA页面
     */
    public void showPageOta(){
        ALog.d(TAG, "showPageOta");
        ARouter.getInstance().build(
                "/speechsdk_main/activity/ota")
                .navigation();
    }

    /**
     * 后台蓝牙唤醒开关
     */
    public void setBackgroundBleWakeUp(boolean isEnable) {
        // Only saves the flag; appSettings must exist, so call this after init.
        appSettings.setBackgroundBleWakeUp(isEnable);
    }

    /**
     * 设置是否开启设备模式3指令下发
     */
    public void setDeviceMode3Enable(boolean enable) {
        appSettings.setDeviceMode3Enable(enable);
        // The single payload byte is 1 when enabled and 0 when disabled. It is posted on EventBus
        // as command 0x130 after the setting is saved.
        byte[] content = new byte[]{(byte) (enable? 1 : 0)};
        EventBus.getDefault().post(new BleCommandEvent(0x130, content));//设备模式命令
    }

    /**
     * 设置自定义ota配置
     * otaVersionCode 版本号
     * enableOta 是否开启ota自定义配置
     */
    public void setLocalOta(String otaVersionCode, boolean enableOta) {
        ALog.d(TAG, "setLocalOta localOtaVersion = "+otaVersionCode+" ,openLocalOta = "+enableOta);
        // Enabling requires a version code. (true, empty version) returns without touching
        // GlobalInfo, while ("", false) still reaches GlobalInfo.setLocalOta.
        if(enableOta && TextUtils.isEmpty(otaVersionCode)){
            return;
        }
        GlobalInfo.setLocalOta(otaVersionCode, enableOta);
    }

    /**
     * 语音助手技能介绍页面
     */
    public void showPageSkillIntroduce(){
        ALog.d(TAG, "showPageSkillIntroduce");
        ARouter.getInstance().build(
                "/skill/activity/SkillActivity")
                .navigation();
    }

    /**
     * 返回是否已同步过联系人
     * @return
     */
    public boolean isContactSync(){
        // Reads the upload state from PhonePlugin, so mApplication must already be set by init.
        return PhonePlugin.get(mApplication).isContactsUploaded();
    }

    public void syncContact(Activity activity,SpeechManager.ISyncContactCallBack syncContactCallBack){
        ALog.d(TAG,"syncContact READ_CONTACTS:"+(ContextCompat.checkSelfPermission(mApplication
                , Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_DENIED)+",READ_PHONE_STATE:"+(ContextCompat.checkSelfPermission(mApplication
                , Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_DENIED)
                +",READ_CALL_LOG:"+(ContextCompat.checkSelfPermission(mApplication
                , Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_DENIED)
                +",CALL_PHONE:"+(ContextCompat.checkSelfPermission(mApplication
                , Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_DENIED));
        // If any of the four permissions is denied, the sync does not start and the callback is
        // not stored. On Android 6.0 and above, PHONEPERMISSIONS is requested from activity: three
        // permissions below API 26, plus ANSWER_PHONE_CALLS and READ_CALL_LOG from API 26. The
        // caller must call syncContact again after the permissions are granted.
        if(ContextCompat.checkSelfPermission(mApplication
                , Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_DENIED
                ||ContextCompat.checkSelfPermission(mApplication
                , Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_DENIED
                ||ContextCompat.checkSelfPermission(mApplication
                , Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_DENIED
                ||ContextCompat.checkSelfPermission(mApplication, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_DENIED){
            //鉴权
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                activity.requestPermissions(PHONEPERMISSIONS,SPEECH_PERMISSION_CODE);
            ALog.d(TAG,"syncContact isGranted permission READ_CONTACTS READ_PHONE_STATE ");
            return;
        }
        ALog.d(TAG,"syncContact");
        // The callback is stored before the upload starts, so a result that comes back quickly
        // finds it.
        mSyncCallback = syncContactCallBack;
        // initApp already subscribes, so this branch only runs after clearSyncContactAction has
        // reset the flag.
        if (!mUpdateVocabSubscribed) {
            SkillClient.get().subscribe(mUpdateVocabtObserver,"sys.upload.result");
            mUpdateVocabSubscribed = true;
        }
        //手机联系人同步服务
        PhonePlugin.get(mApplication).forceUploadPhoneContacts();
    }

    /**
     * 清空同步联系人回调并取消订阅同步结果
     */
    public void clearSyncContactAction(){
        ALog.d(TAG,"clearSyncContactAction");
        // With the callback cleared, the handler drops queued results. The next syncContact call
        // subscribes the observer again.
        mSyncCallback = null;
        SkillClient.get().unsubscribe(mUpdateVocabtObserver);
        mUpdateVocabSubscribed = false;
    }

    /**
     * 跳转微信设置页
     */
    public void showPageWechatPermission(){
        ALog.d(TAG,"ShowPageWechatPermission");
        // Opens the fragment inside ActionBarActivity, using the application context rather than a
        // caller activity.
        ActionBarActivity.showFragment(mApplication, WechatFragment.class);
    }

    public void showPageWechatPermissionDetail(){
        ALog.d(TAG,"ShowPageWechatPermission");
        ARouter.getInstance().build(
                "/wechat/activity/AuthorityActivity")
                .navigation();
    }


    /**
     * 音乐播放UI
     */
    public void showPageMusicPlay(){
        ALog.d(TAG,"showPageMusicPlay");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("xiaoting://" + mApplication.getPackageName() + ".music.session.ui"));
        Activity activity = ActivityLifeCycleManager.getInstance().getCurrentActivity();
        if (activity != null) {
            try {
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 语音助手播放TTS
     * @param ttsContent
     */
    public void sendTtsText(String ttsContent, boolean isNeedShowDialogPage){
        // Empty text and a missing agent both return early, so nothing is spoken or shown.
        if(TextUtils.isEmpty(ttsContent)){
            return;
        }

        if (DDS.getInstance().getAgent() == null){
            ALog.d(TAG,"sendTtsText DDS.getInstance().getAgent() is null, return");
            return;
        }
        try {
            // A DDSNotInitCompleteException is only printed and execution continues, so the text
            // widget can still appear without speech.
            DDS.getInstance().getAgent().getTTSEngine().speak(ttsContent,1);
        } catch (DDSNotInitCompleteException e) {
            e.printStackTrace();
        }
        if(isNeedShowDialogPage){
            UiPlayer.get().showWidgetUi(new TextOutputWidget(ttsContent),State.IDLE);
        }
    }

    /**
     * Uses EventBus's default posting-thread delivery and forwards the event only when a skill
     * callback is set.
     */
    @Subscribe
    public void onShowVoiceSettingPage(ShowVoiceSettingPageEvent event){
        if(mISpeechSkillCallBack!=null){
            ALog.d(TAG, "onShowVoiceSettingPage");
            mISpeechSkillCallBack.onShowVoiceSettingPage(event.getSettingPageType());
        }
    }

    //endregion

    /**
     * 设置是否处于可写入状态
     * @param isCanWrite
     */
    public void setIsCanWrite(boolean isCanWrite){
        BTStateManager.getInstance().setIsCanWrite(isCanWrite);
        ALog.d(TAG,"setIsCanWrite: "+isCanWrite);
    }

    /**
     * 设置每包最大长度
     * @param maxSize 单位byte
     */
    public void setOnePackageMaxSize(int maxSize){
        // The size is in bytes and is handed to BTStateManager without a range check here.
        BTStateManager.getInstance().setOnePackageMaxSize(maxSize);
        ALog.d(TAG,"setOnePackageMaxSize = "+maxSize);
    }

    /**
     * 判断当前是否需要游客登录操作
     * @return
     */
    public boolean getIsNeedLoginSpeechAccount(){
        ALog.d(TAG, "getIsNeedLoginSpeechAccount = "+ mIsNeedLoginSpeechAccount);
        return mIsNeedLoginSpeechAccount;
    }
    
    /**
     * 外部设置是或否需要使用游客模式
     * @param isNeed
     */
    public void setNeedLoginSpeechAccount(boolean isNeed){
        mIsNeedLoginSpeechAccount = isNeed;
        ALog.d(TAG, "setNeedLoginSpeechAccount = "+ mIsNeedLoginSpeechAccount);
    }

    /**
     * 设置dds是否启用
     * 开启:启动前台服务、dds并开启唤醒。 关闭:停止前台服务并关闭唤醒
     * @param isHasDds true表示开启
     */
    public void setDdsEnable(boolean isHasDds) {
        // The flag is saved first, so getDdsEnable and the next initApp see the new value;
        // DuiAgent click handling follows the same flag.
        appSettings.setDDsEnable(isHasDds);
        DuiAgent.get().setClickEnable(isHasDds);
        if(isHasDds){
            // Enabling starts the foreground service, then startDui. If DDS is not ready for the
            // wakeup call, the DDSNotInitCompleteException is printed and ignored.
            startForegroundService();
            startDui();
            try {
                if (DDS.getInstance().getAgent() != null && DDS.getInstance().getAgent().getWakeupEngine() != null)
                    DDS.getInstance().getAgent().getWakeupEngine().enableWakeup();
            } catch (DDSNotInitCompleteException e) {
                e.printStackTrace();
            }
        }else{
            // Disabling stops the service and the wakeup engine but does not release DDS. A later
            // re-enable goes through startDui, which skips the start when DDS is already inited.
            stopForegroundService();
            try {
                if (DDS.getInstance().getAgent() != null && DDS.getInstance().getAgent().getWakeupEngine() != null)
                    DDS.getInstance().getAgent().getWakeupEngine().disableWakeup();
            } catch (DDSNotInitCompleteException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean getDdsEnable(){
        return appSettings.getDdsEnable();
    }

    /**
     * 设置录音模式的的参数设置，及其相关的返回
     * @param isKeepWakeRecordOpen 是否默认保持一直监听模式
     * @param iCallbackRealRecordMode 当前录音模式
     */
    public void setDefaultRecordModeParams(boolean isKeepWakeRecordOpen,SpeechManager.ICallbackRealRecordMode iCallbackRealRecordMode){
        // The callback is read from the field when an update arrives, so calling this again
        // replaces the target even for listeners registered earlier.
        mICallbackRealRecordMode = iCallbackRealRecordMode;
        GlobalInfo.setDefaultRecordModeParams(isKeepWakeRecordOpen,new GlobalInfo.ICallbackRecordMode() {
            @Override
            public void updateCurrentRealRecordMode(int currentRealRecordMode) {
                // Updates are posted through mMainHandler instead of being called directly, so the
                // host receives them on the looper of the thread that ran init. They are dropped
                // while the callback or the handler is missing.
                if(mICallbackRealRecordMode!=null&&mMainHandler!=null){
                    AILog.d(TAG, "setDefaultRecordModeParams:updateCurrentRealRecordMode recordMode = "+currentRealRecordMode);
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mICallbackRealRecordMode.updateCurrentRealRecordMode(currentRealRecordMode);
                        }
                    });
                }
            }
        });
    }

    /**
     * 设置期望录音模式
     * @param expectRecordMode
     */
    public void setExpectRecordMode(int expectRecordMode){
        // Passing the mode already stored does nothing, so the expect-mode callback fires only on
        // a change; calling twice with 2 notifies once.
        if(GlobalInfo.getExpectRecordMode() == expectRecordMode){
            return;
        }
        GlobalInfo.setExpectRecordMode(expectRecordMode);
        if(mIExpectRecordModeCallback!=null){
            mIExpectRecordModeCallback.setExpectRecordMode(expectRecordMode);
        }
    }

    /**
     * Despite its name, this returns nothing. It pushes the current mode straight to the
     * record-mode callback on the calling thread, unlike the posted updates from
     * setDefaultRecordModeParams.
     */
    public void getCurrentRealRecordMode(){
        if(mICallbackRealRecordMode != null){
            mICallbackRealRecordMode.updateCurrentRealRecordMode(GlobalInfo.getCurrentRealRecordMode());
        }
    }

    /**
     * 获取当前项目是否具有语音功能
     */
    public boolean getIsDeviceSupportVoiceFunc(){
        return Atia.isDeviceSupportVoiceFunc();
    }

    /**
     * 注册语音sdk包数丢包率的监听
     * @param iCallBack
     */
    public void registerSpeechPackLossRateCallback(AudioSource.ICallBack iCallBack){
        Atia.getAudioSource().registerICallBack(iCallBack);
    }

    /**
     * 注册录音模式期望设置的回调
     */
    public void registerExpectRecorderCallback(SpeechManager.ICallbackExpectRecordMode iExpectRecordModeCallback){
        // setExpectRecordMode calls this only when the mode actually changes; passing null turns
        // those notifications off.
        mIExpectRecordModeCallback = iExpectRecordModeCallback;
    }

    /**
     * 外部设置车机是否具有蓝牙功能
     * @param hasVehicleBtFunc
     */
    public void setHasVehicleBtFunc(boolean hasVehicleBtFunc) {
        mHasVehicleBtFunc = hasVehicleBtFunc;
        ALog.d(TAG, "setHasVehicleBtFunc = "+ mHasVehicleBtFunc);
    }

    public boolean hasVehicleBtFunc() {
        ALog.d(TAG, "hasVehicleBtFunc = "+ mHasVehicleBtFunc);
        return mHasVehicleBtFunc;
    }

    //region/////////////////////////////////////////////////////dds初始化/////////////////////////////////////////////////////////////

    private void startDui() {
        // Without the record-audio permission, DDS is not started at all. Both
        // setRequestPermissionFinished and setDdsEnable end here, so after a later grant another
        // call is needed.
        if (ContextCompat.checkSelfPermission(mApplication, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED) {
            ALog.w(TAG, "PermissionX denisy:" + Manifest.permission.RECORD_AUDIO);
            return;
        }
        // When DDS is already inited, the method does nothing, so repeated calls do not restart
        // it.
        if (!DuiMainProcess.get().isDuiInited()){
            ALog.w(TAG, "dds not init");
            if (!mDdsInitReceiverRegistered) {
                // The receiver is registered before the start is requested, so it is in place when
                // the init broadcast arrives; the flag prevents a second registration across
                // calls.
                mApplication.registerReceiver(ddsInitReceiver, new IntentFilter("app.intent.action.ACTION_DDS_INIT"));
                mDdsInitReceiverRegistered = true;
            }

            DuiMainProcess.get().startDui();
        }
    }

    /**
     * Starts location, navigation, PhoneManager, WechatManager, MQTT and alarm sync only after the
     * init broadcast; each broadcast received runs them again.
     */
    private BroadcastReceiver ddsInitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ALog.d(TAG, "ddsInitReceiver onReceive: dds has init");
            //初始化dds error
            DDS.getInstance().setDDSErrorListener(new DDSErrorListener() {
                @Override
                public void onError(int i, JSONObject jsonObject) {
                    ALog.e(TAG, "DDS onError i=" + i + ", " + jsonObject);
                    // After a successful init, an error releases DDS synchronously and starts it
                    // again; errors before init are only logged.
                    if (DuiMainProcess.get().isDuiInited()) {//未初始化成功，不需要重启
                        ALog.e(TAG, "DDS onError, restart dds!!!");
                        DDS.getInstance().releaseSync();
                        DuiMainProcess.get().startDui();
                    }
                }
            });

            CustomMapManager.getInstance().startLocation();
            AmapManager.getInstance().start();
            PhoneManager.getInstance().init(mApplication);
            WechatManager.getInstance().init(mApplication);
            MqttManager.getInstance().initMqtt(mApplication);
            // MQTT is initialized before it connects with the device id, and the online message is
            // published after the connect call.
            MqttManager.getInstance().connectAndSubscribeDevice(GlobalInfo.getDeviceId());
            MqttBusiness.getInstance().publishDeviceIsOnline();
            //闹钟、日程同步
            DcaSdk.setCurrentDeviceId(GlobalInfo.getDeviceId());
            // DcaSdk receives the device id before the alarm and reminder sync runs.
            ReminderAlarmSynManager.getInstance(mApplication).SyncClock();
        }
    };

    //endregion///////////////////////////////////////////////////////////////////////////////////////////////////////

    private String PDCA_APIKEY="YOUR_PDCA_API_KEY";
    /**
     * initApp uses these fallback credentials when AppUtils returns an empty key or secret.
     */
    private String PDCA_APISECRET="YOUR_PDCA_API_SECRET";

    //region//////////////////////////////////////////////////////App初始化内容/////////////////////////////////////////////////////////

    private void initApp() {
        // appSettings must be created first, because crash protection, night mode, navigation
        // config and the final setDdsEnable call all read it.
        appSettings = new AppSettings(mApplication);
        // CrashManager becomes the default uncaught-exception handler before the optional crash
        // processor is installed.
        Thread.setDefaultUncaughtExceptionHandler(new CrashManager(mApplication));
        if (appSettings.getCrashProtection()) {
            installCrash(mApplication);
        }
        GlobalInfo.setDefaultNightMode(appSettings.getDefaultNightMode());
        ALog.d(TAG, "initApp");

        UiPlayer.init(mApplication);
        DuiDialogMainProcessService.get().init(mApplication);
        if (ALog.needPrintLog()) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        // ARouter.init must run before showPageOta and the other route-based page methods can
        // navigate.
        ARouter.init(mApplication);

        Api.init(mApplication);

        //客户端配置信息初始化
        boolean supportCheck = false;
        boolean needRequestMtu = true;
        boolean needBtOta = true;
        boolean needLoginSpeechAccount = false;
        GlobalInfo.ClientType clientType = GlobalInfo.ClientType.SANY_APP;
        String wakeupWord = "你好小迪";
        String aliasName = "小迪";

        // The DDS product id picks the client profile. An id that matches none of the three keeps
        // the defaults: no support check, MTU request and Bluetooth OTA on, default wake word and
        // alias, no login. For example, the second id turns MTU request off, keeps the default
        // wake word, sets an OTA config and, through its client type, later skips setDdsEnable.
        String ddsProductId = AppUtils.getDdsProductId();
        if(TextUtils.equals("YOUR_DDS_PRODUCT_ID_1", ddsProductId)){
            supportCheck = true;
            needRequestMtu = true;
            needBtOta = true;
            clientType = GlobalInfo.ClientType.SANY_APP;
            wakeupWord = "小宝小宝";
            aliasName = "小宝";
            GlobalInfo.initOtaConfig("02c","0023", "20200927");
            needLoginSpeechAccount = true;//需要游客模式登录
        }else if(TextUtils.equals("YOUR_DDS_PRODUCT_ID_2", ddsProductId)){
            supportCheck = true;
            needRequestMtu = false;
            needBtOta = true;
            clientType = GlobalInfo.ClientType.YADEA_SDK;
            GlobalInfo.initOtaConfig("032","0025", "20210531");
        }else if(TextUtils.equals("YOUR_DDS_PRODUCT_ID_3", ddsProductId)) {
            supportCheck = true;
            needRequestMtu = true;
            needBtOta = false;
            clientType = GlobalInfo.ClientType.WLSX_SDK;
            wakeupWord = "你好MINI";
            aliasName = "MINI";
        }
        // The chosen values go to GlobalInfo and Atia after the branch, so every profile passes
        // through the same setters.
        GlobalInfo.setClientType(clientType);
        GlobalInfo.setWakeupWord(wakeupWord);
        GlobalInfo.setAliasName(aliasName);
        Atia.setSupportCheck(supportCheck);
        Atia.setNeedRequestMtu(needRequestMtu);
        Atia.setNeedBtOta(needBtOta);
        setNeedLoginSpeechAccount(needLoginSpeechAccount);

        AssetsDatabaseManager.initManager(mApplication,1);

        MusicClient.init(mApplication);
        //技能：音乐、蓝牙、提醒
        MusicService.get(mApplication).start();
        BTSkill.get(mApplication).start();
        RemindPlugin.init(mApplication);

        //虚拟点击
        VirtualClickClient.init(mApplication);

        //native 页面与tg
        TangramBuilder.init(mApplication, new IInnerImageSetter() {
            @Override
            public <T extends ImageView> void doLoadImageUrl(T imageView, String s) {
                Picasso.get().load(s).into(imageView);
            }
        }, ImageView.class);

        //关闭log
        TangramBuilder.switchLog(false);

        DcaSdk.openDebugLog();


        //PDCA相关初始化
        String tempPdcaApiKey = AppUtils.getPdcaApiKey();
        String tempPdcaApiSecret = AppUtils.getPdcaApiSecret();
        if (TextUtils.isEmpty(tempPdcaApiKey)||TextUtils.isEmpty(tempPdcaApiSecret)){
            tempPdcaApiKey = PDCA_APIKEY;
            tempPdcaApiSecret = PDCA_APISECRET;
        }
        DcaSdk.initialize(mApplication, tempPdcaApiKey, tempPdcaApiSecret);
        AccountSdk.init(mApplication);
        // 设置页打开的手机端页面（闹钟、提醒、微信与电话设置等）经 AppSdk 访问后台
        AppSdk.init(mApplication, "YOUR_ALIAS_KEY", "YOUR_PRODUCT_KEY");
        // 设备不经手机端启动页：启动页设置的启动状态在此设置，手机端页面才不关闭
        com.quavador.companionapp.sdk.global.GlobalInfo.setAppStatus(1);
        DcaSdk.setHifiApiKey(AppUtils.getDdsApiKey());

        registerBroadcastReceiver();

        // One Retrofit instance built from AppModule is shared by SimulatedClickResManager and
        // UpgradeManager.
        AppModule appModule = new AppModule();
        Retrofit retrofit = appModule.provideRetrofit(appModule.provideHttpClient(mApplication));

        SimulatedClickResManager.init(mApplication, retrofit.create(SimulatedClickApi.class));

        UpgradeManager.init("", retrofit);

        initNavi();
        initSkin();

        //按保存的设置启用dds
        if (clientType != GlobalInfo.ClientType.YADEA_SDK) {
            // Applies the saved enable state last, after every helper above exists. For the client
            // type excluded by the condition, the foreground service and DDS are not started here,
            // and a later setDdsEnable call from the host starts them.
            setDdsEnable(getDdsEnable());
        }

        // Subscribing here means upload results are observed even before syncContact, and the flag
        // keeps syncContact from subscribing again. Results are still dropped until a sync
        // callback is set.
        SkillClient.get().subscribe(mUpdateVocabtObserver,"sys.upload.result");
        mUpdateVocabSubscribed = true;
    }

    private void initSkin() {
        // Loads the saved skin without an activity context, then enables vector compat for
        // drawables resolved from resources.
        SkinCompatManager.withoutActivity(mApplication)
                .loadSkin();
        //兼容vector
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private void initNavi() {
        ALog.d(TAG, "initNavi");
        NaviConfig config = new NaviConfig();
        // The navigation config comes from saved settings, and the FeedBack writes a changed
        // common address back so the next init reads it.
        config.setMapType(appSettings.getMapType());
        config.setNaviType(appSettings.getMapNaviType());
        config.setNaviStyle(appSettings.getMapNaviStyle());
        config.setCommon(appSettings.getCommonAddr());
        NaviHelper.getInstance().init(mApplication, config, new NaviHelper.FeedBack() {
            @Override
            public void setCommonAddr(String addr) {
                appSettings.setCommonAddr(addr);
            }
        });
    }


    /**
     * 启动允许在后台里运行Service
     */
    private void startForegroundService() {
        Intent i = new Intent(mApplication, ForegroundService.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Extras are added only when they are set, so ForegroundService receives whatever
        // setNotification stored before this call.
        if(mNotification!=null){
            i.putExtra("notification",mNotification);
        }
        if(!TextUtils.isEmpty(mChannel_id)){
            i.putExtra("channel_id",mChannel_id);
        }
        // ContextCompat uses startForegroundService on Android 8.0 and above, and startService on
        // older versions.
        ContextCompat.startForegroundService(mApplication, i);
    }

    /**
     * 停止后台服务
     */
    private void stopForegroundService() {
        Intent i = new Intent(mApplication, ForegroundService.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mApplication.stopService(i);
    }

    public Application getApplication() {
        return mApplication;
    }

    /**
     * Always updates GlobalInfo, and saves the mode only once appSettings exists; before init, the
     * mode lasts only for this process.
     */
    private void setDefaultNightMode(int mode) {
        GlobalInfo.setDefaultNightMode(mode);
        if (this.appSettings != null) {
            this.appSettings.setDefaultNightMode(mode);
        }
    }

    private int getDefaultNightMode() {
        return GlobalInfo.getDefaultNightMode();
    }

    /**
     * Stores three resource ids in GlobalInfo, one for each of the dialog layout, wave and TTS
     * play views.
     */
    private void setDdsDialogLayout(int dialogLayoutId, int waveId, int ttsPlayId) {
        GlobalInfo.setDialogLayoutId(dialogLayoutId);
        GlobalInfo.setWaveId(waveId);
        GlobalInfo.setTtsPlayId(ttsPlayId);
    }

    private void registerBroadcastReceiver() {
        ALog.d(TAG, "registerBroadcastReceiver: ");
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.quavador.dui.pas.action.vclick.CONTACTS_RESOURCE");//虚拟点击-同步微信广播
        filter.addAction("com.quavador.dui.pas.action.VIRTUAL_CLICK");//虚拟点击广播

        WechatAccessibilityReceiver wechatAccessibilityReceiver = new WechatAccessibilityReceiver();
        // From Android 13 the receiver is registered as not exported, so broadcasts from other
        // apps do not reach it; older versions use the plain overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mApplication.registerReceiver(wechatAccessibilityReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mApplication.registerReceiver(wechatAccessibilityReceiver, filter);
        }
    }

    private void requestPermission(FragmentActivity fragmentActivity){
        // With no activity given, it falls back to the activity tracked by
        // ActivityLifeCycleManager. It gives up with a log line when that activity is missing or
        // is not a FragmentActivity.
        if(fragmentActivity == null){
            Activity act = ActivityLifeCycleManager.getInstance().getCurrentActivity();
            ALog.e(TAG,"requestPermissions getCurrentActivity = "+act);
            if(!(act instanceof FragmentActivity)){
                ALog.e(TAG,"requestPermissions fail! no valid fragmentActivity.");
                return;
            }
            fragmentActivity = (FragmentActivity)act;
        }
        // PermissionX shows the reason dialog before asking, and offers the settings page for
        // permissions it forwards there.
        PermissionX.init(fragmentActivity)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE , Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG,
                        Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.RECORD_AUDIO)
                .setDialogTintColor(mApplication.getResources().getColor(R.color.core_color_selected),
                        mApplication.getResources().getColor(R.color.core_color_selected))
                .explainReasonBeforeRequest()
                .onExplainRequestReason((scope, deniedList,beforeRequest) -> {
                    ALog.d(TAG, "onExplainReason beforeRequest = "+beforeRequest);
                    scope.showRequestReasonDialog(deniedList, "为了保证程序正常工作，请您同意以下权限申请", "我已明白");
                })
                .onForwardToSettings((scope, deniedList) -> {
                    ALog.d(TAG, "onForwardToSettings");
                    scope.showForwardToSettingsDialog(deniedList, "您需要去应用程序设置当中手动开启权限", "我已明白");
                })
                .request((allGranted, grantedList, deniedList) -> {
                    ALog.d(TAG, "request onResult allGranted = "+allGranted);
                    setRequestPermissionFinished(true);
                });
    }

    private void installCrash(Application application) {
        // Logs uncaught and recovered exceptions. onEnterSafeMode does nothing, and
        // onMayBeBlackScreen reports the main thread as the thread in its log line.
        ExceptionHandler handler = new ExceptionHandler() {
            @Override
            protected void onUncaughtExceptionHappened(Thread thread, Throwable throwable) {
                ALog.e("AndroidRuntime", "--->onUncaughtExceptionHappened:" + thread + "<---", throwable);
            }

            @Override
            protected void onBandageExceptionHappened(Throwable throwable) {
                throwable.printStackTrace();
            }

            @Override
            protected void onEnterSafeMode() {
            }

            @Override
            protected void onMayBeBlackScreen(Throwable e) {
                Thread thread = Looper.getMainLooper().getThread();
                ALog.e("AndroidRuntime", "--->onUncaughtExceptionHappened:" + thread + "<---", e);

            }
        };

        CrashProcessor.install(application, handler);
    }

    //endregion/////////////////////////////////////////////////////////////////////////////////////

    //region//////////////////////////////////////////////////////api更新和其它/////////////////////////////////////////////////////////

    /**
     * 同步结果消息收发
     */
    private TopicObserver mUpdateVocabtObserver = new TopicObserver() {
        // Ignores every message while no sync callback is set. Only a message whose reqId equals
        // ContactSync.mUploadContactsReqId counts as the sync result.
        @Override
        public void onReceived(String topic, String[] args) {
            if (mSyncCallback == null) return;
            try {
                JSONObject object = new JSONObject(args[0]);
                String reqId = object.optString("reqId", "");
                if (ContactSync.mUploadContactsReqId.equals(reqId)) {
                    Message message = new Message();
                    // result true maps to code 0 with the success text; anything else maps to code
                    // 3 with the failure text. onEmptyConatacts uses code 1.
                    if (object.optBoolean("result")){
                        message.what = 0;
                        message.obj = mApplication.getResources().getString(R.string.phone_contact_synchronize_success);
                    }else{
                        message.what = 3;
                        message.obj = mApplication.getResources().getString(R.string.phone_contact_synchronize_fail);
                    }
                    // Results go through handler rather than straight to the callback, so the host
                    // receives them on the handler's looper.
                    handler.sendMessage(message);
                    // The current date is stored under spvt for a matched result and also on a
                    // parse error, but not for an unrelated reqId.
                    SharedPrefs.putValueForever(mApplication,"spvt", TimeUtils.formatDate(new Date()));
                }
            } catch (JSONException e) {
                // A malformed message is reported as a failed sync with code 3.
                e.printStackTrace();
                SharedPrefs.putValueForever(mApplication,"spvt", TimeUtils.formatDate(new Date()));
                Message message = new Message();
                message.what = 3;
                message.obj = mApplication.getResources().getString(R.string.phone_contact_synchronize_fail);
                handler.sendMessage(message);
            }
        }
    };

    /**
     * Built with the no-argument constructor when the singleton is created, so it runs on the
     * looper of the thread that first called getInstance.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ALog.d(TAG, "onSyncContactResult code: " + msg.what+",message:"+msg.obj);
            // Checked again because clearSyncContactAction can clear the callback between sending
            // a message and handling it.
            if(mSyncCallback == null){
                return;
            }
            mSyncCallback.onSyncContactResult(msg.what, (String) msg.obj);
        }
    };

    //返回手机空通讯录的结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEmptyConatacts(EmptyPhoneContacts emptyPhoneContacts){
        // Reported only while a sync callback is set; the result is code 1 with the
        // empty-phonebook failure text, sent through handler like the other results.
        if(mSyncCallback != null){
            Message message = new Message();
            message.what = 1;
            message.obj = mApplication.getResources().getString(R.string.phone_contact_synchronize_fail_empty);
            handler.sendMessage(message);
        }
    }

    //endregion///////////////////////////////////////////////////////////////////////////////

    public void setShowOnOutMapNaviPageCallback(IShowOnOutMapNaviPageCallback callback) {
    }

}
