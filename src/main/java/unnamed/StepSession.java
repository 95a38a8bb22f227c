/*
 * Keeps the last write response code, which is -1 until a response arrives, and logs any nonzero
 * code through DiagLog.
 */
package unnamed;

/**
 * Write answer of one step-count request to the V19 watch (0 = written); a failed write is logged.
 */
public class StepSession implements IBleWriteResponse {
    public int lastCode = -1;

    @Override
    public void onResponse(int code) {
        lastCode = code;
        if (code != 0) {
            DiagLog.warn("step read write failed, code=" + code);
        }
    }
}
