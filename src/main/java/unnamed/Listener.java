package unnamed;

/**
 * One finished ECG recording as the acquisition screens hand it on: the record file (imagePath) is
 * uploaded first, then the report is saved with these values. Values the device does not measure
 * stay null.
 */
public class Listener {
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
}
