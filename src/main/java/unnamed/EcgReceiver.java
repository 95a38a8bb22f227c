/*
 * Rebuilds one record from a device's 20-byte packets, indexed 0 through 29, and hands it to a
 * listener. onPacket passes each packet to the inner PacketAssembler, which parses it, buffers it
 * by index and, when the end packet arrives, sorts the buffer, joins the payloads, checks a CRC16
 * over them and returns a MotionRecord. Each parsed packet below index 29 also queues a delayed
 * main-thread message that asks again for the next index if it does not come; every newer packet
 * cancels the one still pending. Once a record comes back, onPacket sends one last command whose
 * value shows whether the CRC matched.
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

public class EcgReceiver implements DeviceDataSource {
    /**
     * Both the delayed retry messages and the calls that cancel them use this what code, so at
     * most one retry is pending on the assembler's handler.
     */
    public static final int MESSAGE_WHAT = 10024;
    /**
     * Holds the packet buffer between calls, so one EcgReceiver should serve the packets of one
     * device stream at a time.
     */
    public PacketAssembler packetAssembler = new PacketAssembler();

    /**
     * A null device is ignored; otherwise the command goes out through DeviceController with the
     * given value, sub-number and timeout and a default callback.
     */
    public static void sendCommand(Device device, int value, int subN, int timeout) {
        if (device == null) {
            return;
        }
        DeviceController.sendCommand(device, value, subN, timeout, true, new DefaultCallback());
    }

    @Override
    public void onPacket(Device device, byte[] packet, DataReceiveListener dataReceiveListener) {
        // This returns null for every packet except the end packet, so nothing is reported until
        // the record is complete.
        MotionRecord motionRecord = packetAssembler.acceptPacket(device, packet);
        if (motionRecord != null) {
            if (motionRecord.crcValid) {
                HashMap<String, Object> data = new HashMap<>();
                data.put("data", motionRecord);
                dataReceiveListener.onReceiveData(device, data);

                // The value 0 command with sub-number 255 follows a record whose CRC matched; the
                // listener hears of the record only in that case.
                sendCommand(device, 0, 255, 3000);
            } else {
                // When the CRC does not match, the record is dropped and the value 1 command with
                // sub-number 255 is sent instead.
                sendCommand(device, 1, 255, 3000);
            }

        }
    }

    /**
     * Starts the retry cycle for index subN with a 500 ms delay; callers pass count 0, so the
     * first re-request goes out 500 ms after the last packet if nothing newer arrives.
     */
    public void scheduleCommand(Handler handler, Device device, int subN, int count) {
        postDelayedCommand(handler, device, subN, count, 500);
    }

    /**
     * Packs everything handleMessage needs into the Bundle, because the message is the only state
     * that survives between one retry and the next.
     */
    public void postDelayedCommand(Handler handler, Device device, int subN, int count, int timeoutMillis) {
        Message message = Message.obtain();
        message.what = MESSAGE_WHAT;
        Bundle bundle = new Bundle();
        bundle.putSerializable("device", device);
        bundle.putInt("subN", subN);
        bundle.putInt("count", count);
        bundle.putInt("timeoutMillis", timeoutMillis);
        message.setData(bundle);
        // Drops any retry still pending so that only the newest schedule can fire.
        handler.removeMessages(MESSAGE_WHAT);
        handler.sendMessageDelayed(message, timeoutMillis);
    }

    @Override
    public void destroy() {
        DeviceRegistry3.unregister(this);
    }

    /**
     * Collects packets into a record and drives re-requests for packets that go missing; its
     * handler runs on the main looper, so handleMessage always runs on the main thread.
     */
    public class PacketAssembler implements Handler.Callback {

        public Handler handler = new Handler(Looper.getMainLooper(), this);
        /**
         * Buffer for the record being built: the header packet clears it, a repeated index
         * replaces its earlier copy, and it is emptied again after the end packet.
         */
        public ArrayList<EcgPackets.Packet> packets = new ArrayList<>();

        /**
         * Walks the packets in index order and fills the record: every raw packet is appended, the
         * CRC input is built, and each packet type adds its own fields. The checks, missing-index
         * list and time are set only when the END packet is reached, which sorting places last.
         */
        private void buildRecord(ArrayList<EcgPackets.Packet> packets, MotionRecord record) {
            // Sorting first puts the END packet (index 29) last, so the CRC is computed over all
            // earlier payloads and fillMissingIndices can rely on ascending order.
            Collections.sort(packets, new Comparator<EcgPackets.Packet>() {
                @Override
                public int compare(EcgPackets.Packet p1, EcgPackets.Packet p2) {
                    return p1.index - p2.index;
                }
            });

            long headerTime = 0;

            for (EcgPackets.Packet packet : packets) {
                record.appendRawData(packet.raw);

                if (packet.type != EcgPackets.PacketType.END) {
                    // CRC input leaves out the two leading tag and index bytes, so each non-end
                    // packet adds 18 bytes; a full set of 29 gives 522 bytes before the end
                    // packet.
                    byte[] data = new byte[packet.raw.length - 2];
                    System.arraycopy(packet.raw, 2, data, 0, packet.raw.length - 2);
                    record.appendCrcData(data);
                } else {
                    // Only bytes 2 to 11 of the end packet (four ECG samples and the millisecond
                    // field) enter the CRC, which keeps out the CRC bytes 12 and 13; a full record
                    // gives 522 + 10 = 532 bytes.
                    byte[] data = new byte[10];
                    System.arraycopy(packet.raw, 2, data, 0, 10);
                    record.appendCrcData(data);
                }

                if (packet.type == EcgPackets.PacketType.HEADER) {
                    EcgPackets.HeaderPacket headerPacket = (EcgPackets.HeaderPacket) packet;
                    headerTime = headerPacket.timestamp;
                    record.putData("leadOn", headerPacket.leadOn);
                    record.putData("activity", headerPacket.activity);
                    record.addRRI(headerPacket.rri);
                    record.addACC(headerPacket.acc);
                } else if (packet.type == EcgPackets.PacketType.BODY_1) {
                    EcgPackets.Body1Packet body1Packet = (EcgPackets.Body1Packet) packet;
                    record.addACC(body1Packet.acc);
                    record.addECG(body1Packet.ecg);
                } else if (packet.type == EcgPackets.PacketType.BODY_2) {
                    EcgPackets.Body2Packet body2Packet = (EcgPackets.Body2Packet) packet;
                    record.addECG(body2Packet.ecg);
                } else if (packet.type == EcgPackets.PacketType.END) {
                    EcgPackets.EndPacket endPacket = (EcgPackets.EndPacket) packet;
                    record.addECG(endPacket.ecg);
                    record.firmwareCrc = endPacket.crc;
                    // The CRC is computed over the payloads gathered so far, so a record with
                    // missing packets will normally fail this comparison.
                    int crc16 = CRC16.crc16(record.crcData);
                    LogUtils.d("crc16_fw = " + crc16 + ", hexString = 0x" + Integer.toHexString(crc16).toUpperCase());
                    record.crcValid = record.firmwareCrc == crc16;
                    // The packets are sorted by now, which fillMissingIndices needs for its single
                    // pass.
                    fillMissingIndices(record, packets);
                    // headerTime stays 0 if no header packet was buffered; with headerTime 5 and
                    // millis 250 the stored time is 5 * 1000 + 250 = 5250.
                    record.putData("time", headerTime * 1000 + endPacket.millis);
                    record.setTime(headerTime * 1000 + endPacket.millis);
                }

            }

        }

        // Collects the indices (0..29) of packets that were not received.
        private void fillMissingIndices(MotionRecord record, ArrayList<EcgPackets.Packet> packets) {
            // Two-pointer walk over 0..29 and the sorted packets: an index counts as present only
            // when it equals the next buffered packet's index.
            record.missingIndices = new ArrayList<Integer>();
            int j = 0;
            // Example: buffered indices 0, 1, 3, 29 give missing indices 2 and 4 through 28.
            for (int i = 0; i < 30; i++) {
                if (j < packets.size() && i == packets.get(j).index) {
                    j++;
                } else {
                    record.missingIndices.add(i);
                }
            }
        }

        // A 20-byte packet: index 0 is the header, 1 and 2..28 carry the body, 29 ends the record.
        private EcgPackets.Packet parsePacket(Device device, byte[] data) {
            if (data == null || data.length != 20) {
                return null;
            }
            // Packets must be exactly 20 bytes and start with tag 0x30 or 0x31; any other input is
            // ignored and leaves the retry timer untouched.
            if (data[0] != 0x30 && data[0] != 0x31) {
                return null;
            }
            // A valid packet proves the link is alive, so the pending retry for the previous index
            // is cancelled before a new one is set.
            handler.removeMessages(MESSAGE_WHAT);
            // For index 0 through 28 a re-request for the next index is queued; the end packet
            // (29, 0x1D) queues none, so the retry cycle ends there. Index bytes are signed, so a
            // byte above 0x7F reads as negative.
            if (data[1] < 0x1D) {
                EcgReceiver.this.scheduleCommand(handler, device, data[1] + 1, 0);
            }
            if (data[1] == 0) {
                EcgPackets.HeaderPacket headerPacket = new EcgPackets.HeaderPacket();
                headerPacket.raw = data;
                headerPacket.tag = data[0];
                headerPacket.index = data[1];
                byte[] timeBytes = new byte[4];
                timeBytes[0] = data[2];
                timeBytes[1] = data[3];
                timeBytes[2] = data[4];
                timeBytes[3] = data[5];
                headerPacket.timestamp = TimeUtils.bytes2Time(timeBytes);
                // Bit 0 of byte 6 gives the leadOn flag and bit 1 the activity flag; byte 6 = 0x03
                // sets both.
                headerPacket.leadOn = (data[6] & 0xFF & 0x01) == 0x01;
                headerPacket.activity = (data[6] & 0xFF & 0x02) == 0x02;
                headerPacket.rri = new int[5];
                // Five big-endian unsigned 16-bit values from bytes 7 to 16; bytes 0x01, 0x2C give
                // 300.
                headerPacket.rri[0] = (data[7] & 0xFF) << 8 | (data[8] & 0xFF);
                headerPacket.rri[1] = (data[9] & 0xFF) << 8 | (data[10] & 0xFF);
                headerPacket.rri[2] = (data[11] & 0xFF) << 8 | (data[12] & 0xFF);
                headerPacket.rri[3] = (data[13] & 0xFF) << 8 | (data[14] & 0xFF);
                headerPacket.rri[4] = (data[15] & 0xFF) << 8 | (data[16] & 0xFF);
                // The header's last three bytes form a single motion sample.
                headerPacket.acc = new Motion(data[17], data[18], data[19]);
                return headerPacket;
            } else if (data[1] == 1) {
                EcgPackets.Body1Packet body1Packet = new EcgPackets.Body1Packet();
                body1Packet.raw = data;
                body1Packet.tag = data[0];
                body1Packet.index = data[1];
                body1Packet.acc = new Motion[4];
                body1Packet.acc[0] = new Motion(data[2], data[3], data[4]);
                body1Packet.acc[1] = new Motion(data[5], data[6], data[7]);
                body1Packet.acc[2] = new Motion(data[8], data[9], data[10]);
                body1Packet.acc[3] = new Motion(data[11], data[12], data[13]);
                body1Packet.ecg = new int[3];
                for (int i = 0; i < 3; i++) {
                    // Index 1 holds four motion samples in bytes 2 to 13, then three ECG samples
                    // in byte pairs starting at 14, 16 and 18.
                    body1Packet.ecg[i] = ByteConverter.toInt(data[2 * i + 14], data[2 * i + 1 + 14]);
                }
                return body1Packet;
            } else if (0x01 < data[1] && data[1] < 0x1D) {
                EcgPackets.Body2Packet body2Packet = new EcgPackets.Body2Packet();
                body2Packet.raw = data;
                body2Packet.tag = data[0];
                body2Packet.index = data[1];
                body2Packet.ecg = new int[9];
                for (int i = 0; i < 9; i++) {
                    // Indices 2 to 28 carry nine ECG samples each, one per byte pair from bytes 2
                    // to 19.
                    body2Packet.ecg[i] = ByteConverter.toInt(data[2 * i + 2], data[2 * i + 1 + 2]);
                }
                return body2Packet;
            } else if (data[1] == 0x1D) {
                EcgPackets.EndPacket endPacket = new EcgPackets.EndPacket();
                endPacket.raw = data;
                endPacket.tag = data[0];
                endPacket.index = data[1];
                endPacket.ecg = new int[4];
                for (int i = 0; i < 4; i++) {
                    endPacket.ecg[i] = ByteConverter.toInt(data[2 * i + 2], data[2 * i + 1 + 2]);
                }
                // Bytes 10 and 11 give the milliseconds; the modulo keeps the value below 1000, so
                // 1250 becomes 250.
                endPacket.millis = ByteUtils.byte2UnsignedInt(data[10], data[11]) % 1000;
                // The CRC sent by the device, compared in buildRecord with the CRC16 computed over
                // the gathered payloads.
                endPacket.crc = ByteUtils.byte2UnsignedInt(data[12], data[13]);
                return endPacket;
            }
            return null;
        }

        // Re-requests the next packet up to three times, then gives up.
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MESSAGE_WHAT) {
                Bundle bundle = msg.getData();
                Device device = (Device) bundle.getSerializable("device");
                int subN = bundle.getInt("subN");
                int count = bundle.getInt("count");
                int timeoutMillis = bundle.getInt("timeoutMillis");
                // Counts 0, 1 and 2 each send a re-request and queue the next attempt, giving
                // three re-requests in all; at count 3 the same value 0, sub-number 255 command
                // used after a good record is sent and no further retry is queued.
                if (count < 3) {
                    EcgReceiver.sendCommand(device, 1, subN, timeoutMillis);
                    EcgReceiver.this.postDelayedCommand(this.handler, device, subN, count + 1, timeoutMillis);
                } else {
                    EcgReceiver.sendCommand(device, 0, 255, 3000);
                }
            }
            // Returning false tells the Handler the message was not consumed.
            return false;
        }

        public Handler getHandler() {
            return handler;
        }

        public MotionRecord acceptPacket(Device device, byte[] data) {
            EcgPackets.Packet packet = parsePacket(device, data);
            if (packet == null) {
                return null;
            }
            // A header packet begins a new record, so whatever was buffered from an unfinished
            // record is discarded.
            if (packet.type == EcgPackets.PacketType.HEADER) {
                if (!ListUtils.isEmpty(packets)) {
                    packets.clear();
                }
            }
            // A resent index replaces the copy already buffered, so each index is kept once.
            for (int i = packets.size() - 1; i >= 0; i--) {
                if (packets.get(i).index == packet.index) {
                    packets.remove(i);
                }
            }
            // Packets are buffered in arrival order; buildRecord sorts them later.
            packets.add(packet);
            // The end packet completes the record even when some indices never arrived; those are
            // listed in missingIndices instead of delaying the result.
            if (packet.type == EcgPackets.PacketType.END) {
                MotionRecord record = new MotionRecord();
                record.deviceID = device.getId();
                record.deviceSN = device.getSn();
                record.deviceName = device.getName();
                record.deviceModel = device.getModel();
                record.putData("magnification", DeviceInfoUtils.getMagnification(device));
                buildRecord(packets, record);
                // Emptying the buffer here means a body packet that arrives later without a header
                // starts a fresh buffer.
                packets.clear();
                return record;
            }
            return null;
        }
    }
}
