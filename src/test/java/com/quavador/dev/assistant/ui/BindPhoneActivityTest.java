package com.quavador.dev.assistant.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.dui.xiaoting.pbsv.auth.Api;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.quavador.auth2.AuthProxy;
import com.quavador.daemon.NodeManager;
import com.quavador.dui.dds.DDS;
import com.quavador.dev.assistant.R;
import com.quavador.dev.assistant.dds.DuiMainProcess;
import com.quavador.dev.assistant.speechSdk.DeviceHostExample;
import com.quavador.dui.account.AccountManager;
import com.selbelia.companionapp.activity.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The device host starts the assistant; the user reads the agreement and binds a phone number with
 * the code the account service sent: the tokens are stored, the dialog service gets the user, and
 * the main screen opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceHostExample.HostApp.class)
public class BindPhoneActivityTest {

    /** The host's engine stops with the run. */
    @After
    public void stopEngine() {
        DDS.getInstance().release();
        AuthProxy.getInstance().release();
        NodeManager.getInstance().release();
    }

    @Test
    public void theSentCodeLogsInAndOpensTheMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        BindPhoneActivity activity = Robolectric.setupActivity(BindPhoneActivity.class);
        EditText phone = activity.findViewById(R.id.phone_number_ed);
        EditText code = activity.findViewById(R.id.code_ed);
        TextView getCode = activity.findViewById(R.id.get_code_tv);
        TextView bind = activity.findViewById(R.id.bind_btn);

        // the user agreement opens in the web page
        activity.findViewById(R.id.policy_user_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent agreement = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals(app.getString(R.string.settings_about_user_protocol), agreement.getStringExtra("TITLE_NAME"));

        phone.setText("1380000000");
        assertFalse(getCode.isEnabled());
        phone.setText("13800000001");
        getCode.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(getCode.isEnabled());
        code.setText(Api.get().getAuthManager().sentCode("13800000001"));
        assertTrue(bind.isEnabled());
        bind.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        int userId = Api.get().getAuthManager().getCurrUserId();
        assertEquals(String.valueOf(userId), AccountManager.getInstance().getUserId());
        assertEquals(Api.get().getAuthManager().getDCAToken(), AccountManager.getInstance().getAccessToken());
        assertEquals(String.valueOf(userId), DuiMainProcess.get().getAuthInfo().getUserId());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
