/*
 * init must run before a crash for anything to be written. Without a context the crash is only
 * logged and passed on.
 */
package com.brirotro.sdk.common.exception;

import android.content.Context;

import com.brirotro.sdk.common.utils.log.LogUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Uncaught-exception handler of the SDK: writes the crash with the extras put here (SDK version,
 * last device info ...) to crash/crash-time.log under the app's files dir, then hands the crash on
 * to the handler that was installed before.
 */
public class BrirotroCrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * One handler for the whole process, created when the class loads.
     */
    public static final BrirotroCrashHandler INSTANCE = new BrirotroCrashHandler();

    public final Map<String, String> extras = new LinkedHashMap<>();
    public Thread.UncaughtExceptionHandler previous;
    public Context context;

    public static BrirotroCrashHandler getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        // The application context is kept instead of the given one, so no activity stays
        // referenced. The given context is used when it has none.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // This guard makes a repeated init harmless. Without it, previous would point at this
        // handler and uncaughtException would call itself forever.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    /**
     * Synchronized on the same monitor as the loop over extras, so no entry is added while the
     * crash file is being written.
     */
    public synchronized void putExtra(String key, String value) {
        extras.put(key, value);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        try {
            if (context != null) {
                File dir = new File(context.getFilesDir(), "crash");
                // If the folder can neither be found nor created, writing is skipped, but logging
                // and passing on still happen.
                if (dir.exists() || dir.mkdirs()) {
                    // try-with-resources closes the writer, and with it flushes the file, before
                    // the previous handler runs.
                    try (PrintWriter pw = new PrintWriter(new FileWriter(new File(dir, "crash-" + System.currentTimeMillis() + ".log")))) {
                        synchronized (this) {
                            for (Map.Entry<String, String> entry : extras.entrySet()) {
                                pw.println(entry.getKey() + " = " + entry.getValue());
                            }
                        }
                        pw.println("thread = " + t);
                        e.printStackTrace(pw);
                    }
                }
            }
            LogUtils.e(e);
        } catch (Exception ignored) {
        }
        // previous is null when no default handler was installed before init. The crash then ends
        // here.
        if (previous != null) {
            previous.uncaughtException(t, e);
        }
    }
}
