package unnamed;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.hardware.usb.UsbRequest;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import driver.usb.ftdi.types.ChipInfo;
import driver.usb.ftdi.types.DeviceOpenException;
import driver.usb.ftdi.types.DeviceSettings;

public class FtdiDevice {
	public static final String LOG_TAG = "FTDI_Device::";
	
	
	/**
	 * The USB interface of this device.<br>
	 */
	public UsbInterface usbInterface;
	/**
	 * Set to true, if there is currently a connection<br>
	 * and to false, if there is currently no connection<br>
	 * or the connection is closed.<br>
	 */
	public Boolean opened;
	
	/**
	 * Event settings of this device.
	 */
	public EventState eventState;

	/**
	 * ChipInfo received by reading from the FTDI device.
	 * Use as "immediate cache" of the chips information.
	 * <li>
	 * {@link ChipInfo#bcdDevice}<br>
	 * {@link ChipInfo#chipType}<br>
	 * {@link ChipInfo#revision}<br>
	 * {@link ChipInfo#serial}<br>
	 * {@link ChipInfo#flowParam}<br>
	 * {@link ChipInfo#description}<br>
	 * </li>
	 */
	public ChipInfo chipInfo;

	/**
	 * LineSettings of the device.
	 * Use as "immediate cache".
	 * 
	 */
	public LineSettings lineSettings;

	/**
	 * Cache for settings concerning timeouts, retries and buffer size.<br>
	 * @see DeviceSettings
	 * 
	 */
	public DeviceSettings settings;
	public UsbDevice device;
	public UsbDeviceConnection connection;
	
	public ChipAdapter chipAdapter;
	public UsbEndpoint inEndpoint;
	public UsbEndpoint outEndpoint;

	public ReadBuffer readBuffer;
	public Thread bulkInThread;
	public Thread processRequestThread;
	public int maxPacketSize;
	public BulkInReader readerTask;
	public long pendingEvents;			// pending event bits
	public byte latencyTimer;			// last latency timer value set
	public Context context;

