/*
 * Turns 20-byte notifications from a device into MotionRecord objects and drives a request and
 * retry exchange with that device. Each call to receive hands the bytes to the inner
 * PacketAssembler. The assembler reads the count byte at offset 1 and buffers one packet per
 * count, from a header (count 0) to an end packet (count 30). It then sorts, decodes and
 * CRC-checks the buffer into a record. Every 20-byte array cancels the pending retry and, if its
 * count is below 30, schedules a request for the next count on a main-looper Handler, which
 * handleMessage turns into up to three re-requests. Once a record is produced, receive forwards it
 * to the listener when its CRC matches and sends a follow-up command with response 0 if it matched
 * and 1 if it did not.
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

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import unnamed.EcgPackets.Body1Packet;
import unnamed.EcgPackets.Body2Packet;
import unnamed.EcgPackets.Body3Packet;
import unnamed.EcgPackets.EndPacket;
import unnamed.EcgPackets.HeaderPacket;
import unnamed.EcgPackets.Packet;
import unnamed.EcgPackets.PacketType;

/**
 * Collects packets from a device and passes each complete, CRC-checked record
 * to a {@link DataReceiveListener}.
 */
public class EcgDataReceiver implements DeviceDataSource {

	/**
	 * Message.what code for retry messages; scheduleRequest clears pending messages with this code
	 * before posting, and handleMessage acts only on this code.
	 */
	public static final int RETRY_WHAT = 0x2728; // receive packet timeout, send request again

	/**
	 * Holds buffered packets between receive calls; the buffer is not keyed by device, so it holds
	 * whatever arrives between a header and an end packet.
	 */
	public PacketAssembler assembler = new PacketAssembler();

	@Override
	public void receive(final Device device, byte[] data, DataReceiveListener handler) {
		// Non-null only when an end packet completes a record; every other packet, and any array
		// that is not 20 bytes long, yields null here.
		MotionRecord record = assembler.receivePacket(device, data);
		if (record != null) {
			if (record.valid) {
				Map<String, Object> dataMap = new HashMap<String, Object>();
				dataMap.put("data", record);
				handler.onReceiveData(device, dataMap);
				// Sends response 0 with sub number 0xFF, the same command handleMessage sends once
				// retries run out; an invalid record gets response 1 instead.
				sendCommand(device, 0, 0xFF, 3000);
			} else {
				sendCommand(device, 1, 0xFF, 3000);
			}
		}
	}

	@Override
	public void destroy() {
		DeviceRegistry3.unregister(this);
	}

	/**
	 * Schedules a retry request after 500 ms.
	 * 
	 * @param handler
	 *            handler that receives the retry message
	 * @param device
	 *            current device, see {@link Device}
	 * @param subNum
	 *            sub packet number
	 * @param retryCount
	 *            retry count
	 */
	public void sendRequest(Handler handler, final Device device, int subNum, int retryCount) {
		scheduleRequest(handler, device, subNum, retryCount, 500);
	}

	/**
	 * Packs the device, sub number, retry count and delay into the message so handleMessage can
	 * rebuild the request; calling removeMessages first leaves only this new retry pending on the
	 * handler.
	 */
	public void scheduleRequest(Handler handler, final Device device, int subNum, int retryCount, int delayTime) {
		Message message = Message.obtain();
		message.what = RETRY_WHAT;
		Bundle data = new Bundle();
		data.putSerializable("device", device);
		data.putInt("subN", subNum);
		data.putInt("count", retryCount);
		data.putInt("timeoutMillis", delayTime);
		message.setData(data);
		handler.removeMessages(RETRY_WHAT);
		handler.sendMessageDelayed(message, delayTime);
	}

	public void sendCommand(Device device, int response, int subNum, int commandTimeout) {
		if (device == null) {
			return;
		}

		DeviceController.sendCommand(device, response, subNum, commandTimeout, true, new DefaultCallback());
	}

	/**
	 * Assembles packets into a record
	 * 
	 */
	public class PacketAssembler implements Handler.Callback {

		/**
		 * Packets of the record in progress, one per count value; receivePacket clears the list on
		 * each header and after each end packet.
		 */
		public ArrayList<Packet> packets = new ArrayList<Packet>();
		public Handler handler;

		public PacketAssembler() {
			// Bound to the main looper, so scheduled retries run handleMessage on the main thread
			// whichever thread delivers packets.
			handler = new Handler(Looper.getMainLooper(), this);
		}

