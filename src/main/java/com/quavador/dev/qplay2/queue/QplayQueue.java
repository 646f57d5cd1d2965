/*
 * Drives a connection to a mobile device through the QPlayAutoJNI layer, feeds requests into a
 * serial BlockRunExecutor and routes answers back to it. queue() handles Start and Stop itself and
 * hands every other request to the executor. Incoming messages arrive on qplayHandler, which
 * shares one HandlerThread with the executor's callbacks. handleMessage turns them into state
 * changes, device-info replies and results passed to receivedResult with their request id.
 * startConnect arms a timeout, and the first of a connected state, that timeout or a start failure
 * to reach connectCallback consumes it.
 */
package com.quavador.dev.qplay2.queue;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.IntDef;
import android.util.Log;

import com.quavador.dev.qplay2.Callback;
import com.quavador.dev.qplay2.QplayClient;
import com.tencent.qplayauto.device.QPlayAutoArguments;
import com.tencent.qplayauto.device.QPlayAutoDeviceInfos;
import com.tencent.qplayauto.device.QPlayAutoJNI;
import com.tencent.qplayauto.device.QPlayAutoMobileDeviceInfos;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;

public class QplayQueue {
    private static final String TAG = "QplayQueue";
    private static final boolean DEBUG = true;
    private static final int MSG_STATE = 101;
    private static final int MSG_CONNECT_TIMEOUT = 102;
    /**
     * Started once when the class loads and shared by every QplayQueue, so all handlers and
     * callbacks of all instances run on this one thread in turn.
     */
    private static final HandlerThread HANDLER_THREAD;

    static {
        HANDLER_THREAD = new HandlerThread("callback");
        HANDLER_THREAD.start();
    }

    private QplayClient client;
    private BlockRunExecutor executor;
    private Handler qplayHandler;
    private OnConnectChangeListener listener;
    /**
     * -1 lies outside ConnectState, so the first state reported always differs from it and reaches
     * the listener.
     */
    private int connect = -1;
    /**
     * Read and cleared both on the thread calling startConnect and on the handler thread; each
     * path nulls the field before invoking the callback it copied.
     */
    private Callback connectCallback;

    public QplayQueue(QplayClient client) {
        this.client = client;
        // true selects serial mode, so each request waits for its answer, up to the client's read
        // timeout, before the next one runs.
        this.executor = new BlockRunExecutor(true, client.getReadTimeout(), HANDLER_THREAD.getLooper());
        this.qplayHandler = new QplayHandler(this, HANDLER_THREAD.getLooper());
        // Registers the handler with the native layer; the message types 1, 2 and 4 that
        // handleMessage reads are never sent from this class.
        QPlayAutoJNI.SetHandler(qplayHandler);
    }

