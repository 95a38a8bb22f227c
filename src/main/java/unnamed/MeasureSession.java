/*
 * Runs a paged read of measurement records from a BLE device, one section at a time. start() arms
 * a 35-second timeout, clears the collected records, builds a four-byte request and writes it.
 * Each reply reaching onRawData is parsed in one of two layouts, chosen by the health-mode
 * setting, turned into a progress value and passed to the DataListener2. A section ends when the
 * packet's counters say so or when the timeout fires. advanceSection then reports the records and
 * either calls start() for the next section or finishes with progress 1.0. The static sectionCount
 * is shared by every instance.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MeasureSession extends BaseHealthDataListener {

    public final int timeoutMillis;
    /**
     * Because this is static, start() on any session overwrites the count that every other session
     * uses for progress and for deciding when to stop.
     */
    public static int sectionCount = 3;

    public BluetoothClient transport;
    public String address;
    public BleWriteResponse sessionParams;

    public final byte protocolType;
    public boolean singleSection;
    public float progress;

    public DataListener2 listener;
    public Timer timeoutTimer;
    /**
     * Marks the only timeout task allowed to act. A task whose timer was cancelled after the task
     * had already started finds a different value here and returns.
     */
    private volatile TimeoutTask scheduledTask;
    public List<MeasureRecord> records;
    public boolean healthMode;

    public class TimeoutTask extends TimerTask {
        public int section;

        public TimeoutTask(int section) {
            this.section = section;
        }

        @Override
        public void run() {
            // Taking the session lock and then rechecking scheduledTask stops a stale task from
            // advancing a section that onRawData has just completed or restarted.
            synchronized (MeasureSession.this) {
                if (scheduledTask != this) {
                    return;
                }
                MeasureSession.onTimeout(MeasureSession.this, section);
            }
        }
    }

    public MeasureSession() {
        this.records = new ArrayList<>();
        this.protocolType = 0;
        this.healthMode = false;
        this.singleSection = false;
        this.progress = 0.0f;
        this.timeoutMillis = 35000;
    }


    /**
     * Progress 1.0 is sent only here, because onRawData suppresses that exact value, so listeners
     * get it once, just before onComplete.
     */
    private void finish() {
        listener.onProgress(1.0f);
        listener.onComplete();
    }

    /**
     * Maps a section and its counters to a value in 0..1 across all sections, and a zero count or
     * total counts as a whole section. Example with sectionCount 3, section 1, count 5, total 10:
     * sectionSize is 0.333, perSection is 0.5 × 0.333 = 0.167, and the result is 0.333 + 0.167 =
     * 0.5. With singleSection set, the result is simply 5/10 = 0.5.
     */
    private float calcProgress(int section, float count, int total) {
        float sectionSize = 1.0f / sectionCount;
        float perSection = total != 0 && count != 0.0f ? (count / total) * sectionSize : sectionSize;
        return singleSection ? (total != 0 && count != 0.0f ? (count / total) : 1.0f) : sectionSize * section + perSection;
    }

    public static void onTimeout(MeasureSession session, int section) {
        session.advanceSection(section);
    }

    private void checkCompletion(byte[] data, int section) {
        // Ends the section when the 16-bit values in bytes 1–2 and 3–4 are equal, or when either
        // pair is all zero. For example, bytes 1–4 of 05 00 05 00 advance, while 05 00 03 00 keep
        // waiting.
        if (data[1] == data[3] && data[2] == data[4] ||
                data[3] == data[4] && data[3] == 0 ||
                data[1] == data[2] && data[1] == 0) {
            advanceSection(section);
        }
    }

    private MeasureRecord parseData(byte[] data) {
        int[] intArray = PacketUtils.toIntArray(data);
        String[] hexStrings = PacketUtils.toHexStrings(data);

        // Byte 2's hex text comes before byte 1's, so byte 2 supplies the high-order digits. The
        // duration and heart-rate fields below concatenate in the opposite order, with bytes 10
        // and 12 first.
        int stepsLow = Integer.valueOf(hexStrings[2] + hexStrings[1], 16);
        int stepsHigh = Integer.valueOf(hexStrings[4] + hexStrings[3], 16);
        int startOffset = intArray[5];
        int recordCount = intArray[7];
        int startHour = intArray[8];
        int startMinute = intArray[9];
        int hdSteps = intArray[14];
        int hdCalories = intArray[15];
        int hdDistance = intArray[16];
        int hdDuration = Integer.valueOf(hexStrings[10] + hexStrings[11], 16);
        int hdHeartRate = Integer.valueOf(hexStrings[12] + hexStrings[13], 16);

        String type = DateUtils2.defaultFormat();
        switch (startOffset) {
            case 0:
                type = DateUtils2.defaultFormat();
                break;
            case 1:
                type = DateUtils2.shortFormat();
                break;
            case 2:
                type = DateUtils2.longFormat();
                break;
        }

        CalendarTime currentCal = DateUtils2.parseCalendar(type);
        if (recordCount != currentCal.getDay()) {
            MeasureRecord emptyRecord = new MeasureRecord();
            emptyRecord.setHeartRate(stepsHigh);
            emptyRecord.setSteps(stepsLow);
            return emptyRecord;
        }

        CalendarTime startCal = new CalendarTime(currentCal.getYear(), currentCal.getMonth(), recordCount, startHour, startMinute);
        MeasureRecord record = new MeasureRecord(type, stepsHigh, stepsLow, startCal,
                hdSteps, hdHeartRate, hdDuration, hdCalories, hdDistance);
        int sum = SettingsProvider.get(context).getUnit();
        boolean isImperial = SettingsProvider.get(context).isImperial();
        record.setCalories(MathUtils.calcCalories(hdDuration, sum, isImperial));
        record.setDistance(MathUtils.calcDistance(hdDuration, sum));
        if (isImperial) {
            record.setDataType(1);
        } else {
            record.setDataType(0);
        }
        return record;
    }

    @Nullable
    private MeasureRecord parseHealthData(byte[] data) {
        int[] intArray = PacketUtils.toIntArray(data);
        String[] hexStrings = PacketUtils.toHexStrings(data);

        int startOffset = intArray[5];
        // Byte 5 packs two values: the quotient by 32 is the section and the remainder becomes the
        // hour, so 70 gives section 2, hour 6.
        int section = sectionOf(startOffset);
        int valueInSection = indexInSection(startOffset);

        int minuteRate = Integer.valueOf(hexStrings[6] + hexStrings[7], 16);

        // Bytes 8–9 are read as one number in thousandths and rounded to three places, so 1234
        // gives 1.234. Bytes 6–7 are divided by 10 and rounded to one place.
        double slotCalories = MathUtils.roundTo(Integer.valueOf(hexStrings[8] + hexStrings[9], 16) / 1000.0, 3);
        double slotDistance = MathUtils.roundTo(minuteRate / 10.0, 1);

        int hdSteps = intArray[14];
        int hdCalories = intArray[15];
        int hdDistance = intArray[16];
        int stepsLow = Integer.valueOf(hexStrings[2] + hexStrings[1], 16);
        int stepsHigh = Integer.valueOf(hexStrings[4] + hexStrings[3], 16);
        int hdDuration = Integer.valueOf(hexStrings[10] + hexStrings[11], 16);
        int hdHeartRate = Integer.valueOf(hexStrings[12] + hexStrings[13], 16);

        int runningStepFreq = -1;
        int runningPace = -1;
        int heartRate = 0;
        // For packets shorter than 20 bytes, step frequency and pace stay -1 and the minute stays
        // 0.
        if (data.length >= 20) {
            runningStepFreq = intArray[17];
            runningPace = intArray[18];
            heartRate = intArray[19];
        }

        String dateFormat = DateUtils2.typeFromOffset(-section);
        CalendarTime currentCal = DateUtils2.parseCalendar(dateFormat);
        currentCal.setHour(valueInSection);
        currentCal.setMinute(heartRate);

        MeasureRecord record = new MeasureRecord(currentCal.format(), stepsHigh, stepsLow, currentCal,
                hdSteps, hdHeartRate, hdDuration, hdCalories,
                hdDistance, runningStepFreq, runningPace, -1, slotCalories, slotDistance);

        record.setDataType(2);
        return record;
    }

    private int sectionOf(int val) {
        return val / 32;
    }

    private int indexInSection(int val) {
        return val % 32;
    }

    private void reportRecords(List<MeasureRecord> records, int section) {
        if (records != null && !records.isEmpty()) {
            DataBuilder dataBuilder = new DataBuilder();
            List<RawHrvItem> samples = dataBuilder.buildRawHrvItems(records, section);
            List<RateItem> heartRates = dataBuilder.buildRateItems(records, section);
            List<AlarmItem> alarms = dataBuilder.buildAlarmItems(records);
            int steps = dataBuilder.countRecords(records);

            OriginDataBundle bundle = new OriginDataBundle(samples, heartRates, alarms, steps);
            listener.onDataBundle(bundle);
        }
    }

    /**
     * Any other callback type is only logged and its packet is dropped. The accepted listener must
     * be in place before packets reach onRawData, which calls it without a check.
     */
    public void setDataListener(byte[] data, ReadCallbackBase readCallback) {
        if (readCallback instanceof DataListener2) {
            listener = (DataListener2) readCallback;
            onRawData(data);
        } else {
            DiagLog.error("传入的接口有误，IOriginDataListener");
        }
    }

    public byte[] buildRequest(ReadRequest request) {
        byte[] bytes = PacketUtils.toBytes(request.getPayload());
        // The request is a fixed lead byte, then the converted payload's fourth and third bytes in
        // that order, then the section number, so the payload must convert to at least four bytes.
        return new byte[] { -47, bytes[3], bytes[2], PacketUtils.toByte((short) request.getSection()) };
    }

    public void start(BluetoothClient client, String address, BleWriteResponse responseSender, ReadRequest request) {
        this.transport = client;
        this.address = address;
        this.progress = 0.0f;
        this.sessionParams = responseSender;

        int section = request.getSection();
        this.singleSection = request.isSingleSection();
        sectionCount = request.getSectionCount();
        this.healthMode = SettingsProvider.get(context).isHealthMode();

        // The timer is armed and old records are cleared before the write, so a reply that comes
        // back quickly is already covered.
        startTimeout(section);
        byte[] writtenData = buildRequest(request);
        super.onWrite(writtenData, client, address, responseSender);
    }

    @Override
    public synchronized void onRawData(byte[] data) {
        super.onRawData(data);
        if (data.length < 20) {
            return;
        }

        // In health mode, raw byte 5 is reduced to its section the same way parseHealthData does,
        // so progress and completion use the section rather than the packed value.
        int section = PacketUtils.toIntArray(data)[5];
        if (healthMode) {
            section = sectionOf(section);
        }

        MeasureRecord record = healthMode ? parseHealthData(data) : parseData(data);
        int total = record.getCount();
        int count = record.getValue();
        this.progress = calcProgress(section, count, total);
        listener.onSectionData(section, record.getRecordData(), total, count);

        if (progress != 1.0f) {
            listener.onProgress(progress);
        }

        if (record.getStartTime() != null) {
            this.records.add(record);
            listener.onRecord(record);
        }

        checkCompletion(data, section);
    }

    private void startTimeout(int section) {
        restartTimer(section);
        if (!records.isEmpty()) {
            records.clear();
        }
    }

    private void restartTimer(int section) {
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        // Each restart uses a fresh Timer, because a cancelled java.util.Timer cannot schedule
        // again.
        timeoutTimer = new Timer();
        TimeoutTask task = new TimeoutTask(section);
        scheduledTask = task;
        timeoutTimer.schedule(task, 35000L);
    }

    private void cancelTimer(int section) {
        scheduledTask = null;
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
    }

    private synchronized void advanceSection(int section) {
        cancelTimer(section);
        reportRecords(records, section);
        // With sectionCount 3 and singleSection false, sections 0, 1 and 2 run in turn, and the
        // step after section 2 finishes. In single-section mode, the first completed section
        // finishes.
        nextSectionOrFinish(section + 1);
    }

    private void nextSectionOrFinish(int nextSection) {
        if (nextSection <= sectionCount - 1 && !singleSection) {
            sendSection(nextSection);
        } else {
            finish();
        }
    }

    private void sendSection(int section) {
        ReadRequest request = new ReadRequest(section, 1, singleSection, sectionCount);
        start(transport, address, sessionParams, request);
    }
}
