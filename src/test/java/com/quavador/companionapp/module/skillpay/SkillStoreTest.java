package com.quavador.companionapp.module.skillpay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavador.companionapp.module.skill.R;
import com.quavador.companionapp.stub.BackendStandIn;
import com.quavador.dca.DcaConstants;
import com.quavador.dui.account.AccountManager;
import com.selbelia.companionapp.testhost.LoggedInApp;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

/**
 * The skill store: opened by its route, it refreshes the login on the account stand-in, loads the
 * store page from the web setting and gives the page the new token through the "dca" bridge; a
 * new tab the page opens is the second-level store page.
 */
@RunWith(RobolectricTestRunner.class)
public class SkillStoreTest {
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = LoggedInApp.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        // The null check lets class teardown still run when startBackend failed before assigning
        // the field.
        if (backend != null) backend.stop();
    }

    @After
    public void logout() {
        // Clearing the token after each test keeps one test's login from carrying over into the
        // next.
        AccountManager.getInstance().clearToken();
    }

    @Test
    public void storePageGetsTheRefreshedTokenAndOpensNewTabs() throws Exception {
        SkillPayStart.startToMain(backend);
        // Kept only to compare with the token the page receives later, which must differ because
        // opening the store replaces it.
        String loginToken = AccountManager.getInstance().getAccessToken();
        Activity store = LoggedInApp.open(ARouter.getInstance().build("/skill/activity/SkillActivity"));
        WebView web = store.findViewById(R.id.webview);
        // The page load happens after the activity is shown, so the URL is polled until the shadow
        // records one rather than read straight away.
        LoggedInApp.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(DcaConstants.WEB_PREFIX + "/storecenter/cstore/#/", shadowOf(web).getLastLoadedUrl());

        Object dca = shadowOf(web).getJavascriptInterface("dca");
        // Reflection takes the place of the page's script calling getToken on the bridge object.
        String token = (String) call(dca, "getToken");
        assertEquals(AccountManager.getInstance().getAccessToken(), token);
        assertEquals(false, token.equals(loginToken));   // refreshed on opening

        // Acts as the page asking for a new tab; the idle that follows lets the main looper run
        // whatever the bridge posted before the started activity is read from the shadow
        // application.
        call(dca, "openNewTab", "http://127.0.0.1/storecenter/cstore/#/detail");
        LoggedInApp.idle();
        Intent tab = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.quavador.companionapp.module.skill.activity.SkillTwoLevelActivity", tab.getComponent().getClassName());
        assertEquals("http://127.0.0.1/storecenter/cstore/#/detail", tab.getStringExtra("url"));
    }

    /**
     * Looks up a public method, including an inherited one, whose parameters are as many Strings
     * as args has, and invokes it. With no args the empty types array selects the no-argument
     * overload, so call(dca, "getToken") finds getToken().
     */
    private static Object call(Object target, String name, String... args) throws Exception {
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        Method m = target.getClass().getMethod(name, types);
        m.setAccessible(true);
        return m.invoke(target, (Object[]) args);
    }
}
