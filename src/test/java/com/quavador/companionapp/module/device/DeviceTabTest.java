package com.quavador.companionapp.module.device;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavador.companionapp.module.device.activity.DeviceInfoActivity;
import com.quavador.companionapp.stub.BackendStandIn;
import com.selbelia.companionapp.activity.MainActivity;
import com.selbelia.companionapp.testhost.LoggedInApp;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Device tab: the bound device shows as a card before the "add device" card, the feature grid is shown,
 * and tapping the card opens that device's settings.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceTabTest {
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = LoggedInApp.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void boundDeviceShowsAsACardThatOpensItsSettings() throws Exception {
        MainActivity main = DeviceTestSupport.openDeviceTab(backend);
        ViewGroup pager = main.findViewById(R.id.card_view_pager);
        LoggedInApp.waitFor(() -> pager.getChildCount() == 2);
        View card = pager.findViewById(0);
        assertEquals("Kitchen", ((TextView) card.findViewById(R.id.tv_card_title)).getText().toString());
        assertEquals(main.getString(R.string.add_new_device),
                ((TextView) pager.findViewById(1).findViewById(R.id.tv_card_title)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.siv_alarm_clock).getVisibility());

        DeviceInfoActivity info = DeviceTestSupport.open(card, DeviceInfoActivity.class);
        assertEquals("Kitchen", ((TextView) info.findViewById(R.id.ct_device_info).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void entriesOpenByTheirWords() throws Exception {
        MainActivity main = DeviceTestSupport.openDeviceTab(backend);
        String[][] entries = {{"闹钟", "AlarmClockActivity"}, {"提醒", "RemindersActivity"}, {"快捷指令", "QuickInstructionActivity"},
                {"语音留言", "ChatMessageActivity"}, {"对话记录", "DialogueRecordsActivity"}, {"自定义问答", "CustomAnswerActivity"},
                {"语音备忘录", "VoiceMemosActivity"}, {"技能商店", "SkillActivity"}, {"智能推送", "PushControlActivity"},
                {"电话助手", "PhoneSettingActivity"}, {"发微信", "WechatSettingsActivity"}};
        while (com.quavador.companionapp.module.AppBoot.nextStarted() != null) {
            // what the start opened
        }
        for (String[] entry : entries) {
            LoggedInApp.tapWord(main.getWindow().getDecorView(), entry[0]);
            android.content.Intent[] next = {null};
            LoggedInApp.waitFor(() -> next[0] != null || (next[0] = com.quavador.companionapp.module.AppBoot.nextStarted()) != null);
            assertEquals(entry[0], entry[1], next[0].getComponent().getClassName().replaceAll(".*\\.", ""));
        }
    }
}
