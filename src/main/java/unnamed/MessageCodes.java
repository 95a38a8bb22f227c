/*
 * Integer constants for status values and three higher codes, all kept in one place.
 */
package unnamed;

public class MessageCodes {
	/**
	 * The status codes run from 0x00 to 0x0C, and 0x08 has no constant here.
	 */
	public static final int STATUS_IDLE = 0x00;
	public static final int STATUS_START = 0x01;
	public static final int STATUS_STOP = 0x02;
	public static final int STATUS_PAUSE = 0x03;
	public static final int STATUS_RESUME = 0x04;
	public static final int STATUS_RESET = 0x05;
	public static final int STATUS_SYNC = 0x06;
	public static final int STATUS_ERROR = 0x07;
	public static final int STATUS_DONE = 0x09;
	public static final int STATUS_ACK = 0x0A;
	public static final int STATUS_NACK = 0x0B;
	public static final int STATUS_TIMEOUT = 0x0C;

	/**
	 * Each name carries its decimal value: 0x90 is 144, 0x91 is 145 and 0x92 is 146.
	 */
	public static final int CODE_HIGH_144 = 0x90;
	public static final int CODE_HIGH_145 = 0x91;
	public static final int CODE_HIGH_146 = 0x92;
}
