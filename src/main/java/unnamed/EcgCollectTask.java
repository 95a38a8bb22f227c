/*
 * Records one ECG session. start() opens an EcgDataSource, whose Sink callbacks arrive on device
 * threads; they copy samples into a growing buffer under a lock and post drawing to the main
 * thread. A one-second tick on the main thread counts recorded seconds and ends a quick test at
 * 60. Either stop(), that tick or a dropped link ends the recording. finish() writes the buffer on
 * a worker thread and posts the record, or null, back to the screen.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One recording on an acquisition screen, once the ECG device is connected: the samples of the
 * device's first channel are drawn as they come (setMatrix) and kept; when the time is up (quick
 * test, mode 0: QUICK_SECONDS) or on stop() they are written to a record file, handed to the
 * screen as a Listener (setListener), which uploads it and saves the report.
 * Screen steps (setMode): 3 waiting for the signal, 4 recording, 5 recorded.
 */
public class EcgCollectTask implements EcgDataSource.Sink {
    public static final int QUICK_SECONDS = 60;

    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Guards the sample buffer and heart-rate totals, which device threads write and the worker
     * thread reads in write().
     */
    private final Object lock = new Object();
    private EcgDataSource.Callback view;
    private EcgDataSource source;
    private int mode;
    /**
     * Only the first sampleCount entries are valid; the array grows as batches arrive.
     */
    private float[] samples = new float[4096];
    private int sampleCount;
    private int heartRateSum;
    private int heartRateCount;
    private int maxHeartRate;
    /**
     * 0 means no heart rate has been seen yet. EcgDataSource forwards only positive rates, so 0 is
     * never a real reading.
     */
    private int minHeartRate;
    private long startTime;
    private int elapsed;
    /**
     * Set by the first posted sample batch; until then the tick updates the title without counting
     * time.
     */
    private boolean receiving;
    /**
     * Cleared by cancel(). Every callback checks it, so work posted before the recording ended
     * does nothing.
     */
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            // Waiting for the signal does not use up quick-test time.
            if (receiving) {
                elapsed++;
            }
            // At 60 counted seconds the quick test ends here instead of rescheduling the tick.
            if (mode == 0 && elapsed >= QUICK_SECONDS) {
                finish();
                return;
            }
            view.setTitle(mode == 0 ? "剩余时间 " + (QUICK_SECONDS - elapsed) + "秒" : "已采集 " + elapsed + "秒");
            main.postDelayed(this, 1000);
        }
    };

    /** Starts recording for the screen; mode 0 is the quick test, any other runs until stop(). */
    public void start(EcgDataSource.Callback view, int mode) {
        this.view = view;
        this.mode = mode;
        startTime = System.currentTimeMillis();
        running = true;
        view.setDuration(startTime);
        view.setMode(3);
        source = new EcgDataSource(this);
        source.open();
        main.postDelayed(tick, 1000);
    }

    /** Ends the recording now and hands on what was recorded. */
    public void stop() {
        // A second stop(), or a stop() after the recording has already ended, does nothing.
        if (running) {
            finish();
        }
    }

    @Override
    public void onSamples(final float[] data) {
        synchronized (lock) {
            if (!running) {
                return;
            }
            // Example: capacity 4096 with 4000 stored and 200 arriving grows to max(8192, 4200) =
            // 8192.
            if (sampleCount + data.length > samples.length) {
                float[] grown = new float[Math.max(samples.length * 2, sampleCount + data.length)];
                System.arraycopy(samples, 0, grown, 0, sampleCount);
                samples = grown;
            }
            System.arraycopy(data, 0, samples, sampleCount, data.length);
            sampleCount += data.length;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!running) {
                    return;
                }
                if (!receiving) {
                    // The first batch moves the screen from waiting to recording and starts the
                    // second count.
                    receiving = true;
                    view.setMode(4);
                }
                view.setMatrix(data);
            }
        });
    }

    @Override
    public void onHeartRate(int heartRate) {
        synchronized (lock) {
            heartRateSum += heartRate;
            heartRateCount++;
            maxHeartRate = Math.max(maxHeartRate, heartRate);
            // Example: rates 72, 80 and 68 give a sum of 220 over 3 readings (an average of 73 by
            // integer division), a max of 80 and a min of 68.
            minHeartRate = minHeartRate == 0 ? heartRate : Math.min(minHeartRate, heartRate);
        }
    }

    /** The link dropped while recording: this recording is dropped, the screen connects again. */
    @Override
    public void onDisconnected() {
        main.post(new Runnable() {
            @Override
            public void run() {
                // Nothing is written; this recording's samples are dropped and the screen is asked
                // to connect again.
                if (running) {
                    cancel();
                    view.onNetworkRetry();
                }
            }
        });
    }

    private void cancel() {
        // Clearing running first makes pending sample posts and the tick return early.
        // source.close() detaches from the device, while the link itself stays up.
        running = false;
        main.removeCallbacks(tick);
        source.close();
    }

    private void finish() {
        // Cancelling first stops new samples, so the buffer that write() reads is final.
        cancel();
        view.setMode(5);
        final long endTime = System.currentTimeMillis();
        // The screen must be a Context; records go into an "ecg" folder under the app's files
        // directory.
        final File dir = new File(((Context) view).getFilesDir(), "ecg");
        // The file is written off the main thread, and the result is posted back so that
        // setListener runs on the main thread, possibly with null.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Listener record = write(dir, endTime);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        view.setListener(record);
                    }
                });
            }
        }).start();
    }

    /** Writes the record file; null when nothing was recorded or the file can't be written. */
    private Listener write(File dir, long endTime) {
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        String id = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date(startTime));
        synchronized (lock) {
            if (sampleCount == 0) {
                return null;
            }
            // The file name and the record's ecgId both use the start time as yyyyMMddHHmmss
            // digits.
            File file = new File(dir, "ecg_" + id + ".txt");
            dir.mkdirs();
            try (Writer out = new FileWriter(file)) {
                // File layout: start, end and sample-count lines, then one sample per line.
                out.write("start=" + time.format(new Date(startTime)) + "\n");
                out.write("end=" + time.format(new Date(endTime)) + "\n");
                out.write("samples=" + sampleCount + "\n");
                for (int i = 0; i < sampleCount; i++) {
                    out.write(Float.toString(samples[i]));
                    out.write('\n');
                }
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            Listener record = new Listener();
            record.ecgId = id;
            record.imagePath = file.getAbsolutePath();
            record.startTime = time.format(new Date(startTime));
            record.endTime = time.format(new Date(endTime));
            // When no heart rate was reported, the three heart-rate fields stay unset.
            if (heartRateCount > 0) {
                record.heartRate = Integer.toString(heartRateSum / heartRateCount);
                record.maxHeartRate = Integer.toString(maxHeartRate);
                record.minHeartRate = Integer.toString(minHeartRate);
            }
            return record;
        }
    }
}
