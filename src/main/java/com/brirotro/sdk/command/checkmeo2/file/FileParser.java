/*
 * Decodes a downloaded oximeter file into an O2File: a fixed header in the first 40 bytes,
 * followed by 5-byte records starting at offset 40. Multi-byte fields are little-endian, and every
 * field is masked to an unsigned value. The header gives the mode, a start date and time, and
 * summary figures. Each record becomes a Spo2Item whose timestamp counts up in 4-second steps from
 * the date parsed out of the file name. Sentinel readings are stored as -1.
 */
package com.brirotro.sdk.command.checkmeo2.file;

import com.brirotro.sdk.common.utils.log.LogUtils;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.O2File;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import unnamed.StringUtils;

public class FileParser {

    public static final String TAG = "FileParser";

    /**
     * Maps the header's mode byte to a named mode, and any value that doesn't match falls back to
     * Unknow.
     */
    public enum OperationMode {
        Unknow(-1),

        SleepMode(0x00),

        MonitorMode(0x01);

        public int mode;

        OperationMode(int value) {
            mode = value;
        }

        /**
         * This is a linear scan over the constants, so a byte of 2 or 0xff returns Unknow.
         */
        public static OperationMode valueOf(int value) {
            for (OperationMode item : OperationMode.values()) {
                if (item.mode == value) {
                    return item;
                }
            }
            return Unknow;
        }
    }


