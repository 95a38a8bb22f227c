/*
 * Reassembles a multi-frame record from 20-byte device packets and hands it to a listener.
 * dispatchData passes each packet to the shared PacketCollector. The collector classifies the
 * packet by its second byte and buffers it per device id. When the END frame arrives, it sorts the
 * buffer, joins the payload slices and checks them against a CRC carried in the END frame. It then
 * decodes motion samples and signed 16-bit series, and the outcome decides whether an
 * acknowledgement or a resend request is sent; a delayed handler message drives retries, and each
 * accepted packet cancels the pending one.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.DefaultCallback;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.common.utils.CRC16;
import com.brirotro.sdk.common.utils.log.LogUtils;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;
import com.brirotro.sdk.model.Motion;
import com.brirotro.sdk.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.FrameDecoder.Body1State;
import unnamed.FrameDecoder.Body2State;
import unnamed.FrameDecoder.Body3State;
import unnamed.FrameDecoder.Body4State;
import unnamed.FrameDecoder.Body5State;
import unnamed.FrameDecoder.DecodeStage;
import unnamed.FrameDecoder.DecodeState;
import unnamed.FrameDecoder.EndState;
import unnamed.FrameDecoder.HeaderState;

public class EcgDataReceiver2 {

    public Device mDevice;

    public EcgDataReceiver2(Device device) {
        mDevice = device;
    }

    /**
     * Tag for the retry message; scheduleMessage and parsePacket remove pending messages by this
     * tag, so at most one retry is queued on a given handler at a time.
     */
    public static final int MESSAGE_WHAT = 10024;
    /**
     * Static, so every receiver instance and every device share one collector and one retry
     * handler. Frames are buffered in a separate list for each device.
     */
    public static PacketCollector collector = new PacketCollector();

    /**
     * Queues the first retry check 500 ms out; if no 20-byte packet reaches parsePacket before
     * then, handleMessage sends a resend request for subN.
     */
    public static void sendRequest(Handler handler, Device device, int subN, int requestCount) {
        scheduleMessage(handler, device, subN, requestCount, 500);
    }

    /**
     * Packs device, subN, retry count and delay into the message so handleMessage can reschedule
     * with the same delay. Removing earlier messages first makes a new schedule replace any
     * pending one, including one for another device when the collector's shared handler is passed.
     */
    public static void scheduleMessage(Handler handler, Device device, int subN, int count, int millis) {
        Message message = Message.obtain();
        message.what = MESSAGE_WHAT;
        Bundle bundle = new Bundle();
        bundle.putSerializable("device", device);
        bundle.putInt("subN", subN);
        bundle.putInt("count", count);
        bundle.putInt("timeoutMillis", millis);
        message.setData(bundle);

        handler.removeMessages(MESSAGE_WHAT);
        handler.sendMessageDelayed(message, millis);
    }

    /**
     * Within this class, status 0 follows an accepted record or exhausted retries, and status 1
     * follows a failed record or a retry; a null device makes the call a no-op.
     */
    public static void sendCommand(Device device, int status, int subN, int millis) {
        if (device == null) {
            return;
        }
        DeviceController.sendCommand(device, status, subN, millis, true, new DefaultCallback());
    }

    /**
     * Returns without notifying until the collector has seen an END frame; after that exactly one
     * command is sent, so every completed record, valid or not, gets a reply, but only records
     * that passed the CRC and length checks reach the listener.
     */
    public void dispatchData(Device device, byte[] data, DataReceiveListener dataReceiveListener) {
        MotionRecord dataRecord = collector.addPacket(device, data);
        if (dataRecord == null) { // 数据没收集完整
            return;
        }

        if (dataRecord.success) { // 返回一个有用的数据
            Map<String, Object> resultMap = new HashMap<>();
            resultMap.put("data", dataRecord);
            dataReceiveListener.onReceiveData(device, resultMap);

            // 成功后，回复
            sendCommand(device, 0, 0xFF, 3 * 1000);
        } else { // 打包失败，请求设备cached
            sendCommand(device, 1, 0xFF, 3 * 1000);
        }
    }

    /**
     * Holds the per-device frame buffers and handles retry messages on the main looper, so
     * handleMessage runs on the main thread while addPacket, which is synchronized, may be called
     * from any thread.
     */
    public static class PacketCollector implements Handler.Callback {
        public ArrayList<FrameDecoder.DecodeState> packets;
        /**
         * Keyed by Device.getId(); each list holds the frames of the record currently being
         * received and is cleared when a new HEADER arrives or a record completes.
         */
        private final Map<Object, ArrayList<DecodeState>> packetsByDevice = new HashMap<>();
        public Handler handler;

        public PacketCollector() {
            packets = new ArrayList<>();
            handler = new Handler(Looper.getMainLooper(), this);
        }

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MESSAGE_WHAT) {
                Bundle bundle = msg.getData();
                Device d = (Device) bundle.getSerializable("device");
                int subN = bundle.getInt("subN");
                int count = bundle.getInt("count");
                int milis = bundle.getInt("timeoutMillis");
                // Each expiry with count below 3 sends a status-1 request for subN and reschedules
                // with count+1; starting from 0 this gives requests at counts 0, 1 and 2, then a
                // status-0 command on the fourth expiry and no further message.
                if (count < 3) {
                    // 发送失败，请求cached
                    sendCommand(d, 1, subN, milis);
                    scheduleMessage(handler, d, subN, count + 1, milis);
                } else {
                    sendCommand(d, 0, 0xFF, 3 * 1000);
                }
            }
            // Returning false lets the Handler go on to its own handleMessage as well.
            return false;
        }

        public Handler getHandler() {
            return this.handler;
        }

        /**
         * Returns null for rejected packets and for every frame before END; the record is built
         * only on the END frame, from whatever frames the device's list holds at that moment.
         */
        public synchronized MotionRecord addPacket(Device d, byte[] bytes) {
            DecodeState frame = parsePacket(d, bytes);
            if (frame == null) {
                // 包不正确
                return null;
            }
            ArrayList<DecodeState> packets = packetsByDevice.get(d.getId());
            if (packets == null) {
                packets = new ArrayList<>();
                packetsByDevice.put(d.getId(), packets);
            }
            // A HEADER starts a new record, so leftovers of an unfinished one are dropped rather
            // than mixed into it.
            if (frame.stage == DecodeStage.HEADER && !packets.isEmpty()) {
                packets.clear();
            }

            packets.add(frame);
            if (frame.stage == DecodeStage.END) {

                MotionRecord dataRecord = new MotionRecord();
                dataRecord.deviceID = d.getId();
                dataRecord.deviceSN = d.getSn();
                dataRecord.deviceName = d.getName();

                dataRecord.deviceModel = d.getModel();

                int magnification = DeviceInfoUtils.getMagnification(d);
                dataRecord.putData("magnification", magnification);

                assembleMotions(packets, dataRecord);
                // Cleared after assembly so the next record starts empty even if no HEADER
                // precedes it.
                packets.clear();

                return dataRecord;
            }
            return null;
        }

        private void assembleMotions(ArrayList<DecodeState> packets, MotionRecord dataRecord) {
            // Sorting by the length byte orders frames by sequence, since it runs from 0 for
            // HEADER to 134 for END, so arrival order does not matter; duplicates are kept and end
            // up side by side.
            Collections.sort(packets, new Comparator<DecodeState>() {
                @Override
                public int compare(DecodeState o1, DecodeState o2) {
                    return o1.length - o2.length;
                }
            });

            int version = -1;
            // accBytes gathers 16 bytes from BODY_1, 18 from each of the 89 BODY_2 frames and 2
            // from BODY_3: 16 + 1602 + 2 = 1620, the length checked after the CRC.
            byte accBytes[] = new byte[0];
            // times collects 16 offsets from BODY_3, 18 codes from each length-92..105 frame and 2
            // from the length-106 frame: 16 + 252 + 2 = 270 entries, one per possible motion
            // sample.
            List<Integer> times = new ArrayList<>();

            // Slice sizes depend on the list index, not on the frame's length, so they line up
            // only when the list holds one frame for each length 0 to 134; then dataBytes gets 17
            // + 105*18 + 2 + 27*18 + 14 = 2409 bytes.
            for (int i = 0, len = packets.size(); i < len; i++) {
                DecodeState frame = packets.get(i);
                byte[] validBytes;
                int start;
                if (i == 0) {
                    validBytes = new byte[17];
                    start = 2;
                } else if (i <= 105) {
                    validBytes = new byte[18];
                    start = 2;
                } else if (i == 106) {
                    validBytes = new byte[2];
                    start = 2;
                } else {
                    if (i < len - 1) {
                        validBytes = new byte[18];
                        start = 2;
                    } else {
                        // END部分 : 7 * 2 = 14
                        validBytes = new byte[14];
                        start = 2;
                    }
                }

                // Every slice starts after the position and length bytes; the 14-byte END slice
                // stops before bytes 16-17, which carry the expected CRC, so the checksum does not
                // cover itself.
                System.arraycopy(frame.data, start, validBytes, 0, validBytes.length);
                dataRecord.appendBytes(validBytes);
                dataRecord.appendRawFrame(packets.get(i).data);

                if (frame.stage == DecodeStage.HEADER) {
                    HeaderState header = (HeaderState) frame;
                    dataRecord.putData("time", header.timestamp);
                    dataRecord.setTime(header.timestamp);
                    dataRecord.putData("leadOn", header.hasFlagA);
                    dataRecord.putData("activity", header.isCompressed);
                    dataRecord.putData("rri", header.headerFields);
                } else if (frame.stage == DecodeStage.BODY_1) {
                    Body1State state_1 = (Body1State) frame;
                    version = state_1.version;
                    accBytes = ByteArrayUtils.concat(accBytes, state_1.chunk);
                } else if (frame.stage == DecodeStage.BODY_2) {
                    Body2State state_2 = (Body2State) frame;
                    accBytes = ByteArrayUtils.concat(accBytes, state_2.bytes);
                } else if (frame.stage == DecodeStage.BODY_3) {
                    Body3State state_3 = (Body3State) frame;
                    accBytes = ByteArrayUtils.concat(accBytes, state_3.payload);
                    for (int j = 0; j < state_3.offsets.length; j++) {
                        times.add(state_3.offsets[j]);
                    }
                } else if (frame.stage == DecodeStage.BODY_4) {
                    Body4State state_4 = (Body4State) frame;
                    for (int code : state_4.codes) {
                        times.add(code);
                    }
                } else if (frame.stage == DecodeStage.BODY_5) {
                    Body5State state_5 = (Body5State) frame;
                    dataRecord.addECG(state_5.markers);
                } else if (frame.stage == DecodeStage.END) {
                    EndState state_6 = (EndState) frame;
                    dataRecord.addECG(state_6.indices);
                    dataRecord.fwCrc = state_6.size;
                }
            }

            // The CRC is computed over the slices appended to dataBytes and compared with the END
            // frame's unsigned 16-bit field; on a mismatch no motion data is added.
            int codeCRC16 = CRC16.crc16(dataRecord.dataBytes);
            dataRecord.success = (dataRecord.fwCrc == codeCRC16);
            LogUtils.d("crc16_fw = " + codeCRC16 + ", hexString = 0x" +
                    Integer.toHexString(codeCRC16).toUpperCase() +
                    ", fwCRC = 0x" + Integer.toHexString(dataRecord.fwCrc).toUpperCase() +
                    ", success = " + dataRecord.success);
            if (!dataRecord.success) {
                return;
            }

            List<Motion> accList = new ArrayList<>();
            if (accBytes.length != 1620) { // 有效数据长度： 800 + 800 + 20
                LogUtils.e("0x42: error accBytes collecting, accBytes.length = " + accBytes.length);
                dataRecord.success = false;
                return;
            }
            // version from BODY_1 sets the sample count, capped at 500; each sample takes 6 bytes,
            // so the bounds check stops at i = 270 (pos 1620), giving at most 270 samples, and
            // version 0 leaves an empty motion array.
            if (version > 0) {
                int loopMax = Math.min(version, 0x01F4); // 500
                for (int i = 0; i < loopMax; i++) {
                    int pos = 6 * i; // i * (acc_n * (X + Y + Z))
                    if (pos + 5 >= accBytes.length) {
                        break;
                    }
                    // Samples are stored low byte first, hence the swapped arguments.
                    int pX = decodeSigned16(accBytes[pos + 1], accBytes[pos]);
                    int pY = decodeSigned16(accBytes[pos + 3], accBytes[pos + 2]);
                    int pZ = decodeSigned16(accBytes[pos + 5], accBytes[pos + 4]);

                    int timeValue = getTimeValue(dataRecord, times, i);
                    Motion result = new Motion(pX, pY, pZ, timeValue);
                    accList.add(result);
                }
            }
            Motion[] motions = new Motion[accList.size()];
            accList.toArray(motions);
            dataRecord.addACC(motions);
        }

        /**
         * Returns the time entry matching the sample index; past the end it logs and reuses the
         * last entry.
         */
        private int getTimeValue(MotionRecord dataRecord, List<Integer> times, int index) {
            if (index < times.size() && times.size() > 0) {
                return times.get(index);
            }

            LogUtils.e("Error time index: " + index + ", length = " + times.size()
                    + ", dataTime = " + dataRecord.getData("time"));
            return times.get(times.size() - 1);
        }

        /**
         * Accepts only 20-byte packets; byte 1 selects the frame kind by range (0 HEADER, 1
         * BODY_1, 2-90 BODY_2, 91 BODY_3, 92-106 BODY_4, 107-133 BODY_5, 134 END), and values
         * above 134 give null.
         */
        private DecodeState parsePacket(Device d, byte[] packet) {
            if (packet == null || packet.length != 20) {
                return null;
            }

            int position = ByteUtils.toUnsignedInt(packet[0]); // 包的位置
            int length = ByteUtils.toUnsignedInt(packet[1]); // 数据长度

            // Any 20-byte packet, even one of unknown kind, cancels the pending retry, so a retry
            // fires only after a silence as long as its scheduled delay.
            handler.removeMessages(MESSAGE_WHAT);

            if (length == 0) { // HEADER
                HeaderState state_header = new HeaderState();
                state_header.data = packet;
                state_header.position = position;
                state_header.length = length;

                byte[] timeBytes = new byte[4];
                System.arraycopy(packet, 2, timeBytes, 0, timeBytes.length);
                // The 4-byte value from bytes 2-5 is multiplied by 1000 and the unsigned 16-bit
                // value from bytes 6-7 added: 1000 and 250 give 1000250.
                long tValue = TimeUtils.bytes2Time(timeBytes);
                long timeValue = ByteUtils.byte2UnsignedInt(packet[6], packet[7]);
                // Bit 0 and bit 1 of byte 8 are independent flags.
                state_header.hasFlagA = ((packet[8] & 1) == 1);
                state_header.isCompressed = ((packet[8] & 2) == 2);
                state_header.timestamp = tValue * 1000L + timeValue;

                int[] headerFields = new int[5];
                // Five big-endian unsigned 16-bit values from bytes 9-18; byte 19 is not read.
                headerFields[0] = ((packet[9] & 0xFF) << 8) | (packet[10] & 0xFF);
                headerFields[1] = ((packet[11] & 0xFF) << 8) | (packet[12] & 0xFF);
                headerFields[2] = ((packet[13] & 0xFF) << 8) | (packet[14] & 0xFF);
                headerFields[3] = ((packet[15] & 0xFF) << 8) | (packet[16] & 0xFF);
                headerFields[4] = ((packet[17] & 0xFF) << 8) | (packet[18] & 0xFF);
                state_header.headerFields = headerFields;

                return state_header;
            } else if (length == 1) { // BODY_1
                Body1State state_1 = new Body1State();
                state_1.data = packet;
                state_1.length = length;
                state_1.position = position;

                // Unsigned 16-bit value from bytes 2-3, later the requested number of motion
                // samples.
                state_1.version = ByteUtils.byte2UnsignedInt(packet[2], packet[3]);

                // 从第4位开始，复制到 chunk
                int l_f = 16;
                byte[] chunk = new byte[l_f];
                System.arraycopy(packet, 4, chunk, 0, l_f);
                state_1.chunk = chunk;

                return state_1;
            } else if (2 <= length && length <= 90) { // BODY_2
                // APPEND Data && 18 个字节，
                Body2State state_2 = new Body2State();
                state_2.data = packet;
                state_2.length = length;
                state_2.position = position;

                byte[] bytes = new byte[18];
                System.arraycopy(packet, 2, bytes, 0, bytes.length);
                state_2.bytes = bytes;
                return state_2;
            } else if (length == 91) {// BODY_3
                Body3State state_3 = new Body3State();
                state_3.data = packet;
                state_3.length = length;
                state_3.position = position;

                byte[] bytes = new byte[2];
                System.arraycopy(packet, 2, bytes, 0, bytes.length);
                state_3.payload = bytes;

                state_3.offsets = new int[16];
                for (int i = 0; i < state_3.offsets.length; i++) {
                    state_3.offsets[i] = ByteUtils.toUnsignedInt(packet[i + 4]);
                }

                return state_3;
            } else if (92 <= length && length <= 106) { // BODY_4
                Body4State state_4 = new Body4State();
                state_4.data = packet;
                state_4.length = length;
                state_4.position = position;

                // Frames 92-105 carry 18 one-byte codes; frame 106 carries only 2, matching the
                // 2-byte slice assembleMotions takes at index 106.
                int validFieldsCount = 18;
                if (length == 106) {
                    validFieldsCount = 2;
                }

                state_4.codes = new int[validFieldsCount];
                for (int i = 0; i < validFieldsCount; i++) {
                    state_4.codes[i] = ByteUtils.toUnsignedInt(packet[2 + i]);
                }
                return state_4;
            } else if (107 <= length && length <= 133) { // BODY_5
                Body5State state_5 = new Body5State();
                state_5.data = packet;
                state_5.length = length;
                state_5.position = position;

                // Nine signed big-endian 16-bit values from bytes 2-19.
                int[] markers = new int[9];
                for (int i = 0; i < 9; i++) {
                    int fieldIndex = i * 2 + 2;
                    markers[i] = bytesToSigned16(
                            packet[fieldIndex],
                            packet[fieldIndex + 1]);
                }
                state_5.markers = markers;
                return state_5;
            } else if (length == 134) { // END
                EndState state_6 = new EndState();
                state_6.data = packet;
                state_6.length = length;
                state_6.position = position;

                // Seven signed values from bytes 2-15; bytes 16-17 hold the unsigned CRC that
                // assembleMotions compares.
                int[] idxs = new int[7];
                for (int i = 0; i < 7; i++) {
                    int fieldIndex = 2 + i * 2;
                    idxs[i] = bytesToSigned16(
                            packet[fieldIndex], packet[fieldIndex + 1]);
                }
                state_6.indices = idxs;
                state_6.size = ByteUtils.byte2UnsignedInt(packet[16], packet[17]);
                return state_6;
            }

            return null;
        }

        /**
         * Two's-complement big-endian decode: 0xFF, 0xFE gives 65534, which is above 32767, so the
         * result is 65534 - 65536 = -2.
         */
        private int bytesToSigned16(byte high, byte low) {
            int result = ((high & 0xFF) << 8) | (low & 0xFF);
            return result > 32767 ? result - 65536 : result;
        }

        /**
         * Unlike bytesToSigned16, any high byte of 0x20 or more marks a negative value, computed
         * by subtracting the unsigned value from a constant built from a hex string, adding 1 and
         * negating; smaller high bytes return the unsigned value unchanged.
         */
        private int decodeSigned16(byte high, byte low) {
            int sign = 1;
            int result = ByteUtils.byte2UnsignedInt(high, low);
            if (ByteUtils.toUnsignedInt(high) >= 0x0020) {
                result = (ByteUtils.byte2UnsignedInt(ByteUtils.stringToBytes("3FFF")) - result + 1) * (-sign);
            }

            return result;
        }
    }

}