		private void assemblePackets(ArrayList<Packet> packets, MotionRecord record) {
			// Sorting by count puts the header first and the end packet last. This sets timestamp
			// before body 3 uses it and fills both status bytes before the END branch reads them,
			// and fillMissingIndices relies on the same order.
			Collections.sort(packets, new Comparator<Packet>() {
				@Override
				public int compare(Packet lhs, Packet rhs) {
					return lhs.count - rhs.count;
				}
			});

			// Stays 0 if no header was buffered, so the record time would then be just the body 3
			// sequence.
			long timestamp = 0;
			// Holds body 3's status byte, then the end packet's flag; read together they form the
			// CRC the device sent.
			byte[] status = new byte[2];
			ByteArrayOutputStream crcData = new ByteArrayOutputStream();
			for (Packet packet : packets) {
				record.appendRawData(packet.payload);
				record.appendExtra(packet.extra);
				if (packet.extra != null) {
					crcData.write(packet.extra, 0, packet.extra.length);
				}

				if (packet.type == PacketType.HEADER) {
					HeaderPacket headerPacket = (HeaderPacket) packet;
					timestamp = headerPacket.timestamp;
					record.putData("leadOn", headerPacket.hasMotion);
					record.putData("activity", headerPacket.hasData);
					record.addRRI(headerPacket.ids);
					record.addACC(headerPacket.motion);
				} else if (packet.type == PacketType.BODY_1) {
					Body1Packet body1Packet = (Body1Packet) packet;
					record.addACC(body1Packet.motions);
					record.addECG(body1Packet.indexes);
				} else if (packet.type == PacketType.BODY_2) {
					record.addECG(((Body2Packet) packet).values);
				} else if (packet.type == PacketType.BODY_3) {
					Body3Packet body3Packet = (Body3Packet) packet;
					record.addECG(body3Packet.samples);
					record.putData("time", timestamp * 1000 + body3Packet.sequence);
					record.setTime(timestamp * 1000 + body3Packet.sequence);
					record.putData("HR", body3Packet.frameCount);
					record.addRWL(body3Packet.timestamps);
					status[0] = body3Packet.status;
				} else if (packet.type == PacketType.END) {
					status[1] = ((EndPacket) packet).flag;
					record.receivedCrc = ByteUtils.byte2UnsignedInt(status);

					// crcData holds every extra in count order, without index, count or CRC bytes,
					// because it was appended at the top of this pass.
					int crc16_fw = CRC16.crc16(crcData.toByteArray());
					LogUtils.d("crc16_fw = " + crc16_fw + ", hexString = 0x" + Integer.toHexString(crc16_fw).toUpperCase());
					// record.valid decides, in receive, whether the record reaches the listener
					// and which response is sent.
					record.valid = record.receivedCrc == crc16_fw;

					// Runs only when the buffer holds an end packet, which receivePacket ensures,
					// so every returned record has missingIndices set.
					fillMissingIndices(record, packets);
				}
			}

		}

		private void fillMissingIndices(MotionRecord record, ArrayList<Packet> packets) {
			record.missingIndices = new ArrayList<Integer>();

			// Walks counts 0 to 29 against the sorted, de-duplicated packets with two indices. For
			// counts 0, 1, 3 and 30, the first two match, i = 2 finds count 3 and adds 2, and 4 to
			// 29 are added too; count 30 is never checked.
			for (int i = 0, j = 0; i < 30; i++) {
				while (j < packets.size() && packets.get(j).count < i) {
					j++;
				}
				if (j < packets.size()) {
					if (i == packets.get(j).count) {
						j++;
						continue;
					}
				}
				record.missingIndices.add(i);
			}
		}

		private byte[] slice(byte[] arr, int start, int len) {
			byte[] slice = new byte[len];
			System.arraycopy(arr, start, slice, 0, len);
			return slice;
		}

