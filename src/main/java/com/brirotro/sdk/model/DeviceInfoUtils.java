/*
 * Two groups of helpers over device information. One reads and writes typed values in a Device's
 * extras map by DeviceInfoKey name, fills in defaults for some missing values and classifies the
 * device by its DeviceModel. The other parses a raw string map keyed by DeviceInfoKeys.Key names,
 * turning text such as a frequency with an "Hz" suffix or a factor pair joined by "*" into
 * numbers, and catches any lookup or parse failure to return a fixed default. initModel derives
 * the model from the device name or id and has to run before the ACC setters, since those override
 * values for VV310.
 */
package com.brirotro.sdk.model;

import android.text.TextUtils;

import com.brirotro.sdk.common.utils.StringUtils;
import com.brirotro.sdk.common.utils.log.LogUtils;
import com.brirotro.sdk.utils.GSON;

import java.util.Map;

import unnamed.DeviceInfoKeys;

public class DeviceInfoUtils {

    public static void setEcgSamplingFrequency(Device device, int ecgSamplingFrequency) {
        device.putExtraInfo(DeviceInfoKey.ecgSamplingFrequency, ecgSamplingFrequency);
    }

    /**
     * Returns 128 when nothing is stored; the cast to Integer throws if some other type was put
     * under this key.
     */
    public static Integer getEcgSamplingFrequency(Device device) {
        if (((Integer) device.getExtraInfo(DeviceInfoKey.ecgSamplingFrequency)) == null) {
            return 128;
        }
        return device.getExtraInfo(DeviceInfoKey.ecgSamplingFrequency);
    }

    /**
     * Returns null rather than false when never set.
     */
    public static Boolean hasHR(Device device) {
        return device.getExtraInfo(DeviceInfoKey.hasHR);
    }

    public static void setHasHR(Device device, boolean hasHR) {
        device.putExtraInfo(DeviceInfoKey.hasHR, hasHR);
    }

    /**
     * Defaults to 5 when nothing is stored.
     */
    public static Integer getAccSamplingFrequency(Device device) {
        if (((Integer) device.getExtraInfo(DeviceInfoKey.accSamplingFrequency)) == null) {
            return 5;
        }
        return device.getExtraInfo(DeviceInfoKey.accSamplingFrequency);
    }

    /**
     * For a VV310 the argument is ignored and 10 is stored; the model must already be set,
     * otherwise the given value is kept.
     */
    public static void setAccSamplingFrequency(Device device, int accSamplingFrequency) {
        if (isVV310(device)) {
            accSamplingFrequency = 10;
        }
        device.putExtraInfo(DeviceInfoKey.accSamplingFrequency, accSamplingFrequency);
    }

    public static Integer getMagnification(Device device) {
        return device.getExtraInfo(DeviceInfoKey.magnification);
    }


    public static void setMagnification(Device device, int magnification) {
        device.putExtraInfo(DeviceInfoKey.magnification, magnification);
    }

    public static String getManufacturer(Device device) {
        return device.getExtraInfo(DeviceInfoKey.manufacturer);
    }

    public static void setManufacturer(Device device, String manufacturer) {
        device.putExtraInfo(DeviceInfoKey.manufacturer, manufacturer);
    }

    public static String getFwVersion(Device device) {
        return device.getExtraInfo(DeviceInfoKey.fwVersion);
    }

    public static void setFwVersion(Device device, String fwVersion) {
        device.putExtraInfo(DeviceInfoKey.fwVersion, fwVersion);
    }

    public static String getHwVersion(Device device) {
        return device.getExtraInfo(DeviceInfoKey.hwVersion);
    }

    public static void setHwVersion(Device device, String hwVersion) {
        device.putExtraInfo(DeviceInfoKey.hwVersion, hwVersion);
    }

