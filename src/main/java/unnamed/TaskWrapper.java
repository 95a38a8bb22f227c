/*
 * Adapts a TaskTarget to Task: execute just calls the delegate's perform.
 */
package unnamed;

public class TaskWrapper implements Task {
    public final TaskTarget delegate;

    public TaskWrapper(TaskTarget delegate) {
        this.delegate = delegate;
    }

    @Override public void execute() {
        delegate.perform();
    }
}
