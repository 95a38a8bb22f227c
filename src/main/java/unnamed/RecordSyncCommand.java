/*
 * Encodes alarm records into 20-byte frames written over BLE, decodes the reply frames, and
 * mirrors the results in RecordDatabase keyed by device address. onRead, onWrite and onWriteList
 * build a frame with encodeCommand or buildPacket and send it through sendData. buildPacket also
 * keeps a two-byte checksum of the whole list in lastResponse. parseResponse switches on byte 4 of
 * a reply. A read reply whose bytes 18 and 19 equal lastResponse leaves the stored records alone.
 * Other read frames gather in pendingFrames until the frame whose index equals the count arrives,
 * and then they all replace the stored records. handleResponse reports the outcome along with the
 * records now stored for that address.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import java.util.ArrayList;
import java.util.List;

public class RecordSyncCommand extends BaseHealthDataListener {

    /**
     * Set by sendData on every outgoing frame, so it holds the address last written to.
     */
    public String address;
    /**
     * Set by onWriteList. encodeRecords calls onUpdate on it, so it must be set before buildPacket
     * runs.
     */
    public RecordListener callback;
    /**
     * Holds the checksum bytes, low then high, from the last buildPacket call. It stays null until
     * one has run, and while it is null the checksum match in parseResponse is skipped.
     */
    public byte[] lastResponse;
    /**
     * onWrite places this in byte 1 of the request frame; onRead places readType there in the same
     * way.
     */
    public byte writeType = 0x01;//功能代码
    public byte readType = 0x00;//功能代码
    /**
     * Frames accumulate across read responses and are only decoded once the frame whose index
     * equals the count arrives; the list is cleared after that frame has been decoded.
     */
    public List<byte[]> pendingFrames = new ArrayList<>();

    /**
     * 获取相同设备的所有记录
     *
     * @param context
     * @param address
     * @return
     */
    private List<AlarmRecord> getRecords(Context context, String address) {
        List<AlarmRecord> list = RecordDatabase.getInstance(context).getByAddress(address);
        return list;
    }

    /**
     * 检查数据包是否含有记录；没有记录且第二、三位相等时，删除该蓝牙地址对应的记录
     *
     * @param context  上下文
     * @param data     数据包
     * @param address  蓝牙地址
     * @return 含有记录返回true
     */
    private boolean checkAndStore(Context context, byte[] data, String address) {
        int i2 = data[2];
        int i3 = data[3];
        int met = data[5];
        //值第二、三位和第六位若有一个为空，则说明是没有记录，返回false
        if (i2 != 0x00 && i3 != 0x00) {
            return met != 0x00;
        } else {
            // In this branch at least one of the two bytes is zero, so equality means both are
            // zero. With one byte zero and the other non-zero, the method returns false without
            // deleting.
            if (i2 == i3) {
                RecordDatabase.getInstance(context).deleteByAddress(address);
            }
            return false;
        }
    }

    /**
     * 把闹钟记录解析成字节数组
     *
     * @param rec 闹钟记录
     * @return
     */
    private byte[] encodeRecord(AlarmRecord rec) {
        // Lays out ten bytes per record: index, hour, minute, enabled flag, type, snooze, then
        // year low and high, month and day. Unlike encodeCommand, the enabled flag comes before
        // type. The date bytes stay zero unless the record is type 0 with a set date. The result
        // is used only for the list checksum in encodeRecords.
        byte[] data = new byte[10];

        int index = rec.getIndex();
        boolean isEnabled = rec.enabled;
        int hour = rec.getHour();
        int minNmu = rec.getMinute();

        int type = rec.getType();
        int snooze = rec.getSnooze();
        String date = rec.getDate();

        data[0] = PacketUtils.lowByte((short) index);
        data[1] = PacketUtils.lowByte((short) hour);
        data[2] = PacketUtils.lowByte((short) minNmu);
        data[4] = PacketUtils.lowByte((short) type);

        data[3] = (byte) (isEnabled ? 1 : 0);
        data[5] = PacketUtils.lowByte((short) snooze);

        if (rec.getType() == 0 && !date.equals("0000-00-00")) {
            CalendarTime calendarTime = DateUtils2.parseTime(date);
            int year = calendarTime.getYear();
            int month = calendarTime.getMonth();
            int day = calendarTime.getDay();
            data[6] = PacketUtils.lowByte((short) year);
            data[7] = PacketUtils.highByte((short) year);
            data[8] = PacketUtils.lowByte((short) month);
            data[9] = PacketUtils.lowByte((short) day);
        }
        return data;
    }

    /**
     * 解码
     *
     * @param data 数据包
     * @return 闹钟记录
     */
    private AlarmRecord decodeRecord(String address, byte[] data) {
        // A reply carries the record from byte 5 on: index, hour, minute, enabled flag (1 means
        // on), repeat bits, type, year in bytes 11 and 12, month in 13 and day in 14.
        int[] ints = PacketUtils.toIntArray(data);
        int index = ints[5];

        int hour = ints[6];
        int minute = ints[7];
        boolean isEnabled = ints[8] == 1;
        String repeat = toBinary7(ints[9]);
        int type = ints[10];
        String[] strs = PacketUtils.toStringArray(data);
        // The string forms of byte 12 and then byte 11 are joined and parsed base 16, so byte 12
        // is the high part of the year.
        int year = Integer.valueOf(strs[12] + strs[11], 16);
        String strV = year + "";
        int month = ints[13];
        String mStrV = month + "";
        int day = ints[14];
        String dStrV = day + "";
        // A year above 9999 would not fit the four-digit date field, so the current year is used
        // instead.
        if (year > 9999) {
            strV = CalendarTime.getCurrentYear() + "";
        }
        if (year < 1000) {
            // Left-pads the year to four digits: year 5 gives "00005".substring(1) = "0005".
            strV = ("0000" + strV).substring(strV.length());
        }
        if (month < 10) {
            mStrV = "0" + month;
        }
        if (day < 10) {
            dStrV = "0" + day;
        }
        String date = strV + "-" + mStrV + "-" + dStrV;

        AlarmRecord record = new AlarmRecord(hour, minute, repeat, type, date, isEnabled);
        record.setAddress(address);
        record.setSequence(index);
        // The id joins address and index, so rereading the same slot from the same device yields
        // the same id.
        record.setId(address + "-" + index);
        return record;
    }

    /**
     * 检查返回包的状态信息,符合条件后，到数据库删除记录
     *
     * @param context
     * @param data
     * @param address
     * @return
     */
    private boolean clearIfEmpty(Context context, byte[] data, String address) {
        // Unlike checkAndStore, this deletes the address's records only when bytes 2, 3 and 5 are
        // all zero. It is called only for read replies whose checksum matched lastResponse.
        int i2 = data[2];
        int i3 = data[3];
        int met = data[5];
        if ((i2 == 0x00) && (i3 == 0x00) && (met == 0x00)) {
            RecordDatabase.getInstance(context).deleteByAddress(address);
            return true;
        }
        return false;
    }

    /**
     * 判断输入闹钟是否到点
     *
     * @param rec 要判断的闹钟
     * @return true 到点
     */
    public static boolean isDue(AlarmRecord rec) {
        String recDate = rec.getDate();
        int recHour = rec.getHour();
        int recMinute = rec.getMinute();
        // A record with no date is never due.
        if (recDate.equals("0000-00-00")) return false;
        // A negative result returns false and a positive one returns true without checking the
        // time; only the zero case compares times.
        int result = DateUtils2.compareDates(recDate, DateUtils2.today());
        if (result < 0) return false;
        else if (result == 0) {
            // Compares minutes since midnight. An alarm at 07:30 (450) is due once the clock
            // reaches 450 or more, for example 08:00 (480).
            return (recHour * 60 + recMinute <= CalendarTime.getHour() * 60 + CalendarTime.getMinute());
        } else {
            return true;
        }
    }

    /**
     * 解析出日期，年份按低字节在前写入前两个字节，月、日各占一个字节
     *
     * @param date 日期
     * @return 4位字节数组
     */
    private byte[] encodeDate(String date) {
        byte[] data = new byte[4];
        CalendarTime calendarTime = DateUtils2.parseTime(date);
        //解析出年、月、日
        int year = calendarTime.getYear();
        int month = calendarTime.getMonth();
        int day = calendarTime.getDay();
        // Example: 2024 is "7e8", padded to "07e8", so data[1] comes from "07" and data[0] from
        // "e8". One leading zero yields exactly four hex digits only for years 0x100 to 0xFFF (256
        // to 4095).
        String yearInHex = Integer.toHexString(year);
        yearInHex = "0" + yearInHex;
        data[1] = PacketUtils.hexToBytes(yearInHex.substring(0, 2))[0];
        data[0] = PacketUtils.hexToBytes(yearInHex.substring(2, 4))[0];
        data[2] = PacketUtils.lowByte((short) month);
        data[3] = PacketUtils.lowByte((short) day);
        return data;
    }

    /**
     * 编码记录列表
     *
     * @param list 记录列表
     * @return 2个字节的数据，具体根据校验和算出
     */
    private byte[] encodeRecords(List<AlarmRecord> list) {
        // A null or empty list leaves the checksum as two zero bytes.
        byte[] lastRsp = new byte[2];
        if (list != null && !list.isEmpty()) {
            byte[] datas = new byte[list.size() * 10];//每个闹钟占10个字节
            for (int i = 0; i < list.size(); i++) {
                AlarmRecord rec = list.get(i);
                // Dated one-off records (type 0) that isDue reports are marked unsent and passed
                // to callback before encoding, so callback must already be set.
                if (rec.getType() == 0 && isDue(rec)){
                    rec.setSent(false);
                    callback.onUpdate(rec);
                }
                byte[] data = encodeRecord(rec);//把取出来的闹钟对象，解析出来
                System.arraycopy(data, 0, datas, i * 10, 10);//填充到数组中，每条10个字节
            }
            // Only the low 16 bits of the checksum are kept, and they are written low byte first.
            int crc = Checksum.calculate(datas);//这里是校验和，两个字节哦！
            short sum = (short) crc;
            lastRsp[0] = PacketUtils.lowByte(sum);//设置校验和
            lastRsp[1] = PacketUtils.highByte(sum);
        }
        return lastRsp;//返回2个字节
    }

    private String toBinary7(int decimalInt) {
        String binaryStr = "0000000";
        int max7th = 127;//7位二进制的最大值
        // Values above 127 need more than seven bits, so they map to all zeros.
        if (decimalInt > max7th) {
            return binaryStr;
        }
        binaryStr = Integer.toBinaryString(decimalInt);//十进制转二进制
        // Example: 5 gives "101", and "0000000101".substring(3) yields "0000101".
        binaryStr = ("0000000" + binaryStr).substring(binaryStr.length());//变长为7位
        return binaryStr;
    }

    @Override
    public void onRead(BluetoothClient bleClient, String address, BleWriteResponse responseSink, AlarmRecord arg) {
        super.onRead(bleClient, address, responseSink, arg);
        // Builds a read request with readType in byte 1. A null arg gives a frame with byte 1 =
        // 0xFF instead.
        byte[] data = encodeCommand(arg, readType);
        sendData(data, bleClient, address, responseSink);
    }

    /**
     * 解析返回的响应数据包
     *
     * @param address 蓝牙地址
     * @param data    数据包
     * @param ctx     上下文
     * @return 解析结果
     */
    public ParseResult parseResponse(String address, byte[] data, Context ctx) {
        // A shorter frame cannot hold the status, index, count, command and checksum bytes read
        // below.
        if (data.length < 20) {
            return ParseResult.UNKONW;
        }
        int idx = data[2];//序号
        int cnt = data[3];//闹钟条数
        byte cmd = data[4];//功能代码块

        if (cmd == 2) {//0x02读取闹钟
            // Byte 1 is the status; any value other than 1 counts as failure.
            if (data[1] != 1) {
                RecordDatabase.getInstance(ctx).deleteByAddress(address);//根据地址删除掉闹钟记录
                return ParseResult.READ_FAIL;
            }

            // A matching checksum means the device already holds the list last sent, so frames are
            // not stored again; the comparison is skipped until buildPacket has set lastResponse.
            if (lastResponse != null && data[18] == lastResponse[0] && data[19] == lastResponse[1]) {//18、19位循环冗余校验码|其实就是校检和
                if (clearIfEmpty(ctx, data, address)) {
                    return ParseResult.READ_SUCCESS_NULL;
                }
                return ParseResult.READ_SUCCESS_SAME_CRC;
            }

            if (checkAndStore(ctx, data, address)) {
                pendingFrames.add(data);

                // Only the frame whose index equals the count triggers the replace: the address's
                // stored records are deleted, then every pending frame is decoded and inserted.
                // Frames rejected by checkAndStore are never added. Any other read frame returns
                // READ_SUCCESS.
                if (idx == cnt) {
                    RecordDatabase.getInstance(ctx).deleteByAddress(address);
                    for (byte[] frame : pendingFrames) {
                        AlarmRecord rec = decodeRecord(address, frame);
                        RecordDatabase.getInstance(ctx).insert(rec);
                    }
                    pendingFrames.clear();
                    return ParseResult.READ_SUCCESS_SAVE;
                }
            }

            return ParseResult.READ_SUCCESS;

        } else if (cmd == 1) {//0x01设置闹钟
            if (data[1] != 1) {
                return ParseResult.SETTING_FAIL;
            }

            // A set reply carries the alarm in the layout decodeRecord reads, and it is stored
            // straight away.
            AlarmRecord rec = decodeRecord(address, data);
            RecordDatabase.getInstance(ctx).insert(rec);
            return ParseResult.SETTING_SUCCESS;

        } else if (cmd == 0) {//0x00清除闹钟
            if (data[1] != 1) {
                return ParseResult.CLEAR_FAIL;
            }
            // Byte 5, read as an int, picks the record type that clearType removes for this
            // address.
            int type = PacketUtils.toIntArray(data)[5];
            RecordDatabase.getInstance(ctx).clearType(address, type);
            return ParseResult.CLEAR_SUCCESS;

        }
        return ParseResult.UNKONW;
    }

    /**
     * 处理返回事件
     *
     * @param address  地址
     * @param context  上下文
     * @param callback 解析完成之后的回调
     * @param data     数据包
     */
    public void handleResponse(String address, Context context, ResultCallback callback, byte[] data) {
        ParseResult parseResult = parseResponse(address, data, context);
        // UNKONW and READ_SUCCESS produce no callback, so a multi-frame read reports only once, at
        // its final frame.
        if (parseResult == ParseResult.UNKONW || parseResult == ParseResult.READ_SUCCESS) return;
        if (callback != null) {
            // The records are read back from the database after parseResponse has changed it.
            callback.onResult(new ResultEvent(parseResult, getRecords(context, address)));
        }
    }

    /**
     * 发送数据
     *
     * @param data         数据包
     * @param bleClient
     * @param address      蓝牙地址
     * @param responseSink 蓝牙输出
     */
    public void sendData(byte[] data, BluetoothClient bleClient, String address, BleWriteResponse responseSink) {
        // Records the target address before passing the bytes to the superclass writer.
        this.address = address;
        super.writeBytes(data, bleClient, address, responseSink);
    }

    /**
     * 把一个闹钟实体解析成字节数组（分块解析）
     *
     * @param rec    闹钟记录
     * @param action 功能代码块
     * @return 字节数组
     */
    public byte[] encodeCommand(AlarmRecord rec, byte action) {
        // Request layout: leading byte, action, index, hour, minute, enabled flag, type, snooze,
        // then year low and high, month and day in bytes 8 to 11. Bytes 12 to 19 stay zero.
        byte[] data = new byte[20];
        data[0] = -71;
        if (rec == null) {
            // With no record, byte 1 is 0xFF and every later byte is zero.
            data[1] = (byte) 0xFF;
            return data;
        }

        int index = rec.getIndex();
        boolean isEnabled = rec.isEnabled();
        int hour = rec.getHour();
        int minute = rec.getMinute();
        int type = rec.getType();
        int snooze = rec.getSnooze();
        String date = rec.getDate();
        data[1] = action;
        data[2] = PacketUtils.lowByte((short) index);
        data[3] = PacketUtils.lowByte((short) hour);
        data[4] = PacketUtils.lowByte((short) minute);
        data[6] = PacketUtils.lowByte((short) type);
        data[7] = PacketUtils.lowByte((short) snooze);
        data[5] = (byte) (isEnabled ? 1 : 0);//是否可用
        if (rec.getType() == 0 && !TextUtils.equals("0000-00-00", date)) {//如果没有设置日期就不处理
            System.arraycopy(encodeDate(date), 0, data, 8, 4);
        }
        return data;
    }

    @Override
    public void onWriteList(BluetoothClient bleClient, String address, BleWriteResponse responseSink, List<AlarmRecord> arg, RecordListener listener) {
        super.onWriteList(bleClient, address, responseSink, arg, listener);
        // This must come before buildPacket, whose encodeRecords may call onUpdate on this
        // listener.
        this.callback = listener;//回调
        //处理发送闹钟数据
        byte[] data = buildPacket(arg);
        sendData(data, bleClient, address, responseSink);

    }

    /**
     * 构建数据包
     *
     * @param list 闹钟列表
     * @return 数据包
     */
    public byte[] buildPacket(List<AlarmRecord> list) {
        // The packet holds no records, only the leading byte, byte 1 = 2 and the list checksum in
        // bytes 18 and 19. The same checksum is kept in lastResponse so parseResponse can compare
        // it with a later read reply.
        byte[] data = new byte[20];
        data[0] = -71;
        data[1] = 2;
        lastResponse = encodeRecords(list);//校验和
        System.arraycopy(lastResponse, 0, data, 18, 2);
        return data;
    }

    @Override
    public void onWrite(BluetoothClient bleClient, String address, BleWriteResponse responseSink, AlarmRecord arg) {
        super.onWrite(bleClient, address, responseSink, arg);
        // Builds the request the same way as onRead, but with writeType in byte 1.
        byte[] data = encodeCommand(arg, writeType);
        sendData(data, bleClient, address, responseSink);
    }
}
