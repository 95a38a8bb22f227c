package unnamed;

/**
 * Step-count answer of the V19 watch, as StepJobIntentService reads it through
 * WatchController.readStepCount: the watch SDK's ISportListener under the app's name.
 */
public interface StepCallback extends ISportListener {
}
