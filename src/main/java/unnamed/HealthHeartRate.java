/*
 * Plain record for one heart-rate summary: a calendar day and start time, a resting rate, three
 * thresholds each paired with a minutes count, the user's maximum rate, five range values and a
 * date. Every field is public. Each getter or setter reads or writes exactly one field, with no
 * checks or conversions. The full constructor fills all twenty fields in declaration order, while
 * the empty one leaves them at their defaults.
 */
package unnamed;

public class HealthHeartRate {
    /**
     * Boxed, so unlike the other numeric fields it can be null; toString leaves it out.
     */
    public Long id;

    /**
     * A primitive long, so it is 0 rather than null after the no-argument constructor; toString
     * prints it first.
     */
    public long dId;
    // 年
    public int Year;
    // 月
    public int month;
    // 日
    public int day;
    // 开始时间
    public int StartTime;
    // 静息心率
    public int silentHeart;
    // 燃脂阈值
    public int burn_fat_threshold;
    // 有氧阈值
    public int aerobic_threshold;
    // 限制阈值
    public int limit_threshold;
    /**
     * Minute count named after burn_fat_threshold; aerobic_mins and limit_mins follow the same
     * naming for the next two thresholds.
     */
    public int burn_fat_mins;
    public int aerobic_mins;
    public int limit_mins;
    // 用户最大心跳
    public int UserMaxHr;
    // 心率区间
    public int Range1;
    public int Range2;
    public int Range3;
    public int Range4;
    public int Range5;
    // 检测数据日期
    public java.util.Date date;

    /**
     * Leaves every int and dId at 0 and id and date null, so the record must be filled through
     * setters or direct field writes.
     */
    public HealthHeartRate() {
    }

    /**
     * Arguments map one-to-one onto fields in declaration order. Year, StartTime, UserMaxHr and
     * Range1 to Range5 are assigned without this because their parameter names differ from the
     * fields only in letter case.
     */
    public HealthHeartRate(Long id, long dId, int year, int month, int day, int startTime, int silentHeart, int burn_fat_threshold, int aerobic_threshold, int limit_threshold, int burn_fat_mins, int aerobic_mins, int limit_mins, int userMaxHr, int range1, int range2, int range3, int range4, int range5, java.util.Date date) {
        this.id = id;
        this.dId = dId;
        Year = year;
        this.month = month;
        this.day = day;
        StartTime = startTime;
        this.silentHeart = silentHeart;
        this.burn_fat_threshold = burn_fat_threshold;
        this.aerobic_threshold = aerobic_threshold;
        this.limit_threshold = limit_threshold;
        this.burn_fat_mins = burn_fat_mins;
        this.aerobic_mins = aerobic_mins;
        this.limit_mins = limit_mins;
        UserMaxHr = userMaxHr;
        Range1 = range1;
        Range2 = range2;
        Range3 = range3;
        Range4 = range4;
        Range5 = range5;
        this.date = date;
    }

    /**
     * The accessors below are in no set order. None of them validates its argument, so a negative
     * minute count or an out-of-range month is stored as given.
     */
    public void setRange4(int mRange4) {
        this.Range4 = mRange4;
    }

    public int getRange3() {
        return this.Range3;
    }

    public void setRange5(int mRange5) {
        this.Range5 = mRange5;
    }

    public int getRange4() {
        return this.Range4;
    }

    public void setSilentHeart(int mSilentHeart) {
        this.silentHeart = mSilentHeart;
    }

    public int getRange5() {
        return this.Range5;
    }

    public void setStartTime(int mStartTime) {
        this.StartTime = mStartTime;
    }

    public Long getId() {
        return this.id;
    }

    public void setUserMaxHr(int mUserMaxHr) {
        this.UserMaxHr = mUserMaxHr;
    }

    public int getSilentHeart() {
        return this.silentHeart;
    }

    public void setYear(int mYear) {
        this.Year = mYear;
    }

    public int getStartTime() {
        return this.StartTime;
    }

    public int getUserMaxHr() {
        return this.UserMaxHr;
    }

    public int getYear() {
        return this.Year;
    }

    /**
     * Prints every field except id, in declaration order. The keys mostly match field names, but
     * Year and StartTime appear as year and startTime. A null date prints as null.
     */
    @Override
    public String toString() {
        return "HealthHeartRate{" +
                "dId=" + dId +
                ", year=" + Year +
                ", month=" + month +
                ", day=" + day +
                ", startTime=" + StartTime +
                ", silentHeart=" + silentHeart +
                ", burn_fat_threshold=" + burn_fat_threshold +
                ", aerobic_threshold=" + aerobic_threshold +
                ", limit_threshold=" + limit_threshold +
                ", burn_fat_mins=" + burn_fat_mins +
                ", aerobic_mins=" + aerobic_mins +
                ", limit_mins=" + limit_mins +
                ", UserMaxHr=" + UserMaxHr +
                ", Range1=" + Range1 +
                ", Range2=" + Range2 +
                ", Range3=" + Range3 +
                ", Range4=" + Range4 +
                ", Range5=" + Range5 +
                ", date=" + date +
                '}';
    }

    public int getAerobicMins() {
        return this.aerobic_mins;
    }

    public void setAerobicMins(int mAerobicMins) {
        this.aerobic_mins = mAerobicMins;
    }

    public void setDId(long mDId) {
        this.dId = mDId;
    }

    /**
     * Takes a boxed Long, so passing null clears the id.
     */
    public void setId(Long mId) {
        this.id = mId;
    }

    /**
     * Stores the caller's Date reference itself, so later changes to that object also change this
     * record.
     */
    public void setDate(java.util.Date mDate) {
        this.date = mDate;
    }

    public int getAerobicThreshold() {
        return this.aerobic_threshold;
    }

    public void setAerobicThreshold(int mAerobicThreshold) {
        this.aerobic_threshold = mAerobicThreshold;
    }

    public int getBurnFatMins() {
        return this.burn_fat_mins;
    }

    public void setBurnFatMins(int mBurnFatMins) {
        this.burn_fat_mins = mBurnFatMins;
    }

    public int getBurnFatThreshold() {
        return this.burn_fat_threshold;
    }

    public void setBurnFatThreshold(int mBurnFatThreshold) {
        this.burn_fat_threshold = mBurnFatThreshold;
    }

    public long getDId() {
        return this.dId;
    }

    public void setDay(int mDay) {
        this.day = mDay;
    }

    /**
     * Returns the stored Date object, not a copy, so a caller that mutates it alters this record.
     */
    public java.util.Date getDate() {
        return this.date;
    }

    public void setLimitMins(int mLimitMins) {
        this.limit_mins = mLimitMins;
    }

    public int getDay() {
        return this.day;
    }

    public void setLimitThreshold(int mLimitThreshold) {
        this.limit_threshold = mLimitThreshold;
    }

    public int getLimitMins() {
        return this.limit_mins;
    }

    public void setMonth(int mMonth) {
        this.month = mMonth;
    }

    public int getLimitThreshold() {
        return this.limit_threshold;
    }

    public void setRange1(int mRange1) {
        this.Range1 = mRange1;
    }

    public int getMonth() {
        return this.month;
    }

    public void setRange2(int mRange2) {
        this.Range2 = mRange2;
    }

    public int getRange1() {
        return this.Range1;
    }

    public void setRange3(int mRange3) {
        this.Range3 = mRange3;
    }

    public int getRange2() {
        return this.Range2;
    }
}
