package unnamed;

public class UsbDeviceProtocol extends ProtocolBase
{
	
	public FtdiDevice	transport;
	
	public static final short	REGISTER_COUNT		= 80;
	public static final short	START_REGISTER		= 63;
	public static final short	MAX_ADDRESS			= 1024;
	public static final int	FLAG_2				= 2;
	public static final int	FLAG_4				= 4;																																			
	public static final int	FLAG_8				= 8;
	public static final int	FLAG_256			= 256;
	public static final int	FLAG_512			= 512;
	public static final int	FLAG_1024			= 1024;
	public static final int	FLAG_2048			= 2048;
	public static final int	FLAG_4096			= 4096;
	public static final int	FLAG_8192			= 8192;
	public static final int	FLAG_16384			= 16384;
	public static final int	FLAG_32768			= 32768;
	
	public UsbDeviceProtocol(FtdiDevice device)
	{
		super(device);
		this.transport = device;
	}
	
	@Override
	public boolean writeRegister(short offset, short value)
	{
		int length = value & 0xFFFF;
		int index = offset & 0xFFFF;
		
		// Check range
		if (offset >= MAX_ADDRESS)
		{
			return false;
		}
		
		// Temporarily change latency
		byte oldLatency = transport.getLatencyTimer();
		// The latency timer is restored on the normal path only. If controlTransfer throws, it
		// stays at 119.
		transport.setLatencyTimer((byte)119);
		
		// Write value with vendor request 0x91
		int returnValue = transport.getConnection().controlTransfer(0x40, 0x91, length, index, null, 0, 0);
		boolean writeOK = returnValue == 0;
		// Set latency to previous
		transport.setLatencyTimer(oldLatency);
		
		return writeOK;
	}
	
	@Override
	public short writeDeviceConfig(FtdiDeviceConfig newConfig)
	{
		if (newConfig.getClass() != DeviceSettings4.class)
			return 1;
		// Starts from the current register contents, so words this method never writes keep what
		// the device already holds.
		int[] devConfig = new int[REGISTER_COUNT];
		DeviceSettings4 settings = (DeviceSettings4)newConfig;
		try
		{
			for (short ii = 0; ii < REGISTER_COUNT; ii++)
			{
				devConfig[ii] = readRegister(ii);
			}
			// Keeps only the high byte of word 0 and rebuilds the low-byte flags from the
			// settings.
			int configWord = devConfig[0] & 0xFF00;
			if (settings.selfPowered)
				configWord |= FLAG_4;
			if (settings.remoteWakeup)
				configWord |= FLAG_8;
			if (settings.pullDownEnable)
				configWord |= FLAG_2;
			else
				configWord &= 0xFFFD;
			devConfig[0] = configWord;
			devConfig[1] = settings.vendorId;
			devConfig[2] = settings.productId;
			devConfig[3] = 1536;
			configWord = buildWordA(newConfig);
			devConfig[4] = configWord;
			configWord = buildFlagWord(newConfig);
			if (settings.invertRxd)
				configWord |= FLAG_256;
			if (settings.invertTxd)
				configWord |= FLAG_512;
			if (settings.invertRts)
				configWord |= FLAG_1024;
			if (settings.invertCts)
				configWord |= FLAG_2048;
			if (settings.invertDtr)
				configWord |= FLAG_4096;
			if (settings.invertDsr)
				configWord |= FLAG_8192;
			if (settings.invertDcd)
				configWord |= FLAG_16384;
			if (settings.invertRi)
				configWord |= FLAG_32768;
			devConfig[5] = configWord;
			// Packs the four CBUS values into 4-bit nibbles, cbus0 lowest. Each value must fit in
			// 4 bits or it spills into the next field.
			configWord = settings.cbus0 | (settings.cbus1 << 4) | (settings.cbus2 << 8) | (settings.cbus3 << 12);
			devConfig[10] = configWord;
			devConfig[11] = settings.maxPower;
			
			// Strings are stored one after another, starting at word 12
			int productAddress = putDescriptor(settings.manufacturer, devConfig, 12, 7, true);
			// Each call returns the word just after the string it wrote, so the strings are laid
			// out back to back.
			int serialAddress = putDescriptor(settings.product, devConfig, productAddress, 8, true);
			if (settings.serialNumberEnabled)
			{
				putDescriptor(settings.serialNumber, devConfig, serialAddress, 9, true);
			}
			
			// The check comes after the whole image is built and before anything is written, so a
			// zero vendor or product ID leaves the device untouched. Return codes: 0 success, 1
			// wrong settings type or failed verification, 2 zero ID. An exception also returns 1.
			if ((devConfig[1] == 0) || (devConfig[2] == 0))
			{
				return 2;
			}
			byte oldLatency = transport.getLatencyTimer();
			transport.setLatencyTimer((byte)119);
			boolean status;
			status = verifyRegisters(devConfig, REGISTER_COUNT);
			// Bulk write to device transferred okay
			transport.setLatencyTimer(oldLatency);
			if (status)
				return 0;
			return 1;
		} catch (Exception ex)
		{
			ex.printStackTrace();
			return 1;
		}
	}
	
