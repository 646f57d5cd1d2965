/*
 * Bridges the DDS agent and the skill bus in the main process. init registers, once, a receiver
 * for DuiMainProcess.ACTION_DDS_INIT, and nothing is subscribed before that broadcast arrives. On
 * each broadcast the receiver subscribes three observers: dialog topics are published to the bus,
 * commands become bus calls, and native APIs become bus requests whose replies go back to the
 * dialog. A null payload is always sent on as an empty string.
 */
package com.quavador.dev.assistant.dds;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.quavador.dev.core.common.ALog;
import com.quavador.dui.dds.DDS;
import com.quavador.dui.dds.agent.MessageObserver;
import com.quavador.dui.dsk.duiwidget.CommandObserver;
import com.quavador.dui.dsk.duiwidget.NativeApiObserver;
import com.quavador.dui.dsk.duiwidget.TextWidget;

import java.util.Map;

import ai.dui.xiaoting.pbsv.skillbus.export.RequestExecutor;
import ai.dui.xiaoting.pbsv.skillbus.export.RequestObserver;
import ai.dui.xiaoting.pbsv.skillbus.export.SkillClient;
import ai.dui.xiaoting.pbsv.skillbus.export.model.Response;

/**
 * 主进程的对话消息服务：DDS 启动后，把对话消息（对话开始/结束、对话输出）、指令和本地接口转到技能总线
 */
public class DuiDialogMainProcessService {
    private static final String TAG = "DuiDialogMainProcessService";
    /**
     * Dialog start, dialog end and dialog output; package-private so other classes here can use
     * the same list.
     */
    static final String[] DIALOG_TOPICS = {"sys.dialog.start", "sys.dialog.end", "dm.output"};

    private static final DuiDialogMainProcessService INSTANCE = new DuiDialogMainProcessService();
    private boolean registered;

    private final MessageObserver messageObserver = new MessageObserver() {
        @Override
        public void onMessage(String message, String data) {
            // Publishes each topic on the bus under its own name, so skills subscribe with the DDS
            // topic string.
            SkillClient.get().publish(message, data == null ? "" : data);
        }
    };

    /** 技能订阅的指令 → 技能总线 */
    private final CommandObserver commandObserver = new CommandObserver() {
        @Override
        public void onCall(String command, String data) {
            // Fire-and-forget: the command goes to the bus and no result comes back to the dialog.
            SkillClient.get().call(command, data == null ? "" : data);
        }
    };

    /** 技能订阅的本地接口 → 技能总线；技能的回复作为接口结果回给对话 */
    private final NativeApiObserver nativeApiObserver = new NativeApiObserver() {
        @Override
        public void onQuery(final String nativeApi, String data) {
            // The reply arrives later through the RequestExecutor. nativeApi is final so the
            // callback can say which API it is answering.
            SkillClient.get().request(nativeApi, data == null ? "" : data, new RequestExecutor() {
                @Override
                public void response(Response response) {
                    TextWidget widget = new TextWidget();
                    // Every extra of the reply is copied onto a new TextWidget, key by key, which
                    // DDS then receives as the API's result.
                    for (Map.Entry<String, Object> extra : response.getExtra().entrySet()) {
                        widget.addExtra(extra.getKey(), extra.getValue());
                    }
                    DDS.getInstance().getAgent().feedbackNativeApiResult(nativeApi, widget);
                }
            });
        }
    };

    private final BroadcastReceiver ddsInitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ALog.d(TAG, "dds init, subscribe dialog messages");
            DDS.getInstance().getAgent().subscribe(DIALOG_TOPICS, messageObserver);
            // The fully qualified CommandObserver is the skill bus's type, not the widget
            // CommandObserver this class implements. Both name lists are read from the bus when
            // the broadcast arrives.
            DDS.getInstance().getAgent().subscribe(SkillClient.get().names(ai.dui.xiaoting.pbsv.skillbus.export.CommandObserver.class), commandObserver);
            DDS.getInstance().getAgent().subscribe(SkillClient.get().names(RequestObserver.class), nativeApiObserver);
        }
    };

    public static DuiDialogMainProcessService get() {
        return INSTANCE;
    }

    public synchronized void init(Application application) {
        // Without this flag, a second init would register the receiver twice, and every observer
        // would then be subscribed twice per broadcast.
        if (registered) {
            return;
        }
        registered = true;
        application.registerReceiver(ddsInitReceiver, new IntentFilter(DuiMainProcess.ACTION_DDS_INIT));
    }
}
