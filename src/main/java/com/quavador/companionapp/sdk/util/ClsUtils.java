/*
 * Calls the framework's hidden BluetoothDevice pairing methods by reflection. Each method looks up
 * the named method on the class it is given, invokes it on the device and unboxes the Boolean
 * result. A missing method or a failed call is thrown to the caller.
 */
package com.quavador.companionapp.sdk.util;

import android.bluetooth.BluetoothDevice;

import java.lang.reflect.Method;

/**
 * Bluetooth pairing calls that the framework keeps hidden, reached by reflection.
 */
public class ClsUtils {

    /**
     * getMethod finds public methods, including inherited ones. The setPin and
     * setPairingConfirmation lookups use getDeclaredMethod, which searches only the class itself.
     */
    public static boolean createBond(Class<?> btClass, BluetoothDevice device) throws Exception {
        Method method = btClass.getMethod("createBond");
        return (Boolean) method.invoke(device);
    }

    public static boolean removeBond(Class<?> btClass, BluetoothDevice device) throws Exception {
        Method method = btClass.getMethod("removeBond");
        return (Boolean) method.invoke(device);
    }

    public static boolean setPin(Class<?> btClass, BluetoothDevice device, String pin) throws Exception {
        Method method = btClass.getDeclaredMethod("setPin", byte[].class);
        // The PIN is passed as its bytes in the platform's default charset.
        return (Boolean) method.invoke(device, pin.getBytes());
    }

    public static boolean setPairingConfirmation(Class<?> btClass, BluetoothDevice device, boolean confirm) throws Exception {
        Method method = btClass.getDeclaredMethod("setPairingConfirmation", boolean.class);
        return (Boolean) method.invoke(device, confirm);
    }
}