		private Packet parsePacket(final Device device, byte[] data) {
			Packet packet = null;
			if (data == null) {
				return null;
			}

			int len = data.length;
			// Only 20-byte arrays are parsed; anything else returns null without touching the
			// retry timer.
			if (len == 20) {
				// Any 20-byte array, even one whose count matches no branch below, cancels the
				// pending retry.
				handler.removeMessages(RETRY_WHAT);
				// schedule a retry request for the next packet
				if (data[1] < 30) {
					// Requests count + 1 with retry count 0. For example, after count 5 a request
					// for 6 fires in 500 ms unless another 20-byte array cancels it first; count
					// 30 schedules nothing.
					sendRequest(handler, device, data[1] + 1, 0);
				}

				if (data[1] == 0) {
					HeaderPacket header = new HeaderPacket();

					header.payload = data;
					// The extra covers bytes 2 to 19 and is part of the data the CRC in
					// assemblePackets is computed over.
					header.extra = slice(data, 2, 18);

					header.index = data[0];
					header.count = data[1];

					// Bytes 2 to 5 hold the timestamp; byte 6 carries two flags in bits 0 and 1.
					header.timestamp = TimeUtils.bytes2Time(new byte[] { data[2], data[3], data[4], data[5] });
					header.hasMotion = (data[6] & 0x01) == 0x01;
					header.hasData = (data[6] & 0x02) == 0x02;

					header.ids = new int[5];
					for (int i = 0; i < header.ids.length; i++) {
						// Five big-endian unsigned 16-bit values from bytes 7 to 16; for example,
						// 0x01 and 0x2C give 300, and masking with 0xff stops sign extension.
						header.ids[i] = (data[7 + i * 2] & 0xff) << 8 | data[8 + i * 2] & 0xff;
					}

					header.motion = new Motion(data[17], data[18], data[19]);

					packet = header;
				} else if (data[1] == 1) {
					Body1Packet body1 = new Body1Packet();
					body1.payload = data;
					body1.extra = slice(data, 2, 18);
					body1.index = data[0];
					body1.count = data[1];

					// Four three-byte motions fill bytes 2 to 13, and three byte pairs in bytes 14
					// to 19 follow.
					body1.motions = new Motion[4];
					for (int i = 0; i < body1.motions.length; i++) {
						body1.motions[i] = new Motion(data[2 + i * 3], data[3 + i * 3], data[4 + i * 3]);
					}

					body1.indexes = new int[3];
					for (int i = 0; i < body1.indexes.length; i++) {
						body1.indexes[i] = ByteConverter.combine(data[14 + i * 2], data[15 + i * 2]);
					}

					packet = body1;
				} else if (2 <= data[1] && data[1] <= 28) {
					Body2Packet body2 = new Body2Packet();
					body2.payload = data;
					body2.extra = slice(data, 2, 18);
					body2.index = data[0];
					body2.count = data[1];

					body2.values = new int[9];
					for (int i = 0; i < body2.values.length; i++) {
						body2.values[i] = ByteConverter.combine(data[2 + i * 2], data[3 + i * 2]);
					}

					packet = body2;
				} else if (data[1] == 29) {
					Body3Packet body3 = new Body3Packet();
					body3.payload = data;
					// Stops before byte 19, the status byte, which becomes half of the received
					// CRC rather than CRC input.
					body3.extra = slice(data, 2, 17);
					body3.index = data[0];
					body3.count = data[1];

					body3.samples = new int[4];
					for (int i = 0; i < body3.samples.length; i++) {
						body3.samples[i] = ByteConverter.combine(data[2 + i * 2], data[3 + i * 2]);
					}

					// Reduced modulo 1000 before assemblePackets combines it as timestamp * 1000 +
					// sequence; for example, timestamp 5 and raw value 1234 give 5234.
					body3.sequence = ByteUtils.byte2UnsignedInt(data[10], data[11]) % 1000;
					body3.frameCount = ByteUtils.byte2UnsignedInt(data[12], data[13]);
					body3.timestamps = new int[] { -1, -1, -1, -1, -1 };
					for (int i = 0; i < body3.timestamps.length; i++) {
						int timestamp = data[14 + i] & 0xff;
						// 0xFF marks an empty slot and becomes -1; other bytes are read unsigned,
						// 0 to 254.
						body3.timestamps[i] = timestamp == 0xFF ? -1 : timestamp;
					}

					body3.status = data[19];

					packet = body3;
				} else if (data[1] == 30) {
					// The end packet carries no extra, so it adds nothing to the CRC input; its
					// flag at byte 2 is the second CRC byte.
					EndPacket end = new EndPacket();
					end.payload = data;
					end.index = data[0];
					end.count = data[1];
					end.flag = data[2];
					packet = end;
				}

			}

			return packet;

		}

		@Override
		public boolean handleMessage(Message msg) {
			// Re-requests subNum while the count is 0, 1 or 2, each time scheduling the next
			// attempt with the same delay. The message with count 3 sends response 0 with 0xFF
			// instead and schedules nothing more.
			if (msg.what == RETRY_WHAT) {
				Bundle bundle = msg.getData();
				Device device = (Device) bundle.getSerializable("device");
				int subNum = bundle.getInt("subN");
				int retryCount = bundle.getInt("count");
				int delayTime = bundle.getInt("timeoutMillis");

				if (retryCount < 3) {
					sendCommand(device, 1, subNum, delayTime);
					scheduleRequest(handler, device, subNum, retryCount + 1, delayTime);
				} else {
					sendCommand(device, 0, 0xFF, 3000);
				}
			}
			// Returning false lets the Handler's own handleMessage run too, and for a plain
			// Handler that does nothing.
			return false;
		}

		public Handler getHandler() {
			return handler;
		}

		/**
		 * 
		 * @param device
		 *            data source device
		 * @param data
		 *            raw packet received from the device
		 * 
		 * @return the assembled record once the end packet arrives, otherwise null
		 */
		public MotionRecord receivePacket(final Device device, byte[] data) {
			Packet packet = parsePacket(device, data);
			if (packet == null) {
				return null;
			}

			if (packet.type == PacketType.HEADER) {
				// A header starts a new record and drops any partial one whose end packet never
				// came.
				if (!ListUtils.isEmpty(packets)) {
					packets.clear();
				}
			}

			// A resent count replaces the copy already buffered, so each count is kept once.
			for (int i = packets.size() - 1; i >= 0; i--) {
				if (packets.get(i).count == packet.count) {
					packets.remove(i);
				}
			}
			packets.add(packet);

			if (packet.type == PacketType.END) {
				// device must be non-null by now, since its fields are read without a check.
				MotionRecord record = new MotionRecord();
				record.deviceID = device.getId();
				record.deviceSN = device.getSn();
				record.deviceName = device.getName();
				record.deviceModel = device.getModel();
				record.putData("magnification", DeviceInfoUtils.getMagnification(device));
				assemblePackets(packets, record);
				// Cleared after assembly so the next record starts empty even if its header is
				// lost.
				packets.clear();

				return record;
			}

			return null;
		}

	}

}
