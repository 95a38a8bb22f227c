/*
 * Static logging facade: every level method (v, d, i, w, e, wtf, internal) funnels into
 * prepareLog. prepareLog filters by the shared logLevel threshold, builds the final text from
 * message, format arguments and stack trace, and hands it to doLog. doLog packs the text with tag,
 * level, calling thread and time into a LogInfo. It then publishes that entry on the bus subject
 * for logcat and/or passes it to LogFileManager for the file, chosen by per-call flags and the
 * global allowWriteToFile switch. All state lives in static fields shared by every caller, and the
 * three-argument init (and the overloads that delegate to it) sets the tag, prepares
 * LogFileManager and attaches the main-thread consumer of published entries.
 */
package com.brirotro.sdk.common.utils.log;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.PrintWriter;
import java.io.StringWriter;

import io.reactivex.functions.Consumer;
import io.reactivex.subjects.Subject;
import unnamed.MainScheduler;
import unnamed.RxBus;

/**
 * Log Utils
 * <p>
 * 日志功能
 */
@Keep
public class LogUtils {

    /**
     * Directory name handed to LogFileManager when init is called without one.
     */
    public static final String DEFAULT_DIR = "log";
    /**
     * 50 × 1024 × 1024 = 52,428,800; passed as the size limit to LogFileManager by the shorter
     * init overloads.
     */
    public static final int MAX_FILE_SIZE = 50 * 1024 * 1024;
    /**
     * File count limit passed to LogFileManager by the same overloads.
     */
    public static final int MAX_FILES_COUNT = 30;

    public static final String DEFAULT_TAG = "LogUtils";

    /**
     * Tag used by every overload that takes no tag argument; replaced by init.
     */
    public static String tag = DEFAULT_TAG;

    /**
     * Holds the application context so that an Activity passed to init is not kept alive by this
     * static field.
     */
    public static Context mContext;

    /**
     * Threshold compared in isLoggable; starts at NOTHING and is changed by openLog, closeLog and
     * setLogLevel.
     */
    public static LogLevel logLevel = LogLevel.NOTHING;

    /**
     * Global switch; doLog writes a file entry only when this and the per-call flag are both true.
     */
    public static boolean allowWriteToFile = true;// 是否允许写入文件

    /**
     * Obtained from RxBus once when the class loads; printToLogcat publishes to it and the
     * three-argument init subscribes to it.
     */
    public static Subject<LogInfo> subject = RxBus.<LogInfo>getBus().getSubject();

    public static void init(Context context) {
        init(context, DEFAULT_TAG, DEFAULT_DIR);
    }

    public static void init(Context context, String dir) {
        init(context, DEFAULT_TAG, dir);
    }

    public static void init(Context context, String tag, String dir) {
        mContext = context.getApplicationContext();
        LogUtils.tag = tag;
        LogFileManager.getInstance().init(context, dir, MAX_FILE_SIZE, MAX_FILES_COUNT);
        // Each call adds another subscriber, so calling init twice delivers every entry twice to
        // doPrintLogtcat; observeOn moves consumption onto the main scheduler, away from the
        // logging caller.
        subject.observeOn(MainScheduler.getScheduler()).subscribe(new Consumer<LogInfo>() {
            @Override
            public void accept(LogInfo logInfo) throws Exception {
                doPrintLogtcat(logInfo);
            }
        });
    }

    /**
     * This overload attaches no subscriber to subject; only the three-argument init does.
     */
    public static void init(Context context, String tag, String dir, int maxFileSize, int maxFilesCount) {
        mContext = context.getApplicationContext();
        LogUtils.tag = tag;
        LogFileManager.getInstance().init(context, dir, maxFileSize, maxFilesCount);
    }

    /**
     * @deprecated misspelled, please use function {@link #allowWriteToFile}
     */
    @Deprecated
    public static void alloWriteToFile(boolean allowWriteToFile) {
        // Forwards to the correctly named setter.
        LogUtils.allowWriteToFile(allowWriteToFile);
    }

    /**
     * 是否允许将log写入文件, 默认true
     */
    public static void allowWriteToFile(boolean allowWriteToFile) {
        LogUtils.allowWriteToFile = allowWriteToFile;
    }

    /**
     * 打开日志
     */
    public static void openLog() {
        logLevel = LogLevel.ALL;
    }

