/*
 * Assembles 20-byte device notifications into MotionRecord objects and drives resend requests.
 * onDataReceived hands each notification to the PacketAssembler, which parses it by its index byte
 * and buffers one packet per index from 0 to 17 in packetList. When the end packet arrives, the
 * assembler sorts the buffer, builds the record, checks its CRC and clears the buffer. A valid
 * record goes to the listener and a command with control byte 0 is sent, while an invalid record
 * triggers control byte 1. Every parsed packet below index 17 also arms a main-looper retry for
 * the next index, which resends up to three times and then restarts the transfer.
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
import com.brirotro.sdk.utils.ArrayUtils;
import com.brirotro.sdk.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/*
 * EcgDataParser
 *
 * 解析设备上传的数据包，组装成完整的 MotionRecord
 */
public class EcgDataParser implements DeviceDataSource {

    // 数据重试的消息类型
    public static final int MSG_RETRY = 10024;

    // 数据拼接组合类, 将0～17的 packet 数据组合为 MotionRecord
    public PacketAssembler assembler = new PacketAssembler();

    /**
     * Acts only when the assembler returns a record, which happens only on the end packet; every
     * other packet is just buffered and null comes back here.
     */
    @Override
    public void onDataReceived(Device device, byte[] bytes, DataReceiveListener listener) {
        // step 1: 接收命令响应的数据，组装成完整的一条MotionRecord数据记录
        MotionRecord motion = assembler.onPacket(device, bytes);

        // step 2: 解析成功并且校验通过的， 回调给SDK调用者
        if (motion != null) {
            if (motion.valid) {
                // The listener receives a map with a single "data" entry holding the record; a
                // null listener skips delivery, but the next command is still sent.
                Map<String, Object> objectMap = new HashMap<>();
                objectMap.put("data", motion);
                if (listener != null) {
                    listener.onReceiveData(device, objectMap);
                }
                // 继续传输在发送传输命令的包, 并从头开始
                sendCommand(device, 0, 255, 3000);
            } else {
                // retry
                sendCommand(device, 1
                , 255, 3000);
            }
        }
    }

    /**
     * 向设备发送控制命令
     */
    public void sendCommand(Device device, int controlByte, int deviceConn, int timeout) {
        // A null device sends nothing, and this also covers a retry message whose bundle yields no
        // device.
        if (device == null) {
            return;
        }
        DeviceController.sendCommand(device, controlByte, deviceConn, timeout, true, new DefaultCallback());
    }

    public void sendRetryRequest(Handler handler, Device device, int deviceConn, int retryCount) {
        // Uses a fixed 500 ms delay, the same one parsePacket uses when it arms the retry for the
        // next packet.
        scheduleRetry(handler, device, deviceConn, retryCount, 500);
    }

    /**
     * Keeps at most one pending MSG_RETRY on the handler: earlier ones are removed before posting,
     * so each call restarts the countdown. The bundle keys written here are the ones handleMessage
     * reads back, so both places must change together.
     */
    public void scheduleRetry(Handler handler, Device device, int deviceConn, int retryCount, int timeoutMillis) {
        Message message = Message.obtain();
        message.what = MSG_RETRY;
        Bundle bundle = new Bundle();
        // The device is stored as a Serializable, so handleMessage gets it back through
        // getSerializable.
        bundle.putSerializable("device", device);
        bundle.putInt("subN", deviceConn);
        bundle.putInt("count", retryCount);
        bundle.putInt("timeoutMillis", timeoutMillis);
        message.setData(bundle);

        handler.removeMessages(MSG_RETRY);
        handler.sendMessageDelayed(message, timeoutMillis);
    }

    /**
     * Owns the per-transfer buffer and the retry handler. The handler is built on the main looper
     * with this object as its callback, so retry messages are handled on the main thread.
     */
    public class PacketAssembler implements Handler.Callback {

        public ArrayList<EcgProtocol.Packet> packetList = new ArrayList<>();

        public Handler mHandler;

        public PacketAssembler() {
            mHandler = new Handler(Looper.getMainLooper(), this);
        }

        public Handler getHandler() {
            return mHandler;
        }

