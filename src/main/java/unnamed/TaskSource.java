/*
 * Wraps a TaskCompletionSource that callers complete with setResult or setException and read
 * through getTask. The executor constructor submits a job cancelling that same source, so its task
 * may end cancelled before any result arrives.
 */
package unnamed;

public class TaskSource<TResult>{
    public final TaskCompletionSource<TResult> taskSource = new TaskCompletionSource<>();

    public TaskSource (){

    }

    public TaskSource(TaskExecutor executor){
        executor.execute(new Runnable() {
            @Override
            public void run() {
                getTaskSource(TaskSource.this).cancel();
            }
        });
    }

    public static TaskCompletionSource getTaskSource(TaskSource taskSource) {
        return taskSource.taskSource;
    }

    public void setResult(TResult result){
        taskSource.setResult(result);
    }

    public void setException(Exception e){
        taskSource.setException(e);
    }

    public TaskState <TResult> getTask(){
        return taskSource;
    }

}
