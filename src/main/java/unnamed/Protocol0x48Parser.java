/*
 * Parses multi-frame packets for protocol id 0x48. A first frame creates a fresh FrameAssembler,
 * each later frame is appended to it, and a last frame makes it finish. decodeAndEmit reads the
 * assembler's data list of SampleData and passes it to onSamples as an array. The assembler is the
 * only state these calls share, so a packet's frames must begin with a first frame.
 * isBeforePatchClock returns true for any clock.
 */
package unnamed;

import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.common.utils.log.LogUtils;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.SampleData;

import java.util.List;
import java.util.Map;

public class Protocol0x48Parser extends PatchUtils {

    public static final String PROTOCOL_NAME = "Protocol_0x48";
    public static final String PROTOCOL_ID_STRING = "0x48";
    public static final int[] PROTOCOL_IDS = new int[]{0x48};


    public FrameAssembler frameAssembler;

    public Protocol0x48Parser(Device device, DeviceController controller, FrameCollector.Callback collectorCallback) {
        super(device, controller, collectorCallback);
    }

    public Protocol0x48Parser(Device device, DeviceController controller, FrameCollector.Callback collectorCallback, long patchClock) {
        super(device, controller, collectorCallback, patchClock);
    }

    @Override
    public boolean isBeforePatchClock(Long clock) {
        return true;
    }

    @Override
    public void resetController() {
        super.resetController();
    }

    @Override
    public int[] getProtocolIds() {
        return PROTOCOL_IDS;
    }

    @Override
    public void parseFrame(byte[] frameBytes) {
        int seq = frameBytes[1];

        if (isFirstFrame(frameBytes)) {
            // 开始
            frameAssembler = new FrameAssembler(device, this);
            // A first frame replaces any assembler still in progress, so a packet that had no last
            // frame is dropped.
            frameAssembler.start(4096, frameBytes.length, 2);
        }
        // Frames that arrive before any first frame are only logged and dropped.
        if (frameAssembler != null) {
            frameAssembler.append(frameBytes);
            // isLastFrame reads frameAssembler, so it is reached only inside the null check.
            if (isLastFrame(frameBytes)) {
                frameAssembler.finish(this);
            }
        } else {
            LogUtils.e("there is no start frame: " + ByteUtils.getRawData(frameBytes));
        }
    }

    @Override
    public String getProtocolIdString() {
        return PROTOCOL_ID_STRING;
    }

    @Override
    public void decodeAndEmit(Map<String, byte[]> frameSet) {
        List<SampleData> dataList = (List<SampleData>) frameAssembler.getResult().get("data");
        SampleData[] sampleDataArray = new SampleData[dataList.size()];
        dataList.toArray(sampleDataArray);
        onSamples(sampleDataArray);
    }

    @Override
    public boolean isLastFrame(byte[] frameBytes) {
        return frameAssembler.isLast(frameBytes);
    }
}
