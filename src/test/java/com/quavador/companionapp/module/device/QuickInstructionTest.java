package com.quavador.companionapp.module.device;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.quavador.companionapp.module.device.activity.QuickCreateActivity;
import com.quavador.companionapp.module.device.activity.QuickInstructionActivity;
import com.quavador.companionapp.stub.BackendStandIn;
import com.selbelia.companionapp.activity.MainActivity;
import com.selbelia.companionapp.testhost.LoggedInApp;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Voice shortcuts, from the device tab: a shortcut created with one sentence is what the shortcut list shows. */
@RunWith(RobolectricTestRunner.class)
public class QuickInstructionTest {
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
    public void shortcutCreatedIsListed() throws Exception {
        MainActivity main = DeviceTestSupport.openDeviceTab(backend);
        QuickInstructionActivity quick = DeviceTestSupport.open(main.findViewById(R.id.siv_quick_instruction), QuickInstructionActivity.class);
        java.util.List<android.view.View> adds = LoggedInApp.entries(quick, "添加");
        assertEquals(2, adds.size());   // the empty list's button and the page's own
        QuickCreateActivity create = DeviceTestSupport.open(adds.get(1), QuickCreateActivity.class);
        assertEquals(0, LoggedInApp.entries(create, "删除").size());   // the add rows offer none
        addClaim(create, "Drop me");
        LoggedInApp.tapWord(create, "删除");
        assertEquals(0, LoggedInApp.entries(create, "Drop me").size() + LoggedInApp.entries(create, "删除").size());
        addClaim(create, "Good night");
        LoggedInApp.tapWord(create, "保存");
        LoggedInApp.waitFor(create::isFinishing);
        LoggedInApp.backTo(quick);

        RecyclerView list = quick.findViewById(R.id.rl_quick_list);
        LoggedInApp.waitFor(() -> list.getChildCount() == 1);
        assertEquals("Good night", ((TextView) list.getChildAt(0).findViewById(R.id.tv_quick_list_title)).getText().toString());
    }

    @Test
    public void sentenceTypedWordByWordIsKeptAndSavedAgainUnchanged() throws Exception {
        MainActivity main = DeviceTestSupport.openDeviceTab(backend);
        QuickInstructionActivity quick = DeviceTestSupport.open(main.findViewById(R.id.siv_quick_instruction), QuickInstructionActivity.class);
        QuickCreateActivity create = DeviceTestSupport.open(LoggedInApp.entries(quick, "添加").get(1), QuickCreateActivity.class);
        LoggedInApp.tapWord(create, create.getString(R.string.quick_add_claim));
        Dialog sentence = ShadowDialog.getLatestDialog();
        EditText field = sentence.findViewById(R.id.et_quick_create);
        field.setText("Good ");
        field.append("night");
        LoggedInApp.tap(sentence.findViewById(R.id.tv_save));
        LoggedInApp.tapWord(create, "Good night");   // opened again to edit, and saved as it stands
        Dialog again = ShadowDialog.getLatestDialog();
        assertEquals("Good night", ((EditText) again.findViewById(R.id.et_quick_create)).getText().toString());
        LoggedInApp.tap(again.findViewById(R.id.tv_save));
        org.junit.Assert.assertFalse(again.isShowing());
    }

    private static void addClaim(QuickCreateActivity create, String text) {
        LoggedInApp.tapWord(create, create.getString(R.string.quick_add_claim));
        Dialog sentence = ShadowDialog.getLatestDialog();
        ((EditText) sentence.findViewById(R.id.et_quick_create)).setText(text);
        assertEquals("已输入" + text.length() + "字", ((TextView) sentence.findViewById(R.id.et_quick_number)).getText().toString());
        LoggedInApp.tap(sentence.findViewById(R.id.tv_save));
    }
}
