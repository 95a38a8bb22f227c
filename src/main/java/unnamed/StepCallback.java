package unnamed;

/**
 * Receives the current step data read from the V19 watch ({@link WatchController#readStepCount}).
 */
public interface StepCallback extends ISportListener {
    void onSportData(SportData sportData);
}