    public void setOnConnectChangeListener(OnConnectChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Start and Stop, matched by exact method name, never reach the executor; every other request
     * is wrapped in a RunAction and queued.
     */
    public <T> void queue(Request<T> request) {
        String method = request.getMethod();
        if ("Stop".equals(method)) {
            stopConnect();
        } else if ("Start".equals(method)) {
            startConnect(request.getCallback());
        } else {
            executor.execute(new RunAction(request));
        }
    }

    /**
     * Clearing also wakes a serial worker mid-wait, which then reports -3 for its request. The
     * state change is posted, not applied here, so the listener hears it on the handler thread.
     */
    private void stopConnect() {
        QPlayAutoJNI.Stop();
        executor.clear();
        qplayHandler.obtainMessage(MSG_STATE, ConnectState.DISCONNECTING, 0).sendToTarget();
    }

    /**
     * Runs on the caller's thread. Queued requests and any earlier timeout message are dropped
     * first, so an older start's timeout cannot fail this one.
     */
    private void startConnect(Callback callback) {
        executor.clear();
        qplayHandler.removeMessages(MSG_CONNECT_TIMEOUT);
        connectCallback = callback;
        int code = QPlayAutoJNI.Start(client.getDeviceType(), client.getConnectType(),
                client.getDeviceId(), client.getDeviceBrand(), client.getDeviceName());
        Log.d(TAG, "Start qplay result: " + code);
        // A failed Start answers at once: the callback gets -1 on this caller's thread, while the
        // DISCONNECTED state goes out through the handler.
        if (code < 0) {
            // start error
            QPlayAutoJNI.Stop();
            qplayHandler.obtainMessage(MSG_STATE, ConnectState.DISCONNECTED, 0).sendToTarget();
            if (connectCallback != null) {
                Callback tmp = connectCallback;
                connectCallback = null;
                tmp.onResult(-1, null);
            }
        } else {
            // MSG_CONNECT_TIMEOUT fires after the client's connect timeout unless a CONNECTED
            // state removes it first.
            qplayHandler.sendEmptyMessageDelayed(MSG_CONNECT_TIMEOUT,client.getConnectTimeout());
        }
    }

    private void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // command from the mobile side
                parseMobileCommand(msg.arg1, msg.arg2, msg.obj);
                break;
            case 2:
                // Passes -1 as the request id; no cached action matches, but in serial mode the
                // result still completes the action now awaiting an answer.
                executor.receivedResult(-1, 0, msg.obj);
                break;
            case 4:
                // mobile connect state change
                if (msg.arg1 == 0) {
                    // An arg1 of 0 marks the link connected and requests the mobile device's
                    // details; 1, 2 and 4 mark it disconnected and stop it, and any other value is
                    // ignored.
                    onQplayConnectStateChanged(ConnectState.CONNECTED);
                    QPlayAutoJNI.RequestMobileDeviceInfos();
                } else if (msg.arg1 == 1) {
                    onQplayConnectStateChanged(ConnectState.DISCONNECTED);
                    QPlayAutoJNI.Stop();
                } else if (msg.arg1 == 2 || msg.arg1 == 4) {
                    onQplayConnectStateChanged(ConnectState.DISCONNECTED);
                    QPlayAutoJNI.Stop();
                }
                break;
            case MSG_STATE:
                onQplayConnectStateChanged(msg.arg1);
                break;
            // Stops the native side and fails the pending connect with -3; no state change is
            // posted here, so the listener keeps its last state.
            case MSG_CONNECT_TIMEOUT:
                Log.e(TAG, "Connect timeout");
                QPlayAutoJNI.Stop();
                if (connectCallback != null) {
                    Callback tmp = connectCallback;
                    connectCallback = null;
                    tmp.onResult(-3, null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * A CONNECTED state cancels the connect timeout and consumes the connect callback with 0 even
     * when it repeats, while the listener hears only real changes: CONNECTED from message 4 and
     * again from cmd 1 reaches it once.
     */
    private void onQplayConnectStateChanged(@ConnectState int state) {
        if (DEBUG) {
            Log.d(TAG, "Qplay connect state changed, " + (ConnectState.CONNECTED == state ?
                    "Connected" : ConnectState.CONNECTING == state ? "Connecting" :
                    state == ConnectState.DISCONNECTED ? "Disconnected" : ConnectState.DISCONNECTING == state ?
                            "Disconnecting" : "Unknown"));
        }
        if (ConnectState.CONNECTED == state) {
            qplayHandler.removeMessages(MSG_CONNECT_TIMEOUT);
            if (connectCallback != null) {
                Callback tmp = connectCallback;
                connectCallback = null;
                tmp.onResult(0, null);
            }
        }
        if (state != connect) {
            connect = state;
            if (listener != null) {
                listener.onChanged(state);
            }
        }
    }

    /**
     * mobileId is the message's arg2 and is handed to the executor as the request id. Commands 2,
     * 14 and 5 forward their result with code 0; 22 and 23 forward ErrorNo as the code with a null
     * result, so it reaches the callback untouched by any type check. Commands 8 to 12 are only
     * logged.
     */
    private void parseMobileCommand(int cmd, int mobileId, Object result) {
        try {
            if (cmd == 1) {
                // Answers with this side's details, then treats the link as connected.
                QPlayAutoJNI.ResponseDeviceInfos(mobileId, getResponseDeviceInfo());
                onQplayConnectStateChanged(ConnectState.CONNECTED);
            } else if (cmd == 21) {
                QPlayAutoMobileDeviceInfos mobileDeviceInfos = (QPlayAutoMobileDeviceInfos) result;
                if (DEBUG) Log.d(TAG, "Receive mobile device infos,Brand:" +
                        mobileDeviceInfos.Brand + " Models:" + mobileDeviceInfos.Models
                        + " Mac:" + mobileDeviceInfos.Mac);
            } else if (cmd == 2) {
                executor.receivedResult(mobileId, 0, result);
            } else if (cmd == 14) {
                executor.receivedResult(mobileId, 0, result);
            } else if (cmd == 15) {
                onQplayConnectStateChanged(ConnectState.DISCONNECTED);
                QPlayAutoJNI.Stop();
            } else if (cmd == 12) {
                if (DEBUG) Log.d(TAG, "qplay command: stop");
            } else if (cmd == 10) {
                if (DEBUG) Log.d(TAG, "qplay command: prev");
            } else if (cmd == 11) {
                if (DEBUG) Log.d(TAG, "qplay command: next");
            } else if (cmd == 8) {
                if (DEBUG) Log.d(TAG, "qplay command: play");
            } else if (cmd == 9) {
                if (DEBUG) Log.d(TAG, "qplay command: pause");
            } else if (cmd == 23 || cmd == 22) { // command error
                QPlayAutoArguments.CommandError error = (QPlayAutoArguments.CommandError) result;
                if (DEBUG) {
                    Log.d(TAG, "on receive command error, command: " + error.Command +
                            ", errId: " + error.ErrorNo);
                }
                executor.receivedResult(mobileId, error.ErrorNo, null);
            } else if (cmd == 5) {
                executor.receivedResult(mobileId, 0, result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Being protected, it can be overridden to change the details sent for cmd 1; the OS fields
     * come from the platform and the rest from the client.
     */
    protected QPlayAutoDeviceInfos getResponseDeviceInfo() {
        QPlayAutoDeviceInfos infos = new QPlayAutoDeviceInfos();
        infos.AppVer = client.getAppVersion();
        infos.Network = client.getConnectType();
        infos.Brand = client.getDeviceBrand();
        infos.Models = client.getDeviceName();
        infos.OS = "Android";
        infos.OSVer = Build.VERSION.RELEASE;
        infos.Ver = "1.3";
        infos.LRCBufSize = client.getLrcBufSize();
        infos.PCMBufSize = client.getPcmBufSize();
        infos.PICBufSize = client.getPicBufSize();
        return infos;
    }

    @SuppressWarnings("unused")
    private String errorString(int errorCode) {
        String msg;
        switch (errorCode) {
            case 105: //! 无法播放，歌曲不存在
                msg = "无法播放，歌曲不存在!";
                break;
            case 106://! 无法播放，读取数据错误
                msg = "无法播放，读取数据错误!";
                break;
            case 107: //! 参数错误
                msg = "参数错误!";
                break;
            case 108: //! 系统调用错误
                msg = "系统调用错误!";
                break;
            case 109: //! 无法播放，没有版权
                msg = "无法播放，没有版权!";
                break;
            case 110: //! QQ音乐没有登录，需要先登陆
                msg = "QQ音乐没有登录，请先登陆!";
                break;
            case 112: //! 权限过期，需要登录
                msg = "无法播放，权限过期，需要登陆!";
                break;
            case 113: //! 无法播放，需要购买
                msg = "无法播放，需要购买!";
                break;
            case 114://! 格式不支持
                msg = "无法播放，格式不支持!";
                break;
            default:
                msg = "未知错误!";
                break;
        }
        return msg + errorCode;
    }

    /**
     * Forwards every message to the queue's handleMessage on the shared looper, dropping it if the
     * reference has been cleared.
     */
    private class QplayHandler extends Handler {
        private WeakReference<QplayQueue> queueWeakReference;

        public QplayHandler(QplayQueue queue, Looper looper) {
            super(looper);
            queueWeakReference = new WeakReference<>(queue);
        }

        @Override
        public void handleMessage(Message msg) {
            QplayQueue queue = queueWeakReference.get();
            if (queue != null) {
                queue.handleMessage(msg);
            }
        }
    }

    /**
     * Source-retained int constants for connection states; the connect field still starts at -1,
     * outside this set.
     */
    @IntDef({ConnectState.DISCONNECTED, ConnectState.CONNECTING,
            ConnectState.CONNECTED, ConnectState.DISCONNECTING})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ConnectState {
        int DISCONNECTED = 0;
        int CONNECTING = 1;
        int CONNECTED = 2;
        int DISCONNECTING = 3;
    }

    /**
     * Called on the handler thread, once for each change of state.
     */
    public interface OnConnectChangeListener {
        void onChanged(@ConnectState int connect);
    }
}
