/*
 * Holds one set of sleep results: two times as strings, then durations, counts, heart-rate values
 * and a score as ints, a separate int status beside most of them, and two string lists. Unlike the
 * other beans here it has no @SerializedName annotations, so any name-based JSON mapping uses the
 * field names themselves, underscores included. It implements Serializable so a whole instance can
 * pass through Java serialization.
 */
package com.yf.ymyk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class's shape. Adding,
 * removing or retyping a field changes that value, and copies serialized earlier can then no
 * longer be read.
 */
public class SleepDetailBean implements Serializable {

    /**
     * Field names double as the mapping keys, so renaming one, for example hr_max_status to
     * hrMaxStatus, stops it from being filled unless an annotation keeps the old key.
     */
    public int hr_max_status;
    public int movCounts_status;
    /**
     * asleeptime and outbedtime are raw strings; this class neither parses nor compares them.
     */
    public String asleeptime;
    public int hr_min_status;
    /**
     * Durations and counts are primitive ints, so an absent value reads as 0 and cannot be told
     * apart from a real zero.
     */
    public int sleepDuration;
    public int soberDuration_status;
    public int deepDuration;
    public String outbedtime;
    /**
     * Each *_status int is stored apart from its value. Nothing in the class keeps the two
     * consistent, so setting one never updates the other.
     */
    public int asleeptime_status;
    public int deepDuration_status;
    public int sleepOnsetLatency_status;
    public int lightDuration_status;
    public int movCounts;
    public int sleepOnsetLatency;
    public int hr_max;
    public int hr_min;
    public int hr_avg_status;
    public int soberDuration;
    /**
     * An absent score reads as 0, the same as a real score of 0.
     */
    public int sleepqualityscore;
    public int lightDuration;
    public int hr_avg;

    /**
     * The two lists are independent fields and nothing checks that they have equal length. A
     * caller pairing sleepStage entries with timeAxis entries by index must compare sizes first.
     * For serialization to succeed, the assigned List implementation must itself be Serializable,
     * as ArrayList is.
     */
    public List<String> sleepStage;
    public List<String> timeAxis;

    public int getHr_max_status() {
        return hr_max_status;
    }

    public void setHr_max_status(int hr_max_status) {
        this.hr_max_status = hr_max_status;
    }

    public int getMovCounts_status() {
        return movCounts_status;
    }

    public void setMovCounts_status(int movCounts_status) {
        this.movCounts_status = movCounts_status;
    }

    public String getAsleeptime() {
        return asleeptime;
    }

    public void setAsleeptime(String asleeptime) {
        this.asleeptime = asleeptime;
    }

    public int getHr_min_status() {
        return hr_min_status;
    }

    public void setHr_min_status(int hr_min_status) {
        this.hr_min_status = hr_min_status;
    }

    public int getSleepDuration() {
        return sleepDuration;
    }

    public void setSleepDuration(int sleepDuration) {
        this.sleepDuration = sleepDuration;
    }

    public int getSoberDuration_status() {
        return soberDuration_status;
    }

    public void setSoberDuration_status(int soberDuration_status) {
        this.soberDuration_status = soberDuration_status;
    }

    public int getDeepDuration() {
        return deepDuration;
    }

    public void setDeepDuration(int deepDuration) {
        this.deepDuration = deepDuration;
    }

    public String getOutbedtime() {
        return outbedtime;
    }

    public void setOutbedtime(String outbedtime) {
        this.outbedtime = outbedtime;
    }

    public int getAsleeptime_status() {
        return asleeptime_status;
    }

    public void setAsleeptime_status(int asleeptime_status) {
        this.asleeptime_status = asleeptime_status;
    }

    public int getDeepDuration_status() {
        return deepDuration_status;
    }

    public void setDeepDuration_status(int deepDuration_status) {
        this.deepDuration_status = deepDuration_status;
    }

    public int getSleepOnsetLatency_status() {
        return sleepOnsetLatency_status;
    }

    public void setSleepOnsetLatency_status(int sleepOnsetLatency_status) {
        this.sleepOnsetLatency_status = sleepOnsetLatency_status;
    }

    public int getLightDuration_status() {
        return lightDuration_status;
    }

    public void setLightDuration_status(int lightDuration_status) {
        this.lightDuration_status = lightDuration_status;
    }

    public int getMovCounts() {
        return movCounts;
    }

    public void setMovCounts(int movCounts) {
        this.movCounts = movCounts;
    }

    public int getSleepOnsetLatency() {
        return sleepOnsetLatency;
    }

    public void setSleepOnsetLatency(int sleepOnsetLatency) {
        this.sleepOnsetLatency = sleepOnsetLatency;
    }

    public int getHr_max() {
        return hr_max;
    }

    public void setHr_max(int hr_max) {
        this.hr_max = hr_max;
    }

    public int getHr_min() {
        return hr_min;
    }

    public void setHr_min(int hr_min) {
        this.hr_min = hr_min;
    }

    public int getHr_avg_status() {
        return hr_avg_status;
    }

    public void setHr_avg_status(int hr_avg_status) {
        this.hr_avg_status = hr_avg_status;
    }

    public int getSoberDuration() {
        return soberDuration;
    }

    public void setSoberDuration(int soberDuration) {
        this.soberDuration = soberDuration;
    }

    public int getSleepqualityscore() {
        return sleepqualityscore;
    }

    public void setSleepqualityscore(int sleepqualityscore) {
        this.sleepqualityscore = sleepqualityscore;
    }

    public int getLightDuration() {
        return lightDuration;
    }

    public void setLightDuration(int lightDuration) {
        this.lightDuration = lightDuration;
    }

    public int getHr_avg() {
        return hr_avg;
    }

    public void setHr_avg(int hr_avg) {
        this.hr_avg = hr_avg;
    }

    /**
     * Returns the stored list itself, not a copy, so edits by the caller change this bean.
     */
    public List<String> getSleepStage() {
        return sleepStage;
    }

    public void setSleepStage(List<String> sleepStage) {
        this.sleepStage = sleepStage;
    }

    public List<String> getTimeAxis() {
        return timeAxis;
    }

    /**
     * Stores the given reference as is, including null. A list changed by its owner afterwards
     * changes this bean too.
     */
    public void setTimeAxis(List<String> timeAxis) {
        this.timeAxis = timeAxis;
    }
}