	@Override
	public FtdiDeviceConfig readDeviceConfig()
	{
		DeviceSettings4 settings = new DeviceSettings4();
		int[] userData = new int[REGISTER_COUNT];
		try
		{
			
			for (short ii = 0; ii < REGISTER_COUNT; ii++)
			{
				userData[ii] = readRegister(ii);
			}
			
			if ((userData[0] & FLAG_4) == FLAG_4)
				settings.selfPowered = true;
			else
				settings.selfPowered = false;
			
			if ((userData[0] & FLAG_8) == FLAG_8)
				settings.remoteWakeup = true;
			else
				settings.remoteWakeup = false;
			
			if ((userData[0] & FLAG_2) == FLAG_2)
				settings.pullDownEnable = true;
			else
				settings.pullDownEnable = false;
			
			int devVid = userData[1];
			settings.vendorId = (short)devVid;
			int devPid = userData[2];
			settings.productId = (short)devPid;
			applyWordA(settings, userData[4]);
			applyFlagWord(settings, userData[5]);
			
			if ((userData[5] & FLAG_256) == FLAG_256)
				settings.invertRxd = true;
			else
				settings.invertRxd = false;
			
			if ((userData[5] & FLAG_512) == FLAG_512)
				settings.invertTxd = true;
			else
				settings.invertTxd = false;
			
			if ((userData[5] & FLAG_1024) == FLAG_1024)
				settings.invertRts = true;
			else
				settings.invertRts = false;
			
			if ((userData[5] & FLAG_2048) == FLAG_2048)
				settings.invertCts = true;
			else
				settings.invertCts = false;
			
			if ((userData[5] & FLAG_4096) == FLAG_4096)
				settings.invertDtr = true;
			else
				settings.invertDtr = false;
			
			if ((userData[5] & FLAG_8192) == FLAG_8192)
				settings.invertDsr = true;
			else
				settings.invertDsr = false;
			
			if ((userData[5] & FLAG_16384) == FLAG_16384)
				settings.invertDcd = true;
			else
				settings.invertDcd = false;
			
			if ((userData[5] & FLAG_32768) == FLAG_32768)
				settings.invertRi = true;
			else
				settings.invertRi = false;
			
			settings.cbus0 = (byte)(userData[10] & 0x0000000F);
			// These masks and shifts undo the nibble packing used when writing.
			settings.cbus1 = (byte)((userData[10] & 0x000000F0) >> 4);
			settings.cbus2 = (byte)((userData[10] & 0x00000F00) >> 8);
			settings.cbus3 = (byte)((userData[10] & 0x0000F000) >> 12);
			int numEvents = userData[11];
			settings.maxPower = (byte)numEvents;
			int startAddr = userData[7];
			startAddr = startAddr & 0x000000FF;
			// The low byte of words 7..9 is a byte address with bit 7 set. Halving it gives a word
			// index, so 0x98 gives (152 - 128) / 2 = 12.
			startAddr = (startAddr - 128) / 2;
			settings.manufacturer = unpackField(startAddr, userData);
			
			startAddr = userData[8];
			startAddr = startAddr & 0x000000FF;
			startAddr = (startAddr - 128) / 2;
			settings.product = unpackField(startAddr, userData);
			
			startAddr = userData[9];
			startAddr = startAddr & 0x000000FF;
			startAddr = (startAddr - 128) / 2;
			settings.serialNumber = unpackField(startAddr, userData);
			
			return settings;
		} catch (Exception ex)
		{
			// Any read or parse failure returns null, not a partial object.
			return null;
		}
	}
	
