/*
 * Plain fields, filled in by the caller, plus formatting for the file line.
 */
package com.brirotro.sdk.common.utils.log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One log line: level, tag, text, the thread that logged it and when.
 */
public class LogInfo {
    public LogLevel priority;
    public String tag;
    public String message;
    public String threadInfo;
    public long timeStamp;

    /**
     * The line as written to the log file: "time level/tag [thread]: message".
     */
    public String getInfo() {
        // A new SimpleDateFormat is created per call because that class is not thread-safe.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(timeStamp));
        // The level prints by its enum name, for example "DEBUG".
        return time + " " + priority + "/" + tag + " [" + threadInfo + "]: " + message;
    }

    @Override
    public String toString() {
        return getInfo();
    }
}
