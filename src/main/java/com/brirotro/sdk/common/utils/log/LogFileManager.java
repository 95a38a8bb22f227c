/*
 * init must be called before writeLogToFile, or lines are silently dropped. A single worker thread
 * performs every write, so lines keep their order and the file choice and trimming never run at
 * the same time.
 */
package com.brirotro.sdk.common.utils.log;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Appends log lines to day files (yyyy-MM-dd.log, then yyyy-MM-dd_1.log ... once a file reaches
 * the size limit) in a folder under the app's files dir, on one background thread, and keeps only
 * the newest maxFilesCount files.
 */
public class LogFileManager {
    public static final LogFileManager INSTANCE = new LogFileManager();

    public File logDir;
    public int maxFileSize;
    public int maxFilesCount;
    /**
     * This thread is never shut down and serves the whole process.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static LogFileManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, String dir, int maxFileSize, int maxFilesCount) {
        // External app storage is preferred. Internal storage is used when external is
        // unavailable.
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        this.logDir = new File(base, dir);
        this.maxFileSize = maxFileSize;
        this.maxFilesCount = maxFilesCount;
    }

    public void writeLogToFile(final LogInfo logInfo) {
        // logDir is read on the caller's thread, so a later init does not redirect a line that is
        // already queued.
        final File dir = logDir;
        if (dir == null || logInfo == null) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                write(dir, logInfo.getInfo() + "\n");
            }
        });
    }

    private void write(File dir, String line) {
        // If the folder cannot be created, the line is dropped.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        File file = currentFile(dir);
        try (Writer writer = new FileWriter(file, true)) {
            writer.write(line);
        } catch (IOException e) {
            // A failed write skips trimming for that line.
            return;
        }
        trim(dir);
    }

    private File currentFile(File dir) {
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        File file = new File(dir, day + ".log");
        int index = 1;
        // The size is checked before writing, so a file can end up slightly over the limit. For
        // example, with a limit of 1000 and day.log at 1000 bytes, day_1.log is tried, then
        // day_2.log, and so on until a missing or smaller file is found.
        while (file.exists() && file.length() >= maxFileSize) {
            file = new File(dir, day + "_" + index + ".log");
            index++;
        }
        return file;
    }

    private void trim(File dir) {
        File[] files = dir.listFiles();
        // Counts every file in the folder, not only .log files.
        if (files == null || files.length <= maxFilesCount) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Sorts oldest first by modification time, so the loop below deletes the oldest
                // files. For example, 12 files with a maximum of 10 lose the 2 oldest.
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (int i = 0; i < files.length - maxFilesCount; i++) {
            // The result of delete is ignored, so a file that cannot be deleted simply stays.
            files[i].delete();
        }
    }
}