	@Override
	public byte[] readBytes(int byteCount)
	{
		// The array is allocated before the range check, so a negative byteCount throws instead of
		// returning null.
		byte[] byteArray = new byte[byteCount];
		// Check range
		if ((byteCount == 0) || (byteCount > getDataLength()))
		{
			return null;
		}
		
		// User data ends just below START_REGISTER and grows downward by the data length in words.
		// For example, 20 bytes start at 63 - 10 - 1 = 52.
		int startRegister = START_REGISTER - (getDataLength() / 2) - 1;
		short workRegister = (short)(startRegister & 0xFFFF);
		int nextByte = 0;
		for (int ii = 0; ii < byteCount; ii++)
		{
			// Get word at current register and advance
			int newData = readRegister(workRegister++);
			// Store word LoByte at current data position
			byteArray[nextByte] = (byte)((newData & 0x000000FF));
			// Store word HiByte at next data position
			if (++ii < byteCount)
				byteArray[ii] = (byte)((newData & 0x0000FF00) >> 8);
			nextByte += 2;
		}
		return byteArray;
	}
	
	@Override
	public int writeBytes(byte[] byteArray)
	{
		if (byteArray.length > getDataLength())
		{
			return 0;
		}
		int workRegister = START_REGISTER - (getDataLength() / 2) - 1;
		// Can write a maximum byte count equal to entire user buffer
		short writeRegister = (short)(workRegister & 0xFFFF);
		// Format data one word at a time and write to device (second byte is 0 if not needed)
		// First entry on buffer is LSB
		int ii = 0;
		while (ii < byteArray.length)
		{
			int newData;
			// Combine byte into a word stored at current data position
			int data = byteArray[ii];
			data = data & 0x000000FF;
			newData = data;
			ii++;
			if (ii < byteArray.length)
			{
				data = byteArray[ii];
				data = data & 0x000000FF;
				data = data << 8;
				// An odd trailing byte is padded with a zero high byte.
				newData &= 0x000000FF;
				newData = newData | data;
			} else
			{
				data = 0;
				newData &= 0x000000FF;
				newData = newData | data;
			}
			newData &= 0x0000FFFF;
			ii++;
			// Each word's write result is ignored, and the return value is always the full input
			// length.
			writeRegister(writeRegister++, (short)newData);
		}
		
		return byteArray.length;
	}
	
	@Override
	public int getDataLength()
	{
		// High bytes of words 7, 8 and 9 hold the byte lengths of the three strings
		int manufacturerWords = ((readRegister((short)7) & 0x0000FF00) >> 8) / 2;
		int productWords = ((readRegister((short)8) & 0x0000FF00) >> 8) / 2;
		int serialWords = ((0x0000FF00 & readRegister((short)9)) >> 8) / 2;
		// Data is stored in two bytes per word
		return (START_REGISTER - (manufacturerWords + 0x0C + productWords + 1) - serialWords - 1) * 2;
	}
	
}
