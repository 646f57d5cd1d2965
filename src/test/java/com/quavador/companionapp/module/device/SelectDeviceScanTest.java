package com.quavador.companionapp.module.device;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.quavador.companionapp.module.device.activity.network.SelectDeviceActivity2;
import com.quavador.companionapp.module.device.activity.network.SweepCodeBindingActivity;
import com.quavador.companionapp.sdk.AppSdk;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavador.companionapp.module.AppBoot;
import com.selbelia.companionapp.testhost.FreshProcess;
import com.selbelia.companionapp.testhost.LoggedInApp;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

/**
 * Choosing the product: the type list comes from the backend, and a QR code scanned from a device
 * narrows it to the product the code names, which is then chosen by its name.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectDeviceScanTest {
    @BeforeClass
    public static void servers() throws Exception {
        AppBoot.startServers(false);
    }

    @AfterClass
    public static void stopServers() throws Exception {
        AppBoot.stopServers();
    }

    @After
    public void tearDown() throws Exception {
        FreshProcess.releaseMqtt();
        AppBoot.logout();
    }

    @Test
    public void scannedCodeNarrowsTheProductList() throws Exception {
        AppBoot.backend.addDeviceType(AppSdk.APP_ID, "p1", "Speaker");
        AppBoot.backend.addDeviceType(AppSdk.APP_ID, "p2", "Car box", "CAR", "scan");
        AppBoot.login("13500000001");
        AppBoot.startLoggedIn(null);
        ARouter.getInstance().build("/device/activity/network/SelectDeviceActivity2").navigation();
        SelectDeviceActivity2 activity = (SelectDeviceActivity2) LoggedInApp.openNext();
        RecyclerView list = activity.findViewById(R.id.rl_select_device);
        activity.onShowDeviceClicked();
        // two types, plus the scan row and the header
        LoggedInApp.waitFor(() -> list.getAdapter().getItemCount() == 4);

        Intent scan = new Intent().putExtra("result_type", 1)
                .putExtra("result_string", "https://qr.local/bind?productId=p2&clientId=c1&deviceId=dev001");
        Method onResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        onResult.setAccessible(true);
        onResult.invoke(activity, 1111, Activity.RESULT_OK, scan);

        assertEquals(3, list.getAdapter().getItemCount());
        // the product is chosen by the name its cell shows; a scan-bound one opens code scanning
        AppBoot.layout(list);
        LoggedInApp.tapWordStarts(activity, "Car box", SweepCodeBindingActivity.class);
    }
}
