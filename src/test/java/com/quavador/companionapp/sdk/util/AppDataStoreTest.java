package com.quavador.companionapp.sdk.util;

import static org.junit.Assert.assertTrue;

import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.rxbus.RxBus;
import com.quavador.companionapp.stub.BackendStandIn;
import com.quavador.dca.bean.DeviceBean;
import com.selbelia.companionapp.testhost.LoggedInApp;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The app's settings of a device kept with the device on the server: what one phone stores there, a
 * phone that has none takes over when the device becomes current.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDataStoreTest {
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
    public void aVinCodeStoredForTheDeviceIsTakenOverByAPhoneWithoutOne() throws Exception {
        backend.addDeviceType(AppSdk.APP_ID, "p1", "Speaker");
        backend.addBoundDevice("13900000700", AppSdk.APP_ID, "p1", "dev001", "Kitchen");
        LoggedInApp.login(backend, "13900000700");
        LoggedInApp.waitFor(() -> "dev001".equals(GlobalInfo.getCurrentDeviceId()));

        GlobalInfo.setVinCode("dev001", "LSVAB2180E2100123");
        RxBus.getDefault().sendEmptyRxEvent(7922);   // as after the VIN code reached the car
        for (int i = 0; !serverKeeps("LSVAB2180E2100123"); i++) {
            assertTrue("the server keeps no VIN code for the device", i < 50);
            Thread.sleep(100);
        }

        GlobalInfo.setVinCode("dev001", "");   // a phone without it: the device list comes again
        RxBus.getDefault().sendEmptyRxEvent(7900);
        LoggedInApp.waitFor(() -> "LSVAB2180E2100123".equals(GlobalInfo.getVinCode("dev001")));
    }

    private static boolean serverKeeps(String vin) throws Exception {
        List<DeviceBean> list = LoggedInApp.call(cb -> AppSdk.get().getDeviceApiClient().innerQueryDevices(cb));
        return list != null && !list.isEmpty() && String.valueOf(list.get(0).getAppDataStoreJsonStr()).contains(vin);
    }
}
