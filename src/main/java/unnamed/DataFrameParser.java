/*
 * Turns a list of raw fixed-size device packets into five-minute records. groupPackets keys each
 * packet by bytes 1 and 2 and parses a DFHead from the first packet of a group. It appends 16
 * payload bytes from every later packet with the same key, and keeps the group only if
 * verifyChecksum matches. parseAll hands each kept payload to parseFrame. parseFrame splits the
 * payload into tag-length-value sections with splitPackets and decodes each section into its own
 * bean. Only beans whose getDateBean is non-null are returned.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class DataFrameParser {

    public static final String TAG = "qz1";

    //返回5分钟的数据
    private FiveMinuteBean parseFrame(byte[] originData) {
        FiveMinuteBean fiveMinuteBean = new FiveMinuteBean();
        try {
            TagBuckets tagBuckets = splitPackets(originData);

            CalendarTime calendarTime = parseStatus(tagBuckets.getTagB1());
            //header data timestamp聚集到一个bean里面去
            DateBean dateBean = parseHeaderTime(tagBuckets.getTagB2());
            //步数
            int[] iStepsDetail = PacketUtils.toIntArray(tagBuckets.getTagB3());
            //心率
            int[] iHeartDetail = PacketUtils.toIntArray(tagBuckets.getTagB4());
            //体温
            int[] iTemperatureDetail = PacketUtils.toIntArray(tagBuckets.getTagB5());
            //环境光强
            int[] iIlluminationDetail = PacketUtils.toIntArray(tagBuckets.getTagB6());
            //运动
            int[] iMotionDetail = PacketUtils.toIntArray(tagBuckets.getTagB8());
            //HRV detail
            HrvData hrvData = parseMeta(tagBuckets.getTagB7());
            //六个五分之一
            SixGroupBean sixGroupBean = parseSixGroups(tagBuckets.getTagB9());
            //接触检测
            int[] iContactDetail = null;
            // Section 0xBA is optional. Its int array is attached through setContactDetail after
            // construction only when the tag was present, so frames without it keep the bean's own
            // default.
            byte[] originBD = tagBuckets.getTagBA();
            if (originBD != null) {
                iContactDetail = PacketUtils.toIntArray(tagBuckets.getTagBA());
            }
            fiveMinuteBean = new FiveMinuteBean(calendarTime, dateBean,
                    iStepsDetail,
                    iHeartDetail,
                    iTemperatureDetail,
                    iIlluminationDetail,
                    iMotionDetail,
                    hrvData,
                    sixGroupBean);
            if (iContactDetail != null){
                fiveMinuteBean.setContactDetail(iContactDetail);
            }
        } catch (ArrayIndexOutOfBoundsException ae) {
            DiagLog.log("getFiveMinuteBean: 5分钟数据解析出错");
        } catch (Exception e) {
            DiagLog.log("getFiveMinuteBean:" + e.getMessage());
        }
        return fiveMinuteBean;
    }

    /**
     * Cuts the section's int values into six consecutive groups of five: indices 0–4, 5–9 and so
     * on up to 25–29. A group is copied only if the array is long enough to hold all five of its
     * values; otherwise the group stays all zeros. For example, 12 values fill group1 and group2,
     * leave groups 3 to 6 zeroed, and drop values 10 and 11. Values past index 29 are ignored. A
     * null or empty section returns null instead of a bean.
     */
    private SixGroupBean parseSixGroups(byte[] originBF) {
        if (null == originBF || originBF.length == 0) {
            return null;
        }
        int[] tempCache = PacketUtils.toIntArray(originBF);
        int arrayLen = tempCache.length;
        int[] group1 = new int[5];
        if (arrayLen >= 5) {
            System.arraycopy(tempCache, 0, group1, 0, 5);
        }
        int[] group2 = new int[5];
        if (arrayLen >= 10) {
            System.arraycopy(tempCache, 5, group2, 0, 5);
        }
        int[] group3 = new int[5];
        if (arrayLen >= 15) {
            System.arraycopy(tempCache, 10, group3, 0, 5);
        }
        int[] group4 = new int[5];
        if (arrayLen >= 20) {
            System.arraycopy(tempCache, 15, group4, 0, 5);
        }
        int[] group5 = new int[5];
        if (arrayLen >= 25) {
            System.arraycopy(tempCache, 20, group5, 0, 5);
        }
        int[] group6 = new int[5];
        if (arrayLen >= 30) {
            System.arraycopy(tempCache, 25, group6, 0, 5);
        }
        return new SixGroupBean(group1, group2, group3, group4, group5, group6);
    }

    /**
     * Needs at least 51 bytes, otherwise an empty HrvData is returned. Value 0 is a bit mask and
     * values 1 to 50 are the samples. rr_map takes the mask's bits 7 down to 3 as 0 or 1; for
     * example, mask 0b10100000 gives {1,0,1,0,0}. rr_aver[i] is averageDelta over samples 10*i to
     * 10*i+9, so the 50 samples form five windows of ten.
     */
    private HrvData parseMeta(byte[] originBF) {
        HrvData hrvData = new HrvData();
        if (originBF.length < 50 + 1) {
            return hrvData;
        }
        int[] temp = PacketUtils.toIntArray(originBF);
        int rr_mask = temp[0];
        int[] rr_data = new int[50];
        for (int i = 0; i < rr_data.length; i++) {
            rr_data[i] = temp[i + 1];
        }
        int[] rr_map = new int[5];
        for (int i = 0; i < rr_map.length; i++) {
            rr_map[i] = (rr_mask >> (7 - i)) & 1;
        }
        int[] rr_aver = new int[5];
        for (int i = 0; i < rr_aver.length; i++) {
            int hrv_mean = averageDelta(i, rr_data);
            rr_aver[i] = hrv_mean;
        }
        hrvData = new HrvData(rr_mask, rr_map, rr_data, rr_aver);
        return hrvData;
    }


    /**
     * Needs at least 10 bytes, otherwise an empty DateBean is returned. Bytes 0–7 are turned into
     * strings and joined in pairs before parsing: 0–1 give century, 2–3 year, 4–5 month and 6–7
     * day. Bytes 8 and 9 are used directly as int hour and minute. Bytes past index 9 are ignored.
     */
    private DateBean parseHeaderTime(byte[] originBF) {
        DateBean temp = new DateBean();
        if (originBF.length < 10) {
            return temp;
        }
        String[] str = PacketUtils.toStringArray(originBF);
        int[] idx = PacketUtils.toIntArray(originBF);
        int century = PacketUtils.parseInt(str[0] + str[1]);
        int year = PacketUtils.parseInt(str[2] + str[3]);
        int month = PacketUtils.parseInt(str[4] + str[5]);
        int day = PacketUtils.parseInt(str[6] + str[7]);
        int hour = idx[8];
        int minute = idx[9];
        return new DateBean(century, year, month, day, hour, minute);
    }

    //取状态包
    private CalendarTime parseStatus(byte[] originBF) {
        CalendarTime temp = new CalendarTime();
        if (originBF.length < 4) {
            return temp;
        }
        //找元素
        int[] idx = PacketUtils.toIntArray(originBF);
        int steps = idx[0];
        int battery = idx[1];
        int heart_sample = idx[2];
        int temperature_sample = idx[3];
        return new CalendarTime(steps, battery, heart_sample, temperature_sample);
    }

    //按标签分发数据
    private TagBuckets splitPackets(byte[] originBF) {
        TagBuckets tb = new TagBuckets();
        byte tlv_tag = 0;
        int tb_length = originBF.length;
        ByteBuffer buf = ByteBuffer.wrap(originBF).order(ByteOrder.LITTLE_ENDIAN);
        while (buf.position() < tb_length) {
            tlv_tag = buf.get();
            switch (tlv_tag) {
                case (byte) 0xB1:
                    tb.setTagB1(readTagged(buf, "0xB1", originBF));
                    break;
                case (byte) 0xB2:
                    tb.setTagB2(readTagged(buf, "0xB2", originBF));
                    break;
                case (byte) 0xB3:
                    tb.setTagB3(readTagged(buf, "0xB3", originBF));
                    break;
                case (byte) 0xB4:
                    tb.setTagB4(readTagged(buf, "0xB4", originBF));
                    break;
                case (byte) 0xB5:
                    tb.setTagB5(readTagged(buf, "0xB5", originBF));
                    break;
                case (byte) 0xB6:
                    tb.setTagB6(readTagged(buf, "0xB6", originBF));
                    break;
                case (byte) 0xB7:
                    tb.setTagB7(readTagged(buf, "0xB7", originBF));
                    break;
                case (byte) 0xB8:
                    tb.setTagB8(readTagged(buf, "0xB8", originBF));
                    break;
                case (byte) 0xB9:
                    tb.setTagB9(readTagged(buf, "0xB9", originBF));
                    break;
                case (byte) 0xBA:
                    tb.setTagBA(readTagged(buf, "0xBA", originBF));
                    break;
                default:
                    //其它标签忽略
                    break;

            }
        }
        return tb;
    }

    //解析包头
    private DFHead parseDfHead(byte[] originBF) {
        int[] tempCache = PacketUtils.toIntArray(originBF);
        int curBlock;
        int totalBlocks;
        int checkParam;
        int curPackage;
        int totalPackage;
        int readDate;
        int readType;
        int dataType;
        int validBytes;
        curBlock = PacketUtils.combineBytes(originBF[2], originBF[1]);
        totalBlocks = PacketUtils.combineBytes(originBF[5], originBF[4]);
        checkParam = PacketUtils.combineBytes(originBF[12], originBF[11]);// checksum
        curPackage = tempCache[3];
        totalPackage = tempCache[6];
        readDate = tempCache[7];
        readType = tempCache[8];
        dataType = tempCache[9];
        validBytes = tempCache[10];
        // The arguments follow the DFHead constructor's order, in which validBytes comes before
        // checkParam.
        DFHead dfHead = new DFHead(curBlock, totalBlocks, curPackage, totalPackage, readDate,readType,dataType,validBytes,checkParam);
        return dfHead;
    }

    /**
     * Averages the absolute differences between successive accepted samples in window i (indices
     * 10*i to 10*i+9), multiplies by 10 and rounds. Samples below 30 or above 210 are skipped
     * without breaking the chain, so each difference is taken against the last accepted sample.
     * Example: the accepted values 100, 110, 105 (with a 20 skipped in between) give 10+5 = 15,
     * times 10 = 150, over 2 pairs = 75. Fewer than two accepted samples return 0. data must hold
     * at least 10*(i+1) values.
     */
    private int averageDelta(int i, int[] data) {
        int index = -1;
        int dist = 0;
        int count = 0;
        for (int j = 10 * i; j < 10 * (i + 1); j++) {
            if (data[j] < 30 || data[j] > 210) {
                continue;
            }
            if (index != -1) {
                dist += Math.abs(data[index] - data[j]);
                count++;
            }
            index = j;
        }
        dist *= 10;
        if (count > 0) {
            return (int) (Math.round(dist / (float) count));
        } else {
            return 0;
        }
    }

    /**
     * Checksums only the first validBytes bytes of the merged data with Checksum2.calculate and
     * compares the result with the header's checkParam. Data shorter than validBytes fails at
     * once. Bytes beyond validBytes, which the fixed 16-byte chunks can add, are left out of the
     * sum, yet the packet keeps its full data, so parseFrame still parses them.
     */
    private boolean verifyChecksum(Packet packet) {
        byte[] dt2 = packet.getData();
        int checkSums = packet.getHead().getCheckParam();
        int validBytes = packet.getHead().getValidBytes();
        int checkSum = 0;
        if (dt2.length < validBytes) {
            return false;
        }
        //取一占位数组
        byte[] dummy = new byte[validBytes];
        for (int i = 0; i < dummy.length; i++) {
            dummy[i] = dt2[i];
        }
        checkSum = Checksum2.calculate(dummy);
        if (checkSums == checkSum) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads the length byte as unsigned (so 0xC8 is 200, not -56), checks that the section fits
     * both the buffer and the array, moves the buffer past it and returns a copy. bytes must be
     * the array the buffer wraps from offset 0, because the buffer position is used as the array
     * index. The cast to Buffer binds the position call to Buffer.position(int), which every Java
     * runtime has, instead of the ByteBuffer override added in Java 9.
     */
    private byte[] readTagged(ByteBuffer buffer, String tag, byte[] bytes) {
        int len = buffer.get() & 0xFF;
        int start_pos = buffer.position();
        if (len > buffer.remaining() || start_pos + len > bytes.length) {
            throw new IllegalArgumentException("TLV length out of range: " + tag);
        }
        ((Buffer) buffer).position(start_pos + len);
        return copyRange(bytes, len, start_pos);
    }

    //从bytes里截取子数组
    private byte[] copyRange(byte[] bytes, int len, int start_pos) {
        byte[] target = new byte[len];
        System.arraycopy(bytes, start_pos, target, 0, len);
        return target;
    }

    /**
     * A packet whose bytes 1 and 2 equal the current key adds its bytes 4 to 19 to the group data,
     * so such packets must be at least 20 bytes long. Any other packet closes the current group
     * and opens a new one with itself as the header. The header packet itself adds no data. order
     * and package_id start at 0, so packets keyed 0,0 that arrive before any header are gathered
     * under a null head and never emitted.
     */
    private List<Packet> groupPackets(List<byte[]> packets) {
        List<Packet> matchPackets = new ArrayList<Packet>();
        Packet packet;
        byte[] data = null;
        DFHead head = null;
        byte order = 0;
        byte package_id = 0;
        for (int i = 0; i < packets.size(); i++) {
            byte[] tempData = packets.get(i);
            if (tempData[1] == order && tempData[2] == package_id) {
                //同类数据，合并存在情况
                byte[] temp_2 = new byte[16];//最多16个有效字节
                System.arraycopy(tempData, 4, temp_2, 0, temp_2.length);
                data = PacketUtils.concat(data, temp_2);
            } else {
                //入列开新包
                DFHead temp_1;
                // A key of 0xFF 0xFF skips header parsing. The group it opens has a null head, so
                // its data is collected and then discarded.
                if ((tempData[1] == (byte) 0xFF) && (tempData[2] == (byte) 0xFF)) {
                    temp_1 = null;
                } else {
                    //正常包
                    temp_1 = parseDfHead(tempData);
                }
                // The previous group is closed before head is replaced, so the checksum check and
                // the Packet use the old head and data.
                if (data != null && head != null) {
                    packet = new Packet();
                    packet.setHead(head);
                    packet.setData(data);
                    if (verifyChecksum(packet)) {
                        matchPackets.add(packet);
                    }
                }
                //new package
                data = null;
                head = temp_1;
                order = tempData[1];
                package_id = tempData[2];
            }
        }
        return matchPackets;
    }

    /**
     * Public entry point. Exceptions from groupPackets, such as from too-short packets, reach the
     * caller. parseFrame catches exceptions itself, so a malformed payload still yields a bean,
     * which is dropped only if its getDateBean is null.
     */
    public List<FiveMinuteBean> parseAll(List<byte[]> packets) {
        List<Packet> valid = groupPackets(packets);
        List<FiveMinuteBean> lists = new ArrayList<FiveMinuteBean>();
        FiveMinuteBean bean;
        if (!valid.isEmpty()) {
            for (int i = 0; i < valid.size(); i++) {
                bean = parseFrame(valid.get(i).getData());
                if (bean.getDateBean() != null) {
                    lists.add(bean);
                }
            }
        }
        return lists;
    }

    /**
     * Header values decoded by parseDfHead. Within this class only validBytes and checkParam are
     * read, by verifyChecksum.
     */
    public class DFHead {
        public int currentBlock;
        public int totalBlocks;
        public int currentPackage;
        public int totalPackages;
        public int readDate;
        public int readType;
        public int dataType;
        public int checkParam;//校验码
        public int validBytes;//数据字节数
        public DFHead(int currentBlock, int totalBlocks, int currentPackage, int totalPackages, int readDate, int readType, int dataType,
                      int validBytes,int checkParam
        ) {
            this.currentBlock = currentBlock;
            this.totalBlocks = totalBlocks;
            this.currentPackage = currentPackage;
            this.totalPackages = totalPackages;
            this.readDate = readDate;
            this.readType = readType;
            this.dataType = dataType;
            this.checkParam = checkParam;
            this.validBytes = validBytes;
        }


        @Override
        public String toString() {
            return "DFHead{" +
                    "当前块=" + currentBlock +
                    ", 总块=" + totalBlocks +
                    ", 当前包=" + currentPackage +
                    ", 总包=" + totalPackages +
                    ", 读取日期=" + readDate +
                    ", 读取类型=" + readType +
                    ", 数据类型=" + dataType +
                    ", 有效字节=" + validBytes +
                    ", 检验参数=" + checkParam +
                    '}';
        }

        public int getValidBytes() {
            return validBytes;
        }

        public int getCheckParam() {
            return checkParam;
        }
    }

    /**
     * One verified group: its DFHead plus the concatenated 16-byte chunks of its continuation
     * packets, which parseAll passes whole to parseFrame.
     */
    public class Packet {
        public DFHead head;
        public byte[] data;

        public void setData(byte[] data) {
            this.data = data;
        }

        public void setHead(DFHead head) {
            this.head = head;
        }

        public DFHead getHead() {
            return this.head;
        }

        public byte[] getData() {
            return this.data;
        }

    }

    /**
     * Holds the latest copy of each tag section found by splitPackets. A field stays null when its
     * tag never occurred, and parseFrame checks for null only on tagBA.
     */
    public class TagBuckets {
        public byte[] tagB1 = null;
        public byte[] tagB2 = null;
        public byte[] tagB3 = null;
        public byte[] tagB4 = null;
        public byte[] tagB8 = null;
        public byte[] tagB5 = null;
        public byte[] tagB6 = null;
        public byte[] tagB7 = null;
        public byte[] tagB9 = null;//五分之一
        public byte[] tagBA = null;//接触

        public byte[] getTagB6() {
            return tagB6;
        }

        public byte[] getTagB7() {
            return this.tagB7;
        }

        public void setTagB8(byte[] tagB8) {
            this.tagB8 = tagB8;
        }

        public void setTagB9(byte[] tagB9) {
            this.tagB9 = tagB9;
        }

        public void setTagBA(byte[] tagBA) {
            this.tagBA = tagBA;
        }

        public void setTagB1(byte[] tagB1) {
            this.tagB1 = tagB1;
        }

        public void setTagB2(byte[] tagB2) {
            this.tagB2 = tagB2;
        }

        public void setTagB3(byte[] tagB3) {
            this.tagB3 = tagB3;
        }

        public void setTagB4(byte[] tagB4) {
            this.tagB4 = tagB4;
        }

        public void setTagB5(byte[] tagB5) {
            this.tagB5 = tagB5;
        }

        public void setTagB6(byte[] tagB6) {
            this.tagB6 = tagB6;
        }

        public void setTagB7(byte[] tagB7) {
            this.tagB7 = tagB7;
        }

        public byte[] getTagB8() {
            return this.tagB8;
        }

        public byte[] getTagBA() {
            return this.tagBA;
        }

        public byte[] getTagB9() {
            return this.tagB9;
        }

        public byte[] getTagB1() {
            return this.tagB1;
        }

        public byte[] getTagB2() {
            return this.tagB2;
        }

        public byte[] getTagB3() {
            return this.tagB3;
        }

        public byte[] getTagB4() {
            return this.tagB4;
        }

        public byte[] getTagB5() {
            return this.tagB5;
        }
    }


}
