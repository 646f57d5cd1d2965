package com.quavador.companionapp.module.device;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.quavador.companionapp.module.device.activity.network.SelectDeviceActivity2;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.stub.BackendStandIn;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selbelia.companionapp.testhost.LoggedInApp;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

/**
 * Choosing the product: the type list comes from the backend, and a QR code scanned from a device
 * narrows it to the product the code names.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectDeviceScanTest {
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = DeviceTestSupport.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void scannedCodeNarrowsTheProductList() throws Exception {
        // p1, the bound speaker's type, comes with the device tab's start
        backend.addDeviceType(AppSdk.APP_ID, "p2", "Car box");
        DeviceTestSupport.openDeviceTab(backend);
        ARouter.getInstance().build("/device/activity/network/SelectDeviceActivity2").navigation();
        SelectDeviceActivity2 activity = LoggedInApp.next(SelectDeviceActivity2.class);
        RecyclerView list = activity.findViewById(R.id.rl_select_device);
        activity.onShowDeviceClicked();
        // two types, plus the scan row and the header
        DeviceTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 4);

        Intent scan = new Intent().putExtra("result_type", 1)
                .putExtra("result_string", "https://qr.local/bind?productId=p2&clientId=c1&deviceId=dev001");
        Method onResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        onResult.setAccessible(true);
        onResult.invoke(activity, 1111, Activity.RESULT_OK, scan);

        assertEquals(3, list.getAdapter().getItemCount());
    }
}