	// This devices interface index
	public int interfaceIndex = 0;

	
	public FtdiDevice(Context ctx, UsbManager manager , UsbDevice device, UsbInterface iface) {
		byte[] usbString = new byte[255];
		this.context = ctx;
		this.settings = new DeviceSettings();

		
		try {
			this.device = device;		// Instance of this Device
			this.usbInterface = iface;	// Instance of this Interface (if composit device)
			this.inEndpoint = null;		// USB Bulk IN Endpoint
			this.outEndpoint = null;	// USB Bulk OUT Endpoint
			this.maxPacketSize = 0;		// Maximum packet size
			this.lineSettings = new LineSettings();
			this.eventState = new EventState();
			this.chipInfo = new ChipInfo();
			
			// due probing the hardware we need connection now
			this.setConnection(manager.openDevice(this.device));
			// openDevice returns null when the device cannot be opened, for example without user
			// permission; the catch below then swallows the exception and leaves the device
			// closed.
			if (this.getConnection() == null) {
				throw new DeviceOpenException("Failed to open the device!");
			}
			// claim interface, but don't force it
			this.getConnection().claimInterface(this.usbInterface, false);

			// The raw descriptors start with the 18-byte device descriptor, so index 12-13 is
			// bcdDevice, 15 is the product string index and 16 is the serial string index.
			byte[] descriptors = this.getConnection().getRawDescriptors();
			int deviceId = this.device.getDeviceId();
			// the interface index is the one-based interface id
			this.interfaceIndex = this.usbInterface.getId()+1;
			// The key packs the device id above a 4-bit interface index, e.g. device id 1002 with
			// interface 2 gives (1002 << 4) | 2 = 16034; interface indexes above 15 would collide.
			this.chipInfo.deviceKey = (deviceId << 4) | (this.interfaceIndex & 0x0F); 
			
			// now read the chip characteristics, if available
			byte[] bcd = {descriptors[12], descriptors[13]};
			ByteBuffer bcdBuf = ByteBuffer.allocate(2);
			bcdBuf.order(ByteOrder.LITTLE_ENDIAN);
			bcdBuf.put(bcd[0]);
			bcdBuf.put(bcd[1]);
			// bcdDevice is stored little-endian in the descriptor, so bytes 0x00, 0x06 give
			// 0x0600.
			this.chipInfo.bcdDevice = bcdBuf.getShort(0);
			
			// determine the revision
			this.chipInfo.revision = descriptors[16];
			// determine the serial
			this.chipInfo.serial = this.getConnection().getSerial();
			// default flow parameter
			this.chipInfo.flowParam = 8;
			
            int max = 255;
			// read by control transfer as usb string
			this.getConnection().controlTransfer(-128, 6, 0x300 | descriptors[15], 0, usbString, max, 0);
			this.chipInfo.description = this.readDescriptorString(usbString);
			
			// Only the high byte of bcdDevice selects the chip family and adapter; the low byte is
			// ignored here.
			switch (this.chipInfo.bcdDevice & 0xff00) {
				case 0x1000: {
					this.chipInfo.chipType = 9;
					this.chipAdapter = new Type9Adapter(this);
					break;
				}
				case 0x0900: {
					this.chipInfo.chipType = 8;
					this.chipAdapter = new Type8Adapter(this);
					break;
				}
				case 0x0800: {
					this.chipInfo.chipType = 7;
					// The suffix is appended after the description was read, so the interface
					// letter ends up in both serial and description.
					this.appendChipSuffix();
					this.chipAdapter = new Type7Adapter(this);
					break;
				}
				case 0x0700: {
					this.chipInfo.chipType = 6;
					this.appendChipSuffix();
					this.chipAdapter = new Type6Adapter(this);
					break;
				}
				case 0x0600: {
					// bit 0 of register 0 selects the adapter variant
					this.chipAdapter = new ChipAdapter(this);
					// A plain ChipAdapter is created only to read register 0 and is discarded
					// before the real adapter is chosen, so the connection must still be open
					// here.
					short conf = (short) (this.chipAdapter.readRegister((short) 0) & 1);
					this.chipAdapter = null;
					// Both variants report chip type 5; only the adapter differs.
					if ((conf & 0x01) == 0) {
						this.chipInfo.chipType = 5;
						this.chipAdapter = new Type5AAdapter(this);
						break;
					}
					this.chipInfo.chipType = 5;
					this.chipAdapter = new Type5BAdapter(this);
					break;
				}
				case 0x0500: {
					this.chipAdapter = new Type4Adapter(this);
					this.chipInfo.chipType = 4;
					this.appendChipSuffix();
					break;
				}
				case 0x0200: {
					// 0x0200 devices are split by the descriptor byte at index 16: zero picks type
					// 0, anything else type 1.
					if (this.chipInfo.revision == 0x00) {
						this.chipAdapter = new Type0Adapter(this);
						this.chipInfo.chipType = 0;
					} else {
						this.chipInfo.chipType = 1;
						this.chipAdapter = new Type1Adapter(this);
					}
					break;
				}
				case 0x0400: {
					this.chipAdapter = new Type0Adapter(this);
					this.chipInfo.chipType = 0;
					break;
				}
				// Unknown bcdDevice values fall back to type 3 with the generic adapter.
				default: {
					this.chipInfo.chipType = 3;
					this.chipAdapter = new ChipAdapter(this);
					break;
				}
			}

			// don't hang to the device in case this device
			// will not be opened again
			this.getConnection().releaseInterface(this.usbInterface);
			this.getConnection().close();

			this.setConnection(null);
			
			// Leaves opened as false after a successful probe; the catch below does the same if an
			// exception is thrown before this line.
			this.markClosed();
		} catch (Exception e) {
			if (this.getConnection() != null) {
				this.getConnection().close();
				this.setConnection(null);
			}
			this.markClosed();
			if (e.getMessage() != null) {
				String exceptionMessage = e.getMessage();
			}
		}
	}

	/**
	 * True for a 0x0200 device with non-zero revision, the same test that selects Type1Adapter.
	 */
	private final boolean isTypeAWithInterface() {
		return (this.chipInfo.bcdDevice & 0xFF00) == 0x0200
			&& this.chipInfo.revision != 0x00;
	}

	private final boolean hasExtendedFeatures() {
		return isChipTypeBase()
		|| isChipType1280()
		|| isChipType1536()
		|| isChipType1792()
		|| isChipType2048()
		|| isChipType2304()
		|| isChipType4096();
	}

	private final boolean isChipType1280() {
		return (this.chipInfo.bcdDevice & 0xFF00) == 0x0500;
	}

	private final boolean isChipType1792() {
		return (this.chipInfo.bcdDevice & 0xFF00) == 0x0700;
	}

	/**
	 * Matches exactly the devices that get Type0Adapter in the constructor.
	 */
	private final boolean isChipTypeBase() {
		return (this.chipInfo.bcdDevice & 0xFF00) == 0x0400
		|| (this.chipInfo.bcdDevice & 0xFF00) == 0x0200 && this.chipInfo.revision == 0x00;
	}