        public MotionRecord onPacket(Device device, byte[] bytes) {
            // 解析出数据packet
            EcgProtocol.Packet packet = parsePacket(device, bytes);
            if (packet == null) return null;
            // 开头清理多余的数据包
            if (packet.type == EcgProtocol.PacketType.HEADER) {
                // A header starts a new record, so leftovers from an unfinished transfer are
                // discarded before it is added.
                if (!ListUtils.isEmpty(packetList))
                    packetList.clear();
            }
            // A resent index replaces the copy already buffered, so each index is kept once.
            for (int i = packetList.size() - 1; i >= 0; i--) {
                if (packetList.get(i).index == packet.index) {
                    packetList.remove(i);
                }
            }
            // Packets may arrive in any order here; buildRecord sorts them by index later.
            packetList.add(packet);
            // 最后#0-17 包的时候, 组合数据
            if (packet.type == EcgProtocol.PacketType.END) {
                // Built as soon as the end packet is seen, from whatever is buffered; gaps are
                // reported in missingPackets and are not waited for.
                MotionRecord motion = new MotionRecord();
                motion.deviceID = device.getId();
                motion.deviceSN = device.getSn();
                motion.deviceName = device.getName();
                motion.deviceModel = device.getModel();
                motion.putData("magnification",
                        DeviceInfoUtils.getMagnification(device));
                /*
                 * 组合成 MotionRecord
                 * */
                buildRecord(packetList, motion);
                // Cleared after building so packets from the next transfer are not mixed with this
                // one.
                packetList.clear();
                return motion;
            }

            return null;
        }

