/*
 * Toggles the device torch through one shared instance. On Android M and above it uses the
 * CameraManager torch API, and below M it uses the legacy Camera torch flash mode. onAndOff reads
 * isOpen to choose on or off, and each of those branches by API level; on first checks for a flash
 * feature. Each path stores its handle (manager or mCamera) once the torch is lit and clears it
 * when switched off, and isOff reads that handle.
 */
package com.quavador.companion.module.carcontrol.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.widget.Toast;

/**
 * flashlight(手电筒)的工具类，用于打开关闭手电筒等功能
 */
public class FlashlightUtil {


    static {
        // Fails class initialisation with an unchecked exception if the legacy Camera class cannot
        // be loaded.
        try {
            Class.forName("android.hardware.Camera");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    private static FlashlightUtil mFlash;
    /**
     * Set only after a torch is lit and cleared only after it is switched off.
     */
    private boolean isOpen = false;
    private Camera mCamera;
    private CameraManager manager;

    private FlashlightUtil() {
    }

    /**
     * The second null check inside the lock keeps concurrent first calls from creating two
     * instances.
     */
    public static FlashlightUtil getInstance() {
        if (mFlash == null) {
            synchronized (FlashlightUtil.class){
                if(mFlash == null){
                    mFlash = new FlashlightUtil();
                }
            }
        }
        return mFlash;
    }

    /**
     * 开关方法，一个方法控制开关
     */
    public synchronized void onAndOff(Context context) {
        try {
            if (isOpen) {
                off();
            } else {
                on(context);
            }
        } catch (RuntimeException exception) {
            // Covers RuntimeExceptions such as the one lightOn22 rethrows when the camera cannot
            // be opened or configured.
            Toast.makeText(context, "设备不可用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 当前状态是否关闭
     *
     * @return true/false
     */
    public boolean isOff() {
        return isVersionM() ? manager == null : mCamera == null;
    }

    /**
     * 开启闪光灯
     */
    public void on(Context context) {
        if (hasFlashlight(context)) {
            if (isVersionM()) {
                lightsOn23(context);
            } else {
                lightOn22();
            }
        } else {
            Toast.makeText(context, "您的手机不支持开启闪光灯", Toast.LENGTH_SHORT).show();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void lightsOn23(Context context) {
        try {
            CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            cameraManager.setTorchMode("0", true);
            // Stored only after setTorchMode returns, so a CameraAccessException leaves isOff true
            // and isOpen false.
            manager = cameraManager;
            isOpen = true;
        } catch (CameraAccessException e) {
            Toast.makeText(context.getApplicationContext(), "手电筒打开失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void lightOn22() {
        // While a camera is held this does nothing, so it is never opened twice.
        if (mCamera == null) {
//            打开摄像头
            mCamera = Camera.open();
            try {
//            获取并设置摄像头参数
                Camera.Parameters parameters = mCamera.getParameters();
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
//            将修改后的参数设置到Parameter中
                mCamera.setParameters(parameters);
            } catch (RuntimeException e) {
                // Releasing and clearing the camera lets a later call retry Camera.open;
                // rethrowing lets onAndOff show its toast.
                mCamera.release();
                mCamera = null;
                throw e;
            }
//            重置当前状态
            isOpen = true;
        }
    }

    /**
     * 关闭闪光灯
     */
    public void off() {
        if (isVersionM()) {
            lightsOff23();
        } else {
            lightsOff22();
        }
    }

    private void lightsOff22() {
        if (mCamera != null) {
//            获取并设置参数
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
//            将修改后的参数设置到Parameter中
            mCamera.setParameters(parameters);
//            释放摄像头
            mCamera.release();
//            重置摄像头状态
            mCamera = null;
            isOpen = false;
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void lightsOff23() {
        try {
            // Null means lightsOn23 never succeeded, so there is nothing to switch off; an
            // exception from setTorchMode is swallowed and leaves manager and isOpen as they were.
            if (manager == null) {
                return;
            }
            manager.setTorchMode("0", false);
            manager = null;
            isOpen = false;
        } catch (Exception e) {
        }
    }

    /**
     * 判断系统的版本号，选择适配的闪光灯操作方法
     *
     * @return true/false
     */
    private boolean isVersionM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * 判断手机是否支持散光灯
     *
     * @param context 上下文
     * @return true/false
     */
    public boolean hasFlashlight(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }
}