	private final boolean isChipType4096() {
		return (this.chipInfo.bcdDevice & 0xFF00) == 0x1000;
	}

	private final boolean isChipType2304() {
		return (this.chipInfo.bcdDevice & 0xFF00) == 0x0900;
	}

	/**
	 * The receive purge request is sent six times and only the last result counts; a positive
	 * result leaves the read buffer unflushed and skips the transmit purge.
	 */
	private boolean purgeBuffers(boolean purgeRx, boolean purgeTx) {
		if (!isOpen()) {
			return false;
		}
		if (purgeRx) {
			int purged = 0, tries = 6;
			while (tries-->0) {
				purged = this.getConnection().controlTransfer(0x40, 0, 1, this.interfaceIndex, null, 0, 0);
			}
			if (purged > 0) {
				return false;
			}
			readBuffer.flush();
		}
		// The transmit purge is sent only when purgeTx is set, and a false purgeTx always yields
		// false even if the receive purge worked.
		return purgeTx && this.getConnection().controlTransfer(0x40, 0, 2, this.interfaceIndex, null, 0, 0) == 0;
	}

	/**
	 * The first byte is the descriptor length including the 2-byte header, so a length of 10
	 * yields 4 UTF-16LE characters; a length under 2 throws.
	 */
	private final String readDescriptorString(byte[] buffer) throws UnsupportedEncodingException {
	    int stringLength = buffer[0];
	    StringBuilder stringBuilder = new StringBuilder();
	    stringBuilder.append(new String(buffer, 2,
	                stringLength - 2, "UTF-16LE"));
	    return stringBuilder.toString();
	}

	private boolean setFlowControl(int mode) {
		// The cached flowParam (event character settings) is kept in the low bits and the mode
		// bits are ORed on top, e.g. 8 | 0x4000 = 0x4008.
		int flow = this.chipInfo.flowParam | mode;
		if (!isOpen())
			return false;

		return this.getConnection().controlTransfer(0x40, 4, flow, this.interfaceIndex, null, 0, 0) == 0 ? true : false;
	}

	private void appendChipSuffix() {
		// Interface indexes 1 to 4 map to suffixes A to D; other indexes leave the names
		// unchanged.
		if (this.interfaceIndex == 1) {
			this.chipInfo.serial += "A";
			this.chipInfo.description += " A";
		} else if (this.interfaceIndex == 2) {
			this.chipInfo.serial += "B";
			this.chipInfo.description += " B";
		} else if (this.interfaceIndex == 3) {
			this.chipInfo.serial += "C";
			this.chipInfo.description += " C";
		} else if (this.interfaceIndex == 4) {
			this.chipInfo.serial += "D";
			this.chipInfo.description += " D";
		}
	}

	private final boolean isChipType1536() {
		return (this.chipInfo.bcdDevice & 0xFF00) == 0x0600;
	}

	private final boolean isChipTypeLegacy() {
		return isChipType2304() || isChipType1792() || isChipType2048();
	}
    
	private synchronized void markClosed() {
		this.opened = false;
	}
	
	private synchronized void markOpen() {
		this.opened = true;
	}

	/**
	 * Keeps the last bulk IN and OUT endpoints found; maxPacketSize follows the IN endpoint.
	 */
	private boolean findEndpoints() {
		String ep;
		for (int e=0; e<this.usbInterface.getEndpointCount(); e++) {
			ep = "EP: "+ String.format("0x%02X", this.usbInterface.getEndpoint(e).getAddress());

			if (this.usbInterface.getEndpoint(e).getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
				if (this.usbInterface.getEndpoint(e).getDirection() == UsbConstants.USB_DIR_IN) {
					this.inEndpoint = this.usbInterface.getEndpoint(e);
					this.maxPacketSize = this.inEndpoint.getMaxPacketSize();
				} else {
					this.outEndpoint = this.usbInterface.getEndpoint(e);
				}
			}
		}

		// Both directions are required, otherwise open() fails.
		if ((this.outEndpoint == null) || (this.inEndpoint == null)) {
			return false;
		}

		return true;
	}

	/**
	 * The device specific cached parameters and settings.
	 * 
	 * @return A snapshot of device depending runtime values.
	 */
	public DeviceSettings getSettings() {
		return this.settings;
	}

