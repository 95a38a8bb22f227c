/*
 * Reads version and identity strings from a connected device's information service over BLE, and
 * decides whether a firmware string counts as old. Each read goes through
 * BleManager2.readCharacteristic with a listener. A failure is logged and forwarded to the
 * RealCommand's onError. A success decodes the bytes as text, hands them to the command's
 * parseResponse and records them in the crash handler's extras. readFWVersion chains into
 * readHWVersion, so the command receives both values in one "fw;hw" payload, and the lazily
 * created singleton also keeps the last device-info string.
 */
package com.brirotro.sdk.base;

import android.bluetooth.BluetoothGattCharacteristic;

import app.ble.core.BleManager2;

import com.brirotro.sdk.common.exception.BrirotroCrashHandler;
import com.brirotro.sdk.common.utils.StringUtils;
import com.brirotro.sdk.common.utils.log.LogUtils;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;

import java.math.BigInteger;
import java.util.regex.Pattern;

import unnamed.GattUuids;
import unnamed.ReadCharacterCallback;

public class ReadHelper {
    /**
     * Double-checked locking: the volatile field makes a fully constructed instance visible to
     * other threads, and the second null check inside the lock stops two threads that both saw
     * null from each creating an instance.
     */
    public static volatile ReadHelper instance;

    public static ReadHelper getInstance() {
        if (null == instance) {
            synchronized (ReadHelper.class) {
                if (null == instance) {
                    instance = new ReadHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Holds the last device-info string read by readDeviceInfo. Because the helper is a singleton,
     * it keeps whichever device answered most recently, and it stays null until a read succeeds.
     */
    public String deviceInfo;

    /**
     * A blank firmware version counts as old, so a device whose version is not known yet is
     * treated the same as one running early firmware.
     */
    public static boolean isOldAck(Device device) {
        return StringUtils.isBlank(DeviceInfoUtils.getFwVersion(device)) || isOldFwVersion(DeviceInfoUtils.getFwVersion(device));
    }

    /**
     * Prints isOldFwVersion for four sample strings and each prints true: "v1.0.0" through the
     * release-version pattern, the others through the beta branch.
     */
    public static void main(String[] args) {

        System.out.println(isOldFwVersion("v1.0.0"));
        System.out.println(isOldFwVersion("v1.0.0_beta4"));
        System.out.println(isOldFwVersion("v1.0.0_beta6"));
        System.out.println(isOldFwVersion("v1.0.0_beta4.2"));
    }

    // true for beta firmware up to v1.0.0_beta6 and for plain release versions like v1.0.0
    public static boolean isOldFwVersion(String fwVersion) {
        // Matches versions such as "v1.0.0_beta4" or "v1.0.0_beta4.2"; these are then ordered
        // against "v1.0.0_beta6", with the beta number of v1.0.0 compared as a number.
        String regex = "^[v]([\\d.]+)(_beta)+[\\d.]*";
        if (Pattern.compile(regex).matcher(fwVersion).matches()) {
            // lastIndexOf splits at the final "_beta", so for "v1.0.0_beta4.2" the prefix is
            // "v1.0.0" and the beta number starts five characters after the index.
            int betaIndex = fwVersion.lastIndexOf("_beta");
            if (!fwVersion.substring(0, betaIndex).equals("v1.0.0")) {
                // Other releases are ordered as plain text. "v0.9.0_beta9" sorts before
                // "v1.0.0_beta6" and is old, while "v1.0.1_beta1" sorts after it at the sixth
                // character and is not.
                return fwVersion.compareTo("v1.0.0_beta6") <= 0;
            }
            return isBetaUpTo6(fwVersion.substring(betaIndex + 5));
        }
        // Allows only one digit per component, so "v1.0.0" returns true while "v1.0.10" falls
        // through to false.
        String regex_end = "^[v][\\d].[\\d].[\\d]$";
        if (Pattern.compile(regex_end).matcher(fwVersion).matches()) {
            return true;
        }
        return false;
    }

    /**
     * Compares the part before the first dot as a number, so "10" is above 6 even though "beta10"
     * sorts before "beta6" as text. A major equal to 6 counts only without a suffix: "6" gives
     * true, "6.1" false and "5.9" true. An empty major, as in "" or ".2", counts as old.
     */
    private static boolean isBetaUpTo6(String beta) {
        int dot = beta.indexOf('.');
        String major = dot < 0 ? beta : beta.substring(0, dot);
        int cmp = major.isEmpty() ? -1 : new BigInteger(major).compareTo(BigInteger.valueOf(6));
        return cmp < 0 || (cmp == 0 && dot < 0);
    }


    /**
     * Reads the device-info characteristic; the command's request decides whether the BLE layer
     * logs the exchange.
     */
    public void readDeviceInfo(final Device device, final RealCommand command) {
        BleManager2.getInstance().readCharacteristic(device.getId(), GattUuids.INFO_SERVICE, GattUuids.DEVICE_INFO_CHARACTERISTIC, new ReadCharacterCallback.ReadCharacterListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(int code, String msg) {
                LogUtils.w("readDeviceInfo onError: code = " + code + ", msg = " + msg);
                if (command != null) {
                    command.onError(code, msg);
                }
            }

            @Override
            public void onSuccess(BluetoothGattCharacteristic characteristic, int status, byte[] raw) {
                // An empty read ends here without calling the command, so the command then
                // finishes only through its own timeout or another event.
                if (characteristic == null || characteristic.getValue() == null) {
                    return;
                }
                // Decoded with the platform default charset; the command is given this string
                // re-encoded, not the raw characteristic value.
                String value = new String(characteristic.getValue());
                deviceInfo = value;
                if (command != null) {
                    command.parseResponse(deviceInfo.getBytes());
                }
                // Recorded after the command has parsed it, so the crash handler's extra reflects
                // the latest successful read.
                BrirotroCrashHandler.getInstance().putExtra("deviceInfo", deviceInfo);
            }
        }, command.getRequest().isLoggable());
    }

    /**
     * First of two chained reads: the firmware string is carried into readHWVersion and the
     * command hears nothing until the hardware read finishes, while an error in either read ends
     * the command through onError.
     */
    public void readFWVersion(final Device device, final RealCommand command) {
        BleManager2.getInstance().readCharacteristic(device.getId(), GattUuids.INFO_SERVICE, GattUuids.FW_VERSION_CHARACTERISTIC, new ReadCharacterCallback.ReadCharacterListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(int code, String msg) {
                LogUtils.w("readFWVersion onError: code = " + code + ", msg = " + msg);
                if (command != null) {
                    command.onError(code, msg);
                }
            }

            @Override
            public void onSuccess(BluetoothGattCharacteristic characteristic, int status, byte[] raw) {
                if (characteristic == null || characteristic.getValue() == null) {
                    return;
                }
                String fwVersionValue = new String(characteristic.getValue());
                readHWVersion(device, command, fwVersionValue);
            }
        }, command.getRequest().isLoggable());
    }

    private void readHWVersion(final Device device, final RealCommand command, final String fwVersion) {
        BleManager2.getInstance().readCharacteristic(device.getId(), GattUuids.INFO_SERVICE, GattUuids.HW_VERSION_CHARACTERISTIC, new ReadCharacterCallback.ReadCharacterListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(int code, String msg) {
                LogUtils.w("readHWVersion onError: code = " + code + ", msg = " + msg);
                if (command != null) {
                    command.onError(code, msg);
                }
            }

            @Override
            public void onSuccess(BluetoothGattCharacteristic characteristic, int status, byte[] raw) {
                if (characteristic == null || characteristic.getValue() == null) {
                    return;
                }
                String hwVersion = new String(characteristic.getValue());
                if (command != null) {
                    // Both strings are joined with ';' into a single "fwVersion;hwVersion"
                    // response.
                    command.parseResponse((fwVersion + ";" + hwVersion).getBytes());
                }
                BrirotroCrashHandler.getInstance().putExtra("fwVersion", fwVersion);
                BrirotroCrashHandler.getInstance().putExtra("hwVersion", hwVersion);
            }
        }, command.getRequest().isLoggable());
    }
}
