/*
 * Stateless helpers for a device protocol: a CRC-8 step and a packet checksum check, unpacking and
 * packing of bit-packed dates and times, fixed-constant rate, dose and difference formulas,
 * version and date strings, and 20-byte packet arithmetic. verifyChecksum chains crc8Update,
 * toBitArray uses toRadixString, and the date checks compare against the default that
 * parseDateFromBytes returns.
 */
package unnamed;

import java.math.BigInteger;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 公共函数 用这里
 */

public class ProtocolUtils {

	/**
	 * 校验方法
	 * @param inByte
	 * @param perByte
	 * @return
	 */
	public static byte crc8Update(final byte inByte, final byte perByte){
		byte i, data;
		data = (byte) (perByte ^ inByte);
		// Each of 8 rounds shifts left, XORing with 0x97 when the top bit was set; for example
		// inByte 0x01 with perByte 0 ends as 0x97.
		for (i = 0; i < 8; i++){
			if ((data & 0x80) != 0){
				data <<= 1;
				data ^= 0x97;
			}else
				data <<= 1;
		}
		return data;
	}
	
	/**
	 * 计算输液速度
	 * @param rate
	 * @param dripSpeed
	 * @param rausl
	 * @return
	 */
	public static float computeRate(float rate, float dripSpeed, int rausl) {
		return (float) (dripSpeed * 1.036 * rate * 0.41 * rausl * 0.00001);
	}
	public static float computeDose(float drug, int rausl) {
		return (float) (drug * 41.0F * rausl * 0.00001 * 10.0 * 0.001);
	}
	public static int calcSlotDiff(int setTimeDiff, int lastSetTimeDiff, int correctValue) {
		if(setTimeDiff == 0) return 0;
		// Each term is truncated separately; with setTimeDiff 100, lastSetTimeDiff 0 and
		// correctValue 0 this gives 141 - 87 = 54.
		return ( (int) (((setTimeDiff * 0.0318 + 5.12)/0.05852)) - ((int) (((lastSetTimeDiff * 0.0318 + 5.12)/0.05852))) + correctValue);
	}
	//夜间输液时间
	public static int minutesBetween(String nightStart, String nightEnd) {
		String[] sh = nightStart.split(":");
		// Hours 20 to 24 are kept and others get 24 added, so 22:00 to 06:30 gives 1830 - 1320 =
		// 510 minutes; negative spans clamp to 0.
		int time = Integer.valueOf(sh[0]) >= 20 && Integer.valueOf(sh[0]) <= 24 ? Integer.valueOf(sh[0]) : Integer.valueOf(sh[0]) + 24;
		int start = time * 60 + Integer.valueOf(sh[1]);
		String[] eh = nightEnd.split(":");
		int time2 = Integer.valueOf(eh[0]) >= 20 && Integer.valueOf(eh[0]) <= 24 ? Integer.valueOf(eh[0]) : Integer.valueOf(eh[0]) + 24;
		int end = time2 * 60 + Integer.valueOf(eh[1]);
		int value = end - start;
		if(value < 0) {
			value = 0;
		}
		return value;
	}
	//获取平均值
	public static int averageOf(List<Integer> values){
		int avg = 0;
		if (values.size() > 0) {
			int count = 0;
			for (int i = 0; i < values.size(); i++) {
				count += values.get(i);
			}
			avg = count / values.size();
		}
		return avg;
	}
	/**
	 * 解析版本号
	 */
	public static String formatVersion(int inda, int indb){
		String tag;
		// Example: inda 10003 and indb 25 give "R3.3.5"; values of exactly 10000 or 20000 keep the
		// "N" tag.
		if(inda > 10000 && inda < 20000){
			inda -= 10000;
			tag = "R";
		} else if(inda > 20000 && inda  < 30000){
			inda -= 20000;
			tag = "D";
		} else{
			tag = "N";
		}
		if(inda >= 1 && indb >= 1){
			return tag + String.valueOf(inda) + "." + String.valueOf(indb/10 + 1) + "." + String.valueOf(indb%10);
		}else{
			return "1.1.0";
		}
	}
	/**
	 * 获取明天时间
	 */
	public static String nextDay(String ins){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String out = "";
		try {
			Date date = sdf.parse(ins);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			calendar.add(Calendar.DATE, 1);
			date = calendar.getTime();
			out = sdf.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return out;
	}
	/**
	 * 获取日期
	 */
	public static String parseDateFromBytes(byte[] inData){
		// Year is bits 6 to 1 of byte 13, month is bit 0 of byte 13 above the top 3 bits of byte
		// 14, day is the low 5 bits of byte 14.
		int Ayear = (inData[13] & 0x7e) >> 1;
		int Amon = ((inData[13] & 1)<<3) | ((inData[14] & 0xe0) >> 5);
		int Aday = (inData[14] & 0x1f);

		System.out.println("数据解析 = Ayear = " + Ayear + "  Amon = " + Amon + "  Aday = " + Aday);
		if(Ayear < 17 || Amon <=0 || Aday <= 0){
			return "2018-08-08";
		}
		String day = Aday < 10 ? "0" + Aday : "" + Aday;
		return "20"+ Ayear + "-" + (Amon < 10 ? "0" + Amon : "" + Amon) + "-" + day;
	}
	/**
	 * 转指定进制字符串
	 * @return
	 */
	public static String toRadixString(byte[] inBytes, int wei){
		// Signum 1 reads the bytes as unsigned, and leading zeros are dropped from the result.
		return new BigInteger(1, inBytes).toString(wei);
	}
	/**
	 * byte pack to bytes
	 * @return
	 */
	public static byte[] packBytes(byte htime, byte min, byte sec) {
		byte[] outData = new byte[2];
		byte time = 0x00;
		// Keeps the top 5 bits of htime and sec and the top 6 bits of min: byte 0 holds htime bits
		// then the high 3 of min, byte 1 the low 3 of min then sec.
		min = (byte) ((min >> 2) & 0x3f);
		time |= ((htime >> 3) & 0x1f) << 3;
		time &= 0xf8; // 1111 1000
		time |= (min >> 3) & 0x1f;
		outData[0] = time;
		time = 0x00;
		time |= min << 5;
		time &= 0xe0; // 1110 0000
		time |= (sec >> 3) & 0x1f;
		outData[1] = time;
		return outData;
	}
	public static int[] toBitArray(byte value) {
		int[] bits = new int[8];
		String s = toRadixString(new byte[]{value}, 2);
		for (int i = s.length()-1; i >= 0; i--) {
			// Right-aligns the digits, most significant bit at index 0; 5 gives "101" and so
			// [0,0,0,0,0,1,0,1].
			bits[i+8-s.length()] = Integer.valueOf(s.substring(i, i+1));
		}
		return bits;
	}
	/**
	 * 计算叶片差值
	 * @param setTimeDiff	计算方式同上，再乘以 0.4 / 0.62
	 * @param lastSetTimeDiff
	 * @param correctValue
     * @return
     */
	public static int calcAdjustedDiff(int setTimeDiff, int lastSetTimeDiff, int correctValue) {
		if(setTimeDiff == 0) return 0;
		// 计算出普通情况下的叶片差值
		int slotDiff = ( (int) (((setTimeDiff * 0.0318 + 5.12)/0.05852)) - ((int) (((lastSetTimeDiff * 0.0318 + 5.12)/0.05852))) + correctValue);
		// Same difference as calcSlotDiff, then scaled and truncated; 54 becomes 34.
		return (int) (slotDiff * 0.4 / 0.62);
	}
/**
	 * save截取备注
	 * @param inString
	 * @return
	 */
	public static String truncateToLimit(String inString){
		char[] ch = inString.toCharArray();
		String resStr = "";
		// Starting at 14 keeps characters only while the total of their default-charset byte
		// lengths stays within 236.
		int count = 14;
		for(int i = 0; i < ch.length; i ++){
			count += String.valueOf(ch[i]).getBytes().length;
			if(count <= 250){
				resStr += String.valueOf(ch[i]);
			}else{
				break;
			}
		}
		return  resStr;
	}
	/**
	 * 判断是否为空的血数组
	 * @param bloodList
	 * @return
	 */
	public static boolean noneInRange(List<Integer> bloodList){
		// True unless there are exactly 288 values with at least one from 1 to 44.
		if(bloodList == null || bloodList.size() != 288) {
			return true;
		}
		for(int i = 0; i < bloodList.size(); i ++){
			int value = bloodList.get(i);
			if(value > 0 && value < 45){
				return false;
			}
		}
		return true;
	}
	public static boolean verifyChecksum(byte[] data) {
		byte test = data[4]; // checksum
		// Byte 4 holds the expected CRC; byte 3, read unsigned, minus 5 gives how many bytes from
		// index 13 are checked, starting from CRC 0.
		int utflen = (data[3] & 0xff) - 5;    // 数据长度

		byte crc = 0;

		for (int i = 13; i < 13 + utflen; i++) {
			// crc校验
			byte inByte = data[i];
			crc = crc8Update(inByte, crc);
		}

		return test == crc;
	}
	public static int countPackets(byte[] data) {
		// Always adds one, so 40 bytes give 3 packets while tailLength gives 0.
		return data.length / 20 + 1;
	}
	public static boolean isDateSet(String date) {
		return date != null && !date.equals("2018-08-08");
	}
	public static int tailLength(byte[] data) {
		return data.length % 20;
	}
	public static boolean isDateTimeSet(String dateTime) {
		return dateTime != null && !dateTime.equals("2018-08-08 12:00:00");
	}
}
