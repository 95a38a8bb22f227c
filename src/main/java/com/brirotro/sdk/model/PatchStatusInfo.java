/*
 * Holds a snapshot of a device's status: battery, work mode, upload, sampling and lead state,
 * sample rates, data type, several optional switches and an extras map. Most switches are boxed
 * Booleans, so null stands for a value that was never set, while sampling and leadOn are
 * primitives that default to false. Each private helper renders one field as a ", name=value"
 * fragment, or "" when that field is null. toString joins the fragments in a fixed order.
 */
package com.brirotro.sdk.model;

import com.brirotro.sdk.command.ABPM_DataType_Control;

import java.io.Serializable;
import java.util.Map;

public class PatchStatusInfo implements Serializable {
    /**
     * A fixed serial id keeps serialized instances readable after recompiling, as long as the
     * field layout stays compatible.
     */
    public static final long serialVersionUID = 4509278838897589820L;
    public BatteryInfo batteryInfo;
    public WorkMode mode;
    /**
     * Boxed, so null means not reported, and toString then leaves the field out entirely.
     */
    public Boolean uploading;
    /**
     * Primitive with a false default, so toString prints sampling and leadOn on every call.
     */
    public boolean sampling = false;
    public boolean leadOn = false;
    @Deprecated
    public SampleFrequency sampleFrequency;
    /**
     * Plain int rates start at 0 and are not included in toString output.
     */
    public int ecgSampleFrequency;
    public int accSampleFrequency;
    public ABPM_DataType_Control.DataType dataType;
    /**
     * RTS_data_enable and history_data_enable have no accessors here and are not printed by
     * toString; code reads and writes them directly.
     */
    public Boolean RTS_data_enable;
    public Boolean RTSDataOpen;
    public Boolean RTSFlashSave;
    public Boolean history_data_enable;
    public Boolean baseLineAlgoOpen;
    public Map<String, Object> extras;

    private String getSampleFrequencyString() {
        return sampleFrequency != null ? ", sampleFrequency=" + sampleFrequency.toString() : "";
    }

    /**
     * This is the first fragment and has no leading comma, so a null battery makes the output
     * begin "PatchStatusInfo{, ..." with the next fragment's comma.
     */
    private String getBatteryInfoString() {
        return batteryInfo != null ? "batteryInfo=" + batteryInfo.toShortString() : "";
    }

    private String getUploadingString() {
        return uploading != null ? ", uploading=" + uploading : "";
    }

    private String getLeadOnString() {
        return ", leadOn=" + leadOn;
    }

    private String getWorkModeString() {
        return mode != null ? ", mode=" + mode : "";
    }

    private String getSamplingString() {
        return ", sampling=" + sampling;
    }

    private String getBaseLineAlgoOpenString() {
        return baseLineAlgoOpen != null ? ", baseLineAlgoOpen=" + baseLineAlgoOpen : "";
    }

    private String getRTSDataOpenString() {
        return RTSDataOpen != null ? ", RTSDataOpen=" + RTSDataOpen : "";
    }

    private String getRTSFlashSaveString() {
        return RTSFlashSave != null ? ", RTSFlashSave=" + RTSFlashSave : "";
    }

    public BatteryInfo getBatteryInfo() {
        return batteryInfo;
    }

    public WorkMode getMode() {
        return mode;
    }

    public Boolean getUploading() {
        return uploading;
    }

    @Deprecated
    public SampleFrequency getSampleFrequency() {
        return sampleFrequency;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public int getEcgSampleFrequency() {
        return ecgSampleFrequency;
    }

    public int getAccSampleFrequency() {
        return accSampleFrequency;
    }

    /**
     * Boxes the primitive, so unlike the other Boolean getters this one never returns null;
     * isLeadOn behaves the same.
     */
    public Boolean isSampling() {
        return sampling;
    }

    public Boolean isLeadOn() {
        return leadOn;
    }

    public Boolean getRTSDataOpen() {
        return RTSDataOpen;
    }

    public Boolean getRTSFlashSave() {
        return RTSFlashSave;
    }

    public Boolean getBaseLineAlgoOpen() {
        return baseLineAlgoOpen;
    }

    @Deprecated
    public void setSampleFrequency(SampleFrequency sampleFrequency) {
        this.sampleFrequency = sampleFrequency;
    }

    public void setBatteryInfo(BatteryInfo batteryInfo) {
        this.batteryInfo = batteryInfo;
    }

    public void setMode(WorkMode mode) {
        this.mode = mode;
    }

    public void setUploading(Boolean uploading) {
        this.uploading = uploading;
    }

    public void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }

    /**
     * The Boolean argument is unboxed into a primitive field, so passing null throws
     * NullPointerException; setLeadOn does the same.
     */
    public void setSampling(Boolean sampling) {
        this.sampling = sampling;
    }

    public void setLeadOn(Boolean leadOn) {
        this.leadOn = leadOn;
    }

    public void setEcgSampleFrequency(int ecgSampleFrequency) {
        this.ecgSampleFrequency = ecgSampleFrequency;
    }

    public void setAccSampleFrequency(int accSampleFrequency) {
        this.accSampleFrequency = accSampleFrequency;
    }

    public void setRTSDataOpen(Boolean RTSDataOpen) {
        this.RTSDataOpen = RTSDataOpen;
    }

    public void setRTSFlashSave(Boolean RTSFlashSave) {
        this.RTSFlashSave = RTSFlashSave;
    }

    public void setBaseLineAlgoOpen(Boolean baseLineAlgoOpen) {
        this.baseLineAlgoOpen = baseLineAlgoOpen;
    }

    @Override
    public String toString() {
        return "PatchStatusInfo{" +
                getBatteryInfoString() +
                getWorkModeString() +
                getUploadingString() +
                getSamplingString() +
                getLeadOnString() +
                getSampleFrequencyString() +
                getBaseLineAlgoOpenString() +
                getRTSDataOpenString() +
                getRTSFlashSaveString() +
                '}';
    }

    /**
     * Each constant carries an integer code: 0x00 for the 250 Hz constant and 0x04 for the 128 Hz
     * one.
     */
    public enum SampleFrequency {
        _250(0x00),
        _128(0x04);

        public int value;

        SampleFrequency(int value) {
            this.value = value;
        }

        @Override
        public String toString() {
            // The default branch is not reachable with only two constants; the switch needs it so
            // that every path returns a value.
            switch (this) {
                case _128:
                    return "128Hz";
                case _250:
                    return "250Hz";
                default:
                    return "Unknown Hz";
            }
        }

        /**
         * Looks the code up among the constants, so 0x04 gives _128. Any other code returns null,
         * not a fallback constant as DeviceModel.valueOf does, so callers must check for null.
         */
        public static SampleFrequency valueOf(int value) {
            for (SampleFrequency freq : SampleFrequency.values()) {
                if (freq.value == value) {
                    return freq;
                }
            }
            return null;
        }
    }
}