    /**
     * 关闭日志
     */
    public static void closeLog() {
        logLevel = LogLevel.NOTHING;
    }

    /**
     * Set Log Level
     */
    public static void setLogLevel(LogLevel level) {
        logLevel = level;
    }

    /**
     * Overloads without a tag use the static tag; those with the boolean pair choose outputs per
     * call; all others send to both logcat and file.
     */
    public static void v(Throwable t) {
        log(tag, LogLevel.VERBOSE, t, null);
    }

    public static void v(String tag, Throwable t) {
        log(tag, LogLevel.VERBOSE, t);
    }

    /**
     * writeToFile and printLogcat choose the outputs for this call only; the file path still also
     * needs allowWriteToFile.
     */
    public static void v(boolean writeToFile, boolean printLogcat, String tag, Throwable t, String message, Object... args) {
        log(writeToFile, printLogcat, tag, LogLevel.VERBOSE, t, message, args);
    }

    public static void v(Throwable t, String message, Object... args) {
        log(tag, LogLevel.VERBOSE, t, message, args);
    }

    public static void v(String msg, Object... args) {
        log(tag, LogLevel.VERBOSE, msg, args);
    }

    public static void v(String tag, String msg, Object... args) {
        log(tag, LogLevel.VERBOSE, null, msg, args);
    }

    public static void v(String tag, Throwable tr, String msg, Object... args) {
        log(tag, LogLevel.VERBOSE, tr, msg, args);
    }

    public static void d(Throwable t) {
        log(tag, LogLevel.DEBUG, t, null);
    }

    public static void d(String tag, Throwable t) {
        log(tag, LogLevel.DEBUG, t, null);
    }

    public static void d(boolean writeToFile, boolean printLogcat, String tag, Throwable t, String message, Object... args) {
        log(writeToFile, printLogcat, tag, LogLevel.DEBUG, t, message, args);
    }

    public static void d(Throwable t, String message, Object... args) {
        log(tag, LogLevel.DEBUG, t, message, args);
    }

    public static void d(String msg, Object... args) {
        log(tag, LogLevel.DEBUG, null, msg, args);
    }

    public static void d(String tag, String msg, Object... args) {
        log(tag, LogLevel.DEBUG, null, msg, args);
    }

    public static void d(String tag, Throwable tr, String msg, Object... args) {
        log(tag, LogLevel.DEBUG, tr, msg, args);
    }

    public static void i(Throwable t) {
        log(tag, LogLevel.INFO, t, null);
    }

    public static void i(String tag, Throwable t) {
        log(tag, LogLevel.INFO, t, null);
    }

    public static void i(boolean writeToFile, boolean printLogcat, String tag, Throwable t, String message, Object... args) {
        log(writeToFile, printLogcat, tag, LogLevel.INFO, t, message, args);
    }

    public static void i(Throwable t, String message, Object... args) {
        log(tag, LogLevel.INFO, t, message, args);
    }

    public static void i(String msg, Object... args) {
        log(tag, LogLevel.INFO, null, msg, args);
    }

    public static void i(String tag, String msg, Object... args) {
        log(tag, LogLevel.INFO, null, msg, args);
    }

    public static void i(String tag, Throwable tr, String msg, Object... args) {
        log(tag, LogLevel.INFO, tr, msg, args);
    }

    public static void w(Throwable t) {
        log(tag, LogLevel.WARN, t, null);
    }

    public static void w(String tag, Throwable t) {
        log(tag, LogLevel.WARN, t, null);
    }

    public static void w(boolean writeToFile, boolean printLogcat, String tag, Throwable t, String message, Object... args) {
        log(writeToFile, printLogcat, tag, LogLevel.WARN, t, message, args);
    }

    public static void w(Throwable t, String message, Object... args) {
        log(tag, LogLevel.WARN, t, message, args);
    }

    public static void w(String msg, Object... args) {
        log(tag, LogLevel.WARN, null, msg, args);
    }

    public static void w(String tag, String msg, Object... args) {
        log(tag, LogLevel.WARN, null, msg, args);
    }

    public static void w(String tag, Throwable tr, String msg, Object... args) {
        log(tag, LogLevel.WARN, tr, msg, args);
    }

    public static void e(Throwable t) {
        log(tag, LogLevel.ERROR, t, null);
    }

