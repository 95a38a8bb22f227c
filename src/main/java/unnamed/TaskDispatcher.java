/*
 * Static entry point that sends tasks, delayed tasks and plain Runnables, wrapped in RunnableTask,
 * to one shared TaskQueue.
 */
package unnamed;

public class TaskDispatcher {
    public static TaskQueue queue = new TaskQueue(true, 20);

    public static void postTask(TaskQueue.Task task) {
        queue.enqueue(task);
    }

    public static void postTaskDelayed(TaskQueue.Task task, long l) {
        queue.enqueueDelayed(task, l);
    }

    public static void post(Runnable runnable) {
        queue.enqueue(new RunnableTask(runnable));
    }
}
