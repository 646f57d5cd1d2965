/*
 * Base screen that shows a floating magnet button only while it is in the foreground: the button
 * is attached in onResume and detached in onPause. A tap checks conditions in order. If the voice
 * engine is not initialised, it shows a toast. If no ear device is connected and local recording
 * is off, it shows another toast. Otherwise it triggers the skill client's avatar click.
 */
package com.quavador.dev.assistant.ui;

import ai.dui.xiaoting.pbsv.skillbus.export.SkillClient;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.quavador.dev.assistant.R;
import com.quavador.dev.assistant.dds.DuiMainProcess;
import com.quavador.dev.assistant.service.record.RecorderController;
import com.quavador.dev.core.global.GlobalInfo;
import com.imuxuan.floatingview.FloatingMagnetView;
import com.imuxuan.floatingview.FloatingView;
import com.imuxuan.floatingview.MagnetViewListener;

public abstract class FloatDlgActivity extends BaseActivity implements MagnetViewListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(FloatingMagnetView magnetView) {
        if (isDuiInited()) {
            // An avatar click needs either a connected ear device or OPEN_LOCAL_RECORD being set.
            if (!RecorderController.get().isEarConnected() && !RecorderController.OPEN_LOCAL_RECORD) {
                Toast.makeText(this, getText(R.string.not_connect_device), Toast.LENGTH_SHORT).show();
            } else {
                String wakeupWord = GlobalInfo.getRandomWakeupResponseWord();
                // An empty random wakeup word is passed as null rather than as an empty string.
                if (TextUtils.isEmpty(wakeupWord)) {
                    SkillClient.get().avatarClick(null);
                } else {
                    SkillClient.get().avatarClick(wakeupWord);
                }
            }
        } else {
            Toast.makeText(this, "语音引擎正在初始化,请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRemove(FloatingMagnetView magnetView) {
    }

    private boolean isDuiInited() {
        return DuiMainProcess.get().isDuiInited();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is set each time the screen resumes and cleared on pause, so taps reach
        // only the screen currently in front.
        FloatingView.get().attach(this);
        FloatingView.get().add().listener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        FloatingView.get().detach(this);
        FloatingView.get().add().listener(null);
    }
}
