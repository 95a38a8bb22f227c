/*
 * Extends the CommandType code table with command codes in the 2000 range, engineering codes in
 * the 3000 range and a few byte-valued codes. createCommand turns a request's type code into the
 * matching RealCommand subclass. getTypeName maps a code back to its constant name by reflection.
 */
package com.brirotro.sdk.command.base;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.command.ABPM_DataType_Control;
import com.brirotro.sdk.model.Device;

import java.lang.reflect.Field;

import unnamed.ReadBPSamplingInterval;
import unnamed.SwitchMode;
import unnamed.RealTimeStreamDataControl;
import unnamed.WriteBPSamplingInterval;
import unnamed.CloseBaselineAlgorithm;
import unnamed.CloseFlashSave;
import unnamed.CloseRTSSend;
import unnamed.EraseOverFlash;
import unnamed.OpenBaselineAlgorithm;
import unnamed.OpenFlashSave;
import unnamed.OpenRTSSend;
import unnamed.ReadOverFlash;
import unnamed.ReadSignature;
import unnamed.SendDataAck;
import unnamed.SendHeartBeat;
import unnamed.FlashStreamDataControl;

public class CommandAllType extends CommandType {

    /**
     * These byte codes (0x14–0x1b and 127) share no value with the int codes below, and
     * getTypeName includes byte fields when searching.
     */
    public static final byte pingDevice = 0x15;
    public static final byte setParameters = 0x16;
    public static final byte getRealTimeData = 0x17;
    public static final byte factoryReset = 0x18;
    public static final byte getDeviceInfo = 0x14;
    public static final byte getRealTimeWaveform = 0x1b;
    /**
     * The 2000-range codes run from 2001 to 2017 without gaps or duplicates; base_internal itself
     * has no case in createCommand.
     */
    public static final int base_internal = 2000;
    public static final int sendDataAck = 2001;
    public static final int sendHeartBeat = 2002;
    public static final int closeBaselineAlgorithm = 2003;
    public static final int openBaselineAlgorithm = 2004;
    public static final int closeRTSSend = 2005;
    public static final int openRTSSend = 2006;
    public static final int readSignature = 2007;

    /**
     * Declared in descending order, but the values continue the 2001–2007 run upward from 2008.
     */
    public static final int realTimeStreamData_Control = 2016;
    public static final int flashStreamData_Control = 2015;
    public static final int writeBPSamplingInterval = 2014;
    public static final int readBPSamplingInterval = 2013;
    public static final int eraseOverFlash = 2012;
    public static final int readOverFlash = 2011;
    public static final int closeFlashSave = 2010;
    public static final int openFlashSave = 2009;
    public static final int switchMode = 2008;
    public static final byte getHistoryData = 127;
    public static final int dataType_Control = 2017;

    /**
     * createCommand has no case for base_engineer, the 3001–3012 codes, the byte codes or the
     * inherited 1000-range codes, so it returns null for all of them.
     */
    public static final int base_engineer = 3000;
    public static final int writeRFToPath = 3001;
    public static final int writeSnToPath = 3002;
    public static final int writeHWVersion = 3003;
    public static final int writeSecurityKey = 3004;
    public static final int readSecurityKey = 3005;
    public static final int switchSamplingMode = 3006;
    public static final int startAccCalibration = 3007;
    public static final int stopAccCalibration = 3008;
    public static final int getAccCalibrationOffset = 3009;
    public static final int setAccCalibrationOffset = 3010;
    public static final int readAccSamplingFrequency = 3011;
    public static final int writeAccSamplingFrequency = 3012;


    /**
     * Switches on the request's type code and creates exactly one command per listed code, passing
     * the same device, request and callback to each. sendDataAck goes through the
     * SendDataAck.create factory instead of a constructor. Any other code falls to default and
     * leaves res null, so callers must handle a null result.
     */
    public static RealCommand createCommand(Device device, CommandRequest commandRequest, Callback callback) {
        RealCommand res = null;
        switch (commandRequest.getType()) {
            case sendDataAck:
                res = SendDataAck.create(device, commandRequest, callback);
                break;
            case sendHeartBeat:
                res = new SendHeartBeat(device, commandRequest, callback);
                break;
            case closeBaselineAlgorithm:
                res = new CloseBaselineAlgorithm(device, commandRequest, callback);
                break;
            case openBaselineAlgorithm:
                res = new OpenBaselineAlgorithm(device, commandRequest, callback);
                break;
            case closeRTSSend:
                res = new CloseRTSSend(device, commandRequest, callback);
                break;
            case openRTSSend:
                res = new OpenRTSSend(device, commandRequest, callback);
                break;
            case readSignature:
                res = new ReadSignature(device, commandRequest, callback);
                break;
            case switchMode:
                res = new SwitchMode(device, commandRequest, callback);
                break;
            case openFlashSave:
                res = new OpenFlashSave(device, commandRequest, callback);
                break;
            case closeFlashSave:
                res = new CloseFlashSave(device, commandRequest, callback);
                break;
            case readOverFlash:
                res = new ReadOverFlash(device, commandRequest, callback);
                break;
            case eraseOverFlash:
                res = new EraseOverFlash(device, commandRequest, callback);
                break;
            case readBPSamplingInterval:
                res = new ReadBPSamplingInterval(device, commandRequest, callback);
                break;
            case writeBPSamplingInterval:
                res = new WriteBPSamplingInterval(device, commandRequest, callback);
                break;
            case flashStreamData_Control:
                res = new FlashStreamDataControl(device, commandRequest, callback);
                break;
            case realTimeStreamData_Control:
                res = new RealTimeStreamDataControl(device, commandRequest, callback);
                break;
            case dataType_Control:
                res = new ABPM_DataType_Control(device, commandRequest, callback);
                break;
            default:
                break;
        }
        return res;
    }

    /**
     * Class.getFields also returns public fields inherited from CommandType, so 1000-range codes
     * resolve here too, for example 1001 gives "checkFlashDataStatus" and 2017 gives
     * "dataType_Control". Byte fields widen through getInt, so 21 gives "pingDevice". For static
     * fields the object passed to getInt is ignored. getFields has no defined order, so for 1000,
     * shared by unknow and base_common, either name may come back. An unmatched code, or an
     * exception after it is printed, yields null.
     */
    public static String getTypeName(int type) {
        try {
            Field[] fields = CommandAllType.class.getFields();
            for (Field f : fields) {
                if ((f.getType() == int.class || f.getType() == byte.class) && type == f.getInt(CommandAllType.class)) {
                    return f.getName();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
