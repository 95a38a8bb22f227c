/*
 * Coordinates event and performance reporting. Records are written by jobs on a single-thread
 * executor, flushed on demand, and uploaded by periodic scheduler jobs whose intervals come from
 * ReportUtils. getInstance lazily creates one shared instance holding the context, the active
 * ReportConfig, both uploaders and two maps that init hands to the uploaders. init must run before
 * uploadEvent, uploadPerf or the flush methods, since those pass the uploaders to their jobs.
 * updateConfig cancels or reschedules the periodic jobs under ids 100886 and 100887.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MonitorManager {

    /**
     * Null until init runs.
     */
    public EventUploader eventUploader;

    /**
     * Null until init runs.
     */
    public PerfUploader perfUploader;

    public Context context;

    /**
     * Set by init or lazily by getConfig, and replaced as a whole by updateConfig.
     */
    public ReportConfig config;

    /**
     * volatile so the double-checked getInstance sees a fully built object without locking on
     * every call.
     */
    public static volatile MonitorManager instance;

    /**
     * A single thread, so write and flush jobs run one at a time in submission order.
     */
    public ExecutorService executor;

    /**
     * This class only creates the map and passes it to perfUploader in init.
     */
    public HashMap<String, HashMap<String, ReportItem>> callbacksByTag;

    /**
     * Passed to eventUploader.setEventMap in init and not read here otherwise.
     */
    public HashMap<String, ArrayList<ReportItem>> pendingJobs;

    /**
     * The context from the first call is kept; contexts passed on later calls are ignored.
     */
    public static MonitorManager getInstance(Context context) {
        if (instance == null) {
            synchronized (MonitorManager.class) {
                if (instance == null) {
                    instance = new MonitorManager(context);
                }
            }
        }
        return instance;
    }

    public MonitorManager(Context context) {
        executor = Executors.newSingleThreadExecutor();
        callbacksByTag = new HashMap<String, HashMap<String, ReportItem>>();
        pendingJobs = new HashMap<String, ArrayList<ReportItem>>();
        this.context = context;
    }

    /**
     * A one-shot schedule through TaskScheduler; uploadEvent and uploadPerf pass 30 as the delay.
     */
    private void scheduleTask(Runnable task, int delayInSeconds) {
        TaskScheduler.getInstance(context).schedule(task, delayInSeconds);
    }

    /**
     * A negative interval skips scheduling; 0 or more schedules a periodic EventUploadJob under id
     * 100886. If schedulePeriodic returns false, the job with that id is cancelled and scheduling
     * is tried once more, with its result ignored. The class lock stops two callers from
     * interleaving the cancel and the reschedule.
     */
    private void scheduleEventJob() {
        int interval = ReportUtils.getEventJobInterval(context);
        int jobId = 100886;
        if (interval >= 0) {
            synchronized (MonitorManager.class) {
                if (!TaskScheduler.getInstance(context).schedulePeriodic(new EventUploadJob(context), jobId, interval)) {
                    TaskScheduler.getInstance(context).cancel(100886);
                    TaskScheduler.getInstance(context).schedulePeriodic(new EventUploadJob(context), jobId, interval);
                }
            }
        }
    }

    /**
     * Follows the same steps as scheduleEventJob, for PerfUploadJob under id 100887.
     */
    private void schedulePerfJob() {
        int interval = ReportUtils.getPerfJobInterval(context);
        int jobId = 100887;
        if (interval >= 0) {
            synchronized (MonitorManager.class) {
                if (!TaskScheduler.getInstance(context).schedulePeriodic(new PerfUploadJob(context), jobId, interval)) {
                    TaskScheduler.getInstance(context).cancel(100887);
                    TaskScheduler.getInstance(context).schedulePeriodic(new PerfUploadJob(context), jobId, interval);
                }
            }
        }
    }

    /**
     * synchronized so that concurrent first callers create only one default config; any call
     * before init gets ReportConfig.getDefault.
     */
    public synchronized ReportConfig getConfig() {
        if (config == null) {
            config = ReportConfig.getDefault(context);
        }
        return config;
    }

    /**
     * Goes through getInstance, so both jobs are scheduled on the shared instance even when this
     * is called on another object.
     */
    public void startJobs() {
        MonitorManager.getInstance(context).scheduleEventJob();
        MonitorManager.getInstance(context).schedulePerfJob();
    }

    public static Context getContext(MonitorManager instance) {
        return instance.context;
    }

    public static EventUploader getEventUploader(MonitorManager instance) {
        return instance.eventUploader;
    }

    public static PerfUploader getPerfUploader(MonitorManager instance) {
        return instance.perfUploader;
    }

    public static ExecutorService getExecutor(MonitorManager instance) {
        return instance.executor;
    }

    /**
     * The two maps are wired into the uploaders here, so passing a null uploader throws
     * immediately.
     */
    public void init(ReportConfig config, EventUploader eventUploader, PerfUploader perfUploader) {
        this.config = config;
        this.eventUploader = eventUploader;
        this.perfUploader = perfUploader;
        this.eventUploader.setEventMap(pendingJobs);
        this.perfUploader.setPerfMap(callbacksByTag);
    }

    /**
     * Does nothing while event upload is off in the current config. Otherwise it queues the write
     * job and requests one EventCheckTask with delay 30 for each call.
     */
    public void uploadEvent(EventItem event) {
        if (getConfig().isEventUploadEnabled()) {
            ReportWriteJob job = new ReportWriteJob(context, event, eventUploader);
            executor.execute(job);
           scheduleTask(new EventCheckTask(this), 30);
        }
    }

    /**
     * Works like uploadEvent, for perf records with perfUploader and PerfCheckTask.
     */
    public void uploadPerf(PerfItem perf) {
        if (getConfig().isPerfUploadEnabled()) {
            ReportWriteJob job = new ReportWriteJob(context, perf, perfUploader);
            executor.execute(job);
           scheduleTask(new PerfCheckTask(this), 30);
        }
    }

    /**
     * Has no effect before a config exists or when all four values already match. Otherwise it
     * builds a new config with a fresh key from ReportUtils.createKey, keeping only the encryption
     * setting from the old one.
     */
    public void updateConfig(boolean enableEvent, boolean enablePerf, long eventInterval, long perfInterval) {
        if (config != null && (enableEvent != config.isEventUploadEnabled() || enablePerf != config.isPerfUploadEnabled() || eventInterval != config.getEventUploadFrequency() || perfInterval != config.getPerfUploadFrequency())) {
            // The old frequencies are captured before config is replaced, because the checks below
            // compare against them.
            long previousEventInterval = config.getEventUploadFrequency();
            long previousPerfInterval = config.getPerfUploadFrequency();
            config = ReportConfig.builder()
                    .setKey(ReportUtils.createKey(context))
                    .setEventEncrypted(config.isEventEncrypted())
                    .setEventUploadEnabled(enableEvent)
                    .setEventUploadFrequency(eventInterval)
                    .setPerfUploadEnabled(enablePerf)
                    .setPerfUploadFrequency(perfInterval)
                    .build(context);
            // For example, if event upload stays on and its frequency goes from 60 to 120, 60
            // differs from 120 and the job is rescheduled. Turning it off cancels 100886. If
            // upload was off and is turned on with an unchanged frequency, neither branch
            // schedules the job. scheduleEventJob takes its interval from ReportUtils, not from
            // the value passed here.
            if (!config.isEventUploadEnabled()) {
                TaskScheduler.getInstance(context).cancel(100886);
            } else if (previousEventInterval != config.getEventUploadFrequency()) {
                ReportLogger.log(context.getPackageName() + "reset event job " + config.getEventUploadFrequency());
                scheduleEventJob();
            }
            if (!config.isPerfUploadEnabled()) {
                TaskScheduler.getInstance(context).cancel(100887);
            } else if (previousPerfInterval != config.getPerfUploadFrequency()) {
                ReportLogger.log(context.getPackageName() + "reset perf job " + config.getPerfUploadFrequency());
                schedulePerfJob();
            }
        }
    }

    /**
     * Runs on the same executor as the write jobs, so it follows writes already submitted; it is
     * skipped while event upload is off.
     */
    public void flushEvents() {
        if (getConfig().isEventUploadEnabled()) {
            ReportFlushJob job = new ReportFlushJob();
            job.setContext(context);
            job.setUploader(eventUploader);
            executor.execute(job);
        }
    }

    /**
     * The perf counterpart of flushEvents; both setters run before execute, so their order does
     * not matter.
     */
    public void flushPerf() {
        if (getConfig().isPerfUploadEnabled()) {
            ReportFlushJob job = new ReportFlushJob();
            job.setUploader(perfUploader);
            job.setContext(context);
            executor.execute(job);
        }
    }
}
