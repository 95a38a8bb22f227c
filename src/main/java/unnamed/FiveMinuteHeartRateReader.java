/*
 * Reads several days of five-minute health records from a Bluetooth device, one day at a time, and
 * delivers them to a ResultCallback2. beginReading arms a 35-second timer for a day and sends a
 * 20-byte request for it. attachCallback stores the sink and feeds each notification to onRawData,
 * which buffers frames until a tail frame arrives. advanceDay runs when that tail frame arrives or
 * when the timeout fires. It snapshots and parses the buffer, emits origin, SpO2, optional alarm
 * HRV and per-day results, then requests the next day or finishes. Both of those paths lock the
 * reader instance, and a per-day task identity keeps a stale timeout from closing a day twice.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FiveMinuteHeartRateReader extends BaseHealthDataListener {

    public BluetoothClient        device;
    public String           deviceName;
    public BleWriteResponse session;
    public ResultCallback2  resultSink;
    public DataFrameParser  parser;
    /**
     * Frames of the day being read. The list is synchronized because Bluetooth notifications and
     * the timer thread both reach it. It is emptied whenever a day is armed or the next day is
     * requested.
     */
    public List<byte[]>     rawPackets    = Collections.synchronizedList(new ArrayList<>());
    /**
     * Comes from the request. When true, advanceDay ends the whole read after the current day
     * instead of asking for the next one.
     */
    public boolean          finished      = false;
    public final byte       reserved      = 0;
    public Timer            timeoutTimer;
    /**
     * The only timeout task allowed to act. A task whose run finds a different or null value
     * returns without effect, which silences tasks from replaced timers or days already closed by
     * a tail frame. It is volatile so the timer thread sees each new value.
     */
    private volatile TimeoutTask scheduledTask;
    public float            progress      = 0;
    /**
     * Time allowed per day, in milliseconds. A day with no tail frame within 35 s is closed with
     * whatever frames have arrived.
     */
    public final int        timeoutMillis = 35000;
    /**
     * When false, SpO2 items carry only date, time and SpO2 value.
     */
    public boolean          includeDetails = false;
    /**
     * When true, saveDayData also builds and emits alarm HRV items before the other lists.
     */
    public boolean          alarmEnabled = false;
    /**
     * Number of days to read, overwritten by every beginReading. It is static, so all reader
     * instances share it. Days run from 0 to originDataDays - 1; for example, 3 means days 0, 1
     * and 2.
     */
    public static int originDataDays = 3;
    /**
     * Day number taken from unsigned byte 7 of the day's first frame. It is set to -1 after each
     * tail frame, so a later tail with no first frame falls back on its own byte 7.
     */
    public int readingDay = 0;

    /**
     * Timer task bound to one day number. It locks the outer reader so it cannot interleave with
     * onRawData or advanceDay.
     */
    public class TimeoutTask extends TimerTask {
        public int day;

        public TimeoutTask(int day) {
            this.day = day;
        }

        @Override
        public void run() {
            synchronized (FiveMinuteHeartRateReader.this) {
                if (scheduledTask != this) {
                    return;
                }
                DiagLog.error("5分钟原始[心率]数据,执行超时判断");
                // Closes the day the same way a tail frame does, so partial data is still saved
                // and the next day is still requested.
                FiveMinuteHeartRateReader.onTimeout(FiveMinuteHeartRateReader.this, day);
            }
        }
    }

    public static void onTimeout(FiveMinuteHeartRateReader test, int day) {
        test.advanceDay(day);
    }

    /**
     * Ends one day: it snapshots the buffer, disarms the timeout, emits the parsed results, then
     * finishes or requests day + 1. For example, with originDataDays = 3, closing day 1 gives 2,
     * and 2 > 2 is false, so day 2 is requested. Closing day 2 gives 3 > 2, so reading finishes.
     */
    private synchronized void advanceDay(int day) {
        DiagLog.debug("数据DF读取处理，5分钟原始[心率]数据," + readingDay + "天，读取结束");
        // The snapshot below is what gets parsed, so clearing rawPackets for the next day cannot
        // disturb this day's results. Its copy time is logged.
        long t = System.currentTimeMillis();
        //拷贝备份
        List<byte[]> callBackData = copyPackets(rawPackets);
        DiagLog.debug("数据DF读取处理，" + callBackData.size() + ",拷贝时长：" + (System.currentTimeMillis() - t));
        //停止超时检测
        cancelTimeout(day);
        //保存当天的数据
        saveDayData(callBackData, day);
        DiagLog.debug("5分钟原始[心率]数据," + day + "天，读取结束");
        //请求下一天或结束
        day++;
        // Stops after the last day or when the request was flagged finished. Otherwise the buffer
        // is emptied and the next request is sent, which also arms a fresh timeout.
        if (day > originDataDays - 1 || finished) {
            finishReading();
        } else {
            if (rawPackets != null && !rawPackets.isEmpty())
                rawPackets.clear();
            requestDay(day);
        }
    }

    /**
     * Reuses the device, name and write callback from the previous beginReading. The new
     * ReadRequest carries the next day, a value of 1, the finished flag and the current day count.
     */
    private void requestDay(int day) {
        beginReading(this.device, this.deviceName, this.session, new ReadRequest(day, 1, finished, originDataDays), includeDetails, alarmEnabled);
    }

    /**
     * Parses one day's frames and emits to the sink in this order: alarm HRV (if enabled), origin
     * list, SpO2 list, then the per-day bundle. Empty input, or a parse that yields nothing, emits
     * nothing for that day.
     */
    private void saveDayData(List<byte[]> callBackData, int day) {
        DiagLog.info("--------数据DF读取处理，保存数据-----------");
        if (callBackData == null || callBackData.isEmpty()) {
            DiagLog.debug("callBackData original: null");
            return;
        }
        List<FiveMinuteBean> fiveMinuteBeanList = parser.parseAll(callBackData);
        DiagLog.info("数据DF读取处理，开始保存第" + day + "天数据,原始byte共" + callBackData.size() + "条");
        if (fiveMinuteBeanList == null || fiveMinuteBeanList.isEmpty()) {
            DiagLog.error("数据DF读取处理，fiveMinuteBeanList数据为空");
            return;
        }
        List<OriginDataItem> originList = convertOriginList(fiveMinuteBeanList);
        if (alarmEnabled) {
            List<AlarmHrvItem> alarmHrvList = buildAlarmHrvList(fiveMinuteBeanList);
            resultSink.onAlarmHrvData(alarmHrvList);
        }
        List<Spo2hItem> spo2hList = buildSpo2List(fiveMinuteBeanList);
        DiagLog.info("数据DF读取处理，开始保存第" + day + "天数据,OriginData共" + originList.size() + "条");
        resultSink.onOriginData(originList);
        resultSink.onSpo2hData(spo2hList);
        //每天数据单独返回
        OriginDataBundle originDataBundle = buildOriginBundle(originList, day);
        // The bundle is null when every parsed bean lacked a time, and it is passed on unchanged.
        resultSink.onDayData(originDataBundle);
        DiagLog.info("数据DF读取处理，结束保存第" + day + "天数据");
        DiagLog.info("数据DF读取处理，********------********------********------********");
    }

    /**
     * Groups one day's origin items into raw HRV, rate and alarm lists plus a step total, all
     * built by a fresh DataBuilder. Returns null for an empty list.
     */
    private OriginDataBundle buildOriginBundle(List<OriginDataItem> originList, int day) {
        if (originList == null || originList.isEmpty())
            return null;
        DataBuilder dataBuilder = new DataBuilder();
        List<RawHrvItem> rawHrvData = dataBuilder.buildRawHrvItems(originList, day);
        List<RateItem> heartRate = dataBuilder.buildRateItems(originList, day);
        List<AlarmItem> alarmItemList = dataBuilder.buildAlarmItems(originList);
        int sportStep = dataBuilder.getSportStep(originList);
        return new OriginDataBundle(rawHrvData, heartRate, alarmItemList, sportStep);
    }

    /**
     * scheduledTask is cleared before the timer is cancelled. A task already running, or one
     * waiting on the lock, then ignores itself, because Timer.cancel does not stop a run in
     * progress.
     */
    private void cancelTimeout(int day) {
        DiagLog.debug("数据DF读取处理，取消" + day + "天的超时判断");
        scheduledTask = null;
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
    }

    @NonNull
    private List<OriginDataItem> convertOriginList(List<FiveMinuteBean> fiveMinuteBeanList) {
        List<OriginDataItem> originData = new ArrayList<>();
        for (int i = 0; i < fiveMinuteBeanList.size(); i++) {
            FiveMinuteBean fiveMinuteBean = fiveMinuteBeanList.get(i);
            String debugInfo;
            if (fiveMinuteBean.getTime() == null) {
                debugInfo = "数据DF读取处理，getOriginalList: null";
            } else {
                OriginDataItem dataItem = buildOriginItem(fiveMinuteBean);
                if (dataItem == null) {
                    continue;
                }
                originData.add(dataItem);
                debugInfo = "数据DF读取处理:originData3= " + dataItem.toString();
            }
            DiagLog.debug(debugInfo);
        }
        return originData;
    }

    /**
     * Copies one bean into an OriginDataItem and scales two raw integers. Distance is divided by
     * 1000 and rounded to 3 places, so 12345 gives 12.345. Profile is divided by 10 and rounded to
     * 1 place, so 57 gives 5.7. The six-group fields are filled only when the bean has six-group
     * data.
     */
    private OriginDataItem buildOriginItem(FiveMinuteBean fiveMinuteBean) {
        CalendarTime timeInfo = fiveMinuteBean.getTime();
        OriginDataItem dataItem = new OriginDataItem();
        dataItem.setDate(timeInfo.getDate());
        dataItem.setTime(timeInfo);
        DateBean dateInfo = fiveMinuteBean.getDateInfo();
        dataItem.setCountValue(dateInfo.getCountValue());
        dataItem.setLevelValues(new int[]{dateInfo.getLevelValue()});
        dataItem.setStateValue(dateInfo.getStateValue());
        int look = dateInfo.getDistanceValue();
        int lookType = dateInfo.getProfileValue();
        double distance = MathUtils.round(look / 1000.0, 3);
        double profile = MathUtils.round(lookType / 10.0, 1);
        dataItem.setDistance(distance);
        dataItem.setProfile(profile);
        // The range array must hold at least two entries: index 0 is the start and index 1 is the
        // end.
        dataItem.setRangeStart(fiveMinuteBean.getRange()[0]);
        dataItem.setRangeEnd(fiveMinuteBean.getRange()[1]);
        int[] hrvData1 = fiveMinuteBean.getHeartRateSamples();
        int[] sportStep = fiveMinuteBean.getHeartRateValues();
        dataItem.setHeartRateValues(sportStep);
        dataItem.setHeartRateSamples(hrvData1);
        dataItem.setSpo2hSamples(fiveMinuteBean.getSpo2hSamples());
        dataItem.setExtraValues(fiveMinuteBean.getExtraValues());
        SixGroupBean sixGroupBean = fiveMinuteBean.getSixGroup();
        if (sixGroupBean == null)
            return dataItem;
        dataItem.setSpo2hValues(sixGroupBean.getSpo2hValues());
        dataItem.setHrValues(sixGroupBean.getHrValues());
        dataItem.setEndTimes(sixGroupBean.getEndTimes());
        dataItem.setStartTimes(sixGroupBean.getStartTimes());
        dataItem.setMotionValues(sixGroupBean.getMotionValues());
        dataItem.setPressureValues(sixGroupBean.getPressureValues());
        return dataItem;
    }

    /**
     * Flattens per-bean SpO2 items into one list in bean order. Beans without six-group data or
     * without a time contribute nothing.
     */
    private List<Spo2hItem> buildSpo2List(List<FiveMinuteBean> fiveMinuteBeanList) {
        DiagLog.error("数据DF读取处理，fiveMinuteDataList:" + fiveMinuteBeanList.size());
        List<Spo2hItem> spo2hOriginData = new ArrayList<>();
        for (int i = 0; i < fiveMinuteBeanList.size(); i++) {
            FiveMinuteBean fiveMinuteBean = fiveMinuteBeanList.get(i);
            List<Spo2hItem> spo2hOriginList = buildSpo2Records(fiveMinuteBean);
            if (spo2hOriginList != null)
                spo2hOriginData.addAll(spo2hOriginList);
        }
        DiagLog.error("数据DF读取处理，开始获取Spo2hOriginData:" + spo2hOriginData.size());
        return spo2hOriginData;
    }

    /**
     * Flattens per-bean alarm HRV items in bean order. It is reached only when alarmEnabled is
     * true.
     */
    private List<AlarmHrvItem> buildAlarmHrvList(List<FiveMinuteBean> fiveMinuteDataList) {
        DiagLog.error("数据DF读取处理，fiveMinuteDataList:" + fiveMinuteDataList.size());
        List<AlarmHrvItem> alarmHrvItemList = new ArrayList<>();
        for (int i = 0; i < fiveMinuteDataList.size(); i++) {
            FiveMinuteBean fiveMinuteBean = fiveMinuteDataList.get(i);
            List<AlarmHrvItem> alarmHrvList = buildAlarmHrvItems(fiveMinuteBean);
            if (alarmHrvList != null)
                alarmHrvItemList.addAll(alarmHrvList);
        }
        DiagLog.error("数据DF读取处理，20 group alarmHRVlist:" + alarmHrvItemList.size());
        return alarmHrvItemList;
    }

    /**
     * Makes one item per HRV value, each one minute later than the last, starting at the bean's
     * time; index 3, for example, is time + 180 s. hrvTime, type and heart rate are always 0. Each
     * item gets ten raw origin values from joinValues. Beans without HRV data or without a time
     * give an empty list.
     */
    private List<AlarmHrvItem> buildAlarmHrvItems(FiveMinuteBean fiveMinuteBean) {
        List<AlarmHrvItem> alarmHrvList = new ArrayList<>();
        HrvData hrvData = fiveMinuteBean.getHrvData();
        CalendarTime timeInfo = fiveMinuteBean.getTime();
        if (hrvData == null || timeInfo == null) {
            return alarmHrvList;
        }
        int scacc = hrvData.getScacc();
        int[] hrv = hrvData.getHrvValues();
        int[] hrvOrigin = hrvData.getHrvOrigin();
        int heart_rate = 0;
        int hrvTime = 0;
        int type = 0;
        for (int offset = 0; offset < hrv.length; offset++) {
            CalendarTime calendarTime = offsetTime(timeInfo, offset * 60);
            AlarmHrvItem item = new AlarmHrvItem();
            item.setDate(calendarTime.getDate());
            item.setTime(calendarTime);
            item.setHrvTime(hrvTime);
            item.setHrvValue(hrv[offset]);
            item.setHrvOrigin(joinValues(hrvOrigin, offset));
            item.setType(type);
            item.setHeartRate(heart_rate);
            item.setScacc(scacc);
            alarmHrvList.add(item);
        }
        return alarmHrvList;
    }

    /**
     * Joins the ten values of one group as comma-separated text with no trailing comma. For
     * example, index 2 takes elements 20 to 29. The array must hold at least index * 10 + 10
     * values.
     */
    private String joinValues(int[] hrvOrigin, int index) {
        String hrvOringinStr = "";
        index = index * 10;
        int count = index + 10;
        for (int i = index; i < count; i++) {
            hrvOringinStr += hrvOrigin[i];
            if (i != count - 1) {
                hrvOringinStr += ",";
            }
        }
        return hrvOringinStr;
    }

    /**
     * Builds one SpO2 item per six-group entry, each one minute later than the last, starting at
     * the bean's time. The parallel arrays are read at the same position as the SpO2 value list,
     * so each must be at least that long: heart rate, start and end times, motion, pressure, SpO2
     * samples and both heart-rate arrays. HRV values and look levels are read only when present.
     */
    private List<Spo2hItem> buildSpo2Records(FiveMinuteBean fiveMinuteBean) {
        List<Spo2hItem> spo2hOriginList = new ArrayList<>();
        SixGroupBean sixGroupData = fiveMinuteBean.getSixGroup();
        if (sixGroupData == null) {
            DiagLog.error("数据DF读取处理，getSpo2hOrigin: null");
            return spo2hOriginList;
        }
        CalendarTime timeInfo = fiveMinuteBean.getTime();
        if (timeInfo == null) {
            return spo2hOriginList;
        }
        int[] heartRate = fiveMinuteBean.getHeartRateValues();
        int[] sportStep = fiveMinuteBean.getHeartRateSamples();
        int distance = 0;
        int[] spo55s = fiveMinuteBean.getSpo2hSamples();
        int[] hrvValues = null;
        int activity = 0;
        int[] lookLevel = fiveMinuteBean.getLookLevels();
        HrvData hrvData = fiveMinuteBean.getHrvData();
        if (hrvData != null) {
            hrvValues = hrvData.getHrvValues();
        }

        int[] spo2hValueList = sixGroupData.getSpo2hValues();
        int[] hrList = sixGroupData.getHrValues();
        int[] timeList = sixGroupData.getStartTimes();
        int[] endTimeList = sixGroupData.getEndTimes();
        int[] motionList = sixGroupData.getMotionValues();
        int[] pressureList = sixGroupData.getPressureValues();
        for (int i = 0; i < spo2hValueList.length; i++) {
            int hrvVal = motionList[i];
            int spo2hValue = spo2hValueList[i];
            int hr = hrList[i];
            int start_time = timeList[i];
            int end_time = endTimeList[i];
            int pressure = pressureList[i];
            int hrvMs = 0;
            if (hrvValues != null) {
                hrvMs = hrvValues[i];
            }
            int spo5s = spo55s[i];
            // Without look levels, activity stays 0 for every item.
            if (lookLevel != null && lookLevel.length > 0) {
                activity = lookLevel[i];
            }
            int heartRateValue;
            // Uses the sample array when its value lies in 30..200 inclusive and falls back to the
            // value array otherwise. For example, a sample of 72 is used directly, while a sample
            // of 25 picks heartRate[i].
            if (sportStep[i] >= 30 && sportStep[i] <= 200) {
                heartRateValue = sportStep[i];
            } else {
                heartRateValue = heartRate[i];
            }
            CalendarTime calendarTime = offsetTime(timeInfo, i * 60);
            Spo2hItem itemCandSpo = new Spo2hItem();
            itemCandSpo.setDate(calendarTime.getDate());
            itemCandSpo.setTime(calendarTime);
            itemCandSpo.setSpo2hValue(spo2hValue);
            // Without includeDetails, only date, time and SpO2 are set. Distance and the reserved
            // value are always 0 here.
            if (includeDetails) {
                itemCandSpo.setHeartValue(heartRateValue);
                itemCandSpo.setActivity(activity);
                itemCandSpo.setHr(hr);
                itemCandSpo.setStartTime(start_time);
                itemCandSpo.setEndTime(end_time);
                itemCandSpo.setDistance(distance);
                itemCandSpo.setHrvVal(hrvVal);
                itemCandSpo.setHrvValue(hrvMs);
                itemCandSpo.setReservedValue(0);
                itemCandSpo.setSpo5s(spo5s);
                itemCandSpo.setPressure(pressure);
            }
            spo2hOriginList.add(itemCandSpo);
        }
        return spo2hOriginList;
    }

    /**
     * Adds seconds through java.util.Calendar, so any overflow carries into minute, hour, day,
     * month and year. For example, 23:59:30 plus 60 s becomes 00:00:30 on the next day. Calendar
     * months are 0-based, hence the -1 before the add and the +1 after it.
     */
    public CalendarTime offsetTime(CalendarTime time, int seconds) {
        int year = time.getYear();
        int month = time.getMonth() - 1;
        int day = time.getDay();
        int hour = time.getHour();
        int minute = time.getMinute();
        int second = time.getSecond();
        // 获取Calendar对象并设置初始日期
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day, hour, minute, second);
        calendar.add(Calendar.SECOND, seconds);

        // 重新获取各时间分量
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        second = calendar.get(Calendar.SECOND);
        return new CalendarTime(year, month, day, hour, minute, second);
    }

    /**
     * Cancels the timer so no timeout fires afterwards, then reports full progress followed by
     * completion.
     */
    private void finishReading() {
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        DiagLog.debug("5分钟原始[心率]数据,全部正常读取结束");
        resultSink.onProgress(1.0F);
        resultSink.onFinish();
    }

    /**
     * Starts reading one day. It stores the connection details and the flags from the request,
     * including the static day count. It then arms the timeout, empties the buffer, creates a
     * fresh parser and sends the request through the base class. requestDay calls it again for
     * each later day.
     */
    public void beginReading(BluetoothClient client, String key, BleWriteResponse listener, ReadRequest request, boolean includeDetail, boolean useAlarmHrv) {
        device = client;
        deviceName = key;
        progress = 0F;
        session = listener;
        int day = request.getDay();
        finished = request.isFinished();
        includeDetails = includeDetail;
        this.alarmEnabled = useAlarmHrv;
        originDataDays = request.getDayCount();
        DiagLog.debug("数据DF读取处理，ORIGIN_DATA_DAY:" + originDataDays);
        // The timer is armed before the command is sent, so a device that never answers still
        // leads to advanceDay.
        restartTimeout(day);
        // 开始读取
        byte[] request1 = buildRequest(request);
        DiagLog.debug("数据DF读取处理：" + PacketUtils.toHexString(request1));
        parser = new DataFrameParser();
        super.sendCommand(request1, client, key, listener);
    }

    /**
     * Arms the new day's timeout first, then clears any frames left over from an earlier day.
     */
    private void restartTimeout(int day) {
        scheduleTimeout(day);
        if (!rawPackets.isEmpty()) {
            rawPackets.clear();
        }
    }

    /**
     * A cancelled Timer cannot be reused, so each day gets a new one. The task is stored in
     * scheduledTask before it is scheduled, so its identity check can pass.
     */
    private void scheduleTimeout(int day) {
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        timeoutTimer = new Timer();
        TimeoutTask task = new TimeoutTask(day);
        scheduledTask = task;
        timeoutTimer.schedule(task, timeoutMillis);
        DiagLog.debug("数据DF读取处理，添加" + day + "天的超时判断");
    }

    /**
     * Entry point for each notification. The callback must be a ResultCallback2, or the cast
     * throws ClassCastException. It becomes the sink for every later emit.
     */
    public void attachCallback(byte[] data, ReadCallbackBase callback) {
        resultSink = (ResultCallback2) callback;
        onRawData(data);
    }

    /**
     * Fills a zeroed 20-byte frame. Byte 0 is a fixed lead byte, bytes 1 and 2 take
     * PacketUtils.lowByte and highByte of the protocol, and byte 3 takes lowByte of the day. All
     * other bytes stay 0.
     */
    public byte[] buildRequest(ReadRequest request) {
        int dayNumber = request.getDay();
        byte[] request1 = new byte[20];
        request1[0] = -33;
        request1[1] = PacketUtils.lowByte((short) request.getProtocol());
        request1[2] = PacketUtils.highByte((short) request.getProtocol());
        request1[3] = PacketUtils.lowByte((short) dayNumber);
        return request1;
    }

    /**
     * Each array is cloned, so later writes to the buffered arrays do not reach the snapshot.
     */
    public List<byte[]> copyPackets(List<byte[]> rawPackets) {
        List<byte[]> callBackData = new ArrayList<>(rawPackets.size());
        for (byte[] data : rawPackets) {
            callBackData.add(data.clone());
        }
        return callBackData;
    }

    /**
     * Buffers each frame of at least 20 bytes. A frame whose bytes 1 and 2 are both -1 is the
     * day's tail. Any other frame with byte 3 equal to 0 is the day's first frame and sets
     * readingDay from unsigned byte 7. On a tail, advanceDay runs for readingDay, or for the
     * tail's own byte 7 if readingDay is still -1.
     */
    @Override
    public synchronized void onRawData(byte[] data) {
        super.onRawData(data);
        // Short frames are dropped before buffering, after the base class has already received
        // them.
        if (data.length < 20) {
            DiagLog.error("原始数据长度有误");
            return;
        }
        // The tail frame is buffered as well, so it is part of the day's snapshot.
        rawPackets.add(data);
        int[] parseInfo = PacketUtils.toUnsignedInts(data);
        boolean isTail = data[1] == data[2] && data[2] == -1;
        if (!isTail) {
            boolean needStart = data[3] == 0;
            if (needStart) {
                readingDay = parseInfo[7];
                DiagLog.debug("数据DF读取处理，首包:" + PacketUtils.toHexString(data) + ",readingDay:" + readingDay);
            }
        }
        if (isTail) {
            if (readingDay == -1) {
                readingDay = parseInfo[7];
            }
            advanceDay(readingDay);
            readingDay = -1;
        }
    }
}
