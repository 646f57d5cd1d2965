package com.selbelia.companionapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.entity.user.UserInfo;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.http.Callback;
import com.quavador.companionapp.stub.BackendStandIn;
import com.selbelia.companionapp.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** The user's name page saves the new nickname on the backend stand-in and closes. */
@RunWith(RobolectricTestRunner.class)
public class ChangeUserNameActivityTest {
    private static BackendStandIn backend;

    /** Before the Application is created, so AppSdk.init reads the stand-in's address. */
    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new BackendStandIn().start(0);
        System.setProperty("companion.api.base", backend.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        if (backend != null) backend.stop();
    }

    @Test
    public void savesTheNewName() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET);
        UserInfo user = fetch(cb -> AppSdk.get().getUserApiClient().register("1001", "Old", "13800000003", null, null, cb));
        GlobalInfo.setCurrentUserId("1001", false);
        GlobalInfo.setCurrentUserInfo(user);

        Robolectric.buildActivity(LaunchActivity.class).setup();   // the start: pages opened without it go back to it
        ARouter.getInstance().build("/companionapp/Activity/ChangeUserNameActivity").withString("NICK_NAME", "Old").navigation();
        Intent intent = shadowOf(app).getNextStartedActivity();
        ChangeUserNameActivity activity = Robolectric.buildActivity(ChangeUserNameActivity.class, intent).setup().get();
        EditText name = activity.findViewById(R.id.et_name);
        assertEquals("Old", name.getText().toString());
        name.setText("  New ");
        activity.findViewById(R.id.tv_right).performClick();
        waitFor(activity::isFinishing);

        assertEquals("New", GlobalInfo.getCurrentUserInfo().getNickName());
        assertEquals("New", fetch(cb -> AppSdk.get().getUserApiClient().queryUserInfo("1001", cb)).getNickName());
    }

    private static UserInfo fetch(java.util.function.Consumer<Callback<UserInfo>> request) throws InterruptedException {
        AtomicReference<UserInfo> result = new AtomicReference<>();
        request.accept(new Callback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo info) {
                result.set(info);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
            }
        });
        waitFor(() -> result.get() != null);
        return result.get();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
