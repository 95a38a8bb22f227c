/*
 * Wraps AbstractTask with an extra start step and a final step. nextStep first returns
 * TaskStep.start(), then defers to the superclass until super.isReady(), then marks the task done
 * and returns cancelled or complete depending on whether cancel was called. The listener, handler
 * and callback setters delegate to the superclass and return this as SequencedTask for chaining.
 */
package unnamed;

import android.os.Handler;

import androidx.annotation.NonNull;

public final class SequencedTask extends AbstractTask {
    public boolean hasStarted;
    public boolean isDone;
    public boolean wasCancelled;

    /**
     * Records the cancellation so the final step reports cancelled instead of complete.
     */
    @Override public void cancel() {
        wasCancelled = true;
        super.cancel();
    }

    @Override public TaskStep nextStep() {
        if (!hasStarted) {
            hasStarted = true;
            return TaskStep.start();
        } else if (super.isReady()) {
            isDone = true;
            if (wasCancelled) {
                return TaskStep.cancelled();
            } else {
                return TaskStep.complete();
            }
        } else {
            return super.nextStep();
        }
    }

    /**
     * Before the start step, pending state comes from the superclass; after it, the task is
     * pending until the final step has been returned.
     */
    @Override public boolean isPending() {
        if (!hasStarted) {
            return super.isPending();
        }
        return !isDone;
    }

    /**
     * Adds one step for a start step not yet returned and one for a final step not yet returned.
     * For example, a fresh task whose superclass reports 3 gives 5.
     */
    @Override public int getStepCount() {
        int stepCount = super.getStepCount();
        if (!hasStarted) {
            stepCount += 1;
        }
        if (!isDone) {
            stepCount += 1;
        }
        return stepCount;
    }

    /**
     * Goes through cancel, so the final step is TaskStep.cancelled().
     */
    public void markDone() {
        cancel();
    }


    @NonNull @Override public SequencedTask addListener(@NonNull final TaskListener listener) {
        super.addListener(listener);
        // A StartableListener is started as soon as it is registered.
        if (listener instanceof StartableListener) {
            ((StartableListener) listener).start();
        }
        return this;
    }

    @NonNull @Override public SequencedTask addSuccessListener(@NonNull final SuccessListener listener) {
        super.addSuccessListener(listener);
        return this;
    }

    @NonNull @Override public SequencedTask addFailureListener(@NonNull final FailureListener listener) {
        super.addFailureListener(listener);
        return this;
    }

    @NonNull @Override public SequencedTask addCompleteListener(@NonNull final CompleteListener listener) {
        super.addCompleteListener(listener);
        return this;
    }

    @NonNull @Override public SequencedTask addCancelListener(@NonNull final CancelListener listener) {
        super.addCancelListener(listener);
        return this;
    }

    @NonNull @Override public SequencedTask setHandler(@NonNull final Handler handler) {
        super.setHandler(handler);
        return this;
    }

    @NonNull @Override public SequencedTask setCallback(@NonNull TaskCallback callback) {
        super.setCallback(callback);
        return this;
    }
}
