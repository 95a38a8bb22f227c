/*
 * Base for step handlers that hold optional start and end listeners and a pluggable runner, all
 * set through chainable final setters. The default runner executes the command at once. runWith
 * hands the command to whichever runner is set, together with the host's context.
 */
package unnamed;

import android.content.Context;

public abstract class BaseStepHandler implements StepHandler {

    public StepListener<Void> startListener;
    public StepListener<Void> endListener;
    public StepRunner<Void> runner = new StepRunner<Void>() {
        @Override
        public void run(Context context, Void aVoid, Command command) {
            command.execute();
        }
    };

    public StepHost host;

    public BaseStepHandler(StepHost host) {
        this.host = host;
    }

    @Override
    public final StepHandler setStartListener(StepListener<Void> listener) {
        this.startListener = listener;
        return this;
    }

    @Override
    public final StepHandler setRunner(StepRunner<Void> runner) {
        this.runner = runner;
        return this;
    }

    @Override
    public final StepHandler setEndListener(StepListener<Void> listener) {
        this.endListener = listener;
        return this;
    }

    /**
     * A null listener is skipped, and a set one is called with a null payload.
     */
    public final void notifyEnd() {
        if (endListener != null) {
            endListener.onEvent(null);
        }
    }

    public final void notifyStart() {
        if (startListener != null) {
            startListener.onEvent(null);
        }
    }

    public final void runWith(Command command) {
        runner.run(host.getContext(), null, command);
    }
}
