/*
 * Mutable holder for running statistics: first and last inserted values as Long, an insertion
 * count, and minimum and maximum as Double. Every field is public and also has a getter and
 * setter; nothing here updates them together, so callers must keep the count, extremes and first
 * and last values consistent.
 */
package unnamed;

/**
 * Class StatsRecord
 * 统计信息记录者类
 */
public class StatsRecord {

    /**
     * 首次插入值
     */
    public Long firstValue;
    /**
     * 插入值统计
     */
    public long count;
    /**
     * 插入值最值
     */
    public Double minValue;
    /**
     * Pairs with minValue as the other extreme and uses the same Double type.
     */
    public Double maxValue;
    /**
     * 最后一次插入值
     */
    public Long lastValue;

    /**
     * Leaves all boxed fields null and count at 0 until set.
     */
    public StatsRecord() {
    }

    public StatsRecord(Long firstValue, long count, Double minValue, Double maxValue, Long lastValue) {
        this.firstValue = firstValue;
        this.count = count;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.lastValue = lastValue;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public void setMaxValue(Double maxValue) {
        this.maxValue = maxValue;
    }

    public void setLastValue(Long lastValue) {
        this.lastValue = lastValue;
    }

    public Long getLastValue() {
        return lastValue;
    }

    public void setMinValue(Double minValue) {
        this.minValue = minValue;
    }

    public void setFirstValue(Long firstValue) {
        this.firstValue = firstValue;
    }

    public Long getFirstValue() {
        return firstValue;
    }

    public Double getMaxValue() {
        return maxValue;
    }

    public Double getMinValue() {
        return minValue;
    }
}
