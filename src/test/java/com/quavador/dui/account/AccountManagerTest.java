package com.quavador.dui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The login's token store: what the login dialog stores survives a restart; logging out clears it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountManagerTest {

    @Test
    public void storedLoginSurvivesRestartAndClearLogsOut() {
        AccountSdk.init(RuntimeEnvironment.getApplication());
        AccountManager manager = AccountManager.getInstance();
        Bundle bundle = new Bundle();   // as AccountDialog.allComplete builds it
        bundle.putString("token", "t-1");
        bundle.putString("userId", "42");
        bundle.putString("rmemAuth", "r-1");
        bundle.putString("expire", "7200");
        manager.storeToken(bundle);

        manager.initToken();            // read back from the store, as on the next start
        assertTrue(manager.isLogined());
        assertEquals("42", manager.getUserId());
        assertEquals("r-1", manager.getRmemAuth());

        manager.clearToken();
        manager.initToken();
        assertFalse(manager.isLogined());
    }
}
