package unnamed;

/**
 * The write answer for a step-count read on the V19 watch ({@link WatchController#readStepCount}).
 * The steps themselves arrive through the {@link StepCallback}; the write code is kept so the
 * caller can see whether the read command went out (0 is success).
 */
public class StepSession implements IBleWriteResponse {
    public int lastCode = -1;

    @Override
    public void onResponse(int code) {
        lastCode = code;
    }
}
