/*
 * Mutable pair of a sleep type and a start time, both plain strings. toString prints them under
 * the labels sleep_type and startTime.
 */
package unnamed;

public class SleepData2 {
    public SleepData2(){

    }
    public SleepData2(String sleep_type, String startTime) {
        setSleepType(sleep_type);
        setStartTime(startTime);
    }

    @Override
    public String toString() {
        return "SleepData{" +
                "sleep_type='" + sleepType + '\'' +
                ", startTime='" + startTime + '\'' +
                '}';
    }

    public String getSleepType() {
        return sleepType;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setSleepType(String sleepType) {
        this.sleepType = sleepType;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String sleepType;
    public String startTime;
}
