/*
 * Public fields only, with no logic. The header values and the record list are filled in outside
 * this class.
 */
package com.brirotro.sdk.model;

import com.brirotro.sdk.command.checkmeo2.file.FileParser;

import java.util.List;

/**
 * One file downloaded from a Checkme O2: the summary in its header and its SpO2 records, one every
 * 4 seconds (see FileParser). Kept as JSON in O2FileCache.
 */
public class O2File {
    public String deviceName;
    public String fileName;
    public int fileVersion;
    public FileParser.OperationMode mode;
    public String fileDate;
    public int totalTime;
    public int totalSleepTime;
    public int avgSpO2;
    public int minSpO2;
    public int drops_below_baseline_3;
    public int drops_below_baseline_4;
    public int lower90Precent;
    public int lower90Time;
    public int lower90Drops;
    public int O2Score;
    public int totalStep;
    public int totalBytes;
    public List<Spo2Item> spo2History;

    /**
     * One SpO2 record, also holding only public fields.
     */
    public static class Spo2Item {
        public boolean flash;
        /** Seconds since the epoch. */
        public int recordTime;
        public int spo2;
        public int pr;
        public int accVectorSum;
    }
}
