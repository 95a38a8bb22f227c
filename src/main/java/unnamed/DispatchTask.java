/*
 * Runnable that, when run, checks DispatchState's active flag and passes its Observer3 to
 * runWhenActive or runWhenInactive.
 */
package unnamed;

/**
 * 自定义任务：根据当前状态决定任务的执行方式
 */
public class DispatchTask implements Runnable {
    public final Observer3 task;

    public DispatchTask(Observer3 task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (DispatchState.getInstance().isActive()) {
            Observer3.runWhenActive(task);
        } else {
            Observer3.runWhenInactive(task);
        }
    }
}