    public static O2File parseFile(Device device, String fileName, byte[] buf) {
        O2File o2File = new O2File();
        //获取文件开始时间
        Date fileDate = new Date();
        // When the name is empty or can't be parsed, fileDate stays at the current time, so every
        // record timestamp is then counted from now.
        if (!StringUtils.isEmpty(fileName)) {
            try {
                fileDate = O2FileCache.simpleDateFormat.parse(fileName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        o2File.deviceName = device.getName();
        o2File.fileName = fileName;
        // 1 byte
        o2File.fileVersion = ByteBuffer.wrap(Arrays.copyOfRange(buf, 0, 1))
                .get() & 0xff;

        // 1 byte
        o2File.mode = OperationMode.valueOf(ByteBuffer.wrap(Arrays.copyOfRange(buf, 1, 2))
                .get() & 0xff);

        // 2 bytes
        int year = ByteBuffer.wrap(Arrays.copyOfRange(buf, 2, 4))
                .order(ByteOrder.LITTLE_ENDIAN)
                .getShort() & 0xffff;

        // Month, day, hour, minute and second are single unsigned bytes at offsets 4 to 8.
        int month = ByteBuffer.wrap(Arrays.copyOfRange(buf, 4, 5))
                .get() & 0xff;

        int day = ByteBuffer.wrap(Arrays.copyOfRange(buf, 5, 6))
                .get() & 0xff;

        int hour = ByteBuffer.wrap(Arrays.copyOfRange(buf, 6, 7))
                .get() & 0xff;

        int minute = ByteBuffer.wrap(Arrays.copyOfRange(buf, 7, 8))
                .get() & 0xff;

        int second = ByteBuffer.wrap(Arrays.copyOfRange(buf, 8, 9))
                .get() & 0xff;

        // Calendar.getInstance starts from the current moment, and only the fields down to SECOND
        // are overwritten, so the milliseconds come from now.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        // The month byte counts from 1, while Calendar.MONTH counts from 0.
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DATE, day);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);

        // The fileDate string comes from the header's own date, while record times below are based
        // on the date in the file name.
        o2File.fileDate = O2FileCache.simpleDateFormat.format(calendar.getTime());

        // 4 bytes
        int fileLength = ByteBuffer.wrap(Arrays.copyOfRange(buf, 9, 13))
                .order(ByteOrder.LITTLE_ENDIAN)
                .getInt();

        // 2 bytes
        o2File.totalTime = ByteBuffer.wrap(Arrays.copyOfRange(buf, 13, 15))
                .order(ByteOrder.LITTLE_ENDIAN)
                .getShort() & 0xffff;

        // 2 bytes
        o2File.totalSleepTime = ByteBuffer.wrap(Arrays.copyOfRange(buf, 15, 17))
                .order(ByteOrder.LITTLE_ENDIAN)
                .getShort() & 0xffff;

        // 1 byte
        o2File.avgSpO2 = ByteBuffer.wrap(Arrays.copyOfRange(buf, 17, 18))
                .get() & 0xff;

        // 1 byte
        o2File.minSpO2 = ByteBuffer.wrap(Arrays.copyOfRange(buf, 18, 19))
                .get() & 0xff;

        // 1 byte
        o2File.drops_below_baseline_3 = ByteBuffer.wrap(Arrays.copyOfRange(buf, 19, 20))
                .get() & 0xff;

        // 1 byte
        o2File.drops_below_baseline_4 = ByteBuffer.wrap(Arrays.copyOfRange(buf, 20, 21))
                .get() & 0xff;

        // 1 byte
        o2File.lower90Precent = ByteBuffer.wrap(Arrays.copyOfRange(buf, 21, 22))
                .get() & 0xff;

        // 2 bytes
        o2File.lower90Time = ByteBuffer.wrap(Arrays.copyOfRange(buf, 22, 24))
                .order(ByteOrder.LITTLE_ENDIAN)
                .getShort() & 0xffff;

        // 1 byte
        o2File.lower90Drops = ByteBuffer.wrap(Arrays.copyOfRange(buf, 24, 25))
                .get() & 0xff;

        // 1 byte
        o2File.O2Score = ByteBuffer.wrap(Arrays.copyOfRange(buf, 25, 26))
                .get() & 0xff;
        // A score byte of 0xff means there is no score, and it is stored as -1.
        if (o2File.O2Score == 0xff) {
            o2File.O2Score = -1;
        }

        // 4 bytes
        o2File.totalStep = ByteBuffer.wrap(Arrays.copyOfRange(buf, 26, 30))
                .order(ByteOrder.LITTLE_ENDIAN)
                .getInt() & 0xffff;

        //总字节数
        o2File.totalBytes = buf.length;

        //从固定数据40字节以后开始
        int i = 40;
        // The loop below reads records from offset 40 to the end of buf.
        int length = buf.length;

        List<O2File.Spo2Item> spo2Items = new ArrayList<>();

        Calendar itemCalendar = Calendar.getInstance();
        itemCalendar.setTime(fileDate);
        // This is the file start in whole seconds since the epoch, kept as an int and used as the
        // base for each record's time.
        int recordTime = (int) (itemCalendar.getTimeInMillis() / 1000);
        // Each pass needs a full 5-byte record: SpO2 (1 byte), PR (2 bytes little-endian), vector
        // sum (1 byte) and one more byte that is skipped.
        while (i < length) {

            //SpO2
            if (i + 1 <= buf.length) {
            } else {
                LogUtils.w(TAG, "error length: buf.length = " + buf.length + ", i = " + i + ", fileName = " + fileName + ", deviceName = " + device.getName());
                break;
            }

            //PR
            if (i + 2 <= buf.length) {
            } else {
                LogUtils.w(TAG, "error length: buf.length = " + buf.length + ", i = " + i + ", fileName = " + fileName + ", deviceName = " + device.getName());
                break;
            }

            //ACC VECTOR SUM
            if (i + 3 <= buf.length) {
            } else {
                LogUtils.w(TAG, "error length: buf.length = " + buf.length + ", i = " + i + ", fileName = " + fileName + ", deviceName = " + device.getName());
                break;
            }


            //update i
            if (i + 4 <= buf.length) {
            } else {
                LogUtils.w(TAG, "error length: buf.length = " + buf.length + ", i = " + i + ", fileName = " + fileName + ", deviceName = " + device.getName());
                break;
            }

            //each record is 5 bytes long
            if (i + 5 <= buf.length) {
            } else {
                // A trailing partial record is logged and dropped. With 47 bytes, the record at 40
                // is read, i becomes 45, and 45 + 5 > 47 ends the loop.
                LogUtils.w(TAG, "error length: buf.length = " + buf.length + ", i = " + i + ", fileName = " + fileName + ", deviceName = " + device.getName());
                break;
            }

            O2File.Spo2Item item = new O2File.Spo2Item();
            // The flag marks the item as read from a stored file; saveFileToDB stores the same
            // flag as true.
            item.flash = true;

            // Record n sits at offset 40 + 5n and is stamped n × 4 seconds after the start. For i
            // = 50, (50 - 40) / 5 * 4 gives 8 seconds.
            item.recordTime = (i - 40) / 5 * 4 + recordTime;

            //SpO2 1 byte
            int spo2 = ByteBuffer.wrap(Arrays.copyOfRange(buf, i, i + 1))
                    .get() & 0xff;
            item.spo2 = spo2;
            // SpO2 values of 0 or 0xff mean no reading and become -1.
            if (item.spo2 == 0 || item.spo2 == 0xff) {
                item.spo2 = -1;
            }

            i = i + 1;

            //PR 2 bytes
            int pr = ByteBuffer.wrap(Arrays.copyOfRange(buf, i, i + 2))
                    .order(ByteOrder.LITTLE_ENDIAN)
                    .getShort() & 0xffff;
            item.pr = pr;
            // PR values of 0 or 0xffff mean no reading and become -1.
            if (item.pr == 0 || item.pr == 0xffff) {
                item.pr = -1;
            }

            i = i + 2;
            //vector sum
            int accVectorSum = ByteBuffer.wrap(Arrays.copyOfRange(buf, i, i + 1))
                    .get() & 0xff;
            item.accVectorSum = accVectorSum;

            //vector sum plus the last byte of the record
            i = i + 2;

            // By this point i has advanced 1 + 2 + 2 = 5 bytes, which keeps it on the start of the
            // next record.
            spo2Items.add(item);
        }

        o2File.spo2History = spo2Items;

        return o2File;
    }

}
