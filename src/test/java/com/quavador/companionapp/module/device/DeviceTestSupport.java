package com.quavador.companionapp.module.device;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.stub.BackendStandIn;
import com.selbelia.companionapp.activity.MainActivity;
import com.selbelia.companionapp.testhost.LoggedInApp;

/**
 * The device tab as a user reaches it: a speaker ("Kitchen", dev001) bound to the account earlier, the
 * app started and logged in on the backend stand-in, the device tab tapped. Each start uses a new phone
 * number, so what one test saves is not what the next lists.
 */
final class DeviceTestSupport {
    static final String DEVICE = "dev001";
    private static int phone = 500;

    private DeviceTestSupport() {
    }

    static MainActivity openDeviceTab(BackendStandIn backend) throws Exception {
        String number = "13900000" + (phone++);
        backend.addDeviceType(AppSdk.APP_ID, "p1", "Speaker");
        backend.addBoundDevice(number, AppSdk.APP_ID, "p1", DEVICE, "Kitchen");
        MainActivity main = LoggedInApp.login(backend, number);
        LoggedInApp.tap(main.findViewById(R.id.ll_device));
        // the speaker's card shows its Wi-Fi once its basic info came; the tab's alarm and reminder entries wait for it
        ViewGroup pager = main.findViewById(R.id.card_view_pager);
        LoggedInApp.waitFor(() -> pager.findViewById(0) != null && main.getString(R.string.device_wifi_online)
                .contentEquals(((TextView) pager.findViewById(0).findViewById(R.id.tv_wifi_state)).getText()));
        return main;
    }

    /** Taps an entry of the device tab (or of any screen) and returns the page its route opens. */
    static <T extends Activity> T open(View entry, Class<T> page) throws Exception {
        LoggedInApp.tap(entry);
        return LoggedInApp.next(page);
    }
}