    /**
     * Goes through VitalLog.printD, so the current call stack goes to logcat only, under
     * VitalLog's tag at DEBUG level, still subject to logLevel.
     */
    public static void printStacktraceString() {
        VitalLog.printD(Log.getStackTraceString(new Throwable()));
    }

    /**
     * Passes the trace as the message with no arguments, so it is not run through String.format
     * and any '%' in it is kept; logged at DEBUG under the static tag to both outputs.
     */
    public static void writeStackTraceString() {
        d(Log.getStackTraceString(new Throwable()));
    }

    public static void e(String tag, Throwable t) {
        log(tag, LogLevel.ERROR, t, null);
    }

    public static void e(boolean writeToFile, boolean printLogcat, String tag, Throwable t, String message, Object... args) {
        log(writeToFile, printLogcat, tag, LogLevel.ERROR, t, message, args);
    }

    public static void e(Throwable t, String message, Object... args) {
        log(tag, LogLevel.ERROR, t, message, args);
    }

    public static void e(String msg, Object... args) {
        log(tag, LogLevel.ERROR, null, msg, args);
    }

    public static void e(String tag, String msg, Object... args) {
        log(tag, LogLevel.ERROR, null, msg, args);
    }

    public static void e(String tag, Throwable tr, String msg, Object... args) {
        log(tag, LogLevel.ERROR, tr, msg, args);
    }

    public static void wtf(Throwable t) {
        log(tag, LogLevel.ASSERT, t, null);
    }

    public static void wtf(String tag, Throwable t) {
        log(tag, LogLevel.ASSERT, t, null);
    }

    public static void wtf(boolean writeToFile, boolean printLogcat, String tag, Throwable t, String message, Object... args) {
        log(writeToFile, printLogcat, tag, LogLevel.ASSERT, t, message, args);
    }

    public static void wtf(Throwable t, String message, Object... args) {
        log(tag, LogLevel.ASSERT, t, message, args);
    }

    public static void wtf(String msg, Object... args) {
        log(tag, LogLevel.ASSERT, null, msg, args);
    }

    public static void wtf(String tag, String msg, Object... args) {
        log(tag, LogLevel.ASSERT, null, msg, args);
    }

    public static void wtf(String tag, Throwable tr, String msg, Object... args) {
        log(tag, LogLevel.ASSERT, tr, msg, args);
    }

    /**
     * The tag argument is not consulted; a level passes when its value is not greater than the
     * current threshold's value.
     */
    public static boolean isLoggable(@Nullable String tag, LogLevel level) {
        return level.value() <= logLevel.value();
    }

    /**
     * Log at INTERNAL level
     *
     * @param tag Used to identify the source of a log message.  It usually identifies
     *            the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public static void internal(String tag, String msg, Object... args) {
        log(tag, LogLevel.INTERNAL, null, msg, args);
    }

    /**
     * Log at INTERNAL level
     *
     * @param tag Used to identify the source of a log message.  It usually identifies
     *            the class or activity where the log call occurs.
     * @param tr  An exception to log
     * @param msg The message you would like logged.
     */
    public static void internal(String tag, Throwable tr, String msg, Object... args) {
        log(tag, LogLevel.INTERNAL, tr, msg, args);
    }

    /**
     * Log at INTERNAL level
     *
     * @param tag Used to identify the source of a log message.  It usually identifies
     *            the class or activity where the log call occurs.
     * @param tr  An exception to log
     */
    public static void internal(String tag, Throwable tr) {
        log(tag, LogLevel.INTERNAL, tr);
    }

    /**
     * Log at INTERNAL level
     *
     * @param tr An exception to log
     */
    public static void internal(Throwable tr) {
        log(tag, LogLevel.INTERNAL, tr, null);
    }

    /**
     * Log at INTERNAL level
     *
     * @param msg The message you would like logged.
     */
    public static void internal(String msg, Object... args) {
        log(tag, LogLevel.INTERNAL, msg, args);
    }

    /**
     * Log at INTERNAL level
     *
     * @param tr  An exception to log
     * @param msg The message you would like logged.
     */
    public static void internal(Throwable tr, String msg, Object... args) {
        log(tag, LogLevel.INTERNAL, tr, msg, args);
    }

