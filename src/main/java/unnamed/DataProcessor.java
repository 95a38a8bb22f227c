/*
 * Turns one sample packet's payload into a SampleData and hands it to the ReceiveHandler.
 * parseData first checks the length. It then builds the time from the patch's seconds and millis
 * plus timeOffset, decodes the samples, and marks the sample as flash when that time falls before
 * syncTime. setTimeInfo or syncTime must come before the data for times and the flash flag to be
 * right. reset puts both back to zero, and destroy detaches the handler so later samples are
 * dropped.
 */
package unnamed;

import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;
import com.brirotro.sdk.model.Profile;
import com.brirotro.sdk.model.SampleData;

/**
 * Decodes the patch's sample packets, one a second: seconds (4 bytes, high first, the patch's
 * clock), millis (2), lead on (1), heart rate (1), then the ECG samples, two bytes each (signed,
 * high first). Times are moved from the patch's clock to the phone's by the last time
 * information; samples from before the last clock sync come from the patch's flash.
 */
public class DataProcessor {

    public static final int HEADER_LENGTH = 8;

    public Device device;
    public ReceiveHandler handler;
    public DataReceiveListener listener;
    public Profile profile;
    public boolean baseline;
    public boolean baselineOpen = true;
    /** Phone time minus patch time, in ms. */
    public long timeOffset;
    /** Samples before this phone time (ms) are flash samples. */
    public long syncTime;

    public DataProcessor(Device device, ReceiveHandler handler, DataReceiveListener listener) {
        this.device = device;
        this.handler = handler;
        this.listener = listener;
    }

    public void parseData(byte[] payload) {
        if (!checkPacket(payload)) {
            return;
        }
        // Only the top byte needs the long mask, which keeps a set high bit from making the value
        // negative; bytes 00 00 01 00 give 256 s.
        long seconds = (payload[0] & 0xFFL) << 24 | (payload[1] & 0xFF) << 16 | (payload[2] & 0xFF) << 8 | payload[3] & 0xFF;
        // Bytes 01 F4 add 500 ms, so 256 s becomes 256500 plus timeOffset.
        long time = seconds * 1000 + ((payload[4] & 0xFF) << 8 | payload[5] & 0xFF) + timeOffset;
        // The division is exact because checkPacket requires an even sample part; a 208-byte
        // payload gives 100 samples.
        int[] ecg = new int[(payload.length - HEADER_LENGTH) / 2];
        for (int i = 0; i < ecg.length; i++) {
            // The short cast makes the 16-bit value signed: FF 38 becomes -200.
            ecg[i] = (short) ((payload[HEADER_LENGTH + 2 * i] & 0xFF) << 8 | payload[HEADER_LENGTH + 2 * i + 1] & 0xFF);
        }
        SampleData data = new SampleData();
        data.deviceID = device.getId();
        data.deviceSN = device.getSn();
        data.deviceName = device.getName();
        data.deviceModel = device.getModel();
        data.time = time;
        data.putData("time", time);
        // Only a byte of exactly 1 counts as lead on.
        data.putData("leadOn", payload[6] == 1);
        data.putData("HR", payload[7] & 0xFF);
        data.putData("ecg", ecg);
        data.putData("ecgFrequency", DeviceInfoUtils.getEcgSamplingFrequency(device));
        data.putData("magnification", DeviceInfoUtils.getMagnification(device));
        // After reset, syncTime is 0, so no sample with a non-negative time is flagged.
        data.putData("flash", time < syncTime);
        data.putData("receiveTime", System.currentTimeMillis());
        feedData(data);
    }

    public void feedData(SampleData sampleData) {
        if (handler != null) {
            handler.onSample(sampleData);
        }
    }

    /** The clock sync's time, in seconds. */
    public void syncTime(long sec) {
        // Seconds to ms, so 1700 becomes 1700000; timeOffset is left as it is.
        syncTime = sec * 1000;
    }

    public void setTimeInfo(long currentTimeOnDevice, long currentTimeOnPhone, long syncTimeOnPhone) {
        // A phone time of 1000 and a device time of 400 give an offset of 600, added to every
        // later sample time; syncTimeOnPhone is taken as is, already in phone time.
        timeOffset = currentTimeOnPhone - currentTimeOnDevice;
        syncTime = syncTimeOnPhone;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public void setBaseline(boolean isBaseline) {
        this.baseline = isBaseline;
    }

    public void setBaselineOpen(boolean baselineOpen) {
        this.baselineOpen = baselineOpen;
    }

    /** A sample packet: the header and whole samples. */
    public boolean checkPacket(byte[] payload) {
        // Needs at least one whole sample: 8 or 9 bytes fail, 10 passes.
        return payload != null && payload.length > HEADER_LENGTH && (payload.length - HEADER_LENGTH) % 2 == 0;
    }

    public void reset() {
        timeOffset = 0;
        syncTime = 0;
    }

    public void destroy() {
        handler = null;
        listener = null;
    }
}