        private EcgProtocol.Packet parsePacket(Device device, byte[] bytes) {
            // Anything other than exactly 20 bytes is dropped, and the pending retry is left
            // untouched.
            if (bytes == null || bytes.length != 20) return null;
            // Each accepted packet cancels the pending retry, and the next step re-arms it with
            // count 0 for the following index unless this is the last packet. A retry therefore
            // fires only after 500 ms without a new packet.
            mHandler.removeMessages(MSG_RETRY);
            if (bytes[1] < 17) {
                // 预约下一个包的重发请求
                scheduleRetry(mHandler, device, bytes[1] + 1, 0, 500);
            }
            if (bytes[1] == 0x00) {// #0
                EcgProtocol.HeaderPacket io = new EcgProtocol.HeaderPacket();
                io.raw = bytes;
                io.payload = copyRange(bytes, 2, 18);
                io.code = bytes[0];
                io.index = bytes[1];
                io.seconds = TimeUtils.bytes2Time(new byte[]{
                        bytes[2], bytes[3], bytes[4], bytes[5]
                });
                // Only the remainder below 1000 is kept; buildRecord adds it to seconds × 1000.
                io.millis = ByteUtils.byte2UnsignedInt(bytes[6], bytes[7]) % 1000;

                // Bit 0 of byte 8 gives leadOn and bit 1 gives activity; the other bits are
                // ignored.
                io.leadOn = (bytes[8] & 0b00000001) == 0b00000001;
                io.activity = (bytes[8] & 0b00000010) == 0b00000010;

                io.rri = new int[5];
                for (int i = 0; i < io.rri.length; i++) {
                    // Five big-endian 16-bit values are read from bytes 9 to 18; for example,
                    // bytes 0x01 0x2C give 300.
                    io.rri[i] = ((bytes[9 + i * 2] & 0xff) << 8) | (bytes[9 + i * 2 + 1] & 0xff);
                }

                // This is the high byte of the heart rate; the low byte comes from packet #1, and
                // buildRecord joins the two.
                io.hrHigh = bytes[19];
                return io;
            }
            if (bytes[1] == 0x01) {// #1
                EcgProtocol.Body1Packet aio = new EcgProtocol.Body1Packet();
                aio.raw = bytes;
                aio.payload = copyRange(bytes, 2, 18);
                aio.code = bytes[0];
                aio.index = bytes[1];
                aio.hrLow = bytes[2];

                aio.rwl = new int[5];
                for (int i = 0; i < aio.rwl.length; i++) {
                    // The byte is read unsigned, so 0xFF becomes 255 and is then stored as -1;
                    // values from 0 to 254 pass through unchanged.
                    aio.rwl[i] = (int) (bytes[3 + i] & 0x0ff);
                    aio.rwl[i] = aio.rwl[i] == 255 ? -1 : aio.rwl[i];
                }

                aio.acc = new Motion[2];
                for (int i = 0; i < aio.acc.length; i++) {
                    // Sample i takes bytes 8+6i to 13+6i as x, y and z pairs, passing the later
                    // byte of each pair first; sample 1 ends at byte 19.
                    int x = parseAxis(EcgDataParser.this, bytes[9 + i * 6], bytes[8 + i * 6]);
                    int y = parseAxis(EcgDataParser.this, bytes[11 + i * 6], bytes[10 + i * 6]);
                    int z = parseAxis(EcgDataParser.this, bytes[13 + i * 6], bytes[12 + i * 6]);
                    aio.acc[i] = new Motion(x, y, z);
                }
                return aio;
            }
            if (bytes[1] == 0x02) {// #2

                EcgProtocol.Body2Packet aioo = new EcgProtocol.Body2Packet();
                aioo.raw = bytes;
                aioo.payload = copyRange(bytes, 2, 18);
                aioo.code = bytes[0];
                aioo.index = bytes[1];

                aioo.acc = new Motion[3];
                for (int i = 0; i < aioo.acc.length; i++) {
                    // Three samples fill bytes 2 to 19, six bytes each, with the same byte order
                    // as in packet #1.
                    int x = parseAxis(EcgDataParser.this, bytes[3 + i * 6], bytes[2 + i * 6]);
                    int y = parseAxis(EcgDataParser.this, bytes[5 + i * 6], bytes[4 + i * 6]);
                    int z = parseAxis(EcgDataParser.this, bytes[7 + i * 6], bytes[6 + i * 6]);
                    aioo.acc[i] = new Motion(x, y, z);
                }
                return aioo;
            }

            // Packets 3 to 16 each carry 18 ECG bytes, so a full set gives 14 × 18 = 252 bytes.
            if (3 <= bytes[1] && bytes[1] <= 16) {// #3-16

                EcgProtocol.EcgPacket c = new EcgProtocol.EcgPacket();
                c.raw = bytes;
                c.payload = copyRange(bytes, 2, 18);
                c.code = bytes[0];
                c.index = bytes[1];
                c.ecg = new byte[18];
                System.arraycopy(bytes, 2, c.ecg, 0, c.ecg.length);
                return c;
            }

            // The last packet adds 4 ECG bytes (252 + 4 = 256 bytes, or 128 samples) and the CRC
            // from bytes 6 and 7; bytes 8 to 19 are not read.
            if (bytes[1] == 0x11) {// #17
                EcgProtocol.EndPacket d = new EcgProtocol.EndPacket();
                d.raw = bytes;
                d.payload = copyRange(bytes, 2, 4);
                d.code = bytes[0];
                d.index = bytes[1];
                d.ecg = new byte[4];
                System.arraycopy(bytes, 2, d.ecg, 0, d.ecg.length);
                d.crc = ByteUtils.byte2UnsignedInt(bytes[6], bytes[7]);
                return d;
            }

            // Indexes not handled above return null, so onPacket ignores them.
            return null;
        }

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_RETRY) {
                Bundle bundle = msg.getData();
                Device device = (Device) bundle.getSerializable("device");
                int conn = bundle.getInt("subN");
                int retryCount = bundle.getInt("count");
                int timeoutMillis = bundle.getInt("timeoutMillis");
                // Counts 0, 1 and 2 resend with control byte 1 for the stored index and re-arm
                // with the count raised by one. At count 3 the transfer restarts with control byte
                // 0.
                if (retryCount < 3) {
                    sendCommand(device, 1, conn, timeoutMillis);
                    scheduleRetry(mHandler, device, conn, retryCount + 1, timeoutMillis);
                } else {
                    // 重试次数用完，从头开始传输
                    sendCommand(device, 0
                            , 255, 3000);
                }
            }
            // Returning false lets the Handler's own handleMessage run as well, as
            // Handler.Callback defines.
            return false;
        }

        /**
         * 从header开始逐个取出组装出motionRecord
         */
        private void buildRecord(ArrayList<EcgProtocol.Packet> list, MotionRecord motion) {
            // sort
            Collections.sort(list, new Comparator<EcgProtocol.Packet>() {
                @Override
                public int compare(EcgProtocol.Packet o1, EcgProtocol.Packet o2) {
                    // Indexes are limited to 0 to 17, so this subtraction cannot overflow.
                    return o1.index - o2.index;
                }
            });

            // parse
            long t = 0;
            byte[] ecgBytes = new byte[0];
            byte[] hrs = new byte[2];
            // Sorted order puts the header before packet #1, so hrs[0] is set before hrs[1]
            // completes the heart rate; without a header, hrs[0] stays 0.
            for (EcgProtocol.Packet ecgPacket : list) {
                motion.addRawPacket(ecgPacket.raw);
                motion.addPayload(ecgPacket.payload);
                if (ecgPacket.type == EcgProtocol.PacketType.HEADER) {
                    EcgProtocol.HeaderPacket vo1 = (EcgProtocol.HeaderPacket) ecgPacket;
                    // For example, seconds 100 and millis 250 give t = 100250.
                    t = vo1.seconds * 1000L + vo1.millis;
                    motion.putData("time", t);
                    motion.putData("leadOn", vo1.leadOn);
                    motion.putData("activity", vo1.activity);
                    motion.setTime(t);
                    motion.addRRI(vo1.rri);
                    hrs[0] = vo1.hrHigh;
                } else if (ecgPacket.type == EcgProtocol.PacketType.BODY_1) {
                    EcgProtocol.Body1Packet vo1 = (EcgProtocol.Body1Packet) ecgPacket;
                    hrs[1] = vo1.hrLow;
                    motion.putData("HR", ByteUtils.byte2UnsignedInt(hrs));
                    motion.addRWL(vo1.rwl);
                    motion.addACC(vo1.acc);
                } else if (ecgPacket.type == EcgProtocol.PacketType.BODY_2) {
                    EcgProtocol.Body2Packet vo1 = (EcgProtocol.Body2Packet) ecgPacket;
                    motion.addACC(vo1.acc);
                } else if (ecgPacket.type == EcgProtocol.PacketType.BODY_3) {
                    EcgProtocol.EcgPacket vo1 = (EcgProtocol.EcgPacket) ecgPacket;
                    // ECG bytes are appended in index order, so a missing packet shortens the
                    // array instead of leaving a gap.
                    ecgBytes = ArrayUtils.contact(ecgBytes, vo1.ecg);
                } else if (ecgPacket.type == EcgProtocol.PacketType.END) {
                    EcgProtocol.EndPacket vo1 = (EcgProtocol.EndPacket) ecgPacket;
                    ecgBytes = ArrayUtils.contact(ecgBytes, vo1.ecg);
                    motion.firmwareCrc = vo1.crc;
                    // Each pair of bytes becomes one sample, so 256 bytes give 128 samples; the
                    // integer division drops an odd trailing byte.
                    int[] ecgs = new int[ecgBytes.length / 2];
                    for (int i = 0; i < ecgs.length; i++) {
                        byte[] ecg = new byte[2];
                        ecg[0] = ecgBytes[i * 2];
                        ecg[1] = ecgBytes[i * 2 + 1];
                        ecgs[i] = ByteConverter.bytesToInt(ecg[0], ecg[1]);
                    }

                    motion.putData("ecg", ecgs);
                    // The record is valid only when this value equals the CRC carried in the end
                    // packet, and onDataReceived uses that flag to choose the next command.
                    int crc16 = CRC16.crc16(motion.crcData);
                    LogUtils.d("crc16_fw = " + crc16 +
                            ", hexString = 0x" + Integer.toHexString(crc16).toUpperCase());
                    motion.valid = motion.firmwareCrc == crc16;
                    // Runs here because the end packet sorts last, so by this point every buffered
                    // packet has been seen.
                    collectMissingIndices(motion, list);
                }
            }
        }

        // 按已排序的包序号找出缺失的包
        private void collectMissingIndices(MotionRecord motion, ArrayList<EcgProtocol.Packet> list) {
            // Walks indices 0-17 with one cursor into the sorted list. Any index not found at the
            // cursor is recorded as missing.
            motion.missingPackets = new ArrayList<>();
            // This relies on the list being sorted and holding each index once, which onPacket and
            // buildRecord ensure. For example, indices 0, 1, 2 and 4 to 17 give missingPackets
            // [3].
            int next = 0;
            for (int i = 0; i < 18; i++) {
                if (next < list.size() && i == list.get(next).index) {
                    next++;
                } else {
                    motion.missingPackets.add(Integer.valueOf(i));
                }
            }
        }

        /**
         * Copies len bytes starting at start; every call in this class stays within the 20-byte
         * array.
         */
        private byte[] copyRange(byte[] bytes, int start, int len) {
            byte[] copy = new byte[len];
            System.arraycopy(bytes, start, copy, 0, len);
            return copy;
        }
    }

    /**
     * Combines the two bytes with ByteUtils.byte2UnsignedInt. When b1 read as unsigned is 0x20 or
     * more, the value counts as negative: it is subtracted from the "3FFF" constant as converted
     * by ByteUtils, one is added, and the sign is flipped.
     */
    private static int parseAxis(EcgDataParser ad02Parser, byte b1, byte b2) {
        int axis = ByteUtils.byte2UnsignedInt(b1, b2);
        boolean isSigned = ByteUtils.toUnsignedInt(b1) >= 0x20;
        if (isSigned) {
            axis = (ByteUtils.byte2UnsignedInt(ByteUtils.stringToBytes("3FFF")) - axis + 1) * -1;
        }
        return axis;
    }

    @Override
    public void destroy() {
        // Removes this parser from DeviceRegistry3.
        DeviceRegistry3.unregister(this);
    }
}