	/**
	 * Characteristics of the FTDI chips.<br>
	 * <li> {@link ChipInfo#bcdDevice}<br>
	 * <li> {@link ChipInfo#chipType}<br>
	 * <li> {@link ChipInfo#revision}<br>
	 * <li> {@link ChipInfo#serial}<br>
	 * <li> {@link ChipInfo#flowParam}<br>
	 * <li> {@link ChipInfo#description}<br>
	 * 
	 * @return A snapshot of the devices cached chip characteristics.
	 */
	public ChipInfo getChipInfo() {
		return this.chipInfo;
	}
	
	/**
	 * Get the pending events as bitmask.<br>
	 * This is a polling operation, the returned bitmask events will be returned and reset to 0.<br>
	 * 
	 * @return the pending events as bitmask or: <li>-1 device is not open</li>
	 * <li>-2 readBuffer is null</li> 
	 */
	public long getPendingEvents() {
		if (!this.isOpen()) {
			return -1;	// device not open
		}
		if (readBuffer == null) {
			return -2;	// readBuffer is null
		}

		// fill and reset events
		long events = pendingEvents;
		pendingEvents = 0;
		
		return events;
	}

	public byte getLatencyTimer() {		
		byte[] stat = new byte[1];

		if (!this.isOpen()) {
			return -1;	// device not open
		}
		
		// Vendor IN request (0xC0 as signed byte -64); a result other than one byte gives 0, which
		// is also a possible timer value.
		if (this.getConnection().controlTransfer(-64, 10, 0, this.interfaceIndex, stat, 1, 0) == 1) {
			return stat[0];
		}
		
		return 0;
	}

	/**
	 * Read the cached internal chip status.<br>
	 * 
	 * @return 
	 * <li>The cached status value.</li>
	 * or negativ values, if errors occurred:<br>
	 * <li>-1 device is not open</li>
	 * <li>-2 readBuffer is null</li> 
	 */
	public short getInternalStatus() {
		if (!this.isOpen()) {
			return -1;	// device not open
		}
		if (readBuffer == null) {
			return -2;	// readBuffer is null
		}
		
		// return last status (hw specific)
		return chipInfo.chipParam;
	}

	public int getMaxPacketSize2() {
		return this.maxPacketSize;
	}

	/**
	 * Read the cached event character status.
	 * 
	 * @return the last status bitmask or:
	 * <li>-1 device is not open</li>
	 * <li>-2 readBuffer is null</li> 
	 */
	public short getEventStatus() {
		
		if (!this.isOpen()) {
			return -1;	// device not open
		}
		if (readBuffer == null) {
			return -2;	// readBuffer is null
		}
		
		// clear the event character pending flag
		this.pendingEvents &= ~2L;
		
		return (short) (this.chipInfo.eventChar & 0xFF);
	}

	/**
	 * Number of unread bytes in read buffer.<br>
	 * 
	 * @return 
	 * <li>The number of unread bytes in read buffer
	 * <li>In case of errors:
	 * <li>-1 device not open
	 * <li>-2 readBuffer is null
	 */
	public int getAvailableBytes() {
		
		if (!this.isOpen()) {
			return -1;	// device not open
		}
		if (readBuffer == null) {
			return -2;	// readBuffer is null
		}

		// return number of available bytes
		return readBuffer.available();
	}

	public UsbDevice getDevice() {
		return device;
	}

	public boolean setBitMode(byte ucMask, byte ucMode) {
		int bitMode = chipInfo.chipType;

		if (!isOpen()) {
			return false;
		}
		
		// Type 1 chips accept no bit mode at all; for each other type a non-zero mode must share
		// at least one bit with its allowed mask.
		if (bitMode == 1) {
			return false;
		}
		
		if (bitMode == 0) {
			if (ucMode != 0 && (ucMode & 0x01) == 0) {
				return false;
			}
		}
		else if (bitMode == 4) {
			if(ucMode != 0) {
				if ((ucMode & 0x1d) == 0x00) {
					return false;
				}
				if (ucMode == 0x02 && usbInterface.getId() != 0) {
					return false;
				}
			}
		}
		else if (bitMode == 5) {
			if(ucMode != 0) {
				if ((ucMode & 0x25) == 0x00) {
					return false;
				}
			}
		}
		else if (bitMode == 6) {
			if(ucMode != 0) {
				if ((ucMode & 0x5f) == 0x00) {
					return false;
				}
				if (((ucMode & 0x48) > 0)
					 && (usbInterface.getId() != 0)) {
					return false;
				}
			}
		}
		else if (bitMode == 7) {
			if (ucMode != 0) {
				if ((ucMode & 0x07) == 0x00) {
					return false;
				}
				if (ucMode == 0x02
					&& usbInterface.getId() != 0
					&& usbInterface.getId() != 1) {
					return false;
				}
			}
		}
		else if (bitMode == 8) {
			if (ucMode != 0) {
				if ((ucMode > 0x40)) {
					return false;
				}
			}
		}
		
		// Mode goes in the high byte and mask in the low byte, e.g. mode 0x01, mask 0xFF gives
		// 0x01FF.
		int request = ucMode << 8 | (ucMask & 0xFF);
		return (this.getConnection().controlTransfer(0x40, 0x0B, request, interfaceIndex, null, 0, 0) == 0) ? true : false;
	}

