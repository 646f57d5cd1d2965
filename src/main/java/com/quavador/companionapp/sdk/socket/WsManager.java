/*
 * Keeps one process-wide link to a TV: a background thread listens for UDP multicast
 * announcements, parses each into a UdpBean and keeps one entry per device id. When the announcer
 * is the current "DS" device, it opens a WebSocket to that host and port. WsListener callbacks
 * then drive the link: a connect posts SOCKET_OPEN, starts a 20-second heartbeat on mHandler and
 * cancels pending reconnects, while errors and disconnects post SOCKET_CLOSE, stop the heartbeat
 * and schedule a backoff reconnect to the address saved under client_ip. Binary frames are decoded
 * from a type-and-length header, and their JSON response is relayed as RxBus events.
 */
package com.quavador.companionapp.sdk.socket;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.constant.Constant;
import com.quavador.companionapp.sdk.entity.device.StandardDeviceTypeBean;
import com.quavador.companionapp.sdk.entity.tvui.UdpBean;
import com.quavador.companionapp.sdk.entity.tvui.WebSocketMsgResult;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.rxbus.ConstantRxBus;
import com.quavador.companionapp.sdk.rxbus.RxBus;
import com.quavador.companionapp.sdk.socket.protocol.ProtocolManager;
import com.quavador.companionapp.sdk.util.SharedPrefs;
import com.alibaba.fastjson.JSON;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.neovisionaries.ws.client.WebSocketFrame;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * WebSocket封装
 */
public class WsManager {
    private static final String TAG = WsManager.class.getSimpleName();

    public boolean isRcup = false;

    //client
    private static final int FRAME_QUEUE_SIZE = 5;
    /**
     * Replaced by init and by mReconnectTask, and set to null by disconnect; every send and open
     * check reads it.
     */
    private WebSocket ws;


    //udp
    private MulticastSocket ms = null;

    /**
     * Created once and reused for every datagram, so each packet overwrites the previous one's
     * data in the shared buffer.
     */
    private DatagramPacket dp;

    private WsListener mListener;
    /**
     * reconnect sets CONNECTING, and WsListener sets CONNECT_SUCCESS or CONNECT_FAIL; reconnect
     * schedules nothing while the value is CONNECTING.
     */
    private WsStatus mStatus;
    private static WsManager mInstance;
    /**
     * When false, getInit and getReceiveToString open no socket, onConnected starts no heartbeat,
     * and onDisconnected does not reconnect.
     */
    private boolean isOpen = true;

    public boolean getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    /**
     * Copy-on-write lets callers iterate the list while the UDP thread adds to it.
     */
    public List<UdpBean> udpBeans = new CopyOnWriteArrayList<>();

    private WsManager() {

    }


    /**
     * Loop condition of the UDP thread; stopUdp clears it to end the loop.
     */
    private boolean isUdp = true;

    /** The port TVs announce themselves on is a setting (system property), 7777 unless set. */
    public static final String UDP_PORT_KEY = "companion.tv.udp.port";

