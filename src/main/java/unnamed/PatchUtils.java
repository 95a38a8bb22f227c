/*
 * Assembles a device's multi-frame packets into samples. In onFrame, a frame whose serial byte at
 * index 1 is 0 resets the collected list and signals onStart, and every frame is stored and passed
 * to the subclass's parseFrame. When isLastFrame matches, serial order and CRC are checked. A
 * packet that passes is decoded into a SampleData for frameCallback, and one that fails goes to
 * onCollectError. A per-device MMKV flag is cleared when a packet starts and set once samples are
 * emitted. Controller acks start on error and are reset on success.
 */
package unnamed;

import com.tencent.mmkv.MMKV;
import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.common.utils.log.LogUtils;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;
import com.brirotro.sdk.model.Motion;
import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.utils.GSON;
import com.brirotro.sdk.utils.LogCommon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public abstract class PatchUtils extends BaseProtocol implements ProtocolListener, FrameCollector.FrameCallback {

    public static final String TAG = "AbsProtocol";
    public static final String FINISH_SUFFIX_KEY = "make_key_parse_finish_suffix";

    public Device device;
    public List<byte[]> frames;
    public FrameCollector.FrameCallback frameCallback;
    public DeviceController controller;
    public long patchClock;

    public PatchUtils(Device device, DeviceController controller, FrameCollector.FrameCallback frameCallback) {
        // The patch clock defaults to the value VitalClient holds for this device. Samples timed
        // before it are flagged "flash".
        this(device, controller, frameCallback, VitalClient.getInstance().getPatchClock(device));
    }

    public static final void setFinishSuffixFlag(Device device, boolean finished) {
        MMKV.defaultMMKV().putBoolean(device.getId() + FINISH_SUFFIX_KEY, finished);
    }

    public static final boolean getFinishSuffixFlag(Device device) {
        // Defaults to true when nothing was stored for the device, so a device never seen counts
        // as finished.
        return MMKV.defaultMMKV().getBoolean(device.getId() + FINISH_SUFFIX_KEY, true);
    }

    public PatchUtils(Device device, DeviceController controller,
                       FrameCollector.FrameCallback frameCallback, long patchClock) {
        this.device = device;
        this.frameCallback = frameCallback;
        this.frames = new ArrayList<>();
        this.controller = controller;
        this.patchClock = patchClock;
    }

    @Override
    public void reset() {
        super.reset();
        frames.clear();
    }

    public void onFrame(byte[] frame) {
        try {
            if (isFirstFrame(frame)) {
                // reset runs before onStart, so frames left over from an interrupted packet are
                // not mixed into the new one.
                reset();
                onStart();
            }
            frames.add(frame);
            parseFrame(frame);
        } catch (Exception e) {
            LogUtils.e(e);
        }

        // Kept in a separate try block, so a parse failure on the last frame still lets the packet
        // be verified and reported.
        try {
            if (isLastFrame(frame)) {
                if (!isFrameValid()) {
                    onCollectError();
                } else {
                    decodeAndEmit(frameMap);
                }
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    public void decodeAndEmit(Map<String, byte[]> mergedFrameMap) {
        // Decoding reads the inherited frameMap, and the decoded map becomes a single SampleData.
        Map<String, Object> decodeMap = decodeFrames(frameMap);
        onSamples(buildSample(device, decodeMap));
    }

    public void mergeFrames(Map<String, byte[]> target, Map<String, byte[]> source) {
        for (Map.Entry<String, byte[]> entry : source.entrySet()) {
            byte[] frame = entry.getValue();
            byte[] oldFrame = target.get(entry.getKey());
            // For each key, the incoming bytes are combined with whatever target already holds for
            // that key, then stored back.
            frame = ByteArrayUtils.merge(oldFrame, frame);
            target.put(entry.getKey(), frame);
        }
    }

    public boolean isBeforePatchClock(Long time) {
        // A missing or negative time is logged and treated as not before the clock. With
        // patchClock 1000, time 999 gives true and 1000 gives false.
        if (time == null || time < 0) {
            LogUtils.e(TAG, LogCommon.getPrefix(device) + ", parse time error or there is no time field");
            return false;
        }
        return time < patchClock;
    }

    public void setPatchClock(long patchClock) {
        this.patchClock = patchClock;
    }

    public boolean isFrameValid() {
        // The short-circuit means the CRC is read only when the frames are in proper serial order.
        return verifyFrames() && verifyCrc16();
    }

    public abstract void parseFrame(byte[] frame);

    public abstract boolean isLastFrame(byte[] frame);

    // The first frame carries serial number 0
    public boolean isFirstFrame(byte[] frame) {
        return (frame[1] & 0xFF) == 0;
    }

    public void resetController() {
        controller.cancelPending();
    }

    @Override
    public void onStart() {
        // Marks the packet as unfinished and drops pending controller work before the callback
        // hears of the new packet.
        setFinishSuffixFlag(device, false);
        controller.cancelPending();
        if (frameCallback != null) {
            frameCallback.onStart();
        }
    }

    @Override
    public void onSamples(SampleData... sampleData) {
        if (frameCallback != null) {
            frameCallback.onSamples(sampleData);
        } else {
            LogUtils.w(TAG, LogCommon.getPrefix(device) + ", FrameCollector.FrameCallback == null");
        }
        // Runs even when no callback is set, so the finished flag and the ack reset do not depend
        // on a listener.
        setFinishSuffixFlag(device, true);
        controller.resetAcks();
    }

    @Override
    public void onCollectError() {
        controller.startAcks();
        if (frameCallback != null) {
            frameCallback.onCollectError();
        }
    }

    public boolean verifyFrames() {
        // Sorting in place by the unsigned serial byte lets frames that arrived out of order still
        // pass.
        Collections.sort(frames, new Comparator<byte[]>() {
            @Override
            public int compare(byte[] o1, byte[] o2) {
                return (o1[1] & 0xFF) - (o2[1] & 0xFF);
            }
        });
        if (!isFirstFrame(frames.get(0))) {
            LogUtils.e(TAG, LogCommon.getPrefix(device) + ", error first frame: " + ByteUtils.byteToString(frames.get(0)));
            return false;
        }
        if (!isLastFrame(frames.get(frames.size() - 1))) {
            LogUtils.e(TAG, LogCommon.getPrefix(device) + ", error tail frame: " + ByteUtils.byteToString(frames.get(frames.size() - 1)));
            return false;
        }
        int preSN = frames.get(0)[1] & 0xFF;
        for (int i = 1; i < frames.size(); i++) {
            int currentSN = frames.get(i)[1] & 0xFF;
            // Serials must be consecutive. For 0,1,3 the check fails at 3 because pre is 1, and
            // duplicates such as 0,1,1 fail as well.
            if (currentSN != preSN + 1) {
                LogUtils.e(TAG, LogCommon.getPrefix(device) + ", error frame SN: pre = " + preSN + ", current = " + currentSN);
                return false;
            }
            preSN++;
        }
        return true;
    }

    public boolean verifyCrc16() {
        byte[] crc16Bytes = readBytes("crc16_fw");
        // With no firmware CRC field, the check passes. Otherwise the firmware value must equal
        // the value parsed from crc16_bytes.
        if (crc16Bytes != null) {
            Integer crc16_fw = (Integer) parseValue("crc16_fw", crc16Bytes);
            Integer crc16_sdk = (Integer) parseValue("crc16_bytes", readBytes("crc16_bytes"));
            LogUtils.d(TAG, LogCommon.getPrefix(device) +
                    ", crc16_sdk = " + crc16_sdk +
                    ", hexString = 0x" + Integer.toHexString(crc16_sdk).toUpperCase() +
                    ", crc16_fw = 0x" + Integer.toHexString(crc16_fw).toUpperCase() +
                    ", success = " + (crc16_fw.intValue() == crc16_sdk.intValue()));
            if (crc16_fw.intValue() != crc16_sdk.intValue()) {
                return false;
            }
        }
        return true;
    }

    public SampleData buildSample(Device device, Map<String, Object> decoded) {
        SampleData data = new SampleData();
        data.deviceID = device.getId();
        data.deviceSN = device.getSn();
        data.deviceName = device.getName();
        data.deviceModel = device.getModel();
        data.putData("time", decoded.get("time"));
        data.time = (Long) decoded.get("time");
        data.putData("leadOn", decoded.get("leadOn"));
        data.putData("activity", decoded.get("activity"));
        data.putData("HR", decoded.get("HR"));
        data.putData("rri", decoded.get("rri"));
        data.putData("rwl", decoded.get("rwl"));
        data.putData("acc", decoded.get("acc"));
        data.putData("ecg", decoded.get("ecg"));
        data.putData("magnification", DeviceInfoUtils.getMagnification(device));
        data.putData("ecgFrequency", DeviceInfoUtils.getEcgSamplingFrequency(device));
        data.putData("accAccuracy", DeviceInfoUtils.getAccSamplingAccuracy(device));
        try {
            // accFrequency is the number of motion entries decoded, so 25 Motion objects give 25.
            // A missing or wrongly typed acc value falls back to the device's configured
            // frequency.
            Motion[] accs = (Motion[]) decoded.get("acc");
            data.putData("accFrequency", accs.length);
        } catch (Exception e) {
            LogUtils.e(LogCommon.getPrefix(this.device) + ", error convert acc array, data = " + GSON.toJson(decoded));
            data.putData("accFrequency", DeviceInfoUtils.getAccSamplingFrequency(device));
        }
        data.putData("protocol", getProtocolName());
        data.putData("hwVer", DeviceInfoUtils.getHwVersion(device));
        data.putData("fwVer", DeviceInfoUtils.getFwVersion(device));
        data.putData("deviceInfo", GSON.toJson(device.getExtras()));

        // flash records whether the sample's time precedes patchClock, using the null and negative
        // handling above.
        boolean beforePatchClock = isBeforePatchClock((Long) decoded.get("time"));
        data.putData("flash", beforePatchClock);
        data.putData("receiveTime", System.currentTimeMillis());

        return data;
    }
}
