/*
 * Abstract request task built on BaseTask: subclasses create a TaskRequest, run it, expose its
 * result and take a result listener, while onCancel does nothing unless overridden.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class AbstractRequestTask extends BaseTask{
    /**
     * 执行请求任务.
     */
    public abstract void runTask();
    /**
     * 获取请求任务的返回结果.
     */
    @Nullable
    public abstract Object getResult();
    public void onCancel(){
    }
    /**
     * 设置任务请求结果监听器.
     */
    public abstract void setListener(@NotNull ResultListener<?> listener);
    /**
     * 构建具体请求.
     */
    @Nullable
    public abstract TaskRequest createRequest(@Nullable BaseTask.TaskListener taskListener);
}