    /**
     * Same routing as the other boolean-pair overloads, at INTERNAL level.
     */
    public static void internal(boolean writeToFile, boolean printLogcat, String tag, Throwable t, String message, Object... args) {
        log(writeToFile, printLogcat, tag, LogLevel.INTERNAL, t, message, args);
    }

    /**
     * Entry point for calls that pick outputs explicitly; simply forwards to prepareLog.
     */
    public static void log(boolean writeToFile, boolean printLogcat, String tag, LogLevel level, Throwable t, String message, Object... args) {
        prepareLog(writeToFile, printLogcat, tag, level, t, message, args);
    }

    public static void log(String tag, LogLevel level, String message, Object... args) {
        log(tag, level, null, message, args);
    }

    public static void log(String tag, LogLevel level, Throwable t) {
        log(tag, level, t, null);
    }

    /**
     * Forwards to the prepareLog overload that turns on both outputs.
     */
    public static void log(String tag, LogLevel level, Throwable t, String message, Object... args) {
        prepareLog(tag, level, t, message, args);
    }

    public static void prepareLog(String tag, LogLevel level, Throwable t, String message, Object... args) {
        prepareLog(true, true, tag, level, t, message, args);
    }

    public static void prepareLog(boolean writeToFile, boolean printLogcat, String tag, LogLevel level, Throwable t, String message, Object... args) {

        // Filtering happens before any formatting or stack trace building, so a disabled level
        // costs only this comparison.
        if (!isLoggable(tag, level)) {
            return;
        }

        // An empty message is treated like a missing one, so an empty message with no throwable is
        // dropped below.
        if (message != null && message.length() == 0) {
            message = null;
        }
        if (message == null) {
            if (t == null) {
                // message == null && exception == null
                return; // Swallowed.
            }
            // message == null && exception != null
            message = getStackTraceString(t);
        } else {
            // Formatting only with arguments means a message like "50%" logged alone is kept as
            // is; with arguments, "x=%d" and [5] give "x=5". A pattern that does not match its
            // arguments makes String.format throw here, on the caller's thread.
            if (args != null && args.length > 0) {
                // format only when arguments are given
                message = formatMessage(message, args);
            }
            // With both present, the text becomes the message, a newline, then the full trace.
            if (t != null) {
                // message != null && exception != null
                message += "\n" + getStackTraceString(t);
            }
        }

        doLog(writeToFile, printLogcat, level, tag, message);
    }

    /**
     * String.format(String, Object...) formats with the default locale.
     */
    public static String formatMessage(@NonNull String formatString, @NonNull Object[] args) {
        return String.format(formatString, args);
    }

    public static String getStackTraceString(Throwable t) {
        // 256 is only the initial buffer capacity; it grows as the trace is written.
        StringWriter sw = new StringWriter(256);
        PrintWriter pw = new PrintWriter(sw, false);
        t.printStackTrace(pw);
        // Flushing ensures all printed trace text is in the StringWriter before it is read; t must
        // not be null, and prepareLog calls this only when a throwable is present.
        pw.flush();
        return sw.toString();
    }

    public static void doLog(boolean writeToFile, boolean printLogcat, LogLevel priority, String tag, String msg) {
        LogInfo logInfo = new LogInfo();
        logInfo.priority = priority;
        logInfo.tag = tag;
        logInfo.message = msg;
        // Thread and time are captured here on the calling thread, before the entry is handed to
        // the main scheduler, so they describe where and when the log call happened.
        logInfo.threadInfo = Thread.currentThread().toString();
        logInfo.timeStamp = System.currentTimeMillis();

        // Logcat output is asynchronous: the entry is only published here and consumed later by
        // the subscriber set up in init.
        if (printLogcat) {
            printToLogcat(logInfo);
        }
        if (allowWriteToFile && writeToFile) {
            writeToFile(logInfo);
        }
    }

    public static void printToLogcat(LogInfo logInfo) {
        // Unless the three-argument init has run, nothing in this class consumes the published
        // entry.
        subject.onNext(logInfo);
    }

    public static void doPrintLogtcat(LogInfo logInfo) {
        // Logcat output is disabled: nothing is printed here
        logInfo.getInfo();
        logInfo.priority.ordinal();
    }

    public static void writeToFile(final LogInfo logInfo) {
        // File handling, including the size and count limits given at init, is left to the
        // LogFileManager singleton.
        LogFileManager.getInstance().writeLogToFile(logInfo);
    }

}
