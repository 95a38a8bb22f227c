/*
 * Rebuilds a record of ECG and motion samples from fixed 20-byte device packets, and paces
 * follow-up requests to the device. receiveData hands each packet to PacketAssembler.decode, which
 * parses it into a typed packet and buffers it. When a group's closing packet (index 0xE3)
 * arrives, decode checks that group's CRC. Only a passing motion group with a complete buffer
 * produces a record for the listener. After each check decode calls sendDelayed, which sends a
 * request at once and then keeps re-requesting every 3 seconds through the assembler's main-looper
 * Handler. Each Handler message carries the device, a count and a tag in its Bundle.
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

public class MotionPacketParser {

    /**
     * One packet list and one pending retry message per parser instance, so each device
     * assembles its own records.
     */
    public PacketAssembler packetHandler = new PacketAssembler();

    /**
     * TAG_DONE messages reschedule while their count is below this value, so that chain runs every
     * 3 seconds until a newer schedule clears it.
     */
    public static final int UNLIMITED_COUNT = Integer.MAX_VALUE;
    /**
     * A TAG_RETRY chain reschedules until its count reaches this value, then switches to a
     * TAG_DONE chain that starts at count 1.
     */
    public static final int MAX_RETRY_COUNT = 5;

    /**
     * Stored under the Bundle key "tag". TAG_RETRY requests go out with mode 1 and TAG_DONE
     * requests with mode 0.
     */
    public static final int TAG_RETRY = 0x2728;
    public static final int TAG_DONE = 0x2729;

    /**
     * Starts a new chain at count 0. The request goes out immediately; only the follow-up message
     * is delayed.
     */
    public static void sendDelayed(Handler handler, Device device, int tag) {
        scheduleRetry(handler, device, 0, tag);
    }

    /**
     * Each call sends one request right away, then posts the message that handleMessage uses to
     * decide on the next call.
     */
    public static void scheduleRetry(Handler handler, Device device, int count, int tag) {
        boolean force = tag == TAG_RETRY;
        sendRequest(device, force ? 1 : 0, 0xFF);

        Message msg = Message.obtain();
        Bundle b = new Bundle();
        b.putSerializable("device", device);
        b.putInt("count", count);
        b.putInt("tag", tag);
        msg.setData(b);

        // Clears every pending message on this handler, so only one retry chain exists at a time.
        // A newer call replaces an older schedule.
        handler.removeCallbacksAndMessages(null);
        // The post comes after the clear so that it survives. Reversing the two calls would cancel
        // this message as well.
        handler.sendMessageDelayed(msg, 3 * 1000L);
    }

    /**
     * A null device sends nothing. Within this class, scheduleRetry is the only caller and it
     * always passes 0xFF as dataType.
     */
    public static void sendRequest(Device device, int mode, int dataType) {
        if (device == null) {
            return;
        }
        DeviceController.requestWithCallback(device, mode, dataType, 3000, true, new DefaultCallback());
    }

    /**
     * Called once per raw packet. The listener is called only when decode completes a record, and
     * it receives a map whose single "data" entry holds that record.
     */
    public void receiveData(Device device, byte[] rawData, DataReceiveListener listener) {
        MotionRecord record = packetHandler.decode(device, rawData);
        if (record != null) {
            Map<String, Object> extras = new HashMap<>();
            extras.put("data", record);
            listener.onReceiveData(device, extras);
        }
    }

    /**
     * Holds the packet buffer and acts as the callback for its own Handler. That Handler is bound
     * to the main looper, so retry messages are handled on the main thread whichever thread calls
     * decode.
     */
    public static class PacketAssembler implements Handler.Callback {

        public ArrayList<Packets.Packet> packets;
        public Handler handler;

        public PacketAssembler() {
            this.packets = new ArrayList<>();
            handler = new Handler(Looper.getMainLooper(), this);
        }

        /**
         * Trace from sendDelayed(TAG_RETRY): mode-1 requests go out at 0, 3, 6, 9, 12 and 15 s
         * with counts 0 to 5. At 18 s, count 5 is no longer below the limit, so a mode-0 TAG_DONE
         * chain starts at count 1 and repeats every 3 s.
         */
        @Override
        public boolean handleMessage(Message msg) {
            Bundle data = msg.getData();
            Device device = (Device) data.getSerializable("device");
            int count = data.getInt("count");
            int tag = data.getInt("tag");
            if (tag == TAG_RETRY) {
                if (count < MAX_RETRY_COUNT) {
                    MotionPacketParser.scheduleRetry(handler, device, count + 1, tag);
                } else {
                    MotionPacketParser.scheduleRetry(handler, device, 1, TAG_DONE);
                }
            } else if (tag == TAG_DONE && count < MotionPacketParser.UNLIMITED_COUNT) {
                MotionPacketParser.scheduleRetry(handler, device, count + 1, tag);
            }
            return false;
        }

        public Handler getHandler() {
            return handler;
        }

        /**
         * Returns a record only when an END packet passes its CRC and the combined, sorted buffer
         * starts with a HEADER and ends with END. Every other packet is buffered and yields null.
         */
        public MotionRecord decode(Device device, byte[] rawData) {
            Packets.Packet packet = parsePacket(device, rawData);
            // Packets that are malformed or of an unknown group or index never reach the buffer.
            if (packet == null) {
                return null;
            }

            if (packet.type == Packets.PacketType.HEADER && !this.packets.isEmpty()) {
                //新的一组数据
                packets.clear();
            }

            this.packets.add(packet);

            MotionRecord data = null;

            // The 0x40 group closes with BODY_4. Its CRC chooses the next request mode, and a
            // failed CRC discards the buffered 0x40 packets.
            if (packet.type == Packets.PacketType.BODY_4) {

                // The ECG group is checked when its last packet arrives. If the check fails, only
                // the 0x40 packets are dropped, and any 0x41 packets stay buffered.
                ArrayList<Packets.Packet> ecgPackets = filterByType(0x40, packets);
                int ecg_crc = ((Packets.EcgBody4Packet) packet).crc;
                boolean b = verifyCrc(ecgPackets, ecg_crc);
                if (!b) {
                    packets.removeAll(ecgPackets);
                }
                // A good ECG group moves the device to mode-0 requests, and a bad one starts the
                // mode-1 retry chain.
                int command = b ? TAG_DONE : TAG_RETRY;
                sendDelayed(handler, device, command);
            } else if (packet.type == Packets.PacketType.END) {

                ArrayList<Packets.Packet> motionPackets = filterByType(0x41, packets);
                int motion_crc = ((Packets.EndPacket) packet).crc;
                boolean b = verifyCrc(motionPackets, motion_crc);
                if (b) {
                    // ECG packets go first, sorted by index, then motion packets. fillMotionData
                    // depends on this order to concatenate axis and count bytes correctly.
                    ArrayList<Packets.Packet> ecgPackets = filterByType(0x40, packets);
                    ecgPackets.addAll(motionPackets);

                    // The list is never empty because it holds the END packet just added. If the
                    // HEADER is missing, for example because a failed ECG CRC dropped it, no
                    // record is built, the buffer is kept and no request is sent.
                    boolean crossed = ecgPackets.get(0).type == Packets.PacketType.HEADER
                            && ecgPackets.get(ecgPackets.size() - 1).type == Packets.PacketType.END;
                    if (crossed) {
                        data = new MotionRecord();
                        data.deviceID = device.getId();
                        data.deviceSN = device.getSn();
                        data.deviceName = device.getName();
                        data.deviceModel = device.getModel();

                        data.putData("magnification", DeviceInfoUtils.getMagnification(device));

                        fillMotionData(ecgPackets, data);

                        // The buffer is cleared before the request so that the next group starts
                        // empty.
                        packets.clear();
                        // fillMotionData sets valid to true when it returns, so this sends
                        // TAG_DONE.
                        int command = data.valid ? TAG_DONE : TAG_RETRY;
                        sendDelayed(handler, device, command);
                    }
                } else {
                    //删除移动状态组的包
                    packets.removeAll(motionPackets);
                    //发送错误
                    sendDelayed(handler, device, TAG_RETRY);
                }
            }

            return data;
        }

        /**
         * Returns a new list that holds the same packet instances, so removeAll on the buffer
         * removes exactly these packets. Packets with a repeated index are all kept, and all of
         * them feed the CRC.
         */
        private ArrayList<Packets.Packet> filterByType(int type, List<Packets.Packet> list) {
            ArrayList<Packets.Packet> result = new ArrayList<>();
            for (Packets.Packet packet : list) {
                if (packet.group == type) {
                    result.add(packet);
                }
            }
            //升序
            Collections.sort(result, new Comparator<Packets.Packet>() {
                @Override
                public int compare(Packets.Packet o1, Packets.Packet o2) {
                    return o1.index - o2.index;
                }
            });
            return result;
        }

        /**
         * Walks the packets in order: the header fields go into the record, ECG samples are
         * appended, and the axis and count byte streams are concatenated. The result is then cut
         * into motion samples.
         */
        private void fillMotionData(List<Packets.Packet> packets, MotionRecord data) {

            int sampleCount = 0;
            byte[] accData = new byte[0], countData = new byte[0];

            int size = packets.size();
            for (int i = 0; i < size; i++) {
                Packets.Packet p = packets.get(i);
                data.setRawData(packets.get(i).raw);

                if (p.type == Packets.PacketType.HEADER) {
                    //header
                    Packets.HeaderPacket hp = (Packets.HeaderPacket) p;
                    // Milliseconds are the timestamp times 1000 plus millis. For example, a
                    // timestamp of 100 and millis of 250 give 100250.
                    data.putData("time", hp.timestamp * 1000L + hp.millis);
                    data.setTime(hp.timestamp * 1000L + hp.millis);
                    data.putData("leadOn", hp.leadOn);
                    data.putData("rri", hp.rri);
                    continue;
                }

                if (p.type == Packets.PacketType.BODY_1) {
                    //ecgBody1
                    Packets.EcgBody1Packet ecg_b1 = (Packets.EcgBody1Packet) p;
                    data.addECG(ecg_b1.samples);
                    continue;
                }

                if (p.type == Packets.PacketType.BODY_2) {
                    //ecgBody2
                    Packets.EcgBody2Packet ecg_b2 = (Packets.EcgBody2Packet) p;
                    data.addECG(ecg_b2.samples);
                    // The sample count comes only from BODY_2. If no BODY_2 arrived, it stays 0
                    // and no motion samples are produced.
                    sampleCount = ecg_b2.sampleCount;
                    // Axis bytes build up in this order: the BODY_2 tail, BODY_3, BODY_4, BODY_5,
                    // BODY_6, then the BODY_7 axis half.
                    accData = ByteArrayUtils.concat(accData, ecg_b2.tail);
                    continue;
                }

                if (p.type == Packets.PacketType.BODY_3) {
                    //ecgBody3
                    Packets.EcgBody3Packet b_3 = (Packets.EcgBody3Packet) p;
                    accData = ByteArrayUtils.concat(accData, b_3.data);
                    continue;
                }

                if (p.type == Packets.PacketType.BODY_4) {
                    //ecgBody4
                    Packets.EcgBody4Packet b_4 = (Packets.EcgBody4Packet) p;
                    accData = ByteArrayUtils.concat(accData, b_4.data);
                    continue;
                }

                if (p.type == Packets.PacketType.BODY_5) {
                    //motionHeader
                    Packets.HeaderV2Packet mh = (Packets.HeaderV2Packet) p;
                    accData = ByteArrayUtils.concat(accData, mh.data);
                    continue;
                }

                if (p.type == Packets.PacketType.BODY_6) {
                    //motionBody6
                    Packets.MotionBodyPacket mb6 = (Packets.MotionBodyPacket) p;
                    accData = ByteArrayUtils.concat(accData, mb6.data);
                    continue;
                }

                if (p.type == Packets.PacketType.BODY_7) {
                    //motionBody7
                    Packets.MotionBody7Packet mb7 = (Packets.MotionBody7Packet) p;
                    accData = ByteArrayUtils.concat(accData, mb7.axisData);
                    // Count bytes build up from the BODY_7 count half, then BODY_8, then END.
                    countData = ByteArrayUtils.concat(countData, mb7.countData);
                    continue;
                }

                if (p.type == Packets.PacketType.BODY_8) {
                    //motionBody8
                    Packets.MotionBody8Packet mb8 = (Packets.MotionBody8Packet) p;
                    countData = ByteArrayUtils.concat(countData, mb8.countData);
                    continue;
                }

                if (p.type == Packets.PacketType.END) {
                    //end
                    Packets.EndPacket end = (Packets.EndPacket) p;
                    countData = ByteArrayUtils.concat(countData, end.countData);
                    data.crc = end.crc;
                }
            }

            // each motion sample takes 6 bytes of axis data and one count byte
            int maxIndex = Math.min(sampleCount, 362 + 732);
            ArrayList<Motion> list = new ArrayList<>();
            for (int i = 0; i < maxIndex; i++) {
                int x = i * 6;
                // The loop stops once a full 6-byte slot is missing. With 60 axis bytes, i = 9
                // reads bytes 54 to 59, and i = 10 breaks because 65 ≥ 60.
                if (x + 5 >= accData.length) {
                    break;
                }
                // Within each pair, the later byte is passed as the high byte. For example,
                // accData[x+1] is high and accData[x] is low for the X axis.
                int xAxis = decodeAxis(accData[x + 1], accData[x]);
                int yAxis = decodeAxis(accData[x + 3], accData[x + 2]);
                int zAxis = decodeAxis(accData[x + 5], accData[x + 4]);
                int count = ByteUtils.toUnsignedInt(countData[i]);
                Motion motion = new Motion(xAxis, yAxis, zAxis, count);
                list.add(motion);
            }

            Motion[] motions = new Motion[list.size()];
            // Fills the array at the same positions as the list, so sample order is preserved.
            for (int i = list.size() - 1; i >= 0; i--) {
                motions[i] = list.get(i);
            }
            data.addACC(motions);
            data.valid = true;
        }

        /**
         * Turns a two-byte axis reading into a signed value. Readings whose high byte is below
         * 0x20 pass through unchanged; the rest are mapped to negatives.
         */
        private int decodeAxis(byte h, byte l) {
            //左闭右闭[0,8191]，[8192,16383]
            int val = ByteUtils.byte2UnsignedInt(h, l);
            boolean isPositive = ByteUtils.toUnsignedInt(h) < 0x20;

            if (isPositive) {
                return val;
            }

            //16383 - X + 1
            int tmp = ByteUtils.byte2UnsignedInt(ByteUtils.stringToBytes("3FFF"));
            // Using the 16383 from the comment above, a reading of 16383 gives -(16383 - 16383 +
            // 1) = -1, and 8192 gives -8192.
            return (tmp - val + 1) * -1;
        }

        /**
         * Concatenates the payloads in list order, which is sorted by index, and compares their
         * CRC16 with the value the device sent. Both values are logged as a warning. An empty list
         * is checked as an empty array.
         */
        private boolean verifyCrc(List<Packets.Packet> packets, int crc) {
            byte[] dataRaw = new byte[0];
            for (int i = 0; i < packets.size(); i++) {
                Packets.Packet p = packets.get(i);
                dataRaw = ByteArrayUtils.concat(dataRaw, p.payload);
            }
            int crc16_fw = CRC16.crc16(dataRaw);
            LogUtils.w("End fw crc16_fw = " + crc
                    + ", sdk crc16_fw = " + crc16_fw
                    + ", sdk crc16_fw hexString = " + Integer.toHexString(crc16_fw));
            return crc == CRC16.crc16(dataRaw);
        }

        /**
         * Accepts only 20-byte packets. Byte 0 selects the group (0x40 or 0x41) and byte 1 the
         * index within it. Anything else returns null.
         */
        private Packets.Packet parsePacket(Device device, byte[] rawData) {
            if (rawData == null) {
                return null;
            }

            int packetLength = 20;
            if (rawData.length != packetLength) {
                return null;
            }

            int group = ByteUtils.toUnsignedInt(rawData[0]);
            int index = ByteUtils.toUnsignedInt(rawData[1]);
            if (group == 0x40) {
                //ecg

                if (index == 0x00) {
                    //0x00
                    Packets.HeaderPacket p = new Packets.HeaderPacket();
                    p.raw = rawData;
                    // The header payload is bytes 2 to 18. Byte 19 is outside the CRC.
                    p.payload = new byte[17];
                    System.arraycopy(rawData, 2, p.payload, 0, p.payload.length);
                    p.group = group;
                    p.index = index;
                    // Bytes 2–5 hold the timestamp, bytes 6–7 the millis, and byte 8 the lead-on
                    // flag (true only when it equals 1). Bytes 9–18 hold five big-endian RR
                    // values.
                    p.timestamp = TimeUtils.bytes2Time(new byte[]{rawData[2], rawData[3], rawData[4], rawData[5]});
                    p.millis = ByteUtils.byte2UnsignedInt(rawData[6], rawData[7]);
                    p.leadOn = rawData[8] == 0x01;
                    p.rri = new int[5];
                    p.rri[0] = (rawData[9] & 0xFF) << 8 | (rawData[10] & 0xFF);
                    p.rri[1] = (rawData[11] & 0xFF) << 8 | (rawData[12] & 0xFF);
                    p.rri[2] = (rawData[13] & 0xFF) << 8 | (rawData[14] & 0xFF);
                    p.rri[3] = (rawData[15] & 0xFF) << 8 | (rawData[16] & 0xFF);
                    p.rri[4] = (rawData[17] & 0xFF) << 8 | (rawData[18] & 0xFF);
                    return p;
                }

                // Indices 1 to 0x1B each carry nine signed 16-bit ECG samples in bytes 2 to 19.
                if (1 <= index && index <= 0x1B) {
                    //ecg body
                    Packets.EcgBody1Packet p = new Packets.EcgBody1Packet();
                    p.raw = rawData;
                    p.payload = new byte[18];
                    System.arraycopy(rawData, 2, p.payload, 0, p.payload.length);
                    p.group = group;
                    p.index = index;
                    p.samples = new int[9];
                    for (int i = 0; i < p.samples.length; i++) {
                        int m = i * 2 + 2;
                        p.samples[i] = decodeSigned(rawData[m], rawData[m + 1]);
                    }
                    return p;
                }

                if (index == 0x1C) {
                    //ecg body2
                    Packets.EcgBody2Packet p = new Packets.EcgBody2Packet();
                    p.raw = rawData;
                    p.payload = new byte[18];
                    System.arraycopy(rawData, 2, p.payload, 0, p.payload.length);
                    p.group = group;
                    p.index = index;
                    p.samples = new int[7];
                    for (int i = 0; i < p.samples.length; i++) {
                        int m = i * 2 + 2;
                        p.samples[i] = decodeSigned(rawData[m], rawData[m + 1]);
                    }
                    // BODY_2 holds seven samples in bytes 2–15, the motion sample count in bytes
                    // 16–17, and, in bytes 18–19, the first two bytes of the axis stream.
                    p.sampleCount = ByteUtils.byte2UnsignedInt(rawData[16], rawData[17]);
                    p.tail = new byte[2];
                    System.arraycopy(rawData, 18, p.tail, 0, p.tail.length);
                    return p;
                }

                // Indices 0x1D to 0xE2 are raw axis bytes, and all 18 of them join the axis
                // stream.
                if (0x1D <= index && index <= 0xE2) {
                    // ecg body3
                    Packets.EcgBody3Packet p = new Packets.EcgBody3Packet();
                    p.raw = rawData;
                    p.payload = new byte[18];
                    System.arraycopy(rawData, 2, p.payload, 0, p.payload.length);
                    p.group = group;
                    p.index = index;
                    p.data = new byte[18];
                    System.arraycopy(rawData, 2, p.data, 0, p.data.length);
                    return p;
                }

                if (index == 0xE3) {
                    // ecg body4
                    Packets.EcgBody4Packet p = new Packets.EcgBody4Packet();
                    p.raw = rawData;
                    // Only bytes 2 to 11 count toward the payload and the axis stream. The ECG CRC
                    // is in bytes 12–13, and bytes 14 to 19 are ignored.
                    p.payload = new byte[10];
                    System.arraycopy(rawData, 2, p.payload, 0, p.payload.length);
                    p.group = group;
                    p.index = index;
                    p.data = new byte[10];
                    System.arraycopy(rawData, 2, p.data, 0, p.data.length);
                    p.crc = ByteUtils.byte2UnsignedInt(rawData[12], rawData[13]);
                    return p;
                }

            } else if (group == 0x41) {
                //acc

                if (index == 0x00) {
                    //0x00
                    Packets.HeaderV2Packet p = new Packets.HeaderV2Packet();
                    p.raw = rawData;
                    p.payload = new byte[18];
                    System.arraycopy(rawData, 2, p.payload, 0, p.payload.length);
                    p.group = group;
                    p.index = index;
                    p.timestamp = TimeUtils.bytes2Time(new byte[]{rawData[2], rawData[3], rawData[4], rawData[5]});
                    p.millis = ByteUtils.byte2UnsignedInt(rawData[6], rawData[7]);
                    p.leadOn = rawData[8] == 0x01;
                    // Heart rate is in bytes 9–10, and bytes 11 to 19 are the first nine axis
                    // bytes of the motion group.
                    p.heartRate = ByteUtils.byte2UnsignedInt(rawData[9], rawData[10]);
                    p.data = new byte[9];
                    System.arraycopy(rawData, 11, p.data, 0, p.data.length);
                    return p;
                }

                // Indices 1 to 0xA5 each add 18 bytes to the axis stream.
                if (1 <= index && index <= 0xA5) {
                    //body 6
                    Packets.MotionBodyPacket p = new Packets.MotionBodyPacket();
                    p.raw = rawData;
                    p.payload = new byte[18];
                    System.arraycopy(rawData, 2, p.payload, 0, p.payload.length);
                    p.group = group;
                    p.index = index;
                    p.data = new byte[18];
                    System.arraycopy(rawData, 2, p.data, 0, p.data.length);
                    return p;
                }

                if (index == 0xA6) {
                    //body 7
                    Packets.MotionBody7Packet p = new Packets.MotionBody7Packet();
                    p.raw = rawData;
                    p.payload = new byte[18];
                    System.arraycopy(rawData, 2, p.payload, 0, p.payload.length);
                    p.group = group;
                    p.index = index;
                    // Index 0xA6 is split in two: bytes 2–10 finish the axis stream and bytes
                    // 11–19 start the count stream.
                    p.axisData = new byte[9];
                    System.arraycopy(rawData, 2, p.axisData, 0, p.axisData.length);
                    p.countData = new byte[9];
                    System.arraycopy(rawData, 11, p.countData, 0, p.countData.length);
                    return p;
                }

                if (0xA7 <= index && index <= 0xE2) {
                    //body 8
                    Packets.MotionBody8Packet p = new Packets.MotionBody8Packet();
                    p.raw = rawData;
                    p.payload = new byte[18];
                    System.arraycopy(rawData, 2, p.payload, 0, p.payload.length);
                    p.group = group;
                    p.index = index;
                    // Indices 0xA7 to 0xE2 carry 18 count bytes each.
                    p.countData = new byte[(packetLength - 2)];
                    System.arraycopy(rawData, 2, p.countData, 0, p.countData.length);
                    return p;
                }

                if (index == 0xE3) {
                    //end
                    Packets.EndPacket p = new Packets.EndPacket();
                    p.raw = rawData;
                    // The END payload and its count bytes are both bytes 2 to 10. The motion CRC
                    // is in bytes 11–12, and the rest is ignored.
                    p.payload = new byte[9];
                    System.arraycopy(rawData, 2, p.payload, 0, p.payload.length);
                    p.group = group;
                    p.index = index;
                    p.countData = new byte[9];
                    System.arraycopy(rawData, 2, p.countData, 0, p.countData.length);
                    p.crc = ByteUtils.byte2UnsignedInt(rawData[11], rawData[12]);
                    return p;
                }

            }
            // Reached for other groups, or for indices outside the ranges above such as 0x40 with
            // index 0xE4.
            return null;
        }

        /**
         * Reads a big-endian two's-complement value. For example, 0xFF 0xFE gives 65534, which
         * exceeds 32767 and becomes -2.
         */
        private int decodeSigned(byte h, byte l) {
            int val = ((h & 0xFF) << 8 | (l & 0xFF));
            if (val > 32767) {
                val -= 65536;
            }

            return val;
        }
    }

}
