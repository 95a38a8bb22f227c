/*
 * Writes log lines to one file per day on external storage through a single background writer
 * thread. writeEntry formats a line, notifies the optional listener, then queues the line under
 * lock and signals the condition. writeTask creates the directory, deletes files older than
 * KEEP_DAYS, then loops taking queued lines and appending each one to today's file. Output happens
 * only while both storage permissions are granted, and only logPrint and logError produce any.
 * start and shutdown control the thread of the shared INSTANCE.
 */
package unnamed;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class LogTool {

    /**
     * Recomputed by refreshEnabled. While it is false, writeEntry re-checks permissions and drops
     * the entry, so the first entry after permission is granted is lost.
     */
    public static boolean enabled = false;
    public static final String TAG = "[IDO_BLE_SDK] LogTool";
    public static final int KEEP_DAYS = 7;
    public static final String LOG_FILE_SUFFIX = ".log";
    public static final String FILE_DATE_FORMAT = "yyyyMMdd";
    public static final String TIMESTAMP_FORMAT = "yyyy-MM-dd HH:mm:ss.SSSZ";
    public static final String LINE_SEPARATOR = System.getProperty("line.separator");

    public static LogTool INSTANCE = new LogTool();
    /**
     * Filled by callers of writeEntry and drained by the writer thread. Both sides touch it while
     * holding lock, so a signal cannot fall between the emptiness check and await.
     */
    public ConcurrentLinkedQueue<String> pendingQueue = new ConcurrentLinkedQueue<>();
    public Thread thread;
    /**
     * Volatile because other threads set it while the writer loop reads it.
     */
    public volatile boolean stopped = false;

    public String logDir = "";
    public LogListener listener;

    public Lock lock = new ReentrantLock();
    public Condition condition = lock.newCondition();

    public interface LogListener {
        void onLog(String text);
    }

    /**
     * Creates a new Thread only when none exists or the old one has died, since a finished Thread
     * cannot be started again. Calling start on an already started thread throws
     * IllegalThreadStateException, which is swallowed here.
     */
    private void startThread() {
        stopped = false;
        if (null == thread || !thread.isAlive()) {
            thread = new Thread(writeTask);
        }
        if (!thread.isAlive()) {
            try {
                thread.start();
            } catch (IllegalThreadStateException e) {
            }
        }
    }

    /**
     * Sets stopped before signalling, so the writer sees it when woken from await and returns.
     * Lines still queued are cleared and never written.
     */
    private void stopThread() {
        stopped = true;
        if (null != thread && thread.isAlive()) {
            lock.lock();
            condition.signal();
            lock.unlock();
            pendingQueue.clear();
            thread = null;
        }
    }

    /**
     * Builds a new SimpleDateFormat on each call so no formatter is shared between threads. The
     * name is today's yyyyMMdd text plus .log, giving one file per calendar day.
     */
    private synchronized String currentFileName() {
        Date cur = Calendar.getInstance().getTime();
        synchronized (LogTool.class) {
            SimpleDateFormat format = new SimpleDateFormat(FILE_DATE_FORMAT, Locale.getDefault());
            return format.format(cur) + LOG_FILE_SUFFIX;
        }
    }

    private synchronized String currentTimestamp() {
        Date cur = Calendar.getInstance().getTime();
        synchronized (LogTool.class) {
            SimpleDateFormat format = new SimpleDateFormat(TIMESTAMP_FORMAT, Locale.getDefault());
            return format.format(cur);
        }
    }

    /**
     * Returns the current time when the text fails to parse. A .log file with a non-date name
     * therefore never looks older than the cutoff and is kept.
     */
    private synchronized Date parseDate(String text) {
        Date date = Calendar.getInstance().getTime();
        synchronized (LogTool.class) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(FILE_DATE_FORMAT, Locale.getDefault());
                date = format.parse(text);
            } catch (ParseException e) {
                e.getMessage();
            }
        }
        return date;
    }

    /**
     * Moves back KEEP_DAYS days from today. Calendar is lenient by default, so a DAY_OF_MONTH
     * below 1 rolls into the previous month.
     */
    private Date computeCutoffDate() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH) - KEEP_DAYS);
        cal.set(Calendar.HOUR, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        return cal.getTime();
    }

    /**
     * Uses logDir directly, so it depends on ensureLogDir having filled it through getLogDir
     * first. Example: with KEEP_DAYS 7, a file named for nine days ago parses to a date before the
     * cutoff and is deleted. Subdirectories and files without the .log suffix are left alone.
     */
    private void cleanOldLogs() {
        File dirFile = new File(logDir);
        if (!dirFile.exists()) {
            return;
        }
        File[] files = dirFile.listFiles();
        if (null == files || files.length == 0) {
            return;
        }
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            if (file.isDirectory()) {
                continue;
            }
            Date cutoff = computeCutoffDate();
            if (file.getName().endsWith(LOG_FILE_SUFFIX)) {
                String dateText = file.getName().replace(LOG_FILE_SUFFIX, "");
                Date fileDate = parseDate(dateText);
                if (fileDate.before(cutoff)) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Computes the path once, and only while external storage is mounted. Until then it returns
     * the empty string, and writeEntry drops entries on that.
     */
    private String getLogDir() {
        if (logDir.equals("")) {
            // 仅在外部存储器已挂载时设置日志目录
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                logDir = StorageRoot.getRootPath() + "Log";
            }
        }
        return logDir;
    }

    /**
     * Returns false when the directory neither exists nor can be created, which makes writeTask
     * end without writing anything.
     */
    private boolean ensureLogDir() {
        // 如果不存在文件夹，则新建
        File dirFile = new File(getLogDir());
        if (!dirFile.exists()) {
            return dirFile.mkdirs();
        } else {
            return true;
        }
    }

    public static void start() {
        refreshEnabled();
        if (enabled) {
            INSTANCE.startThread();
        }
    }

    /**
     * Both the write and the read external storage permissions must be granted for AppContext's
     * context.
     */
    public static void refreshEnabled() {
        int hasSdcardWritePermission = ContextCompat.checkSelfPermission(AppContext.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int hasSdcardReadPermission = ContextCompat.checkSelfPermission(AppContext.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        enabled = (hasSdcardWritePermission == PackageManager.PERMISSION_GRANTED && hasSdcardReadPermission == PackageManager.PERMISSION_GRANTED);
    }

    public static void shutdown() {
        if (enabled) {
            INSTANCE.stopThread();
        }
    }

    public static void logVerbose(String tag, String text) {
    }

    public static void logDebug(String tag, String text) {
    }

    public static void logInfo(String tag, String text) {
    }

    public static void logPrint(String tag, String text) {
        INSTANCE.writeEntry("P", tag, text);
    }

    public static void logWarn(String tag, String text) {
    }

    public static void logError(String tag, String text) {
        INSTANCE.writeEntry("E", tag, text);
    }

    public static void setListener(LogListener listener) {
        INSTANCE.listener = listener;
    }

    /**
     * Synchronized, so entries are queued in call order. Restarts the writer if it is missing,
     * dead or stopped. Tags shorter than 20 characters are padded with spaces to width 20; for
     * example, a 5-character tag gets 15 spaces. The listener runs on the caller's thread before
     * queueing and receives only the raw text plus a line separator, without level, timestamp or
     * tag.
     */
    private synchronized void writeEntry(String level, String tag, String text) {
        if (!enabled) {
            refreshEnabled();
            return;
        }
        if (null == thread || !thread.isAlive() || stopped) {
            startThread();
        }
        if (TextUtils.isEmpty(getLogDir())) {
            return;
        }
        String msgTag = tag;
        //对齐tag
        int alignTagLength = 20;
        if (!TextUtils.isEmpty(msgTag) && msgTag.length() < alignTagLength) {
            for (int i = msgTag.length(); i < alignTagLength; i++) {
                msgTag += " ";
            }
        }

        String timestamp = currentTimestamp();
        String data = level + "    [" + timestamp + "]        [" + msgTag + "]    " + text + LINE_SEPARATOR;

        if (null != listener) {
            listener.onLog(text + LINE_SEPARATOR);
        }

        lock.lock();
        pendingQueue.add(data);
        condition.signal();
        lock.unlock();
    }

    public Runnable writeTask = new Runnable() {

        @Override
        public void run() {
            if (!ensureLogDir()) {
                return;
            }
            cleanOldLogs();
            String message = "";
            // Start writing
            while (!stopped) {
                lock.lock();
                try {
                    // Waits only when the queue is empty. Because writeEntry adds and signals
                    // under the same lock, a line added before await starts is found here instead
                    // of being missed.
                    if (pendingQueue.isEmpty()) {
                        condition.await();
                    }
                    if (!stopped) {
                        message = pendingQueue.poll();
                    } else {
                        return;
                    }
                } catch (InterruptedException e) {
                    e.getMessage();
                    Thread.currentThread().interrupt();
                    message = "";
                } finally {
                    lock.unlock();
                }

                writeLine(message);
            }
        }
    };

    /**
     * Opens today's file in append mode for every line and closes it afterwards, so a line written
     * after midnight goes to the next day's file. If createNewFile returns false the line is
     * skipped, while an IOException from it still lets the write be attempted.
     */
    private void writeLine(String line) {
        boolean readyToWrite;
        File file = new File(getLogDir() + File.separator + currentFileName());
        if (!file.exists()) {
            try {
                readyToWrite = file.createNewFile();
            } catch (IOException e) {
                e.toString();
                readyToWrite = true;
            }
        } else {
            readyToWrite = true;
        }

        if (!readyToWrite) {
            return;
        }

        BufferedWriter bw = null;
        try {
            bw = new BufferedWriter(new FileWriter(file, true));
            bw.write(line);
        } catch (Exception e) {
            e.toString();
        } finally {
            try {
                if (null != bw) {
                    bw.close();
                }
            } catch (IOException e) {
                e.toString();
            }
        }
    }
}
