package com.quavador.companionapp.module.device;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.quavador.companionapp.module.device.activity.DeviceInfoActivity;
import com.quavador.companionapp.module.device.activity.HardwareInfoActivity;
import com.quavador.companionapp.module.device.activity.ToneSettingsActivity;
import com.quavador.companionapp.stub.BackendStandIn;
import com.selbelia.companionapp.activity.MainActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The entries of the device's settings page, each opened by its row, showing what they read. */
@RunWith(RobolectricTestRunner.class)
public class DeviceEntriesTest {
    private static BackendStandIn backend;
    private DeviceInfoActivity info;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = DeviceTestSupport.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void openSettings() throws Exception {
        MainActivity main = DeviceTestSupport.openDeviceTab(backend);
        ViewGroup pager = main.findViewById(R.id.card_view_pager);
        DeviceTestSupport.waitFor(() -> pager.getChildCount() == 2);
        info = DeviceTestSupport.open(pager.findViewById(0), DeviceInfoActivity.class);
    }

    @Test
    public void hardwareInfoShowsTheDevice() throws Exception {
        DeviceTestSupport.waitFor(() -> info.getString(R.string.device_wifi_online)
                .equals(((TextView) info.findViewById(R.id.tv_wifi_msg)).getText().toString()));   // basic info arrived
        HardwareInfoActivity hardware = DeviceTestSupport.open(info.findViewById(R.id.siv_device_hardware_info), HardwareInfoActivity.class);
        assertEquals(DeviceTestSupport.DEVICE, ((TextView) hardware.findViewById(R.id.siv_hardware_id)).getText().toString());
    }

    @Test
    public void toneTappedIsTheOneTicked() throws Exception {
        ToneSettingsActivity tone = DeviceTestSupport.open(info.findViewById(R.id.siv_device_tone_settings), ToneSettingsActivity.class);
        RecyclerView list = tone.findViewById(R.id.rl_tone);
        String[] tones = tone.getResources().getStringArray(R.array.device_tone_list);
        DeviceTestSupport.waitFor(() -> laidOut(list) == tones.length);
        assertEquals(tones[1], ((TextView) list.getChildAt(1).findViewById(R.id.tv_item)).getText().toString());

        DeviceTestSupport.tap(list.getChildAt(1).findViewById(1));
        DeviceTestSupport.waitFor(() -> laidOut(list) > 0 && list.getChildAt(1).findViewById(R.id.iv_selected).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.iv_selected).getVisibility());
    }

    /** The rows a list shows once drawn (the test's window draws no frames by itself). */
    private static int laidOut(ViewGroup list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildCount();
    }
}