	public boolean setEventChar(byte byEventCh, byte byEventChEn, byte byEdge) {
		
		if (!this.isOpen()) {
			return false;
		}

		// Event char in bits 0-7, edge from bit 8 and enable from bit 11; negative bytes
		// sign-extend and set high bits.
		short value = (short) ((short) (byEventCh | byEdge << 8) | byEventChEn << 11);
		// The value is cached so later flow control calls keep the event character setting.
		this.chipInfo.flowParam = value;			

		return this.getConnection().controlTransfer(0x40, 0x04, value, this.interfaceIndex, null, 0, 0) == 0 ? true : false;
	}

	public boolean setLineProperties(byte dataBits, byte parity, byte stopBits, byte breakType) {
		LineSettings settings = new LineSettings();
		settings.dataBits = dataBits;
		settings.parity = parity;
		settings.stopBits = stopBits;
		settings.breakType = breakType;
	
		if (!isOpen()) {
			return false;
		}
		
		int iBits = dataBits & 0x00FF;
		// Any non-zero parity is sent only as bit 8, so the parity kind itself is not transmitted.
		if (parity != 0) {
			iBits |= 0x100;
		}
	
		if (this.getConnection().controlTransfer(0x40, 0x06, iBits, this.interfaceIndex, null, 0, 0) != 0) {
			return false;
		}

		iBits = stopBits & 0x00FF;
		if (breakType > 0) {
			iBits |= 0x100;
		}
		
		boolean success = this.getConnection().controlTransfer(0x40, 0x07, iBits, this.interfaceIndex, null, 0, 0) == 0;
		// write changes to cache
		if (success) {
			// The cache is replaced only when both transfers succeed.
			this.lineSettings = settings;
		}
	
		return success;
	}

	public boolean setPendingTimeout(long timeout) {
		
		if (!this.isOpen()) {
			return false;
		}

		// A zero timeout is rejected and leaves pending events untouched.
		if (timeout != 0) {
			pendingEvents = 0;
			eventState.timeout = timeout;
		
			return true;
		}
		
		return false;
	}

	/**
	 * Sets the context used by this device.
	 * 
	 * @param context The context to use.
	 * @return true or false if context is null
	 */
	public synchronized boolean setContext(Context context) {
		if (context == null) {
			return false;
		}
		this.context = context;
		return true;
	}

	public synchronized boolean open(UsbManager manager) {
		if (this.isOpen()) {
			return false;
		}

		if (manager == null) {
			return false;
		}
		
		// An existing connection while closed is treated as an error rather than reused.
		if (this.getConnection() == null) {
			// before we can claim an interface, we need to open the connection with the device
			this.setConnection(manager.openDevice(this.device));
		} else {
			return false;
		}

		if (this.getConnection() == null) {
			return false;
		} else {			
			// Forced claim detaches any kernel driver, unlike the probe in the constructor.
			if (!this.getConnection().claimInterface(this.usbInterface, true)) {
				this.getConnection().close();
				this.setConnection(null);
				return false;
			} else {
				if (!this.findEndpoints()) {
					this.getConnection().releaseInterface(this.usbInterface);
					this.getConnection().close();
					this.setConnection(null);
					return false;
				}
			}

			// create the BulkInBuffer as main buffer
			readBuffer = new ReadBuffer(this);
			readerTask = new BulkInReader(this, readBuffer, this.getConnection(), this.inEndpoint);
			bulkInThread = new Thread(readerTask);
			bulkInThread.setName("bulkInThread");
			processRequestThread = new Thread(new RequestProcessor(readBuffer));
			processRequestThread.setName("processRequestThread");

			// Marked open before purging, since purging requires an open device.
			this.markOpen();
			// Purging runs before the reader threads start so stale data is not buffered.
			this.purgeBuffers(true, true);

			this.bulkInThread.start();
			this.processRequestThread.start();
			
			return true;
		}
	}
	
