/*
 * Rebuilds ECG frames from a device's stream of 20-byte packets and tells the firmware whether
 * each frame arrived intact. onReceive passes every packet to PacketAssembler.processPacket, which
 * parses it by its index byte and buffers it. On the END packet the assembler sorts the buffer,
 * joins the ECG bytes, checks the CRC and returns a MotionRecord. A valid record goes to the
 * listener and is answered with option 0, and a CRC mismatch is answered with option 1. For
 * indices below 16, each parsed packet also arms a main-thread timer that asks for the next index
 * again, up to three times, before acknowledging and giving up.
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
import com.brirotro.sdk.common.utils.ListUtils;
import com.brirotro.sdk.common.utils.log.LogUtils;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;
import com.brirotro.sdk.model.Motion;
import com.brirotro.sdk.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class EcgPacketReceiver implements DeviceDataSource {

    /**
     * Message code for resend timers; scheduleRequest removes any queued message with this code
     * before posting, so at most one timer is pending per handler.
     */
    public static final int REQUEST_WHAT = 10024;

    /**
     * Single assembler used by onReceive for every packet; its buffer holds the frame currently
     * being collected.
     */
    public PacketAssembler assembler = new PacketAssembler();

    static {
        // Runs once when the class is initialized, before any instance exists.
        NativeLibs.loadNative();
    }

    @Override
    public void onReceive(Device device, byte[] data, DataReceiveListener listener) {
        // Null while a frame is still incomplete and for packets that fail to parse, so most calls
        // send nothing back.
        MotionRecord record = assembler.processPacket(device, data);

        if (record != null) {
            // valid is set in assembleFrame by comparing the received CRC with one computed over
            // the frame.
            if (record.valid) {//package is correct
                Map<String, Object> deviceData = new HashMap<>();
                deviceData.put("data", record);
                if (listener != null) {
                    listener.onReceiveData(device, deviceData);
                }
                // notify firmware that data is received correctly, waiting next package.
                sendCommand(device, 0, 0xff, 3000);
            } else {
                // notify firmware that data is broken, please resend it. CRC_ERROR = 1
                sendCommand(device, 1, 0xff, 3000);
            }
        }
    }

    @Override
    public void destroy() {
        // Unregisters this receiver from DeviceRegistry3; pending handler messages are not removed
        // here.
        DeviceRegistry3.unregister(this);
    }

    /**
     * Buffers parsed packets until END and builds a MotionRecord from them, and as
     * Handler.Callback also drives the resend timers.
     */
    public class PacketAssembler implements Handler.Callback {

        public ArrayList<BasePacket> packets = new ArrayList<>();
        /**
         * Bound to the main looper, so handleMessage and the resend commands it sends always run
         * on the main thread, whatever thread delivers packets.
         */
        public Handler handler = new Handler(Looper.getMainLooper(), this);

        /**
         * compile the MotionRecord from the packets when a full packet are received.
         */
        private void assembleFrame(ArrayList<BasePacket> packets, final MotionRecord output) {
            // Resent packets are appended after later ones, so sorting by index is needed to join
            // the ECG bytes in sequence order.
            Collections.sort(packets, new Comparator<BasePacket>() {
                @Override
                public int compare(BasePacket o1, BasePacket o2) {
                    return o1.index - o2.index;
                }
            });

            // With every packet present, raw ends up 15 (index 2) + 26 × 18 (indices 3–28) + 17
            // (index 29) = 500 bytes, which gives 250 samples.
            byte[] raw = new byte[0];
            // crc[0] comes from BODY_4 and crc[1] from END; if BODY_4 is absent, crc[0] stays
            // zero.
            byte[] crc = new byte[2];
            for (BasePacket bp : packets) {
                output.addChannel(bp.raw);
                output.addRaw(bp.payload);

                if (bp.type == PacketType.HEADER) {
                    HeaderPacket header = (HeaderPacket) bp;
                    // Header seconds times 1000 plus the 0–999 ms part; for example 1700 s and 250
                    // ms give 1700250.
                    output.putData("time", header.timestamp * 1000L + header.millis);
                    output.setTime(header.timestamp * 1000L + header.millis);
                    output.putData("leadOn", header.leadOn);
                    output.putData("activity", header.activity);
                    output.addRRI(header.rri);
                    output.addRWL(header.rwl);
                } else if (bp.type == PacketType.BODY_1) {
                    BodyPacket1 body1 = (BodyPacket1) bp;
                    output.addRWL(body1.rwl);
                    output.putData("HR", body1.hr);
                    output.addACC(body1.acc);
                } else if (bp.type == PacketType.BODY_2) {
                    BodyPacket2 body2 = (BodyPacket2) bp;
                    output.addACC(body2.acc);
                    raw = ByteArrayUtils.concat(raw, body2.data);
                } else if (bp.type == PacketType.BODY_3) {
                    BodyPacket3 body3 = (BodyPacket3) bp;
                    raw = ByteArrayUtils.concat(raw, body3.data);
                } else if (bp.type == PacketType.BODY_4) {
                    BodyPacket4 body4 = (BodyPacket4) bp;
                    raw = ByteArrayUtils.concat(raw, body4.data);
                    crc[0] = body4.crcHigh;
                } else if (bp.type == PacketType.END) {
                    EndPacket end = (EndPacket) bp;
                    crc[1] = end.crcLow;
                    // Each sample takes two consecutive bytes; an odd trailing byte is dropped, so
                    // 500 bytes give 250 samples.
                    int n = raw.length / 2;
                    int[] tmp = new int[n];
                    for (int i = 0; i < tmp.length; i++) {
                        int i2 = i + i;
                        tmp[i] = ByteConverter.concat(raw[i2], raw[i2 + 1]);
                    }
                    output.putData("ecg", tmp);
                    // BODY_4 supplies the high byte and END the low byte of the received 16-bit
                    // CRC.
                    output.crc = ByteUtils.byte2UnsignedInt(crc[0], crc[1]);

                    // The expected CRC is computed over output.frameBytes and logged in decimal
                    // and hex before the comparison.
                    int crc16 = CRC16.crc16(output.frameBytes);
                    String hexString = Integer.toHexString(crc16).toUpperCase();
                    LogUtils.d("crc16_fw = " + crc16 + ", hexString = 0x" + hexString);
                    output.valid = output.crc == crc16;
                    // Runs only when the END packet is reached, after sorting, so it sees the
                    // final ordered list.
                    collectMissingChannels(output, packets);
                }
            }
        }

        /**
         * Steps through indices 0–16 with pointer j into the sorted list, advancing j only on a
         * match; for indices 0,1,3 the check at i=2 finds 3, records 2 as missing and keeps j, and
         * then i=3 matches. Indices above 16 are never checked.
         */
        private void collectMissingChannels(MotionRecord output, ArrayList<BasePacket> packets) {
            output.missingChannels = new ArrayList<>();
            for (int i = 0, j = 0; i < 17; i++) {
                if (j >= packets.size() || (i != packets.get(j).index)) {
                    output.missingChannels.add(i);
                } else {
                    j++;
                }
            }
        }

        /**
         * copy [count] elements from byte array [bytes] at [offset].
         */
        private byte[] copyRange(byte[] bytes, int offset, int count) {
            // System.arraycopy throws if offset plus count runs past the array; every call here
            // stays within the 20 bytes.
            byte[] dest = new byte[count];
            System.arraycopy(bytes, offset, dest, 0, count);
            return dest;
        }

        private BasePacket parsePacket(Device device, byte[] data) {
            // Only 20-byte packets are parsed; null or other lengths return null without touching
            // the timer.
            if (data != null && data.length == 20) {// 数据包错误，直接抛弃
                // Any packet of valid length cancels the pending resend timer, because the stream
                // is still moving.
                handler.removeMessages(REQUEST_WHAT);
                if (data[1] < 16) {
                    // Arms a 500 ms timer that requests the next index with retry count 0; it is
                    // cancelled if that packet arrives first.
                    scheduleRequest(handler, device, data[1] + 1, 0, 500);
                }

                // Dispatch is by index byte: 0 header, 1 BODY_1, 2 BODY_2, 3–28 BODY_3, 29 BODY_4,
                // 30 END. Any other value, including negative signed bytes, returns null.
                if (data[1] == 0) {//HEADER packet
                    HeaderPacket header = new HeaderPacket();
                    header.raw = data;

                    // 剥去前两个字节之后剩下的 18 个字节有效数据
                    header.payload = copyRange(data, 2, 18);

                    //byte 0
                    header.marker = data[0];

                    //byte 1
                    header.index = data[1];

                    //byte 2-5
                    header.timestamp = TimeUtils.bytes2Time(new byte[]{data[2], data[3], data[4], data[5]});

                    //byte 6-7
                    header.millis = ByteUtils.byte2UnsignedInt(data[6], data[7]) % 1000;

                    //byte 8
                    header.leadOn = (data[8] & 0x01) == 1;
                    // Bit 0 of byte 8 gives lead-on and bit 1 gives activity.
                    header.activity = (data[8] & 0x02) == 2;

                    //byte 9-18
                    header.rri = new int[5];
                    for (int i = 0; i < header.rri.length; i++) {
                        // Big-endian unsigned pairs at bytes 9–18; for example 0x03 and 0x20 give
                        // 800.
                        int rr = ((data[9 + i * 2] & 0xff) << 8) | (data[10 + i * 2] & 0xff);
                        header.rri[i] = rr;
                    }

                    header.rwl = new int[1];
                    for (int i = 0; i < header.rwl.length; i++) {
                        int b = data[19 + i] & 0xff;
                        // 0xff marks a missing value and is stored as -1.
                        header.rwl[i] = b == 0xff ? -1 : b;
                    }

                    return header;
                } else if (data[1] == 1) {//BODY_1 Packet;
                    BodyPacket1 body1 = new BodyPacket1();
                    body1.raw = data;

                    // 剥去前两个字节之后剩下的 18 个字节有效数据
                    body1.payload = copyRange(data, 2, 18);

                    //byte 0
                    body1.marker = data[0];

                    //byte 1
                    body1.index = data[1];

                    //byte 2-5
                    body1.rwl = new int[4];
                    for (int i = 0; i < body1.rwl.length; i++) {
                        int b = data[2 + i] & 0xff;
                        body1.rwl[i] = b == 0xff ? -1 : b;
                    }

                    //byte 6-7
                    body1.hr = ByteUtils.byte2UnsignedInt(data[6], data[7]);

                    //byte 8-19
                    body1.acc = new Motion[4];
                    int accData;
                    for (int i = 0; i < body1.acc.length; i++) {
                        // Three-byte accelerometer samples start at offsets 8, 11, 14 and 17, and
                        // the last one reads bytes 17–19.
                        accData = i * 3 + 8;
                        body1.acc[i] = new Motion(data[accData], data[accData + 1], data[accData + 2]);
                    }

                    return body1;
                } else if (2 == data[1]) {//BODY_2 Packet;
                    BodyPacket2 body2 = new BodyPacket2();
                    body2.raw = data;
                    // 剥去前两个字节之后剩下的 18 个字节有效数据
                    body2.payload = copyRange(data, 2, 18);

                    //byte 0
                    body2.marker = data[0];

                    //byte 1
                    body2.index = data[1];

                    //byte 2-4
                    body2.acc = new Motion[1];
                    body2.acc[0] = new Motion(data[2], data[3], data[4]);

                    //byte 5-19
                    body2.data = new byte[15];
                    // Bytes 5–19 are the frame's first 15 ECG bytes.
                    System.arraycopy(data, 5, body2.data, 0, body2.data.length);

                    return body2;
                } else if (3 <= data[1] && data[1] <= 28) {//BODY_3 Packet;
                    BodyPacket3 body3 = new BodyPacket3();
                    body3.raw = data;
                    // 剥去前两个字节之后剩下的 18 个字节有效数据
                    body3.payload = copyRange(data, 2, 18);

                    //byte 0
                    body3.marker = data[0];

                    //byte 1
                    body3.index = data[1];

                    body3.data = new byte[18];
                    // All 18 bytes after the marker and index are ECG data.
                    System.arraycopy(data, 2, body3.data, 0, body3.data.length);

                    return body3;
                } else if (data[1] == 29) {//BODY_4 Packet;
                    BodyPacket4 body4 = new BodyPacket4();
                    body4.raw = data;
                    // 剥去前两个字节之后剩下的 18 个字节有效数据
                    body4.payload = copyRange(data, 2, 18);

                    //byte 0
                    body4.marker = data[0];

                    //byte 1
                    body4.index = data[1];

                    body4.data = new byte[17];
                    // Bytes 2–18 are ECG data and byte 19 is the CRC high byte.
                    System.arraycopy(data, 2, body4.data, 0, body4.data.length);
                    body4.crcHigh = data[19];

                    return body4;
                } else if (data[1] == 30) {//END Packet;
                    EndPacket end = new EndPacket();
                    end.raw = data;
                    // 从第 2 个字节起取 2 个字节有效数据
                    end.payload = copyRange(data, 2, 2);

                    end.marker = data[0];
                    end.index = data[1];
                    // Only byte 2 carries data, the CRC low byte, though payload keeps two bytes.
                    end.crcLow = data[2];

                    return end;
                }
            }
            return null;
        }

        @Override
        public boolean handleMessage(Message msg) {
            // Only resend timers are handled, and false is returned for every message.
            if ((REQUEST_WHAT == msg.what)) {
                Bundle data = msg.getData();
                Device device = (Device) data.getSerializable("device");
                int subN = data.getInt("subN");
                int count = data.getInt("count");
                int timeoutMillis = data.getInt("timeoutMillis");
                // Counts 0, 1 and 2 each send a resend request (option 1) and rearm with the same
                // delay. At count 3 it sends option 0 with 0xff, the same as a good frame, so each
                // missing index gets three requests.
                if (count < 3) {
                    sendCommand(device, 1, subN, timeoutMillis);
                    scheduleRequest(handler, device, subN, count + 1, timeoutMillis);
                } else {
                    sendCommand(device, 0, 0xff, 3000);
                }
            }
            return false;
        }

        public Handler getHandler() {
            return handler;
        }

        /**
         * Parses one packet, buffers it, and returns a record only when the packet is END.
         */
        public MotionRecord processPacket(Device device, byte[] data) {
            BasePacket packet = parsePacket(device, data);

            if (packet == null) {
                return null;
            }

            if (packet.type == PacketType.HEADER) {
                if (!ListUtils.isEmpty(packets)) {
                    // A new header means any partial frame in the buffer is abandoned.
                    packets.clear();//新来一个头说明以前得包格式就错了.
                }
            }

            // A resent index replaces the copy already buffered, so each index is kept once.
            for (int i = packets.size() - 1; i >= 0; i--) {
                if (packets.get(i).index == packet.index) {
                    packets.remove(i);
                }
            }
            // Appended at the end whatever its index, which is why assembleFrame sorts.
            packets.add(packet);

            if (packet.type == PacketType.END) {
                MotionRecord record = new MotionRecord();
                // Device identity and magnification are set before assembly, because assembleFrame
                // adds the payload data.
                record.deviceID = device.getId();
                record.deviceSN = device.getSn();
                record.deviceName = device.getName();
                record.deviceModel = device.getModel();
                record.putData("magnification", DeviceInfoUtils.getMagnification(device));
                assembleFrame(packets, record);
                // Cleared after every END, whether or not the CRC matched, so the next frame
                // starts empty.
                packets.clear();
                return record;
            } else {
                return null;
            }
        }
    }

    /**
     * 以 500 毫秒的延迟调度请求
     *
     * @param handler 处理请求消息的 Handler
     * @param target  需要发送请求的目标设备
     * @param subN    请求数据
     * @param count   当前是第几次请求
     */
    public void sendRequest(Handler handler, Device target, int subN, int count) {
        // Shorthand for scheduleRequest with the 500 ms delay that parsePacket also uses.
        scheduleRequest(handler, target, subN, count, 500);
    }

    /**
     * 在指定延迟后向 handler 投递一条请求消息，取代尚未处理的同类消息。
     *
     * @param handler   处理请求消息的 Handler
     * @param device    需要发送请求的目标设备
     * @param subN      请求数据
     * @param reqSeq    当前是第几次请求，多次收不到回应时停止重新请求
     * @param latencyMS 请求延迟的时间，同时作为后续请求的超时设定
     */
    public void scheduleRequest(final Handler handler, final Device device, final int subN, final int reqSeq, final int latencyMS) {
        Message msg = Message.obtain();
        msg.what = REQUEST_WHAT;
        Bundle data = new Bundle();
        data.putSerializable("device", device);
        data.putInt("subN", subN);
        data.putInt("count", reqSeq);
        data.putInt("timeoutMillis", latencyMS);
        msg.setData(data);
        // Removing first keeps only the newest request pending, so a packet that arrives cancels
        // all earlier timers at once.
        handler.removeMessages(REQUEST_WHAT);
        handler.sendMessageDelayed(msg, latencyMS);
    }

    /**
     * 发送CMD 到设备
     *
     * @param target  需要发送请求的目标设备
     * @param option  0 表示数据接收正确，1 表示请求重新发送
     * @param subN    请求数据
     * @param latency 请求数据的延时数
     */
    public void sendCommand(Device target, int option, int subN, int latency) {
        // A null target is ignored silently, so a timer message without a device sends nothing.
        if (target == null) {
            return;
        }

        DeviceController.sendCommand(target, option, subN, latency, true, new DefaultCallback());
    }
}
