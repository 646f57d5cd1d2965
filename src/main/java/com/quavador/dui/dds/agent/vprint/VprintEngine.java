/*
 * A lazily created singleton that connects voiceprint training and recognition to the message bus.
 * Constructing it starts a bus node. When that node joins, it keeps the node's client and
 * subscribes to the result, state and error topics, but only if a listener is set. Each incoming
 * message is then routed to the listener according to its topic. Setting a listener subscribes or
 * unsubscribes. Before they do anything, start, stop and getMode require a DDS init status of 2,
 * and they send through the agent's bus client rather than the node's client.
 */
package com.quavador.dui.dds.agent.vprint;

import android.util.Log;

import com.quavador.audio2.CompatibleUtil;
import com.quavador.bus.VprintRpc;
import com.quavador.bus.publish.VprintTopicUtil;
import com.quavador.dui.BaseNode;
import com.quavador.dui.BusClient;
import com.quavador.dui.dds.DDS;
import com.quavador.dui.dds.exceptions.DDSNotInitCompleteException;
import com.quavador.libbase.export.bean.VprintIntent;

import org.json.JSONObject;

public class VprintEngine {
    public static final String TAG = "VprintEngine";
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    public static volatile VprintEngine mInstance;
    public VprintListener mListener;
    public BusClient mBc;
    public BaseNode mNode;
    public String[] mTopicList = new String[]{
            "sys.vprint.result",
            "sys.vprint.state",
            "sys.vprint.error"
    };

    public VprintEngine() {
        mNode = new BaseNode() {
            @Override
            public String getAddress() {
                return DDS.BUS_SERVER_ADDR;
            }

            @Override
            public String getName() {
                return TAG;
            }

            @Override
            public void onJoin() {
                super.onJoin();
                // Kept so that subscribe and unSubscribe can act later; until the node joins, both
                // do nothing.
                mBc = bc;
                // Subscribes here as well, because a listener set before the node joined could not
                // subscribe at that time.
                subscribe();
            }

            @Override
            public void onExit() {
                unSubscribe();
            }

            @Override
            public BusClient.RPCResult onCall(String s, Object... objects) throws Exception {
                return null;
            }

            @Override
            public void onMessage(String topic, Object... objects) throws Exception {
                Log.e(TAG, "onMessage topic: " + topic);
                // Each topic maps to a callback type: result is 0, state is 1 and error is 2. The
                // state payload is a JSON object, and only its "state" field is passed on.
                switch (topic) {
                    case "sys.vprint.result":
                        onCallback((String) objects[0], 0);
                        break;

                    case "sys.vprint.error":
                        onCallback(CompatibleUtil.toStringOrNull(objects[0]), 2);
                        break;

                    case "sys.vprint.state":
                        onCallback(CompatibleUtil.getStringSafe((JSONObject) objects[0], "state"), 1);
                        break;

                    default:
                        break;
                }
            }
        };
        mNode.start();

    }

    /**
     * 检测是否初始化完成（状态 2 表示已完成）
     */
    private void checkInitComplete() throws DDSNotInitCompleteException{
        if (DDS.getInstance().getInitStatus() != 2) {
            throw new DDSNotInitCompleteException();
        }
    }

    public static VprintEngine getInstance() {
        if (mInstance == null) {
            synchronized (VprintEngine.class) {
                if (mInstance == null) {
                    mInstance = new VprintEngine();
                }
            }
        }
        return mInstance;
    }

    public static VprintEngine getInstanceSnapshot(){
        return mInstance;
    }
    /**
     * 释放VprintEngine中引用的对象，停掉节点
     */
    public void destroy(){
        // Acts on the static instance rather than on this object. It stops the node and clears the
        // singleton, so the next getInstance call builds a new engine and a new node.
        if(mInstance != null){
            if(mInstance.mNode != null){
                mInstance.mNode.stop();
            }
            mInstance = null;
        }
    }

    /**
     * 获取声纹模式
     */
    public String getMode() throws DDSNotInitCompleteException {
        checkInitComplete();
        return VprintRpc.getVprintMode(DDS.getInstance().getAgent().getBusClient());
    }

    /**
     * 设置声纹结果回调监听
     * @param mListener VprintListener
     */
    public void setVprintListener(VprintListener mListener) throws DDSNotInitCompleteException{
        checkInitComplete();
        this.mListener = mListener;
        // A null listener unsubscribes the topics, which stops bus messages from arriving at all.
        if (mListener != null) {
            subscribe();
        } else {
            unSubscribe();
        }
    }

    /**
     * 开始声纹模型训练/识别
     * @param intent 声纹意图，为空时忽略
     * @throws DDSNotInitCompleteException
     *
     */
    public void start(VprintIntent intent) throws DDSNotInitCompleteException {
        // A null intent returns before the init check, so no exception is thrown even when DDS is
        // not ready.
        if(intent == null){
            return;
        }
        checkInitComplete();
        VprintTopicUtil.startIntent(DDS.getInstance().getAgent().getBusClient(), intent);
    }

    /**
     * 停止声纹
     * @throws DDSNotInitCompleteException
     */
    public void stop() throws DDSNotInitCompleteException{
        checkInitComplete();
        VprintTopicUtil.stop(DDS.getInstance().getAgent().getBusClient());
    }

    /**
     * type: 0 结果, 1 状态, 2 错误
     */
    private void onCallback(String msg, int type) {
        // Messages that arrive while no listener is set are dropped, and any type other than 0, 1
        // or 2 is ignored.
        if (mListener != null) {
            if (type == 0) {
                mListener.onResults(msg);
            } else if (type == 1) {
                mListener.onState(msg);
            } else if (type == 2) {
                mListener.onError(msg);
            }
        }
    }

    private void subscribe() {
        // Both conditions are needed: there is no client before the node joins, and no
        // subscription is wanted while there is no listener.
        if (mBc != null && mListener != null) {
            mBc.subscribe(mTopicList);
        }
    }

    private void unSubscribe() {
        if (mBc != null) {
            mBc.unsubscribe(mTopicList);
        }
    }
}
