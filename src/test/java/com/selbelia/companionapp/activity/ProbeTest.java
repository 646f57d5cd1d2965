package com.selbelia.companionapp.activity;

import com.quavador.companionapp.stub.BackendStandIn;
import com.selbelia.companionapp.testhost.LoggedInApp;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProbeTest {
    private static BackendStandIn backend;

    @BeforeClass
    public static void start() throws Exception {
        backend = LoggedInApp.startBackend();
    }

    @AfterClass
    public static void stop() {
        backend.stop();
    }

    @Test
    public void probe() throws Exception {
        backend.addDeviceType(com.quavador.companionapp.sdk.AppSdk.APP_ID, "p1", "Speaker");
        backend.addBoundDevice("13800000011", com.quavador.companionapp.sdk.AppSdk.APP_ID, "p1", "dev001", "Kitchen");
        MainActivity main = LoggedInApp.login(backend, "13800000011");
        LoggedInApp.tap(main.findViewById(com.selbelia.companionapp.R.id.ll_device));
        Thread.sleep(1000); LoggedInApp.idle();
        System.out.println("DEVICE " + com.quavador.companionapp.sdk.global.GlobalInfo.getCurrentDeviceId());
        dump(main.getWindow().getDecorView(), "");
    }

    static void dump(android.view.View v, String ind) {
        String t = v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : "";
        String id = v.getId() > 0 ? safe(v) : "";
        if (v.getVisibility() == android.view.View.VISIBLE) System.out.println(ind + v.getClass().getSimpleName() + " " + id + t);
        if (v instanceof android.view.ViewGroup && v.getVisibility() == android.view.View.VISIBLE)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), ind + " ");
    }

    static String safe(android.view.View v) {
        try { return v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { return "" + v.getId(); }
    }
}
