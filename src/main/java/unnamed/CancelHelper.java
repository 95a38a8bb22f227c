package unnamed;

public interface CancelHelper {
    void onStart();

    void onFinish();

    /**
     * Receives the CancelManager listener tied to the operation.
     */
    void onResult(CancelManager.CancelListener listener);

}
