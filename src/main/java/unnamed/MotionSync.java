/*
 * Rebuilds one multi-packet motion record from 20-byte device packets and answers the device
 * through its command channel. dispatchData feeds each packet to this instance's PacketCollector,
 * which parses it by sequence number, keeps one copy per seq and, when the END packet arrives,
 * sorts the buffer into a MotionRecord with accelerometer, time, ECG and header fields, then
 * checks a CRC16 over the joined payload. The result of that check picks the command sent back.
 * Separately, scheduleRequest posts a delayed MSG_REQUEST, and handling it resends a command,
 * raising the count each time, until the count reaches three.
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

public class MotionSync {


    /**
     * Message code that handleMessage acts on; scheduleRequest also uses it to drop earlier
     * pending requests.
     */
    public static final int MSG_REQUEST = 10024;

    public Device device;
    /**
     * One static collector provides the main-looper handler shared by every MotionSync instance;
     * each instance collects its own device's packets in its own collector.
     */
    public static PacketCollector callback = new PacketCollector();

    /**
     * Per-instance buffer, so packets fed to different MotionSync objects are never mixed into one
     * record.
     */
    private final PacketCollector collector = new PacketCollector();

    public MotionSync(Device device) {
        this.device = device;
    }


    public static void sendRequest(Handler handler, Device device, int subN, int count) {
        scheduleRequest(handler, device, subN, count, 500);
    }

    /**
     * All arguments travel in the Message bundle, so Device must be Serializable. Removing pending
     * MSG_REQUEST messages first leaves at most one queued request per handler, and the delay
     * equals the timeout.
     */
    public static void scheduleRequest(Handler handler, Device device, int subN, int count, int timeoutMillis) {
        Message msg = Message.obtain();
        msg.what = MSG_REQUEST;
        Bundle data = new Bundle();
        data.putSerializable("device", device);
        data.putInt("subN", subN);
        data.putInt("count", count);
        data.putInt("timeoutMillis", timeoutMillis);
        msg.setData(data);
        handler.removeMessages(MSG_REQUEST);
        handler.sendMessageDelayed(msg, timeoutMillis);

    }

    /**
     * A null device is ignored quietly; otherwise the command is sent with its flag set to true
     * and a DefaultCallback.
     */
    public static void sendCommand(Device device, int dataS, int rep, int timeoutMillis) {
        if (device == null) {
            return;
        }
        DeviceController.sendCommand(device, dataS, rep, timeoutMillis, true, new DefaultCallback());
    }

    /**
     * Only a packet that completes a record triggers a reply. A record that passes CRC goes to the
     * listener under key "data", followed by command 0x00 with 0xFF. A record that fails sends
     * 0x01 with 0xFF. Both use a 3000 ms timeout.
     */
    public void dispatchData(Device device, byte[] data, DataReceiveListener defaultListener) {
        MotionRecord currentData = collector.collectPacket(device, data);
        if (currentData != null) {
            if (currentData.valid) {
                Map<String, Object> dataMap = new HashMap<>();
                dataMap.put("data", currentData);
                defaultListener.onReceiveData(device, dataMap);
                sendCommand(device, 0x00, 0xFF, 3000);
            } else {
                sendCommand(device, 0x01, 0xFF, 3000);
            }
        }

    }

    /**
     * Holds the packets received so far for one record and also serves as the Handler callback
     * that retries requests on the main looper.
     */
    public static class PacketCollector implements Handler.Callback {
        public ArrayList<Packets.Packet> packets = new ArrayList<>();
        public Handler handler;

        public PacketCollector() {
            this.handler = new Handler(Looper.getMainLooper(), this);
        }

        /**
         * Expects times to be non-empty. An index past the end is logged with the record time, and
         * the last time is reused in its place.
         */
        private int getTimeForIndex(MotionRecord record, List<Integer> times, int index) {
            if (index >= times.size()) {
                LogUtils.e("Error time index: " + index + ", length = " + times.size() + ", dataTime = " + record.getData("time"));
                return times.get(times.size() - 1);
            } else {
                return times.get(index);
            }
        }

        //将数组解析成三轴加速度数组并将其存入record属性列表  decodeAxis解析三轴数组
        private void assemblePackets(ArrayList<Packets.Packet> packets, MotionRecord record) {

            // Sorting by seq makes a list position equal to its seq when every packet from 0 to
            // 223 is present. Seqs fit in one unsigned byte, so the subtraction cannot overflow.
            Collections.sort(packets, new Comparator<Packets.Packet>() {
                @Override
                public int compare(Packets.Packet o1, Packets.Packet o2) {
                    return o1.seq - o2.seq;
                }
            });

            final int total = packets.size();
            int rateOfAxis = 0;
            byte[] axis = new byte[0];
            ArrayList<Integer> times = new ArrayList<>();
            for (int i = 0; i < total; ++i) {
                Packets.Packet packet = packets.get(i);

                // Payload slice sizes are chosen by position in the list, not by seq, and each
                // slice starts at byte 2. With all 224 packets the payload is 17 + 194*18 + 10 +
                // 27*18 + 14 = 4019 bytes. This leaves out each packet's flag and seq bytes,
                // header byte 19 and the END checksum.
                byte[] bytes = i == 0 ? new byte[17]
                        : i <= 194 ? new byte[18]
                        : i == 195 ? new byte[10]
                        : i < total - 1 ? new byte[18]
                        : new byte[14];
                System.arraycopy(packet.raw, 2, bytes, 0, bytes.length);
                record.appendPayload(bytes); //拼接payload

                //对record属性逐步赋值
                record.appendRaw(packets.get(i).raw);
                if (packet.kind == Packets.Kind.HEADER) {
                    Packets.Header header = (Packets.Header) packet;
                    record.putData("time", header.time);
                    record.setTime(header.time);
                    record.putData("leadOn", header.leadOn);
                    record.putData("activity", header.activity);
                    record.putData("rri", header.rri);
                } else if (packet.kind == Packets.Kind.BODY_1) {
                    //rateOfAxis决定解析多少组三轴数据
                    rateOfAxis = ((Packets.Body1) packet).count;
                    axis = ByteArrayUtils.concat(axis, ((Packets.Body1) packet).bytes);
                } else if (packet.kind == Packets.Kind.BODY_2) {
                    axis = ByteArrayUtils.concat(axis, ((Packets.Body2) packet).bytes);
                } else if (packet.kind == Packets.Kind.BODY_3) {
                    axis = ByteArrayUtils.concat(axis, ((Packets.Body3) packet).bytes);
                    final Packets.Body3 packet3 = (Packets.Body3) packet;
                    for (int j = 0; j < packet3.values.length; j++) {
                        //将times补齐，对应axis!!
                        times.add(packet3.values[j]);
                    }
                } else if (packet.kind == Packets.Kind.BODY_4) {
                    final Packets.Body4 packet4 = (Packets.Body4) packet;
                    //将times补齐，对应axis!!
                    for (int j = 0; j < packet4.values.length; j++) {
                        times.add(packet4.values[j]);
                    }
                } else if (packet.kind == Packets.Kind.BODY_5) {
                    final Packets.Body5 packet5 = (Packets.Body5) packet;
                    record.addECG(packet5.samples);
                } else if (packet.kind == Packets.Kind.END) {
                    final Packets.End end = (Packets.End) packet;
                    record.addECG(end.samples);
                    record.fwCrc = end.checksum;
                }
            }

            // Axis bytes come from seq 1 (16 bytes), seqs 2 to 166 (165*18 bytes) and seq 167 (14
            // bytes), which totals 3000 bytes. If any of these is missing, the record is marked
            // invalid and returned with no ACC data and no CRC check.
            if (axis.length != 3000) {
                LogUtils.e("0x35: error accBytes collecting, accBytes.length = " + axis.length);
                record.valid = false;
                return;
            }
            //现在axis里面是3000个byte，正好是500组xyz

            ArrayList<Motion> motions = new ArrayList<>();
            if (rateOfAxis > 0) {
                // rateOfAxis is the count from the seq 1 packet. It is capped at the 500 groups
                // that 3000 bytes hold, and a count of 0 adds an empty ACC array.
                final int count = Math.min(rateOfAxis, 500);
                for (int i = 0; i < count; ++i) {
                    if (i * 6 + 5 >= axis.length) {
                        break;
                    }
                    //axis每间隔6个byte分为xyz轴，解析之后，添加至ArrayList<Motion>
                    final int x = decodeAxis(axis[i * 6 + 1], axis[i * 6]);
                    final int y = decodeAxis(axis[i * 6 + 3], axis[i * 6 + 2]);
                    final int z = decodeAxis(axis[i * 6 + 5], axis[i * 6 + 4]);
                    motions.add(new Motion(x, y, z, getTimeForIndex(record, times, i)));
                }
            }

            //将ArrayList<Motion>转化为Motion[] array添加至record.acc
            final Motion[] array = new Motion[motions.size()];
            motions.toArray(array);
            record.addACC(array);

            //进行CRC校验，将结果记录
            int crc16_fw = CRC16.crc16(record.payload);
            // The record is valid only if the CRC16 of the joined payload equals the checksum
            // carried in the END packet.
            record.valid = record.fwCrc == crc16_fw;
            LogUtils.d("crc16_fw = " + crc16_fw + ", hexString = 0x" + Integer.toHexString(crc16_fw).toUpperCase() + ", fwCRC = 0x" + Integer.toHexString(record.fwCrc).toUpperCase() + ", success = " + record.valid);
        }

        private int decodeAxis(byte b0, byte b1) {
            final int value = ByteUtils.byte2UnsignedInt(b0, b1);
            // A first argument byte of 0x20 or above marks a negative reading. The result is then
            // minus the quantity (the value parsed from "3FFF", less value, plus one).
            if (ByteUtils.toUnsignedInt(b0) >= 0x20) {
                return (ByteUtils.byte2UnsignedInt(ByteUtils.stringToBytes("3FFF")) - value + 1) * -1;
            }
            return value;
        }


        private int decodeSigned16(byte b0, byte b1) {
            // Reads the two bytes as a big-endian two's-complement number; for example, 0xFF, 0xFE
            // gives 65534, which becomes -2.
            int value = (b0 & 0xff) << 8 | b1 & 0xff;
            if (value > 32767)
                value -= 65536;
            return value;
        }

        //解析一个20字节的数据包
        private Packets.Packet parsePacket(Device device, byte[] bytes) {
            // Only packets of exactly 20 bytes are parsed; a null or any other length yields null.
            if (bytes == null || bytes.length != 20) {
                return null;
            }
            int flag = ByteUtils.toUnsignedInt(bytes[0]);
            int seq = ByteUtils.toUnsignedInt(bytes[1]);
            // The header time is seconds times 1000 plus milliseconds, so utc 100 with ms 250
            // gives 100250. Byte 8 carries the leadOn (bit 0) and activity (bit 1) flags. The five
            // rri values are big-endian pairs from bytes 9 to 18.
            if (seq == 0) {
                Packets.Header header = new Packets.Header();
                header.raw = bytes;
                header.seq = seq;
                header.flag = flag;
                //UTC
                final long utc = TimeUtils.bytes2Time(new byte[]{bytes[2], bytes[3], bytes[4], bytes[5]});
                //毫秒
                final long ms = ByteUtils.byte2UnsignedInt(bytes[6], bytes[7]);
                header.leadOn = (bytes[8] & 0x01) == 0x01;
                header.activity = (bytes[8] & 0x02) == 0x02;
                //时间戳
                header.time = utc * 1000 + ms;
                header.rri = new int[5];
                header.rri[0] = ((bytes[9] & 0xff) << 8) | (bytes[10] & 0xff);
                header.rri[1] = ((bytes[11] & 0xff) << 8) | (bytes[12] & 0xff);
                header.rri[2] = ((bytes[13] & 0xff) << 8) | (bytes[14] & 0xff);
                header.rri[3] = ((bytes[15] & 0xff) << 8) | (bytes[16] & 0xff);
                header.rri[4] = ((bytes[17] & 0xff) << 8) | (bytes[18] & 0xff);
                return header;
            } else if (seq == 1) {
                Packets.Body1 body1 = new Packets.Body1();
                body1.raw = bytes;
                body1.seq = seq;
                body1.flag = flag;
                byte[] b_bytes = new byte[16];
                System.arraycopy(bytes, 4, b_bytes, 0, b_bytes.length);
                body1.bytes = b_bytes;
                body1.count = ByteUtils.byte2UnsignedInt(bytes[2], bytes[3]);

                return body1;
            } else if (2 <= seq && seq <= 166) {
                Packets.Body2 body2 = new Packets.Body2();
                body2.raw = bytes;
                body2.seq = seq;
                body2.flag = flag;
                byte[] b2_bytes = new byte[18];
                System.arraycopy(bytes, 2, b2_bytes, 0, b2_bytes.length);
                body2.bytes = b2_bytes;
                return body2;
            } else if (seq == 167) {
                Packets.Body3 body3 = new Packets.Body3();
                body3.raw = bytes;
                body3.seq = seq;
                body3.flag = flag;
                byte[] b3_bytes = new byte[14];
                System.arraycopy(bytes, 2, b3_bytes, 0, b3_bytes.length);
                body3.bytes = b3_bytes;
                body3.values = new int[4];
                body3.values[0] = ByteUtils.toUnsignedInt(bytes[16]);
                body3.values[1] = ByteUtils.toUnsignedInt(bytes[17]);
                body3.values[2] = ByteUtils.toUnsignedInt(bytes[18]);
                body3.values[3] = ByteUtils.toUnsignedInt(bytes[19]);
                return body3;
            } else if (168 <= seq && seq <= 195) {
                Packets.Body4 body4 = new Packets.Body4();
                body4.raw = bytes;
                body4.seq = seq;
                body4.flag = flag;
                // Seqs 168 to 194 carry 18 time values each and seq 195 carries 10. With the 4
                // from seq 167 this gives 4 + 486 + 10 = 500, one time per xyz group.
                body4.values = new int[seq == 195 ? 10 : 18];
                for (int i = 0; i < body4.values.length; ++i) {
                    body4.values[i] = ByteUtils.toUnsignedInt(bytes[i + 2]);
                }
                return body4;
            } else if (196 <= seq && seq <= 222) {
                Packets.Body5 body5 = new Packets.Body5();
                body5.raw = bytes;
                body5.seq = seq;
                body5.flag = flag;
                // Seqs 196 to 222 give 27*9 = 243 ECG samples, and END adds 7 more, for 250 in
                // total.
                body5.samples = new int[9];
                for (int i = 0; i < body5.samples.length; ++i) {
                    body5.samples[i] = decodeSigned16(bytes[2 + i * 2], bytes[2 + i * 2 + 1]);
                }
                return body5;
            } else if (seq == 223) {
                Packets.End end = new Packets.End();
                end.raw = bytes;
                end.seq = seq;
                end.flag = flag;
                int[] samples = new int[7];
                for (int j = 0; j < samples.length; ++j) {
                    samples[j] = decodeSigned16(bytes[2 + j * 2], bytes[2 + j * 2 + 1]);
                }
                end.samples = samples;
                end.checksum = ByteUtils.byte2UnsignedInt(bytes[16], bytes[17]);
                return end;
            }

            // Seqs above 223 are not recognized, so collectPacket discards them.
            return null;
        }

        public MotionRecord collectPacket(Device device, byte[] bytes) {
            //收集数据包，收到END包后组装成一条记录
            Packets.Packet packet = parsePacket(device, bytes);
            if (packet == null) {
                return null;
            }
            // A new header starts a fresh record, so any earlier incomplete set of packets is
            // discarded.
            if (packet.kind == Packets.Kind.HEADER && !this.packets.isEmpty()) {
                this.packets.clear();
            }
            // A resent seq replaces the copy already buffered, so each seq is kept once.
            for (int i = this.packets.size() - 1; i >= 0; i--) {
                if (this.packets.get(i).seq == packet.seq) {
                    this.packets.remove(i);
                }
            }
            this.packets.add(packet);
            // END triggers assembly even if some seqs never arrived. The buffer is cleared
            // afterwards so the next record starts empty.
            if (packet.kind == Packets.Kind.END) {
                MotionRecord record = new MotionRecord();
                record.deviceID = device.getId();
                record.deviceSN = device.getSn();
                record.deviceName = device.getName();
                record.deviceModel = device.getModel();
                record.putData("magnification", DeviceInfoUtils.getMagnification(device));
                //将至此接受到的所有Packets的属性添加至同一个MotionRecord中并进行CRC校验，返回MotionRecord设备数据记录
                assemblePackets(this.packets, record);
                this.packets.clear();
                //返回处理过的数据
                return record;
            }

            return null;
        }


        public Handler getHandler() {
            return this.handler;
        }

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_REQUEST) {
                Bundle data = msg.getData();
                Device device = (Device) data.getSerializable("device");
                int dataS = data.getInt("subN");
                int rep = data.getInt("count");
                int timeoutMillis = data.getInt("timeoutMillis");
                // Example: a request scheduled with count 0 sends 0x01 at counts 0, 1 and 2, then
                // sends 0x00 with 0xFF at count 3 and stops. Retries always go through this
                // collector's handler.
                if (rep < 3) {
                    MotionSync.sendCommand(device, 0x01, dataS, timeoutMillis);
                    MotionSync.scheduleRequest(this.handler, device, dataS, rep + 1, timeoutMillis);
                } else {
                    MotionSync.sendCommand(device, 0x00, 0xFF, 3000);
                }
            }

            // Returning false lets the Handler's own handleMessage run as well, which does nothing
            // for this plain Handler.
            return false;
        }
    }

}
