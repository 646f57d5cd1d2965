package com.quavador.companionapp.module.device;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.activity.DeviceInfoActivity;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.stub.BackendStandIn;
import com.quavador.dca.bean.DeviceBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Device settings: renaming the device through its dialog shows the new name and the backend
 * lists the device under it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DeviceInfoTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = DeviceTestSupport.start();
    }

    @After
    public void tearDown() {
        DeviceTestSupport.stop(backend);
    }

    @Test
    public void renamedDeviceIsListedUnderItsNewName() throws Exception {
        DeviceBean device = DeviceTestSupport.bindDevice(backend, "Kitchen").get(0);
        GlobalInfo.setCurrentDeviceBean(device);   // as the device tab does for the card tapped
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceInfoActivity.class)
                .putExtra(DeviceInfoActivity.PARAM_DEV, device);
        DeviceInfoActivity info = Robolectric.buildActivity(DeviceInfoActivity.class, intent).setup().get();

        DeviceTestSupport.tap(info.findViewById(R.id.siv_device_name_modify));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_lib_dialog)).setText("Bedroom");
        DeviceTestSupport.tap(dialog.findViewById(R.id.tv_lib_dialog_ok));
        CommonTitle title = info.findViewById(R.id.ct_device_info);
        DeviceTestSupport.waitFor(() -> "Bedroom".equals(title.getTitle().getText().toString()));

        DeviceTestSupport.Done<List<DeviceBean>> listed = new DeviceTestSupport.Done<>();
        AppSdk.get().getDeviceApiClient().innerQueryDevices(listed);
        DeviceTestSupport.waitFor(() -> listed.done);
        assertEquals("Bedroom", listed.data.get(0).getDeviceAlias());
    }
}
