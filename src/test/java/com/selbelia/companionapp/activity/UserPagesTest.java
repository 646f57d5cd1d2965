package com.selbelia.companionapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.entity.user.UserInfo;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.stub.BackendStandIn;
import com.quavador.dui.account.AccountManager;
import com.selbelia.companionapp.R;
import com.selbelia.companionapp.testhost.LoggedInApp;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The user tab and the pages its menu opens, each saving to or reading from the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserPagesTest {
    private static BackendStandIn backend;
    private static int phone = 200;
    private MainActivity main;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = LoggedInApp.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void loginAndOpenUserTab() throws Exception {
        main = LoggedInApp.login(backend, "13800000" + (phone++));
        LoggedInApp.tap(main.findViewById(R.id.ll_user));
    }

    private <T extends Activity> T open(int menuItem, Class<T> page) throws Exception {
        LoggedInApp.tap(main.findViewById(menuItem));
        return LoggedInApp.next(page);
    }

    @Test
    public void sexChosenIsSavedAndShown() throws Exception {
        BasicInfoActivity info = open(R.id.drawer_name, BasicInfoActivity.class);
        LoggedInApp.tap(info.findViewById(R.id.ll_sex));
        ListView sexes = ShadowDialog.getLatestDialog().findViewById(R.id.dialog6_listview);
        sexes.performItemClick(null, 1, 1);
        TextView shown = info.findViewById(R.id.tv_sex);
        LoggedInApp.waitFor(() -> "女".equals(shown.getText().toString()));

        UserInfo saved = LoggedInApp.call(cb -> AppSdk.get().getUserApiClient().queryUserInfo(GlobalInfo.getCurrentUserId(), cb));
        assertEquals(1, saved.getSex());
    }

    @Test
    public void nameChangedIsSaved() throws Exception {
        BasicInfoActivity info = open(R.id.drawer_name, BasicInfoActivity.class);
        LoggedInApp.tap(info.findViewById(R.id.ll_username));
        ChangeUserNameActivity page = LoggedInApp.next(ChangeUserNameActivity.class);
        EditText name = page.findViewById(R.id.et_name);
        name.setText("  New ");
        LoggedInApp.tap(page.findViewById(R.id.tv_right));
        LoggedInApp.waitFor(page::isFinishing);

        assertEquals("New", GlobalInfo.getCurrentUserInfo().getNickName());
    }

    @Test
    public void logoutReturnsToTheLaunchScreen() throws Exception {
        BasicInfoActivity info = open(R.id.drawer_name, BasicInfoActivity.class);
        LoggedInApp.tap(info.findViewById(R.id.btn_login_out));
        Dialog confirm = ShadowDialog.getLatestDialog();
        LoggedInApp.tap(confirm.findViewById(R.id.tv_lib_dialog_ok));

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(info.isFinishing());
        assertTrue(!AccountManager.getInstance().isLogined());
    }
}
