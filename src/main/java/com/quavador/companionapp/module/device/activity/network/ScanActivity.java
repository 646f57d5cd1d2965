/*
 * Opens the camera when the preview surface is created and asks for one preview frame at a time.
 * Each frame goes to decode(), and a frame without a QR code re-arms the one-shot callback for the
 * next frame. The first decoded text, or a camera failure, ends the screen through returnResult(),
 * which packs the type and text into the result intent, releases the camera and finishes. The
 * result code is always RESULT_OK, so callers tell success from failure by the result_type extra.
 */
package com.quavador.companionapp.module.device.activity.network;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.quavador.companionapp.module.device.R;

import java.io.IOException;

/**
 * 扫描二维码：相机预览帧交给 zxing 解码，结果以 result_type（1 成功，2 失败）和
 * result_string 返回给调用者（请求码 1111）。
 */
@Route(path = "/device/activity/network/ScanActivity")
public class ScanActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private static final String TAG = "ScanActivity";
    public static final String RESULT_TYPE = "result_type";
    public static final String RESULT_STRING = "result_string";
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_FAILED = 2;

    /**
     * Null until surfaceCreated() opens it and again after releaseCamera(); onPreviewFrame()
     * checks it, so no callback is re-armed on a released camera.
     */
    private Camera mCamera;
    private final QRCodeReader mReader = new QRCodeReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.sv_scan_preview);
        surfaceView.getHolder().addCallback(this);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            mCamera = Camera.open();
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
            // A one-shot callback delivers a single frame, and the next is requested only after
            // that frame is decoded, so frames do not pile up during a slow decode.
            mCamera.setOneShotPreviewCallback(this);
        } catch (RuntimeException | IOException e) {
            Log.e(TAG, "open camera failed: " + e);
            returnResult(RESULT_FAILED, "");
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        String text = decode(data, size.width, size.height);
        if (text != null) {
            returnResult(RESULT_SUCCESS, text);
        } else if (mCamera != null) {
            mCamera.setOneShotPreviewCallback(this);
        }
    }

    /**
     * 解码一帧 NV21 预览数据（只用亮度部分），没有二维码时返回 null。
     */
    String decode(byte[] data, int width, int height) {
        try {
            // The first width*height bytes of an NV21 frame are the luminance plane, which is all
            // the reader uses; the crop covers the whole frame and the image is not mirrored.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            Result result = mReader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            // reset() runs after success and failure alike, because one reader is reused for every
            // frame.
            mReader.reset();
        }
    }

    private void returnResult(int type, String text) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt(RESULT_TYPE, type);
        bundle.putString(RESULT_STRING, text);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        releaseCamera();
        finish();
    }

    /**
     * Because of the null check, returnResult(), surfaceDestroyed() and onDestroy() can all call
     * this, and only the first call releases the camera.
     */
    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.setOneShotPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    protected void onDestroy() {
        releaseCamera();
        super.onDestroy();
    }
}