    /**
     * Has no default: the stored Integer is unboxed, so an absent entry throws
     * NullPointerException.
     */
    public static int getAccSamplingAccuracy(Device device) {
        return (Integer) device.getExtraInfo(DeviceInfoKey.accSamplingAccuracy);
    }

    /**
     * For a VV310 any argument is replaced by 32, which again relies on the model having been set
     * first.
     */
    public static void setAccSamplingAccuracy(Device device, int accSamplingAccuracy) {
        if (isVV310(device)) {
            accSamplingAccuracy = 32;
        }
        device.putExtraInfo(DeviceInfoKey.accSamplingAccuracy, accSamplingAccuracy);
    }


    public static boolean isVV200(Device device) {
        return device.getModel() == DeviceModel.VV200;
    }

    /**
     * VV310_1 also counts as VV330 here, and isVV330_1 below also accepts VVABPM.
     */
    public static boolean isVV330(Device device) {
        return device.getModel() == DeviceModel.VV330 || device.getModel() == DeviceModel.VV310_1;
    }

    public static boolean isVV330_1(Device device) {
        return isVV330_1(device.getModel());
    }

    public static boolean isVV330_1(DeviceModel deviceModel) {
        return deviceModel == DeviceModel.VV330_1 || deviceModel == DeviceModel.VVABPM;
    }

    public static boolean isVV340(Device device) {
        return device.getModel() == DeviceModel.VV340;
    }

    public static boolean isVVBP(Device device) {
        return device.getModel() == DeviceModel.VVBP;
    }

    public static boolean isVV310(Device device) {
        return device.getModel() == DeviceModel.VV310;
    }

    /**
     * True for the VV330_1, VV310, VV330 and VVBP groups; VV200 and VV340 are not included.
     */
    public static boolean isVV3XX(Device device) {
        return isVV330_1(device) || isVV310(device) || isVV330(device) || isVVBP(device);
    }


    /**
     * Returns null rather than false when never set.
     */
    public static Boolean isEncryption(Device device) {
        return device.getExtraInfo(DeviceInfoKey.encryption);
    }

    public static void setEncryption(Device device, boolean isEncryption) {
        device.putExtraInfo(DeviceInfoKey.encryption, isEncryption);
    }

    public static DeviceModel getModel(Device device) {
        return device.getModel();
    }

    /**
     * Needs the name to start with "O2 " including the space; an empty name logs a warning and
     * returns false.
     */
    public static boolean isCheckmeO2(Device device) {
        if (StringUtils.isEmpty(device.getName())) {
            LogUtils.w("empty device name: " + GSON.toJson(device));
            return false;
        }
        return device.getName().startsWith("O2 ");
    }

    /**
     * With an empty name, an id starting with B4:E7:82 (compared after upper-casing) sets VV200;
     * otherwise an empty name only logs. Here any name starting with "O2" counts, with no space
     * needed, both "BP5S " and "BP5C " set BP5S, and names matching no prefix leave the model
     * unchanged.
     */
    public static void initModel(Device device) {
        if (StringUtils.isEmpty(device.getName()) && device.getId().toUpperCase().startsWith("B4:E7:82")) {
            device.setModel(DeviceModel.VV200);
        } else {
            if (StringUtils.isEmpty(device.getName())) {
                LogUtils.w("empty device name: " + GSON.toJson(device));
                return;
            }
            if (device.getName().startsWith("O2")) {
                device.setModel(DeviceModel.Checkme_O2);
            } else if (device.getName().startsWith("BP5S ")) {
                device.setModel(DeviceModel.BP5S);
            } else if (device.getName().startsWith("BP5C ")) {
                device.setModel(DeviceModel.BP5S);
            } else if (device.getName().startsWith("Vitalscout_")) {
                device.setModel(DeviceModel.VV310);
            }
        }
    }


