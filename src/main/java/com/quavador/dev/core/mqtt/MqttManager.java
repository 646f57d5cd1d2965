/*
 * Keeps one process-wide MQTT connection over TLS, subscribes it to an app topic and a device
 * topic, passes incoming messages to registered callbacks, and queues failed publishes for later
 * resend. connect() hands mConnectRunnable to a single-thread executor, which fetches a timestamp
 * over the network, builds a random user name and an RSA-encrypted password, then posts
 * MSG_CONNECT to the main-thread handler that calls the Paho client's connect. On success the
 * listener subscribes the stored topics and starts mResendRunnable to drain the resend deque; on
 * failure or connection loss connect() runs again. initMqtt must run before connect, because the
 * handler and runnable use the static client and options it creates. Events on the dialog-end
 * topic from SkillClient go to the same callbacks.
 */
package com.quavador.dev.core.mqtt;

import ai.dui.xiaoting.pbsv.skillbus.export.SkillClient;
import ai.dui.xiaoting.pbsv.skillbus.export.TopicObserver;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.quavador.dev.core.common.ALog;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MqttManager {
    private static final String TAG = "MqttManager";
    /**
     * Static, so the client and options outlive any instance; initMqtt creates them once, and
     * later calls return early because mMqttConnectOptions is already set.
     */
    private static MqttAndroidClient mMqttAndroidClient;
    private static MqttConnectOptions mMqttConnectOptions;
    private final int MSG_CONNECT = 1; //消息-连接
    /**
     * Copy-on-write list, so the MQTT callback thread and the SkillClient observer can iterate it
     * while callbacks are added or removed without a ConcurrentModificationException.
     */
    public CopyOnWriteArrayList<MqttMessageCallback> mMqttMessageCallback = new CopyOnWriteArrayList<>();
    /**
     * Stops connect() from queueing a second attempt; it is set true once the runnable is queued
     * and set false by the handler, or by the runnable when already connected.
     */
    private volatile boolean mIsMqttConnecting = false; //是否connect执行中
    /**
     * Runs on the main looper, so the Paho connect call is made on the main thread after the
     * worker thread has set the credentials.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_CONNECT) {
                // Drops any duplicate pending MSG_CONNECT, so a burst of posts leads to a single
                // connect call.
                mHandler.removeMessages(MSG_CONNECT);
                ALog.d(TAG, "handleMessage: MSG_CONNECT");
                if (!isMqttAlredy()) {
                    try {
                        ALog.i(TAG, "connect: clientId= " + mMqttAndroidClient.getClientId() +
                                " ,serverUrl = " + mMqttAndroidClient.getServerURI() +
                                " ,userName = " + mMqttConnectOptions.getUserName());
                        // Asynchronous: the outcome arrives later through mMqttActionListener, not
                        // here.
                        mMqttAndroidClient.connect(mMqttConnectOptions, null, mMqttActionListener);
                    } catch (MqttException e) {
                        e.printStackTrace();
                    }
                }
                // Cleared right after the connect is issued, so a later connect() from onFailure
                // or connectionLost is not blocked by the flag.
                setIsMqttConnecting(false); //无论值来自连接成功还是失败，都要设置为-false
                return true;
            }
            return false;
        }
    });
    private ExecutorService mConnectExecutor; //连接线程池
    private ExecutorService mResendExecutor; //重发的线程池
    /**
     * Forwards only the dialog-end topic, passing the first argument as the message body to every
     * registered callback.
     */
    private TopicObserver messageObserver = new TopicObserver() {
        @Override
        public void onReceived(String topic, String[] args) {
            if (MESSAGE_DIALOG_END.equals(topic)) {
                for (MqttMessageCallback callback : mMqttMessageCallback) {
                    callback.messageArrived(topic, args[0]);
                }
            }
        }
    };
    /**
     * 需要重发的消息队列
     */
    private ConcurrentLinkedDeque<MqttSendMessage> mNeedReSendMessageDeque = new ConcurrentLinkedDeque<>();
    /**
     * An empty string means no topic is set; onSuccess skips subscribing empty topics.
     */
    private String mAppTopic = "";
    private String mDeviceTopic = "";
    private IMqttActionListener mMqttActionListener;
    private MqttCallback mMqttCallback;
    private Runnable mConnectRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs on mConnectExecutor because the timestamp fetch is a blocking network call,
            // which Android does not allow on the main thread.
            if (!isMqttAlredy()) {
                long timeStamp = MqttUtils.getWebsiteDatetime(MqttConstants.TIME_URL);
                ALog.d(TAG, "time is " + timeStamp);
                String randomStr = MqttUtils.getRandomString(6);
                // A random part "ab12cd" and a timestamp of 1234 give "ab12cd###1234"; if the
                // fetch fails the text ends in "###0". The same random part becomes the user name.
                String sourcePlainText = randomStr + "###" + timeStamp;
                ALog.d(TAG, "plain : " + sourcePlainText);
                String rsadata = MqttUtils.encryptDataByPublicKey(sourcePlainText.getBytes()).replace("\n", "");//去掉加密内容中所有回车
                mMqttConnectOptions.setUserName(randomStr);
                mMqttConnectOptions.setPassword(rsadata.toCharArray());
                // The actual connect is left to the main-thread handler; mIsMqttConnecting stays
                // true until that message is handled.
                mHandler.sendEmptyMessage(MSG_CONNECT);
            } else {
                // Already connected, so this only releases the flag that connect() set.
                setIsMqttConnecting(false);
            }
            ALog.d(TAG, "mConnectRunnable run: End");
        }
    };
    private Runnable mResendRunnable = new Runnable() {
        @Override
        public void run() {
            ALog.d(TAG, "mResendRunnable run: mNeedReSendMessageDeque size = " + mNeedReSendMessageDeque.size());
            MqttSendMessage needSendMessage;
            // Peeks instead of polling, so a message stays at the head until its publish succeeds;
            // a failing head is retried every 100 ms and holds back the messages behind it. The
            // loop ends when the deque is empty.
            while ((needSendMessage = mNeedReSendMessageDeque.peek()) != null) {
                if (rePublishMessage(needSendMessage)) {
                    mNeedReSendMessageDeque.remove();
                }
                try {
                    // Spaces publishes 100 ms apart; shutdownNow in connectionLost interrupts this
                    // sleep, which ends the drain.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // Restores the interrupt flag before returning, so the executor thread still
                    // shows it was interrupted.
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    };

    private MqttManager() {
        mMqttActionListener = new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken iMqttToken) {
                ALog.i(TAG, "连接成功");
                // Subscribes here as well as in the subscribe*Topic methods, because those methods
                // only store the topic when the client is not yet connected.
                if (!TextUtils.isEmpty(mAppTopic)) {
                    try {
                        mMqttAndroidClient.subscribe(mAppTopic, 0);
                        ALog.w(TAG, "订阅主题 " + mAppTopic);
                    } catch (MqttException e) {
                        e.printStackTrace();
                    }
                }
                if (!TextUtils.isEmpty(mDeviceTopic)) {
                    try {
                        mMqttAndroidClient.subscribe(mDeviceTopic, 0);
                        ALog.w(TAG, "订阅主题 " + mDeviceTopic);
                    } catch (MqttException e) {
                        e.printStackTrace();
                    }
                }
                //连接成功后，起线程检测需要重发的消息
                if (mResendExecutor == null) {
                    // Created lazily and set to null on connection loss, so the first success
                    // after a loss gets a new executor.
                    mResendExecutor = Executors.newSingleThreadExecutor();
                }
                // Each success queues one drain; on a single-thread executor, drains run one after
                // another.
                mResendExecutor.execute(mResendRunnable);
            }

            @Override
            public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
                throwable.printStackTrace();
                ALog.i(TAG, "连接失败");
                // Retries after 3000 ms; connect() only starts a new attempt when the client is
                // not connected and mIsMqttConnecting is false.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        connect();
                    }
                }, 3000);
            }
        };
        mMqttCallback = new MqttCallback() {
            /**
             * 防止多个topics收到相同的消息
             */
            String mLastMqttMsgStr = "";
            // Together with mLastMqttMsgStr, keeps the last payload and its arrival time across
            // calls for the duplicate filter in messageArrived.
            long mLastMqttMsgArrivedTime = 0;

            @Override
            public void connectionLost(Throwable throwable) {
                // 连接丢失后，一般在这里面进行重连
                ALog.e(TAG, "连接断开，尝试重新连接");
                if (throwable != null) {
                    ALog.i(TAG, "throw = " + throwable.toString());
                }
                if (null != mResendExecutor) {
                    // Interrupts a running drain so it stops publishing on a lost connection;
                    // queued messages stay in the deque for the next successful connect.
                    mResendExecutor.shutdownNow();
                    mResendExecutor = null;
                }
                // Reconnects through the same guarded path as any other connect.
                connect();
            }

            @Override
            public void messageArrived(String topic, MqttMessage mqttMessage) throws Exception {
                ALog.i(TAG, "messageArrived receive topic : " + topic);
                // subscribe后得到的消息会执行到这里面
                if (!TextUtils.equals(topic, mAppTopic) && !TextUtils.equals(topic, mDeviceTopic)) {
                    ALog.e(TAG, "error message,this topic is not subscribed");
                    return;
                }
                String message = mqttMessage.toString();
                //在100ms内对相同的消息进行过滤
                long time = System.currentTimeMillis();
                // Drops a payload only if it equals the previous one and arrives less than 100 ms
                // after it: the same payload at t=1000 and t=1050 drops the second, while at
                // t=1150 it is delivered.
                boolean give_up = (time - mLastMqttMsgArrivedTime < 100) && TextUtils.equals(message, mLastMqttMsgStr);
                // Time and payload are updated even for dropped messages, so a repeat every 60 ms
                // is dropped each time after the first.
                mLastMqttMsgArrivedTime = time;
                mLastMqttMsgStr = message;
                if (give_up) {
                    ALog.e(TAG, "messageArrived give up this message!");
                    return;
                }
                for (MqttMessageCallback callback : mMqttMessageCallback) {
                    callback.messageArrived(topic, message);
                }
            }

            // Delivery results are not used; publish failures only show up as exceptions in
            // rePublishMessage.
            @Override
            public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {

            }
        };
    }

    /**
     * Holder idiom: class initialization of MqttManagerHolder builds INSTANCE once, on first
     * access, without locking.
     */
    public static MqttManager getInstance() {
        return MqttManagerHolder.INSTANCE;
    }

    public void initMqtt(Context context) {
        ALog.d(TAG, "initMqtt: mMqttConnectOptions = " + mMqttConnectOptions);
        // Returns early on later calls, so the context and settings from the first call are kept.
        if (mMqttConnectOptions != null) {
            return;
        }
        setIsMqttConnecting(false);
        mMqttConnectOptions = new MqttConnectOptions();
        // A non-clean session asks the broker to keep this client id's subscriptions and queued
        // messages across reconnects.
        mMqttConnectOptions.setCleanSession(false);
        // 连接超时
        mMqttConnectOptions.setConnectionTimeout(10);
        //心跳包时间
        mMqttConnectOptions.setKeepAliveInterval(20);

        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("TLS");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        try {
            // Null key managers, trust managers and random source make the context fall back to
            // the platform defaults.
            sslContext.init(null, null, null);
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
        mMqttConnectOptions.setSocketFactory(sslSocketFactory);

        // A random UUID with its dashes removed gives a 32-character id, new each time the process
        // starts.
        String clientId = UUID.randomUUID().toString().replaceAll("-", "");
        ALog.i(TAG, "clientId is " + clientId);
        // The client is built once and the callback attached before any connect, so connectionLost
        // and messageArrived reach mMqttCallback.
        if (mMqttAndroidClient == null) {
            mMqttAndroidClient = new MqttAndroidClient(context, MqttConstants.IOT_HUB_ADDR, clientId);
            mMqttAndroidClient.setCallback(mMqttCallback);
        }
        // Subscribes the observer to the dialog-end topic, so those events reach the MQTT
        // callbacks too.
        SkillClient.get().subscribe(messageObserver, MESSAGE_DIALOG_END);
    }

    public void setIsMqttConnecting(boolean isConnecting) {
        mIsMqttConnecting = isConnecting;
        ALog.d(TAG, "setIsMqttConnecting: mIsMqttConnecting = " + mIsMqttConnecting);
    }

    //connect时可能有网络延迟，故避免重复连接，此时起一个线程进行连接操作并设置标志位是否正在连接中
    public synchronized void connect() {
        // The method is synchronized around this check and the flag check, so two callers cannot
        // both queue the runnable.
        if (isMqttAlredy()) {
            ALog.d(TAG, "connect: isMqttAlredy return!");
            return;
        }
        ALog.d(TAG, "connect: mIsMqttConnecting = " + mIsMqttConnecting);
        if (!mIsMqttConnecting) {
            if (mConnectExecutor == null) {
                mConnectExecutor = Executors.newSingleThreadExecutor();
            }
            mConnectExecutor.execute(mConnectRunnable);
            // Set after queueing and still under the lock, so further connect() calls do nothing
            // until the handler or the runnable clears the flag.
            setIsMqttConnecting(true);
        }
    }

    /**
     * For deviceId "42", the device topic is "42" and the app topic is "app_42". When already
     * connected, the subscribe methods switch topics directly and connect() returns early.
     */
    public void connectAndSubscribeDevice(String deviceId) {
        ALog.d(TAG, "connectAndSubscribeDevice: deviceId = " + deviceId);
        subscribeDeviceTopic(deviceId);
        subscribeAppTopic("app_" + deviceId);
        connect();
    }

    public void unSubscribeAllTopics() {
        ALog.i(TAG, "unSubscribeAllTopics");
        // mAppTopic is cleared even when not connected, so the next successful connect does not
        // subscribe it; it keeps its value only if unsubscribe throws. mDeviceTopic is left
        // unchanged.
        try {
            if (isMqttAlredy()) {
                mMqttAndroidClient.unsubscribe(mAppTopic);
            } else {
                ALog.i(TAG, "mMqttAndroidClient is null or mMqttAndroidClient is not connected");
            }
            mAppTopic = "";
        } catch (MqttException e) {
            ALog.i(TAG, "unSubscribeAllTopics exception");
            e.printStackTrace();
        }
    }

    private void subscribeAppTopic(String appTopic) {
        ALog.i(TAG, "subscribeAppTopic " + appTopic);
        // When connected and the topic has changed, swaps subscriptions at once; otherwise only
        // stores the topic for onSuccess to subscribe.
        if (isMqttAlredy()) {
            if (!appTopic.equals(mAppTopic)) {
                try {
                    ALog.i(TAG, "unsubscribe mAppTopic : " + mAppTopic);
                    mMqttAndroidClient.unsubscribe(mAppTopic);
                    ALog.i(TAG, "subscribe topic : " + appTopic);
                    mMqttAndroidClient.subscribe(appTopic, 0);
                } catch (MqttException e) {
                    e.printStackTrace();
                }
            }

        }
        mAppTopic = appTopic;
    }

    private void subscribeDeviceTopic(String topic) {
        ALog.i(TAG, "subscribeDeviceTopic " + topic);
        // Same swap-or-store logic as subscribeAppTopic, applied to the device topic.
        if (isMqttAlredy()) {
            if (!topic.equals(mDeviceTopic)) {
                try {
                    ALog.i(TAG, "unsubscribe mDeviceTopic : " + mDeviceTopic);
                    mMqttAndroidClient.unsubscribe(mDeviceTopic);
                    ALog.i(TAG, "subscribe topic : " + topic);
                    mMqttAndroidClient.subscribe(topic, 0);
                } catch (MqttException e) {
                    e.printStackTrace();
                }
            }
        }
        mDeviceTopic = topic;
    }


    /**
     * desc:注册Mqtt消息回调
     */
    public void registerMqttMessageCallback(MqttMessageCallback callback) {
        if (callback != null) {
            mMqttMessageCallback.add(callback);
        }
    }

    /**
     * desc:清除注册的Mqtt消息回调
     */
    public void unRegisterMqttMessageCallback(MqttMessageCallback callback) {
        if (callback != null) {
            mMqttMessageCallback.remove(callback);
        } else {
            // A null argument removes every registered callback, not just one.
            mMqttMessageCallback.clear();
        }
    }

    public boolean rePublishMessage(String topic, String str, int qos, boolean isRetained, boolean isReSend) {
        // Returns true only when publish was called without an exception; with isReSend, the
        // message is queued whenever it could not be sent. A null or empty str gives an empty
        // payload.
        if (TextUtils.isEmpty(topic)) {
            ALog.e(TAG, "publishMessage: send failed, topic is null!");
            return false;
        }
        MqttMessage message = new MqttMessage();
        byte[] payloadData = new byte[0];
        if (!TextUtils.isEmpty(str)) {
            payloadData = str.getBytes();
        }
        message.setPayload(payloadData);
        message.setQos(qos);
        message.setRetained(isRetained);
        if (!isMqttAlredy()) {
            ALog.e(TAG, "publishMessage: send failed, topic = " + topic + " ,isReSend = " + isReSend + " ,str = " + str);
            if (isReSend) {
                // Queued while offline; it is sent by the drain started on the next successful
                // connect.
                mNeedReSendMessageDeque.offer(new MqttSendMessage(topic, message));
            }
            return false;
        } else {
            try {
                mMqttAndroidClient.publish(topic, message);
                ALog.d(TAG, "publishMessage topic = " + topic + " , qos = " + qos + " , isRetained = " + isRetained + " , message = " + message);
            } catch (MqttException e) {
                e.printStackTrace();
                if (isReSend) {
                    mNeedReSendMessageDeque.offer(new MqttSendMessage(topic, message));
                }
                return false;
            }
        }
        return true;
    }

    private boolean rePublishMessage(MqttSendMessage mqttSendMessage) {
        // Used only by the drain; it returns false without requeueing, so the caller keeps the
        // message at the head of the deque.
        if (!isMqttAlredy()) {
            ALog.e(TAG, "rePublishMessage: send failed, message = " + mqttSendMessage);
            return false;
        } else {
            try {
                mMqttAndroidClient.publish(mqttSendMessage.topic, mqttSendMessage.message);
                ALog.d(TAG, "rePublishMessage message = " + mqttSendMessage);
            } catch (MqttException e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    public boolean isMqttAlredy() {
        boolean isMqttAlredy = false;
        // A null client counts as not connected, so this can be called before initMqtt.
        if (mMqttAndroidClient != null) {
            isMqttAlredy = mMqttAndroidClient.isConnected();
        }
        ALog.i(TAG, "isMqttAlredy = " + isMqttAlredy);
        return isMqttAlredy;
    }

    public interface MqttMessageCallback {
        void messageArrived(String topic, String message);
    }

    private static class MqttManagerHolder {
        private static final MqttManager INSTANCE = new MqttManager();
    }

    /**
     * Pairs a topic with an already-built message, so a resend reuses the same payload, QoS and
     * retain flag.
     */
    private class MqttSendMessage {
        String topic;
        MqttMessage message;

        public MqttSendMessage(String topic, MqttMessage message) {
            this.topic = topic;
            this.message = message;
        }

        @Override
        public String toString() {
            return "MqttSendMessage{"
                    + "topic='" + topic + '\'' +
                    ", message=" + message +
                    '}';
        }
    }

    /**
     * Used both to subscribe the SkillClient observer and to filter its events.
     */
    private static final String MESSAGE_DIALOG_END = "sys.dialog.end";
}
