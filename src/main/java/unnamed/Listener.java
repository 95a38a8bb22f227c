/*
 * A plain, mutable carrier for one ECG recording's results. Every value is a String, numeric ones
 * included, so callers format numbers before storing them. Code assigns the first group of fields
 * directly. The second group also has setters, and setFilePath stores the record file path in
 * imagePath.
 */
package unnamed;

/**
 * One finished ECG recording as the acquisition screens hand it on: the record file (imagePath) is
 * uploaded first, then the report is saved with these values. Values the device does not measure
 * stay null.
 */
public class Listener {
    /**
     * Public fields without setters; any code holding the object may read or overwrite them.
     */
    public String ecgId;
    public String imagePath;
    public String startTime;
    public String endTime;
    public String heartRate;
    public String maxHeartRate;
    public String minHeartRate;
    public String prInterval;
    public String qrsDuration;
    public String qtInterval;
    public String qtcInterval;
    public String pAxis;
    public String qrsAxis;
    public String tAxis;
    public String rv5;
    public String sv1;

    /**
     * Second group of values, each with a setter below; each stays null until set.
     */
    public String recordId;
    public String checkCode;
    public String version;
    public String timestamp;
    public String length;
    public String key;
    public String mode;
    public String flags;
    public String count;
    public String serial;
    public String minValue;
    public String maxValue;

    /**
     * Setters only assign: nothing is checked or converted, so null and empty strings are stored
     * as given.
     */
    public void setRecordId(String recordId) { this.recordId = recordId; }
    public void setCheckCode(String checkCode) { this.checkCode = checkCode; }
    public void setVersion(String version) { this.version = version; }
    public void setTimestamp(String timestamp) { this.timestamp = timestamp; }
    public void setLength(String length) { this.length = length; }
    public void setKey(String key) { this.key = key; }
    public void setMode(String mode) { this.mode = mode; }
    public void setFlags(String flags) { this.flags = flags; }
    public void setCount(String count) { this.count = count; }
    public void setSerial(String serial) { this.serial = serial; }
    public void setMinValue(String minValue) { this.minValue = minValue; }
    public void setMaxValue(String maxValue) { this.maxValue = maxValue; }

    /** The record file, which is what is uploaded. */
    public void setFilePath(String filePath) { this.imagePath = filePath; }
}