	public boolean setFlowControlMode(short flowControl, byte xon, byte xoff) {
		if (!isOpen()) {
			return false;
		}
		
		short xonXoff = 0x0000;
		if (flowControl == 0x0400) {
			// XON in the low byte, XOFF in the high byte, used only for mode 0x0400.
			xonXoff = (short) (xon & 0xFF | (short) (xoff << 8));
		}
		// The flow mode is ORed into the index field next to the interface index; modes
		// 0x0100 and 0x0200 also reset the transmit or receive state.
		if (getConnection().controlTransfer(0x40, 0x02, xonXoff, this.interfaceIndex | flowControl, null, 0, 0) == 0) {
				if (flowControl == 0x0100) {
					return resetTxState();
				}
				if (flowControl == 0x0200) {
					return resetRxState();
				}
				return true;
		}
		
		return false;
	}

	public boolean setChipParameter(short index, short value) {

		if (!this.isOpen()) {
			return false;
		}
		
		return this.chipAdapter.writeChipRegister(index, value);
	}

	public byte[] readChipData(int size) {
		if (!this.isOpen()) {
			return null;
		}
		
		return chipAdapter.readData(size);
	}

	/**
	 * Reads a specified number of bytes from the device IO buffer.
	 * 
	 * @param buffer Byte array to be filled with bytes read from the
	 * 		  devices IO buffer.
	 * @return
	 * <li>The actual number of bytes read from the IO buffer, which
	 * may be less than the available bytes in the devices buffer.</li><br>
	 * <li> Or negativ values in case of errors:</li>
	 * <li> -1 device is not open</li>
	 * <li> -2 invalid parameter</li>
	 * <li> -3 read buffer is null</li>
	 */
	public int readBytes(byte[] buffer) {
		return this.readBuffered(buffer, buffer.length, this.settings.getTimeout());
	}

	/**
	 * Sends a specified number of bytes to the device
	 * and waits until the transfer is done.
	 * 
	 * @param buffer Byte array with the data to send.
	 * @param length Length of the data which will be send to the device. 
	 * @return The number of bytes queued for writing,<br>
	 * 		  or 0 if the device is not open, the length is not
	 * 		  positive or the transfer could not be queued.
	 */
	public int writeBytes(byte[] buffer, int length) {
		int bytesWritten = this.writeUsb(buffer, length, true);
		return bytesWritten;
	}

	public boolean purgeReceiveBuffer() {
		if (!this.isOpen()) {
			return false;
		}
	
		boolean result = (this.getConnection().controlTransfer(0x40, 0x01, 1 << 8, this.interfaceIndex, null, 0, 0) == 0) ? true : false;
		
		return result;
	}

	public boolean setLatencyTimer(byte timer) {		
		int imeSamples = timer & 0xFF;
		
		if (!this.isOpen()) {
			return false;
		}
		
		// write to device
		if (this.getConnection().controlTransfer(0x40, 0x09, (int) imeSamples, this.interfaceIndex, null, 0, 0) == 0) {
			this.latencyTimer = timer;
			return true;
		}
		
		return false;
	}

	public boolean setBaudRate(int baud) {
		int[] baudIndex = new int[2];
		byte baudRate;
	
		if (!this.isOpen()) {
			return false;
		}
		
		switch (baud) {
		case 921600:
			baudRate = 1;
			baudIndex[0] = 32771;
			break;
		case 460800:
			baudRate = 1;
			baudIndex[0] = 16390;
			break;
		case 230400:
			baudRate = 1;
			baudIndex[0] = 13;
			break;
		case 115200:
			baudRate = 1;
			baudIndex[0] = 26;
			break;
		case 57600:
			baudRate = 1;
			baudIndex[0] = 52;
			break;
		case 38400:
			baudRate = 1;
			baudIndex[0] = 49230;
			break;
		case 19200:
			baudRate = 1;
			baudIndex[0] = 32924;
			break;
		case 9600:
			baudRate = 1;
			baudIndex[0] = 16696;
			break;
		case 4800:
			baudRate = 1;
			baudIndex[0] = 625;
			break;
		case 2400:
			baudRate = 1;
			baudIndex[0] = 1250;
			break;
		case 1200:
			baudRate = 1;
			baudIndex[0] = 2500;
			break;
		case 600:
			baudRate = 1;
			baudIndex[0] = 5000;
			break;
		case 300:
			baudRate = 1;
			baudIndex[0] = 10000;
			break;
		default:
			// compute the divisor for non-standard rates
			baudRate = isChipTypeLegacy() && baud >= 1200
					? BaudRateUtil.computeHighSpeedDivisor(baud, baudIndex)
					: BaudRateUtil.computeDivisor(baud, baudIndex, hasExtendedFeatures());
			break;
		}
	
		// These chips need the interface index in the low byte of wIndex, with the divisor's high
		// part moved to the high byte.
		if (hasExtendedInterface() || isChipType2304() || isChipType4096()) {
			baudIndex[1] <<= 8;
			baudIndex[1] &= 0xff00;
			baudIndex[1] |= this.interfaceIndex;
		}

		// Any result other than 1 from the divisor functions means the rate is not supported.
		if (baudRate == 1) {
			return (this.getConnection().controlTransfer(0x40, 0x03, baudIndex[0], baudIndex[1], null, 0, 0) == 0) ? true : false;
		}
		
		return false;
	}