    /**
     * Any failure, whether a null map, a missing or non-String value or an unknown name, falls
     * back to VV330.
     */
    public static DeviceModel getModel(Map<String, Object> deviceInfo) {
        try {
            String model = (String) deviceInfo.get(DeviceInfoKeys.Key.model.toString());
            return DeviceModel.valueOf(model);
        } catch (Exception e) {
        }
        return DeviceModel.VV330;
    }


    /**
     * Parses the text before the last "hz" in any case, e.g. "25Hz" gives 25; text without that
     * suffix makes substring throw, so it falls back to 250 just like a missing key.
     */
    public static int getAccSamplingFrequency(Map<String, Object> deviceInfo) {
        try {
            String accSamplingFrequency = (String) deviceInfo.get(DeviceInfoKeys.Key.accSamplingFrequency.toString());
            accSamplingFrequency = accSamplingFrequency.substring(0, accSamplingFrequency.toLowerCase().lastIndexOf("hz"));
            return Integer.valueOf(accSamplingFrequency);
        } catch (Exception e) {
        }
        return 250;
    }

    /**
     * Expects plain digits; missing or non-numeric text gives 2048.
     */
    public static int getAccSamplingAccuracy(Map<String, Object> deviceInfo) {
        try {
            return Integer.valueOf((String) deviceInfo.get(DeviceInfoKeys.Key.accSamplingAccuracy.toString()));
        } catch (Exception e) {
        }
        return 2048;
    }

    /**
     * Same parsing as the ACC frequency but on the ECG key; it also defaults to 250, unlike the
     * 128 default of the Device-based ECG getter.
     */
    public static int getSamplingFrequency(Map<String, Object> deviceInfo) {
        try {
            String ecgSamplingFrequency = (String) deviceInfo.get(DeviceInfoKeys.Key.ecgSamplingFrequency.toString());
            ecgSamplingFrequency = ecgSamplingFrequency.substring(0, ecgSamplingFrequency.toLowerCase().lastIndexOf("hz"));
            return Integer.valueOf(ecgSamplingFrequency);
        } catch (Exception e) {
        }
        return 250;
    }

    /**
     * A missing key returns null rather than the default, since a normal map lookup does not
     * throw; only a null map or a non-String value reaches the fallback name.
     */
    public static String getManufacturer(Map<String, Object> deviceInfo) {
        try {
            return (String) deviceInfo.get(DeviceInfoKeys.Key.manufacturer.toString());
        } catch (Exception e) {
        }
        return "BRIROTRO";
    }


    /**
     * Splits on a literal asterisk and multiplies the first two parts, e.g. "2*3" gives 6; parts
     * after the second are ignored, and fewer than two numeric parts fall back to 3776.
     */
    public static int getMagnification(Map<String, Object> deviceInfo) {
        try {
            String mag = (String) deviceInfo.get(DeviceInfoKeys.Key.magnification.toString());
            String[] mags = mag.split("\\*");
            int mag0 = Integer.valueOf(mags[0]);
            int mag1 = Integer.valueOf(mags[1]);
            return mag0 * mag1;
        } catch (Exception e) {
        }
        return 3776;
    }

    /**
     * True only for "HR" in any case; any other text, or no value, gives false.
     */
    public static boolean hasHR(Map<String, Object> deviceInfo) {
        try {
            String hasHR = (String) deviceInfo.get(DeviceInfoKeys.Key.hasHR.toString());
            if (!TextUtils.isEmpty(hasHR) && "HR".equalsIgnoreCase(hasHR)) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }


    /**
     * Only "ENC" in any case gives true; "UNENC", any other text and a missing value all give
     * false.
     */
    public static boolean isEncryption(Map<String, Object> deviceInfo) {
        try {
            String encryption = (String) deviceInfo.get(DeviceInfoKeys.Key.encryption.toString());
            if ("ENC".equalsIgnoreCase(encryption)) {
                return true;
            } else if ("UNENC".equalsIgnoreCase(encryption)) {
                return false;
            }
        } catch (Exception e) {

        }
        return false;
    }
}