    /**
     * Created lazily on the first call; later calls return the same instance.
     */
    public static WsManager getInstance() {
        if (mInstance == null) {
            synchronized (WsManager.class) {
                if (mInstance == null) {
                    mInstance = new WsManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Each call starts a new thread, which closes any existing multicast socket before opening its
     * own.
     */
    public void getUdpReceiveStart() {
        isUdp = true;
        udpReceiveAndtcpSend udpReceiveAndtcpSend = new udpReceiveAndtcpSend();
        udpReceiveAndtcpSend.start();
    }


    public void init(String getIpPort) {
        String ipPort = "ws://" + getIpPort;
        Log.e(TAG, "init host = " + ipPort);
        try {
            if (ws != null) {
                ws.clearListeners();
                ws.disconnect();
            }
            ws = new WebSocketFactory()
                    .createSocket(ipPort)
                    .setFrameQueueSize(FRAME_QUEUE_SIZE)
                    .setMissingCloseFrameAllowed(false)
                    .addListener(mListener = new WsListener())
                    .connectAsynchronously();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "\n client 初始化连接异常: " + e.getMessage());
        }
    }


    /**
     * Connects to the discovered entry whose id matches the current device, if no socket is open
     * and isOpen is true. Unlike getReceiveToString, it does not save the address under client_ip.
     */
    public void getInit() {
        for (UdpBean bean : udpBeans) {
            if (GlobalInfo.getCurrentDeviceId().equals(bean.getDeviceid())) {
                GlobalInfo.setCurrWebSocketDeviceId(bean.getDeviceid());
                final String getIpPort = bean.getHost() + ":" + bean.getPort();
                Log.i(TAG, "  rxBusSubscribe  getHost() = " + getIpPort
                        + " , c = " + getInstance().getStatus()
                        + " , clientIsOpen = " + (!getInstance().clientIsOpen()));
                if (!getInstance().clientIsOpen() && getIsOpen()) {
                    init(getIpPort);
                }
            }
        }
    }

    public void setStatus(WsStatus status) {
        this.mStatus = status;
    }

    public WsStatus getStatus() {
        return mStatus;
    }

    /**
     * Returns the live list, so callers see later additions and the clear done by stopUdp.
     */
    public List<UdpBean> getUdpBeans() {
        return udpBeans;
    }

    /**
     * The listener stays attached, so onDisconnected still fires. If it runs after ws is set to
     * null, reconnect sees ws as null and schedules nothing.
     */
    public void disconnect() {
        if (ws != null) {
            ws.disconnect();
            ws = null;
            mListener = null;
        }
    }


    /**
     * Sends only when the socket exists and is open; otherwise it calls showToast on the given
     * activity and drops the bytes.
     */
    public void sendByte(byte[] bytes, final Activity activity) {
        if (ws != null) {
            if (!clientIsOpen()) {
                Log.d(TAG, "\n client sendByte clientIsOpen() = " + clientIsOpen());
                showToast(activity);
                return;
            }
            ws.sendBinary(bytes);
        } else {
            showToast(activity);
            Log.e(TAG, "\n client mWebSocketClient null !!");
        }

    }

    /**
     * Same checks as the overload above, but a frame that cannot be sent is dropped with only a
     * log line.
     */
    public void sendByte(byte[] bytes) {
        if (ws != null) {
            if (!clientIsOpen()) {
                Log.d(TAG, "\n client sendByte clientIsOpen() = " + clientIsOpen());
                return;
            }
            ws.sendBinary(bytes);
        } else {
            Log.e(TAG, "\n client mWebSocketClient null !!");
        }

    }

    private void showToast(Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }


    public boolean clientIsOpen() {
        if (ws != null) {
            return ws.isOpen();
        }
        return false;
    }

    /**
     * Built without a Looper argument, so it binds to the thread that first calls getInstance, and
     * that thread must have a Looper. The reconnect task and the heartbeat both run on it.
     */
    private Handler mHandler = new Handler();
    private int reconnectCount = 0;//重连次数
    private long minInterval = 3000;//重连最小时间
    private long maxInterval = 60000;//重连最大时间
    /**
     * Reconnects to the host:port that getReceiveToString saved under client_ip. If nothing was
     * saved, it sets CONNECT_FAIL so that a later reconnect call can schedule again.
     */
    private Runnable mReconnectTask = new Runnable() {

        @Override
        public void run() {
            try {
                String clientIp = SharedPrefs.getValueForever(AppSdk.get().getContext(), "client_ip", "");
                if (!TextUtils.isEmpty(clientIp)) {
                    ws = new WebSocketFactory()
                            .createSocket("ws://" + clientIp)
                            .setFrameQueueSize(FRAME_QUEUE_SIZE)
                            .setMissingCloseFrameAllowed(false)
                            .addListener(mListener = new WsListener())
                            .connectAsynchronously();
                } else {
                    Log.e(TAG, "\n client clintIp : " + clientIp);
                    setStatus(WsStatus.CONNECT_FAIL);
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(TAG, "\n client 初始化连接异常: " + e.getMessage());
                setStatus(WsStatus.CONNECT_FAIL);
            }
        }
    };

    /**
     * Schedules mReconnectTask only when a socket exists, is not open and no attempt is pending.
     * If there is no network, it resets the count so the backoff starts over once the network
     * returns.
     */
    public void reconnect() {
        boolean netConnect = isNetConnect();
        if (!netConnect) {
            reconnectCount = 0;
            Log.d(TAG, "重连失败网络不可用!!");
            return;
        }
        if (ws != null && !ws.isOpen() && getStatus() != WsStatus.CONNECTING) {
            reconnectCount++;
            setStatus(WsStatus.CONNECTING);
            // The delay grows with each attempt, for example attempt 5 gives 3000 * 3 = 9000 ms,
            // and attempt 23 gives 63000, capped to 60000.
            long delay = minInterval * (reconnectCount - 2);
            if (delay > maxInterval) delay = maxInterval;
            Log.d(TAG, "\n 准备开始第  " + reconnectCount + " 次重连,重连间隔 " + (delay));
            mHandler.postDelayed(mReconnectTask, delay);
        } else {
            Log.e(TAG, "条件不足 ws = " + (ws != null) + " , !ws.isOpen() = " + (ws != null && !ws.isOpen())
                    + " , getStatus() = " + (getStatus() != WsStatus.CONNECTING));

        }
    }

    /**
     * Called from onConnected, so the backoff count after a successful connection starts again
     * from the first attempt.
     */
    public void cancelReconnect() {
        reconnectCount = 0;
        mHandler.removeCallbacks(mReconnectTask);
        Log.e(TAG, "\n 取消重连 ");
    }

    /**
     * 检测网络是否可用
     */
    private boolean isNetConnect() {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) AppSdk.get().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnectivityManager != null) {
            NetworkInfo netInfo;
            netInfo = mConnectivityManager.getActiveNetworkInfo();
            // A network counts as usable only if it is active, reports isConnected, and is in
            // state CONNECTED.
            if (netInfo != null && netInfo.isConnected()) {
                if (netInfo.getState() == NetworkInfo.State.CONNECTED) {
                    // 判断当前网络是否已经连接
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 停止udp接收并清空已收到的设备
     */
    public void stopUdp() {
        // Closing the socket makes a blocked receive throw, so the UDP thread returns even while
        // it is waiting for a packet.
        isUdp = false;
        if (ms != null) {
            ms.close();
            ms = null;
        }
        if (udpBeans != null && udpBeans.size() > 0) {
            // After clearing, later announcements count as new and fire UPDATE_DEVICE again.
            udpBeans.clear();
        }
    }


    /**
     * udp 接收
     */

    public class udpReceiveAndtcpSend extends Thread {

        @Override
        public void run() {
            Log.d(TAG, "udpReceiveAndtcpSend run start ");

            // Datagrams longer than 1024 bytes are cut to the buffer size.
            byte[] buffer = new byte[1024];
            // Failures here are only logged. If the socket was created but joinGroup failed, the
            // loop still receives on the port; if creation failed, ms is null and the loop
            // returns.
            try {
                InetAddress ip = InetAddress.getByName("");
                if (ms != null) {
                    ms.close();
                }
                // Integer.getInteger reads a system property, for example
                // -Dcompanion.tv.udp.port=9000 gives 9000, while an unset or non-numeric value
                // gives 7777.
                ms = new MulticastSocket(Integer.getInteger(UDP_PORT_KEY, 7777));
                ms.joinGroup(ip);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "udpReceiveAndtcpSend ms  " + e);
            }

            // Any receive error ends the thread, and getUdpReceiveStart must be called to listen
            // again.
            while (isUdp) {
                try {

                    if (dp == null) {
                        dp = new DatagramPacket(buffer, buffer.length);
                    }
                    if (ms != null) {
                        ms.receive(dp);
                    } else {
                        return;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "udpReceiveAndtcpSend dp  " + e);
                    return;
                }
                if (dp != null && dp.getAddress() != null) {
                    String quest_ip = dp.getAddress().toString();
                    Log.i(TAG, "\n C quest_ip =  " + quest_ip.substring(1));
                    // bytes[] 转 String
                    int realLength = dp.getLength(); // listener received bytes real length
                    int offset = dp.getOffset(); // listener received bytes offset
                    // Copies exactly getLength bytes from the offset, so bytes left in the reused
                    // buffer by a longer earlier packet are excluded.
                    byte[] bytes = new byte[realLength]; // a new array for save the real receive data
                    // copy
                    System.arraycopy(dp.getData(), offset, bytes, 0, realLength);
                    // Uses the platform default charset for the log only; getReceiveToString
                    // decodes the bytes as UTF-8.
                    String str = new String(bytes);
                    Log.d(TAG, "\n udpReceiveAndtcpSend size: " + bytes.length + " ,codeString = " + str);
                    getReceiveToString(bytes);
                } else {
                    Log.e(TAG, "udpReceiveAndtcpSend dp.getAddress() null ");
                }
            }
        }
    }

    /**
     * Skips the first four characters and parses the rest as JSON, for example "abcd{...}" becomes
     * "{...}". Input shorter than four characters, or malformed JSON, throws a RuntimeException
     * that is caught, and the packet is then ignored.
     */
    public void getReceiveToString(byte[] bytes) {
        String str = null;
        try {
            str = new String(bytes, "utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        Log.v(TAG, "\n udpReceiveAndtcpSend  str = " + str);

        UdpBean udpBean;
        try {
            String udpBeanStr = str.substring(4, str.length());
            Log.v(TAG, "\n udpReceiveAndtcpSend  str  substring = " + udpBeanStr);

            udpBean = JSON.parseObject(udpBeanStr, UdpBean.class);
        } catch (RuntimeException e) {
            Log.e(TAG, "getReceiveToString parse " + e);
            return;
        }
        Log.i(TAG, "\n udpReceiveAndtcpSend udpBean 1 =  " + udpBean);

        if (udpBean != null && !TextUtils.isEmpty(udpBean.getDeviceid())) {
            // Deduplicates by device id: the first announcement is kept, and later ones with the
            // same id do not replace its host or port.
            boolean isRepeat = false;
            for (UdpBean bean : udpBeans) {
                if (bean != null && !TextUtils.isEmpty(bean.getDeviceid())
                        && bean.getDeviceid().equals(udpBean.getDeviceid())) {
                    isRepeat = true;
                }
            }
            if (!isRepeat) {
                udpBeans.add(udpBean);
                Log.d(TAG, "\n udpReceiveAndtcpSend udpBeans 3 =  " + udpBeans.toString());
                // Fires only when a device id is seen for the first time.
                RxBus.getDefault().sendEmptyRxEvent(ConstantRxBus.UPDATE_DEVICE);
            }
            //设备初始化成功，如果是DS 就根据udp 信息链接WebSocket
            if (GlobalInfo.getCurrentDeviceBean() != null
                    && GlobalInfo.getCurrentDeviceBean().getStandardDeviceTypeBean() != null) {
                StandardDeviceTypeBean standardDeviceTypeBean =
                        GlobalInfo.getCurrentDeviceBean().getStandardDeviceTypeBean();
                // Connects automatically only for the current device, when its product type code
                // is "DS", no socket is open and isOpen is true. It saves host:port under
                // client_ip for mReconnectTask.
                if (GlobalInfo.getCurrentDeviceId().equals(udpBean.getDeviceid())) {
                    if (!clientIsOpen() && "DS".equals(standardDeviceTypeBean.getProductTypeCode())) {
                        GlobalInfo.setCurrWebSocketDeviceId(udpBean.getDeviceid());
                        final String getIpPort = udpBean.getHost() + ":" + udpBean.getPort();
                        Log.i(TAG, "\n getReceiveToString getHost() = " + getIpPort
                                + " , getIsOpen = " + getIsOpen());
                        if (getIsOpen()) {
                            init(getIpPort);
                            SharedPrefs.putValueForever
                                    (AppSdk.get().getContext(), "client_ip", getIpPort);
                        }
                    }
                }
            }
        } else {
            Log.e(TAG, "getReceiveToString udpBean null ！！ ");
        }
    }


    /**
     * Callbacks arrive on the WebSocket library's threads, and the timers they start or stop are
     * posted to mHandler.
     */
    class WsListener extends WebSocketAdapter {

        @Override
        public void onTextMessage(WebSocket websocket, String text) throws Exception {
            Log.i(TAG, "\nWsListener text = " + text);
        }

        @Override
        public void onConnected(WebSocket websocket, Map<String, List<String>> headers) throws Exception {
            Log.i(TAG, "\nWsListener 连接成功 ");
            // The first heartbeat runs HEART_BEAT_RATE after connecting.
            setStatus(WsStatus.CONNECT_SUCCESS);
            if (getIsOpen()) {
                RxBus.getDefault().sendEmptyRxEvent(ConstantRxBus.SOCKET_OPEN);
                //心跳检测
                mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);
                //取消重连
                cancelReconnect();
            }
        }

        @Override
        public void onConnectError(WebSocket websocket, WebSocketException exception) throws Exception {
            Log.i(TAG, "\nWsListener 连接错误" + exception.toString());
            // Sets CONNECT_FAIL before calling reconnect; otherwise the CONNECTING status left by
            // the failed attempt would block the next one. Unlike onDisconnected, this reconnects
            // whatever isOpen is.
            setStatus(WsStatus.CONNECT_FAIL);
            RxBus.getDefault().sendEmptyRxEvent(ConstantRxBus.SOCKET_CLOSE);
            mHandler.removeCallbacks(heartBeatRunnable);
            reconnect();
        }

        @Override
        public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame, boolean closedByServer) throws Exception {
            Log.i(TAG, "\nWsListener 断开连接");
            setStatus(WsStatus.CONNECT_FAIL);
            RxBus.getDefault().sendEmptyRxEvent(ConstantRxBus.SOCKET_CLOSE);
            mHandler.removeCallbacks(heartBeatRunnable);
            if (getIsOpen()) reconnect();
            else Log.d(TAG, "onDisconnected getIsOpen : " + getIsOpen());
        }

        @Override
        public void onBinaryMessage(WebSocket websocket, byte[] binary) throws Exception {
            super.onBinaryMessage(websocket, binary);
            Log.i(TAG, "\n onBinaryMessage  binary = " + Arrays.toString(binary));
            // Reads a 4-byte header: bytes 0 and 1 added as the type, and bytes 2-3 as a
            // big-endian length. For example, {0,5,0,2,'O','K'} gives type 5, length 2 and str
            // "OK".
            GetResult result = new GetResult(binary).invoke();
            int type = result.getType();
            int length = result.getLength();
            result.getBytes();
            String str = result.getStr();
            Log.d(TAG, "\n onBinaryMessage  str = " + str);
            //str为空时按6字节头重新解析
            if (TextUtils.isEmpty(str)) {
                // Adds the bytes as signed values, unlike invoke. type2 is only logged, and the
                // checks below still use the first header's type and length.
                int type2 = ((int) binary[0]) + ((int) binary[1]);
                int length2 = ((binary[2] & 0xff) << 24) | ((binary[3] & 0xff) << 16) | ((binary[4] & 0xff) << 8) | (binary[5] & 0xff);
                Log.d(TAG, "\n onBinaryMessage  type2 = " + type2 + " , length2 = " + length2);
                byte[] bytes2 = new byte[length2];//value.
                System.arraycopy(binary, 6, bytes2, 0, length2);
                Log.d(TAG, "onBinaryMessage bytes2 : " + Arrays.toString(bytes2));
                str = new String(bytes2, "UTF-8");
                Log.d(TAG, "\n onBinaryMessage  str = " + str);
            }
            // Replies at once to an "OK" heartbeat answer. After the 6-byte fallback, length is 0,
            // so no reply is sent.
            if (type == Constant.HEARTBEAT_TYPE && length == 2 && "OK".equals(str)) {
                byte[] bytes = ProtocolManager.getInstance().protocolHeartbeat(new byte[]{0x48, 0x49});
                WsManager.this.sendByte(bytes);
            }

            //回调确定信息
            WebSocketMsgResult msgResult = JSON.parseObject(str, WebSocketMsgResult.class);
            if ("OK".equals(msgResult.getResponse())) {
                RxBus.getDefault().sendEmptyRxEvent(ConstantRxBus.RESPONSE_OK);
            } else if ("MEDIA_PLAY".equals(msgResult.getResponse())) {
                RxBus.getDefault().sendRxEvent(ConstantRxBus.RESPONSE_TV_PLAY, true);
                Log.d(TAG, "onBinaryMessage: MEDIA_PLAY");
            } else if ("FAIL".equals(msgResult.getResponse())) {
                RxBus.getDefault().sendRxEvent(ConstantRxBus.RESPONSE_TV_PLAY, false);
                Log.d(TAG, "onBinaryMessage: FAIL");
            }
        }

        /**
         * Fields are filled only by invoke; before that, the getters return 0 or null.
         */
        private class GetResult {
            private int type;
            private int length;
            private byte[] bytes;
            private String str;
            private byte[] binary;

            public GetResult(byte... binary) {
                this.binary = binary;
            }

            public int getType() {
                return type;
            }

            public int getLength() {
                return length;
            }

            public byte[] getBytes() {
                return bytes;
            }

            public String getStr() {
                return str;
            }

            public GetResult invoke() throws UnsupportedEncodingException {
                this.type = (binary[0] & 0xff) + (binary[1] & 0xff);
                // A 16-bit length allows at most 65535 bytes. arraycopy throws if the frame is
                // shorter than 4 plus that length.
                this.length = ((binary[2] & 0xff) << 8) | (binary[3] & 0xff);
                Log.d(TAG, "\n onBinaryMessage  type = " + type + " , length = " + length);
                bytes = new byte[length];//value.
                System.arraycopy(binary, 4, bytes, 0, length);
                Log.d(TAG, "onBinaryMessage bytes : " + Arrays.toString(bytes));
                str = new String(bytes, "UTF-8");
                return this;
            }
        }
    }


    /**
     * 心跳机制发送byte[] 协议
     */
    private static final long HEART_BEAT_RATE = 20 * 1000;
    /**
     * Starts at 0, so the first run always sends.
     */
    private long sendTime = 0L;
    /**
     * Reposts itself every HEART_BEAT_RATE until onConnectError or onDisconnected removes it. It
     * sends only if at least that long has passed since the last send.
     */
    private Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            if (System.currentTimeMillis() - sendTime >= HEART_BEAT_RATE) {
                final byte[] bytes = ProtocolManager.getInstance().protocolHeartbeat(new byte[]{0x48, 0x49});
                sendByte(bytes);
                sendTime = System.currentTimeMillis();
            }
            mHandler.postDelayed(this, HEART_BEAT_RATE);
        }

    };
}