	public boolean purgeTransmitBuffer() {
		if (!this.isOpen()) {
			return false;
		}

		return (this.getConnection().controlTransfer(0x40, 0x01, 2 << 8, this.interfaceIndex, null, 0, 0) == 0) ? true : false;
	}

	public int writeAllBytes(byte[] buffer) {
		int bytesWritten = this.writeUsb(buffer, buffer.length, true);
		return bytesWritten;
	}

	public boolean isIdle() {	
		if (!this.isOpen()) {
			return false;
		}

		return (this.chipAdapter.getIdleState() == 0) ?  true : false;
	}

	public int getQueueStatus() {
		if (!this.isOpen()) {
			return -1;
		}
		
		return chipAdapter.getQueueStatus();
	}

	public final boolean isChipType2048() {
		return (this.chipInfo.bcdDevice & 0xFF00) == 0x0800;
	}

	public final boolean hasExtendedInterface() {
		return isChipType1280()
				|| isChipType1792()
				|| isChipType2048();
	}

	public synchronized boolean isOpen() {
		return opened;
	}

	/**
	 * Checks if there is pending stream data from the device.<br>
	 * @return 
	 * <li>True, if the bulk in input stream contains data.</li>
	 * or False, if the stream has no data.<br>
	 */
	public boolean hasPendingData() {		
		return readBuffer.hasData();
	}

	public boolean resetPort() {
		if (!this.isOpen()) {
			return false;
		}

		return this.getConnection().controlTransfer(0x40, 0x00, 0x00, 0x00, null, 0, 0) == 0 ? true : false;
	}

	public void stopReading() {
		readerTask.stop();
	}

	/**
	 * Disables flow control on the USB device.<br>
	 * 
	 * @return True/False
	 * @see #setRtsCtsFlowControl()
	 */
	public boolean setNoFlowControl() {
		return setFlowControl(0x0000);
	}

	/**
	 * Supplies the USB device with flow control in RTS/CTS mode.<br>
	 * 
	 * @return True/False
	 * @see #setNoFlowControl()
	 */
	public boolean setRtsCtsFlowControl() {
		return setFlowControl(0x4000);
	}

	/**
	 * Sets the rx-buffer state to purge and reset.
	 * 
	 * @return 
	 * <li>True or False.
	 * <li>False if device is not open.
	 */
	public boolean resetRxState() {
		
		if (!this.isOpen()) {
			return false;
		}

		return (this.getConnection().controlTransfer(0x40, 0x01, 1 | (1 << 8), this.interfaceIndex, null, 0, 0) == 0) ? true : false;
	}

	/**
	 * Sets the tx-buffer state to purge and reset.
	 * 
	 * @return
	 * <li>True or False.
	 * <li>False if device is not open.
	 */
	public boolean resetTxState() {
		
		if (!this.isOpen()) {
			return false;
		}

		return (this.getConnection().controlTransfer(0x40, 0x01, 2 | (2 << 8), this.interfaceIndex, null, 0, 0) == 0) ? true : false;
	}

