/*
 * Constants for the CheckmeO2 device: the BLE service UUID, a write-without-response
 * characteristic and a notify characteristic, plus string keys for result maps, request parameters
 * and device-info fields. PackageData uses DataKeys for spo2, pr, steps and chargingStatus when
 * building its real-time result map.
 */
package com.brirotro.sdk.command.checkmeo2;

import com.brirotro.sdk.model.common.DataType;

public class CheckmeO2Constants {

    /**
     * The service UUID is lowercase and the characteristic UUIDs are uppercase. UUID.fromString
     * ignores case, but a plain String.equals comparison does not.
     */
    public static final String UUID_SERVICE = "14839ac4-7d7e-415c-9a42-167340cf2339";
    public static final String UUID_CHARACTERISTIC_WRITE_NO_RESPONSE = "8B00ACE7-EB0B-49B0-BBE9-9AEE0A26E1A3";
    public static final String UUID_CHARACTERISTIC_NOTIFY = "0734594A-A8E7-4B1A-A6B1-CD5243059A57";

    /**
     * Extends DataType.DataKey, so it also carries that interface's keys, and interface fields are
     * implicitly public static final.
     */
    public interface DataKeys extends DataType.DataKey {
        String pi = "pi";
        String spo2 = "spo2";
        String pr = "pr";
        String data = "data";
        String steps = "steps";
        String fileLength = "fileLength";
        String chargingStatus = "chargingStatus";
        String accVectorSum = "accVectorSum";
        String waveform_len = "waveform_len";
        String waveform_data = "waveform_data";
    }

    /**
     * Each parameter key's value is spelled exactly like its constant name, mixed case included.
     */
    public static class ParamsKeys {
        public static final String sampleRate = "sampleRate";
        public static final String packageNumber = "packageNumber";
        public static final String SetTIME = "SetTIME";
        public static final String SetMotor = "SetMotor";
        public static final String SetOxiThr = "SetOxiThr";
        public static final String SetPedtar = "SetPedtar";
        public static final String fileName = "fileName";
    }

    public static class DeviceInfoKeys {
        public static final String Model = "Model";
        public static final String Region = "Region";
        public static final String SN = "SN";
        public static final String BootloaderVer = "BootloaderVer";
        public static final String HardwareVer = "HardwareVer";
        public static final String FileVer = "FileVer";
        public static final String CurTIME = "CurTIME";
        public static final String CurBAT = "CurBAT";
        public static final String CurBatState = "CurBatState";
        public static final String CurMode = "CurMode";
        public static final String CurMotor = "CurMotor";
        public static final String CurPedtar = "CurPedtar";
        public static final String CurOxiThr = "CurOxiThr";
        public static final String FileList = "FileList";
    }

}
