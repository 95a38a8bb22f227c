package unnamed;

import android.content.Context;

import com.brirotro.sdk.repository.device.UploaderStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the SDK's records for upload while the strategy allows uploading. The app configures no
 * upload service (allowUploadDataToCloud stays off), so records are only kept, never sent.
 */
public class UploadManager {
    public static final UploadManager INSTANCE = new UploadManager();

    public Context context;
    public UploaderStrategy strategy = new UploaderStrategy();
    public volatile boolean started;
    public final List<Object> pending = new ArrayList<>();

    public static UploadManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, UploaderStrategy strategy) {
        this.context = context;
        this.strategy = strategy == null ? new UploaderStrategy() : strategy;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public synchronized void enqueue(Object record) {
        if (started && strategy.upload && record != null) {
            pending.add(record);
        }
    }

    public synchronized List<Object> getPending() {
        return new ArrayList<>(pending);
    }
}
