/*
 * Wraps an optional UpgradeCallback: each method writes one log line under TAG, then calls the
 * same method on listener with the same arguments. The listener is read from the DfuConfig once,
 * at construction, so a listener set on the config later never reaches this object. Failures such
 * as onError, onFatalError and onRetryLimit are logged at error level, onRetry at warning level,
 * and the rest as plain prints.
 */
package unnamed;

/**
 * Logs each upgrade event and hands it on to the listener of the upgrade's DfuConfig, if it has
 * one.
 */
public class UpgradeCallbackImpl implements UpgradeCallback {
    public static final String TAG = "IDO_BLE_DFU";

    /**
     * Public but final, so callers can read it, but it never changes after the constructor.
     */
    public final UpgradeCallback listener;

    public UpgradeCallbackImpl(DfuConfig config) {
        // A null config, or a config without a listener, leaves listener null, and every method
        // then only logs.
        this.listener = config != null ? config.getListener() : null;
    }

    @Override
    public void onStart() {
        // Logging comes before forwarding, so the log line is written even if the listener throws.
        LogUtil.logPrint(TAG, "[UpgradeCallback] onStart");
        if (listener != null) listener.onStart();
    }

    @Override
    public void onInvalidConfig() {
        LogUtil.logError(TAG, "[UpgradeCallback] onInvalidConfig");
        if (listener != null) listener.onInvalidConfig();
    }

    @Override
    public void onDeviceNotFound() {
        LogUtil.logError(TAG, "[UpgradeCallback] onDeviceNotFound");
        if (listener != null) listener.onDeviceNotFound();
    }

    @Override
    public void onDfuModeEntered() {
        LogUtil.logPrint(TAG, "[UpgradeCallback] onDfuModeEntered");
        if (listener != null) listener.onDfuModeEntered();
    }

    @Override
    public void onDfuModeFailed(String error) {
        LogUtil.logError(TAG, "[UpgradeCallback] onDfuModeFailed " + error);
        if (listener != null) listener.onDfuModeFailed(error);
    }

    @Override
    public void onProgress(int progress) {
        LogUtil.logPrint(TAG, "[UpgradeCallback] onProgress " + progress);
        if (listener != null) listener.onProgress(progress);
    }

    @Override
    public void onError(int error, String message) {
        // Both the code and the message go into the log line, for example "onError 4, timeout"
        // after the prefix.
        LogUtil.logError(TAG, "[UpgradeCallback] onError " + error + ", " + message);
        if (listener != null) listener.onError(error, message);
    }

    @Override
    public void onFatalError() {
        LogUtil.logError(TAG, "[UpgradeCallback] onFatalError");
        if (listener != null) listener.onFatalError();
    }

    @Override
    public void onAbort() {
        LogUtil.logError(TAG, "[UpgradeCallback] onAbort");
        if (listener != null) listener.onAbort();
    }

    @Override
    public void onCancel() {
        LogUtil.logPrint(TAG, "[UpgradeCallback] onCancel");
        if (listener != null) listener.onCancel();
    }

    @Override
    public void onRetry(int times) {
        LogUtil.logWarn(TAG, "[UpgradeCallback] onRetry " + times);
        if (listener != null) listener.onRetry(times);
    }

    @Override
    public void onRetryLimit() {
        LogUtil.logError(TAG, "[UpgradeCallback] onRetryLimit");
        if (listener != null) listener.onRetryLimit();
    }

    @Override
    public void onSuccess() {
        LogUtil.logPrint(TAG, "[UpgradeCallback] onSuccess");
        if (listener != null) listener.onSuccess();
    }

    @Override
    public void onVerifyFailed() {
        LogUtil.logError(TAG, "[UpgradeCallback] onVerifyFailed");
        if (listener != null) listener.onVerifyFailed();
    }
}