	public void stopReadingThread() {
		try {
			if (!readerTask.isRunning()) {
				readerTask.awaitTermination();
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public boolean isReaderRunning() {
		return readerTask.isRunning();
	}

	public int readChipRegister(short id) {		
		if (!this.isOpen()) {
			return -1;
		}
		
		return chipAdapter.readRegister(id);
	}

	public int readChipBytes(byte[] buffer) {
		if (!this.isOpen()) {
			return 0;
		}
		
		return chipAdapter.readBytes(buffer);
	}

	/**
	 * Overloaded<br>
	 * {@link #readBytes(byte[])}<br>
	 * 
	 * @see #readBytes(byte[])
	 */
	public int readBytesOf(byte[] buffer, int length) {
		return this.readBuffered(buffer, length, settings.getTimeout());
	}

	/**
	 * Used in {@link #readBytes(byte[])}
	 * 
	 * @param buffer  Buffer to be filled with data
	 * @param wBytes Bytes to read from the current read buffer
	 * @param timeOut Timeout until next reading from the buffer
	 * @return
	 * <li>Positive values are the readBytes count
	 * <li>or
	 * <li>-1 if device is not open
	 * <li>-2 if request is invalid
	 * <li>-3 if read buffer is null
	 */
	public int readBuffered(byte[] buffer, int wBytes, long timeOut) {
		if (!this.isOpen()) {
			return -1;
		} else if (wBytes <= 0) {
			return -2;
		} else if (readBuffer == null) {
			return -3;
		}
		
		return readBuffer.read(buffer, wBytes, timeOut);
	}

	/**
	 * Write the specified amount of data via the
	 * usb bridge device to the FTDI device.
	 * 
	 * @param buffer Byte buffer for writing the requested data
	 * @param length Amount of data to write via the usb stream
	 * @param expectData Whether to wait until the request is done
	 * @return 
	 *         <li>0 == no action 
	 *         <li>length == the request was queued
	 * 
	 */
	public int writeUsb(byte[] buffer, int length, boolean expectData) {
		if (!this.isOpen()) {
			return 0;
		}
		if (length <= 0) {
			return 0;
		}
		
		UsbRequest request = new UsbRequest();
		// Uses the connection field directly, so it relies on open() having set it.
		request.initialize(this.connection, this.outEndpoint);

		if (expectData) {
			request.setClientData(this);
		}
		
		// A failed queue reports 0 and skips the wait below.
		if (!request.queue(ByteBuffer.wrap(buffer), length)) {
			length = 0;
		}

		UsbRequest reqReady = null;
		if (expectData && length > 0) {
			do {
				// Blocks until this device's request completes; completions of other requests on
				// the same connection are discarded, and if none matches the loop never ends.
				if ((reqReady = this.connection.requestWait()).getClientData() == this) {
					break;
				}
			} while(true);
		}
		
		return length;
	}

	public short sendFrame(StatusPacket packet) {
		if (!this.isOpen()) {
			return -1;
		}
		
		return this.chipAdapter.writeDeviceConfig(packet);
	}

	/**
	 * Threads are interrupted before the connection closes so the reader stops using it.
	 */
	public synchronized void close2() {
		
		// stop processing
		if (processRequestThread != null) {
			processRequestThread.interrupt();
		}
		if (bulkInThread != null) {
			bulkInThread.interrupt();
		}
			
		// close connection
		if (connection != null) {
			this.connection.releaseInterface(usbInterface);
			this.connection.close();
			this.connection = null;
		}
		
		if (readBuffer != null) {
			readBuffer.close();
		}
		
		// delete tasks
		processRequestThread = null;
		bulkInThread = null;
		readerTask = null;
		readBuffer = null;
	
		// set device closed state
		markClosed();
	}

	public void setConnection(UsbDeviceConnection connection) {
		this.connection = connection;
	}

	public void copySettings(DeviceSettings settings) {
		this.settings.setBufferSize(settings.getBufferSize());
		this.settings.setFlowMode(settings.getFlowMode());
		this.settings.setRetryCount(settings.getRetryCount());
		this.settings.setTimeout(settings.getTimeout());
	}

	public boolean purgeFlags(byte purgeMode) {
		// Bit 0 selects receive and bit 1 selects transmit purge.
		boolean purgeRx = ((purgeMode & 1) == 1);
		boolean purgeTx = ((purgeMode & 2) == 2);
		
		return purgeBuffers(purgeRx, purgeTx);
	}

	public StatusPacket getStatusPacket() {		
		if (!this.isOpen()) {
			return null;
		}
		
		return this.chipAdapter.readDeviceConfig();
	}

	public byte getEventCharacter() {
		byte[] eventCh = new byte[1];

		if (!this.isOpen()) {
			return -1;
		}
		
		// Only chips with extended features can report the event character; -2 otherwise, -3 if
		// the transfer fails.
		if (!hasExtendedFeatures()) {
			return -2;
		}
		if (this.getConnection().controlTransfer(-64, 0x0c, 0x00, this.interfaceIndex, eventCh, 1, 0) == 1) {
			return eventCh[0];
		}

		return -3;
	}

	public UsbDeviceConnection getConnection() {
		return connection;
	}
}
