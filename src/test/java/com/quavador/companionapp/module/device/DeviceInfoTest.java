package com.quavador.companionapp.module.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.activity.DeviceInfoActivity;
import com.quavador.companionapp.module.device.activity.network.InputVinCodeActivity;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.stub.BackendStandIn;
import com.quavador.dca.bean.DeviceBean;
import com.selbelia.companionapp.activity.MainActivity;
import com.selbelia.companionapp.testhost.LoggedInApp;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Device settings, opened from the device's card: rename, volume, unbind, and the VIN entry's check. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
    private static BackendStandIn backend;
    private MainActivity main;
    private DeviceInfoActivity info;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = LoggedInApp.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void openSettings() throws Exception {
        main = DeviceTestSupport.openDeviceTab(backend);
        ViewGroup pager = main.findViewById(R.id.card_view_pager);
        LoggedInApp.waitFor(() -> pager.getChildCount() == 2);
        info = DeviceTestSupport.open(pager.findViewById(0), DeviceInfoActivity.class);
    }

    @Test
    public void renamedDeviceIsListedUnderItsNewName() throws Exception {
        assertEquals(info.getString(R.string.device_name_modify), label(R.id.siv_device_name_modify));
        LoggedInApp.tap(info.findViewById(R.id.siv_device_name_modify));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_lib_dialog)).setText("Bedroom");
        LoggedInApp.tap(dialog.findViewById(R.id.tv_lib_dialog_ok));
        CommonTitle title = info.findViewById(R.id.ct_device_info);
        LoggedInApp.waitFor(() -> "Bedroom".equals(title.getTitle().getText().toString()));

        List<DeviceBean> listed = LoggedInApp.call(cb -> AppSdk.get().getDeviceApiClient().innerQueryDevices(cb));
        assertEquals("Bedroom", listed.get(0).getDeviceAlias());
    }

    @Test
    public void blankNameIsRefusedWithItsMessage() throws Exception {
        LoggedInApp.tap(info.findViewById(R.id.siv_device_name_modify));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_lib_dialog)).setText("  ");
        LoggedInApp.tap(dialog.findViewById(R.id.tv_lib_dialog_ok));

        assertEquals("设备名称不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals("Kitchen", ((CommonTitle) info.findViewById(R.id.ct_device_info)).getTitle().getText().toString());
    }

    /** The label a settings row shows. */
    private String label(int row) {
        return ((TextView) info.findViewById(row).findViewById(R.id.leftTv)).getText().toString();
    }

    @Test
    public void volumeSetIsWhatTheNextVisitShows() throws Exception {
        SeekBar bar = info.findViewById(R.id.sb_device_control);
        LoggedInApp.waitFor(() -> bar.getProgress() == 50);   // the device's volume on the server
        bar.setProgress(30);
        org.robolectric.Shadows.shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        int sent = bar.getProgress();
        LoggedInApp.waitFor(() -> backendVolume() != 50);
        info.finish();

        DeviceInfoActivity again = DeviceTestSupport.open(((ViewGroup) main.findViewById(R.id.card_view_pager)).findViewById(0), DeviceInfoActivity.class);
        SeekBar shown = again.findViewById(R.id.sb_device_control);
        LoggedInApp.waitFor(() -> shown.getProgress() == backendVolume());
        assertTrue(backendVolume() >= sent);
    }

    private static int backendVolume() {
        try {
            return LoggedInApp.call((com.quavador.companionapp.sdk.http.Callback<com.quavador.companionapp.sdk.entity.device.DeviceBasicInfo> cb)
                    -> AppSdk.get().getDeviceApiClient().getDeviceBasicInfo(cb)).getVolume();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void unbindingRemovesTheDeviceAndCloses() throws Exception {
        assertEquals(info.getString(R.string.device_unbundling), label(R.id.siv_device_unbundling));
        LoggedInApp.tap(info.findViewById(R.id.siv_device_unbundling));
        LoggedInApp.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_lib_dialog_ok));
        LoggedInApp.waitFor(info::isFinishing);

        List<DeviceBean> listed = LoggedInApp.call(cb -> AppSdk.get().getDeviceApiClient().innerQueryDevices(cb));
        assertTrue(listed.isEmpty());
        // the main screen reads the list again and, with no device left, asks for one to be bound
        LoggedInApp.waitFor(() -> ShadowDialog.getLatestDialog() != null && com.quavador.companionapp.module.AppBoot.findAll(ShadowDialog
                .getLatestDialog().getWindow().getDecorView(), TextView.class).stream().anyMatch(t -> "绑定设备".contentEquals(t.getText())));
    }

    @Test
    public void entriesOpenByTheirWordsAndNoRowShowsACheckBox() throws Exception {
        LoggedInApp.waitFor(() -> !LoggedInApp.entries(info, info.getString(R.string.device_wifi_online)).isEmpty());
        LoggedInApp.tapWord(info, "蓝牙");
        LoggedInApp.tapWordStarts(LoggedInApp.next(com.quavador.companionapp.module.device.activity.BleSettingsActivity.class),
                "车载蓝牙", com.quavador.companionapp.module.device.activity.VehicleBleSettingsActivity.class);
        LoggedInApp.tapWordStarts(info, "车载蓝牙", com.quavador.companionapp.module.device.activity.VehicleBleSettingsActivity.class);
        LoggedInApp.tapWordStarts(info, "咪咕音乐会员续费", com.quavador.companionapp.module.pay.MiguMusicRenew.MiguRenewActivity.class);
        LoggedInApp.tapWordStarts(info, info.getString(R.string.device_wifi_online), com.quavador.companionapp.module.device.activity.network.WiFiInputActivity.class);
        assertTrue(!showsCheckBox(info.getWindow().getDecorView()));
    }

    static boolean showsCheckBox(View v) {
        return com.quavador.companionapp.module.AppBoot.findAll(v, android.widget.CheckBox.class).stream().anyMatch(View::isShown);
    }

    @Test
    public void emptyVinIsRefusedWithItsMessage() throws Exception {
        LoggedInApp.waitFor(() -> info.getString(R.string.device_wifi_online)
                .equals(((TextView) info.findViewById(R.id.tv_wifi_msg)).getText().toString()));
        LoggedInApp.tapWord(info, info.getString(R.string.device_vin_code_settings));
        InputVinCodeActivity vin = LoggedInApp.next(InputVinCodeActivity.class);
        LoggedInApp.tap(vin.findViewById(R.id.btn_ok));

        assertEquals(vin.getString(R.string.vin_not_allow_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(!vin.isFinishing());
    }
}
