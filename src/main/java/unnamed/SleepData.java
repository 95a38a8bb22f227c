/*
 * Sleep record built from session values and two CalendarTime points. The constructor derives date
 * from sleepDown through normalizeDate, and compareTo orders records by sleepDown's date-time
 * string.
 */
package unnamed;

public class SleepData implements Comparable<Object> {

    public String date;
    public int cali_flag;
    public int sleepQulity;
    public int wakeCount;
    public int deepSleepTime;
    public int lowSleepTime;
    public int allSleepTime;
    public String sleepLine;
    public CalendarTime sleepDown;
    public CalendarTime sleepUp;

    public SleepData() {
    }

    //获取日期 -- 如 4月1号12点 -- 3月31号20点之间的睡眠
    public static String normalizeDate(CalendarTime time) {
        String date = time.getDate();
        // Example: a sleepDown at hour 7 gives the previous day's date, while one at hour 8 keeps
        // its own date.
        int hour = time.getHour();
        //如果小于8点 说明睡眠是昨天的
        if (hour < 8) {
            date = DateUtils2.addDays(date, -1);
        }
        return date;
    }

    public SleepData(int quality, int sleepQulity, int wakeCount, int deepSleepTime, int
            lowSleepTime, int allSleepTime, String sleepLine, CalendarTime sleepDown,
                     CalendarTime sleepUp) {
        // sleepDown must be non-null, since normalizeDate reads it at once; the quality argument
        // is stored as cali_flag.
        this.date = normalizeDate(sleepDown);
        this.cali_flag = quality;
        this.sleepQulity = sleepQulity;
        this.wakeCount = wakeCount;
        this.deepSleepTime = deepSleepTime;
        this.lowSleepTime = lowSleepTime;
        this.allSleepTime = allSleepTime;
        this.sleepLine = sleepLine;
        this.sleepDown = sleepDown;
        this.sleepUp = sleepUp;
    }

    @Override
    public String toString() {
        return "SleepData{" +
                ", date='" + date + '\'' +
                ", cali_flag=" + cali_flag +
                ", sleepQulity=" + sleepQulity +
                ", wakeCount=" + wakeCount +
                ", deepSleepTime=" + deepSleepTime +
                ", lowSleepTime=" + lowSleepTime +
                ", allSleepTime=" + allSleepTime +
                ", sleepLine='" + sleepLine + '\'' +
                ", sleepDown=" + sleepDown +
                ", sleepUp=" + sleepUp +
                '}';
    }

    public int getAllSleepTime() {
        return allSleepTime;
    }

    public int getCaliFlag() {
        return cali_flag;
    }

    public String getDate() {
        return date;
    }

    public int getDeepSleepTime() {
        return deepSleepTime;
    }

    public int getLowSleepTime() {
        return lowSleepTime;
    }

    public CalendarTime getSleepDown() {
        return sleepDown;
    }

    public String getSleepLine() {
        return sleepLine;
    }

    public int getSleepQuality() {
        return sleepQulity;
    }

    public CalendarTime getSleepUp() {
        return sleepUp;
    }

    public int getWakeCount() {
        return wakeCount;
    }

    public void setAllSleepTime(int allSleepTime) {
        this.allSleepTime = allSleepTime;
    }

    public void setCaliFlag(int cali_flag) {
        this.cali_flag = cali_flag;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDeepSleepTime(int deepSleepTime) {
        this.deepSleepTime = deepSleepTime;
    }

    public void setLowSleepTime(int lowSleepTime) {
        this.lowSleepTime = lowSleepTime;
    }

    public void setSleepDown(CalendarTime sleepDown) {
        this.sleepDown = sleepDown;
    }

    public void setSleepLine(String sleepLine) {
        this.sleepLine = sleepLine;
    }

    public void setSleepQuality(int sleepQulity) {
        this.sleepQulity = sleepQulity;
    }

    public void setSleepUp(CalendarTime sleepUp) {
        this.sleepUp = sleepUp;
    }

    public void setWakeCount(int wakeCount) {
        this.wakeCount = wakeCount;
    }

    @Override
    public int compareTo(Object o) {
        int compareResult = 0;
        // A null sleepDown on either record throws NullPointerException.
        String date = this.sleepDown.getDateTime();
        // Any object that is not a SleepData compares as equal (0).
        if (o instanceof SleepData) {
            SleepData compareInfo = (SleepData) o;
            String date2 = compareInfo.getSleepDown().getDateTime();

            //升序
            compareResult = date.compareTo(date2);
        }
        return compareResult;
    }
}
