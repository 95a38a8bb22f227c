/*
 * Calls hidden BluetoothDevice methods by name through reflection.
 */
package com.brirotro.sdk.common.utils;

import android.bluetooth.BluetoothDevice;

import java.lang.reflect.Method;

/**
 * Reflection helpers for BluetoothDevice pairing calls.
 */
public class ClsUtils {
    /**
     * Hands the PIN to the pairing request: BluetoothDevice.setPin(byte[]) through the given class.
     */
    public static boolean setPin(Class<?> btClass, BluetoothDevice device, String pin) {
        try {
            // The method is looked up on btClass, so that class must declare a public
            // setPin(byte[]).
            Method setPin = btClass.getMethod("setPin", byte[].class);
            // The PIN is converted with the platform default charset.
            Object ret = setPin.invoke(device, new Object[]{pin.getBytes()});
            // Anything other than Boolean.TRUE gives false, as does any exception, including a
            // null pin or a missing method.
            return ret instanceof Boolean && (Boolean) ret;
        } catch (Exception e) {
            return false;
        }
    }
}
