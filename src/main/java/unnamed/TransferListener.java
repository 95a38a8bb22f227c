package unnamed;

/**
 * Callbacks for a transfer's start, progress, retry decision, errors and finish.
 */
public interface TransferListener {
    void onProgress(TransferTask download, long now, long count);
    void onError(Exception e);

    void onStart(long total);
    void onFailure(Exception e);

    boolean shouldRetry(Exception i);
    void onFinish();

}
