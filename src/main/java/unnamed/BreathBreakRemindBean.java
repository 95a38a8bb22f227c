/*
 * Mutable holder for breath-break reminder settings: an open status, a start and end time, a
 * reminder time and its default, a minimum oxygen value, a break state, an operation setting and a
 * d62 status. Every setter stores its argument as given, with no range checks.
 */
package unnamed;

public class BreathBreakRemindBean {
    /**
     * May be null, since neither constructor sets it.
     */
    public d62 ESBBRStatus;
    public int breakState;
    /**
     * The start and end hour and minute are separate ints, and nothing checks that they form a
     * valid clock time.
     */
    public int endHour;
    public int endMinute;
    public int minOxygen;
    public int oprateSetting;
    public int openStatus;
    public int remindTime;
    public int remindTimeDefault;
    public int startHour;
    public int startMinute;

    /**
     * Leaves every int at 0, remindTimeDefault included, and leaves ESBBRStatus null.
     */
    public BreathBreakRemindBean() {
    }

    /**
     * Sets only the three given values plus remindTimeDefault = 1. The time fields, breakState,
     * oprateSetting and ESBBRStatus keep their defaults of 0 and null.
     */
    public BreathBreakRemindBean(int openStatus, int minOxygen, int remindTime) {
        this.openStatus = openStatus;
        this.minOxygen = minOxygen;
        this.remindTime = remindTime;
        this.remindTimeDefault = 1;
    }

    @Override
    public String toString() {
        // Includes every field except breakState.
        return "BreathBreakRemindBean{ESBBRStatus=" + this.ESBBRStatus + "startHour=" + this.startHour + ", startMinute=" + this.startMinute + ", endHour=" + this.endHour + ", endMinute=" + this.endMinute + ", oprateSetting=" + this.oprateSetting + ", remindTime=" + this.remindTime + ", remindTimeDefault=" + this.remindTimeDefault + ", minOxygen=" + this.minOxygen + ", openStatus=" + this.openStatus + '}';
    }

    public d62 getESBBRStatus() {
        return this.ESBBRStatus;
    }

    public void setESBBRStatus(d62 eSBBRStatus) {
        this.ESBBRStatus = eSBBRStatus;
    }

    public int getBreakState() {
        return this.breakState;
    }

    public void setBreakState(int breakState) {
        this.breakState = breakState;
    }

    public int getStartHour() {
        return this.startHour;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public int getStartMinute() {
        return this.startMinute;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public int getEndHour() {
        return this.endHour;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public int getEndMinute() {
        return this.endMinute;
    }

    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
    }

    /**
     * getOperateSetting and setOperateSetting read and write the field spelled oprateSetting, so
     * the accessor names and the field name differ.
     */
    public int getOperateSetting() {
        return this.oprateSetting;
    }

    public void setOperateSetting(int oprateSetting) {
        this.oprateSetting = oprateSetting;
    }

    public int getRemindTime() {
        return this.remindTime;
    }

    public void setRemindTime(int remindTime) {
        this.remindTime = remindTime;
    }

    public int getRemindTimeDefault() {
        return this.remindTimeDefault;
    }

    public void setRemindTimeDefault(int remindTimeDefault) {
        this.remindTimeDefault = remindTimeDefault;
    }

    public int getMinOxygen() {
        return this.minOxygen;
    }

    public void setMinOxygen(int minOxygen) {
        this.minOxygen = minOxygen;
    }

    public int getOpenStatus() {
        return this.openStatus;
    }

    public void setOpenStatus(int openStatus) {
        this.openStatus = openStatus;
    }
}
