/*
 * Decodes 20-byte ECG notifications from a device into typed packets and groups them into one
 * record per measurement. handleDataReceived reads the packet index in byte 3, builds a header,
 * RR, body or end packet, and hands each to the instance's PacketAssembler. Only an end packet can
 * make the assembler return a finished MotionRecord, which is then tagged and passed to the
 * listener. Null data, other lengths and indexes outside 0..37 are dropped silently.
 */
package unnamed;

import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.common.utils.log.LogUtils;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;
import com.brirotro.sdk.model.WorkMode;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public  class EcgPacketParser implements DeviceDataSource {

    /**
     * One packet buffer per parser instance, so each device assembles its own records.
     */
    public PacketAssembler assembler = new PacketAssembler();

    @Override
    public void handleDataReceived(Device device, byte[] data, DataReceiveListener listener) {
        if (data != null && data.length == 20) {
            // byte 3 is the packet index: 0 header, 1 RR intervals, 2..36 ECG body, 37 last ECG packet
            if (data[3] == 0) {
                EcgPackets.HeaderPacket header = new EcgPackets.HeaderPacket();
                // Only the exact value 1 counts as lead on; any other byte gives false.
                header.leadOn = data[10] == 1;
                byte[] bytes = new byte[6];
                System.arraycopy(data, 4, bytes, 0, 6);
                Date date = ByteConverter.parseDate(bytes);
                // An unparseable date becomes time 0 rather than null, so the header always
                // carries a numeric time.
                header.time = date == null ? 0 : date.getTime();
                int[] ints = new int[5];
                for (int i = 11; i < 16; i++) {
                    // Masking with 0xFF reads bytes 11..15 as unsigned 0..255, so 0xC8 gives 200
                    // rather than -56.
                    ints[i - 11] = data[i] & 0xFF;
                }
                header.rwl = ints;

                assembler.assemble(device, header);
            } else if (data[3] == 1) {
                int[] rris = new int[5];
                // Only even i do work, so bytes 4..13 are read as five big-endian unsigned 16-bit
                // pairs; bytes 0x03, 0x20 give 3 * 256 + 32 = 800.
                for (int i = 0; i < 10; i++) {
                    if (i % 2 == 0)
                        rris[i / 2] = (data[i + 4] & 0xFF) << 8 | data[i + 5] & 0xFF;
                }
                EcgPackets.SubheadPacket subhead = new EcgPackets.SubheadPacket();
                subhead.rri = rris;
                assembler.assemble(device, subhead);
            } else if (data[3] > 1 && data[3] < 37) {
                int[] ecgs = new int[7];
                // Byte pairs (4,5) through (16,17) give seven samples; the end packet below reads
                // (4,5) through (12,13) for five.
                for (int i = 2; i < 9; i++) {
                    ecgs[i - 2] = ByteConverter.toInt(data[i * 2], data[i * 2 + 1]);
                }
                EcgPackets.BodyPacket body = new EcgPackets.BodyPacket();
                body.ecg = ecgs;
                assembler.assemble(device, body);
            } else if (data[3] == 37) {
                int[] ecgs = new int[5];
                for (int i = 2; i < 7; i++) {
                    ecgs[i - 2] = ByteConverter.toInt(data[i * 2], data[i * 2 + 1]);
                }
                EcgPackets.EndPacket end = new EcgPackets.EndPacket();
                end.ecg = ecgs;
                // If every packet of a measurement arrives (header, RR packet, indexes 2..36 and
                // end), the record holds 35 * 7 + 5 = 250 ECG samples and five RR values.
                MotionRecord motionRecord = assembler.assemble(device, end);
                if (motionRecord != null) {
                    VitalLog.printI("handleDataReceived -- onReceiveModeData: mode two");
                    LogUtils.v(motionRecord.toString());
                    motionRecord.putData("magnification", DeviceInfoUtils.getMagnification(device));
                    motionRecord.putData("accAccuracy", 32);
                    Map<String, Object> map = new HashMap<>();
                    map.put("data", motionRecord);
                    map.put("type", WorkMode.TWO_RRIECG);
                    if (listener != null)
                        listener.onReceiveData(device, map);
                }
            }
        }
    }

    @Override
    public void destroy() {
        DeviceRegistry3.unregister(this);
    }

    public static class PacketAssembler {

        public ArrayList<EcgPackets.Packet> packets = new ArrayList<>();

        /**
         * Buffers packets until an end packet, then folds the buffer in arrival order into one
         * MotionRecord and clears it; every other call returns null. A header always starts a
         * fresh buffer, discarding a partial measurement whose end never came. Without a header
         * the record is still built, just with no time, lead-on flag or RWL values.
         */
        public MotionRecord assemble(Device device, EcgPackets.Packet packet) {
            if (packet.type == EcgPackets.PacketType.HEADER) {
                packets.clear();
                packets.add(packet);
            } else {
                packets.add(packet);
                if (packet.type == EcgPackets.PacketType.END) {
                    MotionRecord motionRecord = new MotionRecord();
                    motionRecord.deviceID = device.getId();
                    motionRecord.deviceSN = device.getSn();
                    motionRecord.deviceName = device.getName();
                    motionRecord.deviceModel = device.getModel();
                    // Body and end samples are appended in list order, so the ECG series follows
                    // the order packets were received, not their index byte.
                    for (EcgPackets.Packet record : packets) {
                        EcgPackets.PacketType type = record.type;
                        if (type == EcgPackets.PacketType.HEADER) {
                            EcgPackets.HeaderPacket singleRecord = (EcgPackets.HeaderPacket) record;
                            motionRecord.putData("time", singleRecord.time);
                            motionRecord.setTime(singleRecord.time);
                            motionRecord.putData("leadOn", singleRecord.leadOn);
                            motionRecord.addRWL(singleRecord.rwl);
                        } else if (type == EcgPackets.PacketType.SUBHEAD) {
                            motionRecord.addRRI(((EcgPackets.SubheadPacket) record).rri);
                        } else if (type == EcgPackets.PacketType.BODY) {
                            motionRecord.addECG(((EcgPackets.BodyPacket) record).ecg);
                        } else if (type == EcgPackets.PacketType.END) {
                            motionRecord.addECG(((EcgPackets.EndPacket) record).ecg);
                        }
                    }
                    // Because of this clear, a second end packet without a new header yields a
                    // record holding only that end packet's samples.
                    packets.clear();
                    return motionRecord;
                }
            }
            return null;
        }
    }
}
