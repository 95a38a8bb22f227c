/*
 * Process-wide singleton, reached as INSTANCE or through getInstance(). init stores a context and
 * a strategy, and start only sets a flag.
 */
package unnamed;

import android.content.Context;

import com.brirotro.sdk.repository.device.UploaderStrategy;

/**
 * Holds the SDK's upload strategy and whether uploading was started. The app configures no upload
 * service (allowUploadDataToCloud stays off), so nothing is sent anywhere.
 */
public class UploadManager {
    public static final UploadManager INSTANCE = new UploadManager();

    public Context context;
    public UploaderStrategy strategy = new UploaderStrategy();
    /**
     * volatile, so a start() on one thread is seen by readers on other threads.
     */
    public volatile boolean started;

    public static UploadManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, UploaderStrategy strategy) {
        this.context = context;
        // A null strategy is replaced by a default one, so init never leaves strategy null.
        this.strategy = strategy == null ? new UploaderStrategy() : strategy;
    }

    public void start() {
        started = true;
    }
}
