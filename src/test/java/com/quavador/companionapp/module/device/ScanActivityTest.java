package com.quavador.companionapp.module.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.quavador.companionapp.module.device.activity.network.ScanActivity;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavador.companionapp.stub.BackendStandIn;
import com.selbelia.companionapp.testhost.LoggedInApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.lang.reflect.Field;

/**
 * The QR scanner: a camera frame showing a code ends the screen with result_type 1 and the text.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {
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
    public void frameWithCodeReturnsItsText() throws Exception {
        String text = "https://qr.local/bind?productId=p1&clientId=c1&deviceId=dev001";
        ARouter.getInstance().build("/device/activity/network/ScanActivity").navigation();
        ScanActivity activity = LoggedInApp.next(ScanActivity.class);
        SurfaceView preview = activity.findViewById(R.id.sv_scan_preview);
        SurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        Field field = ScanActivity.class.getDeclaredField("mCamera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(activity);
        Camera.Size size = camera.getParameters().getPreviewSize();

        // the code drawn into the luminance plane of an NV21 frame
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                frame[y * size.width + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);

        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(1, result.getIntExtra("result_type", 0));
        assertEquals(text, result.getStringExtra("result_string"));
    }
}
