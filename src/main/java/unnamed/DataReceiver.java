/*
 * Reassembles one measurement record from a series of 20-byte notifications, each carrying a
 * sub-packet index from 0 to 16, and replies to the device with commands. onData hands every chunk
 * to PacketParser.feed, which decodes one packet, keeps it in a shared list and, on the index-16
 * packet, sorts the list, builds a MotionRecord and checks its CRC. Each accepted packet below
 * index 16 re-arms one pending 500 ms timeout on a main-looper Handler for the next index. When
 * that timeout fires, handleMessage asks for the index again, at most three times, and then gives
 * up. Once a record is built, onData replies with command 0 when the CRC matches and command 1
 * when it does not.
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

public class DataReceiver {

    /**
     * Holds the packet list and the timeout Handler across onData calls, so one record can be
     * spread over many calls.
     */
    public PacketParser parser = new PacketParser();

    /**
     * At most one message with this code is pending, because sendDelayedRequest removes any
     * earlier one before posting.
     */
    public static final int MSG_RECEIVE_TIMEOUT = 10024;

    /**
     * 安排一个定时的请求操作，如果超时，则发送请求一个重发的命令
     *
     * @param h      an Handler
     * @param device a device
     * @param subN   an sub_n
     * @param count  a count
     */
    public void scheduleRequest(Handler h, Device device, int subN, int count) {
        // Starts the retry cycle for a sub-packet with a 500 ms wait. count is the number of
        // re-requests already made, and handleMessage stops once it reaches 3.
        sendDelayedRequest(h, device, subN, count, 500);
    }

    /**
     * 发送一个定时的请求操作，如果超时，则发送请求一个重发的命令
     *
     * @param handler         an Handler
     * @param device          a device
     * @param subN            an sub_n
     * @param count           a count
     * @param timeoutInMillis an timeoutInMillis time
     */
    public void sendDelayedRequest(Handler handler, Device device, int subN, int count, int timeoutInMillis) {
        // The device, index, retry count and delay travel in the Bundle, so handleMessage can
        // repeat the same request and post the next one with count + 1.
        Message message = Message.obtain();
        message.what = MSG_RECEIVE_TIMEOUT;
        Bundle bundle = new Bundle();
        bundle.putSerializable("device", device);
        bundle.putInt("subN", subN);
        bundle.putInt("count", count);
        bundle.putInt("timeoutMillis", timeoutInMillis);
        message.setData(bundle);
        // Removing before sending means a newly arrived packet replaces the wait for the previous
        // index instead of adding a second timer.
        handler.removeMessages(MSG_RECEIVE_TIMEOUT);
        handler.sendMessageDelayed(message, timeoutInMillis);
    }

    /**
     * 发送数据命令
     *
     * @param device          a device
     * @param request         an request command
     * @param subN            an sub_n
     * @param timeoutInMillis an timeoutInMillis time
     */
    public void sendCommand(Device device, int request, int subN, int timeoutInMillis) {
        // A null device is ignored, which also covers a timeout Bundle that held no device.
        if (device == null) {
            return;
        }

        // The send goes out with a DefaultCallback, so its outcome is not examined in this class.
        DeviceController.sendCommand(device, request, subN, timeoutInMillis, true,
                new DefaultCallback());
    }

    /**
     * Receive data from the device
     *
     * @param device   a vital device
     * @param response a byte[] received
     * @param listener a listener for notification
     */
    public void onData(Device device, byte[] response, DataReceiveListener listener) {
        // 将接收到数据进行拼装
        MotionRecord motionRecord = parser.feed(device, response);

        // feed returns non-null only when the index-16 end packet arrives; earlier packets just
        // accumulate.
        if (motionRecord != null) {
            if (motionRecord.crcValid) {
                // 数据完整，可交付业务层使用
                Map<String, Object> dataMap = new HashMap<>();
                dataMap.put("data", motionRecord);

                if (null != listener) {
                    listener.onReceiveData(device, dataMap);
                }
                // Command 0 with index 255 follows every good record, whether or not a listener is
                // registered; the same call also ends the retry path in handleMessage.
                sendCommand(device, 0, 255, 3000);

            } else {
                // 校验失败
                sendCommand(device, 1, 255, 3000);
            }
        }
    }

    /**
     * Decodes and collects the sub-packets of one record and owns the timeout Handler. Because the
     * Handler is bound to the main looper, timeout messages are handled on the main thread.
     */
    public class PacketParser implements Handler.Callback {

        public ArrayList<Packets.Packet> packets = new ArrayList<>();
        public Handler handler = new Handler(Looper.getMainLooper(), this);

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_RECEIVE_TIMEOUT) {
                // 如果超时，则发送请求一个重发的命令
                Bundle data = msg.getData();
                Device device = (Device) data.getSerializable("device");
                int subN = data.getInt("subN");
                int count = data.getInt("count");
                int timeoutInMillis = data.getInt("timeoutMillis");
                // Starting from count 0, an index is re-requested at counts 0, 1 and 2, each after
                // its own wait. With the 500 ms default, about 2 s pass with nothing arriving
                // before the give-up command.
                if (count < 3) {
                    sendCommand(device, 1, subN, timeoutInMillis);

                    // Re-arms the timer for the same index, so the index is asked for again if the
                    // resend also fails to arrive. Any packet that passes the checks in
                    // parsePacket cancels this timer.
                    sendDelayedRequest(handler, device, subN, count + 1, timeoutInMillis);
                } else {
                    /*
                     * 重试多次后放弃接收
                     */
                    sendCommand(device, 0, 255, 3000);
                }

            }
            // Returning false lets the Handler's own handleMessage run too, as Handler.Callback
            // specifies.
            return false;
        }

        public Handler getHandler() {
            return handler;
        }

        /**
         * 解析数据包
         *
         * @param device a Vital device
         * @param data   a byte[] received
         */
        private Packets.Packet parsePacket(Device device, byte[] data) {
            // Input that is not exactly 20 bytes, or whose first byte is neither 0x30 nor 0x31, is
            // dropped before the timeout is touched, so it does not count as progress.
            if (data == null || (data.length != 20)) {
                return null;
            }

            if (data[0] != (byte) 0x30 && data[0] != (byte) 0x31) {
                return null;
            }
            handler.removeMessages(MSG_RECEIVE_TIMEOUT);

            /*
             *收到下一个分包时，安排一个定时的请求，如果超时，则发送请求一个重发的命令
             */
            if (data[1] < 16) {
                // Expects the next index within 500 ms. Index 16 schedules nothing, so no timeout
                // remains pending after the end packet, since removeMessages ran just before.
                sendDelayedRequest(handler, device, data[1] + 1, 0, 500);
            }

            if (data[1] == (byte) 0x00) {
                Packets.HeaderPacket pack = new Packets.HeaderPacket();
                pack.raw = data;
                pack.command = data[0];
                pack.index = data[1];
                // Seconds value from bytes 2-5; assemble multiplies it by 1000 and adds the millis
                // from index 15.
                pack.timestamp = TimeUtils.bytes2Time(new byte[]{data[2], data[3], data[4], data[5]});
                // Bit 0 of byte 6 sets leadOn and bit 1 sets activity, so a value of 0x03 sets
                // both.
                pack.leadOn = (data[6] & 0x01) == 1;
                pack.activity = (data[6] & 0x02) == 2;
                // Five unsigned big-endian 16-bit values from byte pairs 7-8 through 15-16.
                // Masking with 0xFF stops sign extension, so 0x03, 0x20 gives 800.
                pack.rri = new int[]{
                        ((data[7] & 0xFF) << 8) | (data[8] & 0xFF),
                        ((data[9] & 0xFF) << 8) | (data[10] & 0xFF),
                        ((data[11] & 0xFF) << 8) | (data[12] & 0xFF),
                        ((data[13] & 0xFF) << 8) | (data[14] & 0xFF),
                        ((data[15] & 0xFF) << 8) | (data[16] & 0xFF)};
                pack.acc = new Motion(data[17], data[18], data[19]);
                return pack;
            }

            if (data[1] == (byte) 0x01) {
                Packets.Body1Packet pack = new Packets.Body1Packet();
                pack.raw = data;
                pack.command = data[0];
                pack.index = data[1];
                // Four x/y/z triples fill bytes 2-13.
                pack.acc = new Motion[4];
                pack.acc[0] = new Motion(data[2], data[3], data[4]);
                pack.acc[1] = new Motion(data[5], data[6], data[7]);
                pack.acc[2] = new Motion(data[8], data[9], data[10]);
                pack.acc[3] = new Motion(data[11], data[12], data[13]);
                pack.ecg = new int[3];
                // Three ECG samples come from the byte pairs starting at 14, 16 and 18, which uses
                // the packet up to byte 19.
                for (int i = 0; i < 3; i++) {
                    pack.ecg[i] = ByteConverter.bytesToInt(data[2 * i + 14], data[2 * i + 1 + 14]);
                }
                return pack;
            }

            // Indices 2 to 14 each carry nine samples from bytes 2-19, giving 13 packets and 117
            // samples. Adding the 3 samples from index 1 and the 8 from index 15, a full record
            // has 128 ECG samples.
            if (1 < data[1] && data[1] < 15) {
                Packets.Body2Packet pack = new Packets.Body2Packet();
                pack.raw = data;
                pack.command = data[0];
                pack.index = data[1];
                pack.ecg = new int[9];
                for (int i = 0; i < 9; i++) {
                    pack.ecg[i] = ByteConverter.bytesToInt(data[2 * i + 2], data[2 * i + 1 + 2]);
                }
                return pack;
            }

            if (data[1] == (byte) 0x0f) {
                Packets.Body3Packet pack = new Packets.Body3Packet();
                pack.raw = data;
                pack.command = data[0];
                pack.index = data[1];
                pack.ecg = new int[8];
                for (int i = 0; i < 8; i++) {
                    pack.ecg[i] = ByteConverter.bytesToInt(data[2 * i + 2], data[2 * i + 1 + 2]);
                }
                // The unsigned value of bytes 18-19 is reduced modulo 1000, so 1024 becomes 24.
                pack.millis = ByteUtils.byte2UnsignedInt(data[18], data[19]) % 1000;
                return pack;
            }

            if (data[1] == (byte) 0x10) {
                Packets.EndPacket pack = new Packets.EndPacket();
                pack.raw = data;
                pack.command = data[0];
                pack.index = data[1];
                // Only the expected CRC in bytes 2-3 is decoded from the end packet.
                pack.crc = ByteUtils.byte2UnsignedInt(data[2], data[3]);
                return pack;
            }

            // Any other index, including values above 16, yields null.
            return null;

        }

        /**
         * 将数据拼装
         *
         * @param device a Vital device
         * @param data   a byte[] received
         * @return motionRecord
         */
        public MotionRecord feed(Device device, byte[] data) {

            // An invalid chunk returns null and leaves the collected list untouched.
            Packets.Packet packet = parsePacket(device, data);
            if (packet == null) {
                return null;
            }

            // 收到的第一个分包header
            if (packet.type == Packets.PacketType.HEADER) {
                // 准备新数据的拼装，清空已收到的分包
                if (!ListUtils.isEmpty(packets)) {
                    // A header begins a new record, so anything collected before it, such as an
                    // unfinished earlier record, is dropped.
                    packets.clear();
                }
            }

            // Packets are kept in arrival order here; assemble sorts them by index. An index that
            // is already held is not added a second time.
            boolean alreadyReceived = false;
            // The first copy of an index is kept. A resent duplicate is ignored even if its bytes
            // differ.
            for (Packets.Packet received : packets) {
                if (received.index == packet.index) {
                    alreadyReceived = true;
                    break;
                }
            }
            if (!alreadyReceived) {
                packets.add(packet);
            }

            // The end packet closes the record whether or not every index arrived; gaps are
            // reported in missingPackets and do not hold back delivery.
            if (packet.type == Packets.PacketType.END) {
                MotionRecord motionRecord = new MotionRecord();
                // device is dereferenced here, so feed needs a non-null device once an end packet
                // arrives.
                motionRecord.deviceID = device.getId();
                motionRecord.deviceSN = device.getSn();
                motionRecord.deviceName = device.getName();
                motionRecord.deviceModel = device.getModel();
                motionRecord.putData("magnification", DeviceInfoUtils.getMagnification(device));
                assemble(packets, motionRecord);
                // Clearing after assembly makes the next record start empty even if its header is
                // lost.
                packets.clear();
                return motionRecord;
            }

            return null;
        }

        /**
         * 将数据拼装
         *
         * @param packets list
         * @param motion  motionRecord
         */
        private void assemble(ArrayList<Packets.Packet> packets, MotionRecord motion) {
            // Sorting by index restores send order, because feed keeps arrival order. The
            // subtraction cannot overflow for the indices parsePacket accepts.
            Collections.sort(packets, new Comparator<Packets.Packet>() {
                @Override
                public int compare(Packets.Packet o1, Packets.Packet o2) {
                    return o1.index - o2.index;
                }
            });
            // If the header is missing, time stays 0 and the record time becomes just the millis
            // part.
            long time = 0;

            for (Packets.Packet pack : packets) {
                motion.appendRaw(pack.raw);

                // 将包的内容从包中抽取
                if (pack.type != Packets.PacketType.END) {
                    // Every packet except the end contributes bytes 2-19, 18 bytes each, so a
                    // complete record gives a 16 × 18 = 288-byte payload. The end packet's bytes
                    // go into raw but not into the checksummed payload.
                    byte[] content = new byte[pack.raw.length - 2];
                    System.arraycopy(pack.raw, 2, content, 0, pack.raw.length - 2);
                    motion.appendPayload(content);
                }

                // 将包体转换成记录对象，整个拼装过程就是一个借助记录对象进行的转换过程。
                if (pack.type == Packets.PacketType.HEADER) {
                    Packets.HeaderPacket body = (Packets.HeaderPacket) pack;
                    time = body.timestamp;
                    motion.putData("leadOn", body.leadOn);
                    motion.putData("activity", body.activity);
                    motion.addRRI(body.rri);
                    motion.addACC(body.acc);
                } else if (pack.type == Packets.PacketType.BODY_1) {
                    Packets.Body1Packet body = (Packets.Body1Packet) pack;
                    motion.addACC(body.acc);
                    motion.addECG(body.ecg);
                } else if (pack.type == Packets.PacketType.BODY_2) {
                    Packets.Body2Packet body = (Packets.Body2Packet) pack;
                    motion.addECG(body.ecg);
                } else if (pack.type == Packets.PacketType.BODY_3) {
                    Packets.Body3Packet body = (Packets.Body3Packet) pack;
                    motion.addECG(body.ecg);
                    // For example, a header time of 1000 and millis of 24 give 1000024.
                    motion.putData("time", time * 1000 + body.millis);
                    motion.setTime(time * 1000 + body.millis);
                } else if (pack.type == Packets.PacketType.END) {
                    Packets.EndPacket end = (Packets.EndPacket) pack;
                    motion.expectedCrc = end.crc;

                    // The CRC is computed over the payload of the packets that arrived, so a gap
                    // changes the bytes being checked.
                    int crc16_fw_signed = CRC16.crc16(motion.payload);
                    LogUtils.d("crc16_fw = " + crc16_fw_signed + ", hexString = 0x"
                            + Integer.toHexString(crc16_fw_signed).toUpperCase());
                    motion.crcValid = (motion.expectedCrc == crc16_fw_signed);

                    // 整个包完全收到后，给记录加上各分包的缺失情况，
                    fillMissingChannels(motion, packets);
                }
            }
        }

        /**
         * 将数据缺失情况添加到记录上
         *
         * @param motion  a MotionRecord
         * @param packets list
         */
        private void fillMissingChannels(MotionRecord motion, ArrayList<Packets.Packet> packets) {
            motion.missingPackets = new ArrayList<>();
            int receivedIdx = 0;
            // Walks indices 0 to 16 alongside the sorted, duplicate-free list and advances in the
            // list only on a match. For example, received indices 0, 1 and 3 to 16 give
            // missingPackets [2].
            for (int expected = 0; expected < 17; expected++) {
                if (receivedIdx < packets.size() && expected == packets.get(receivedIdx).index) {
                    receivedIdx++;
                } else {
                    motion.missingPackets.add(expected);
                }
            }
        }
    }
}
