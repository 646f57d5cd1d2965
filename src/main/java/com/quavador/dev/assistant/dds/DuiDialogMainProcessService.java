package com.quavador.dev.assistant.dds;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.quavador.dev.core.common.ALog;
import com.quavador.dui.dds.DDS;
import com.quavador.dui.dds.agent.MessageObserver;

import ai.dui.xiaoting.pbsv.skillbus.export.SkillClient;

/**
 * 主进程的对话消息服务：DDS 启动后，把对话消息（对话开始/结束、对话输出）转到技能总线
 */
public class DuiDialogMainProcessService {
    private static final String TAG = "DuiDialogMainProcessService";
    static final String[] DIALOG_TOPICS = {"sys.dialog.start", "sys.dialog.end", "dm.output"};

    private static final DuiDialogMainProcessService INSTANCE = new DuiDialogMainProcessService();
    private boolean registered;

    private final MessageObserver messageObserver = new MessageObserver() {
        @Override
        public void onMessage(String message, String data) {
            SkillClient.get().publish(message, data == null ? "" : data);
        }
    };

    private final BroadcastReceiver ddsInitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ALog.d(TAG, "dds init, subscribe dialog messages");
            DDS.getInstance().getAgent().subscribe(DIALOG_TOPICS, messageObserver);
        }
    };

    public static DuiDialogMainProcessService get() {
        return INSTANCE;
    }

    public synchronized void init(Application application) {
        if (registered) {
            return;
        }
        registered = true;
        application.registerReceiver(ddsInitReceiver, new IntentFilter(DuiMainProcess.ACTION_DDS_INIT));
    }
}
