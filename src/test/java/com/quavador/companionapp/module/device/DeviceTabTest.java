package com.quavador.companionapp.module.device;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.quavador.companionapp.module.device.fragment.DeviceFragment;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.stub.BackendStandIn;
import com.quavador.dca.bean.DeviceBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Device tab: a device bound on the backend shows as a card, followed by the "add device" card.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DeviceTabTest {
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
    public void boundDeviceShowsAsACard() throws Exception {
        List<DeviceBean> devices = DeviceTestSupport.bindDevice(backend, "Kitchen");
        // MainActivity's device list (DevAdapter, not in the build yet) publishes the devices with
        // the "add device" entry last.
        List<DeviceBean> list = new ArrayList<>(devices);
        list.add(new DeviceBean("1", "No_device_added", "添加新设备", "-1"));
        GlobalInfo.setDevList(list);

        TabHostActivity host = Robolectric.buildActivity(TabHostActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DeviceFragment()).commitNow();
        ViewPager pager = host.findViewById(R.id.card_view_pager);
        DeviceTestSupport.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1200);
        TextView title = pager.findViewById(R.id.tv_card_title);
        assertEquals("Kitchen", title.getText().toString());
    }
}
