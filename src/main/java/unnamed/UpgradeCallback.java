/*
 * Listener contract for a firmware upgrade. UpgradeCallbackImpl logs each event and forwards it to
 * a listener that implements this same interface.
 */
package unnamed;

/**
 * Events of one firmware upgrade run by DfuManager2.
 */
public interface UpgradeCallback {
    void onStart();

    void onInvalidConfig();

    void onDeviceNotFound();

    void onDfuModeEntered();

    void onDfuModeFailed(String error);

    void onProgress(int progress);

    void onError(int error, String message);

    void onFatalError();

    void onAbort();

    void onCancel();

    void onRetry(int times);

    void onRetryLimit();

    void onSuccess();

    void onVerifyFailed();
}
