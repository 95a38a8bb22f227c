/*
 * Reassembles one measurement, sent by the device as 17 twenty-byte packets with indexes 0 to 16,
 * into a MotionRecord. Each packet goes from receive to PacketParser.decode, which buffers it by
 * index. When the END packet arrives, the buffer is assembled in index order, checked against its
 * CRC16 and given a heart rate. Each accepted packet cancels the pending timeout and schedules a
 * new one on a main-looper Handler, which re-requests a packet that does not arrive in time. After
 * each record, receive forwards valid records to the listener and sends a 0xFF request whose
 * second argument is 0 if the CRC matched and 1 if it did not.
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

public class EcgPacketDataSource implements DeviceDataSource {

    /**
     * Tags the timeout messages, so removeMessages can cancel the pending one before a new one is
     * queued.
     */
    public static final int MESSAGE_WHAT = 10024;

    /**
     * Holds the packet buffer and the timeout Handler, so one data source keeps state for one
     * record in progress at a time.
     */
    public PacketParser parser = new PacketParser();

    static {
        // Runs once when the class loads, before any record reaches isValid or calculate.
        HeartRateCalculator.init();
    }

    @Override
    public void receive(Device device, byte[] data, DataReceiveListener dataReceiveListener) {
        MotionRecord motionRecord = parser.decode(device, data);
        if (motionRecord != null) {
            if (motionRecord.valid) {
                Map<String, Object> result = new HashMap<>();
                result.put("data", motionRecord);
                if (dataReceiveListener != null) {
                    dataReceiveListener.onReceiveData(device, result);
                }
                sendRequest(device, 0, 0XFF, 3000);
            } else {
                sendRequest(device, 1, 0XFF, 3000);
            }
        }
    }

    /**
     * Same as scheduleCommand with a 500 ms delay.
     */
    public void sendCommand(Handler handler, Device device, int subN, int tryAgainCount) {
        scheduleCommand(handler, device, subN, tryAgainCount, 500);
    }

    /**
     * The delay and the timeout stored in the bundle are the same value, so handleMessage
     * reschedules retries at the same interval. Removing queued MESSAGE_WHAT messages first leaves
     * at most one pending timeout on the handler.
     */
    public void scheduleCommand(Handler handler, Device device, int subN, int tryAgainCount, int timeoutMillis) {
        Message message = Message.obtain();
        message.what = MESSAGE_WHAT;
        Bundle bundle = new Bundle();
        bundle.putSerializable("device", device);
        bundle.putInt("subN", subN);
        bundle.putInt("count", tryAgainCount);
        bundle.putInt("timeoutMillis", timeoutMillis);
        message.setData(bundle);
        handler.removeMessages(MESSAGE_WHAT);
        handler.sendMessageDelayed(message, timeoutMillis);
    }

    /**
     * A null device sends nothing; the call to handleMessage can pass the device read back from
     * the bundle.
     */
    public void sendRequest(Device device, int retryCount, int subN, int timeoutMillis) {
        if (device == null) {
            return;
        }
        DeviceController.sendCommand(device, retryCount, subN, timeoutMillis, true, new DefaultCallback());
    }

    @Override
    public void destroy() {
        DeviceRegistry3.unregister(this);
    }

    /**
     * Handles its own timeout messages as the Handler's callback, so the buffer and the retry
     * state live in one object.
     */
    public class PacketParser implements Handler.Callback {

        /**
         * Sorted only during assemble. It holds at most one packet per index, and it is emptied
         * when a new header arrives or after a record is assembled.
         */
        public ArrayList<EcgPacket2.Packet> packets = new ArrayList<>();
        public Handler handler;

        public PacketParser() {
            // Binding to the main looper runs every timeout on the main thread, whatever thread
            // built the parser.
            handler = new Handler(Looper.getMainLooper(), this);
        }

        public Handler getHandler() {
            return handler;
        }

        /**
         * A header with packets still buffered starts a new record. For example, if packets 0 to 5
         * are buffered and header 0 arrives again, those six are dropped. A record is built on END
         * even if indexes are missing; fillMissingIndexes lists them.
         */
        public MotionRecord decode(Device device, byte[] body) {
            EcgPacket2.Packet packet = parsePacket(device, body);
            if (packet == null) return null;
            if (packet.type == EcgPacket2.PacketType.HEADER && !ListUtils.isEmpty(packets)) {
                packets.clear();
            }
            // A resent index replaces the copy already buffered, so each index is kept once.
            for (int i = packets.size() - 1; i >= 0; i--) {
                if (packets.get(i).index == packet.index) {
                    packets.remove(i);
                }
            }
            packets.add(packet);
            if (packet.type == EcgPacket2.PacketType.END) {
                MotionRecord motionRecord = new MotionRecord();
                motionRecord.deviceID = device.getId();
                motionRecord.deviceSN = device.getSn();
                motionRecord.deviceName = device.getName();
                motionRecord.deviceModel = device.getModel();
                motionRecord.putData("magnification", DeviceInfoUtils.getMagnification(device));

                assemble(packets, motionRecord);
                // Cleared after assembly so the next header starts from an empty buffer; assemble
                // sorted this same list in place.
                packets.clear();

                // A full set carries 3 + 13×9 + 8 = 128 samples, from Body1, Body2 and Body3,
                // which matches the 128 passed here. HR is added only when isValid accepts the
                // samples.
                if (HeartRateCalculator.isValid((int[]) motionRecord.getData("ecg"), 128)) {
                    motionRecord.putData("HR", HeartRateCalculator.calculate());
                }
                return motionRecord;
            }
            return null;
        }

        /**
         * Accepts only 20-byte packets whose first byte is 0x30 or 0x31. Byte 1 is the index, and
         * it picks the layout: 0 header, 1 Body1, 2 to 14 Body2, 15 Body3, 16 END. Any other index
         * returns null.
         */
        private EcgPacket2.Packet parsePacket(Device device, byte[] bytes) {
            if (bytes == null || bytes.length != 20) return null;
            if (bytes[0] != (byte) 0x30 && bytes[0] != (byte) 0x31) return null;

            // Cancels the timeout for any accepted packet, even one whose index later yields null.
            handler.removeMessages(MESSAGE_WHAT);
            // ask for the next packet unless this one is the last
            if (bytes[1] < 0x10) {
                scheduleCommand(handler, device, bytes[1] + 1, 0, 500);
            }

            // Bytes 2 to 5 hold the time. Bit 0 of byte 6 is leadOn and bit 1 is activity. Bytes 7
            // to 16 hold five unsigned big-endian RR values, and bytes 17 to 19 hold one motion
            // sample.
            if (bytes[1] == 0) {
                EcgPacket2.Header header = new EcgPacket2.Header();
                header.raw = bytes;
                header.flag = bytes[0];
                header.index = bytes[1];
                header.time = TimeUtils.bytes2Time(new byte[]{bytes[2], bytes[3], bytes[4], bytes[5]});
                header.leadOn = (bytes[6] & 0x01) == 0x01;
                header.activity = (bytes[6] & 0x02) == 0x02;
                header.rri = new int[5];
                // Masking with 0xFF stops sign extension; for example, bytes 0x03, 0x20 give
                // 0x0320 = 800.
                header.rri[0] = (bytes[7] & 0xFF) << 8 | bytes[8] & 0xFF;
                header.rri[1] = (bytes[9] & 0xFF) << 8 | bytes[10] & 0xFF;
                header.rri[2] = (bytes[11] & 0xFF) << 8 | bytes[12] & 0xFF;
                header.rri[3] = (bytes[13] & 0xFF) << 8 | bytes[14] & 0xFF;
                header.rri[4] = (bytes[15] & 0xFF) << 8 | bytes[16] & 0xFF;
                header.motion = new Motion(bytes[17], bytes[18], bytes[19]);
                return header;
            }

            // Four motion triples in bytes 2 to 13, then three ECG samples from the byte pairs 14
            // to 19.
            if (bytes[1] == 1) {
                EcgPacket2.Body1 body1 = new EcgPacket2.Body1();
                body1.raw = bytes;
                body1.flag = bytes[0];
                body1.index = bytes[1];
                body1.motions = new Motion[4];
                body1.motions[0] = new Motion(bytes[2], bytes[3], bytes[4]);
                body1.motions[1] = new Motion(bytes[5], bytes[6], bytes[7]);
                body1.motions[2] = new Motion(bytes[8], bytes[9], bytes[10]);
                body1.motions[3] = new Motion(bytes[11], bytes[12], bytes[13]);
                body1.ecg = new int[3];
                for (int i = 0; i < body1.ecg.length; i++) {
                    body1.ecg[i] = ByteConverter.toInt(bytes[14 + i * 2], bytes[14 + i * 2 + 1]);
                }
                return body1;
            }

            // Indexes 2 to 14 are 13 packets, each with nine ECG samples from bytes 2 to 19.
            if (1 < bytes[1] && bytes[1] < 15) {
                EcgPacket2.Body2 body2 = new EcgPacket2.Body2();
                body2.raw = bytes;
                body2.flag = bytes[0];
                body2.index = bytes[1];
                body2.ecg = new int[9];
                for (int i = 0; i < body2.ecg.length; i++) {
                    body2.ecg[i] = ByteConverter.toInt(bytes[2 + i * 2], bytes[2 + i * 2 + 1]);
                }
                return body2;
            }

            if (bytes[1] == 15) {
                EcgPacket2.Body3 body3 = new EcgPacket2.Body3();
                body3.raw = bytes;
                body3.flag = bytes[0];
                body3.index = bytes[1];
                body3.ecg = new int[8];
                for (int i = 0; i < body3.ecg.length; i++) {
                    body3.ecg[i] = ByteConverter.toInt(bytes[2 + i * 2], bytes[2 + i * 2 + 1]);
                }
                // Bytes 18 and 19 become an offset in the range 0 to 999; for example, a value of
                // 1234 gives 234.
                body3.timeOffset = ByteUtils.byte2UnsignedInt(bytes[18], bytes[19]) % 1000;
                return body3;
            }

            // Only bytes 2 and 3 are read, as the expected CRC16; the rest of the END packet is
            // ignored.
            if (bytes[1] == 16) {
                EcgPacket2.End end = new EcgPacket2.End();
                end.raw = bytes;
                end.flag = bytes[0];
                end.index = bytes[1];
                end.crc = ByteUtils.byte2UnsignedInt(bytes[2], bytes[3]);
                return end;
            }
            return null;
        }

        /**
         * Sorting by index makes the CRC input, the payload and the sample order follow the index
         * order, not the arrival order.
         */
        private void assemble(ArrayList<EcgPacket2.Packet> packets, MotionRecord record) {
            Collections.sort(packets, new Comparator<EcgPacket2.Packet>() {
                @Override
                public int compare(EcgPacket2.Packet o1, EcgPacket2.Packet o2) {
                    return o1.index - o2.index;
                }
            });
            // Stays 0 if no header was buffered, so the record time would be the Body3 offset
            // alone.
            long time = 0;
            for (EcgPacket2.Packet packet : packets) {
                // Raw bytes of every packet, END included, go into crcData before the CRC is
                // computed over it.
                record.appendToCrc(packet.raw);
                if (packet.type != EcgPacket2.PacketType.END) {
                    byte[] payload = new byte[packet.raw.length - 2]; //第一位标志位 第二位packet index 有效数据从第三位开始
                    System.arraycopy(packet.raw, 2, payload, 0, packet.raw.length - 2);
                    record.appendPayload(payload);
                }
                if (packet.type == EcgPacket2.PacketType.HEADER) {
                    EcgPacket2.Header header = (EcgPacket2.Header) packet;
                    time = header.time;
                    record.putData("leadOn", header.leadOn);
                    record.putData("activity", header.activity);
                    record.addRRI(((EcgPacket2.Header) packet).rri);
                    record.addACC(header.motion);
                } else if (packet.type == EcgPacket2.PacketType.BODY_1) {
                    EcgPacket2.Body1 body1 = (EcgPacket2.Body1) packet;
                    record.addACC(body1.motions);
                    record.addECG(body1.ecg);
                } else if (packet.type == EcgPacket2.PacketType.BODY_2) {
                    EcgPacket2.Body2 ecgPacket = (EcgPacket2.Body2) packet;
                    record.addECG(ecgPacket.ecg);
                } else if (packet.type == EcgPacket2.PacketType.BODY_3) {
                    EcgPacket2.Body3 ecgPacket = (EcgPacket2.Body3) packet;
                    record.addECG(ecgPacket.ecg);
                    // The header time is scaled by 1000 and the offset is added; for example, time
                    // 100 and offset 250 give 100250.
                    record.putData("time", time * 1000 + ecgPacket.timeOffset);
                    record.setTime(time * 1000 + ecgPacket.timeOffset);
                } else if (packet.type == EcgPacket2.PacketType.END) {
                    EcgPacket2.End end = (EcgPacket2.End) packet;
                    record.crc = end.crc;
                    int crc16_fw = CRC16.crc16(record.crcData);
                    LogUtils.d("crc16_fw = " + crc16_fw + ", hexString = 0x" + Integer.toHexString(crc16_fw).toUpperCase());
                    // END is always in the list, since decode only assembles on an END packet, and
                    // it sorts last at index 16. So valid and missingIndexes are set after all the
                    // other packets have been added.
                    record.valid = (record.crc == crc16_fw);
                    fillMissingIndexes(record, packets);
                }
            }
        }

        /**
         * Two-pointer walk over the sorted, de-duplicated list, whose indexes lie in 0 to 16. For
         * example, indexes 0, 1, 3, …, 16 give missingIndexes [2].
         */
        private void fillMissingIndexes(MotionRecord record, ArrayList<EcgPacket2.Packet> packets) {
            record.missingIndexes = new ArrayList<>();
            for (int i = 0, j = 0; i < 17; i++) {
                if (j >= packets.size() || i != packets.get(j).index) {
                    record.missingIndexes.add(i);
                } else {
                    j++;
                }
            }
        }

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MESSAGE_WHAT) {
                Bundle bundle = msg.getData();
                Device device = (Device) bundle.getSerializable("device");
                int subN = bundle.getInt("subN");
                int count = bundle.getInt("count");
                int timeoutMillis = bundle.getInt("timeoutMillis");
                if (count < 3) {
                    sendRequest(device, 1, subN, timeoutMillis);
                    scheduleCommand(handler, device, subN, count + 1, timeoutMillis);
                } else {
                    sendRequest(device, 0, 0XFF, 3000);
                }
            }
            return false;
        }
    }

}
